/*
 * Base activity for the vote result screens: it sets a white status bar in init and offers
 * setTvStatus to style an answer-status label, while its layout, view and listener hooks do
 * nothing, so subclasses supply them.
 */
package cn.com.melvonex.classrelate.classresource.vote;

import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;

public class ScreenshotResourceBaseActivity extends BaseActivity {

    private int[] bgColors = new int[]{R.drawable.module_class_questionstatus_normal_bg,
            R.drawable.module_class_questionstatus_error_bg,
            R.drawable.module_class_questionstatus_right_bg};

    private int[] tvColors = new int[]{cn.com.melvonex.res.R.color.white,
            cn.com.melvonex.res.R.color.white,
            cn.com.melvonex.res.R.color.white,};

    /**
     * 设置答题情况状态布局的样式
     *
     * @param tv_status
     * @param indexStr
     * @param indexColor
     */
    protected void setTvStatus(TextView tv_status, int indexStr, int indexColor) {
        // indexStr picks the label from the str_answer_status array, and indexColor picks both the
        // text colour and the background from the two arrays above, so indexColor must be 0 to 2.
        // Every text colour in the array is white.
        String[] strings = getResources().getStringArray(cn.com.melvonex.res.R.array.str_answer_status);
        tv_status.setText(strings[indexStr]);
        tv_status.setTextColor(getResources().getColor(tvColors[indexColor]));
        tv_status.setBackgroundResource(bgColors[indexColor]);
    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        updateStatusBar(R.color.white);
    }
}
