/*
 * Full-screen loading dialog in the NormalDialog style. Each constructor stores its option before
 * calling init, because init reads openGif and text to choose the content. With openGif set, it
 * inflates the GIF layout; otherwise it inflates the text layout, whose message replaces the
 * layout's default only when non-empty. show centres the window, stretches it to match the parent
 * and removes the decor padding. dismiss logs failures instead of throwing.
 */
package cn.com.melvonex.common.widget.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.melvonex.common.R;

import com.blankj.utilcode.util.LogUtils;

public class LoadingDialog extends Dialog {

    private String text;
    private boolean openGif = false;
    private Context mContext;

    public LoadingDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.mContext = context;
        init();
    }

    public LoadingDialog(Context context, String text) {
        super(context, R.style.NormalDialog);
        this.mContext = context;
        // Must be set before init runs, since init reads it.
        this.text = text;
        init();
    }

    public LoadingDialog(Context context, boolean openGif) {
        super(context, R.style.NormalDialog);
        this.mContext = context;
        this.openGif = openGif;
        init();
    }


    private void init() {
        if (openGif) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.common_dialog_gif_loading_layout, null);
            setContentView(view);
        } else {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.common_dialog_loading_layout, null);
            TextView tv_content = (TextView) view.findViewById(R.id.loading_text_view);
            if (!TextUtils.isEmpty(text)) {
                tv_content.setText(text);
            }
            setContentView(view);
        }
    }


    @Override
    public void show() {
        super.show();
        // These window changes run after super.show and are applied through setAttributes. With
        // zero decor padding, the content can fill the whole screen.
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // super.dismiss can throw when the dialog's view is no longer attached to the window
        // manager. The exception is logged and swallowed, so callers need no guard.
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtils.e("附着的Context不可用");
        }
    }
}
