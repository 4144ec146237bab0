/*
 * List adapter for a true/false question that turns the question's options into check boxes and
 * writes the choice back into the QuestionDTO. The choice is stored both as the choose list and as
 * the my-answer string. Checking one option clears the others. Each selection change and each
 * getView call tell the QuestionAnswerListener whether any option is chosen.
 */
package cn.com.melvonex.classrelate.screenshotquestions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.melvonex.classrelate.screenshotquestions.listener.QuestionAnswerListener;
import cn.com.melvonex.common.bean.classbean.QuestionDTO;
import cn.com.melvonex.common.bean.classbean.QuestionOptionsDTO;
import cn.com.melvonex.res.R;

import java.util.ArrayList;

public class JudgeAdapter extends BaseAdapter {
	/**
	 * Icons are picked by option index, with index 0 taking the first selector and index 1 the
	 * second, so the option list may hold at most two entries.
	 */
	private static int[] clickIcons = { R.drawable.com_j_r_selector,
			R.drawable.com_j_w_selector };
	private ArrayList<QuestionOptionsDTO> select_items;
	private Context context;
	private QuestionAnswerListener questionAnswerListener;
	private QuestionDTO questionDTO;

	public JudgeAdapter(Context context, QuestionDTO questionDTO) {
		this.context = context;
		select_items = new ArrayList<>();
		this.questionDTO = questionDTO;
		// When a choose list exists, each option's selection comes from it by index, so it needs
		// at least as many entries as the options; otherwise selection comes from the options
		// themselves. Values are 1-based: the first option gets 1 and the second gets 2.
		if (questionDTO.getChoose_item_list() != null) { //已提交的答题记录
			int index = 0;
			for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
				QuestionOptionsDTO item = new QuestionOptionsDTO(++index, questionDTO.getQuestionOptionsDTO().get(i)
						.getQuestionItem(), clickIcons[i], questionDTO.getChoose_item_list().get(i).isSelect());
				select_items.add(item);
			}
		} else {
			int index = 0;
			for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
				QuestionOptionsDTO item = new QuestionOptionsDTO(++index, questionDTO.getQuestionOptionsDTO().get(i)
						.getQuestionItem(), clickIcons[i], questionDTO.getQuestionOptionsDTO().get(i).isSelect());
				select_items.add(item);
			}
		}
	}

	@Override
	public int getCount() {
		return select_items.size();
	}

	@Override
	public Object getItem(int position) {
		return select_items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The row is inflated without a parent, so the adapter view supplies its layout params
			// when it adds the row.
			view = LayoutInflater.from(context).inflate(
					cn.com.melvonex.classrelate.R.layout.module_class_screenshot_grid_item_option, null);
			viewHolder.select_item = (CheckBox) view.findViewById(cn.com.melvonex.classrelate.R.id.select_item);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		// Removing the check mark drawable leaves the background selector icon as the only sign of
		// the checked state.
		viewHolder.select_item.setButtonDrawable(null);

		viewHolder.select_item.setBackgroundResource(select_items.get(position).getIcon());

		if (select_items.get(position).isSelect()) {
			viewHolder.select_item.setChecked(true);
		} else {
			viewHolder.select_item.setChecked(false);
		}
		viewHolder.select_item
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
						// For example, checking the second option clears the first and marks the
						// second. Its value 2 is then written as ques_my_answer and the listener
						// is told the question is done. Unchecking it instead leaves no selection,
						// so "-1" is written and the listener is told not done.
						if (isChecked) {
							for (int i = 0; i < select_items.size(); i++) {
								if (position == i) {
									select_items.get(i).setSelect(true);
								} else {
									select_items.get(i).setSelect(false);
								}
							}
						} else {
							select_items.get(position).setSelect(false);
						}
						// The adapter's own list becomes the question's choose list, so a new
						// JudgeAdapter built for this question restores the selection from it.
						questionDTO.setChoose_item_list(select_items);
						questionDTO.setQues_my_answer("" + getSelectBeanValue());
						if (questionAnswerListener != null) {
							questionAnswerListener
									.isQuestionDone(getSelectBeanValue() == -1 ? false
											: true);
						}
						// The redraw lets the other check box show that its selection was cleared.
						notifyDataSetChanged();
					}
				});
		// The listener is called on every getView, so it learns the current state even before any
		// tap.
		if (questionAnswerListener != null) {
			questionAnswerListener
					.isQuestionDone(getSelectBeanValue() == -1 ? false : true);
		}
		return view;
	}

	private class ViewHolder {
		CheckBox select_item;
	}

	// 找出选中的答案
	public int getSelectBeanValue() {
		// Returns the value of the first selected option in list order, or -1 when none is
		// selected.
		for (QuestionOptionsDTO bean : select_items) {
			if (bean.isSelect()) {
				return bean.getValue();
			}
		}
		return -1;
	}

	public void setQuestionAnswerListener(
            QuestionAnswerListener questionAnswerListener) {
		this.questionAnswerListener = questionAnswerListener;
	}

	public ArrayList<QuestionOptionsDTO> getSelect_items() {
		return select_items;
	}

}
