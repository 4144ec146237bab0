/*
 * Binds each quiz row. It shows the quiz name, then waits for layout and rewraps the name after
 * the last character that fits the TextView width. It sets the rate, score and state views from
 * the item's submission and marking fields. A tap on a row is passed to the InClassQuizLister
 * given through setLister, along with the view holder and the item.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.InClassQuziListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows are recycled, so each branch of convert sets the visibility of every status view instead of
 * relying on layout defaults.
 */
public class InClassQuizAdapter extends BaseQuickAdapter<InClassQuziListBean, BaseViewHolder> {

    /**
     * Read when a row is tapped, not when it is bound, so setLister must have been called before
     * the first click.
     */
    private InClassQuizLister lister;


    public InClassQuizAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, InClassQuziListBean item) {
        final TextView textView = helper.getView(R.id.father_text_view);

        final String name = item.getName();

        textView.setText(name);

        //添加监听器
        ViewTreeObserver vto = textView.getViewTreeObserver();
        // The width is only known after layout, so the split waits for a global layout pass. The
        // listener removes itself, so it runs once per bind.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //count用于记录能放进textView宽度的字符个数
                int count = 0;
                //得到TextView的宽度
                int textViewWidth = textView.getWidth();
                //得到TextView中所用的画笔
                TextPaint textPaint = textView.getPaint();
                //得到字符串的长度
                int length = name.length();
                // Grows a prefix one character at a time until it is wider than the view, leaving
                // count as the length of the longest prefix that fits. Example: width 100 px at 30
                // px per character gives count 3, since 4 characters measure 120 px.
                for (int i = 0; i < length; i++) {
                    String s = name.substring(0, i + 1);
                    //得到已经输入字符串的宽度
                    float measureTextWidth = textPaint.measureText(s);
                    if (measureTextWidth <= textViewWidth) {
                        count = i + 1;
                    } else {
                        break;
                    }
                }
                //在能显示下的字符之后换行
                if (count > 0) {
                    String str1 = name.substring(0, count);
                    String str2 = name.substring(count);
                    textView.setText(str1+"\n"+ str2);
                }
            }
        });


        ImageView stateIconImageView = helper.getView(R.id.state_icon_image_view);
        ImageView pointImageView = helper.getView(R.id.point_image_view);
        TextView stateTextView = helper.getView(R.id.state_text_view);

        // Not submitted: rate and score are hidden, and the pending icon and not-committed label
        // are shown.
        if(item.getSubmited() == 0){//0是未提交
            helper.getView(R.id.tv_rate).setVisibility(View.GONE);
            helper.getView(R.id.tv_right_rate).setVisibility(View.GONE);
            helper.getView(R.id.tv_score_num).setVisibility(View.GONE);
            helper.getView(R.id.tv_score_alert).setVisibility(View.GONE);
            pointImageView.setVisibility(View.INVISIBLE);
            helper.getView(R.id.line_space_view).setVisibility(View.GONE);
            stateIconImageView.setBackgroundResource(R.mipmap.exercise_ic_02);
            stateTextView.setVisibility(View.VISIBLE);
            stateTextView.setText(R.string.no_commit);
        }else {
            // Submitted with a correct rate: the rate is shown and the score views are hidden by
            // default. They are revealed below only when a score exists and scoreStatus is
            // non-zero.
            if(!TextUtils.isEmpty(item.getCorrectRateStr())) {//不为空则显示
                pointImageView.setVisibility(View.VISIBLE);
                stateIconImageView.setBackgroundResource(R.mipmap.exercise_ic_01);
                helper.getView(R.id.tv_rate).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_right_rate).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_right_rate, item.getCorrectRateStr());
                helper.getView(R.id.tv_score_num).setVisibility(View.GONE);
                helper.getView(R.id.tv_score_alert).setVisibility(View.GONE);
                helper.getView(R.id.line_space_view).setVisibility(View.GONE);
                stateTextView.setVisibility(View.GONE);

                if(!TextUtils.isEmpty(item.getScore()) && item.getScoreStatus() != 0){
                    helper.getView(R.id.tv_score_num).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_score_alert).setVisibility(View.VISIBLE);
                    helper.getView(R.id.line_space_view).setVisibility(View.VISIBLE);

                    ((TextView) helper.getView(R.id.tv_score_num)).setText(item.getScore());
                }
            }else {
                // Submitted but no rate yet: same layout as the unsubmitted case, with a
                // waiting-for-check label instead.
                pointImageView.setVisibility(View.INVISIBLE);
                helper.getView(R.id.tv_rate).setVisibility(View.GONE);
                helper.getView(R.id.tv_right_rate).setVisibility(View.GONE);
                helper.getView(R.id.tv_score_num).setVisibility(View.GONE);
                helper.getView(R.id.tv_score_alert).setVisibility(View.GONE);
                helper.getView(R.id.line_space_view).setVisibility(View.GONE);
                stateIconImageView.setBackgroundResource(R.mipmap.exercise_ic_02);
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText(R.string.wait_for_check);
            }
        }
        // A new listener is set on every bind, so a click reports the item currently bound to this
        // row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lister.onclick(helper,item);
            }
        });
    }

    /**
     * One handler is shared by all rows; calling this again replaces it.
     */
    public void setLister(InClassQuizLister lister) {
        this.lister = lister;
    }
}
