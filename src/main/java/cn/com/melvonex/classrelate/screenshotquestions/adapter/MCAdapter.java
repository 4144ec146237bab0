/*
 * Backs a grid of checkbox options for a question where several options may be chosen at once. The
 * constructor copies each option of the question into a private list. Each option is numbered from
 * 1, gets a selector drawable by its index, and takes its selected flag from the question's saved
 * choose list when that list exists. Each checkbox toggle updates that list and writes it back to
 * the question with a comma-joined answer string. It then tells an optional listener whether any
 * option is chosen and redraws the grid.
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

public class MCAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<QuestionOptionsDTO> select_items;
    private QuestionDTO questionDTO;
    private QuestionAnswerListener questionAnswerListener;

    public MCAdapter(Context context, QuestionDTO screenShotQuestionBean) {
        this.context = context;
        select_items = new ArrayList<QuestionOptionsDTO>();
        this.questionDTO = screenShotQuestionBean;
        // A saved choose list restores earlier picks; it is read by the same index as the options,
        // so it must hold at least as many entries.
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
    public Object getItem(int position) {
        return select_items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Indexed by option position with six entries, so the constructor supports at most six
     * options.
     */
    private static int[] clickIcons = {R.drawable.com_m_a_selector,
            cn.com.melvonex.classrelate.R.drawable.com_m_b_selector,
            cn.com.melvonex.classrelate.R.drawable.com_m_c_selector,
            cn.com.melvonex.classrelate.R.drawable.com_m_d_selector,
            cn.com.melvonex.classrelate.R.drawable.com_m_e_selector,
            cn.com.melvonex.classrelate.R.drawable.com_m_f_selector};

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(cn.com.melvonex.classrelate.R.layout.module_class_screenshot_grid_item_option, null);
            viewHolder.select_item = convertView.findViewById(cn.com.melvonex.classrelate.R.id.select_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Removing the button drawable leaves the background selector as the only sign of the
        // checked state.
        viewHolder.select_item.setButtonDrawable(null);
        viewHolder.select_item.setBackgroundResource(select_items.get(position).getIcon());
        // The old listener is detached before setChecked, so restoring state on a recycled view
        // does not fire the previous row's listener and change another position's selection.
        viewHolder.select_item.setOnCheckedChangeListener(null);
        if (select_items.get(position).isSelect()){
            viewHolder.select_item.setChecked(true);
        }else{
            viewHolder.select_item.setChecked(false);
        }

        viewHolder.select_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                select_items.get(position).setSelect(b);
                questionDTO.setChoose_item_list(select_items);
                // getSelectBeanValue returns null when nothing is selected, so the concatenation
                // stores the text "null" in that case.
                questionDTO.setQues_my_answer(getSelectBeanValue()+"");
                if (questionAnswerListener!=null) {
                    questionAnswerListener.isQuestionDone(getSelectBeanValue()!=null);
                }
                // Redraws every row so each checkbox matches select_items again.
                notifyDataSetChanged();
            }
        });

        //回调
        if (questionAnswerListener!=null) {
            // Reporting on every bind means the listener learns the current state whenever a row
            // is drawn, not only after a click.
            questionAnswerListener.isQuestionDone(getSelectBeanValue()!=null);
        }
        return convertView;
    }

    private class ViewHolder {
        CheckBox select_item;
    }

    /**
     * 获取 每个对象的值
     *
     * @return
     */
    public String getSelectBeanValue() {
        // Appends each selected option's value plus a comma, in list order, and then drops the
        // last comma. For example, values 2 and 4 selected give "2,4," and then "2,4". If nothing
        // is selected the builder stays empty and null is returned.
        StringBuilder sb = new StringBuilder();
        for (QuestionOptionsDTO bean : select_items) {
            if (bean.isSelect()) {
                sb.append(bean.getValue()+",");
            }
        }
        if(sb.toString().length()>0){
            return sb.toString().substring(0, sb.toString().length() - 1);
        }
        return null;
    }

    public void setQuestionAnswerListener(QuestionAnswerListener questionAnswerListener) {
        this.questionAnswerListener = questionAnswerListener;
    }

    /**
     * Returns the adapter's own list, so a caller's changes alter what the grid shows.
     */
    public ArrayList<QuestionOptionsDTO> getSelect_items() {
        return select_items;
    }
}
