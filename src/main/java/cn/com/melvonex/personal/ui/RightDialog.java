/*
 * Small centered success dialog, sized from the screen width, with a transparent window and no
 * dimming behind it.
 */
package cn.com.melvonex.personal.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.melvonex.personal.R;

import com.blankj.utilcode.util.ScreenUtils;

public class RightDialog extends Dialog {


    private Context mContext;


    public RightDialog(Context context) {
        super(context, R.style.NormalDialog);
        mContext = context;
        init();
    }

    private void init() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.module_person_right_dialog, null);
        setContentView(root);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Width and height are 280 and 240 per 720 of screen width, e.g. a 1080 px wide screen
        // gives 420 by 360.
        getWindow().setLayout(ScreenUtils.getScreenWidth() * 280 / 720, ScreenUtils.getScreenWidth() * 240 / 720);
        getWindow().setDimAmount(0);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
    }
}
