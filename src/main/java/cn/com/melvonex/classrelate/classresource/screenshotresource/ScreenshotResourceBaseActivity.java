/*
 * Base for the screenshot question screens: it fills the BaseActivity hooks with empty defaults,
 * sets a white status bar in init, and supplies setTvStatus for the answer-status label.
 */
package cn.com.melvonex.classrelate.classresource.screenshotresource;

import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;

public class ScreenshotResourceBaseActivity extends BaseActivity {
    private int[] bgColors={R.drawable.module_class_questionstatus_normal_bg, R.drawable.module_class_questionstatus_error_bg, R.drawable.module_class_questionstatus_right_bg};
    private int[] tvColors={cn.com.melvonex.res.R.color.white, cn.com.melvonex.res.R.color.white, cn.com.melvonex.res.R.color.white};
    /**
     * indexStr picks the text from the str_answer_status array, and indexColor picks the
     * background drawable and text color; indexColor must be 0 (normal), 1 (error) or 2 (right).
     */
    protected void setTvStatus(TextView tv_status,int indexStr,int indexColor){
        tv_status.setText(getResources().getStringArray(cn.com.melvonex.res.R.array.str_answer_status)[indexStr]);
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
