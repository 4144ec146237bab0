/*
 * Backs a grid of checkbox options for a question with at most one chosen option. The constructor
 * builds a numbered option list from the question, restoring saved picks from its choose list when
 * present, and pairs each option with a selector drawable. Checking a box clears every other
 * option. Each toggle writes the list and the chosen option's number back to the question, tells
 * an optional listener whether an option is chosen, and redraws.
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

public class SCAdapter extends BaseAdapter{



    private Context context;
    private ArrayList<QuestionOptionsDTO> select_items;
    private QuestionDTO questionDTO;
    private QuestionAnswerListener questionAnswerListener;

    public SCAdapter(Context context, QuestionDTO screenShotQuestionBean) {
        this.context = context;
        select_items = new ArrayList<QuestionOptionsDTO>();
        this.questionDTO = screenShotQuestionBean;
        // A saved choose list is read by the same index as the options, so it needs at least as
        // many entries.
        if (screenShotQuestionBean.getChoose_item_list() != null) {
            for (int i = 0; i < screenShotQuestionBean.getQuestionOptionsDTO().size(); i++) {
                select_items.add(new QuestionOptionsDTO(i + 1, screenShotQuestionBean.getQuestionOptionsDTO().get(i).getQuestionItem(),
                        clickIcons[i],screenShotQuestionBean.getChoose_item_list().get(i).isSelect()));
            }
        }else{
            for (int i = 0; i < screenShotQuestionBean.getQuestionOptionsDTO().size(); i++) {
                select_items.add(new QuestionOptionsDTO(i + 1, screenShotQuestionBean.getQuestionOptionsDTO().get(i).getQuestionItem(),
                        clickIcons[i],screenShotQuestionBean.getQuestionOptionsDTO().get(i).isSelect()));
            }
        }

    }

    @Override
    public int getCount() {
        return select_items.size();
    }

    @Override
    public Object getItem(int i) {
        return select_items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * One drawable per option position; six entries cap the option count at six.
     */
    private static int[] clickIcons = {R.drawable.com_s_a_selector,
            R.drawable.com_s_b_selector,
            R.drawable.com_s_c_selector,
            R.drawable.com_s_d_selector,
            R.drawable.com_s_e_selector,
            R.drawable.com_s_f_selector};

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(cn.com.melvonex.classrelate.R.layout.module_class_screenshot_grid_item_option, null);
            viewHolder.select_item = convertView.findViewById(cn.com.melvonex.classrelate.R.id.select_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.select_item.setButtonDrawable(null);
        viewHolder.select_item.setBackgroundResource(select_items.get(position).getIcon());
        // The listener is cleared first, so setting the restored checked state does not trigger
        // the handler left on a recycled view.
        viewHolder.select_item.setOnCheckedChangeListener(null);
        if (select_items.get(position).isSelect()){
            viewHolder.select_item.setChecked(true);
        }else{
            viewHolder.select_item.setChecked(false);
        }

        viewHolder.select_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking position 2 while position 0 was selected sets 0 false and 2 true,
                // keeping a single selection. Unchecking clears only the tapped option, which
                // leaves none selected.
                if(b){
                    for(int i=0;i<select_items.size();i++){
                        if (position!=i){
                            select_items.get(i).setSelect(false);
                        }else{
                            select_items.get(i).setSelect(true);
                        }
                    }
                }else{
                    select_items.get(position).setSelect(false);
                }
                questionDTO.setChoose_item_list(select_items);
                // The stored answer is the chosen option's 1-based number as text, or "-1" when
                // none is chosen.
                questionDTO.setQues_my_answer(getSelectBeanValue()+"");
                if (questionAnswerListener!=null) {
                    questionAnswerListener.isQuestionDone(getSelectBeanValue()!=-1);
                }
                notifyDataSetChanged();
            }
        });

        //回调
        if (questionAnswerListener!=null) {
            // Also runs on each bind, so the listener sees the current state as soon as rows are
            // drawn.
            questionAnswerListener.isQuestionDone(getSelectBeanValue()!=-1);
        }
        return convertView;
    }

    private class ViewHolder {
        CheckBox select_item;
    }


    /**
     * 获取 第几个是被选中的
     *
     * @return
     */
    public int getSelectBeanValue() {
        // Returns the value of the first selected option; the toggle handler keeps at most one
        // selected. Returns -1 when none is selected.
        for (QuestionOptionsDTO bean : select_items) {
            if (bean.isSelect()) {
                return bean.getValue();
            }
        }
        return -1;
    }


    public void setQuestionAnswerListener(QuestionAnswerListener questionAnswerListener) {
        this.questionAnswerListener = questionAnswerListener;
    }


    /**
     * Hands out the live list rather than a copy.
     */
    public ArrayList<QuestionOptionsDTO> getSelect_items() {
        return select_items;
    }
}
