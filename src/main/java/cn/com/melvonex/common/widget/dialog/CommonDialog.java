/*
 * Builds a centered dialog from the settings in a CommonDialogBuilder and reads almost every
 * option once, in the constructor. initDialog scales sizes from a 720-unit design width measured
 * on the shorter screen side. It inflates the one- or two-button layout, finds its views and hands
 * off to initSetting, which applies icon, text, button wiring, animation and cancel rules in that
 * order before the view becomes the content. show sizes the window to the computed width and, for
 * the two no-button types, posts an auto-dismiss one second later. dismiss cancels that pending
 * post and logs failures instead of throwing.
 */
package cn.com.melvonex.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.com.melvonex.common.R;

import com.blankj.utilcode.util.LogUtils;

public class CommonDialog extends AppCompatDialog {
    /**
     * Window width in pixels, applied in show; computed once in initDialog from perDesign and the
     * button type.
     */
    private int realWidth;
    /**
     * Pixels per design unit; every design-space size here (widths, margins, padding, icon size)
     * is multiplied by it and truncated by an int cast.
     */
    private float perDesign;

    private Context mContext;
    private CommonDialogBuilder commonDialogBuilder;
  

    View rootView;
    private ImageView commonDialogImageView;
    private TextView commonDialogTitleTextView;
    private TextView commonDialogContentTextView;
    private TextView commonDialogLeftButton;
    private TextView commonDialogRightButton;
    private TextView commonDialogCenterButton;
    private TextView commonDialogOmitTextView;
    private View commonDialogWidthDivider;
    /**
     * Listener from the builder, possibly null; if it is the listener kind for the other button
     * count, initDialogTypeRelate skips all button setup.
     */
    private CommonClickInterface commonClickInterface;
    /**
     * Width in design units for every button type except NOBUTTONTYPE, including
     * NOBUTTONTYPE_WIDE.
     */
    public static final int DIALOG_WIDTH_IN_DESIGN = 575;
    public static final int DIALOG_WIDTH_IN_DESIGN_NO_BUTTON = 373;



    /**
     * All views are configured here, so later builder changes are not reflected in them; only show
     * still reads the button type from the builder.
     */
    public CommonDialog(CommonDialogBuilder commonDialogBuilder){
        super(commonDialogBuilder.getmContext(), R.style.NormalDialog);
        this.mContext = commonDialogBuilder.getmContext();
        this.commonDialogBuilder = commonDialogBuilder;
        initDialog();
    }

