/*
 * Bottom-anchored dialog offering take photo, choose from album, save photo and cancel. Each
 * option forwards the tapped view to the BottomListener and then dismisses the dialog, so the
 * listener must not be null.
 */
package cn.com.melvonex.personal.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.melvonex.personal.R;

public class BottomDialog extends Dialog {

    private Context mContext;
    private BottomListener listener;
    private TextView takePhotoTextView;
    private TextView selectPhotoTextView;
    private TextView savePhotoTextView;
    private TextView cancelTextView;
    public BottomDialog(@NonNull Context context,BottomListener listener) {
        super(context, R.style.NormalDialog);
        this.listener = listener;
        mContext=context;
        init();
    }

    private void init() {
        // Inflated with no parent, so the root's layout size is ignored; the window settings below
        // set full width and content height instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_person_select_bottom_dialog, null);
        takePhotoTextView=view.findViewById(R.id.take_photo_text_view);
        selectPhotoTextView=view.findViewById(R.id.select_photo_text_view);
        savePhotoTextView=view.findViewById(R.id.save_photo_text_view);
        cancelTextView=view.findViewById(R.id.cancel_text_view);
        // The listener runs before dismiss, so its handler still sees the dialog showing.
        takePhotoTextView.setOnClickListener(clickedView -> {
            listener.takePhoto(clickedView);
            this.dismiss();
        });

        selectPhotoTextView.setOnClickListener(clickedView -> {
            listener.selectFromAblum(clickedView);
            this.dismiss();
        });

        savePhotoTextView.setOnClickListener(clickedView -> {
            listener.savePhoto(clickedView);
            this.dismiss();
        });

        cancelTextView.setOnClickListener(clickedView -> {
            listener.cancel(clickedView);
            this.dismiss();
        });
        setContentView(view);
        //设置点击dialog外部消失
        this.setCancelable(true);
        // Closing by a touch outside or by pressing back does not go through cancelTextView, so
        // listener.cancel is not called in those cases.
        this.setCanceledOnTouchOutside(true);
        //设置弹窗的弹出动画
        this.getWindow().setWindowAnimations(R.style.DialogAnimationBottom);
        //设置弹窗的尺寸
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹窗从底部弹出
        this.getWindow().setGravity(Gravity.BOTTOM);
    }


}
