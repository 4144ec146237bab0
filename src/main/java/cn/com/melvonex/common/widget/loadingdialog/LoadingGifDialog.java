/*
 * Full-screen loading dialog that inflates the same text loading layout LoadingDialog uses when
 * openGif is false. An optional message replaces the layout's default only when non-empty. show
 * centres the window, sets it to match the parent and removes the decor padding. dismiss logs
 * exceptions instead of throwing them.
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

public class LoadingGifDialog extends Dialog {

    private String text;
    private Context mContext;

    public LoadingGifDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.mContext = context;
        init();
    }

    public LoadingGifDialog(Context context, String text) {
        super(context, R.style.NormalDialog);
        this.mContext = context;
        // Assigned before init, which reads it when filling the text view.
        this.text = text;
        init();

    }


    private void init() {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.common_dialog_loading_layout, null);
        TextView tv_content = (TextView) view.findViewById(R.id.loading_text_view);
        if (!TextUtils.isEmpty(text)) {
            tv_content.setText(text);
        }
        setContentView(view);
    }


    @Override
    public void show() {
        super.show();
        // Applied after super.show through setAttributes; zero padding plus MATCH_PARENT lets the
        // layout fill the screen.
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from dismissing a dialog whose view is no longer attached are only
            // logged.
            super.dismiss();
        } catch (Exception e) {
            LogUtils.e("附着的Context不可用");
        }
    }
}