    private void initDialog() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Taking the shorter side keeps the size the same in portrait and landscape; for example,
        // a 1080x1920 screen gives perDesign = 1080 / 720 = 1.5.
        int screenWidth = dm.widthPixels <= dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        //按设计稿宽度720换算的缩放比例
        perDesign = (float) (screenWidth / 720.0);
        // The one-button type and both no-button types share the one-button layout; TWOBUTTONTYPE
        // and any unrecognized value get the two-button layout.
        if (commonDialogBuilder.getButtonNumberType() == DialogSetting.ONEBUTTONTYPE||
                commonDialogBuilder.getButtonNumberType() == DialogSetting.NOBUTTONTYPE||
                commonDialogBuilder.getButtonNumberType() == DialogSetting.NOBUTTONTYPE_WIDE
        ) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_one_button, null);
        } else {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_two_button, null);
        }
        // At perDesign 1.5, NOBUTTONTYPE gets (int)(1.5 * 373) = 559 px and every other type gets
        // (int)(1.5 * 575) = 862 px.
        if(commonDialogBuilder.getButtonNumberType() == DialogSetting.NOBUTTONTYPE) {
            realWidth = (int) (perDesign * DIALOG_WIDTH_IN_DESIGN_NO_BUTTON);
        } else {
            realWidth = (int) (perDesign * DIALOG_WIDTH_IN_DESIGN);
        }

        // Views are looked up on rootView itself, so initSetting can style them before
        // setContentView attaches the view to the dialog.
        commonDialogImageView = rootView.findViewById(R.id.common_dialog_image_view);
        commonDialogTitleTextView = rootView.findViewById(R.id.common_dialog_title_text_view);
        commonDialogContentTextView = rootView.findViewById(R.id.common_dialog_content_text_view);
        commonDialogLeftButton = rootView.findViewById(R.id.common_dialog_left_button);
        commonDialogRightButton = rootView.findViewById(R.id.common_dialog_right_button);
        commonDialogCenterButton = rootView.findViewById(R.id.common_dialog_center_button);
        commonDialogOmitTextView = rootView.findViewById(R.id.common_dialog_omit_text_view);
        commonDialogWidthDivider = rootView.findViewById(R.id.dialog_width_divider);

        commonClickInterface = commonDialogBuilder.getListener();
        initSetting();
        setContentView(rootView);

    }

    /**
     * Order matters where steps touch the same view: initDialogText may zero the title's top
     * margin, and initDialogTypeRelate runs later and can set it back to 16 design units for the
     * attachment case.
     */
    private void initSetting() {
        initDialogIcon();
        initDialogText();
        initDialogTypeRelate();
        initDialogAnimate();
        initDialogCancelAble();
    }

    /**
     * One flag drives both back-key cancel and outside-touch cancel; the builder default is false,
     * so neither closes the dialog unless it is enabled.
     */
    private void initDialogCancelAble() {
        setCancelable(commonDialogBuilder.isCancelAble());
        setCanceledOnTouchOutside(commonDialogBuilder.isCancelAble());
    }

    private void initDialogAnimate() {
        // Any value other than LEFTTORIGHT and TOPTOBOTTOM, including the default -1, keeps the
        // style's animation.
        if (commonDialogBuilder.getAnimationType() == DialogSetting.LEFTTORIGHT){
            getWindow().setWindowAnimations(R.style.DialogAnimationX);
        }else if (commonDialogBuilder.getAnimationType() == DialogSetting.TOPTOBOTTOM){
            getWindow().setWindowAnimations(R.style.DialogAnimationY);
        }
    }

    /**
     * Wires the buttons for the chosen type. A listener of the other button count's kind returns
     * before any button text, color, bold or visibility is set, so the layout defaults stay. A
     * null listener fails both instanceof checks, so styling still runs but no click handler is
     * attached.
     */
    private void initDialogTypeRelate() {

        if (commonDialogBuilder.getButtonNumberType() == DialogSetting.ONEBUTTONTYPE||
                commonDialogBuilder.getButtonNumberType() == DialogSetting.NOBUTTONTYPE||
                commonDialogBuilder.getButtonNumberType() == DialogSetting.NOBUTTONTYPE_WIDE) {
            //点击事件必须和按钮类型相对应
            if (commonClickInterface instanceof TwoClickListener) {
                return;
            }
            OneClickListener listener = (OneClickListener)commonClickInterface;
            commonDialogCenterButton.setText(commonDialogBuilder.getCenterText());
            if (listener != null) {
                // The caller's handler runs first, then the dialog closes.
                commonDialogCenterButton.setOnClickListener(view -> {
                    listener.click(view);
                    dismiss();
                });
            }
            //颜色
            if (commonDialogBuilder.getButtonColorType() == DialogSetting.GREENBUTTONTYPE) {
                // Color values other than the three constants leave the layout's text color; BLACK
                // also bolds, independent of the center bold flag below.
                commonDialogCenterButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_3eb296));
            } else if (commonDialogBuilder.getButtonColorType() == DialogSetting.REDBUTTONTYPE) {
                commonDialogCenterButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff696a));
            }else if (commonDialogBuilder.getButtonColorType() == DialogSetting.BLACKBUTTONTYPE){
                commonDialogCenterButton.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_e6000000));
                commonDialogCenterButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            //是否需要加粗
            if(commonDialogBuilder.isNeedCenterBold()){
                commonDialogCenterButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            //无按钮类型需要隐藏按钮和分割线
            if (commonDialogBuilder.getButtonNumberType() == DialogSetting.NOBUTTONTYPE||
                    commonDialogBuilder.getButtonNumberType() == DialogSetting.NOBUTTONTYPE_WIDE
            ) {
                // The center text and handler set above become unreachable once hidden; the dialog
                // then closes through the timer posted in show or through cancel.
                commonDialogCenterButton.setVisibility(View.GONE);
                commonDialogWidthDivider.setVisibility(View.GONE);
            }

        } else {
            //点击事件必须和按钮类型相对应
            if (commonClickInterface instanceof OneClickListener) {
                return;
            }
            TwoClickListener listener = (TwoClickListener) commonClickInterface;

            commonDialogLeftButton.setText(commonDialogBuilder.getLeftText());
            commonDialogRightButton.setText(commonDialogBuilder.getRightText());
            if (commonDialogBuilder.getButtonColorType() == DialogSetting.GREENBUTTONTYPE) {
                commonDialogRightButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_3eb296));
            } else if (commonDialogBuilder.getButtonColorType() == DialogSetting.REDBUTTONTYPE) {
                commonDialogRightButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff696a));
            }else if (commonDialogBuilder.getButtonColorType() == DialogSetting.BLACKBUTTONTYPE){
                commonDialogRightButton.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_e6000000));
                commonDialogRightButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            //是否需要加粗
            if(commonDialogBuilder.isNeedRightBold()){
                commonDialogRightButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if(commonDialogBuilder.isNeedLeftBold()){
                commonDialogLeftButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            //有附件数量时调整边距，附件多于1个时显示省略提示
            if (commonDialogBuilder.getFileNumber()>0&&commonDialogBuilder.getButtonNumberType() == DialogSetting.TWOBUTTONTYPE){
                commonDialogOmitTextView.setVisibility(commonDialogBuilder.getFileNumber()==1?View.INVISIBLE:View.VISIBLE);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) commonDialogTitleTextView.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, (int) (perDesign * 16), layoutParams.rightMargin, layoutParams.bottomMargin);
                commonDialogTitleTextView.setLayoutParams(layoutParams);

                // Content that is empty was already turned into an invisible placeholder by
                // initDialogText, so it gets no padding.
                if(!TextUtils.isEmpty(commonDialogBuilder.getContentText())){
                    commonDialogContentTextView.setPadding(0, (int) (perDesign * 10), 0, 0);
                }

                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) commonDialogRightButton.getLayoutParams();
                layoutParams1.setMargins(layoutParams1.leftMargin, (int) (perDesign * 14), layoutParams1.rightMargin, layoutParams1.bottomMargin);
                commonDialogRightButton.setLayoutParams(layoutParams1);

                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) commonDialogLeftButton.getLayoutParams();
                layoutParams2.setMargins(layoutParams2.leftMargin, (int) (perDesign * 14), layoutParams2.rightMargin, layoutParams2.bottomMargin);
                commonDialogLeftButton.setLayoutParams(layoutParams2);
            }

            // Without a listener the buttons keep their text and style but get no click handler
            // and do not dismiss.
            if (listener == null) {
                return;
            }
            commonDialogLeftButton.setOnClickListener(view -> {
                listener.clickLeft(view);
                dismiss();
            });
            commonDialogRightButton.setOnClickListener(view -> {
                listener.clickRight(view);
                dismiss();
            });
        }

    }

    /**
     * Both LayoutParams edits act on the same object, so null or empty content ends up 30 design
     * units tall. It is made INVISIBLE rather than GONE, so it still takes up that height.
     */
    private void initDialogText() {
        //设置是否需要加粗
        if (commonDialogBuilder.isNeedTitleBold()) {
            commonDialogTitleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            commonDialogTitleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        commonDialogTitleTextView.setText(commonDialogBuilder.getTitleText());
        if(TextUtils.isEmpty(commonDialogBuilder.getContentText())){
            commonDialogContentTextView.getLayoutParams().height=(int)(perDesign*60);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) commonDialogContentTextView.getLayoutParams();
            layoutParams.height=(int)(perDesign*30);
            commonDialogContentTextView.setLayoutParams(layoutParams);
            commonDialogContentTextView.setVisibility(View.INVISIBLE);
        }else{
            commonDialogContentTextView.setVisibility(View.VISIBLE);
            commonDialogContentTextView.setText(commonDialogBuilder.getContentText());
        }
        if (commonDialogBuilder.isBoldContent()) {
            commonDialogContentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (commonDialogBuilder.isDisableTitleMargin()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) commonDialogTitleTextView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            commonDialogTitleTextView.setLayoutParams(layoutParams);
        }
        // -1 is the builder's unset value, so a color int of -1 (opaque white) leaves the layout's
        // color in place.
        if (commonDialogBuilder.getTitleTextColor() != -1) {
            commonDialogTitleTextView.setTextColor(commonDialogBuilder.getTitleTextColor());
        }
        if (commonDialogBuilder.getContentTextColor() != -1) {
            commonDialogContentTextView.setTextColor(commonDialogBuilder.getContentTextColor());
        }
    }

    /**
     * A resId of -1, which comes from ICONNONE or any unknown icon type, hides the image with GONE
     * so it takes no space.
     */
    private void initDialogIcon() {
        int testResID = commonDialogBuilder.getResId();
        if (testResID == -1) {
            commonDialogImageView.setVisibility(View.GONE);
            return;
        }
        // 96x96 is the builder default and keeps the layout's own size; any other size is scaled,
        // for example 120x80 at perDesign 1.5 becomes 180x120 px.
        if (!(commonDialogBuilder.getHeight() == 96 && commonDialogBuilder.getWidth() == 96)) {
            ConstraintLayout.LayoutParams imageViewViewParams = (ConstraintLayout.LayoutParams) commonDialogImageView.getLayoutParams();
            imageViewViewParams.height = (int) (perDesign * commonDialogBuilder.getHeight());
            imageViewViewParams.width = (int) (perDesign * commonDialogBuilder.getWidth());
            commonDialogImageView.setLayoutParams(imageViewViewParams);
        }
        commonDialogImageView.setImageResource(commonDialogBuilder.getResId());
    }


    /**
     * The context must be an Activity or the cast throws ClassCastException; while the activity is
     * finishing the call does nothing.
     */
    @Override
    public void show() {

        if (!((Activity) mContext).isFinishing()) {
            super.show();
            // Window attributes are set after super.show(); clearing the decor view padding makes
            // the content fill exactly realWidth.
            getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = realWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);

            // 无按钮类型一秒后自动消失
            if(commonDialogBuilder.getButtonNumberType() == DialogSetting.NOBUTTONTYPE||
                    commonDialogBuilder.getButtonNumberType() == DialogSetting.NOBUTTONTYPE_WIDE) {
                // Handler() binds to the calling thread's Looper, so show must be called on a
                // thread that has one, normally the main thread.
                handler = new Handler();
                handler.postDelayed(runnable, 1000);
            }
        }


    }


    /**
     * 无按钮类型时用于一秒后自动消失
     */
    private Handler handler;
    /**
     * Auto-dismiss task for the no-button types. A OneClickListener receives click(null), so its
     * handler must accept a null view; no other listener type gets a callback before dismiss.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (commonClickInterface instanceof OneClickListener) {
                OneClickListener listener = (OneClickListener)commonClickInterface;
                listener.click(null);
            }
            dismiss();
        }
    };

    /**
     * Removing the pending runnable stops the one-second task from firing after a manual or cancel
     * dismiss; clearing the field makes later dismiss calls skip this step.
     */
    @Override
    public void dismiss() {
        if(handler != null){
            handler.removeCallbacks(runnable);
            handler = null;
        }

        // Exceptions from the underlying dismiss are caught and logged, so closing after the
        // window's context is gone does not crash.
        try{
            super.dismiss();

        }catch (Exception e){
            //上下文不可用时忽略
            LogUtils.e("附着的Context不可用");
        }
    }
}
