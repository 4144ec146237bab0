/*
 * Collects every CommonDialog option as mutable fields with defaults, sets them through fluent
 * DialogSetting setters and exposes plain getters that CommonDialog reads while it is constructed.
 * The defaults give a two-button, green, non-cancelable dialog with the completion icon at 96x96
 * design units, no custom animation and unforced colors. Button and title texts are loaded from
 * string resources in the constructor. build makes a new dialog from the current values on each
 * call, so all setters should run first.
 */
package cn.com.melvonex.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import cn.com.melvonex.res.R;

/**
 * 通过builder配置并创建CommonDialog
 */
public class CommonDialogBuilder implements DialogSetting {
    private Context mContext;
    private @DialogButtonNumberType
    int buttonNumberType = DialogSetting.TWOBUTTONTYPE;
    private @DialogButtonType
    int buttonColorType = DialogSetting.GREENBUTTONTYPE;
    /**
     * Drawable from the res module's R; -1 is the value that hides the icon.
     */
    private int resId = R.mipmap.class_img_complete;
    /**
     * -1 is outside DialogAnimType and keeps the dialog style's own animation.
     */
    private @DialogAnimType
    int animationType = -1;
    /**
     * Texts default to empty strings, never null; title, left and right are replaced in the
     * constructor, while centerText stays empty unless set.
     */
    private String titleText = "";
    private String contentText = "";
    private String leftText = "";
    private String rightText = "";
    private String centerText="";
    private boolean cancelAble = false;
    /**
     * Null by default; it must be the listener kind that matches buttonNumberType for the buttons
     * to respond.
     */
    private CommonClickInterface listener;
    /**
     * Icon size in design units; the 96x96 pair tells CommonDialog to keep the layout's default
     * size.
     */
    private int width = 96;
    private int height = 96;
    private boolean needTitleBold = false;
    private boolean needLeftBold = false;
    private boolean needRightBold = false;
    private boolean needCenterBold = false;
    //附件数量，仅两个按钮类型时生效
    private int fileNumber = 0;

    private boolean boldContent = false;
    private boolean disableTitleMargin = false;

    /**
     * -1 means unforced, and CommonDialog applies only colors other than -1.
     */
    private int titleTextColor = -1;
    private int contentTextColor = -1;

    /**
     * Resolves three default strings at once, so the context must be non-null; it must also be an
     * Activity for the built dialog's show.
     */
    public CommonDialogBuilder(Context context) {
        this.mContext=context;
        leftText = mContext.getString(cn.com.melvonex.common.R.string.cancel_str);
        rightText = mContext.getString(cn.com.melvonex.common.R.string.yes_str);
        titleText = mContext.getString(cn.com.melvonex.common.R.string.well_done);
    }

    /**
     * Maps ICONRIGHT, ICONERROR and ICONALERT to built-in drawables, and ICONNONE or any other
     * value to -1. Width and height are left unchanged, so a size set by the three-argument
     * overload still applies.
     */
    @Override
    public DialogSetting setTopIcon(int iconTypeID) {
        if (iconTypeID == DialogSetting.ICONRIGHT) {
            resId = R.mipmap.class_img_complete;
        } else if (iconTypeID == DialogSetting.ICONERROR) {
            resId = R.mipmap.class_img_failure;
        } else if (iconTypeID == DialogSetting.ICONALERT) {
            resId = R.mipmap.class_img_prompt;
        }
        else{
            resId = -1;
        }
        return this;
    }

    /**
     * A resId of -1 also hides the icon; passing 96 for both sizes keeps the layout size.
     */
    @Override
    public DialogSetting setTopIcon(int resId, int iconWidth, int iconHeight) {
        this.resId = resId;
        this.width = iconWidth;
        this.height = iconHeight;
        return this;
    }

    @Override
    public DialogSetting setButtonColorType(int buttonColorType) {
        this.buttonColorType = buttonColorType;
        return this;
    }

    @Override
    public DialogSetting setLeftButtonText(String text) {
        this.leftText = text;
        return this;
    }

    @Override
    public DialogSetting setRightButtonText(String text) {
        this.rightText = text;
        return this;
    }

    @Override
    public DialogSetting setCenterButtonText(String text) {
        this.centerText = text;
        return this;
    }

    @Override
    public DialogSetting setTitleText(String text) {
        this.titleText = text;
        return this;
    }

    @Override
    public DialogSetting setContentText(String text) {
        this.contentText = text;
        return this;
    }

    @Override
    public DialogSetting setListener(CommonClickInterface listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public DialogSetting setAnimation(int animationType) {
        this.animationType = animationType;
        return this;
    }

    @Override
    public DialogSetting setDialogButtonNumberType(int buttonNumberType) {
        this.buttonNumberType = buttonNumberType;
        return this;
    }

    @Override
    public DialogSetting setCancelAble(boolean cancelAble) {
        this.cancelAble = cancelAble;
        return this;
    }

    @Override
    public DialogSetting setBoldTitle(boolean isNeedBold) {
        this.needTitleBold = isNeedBold;
        return this;
    }

    @Override
    public DialogSetting setBoldRightText(boolean isNeedBold) {
        this.needRightBold = isNeedBold;
        return this;
    }

    @Override
    public DialogSetting setBoldLeftText(boolean isNeedBold) {
        this.needLeftBold = isNeedBold;
        return this;
    }

    @Override
    public DialogSetting setBoldCenterText(boolean isNeedBold) {
        this.needCenterBold = isNeedBold;
        return this;
    }

    @Override
    public DialogSetting setFileNumber(int number) {
        this.fileNumber = number;
        return this;
    }

    public boolean isNeedTitleBold() {
        return needTitleBold;
    }

    /**
     * Each call creates a separate CommonDialog that reads the current values and keeps a
     * reference to this builder.
     */
    @Override
    public Dialog build() {
        return new CommonDialog(this);
    }

    @Override
    public DialogSetting setBoldContent(boolean boldContent) {
        this.boldContent = boldContent;
        return this;
    }

    @Override
    public DialogSetting disableTitleMargin(boolean disable) {
        this.disableTitleMargin = disable;
        return this;
    }

    @Override
    public DialogSetting forceTitleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    @Override
    public DialogSetting forceContentTextColor(int color) {
        this.contentTextColor = color;
        return this;
    }

    public int getButtonNumberType() {
        return buttonNumberType;
    }

    public int getButtonColorType() {
        return buttonColorType;
    }

    public int getResId() {
        return resId;
    }

    public int getAnimationType() {
        return animationType;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getContentText() {
        return contentText;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }


    public String getCenterText() {
        return centerText;
    }

    public CommonClickInterface getListener() {
        return listener;
    }

    public boolean isCancelAble() {
        return cancelAble;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Context getmContext() {
        return mContext;
    }

    public boolean isNeedLeftBold() {
        return needLeftBold;
    }

    public boolean isNeedRightBold() {
        return needRightBold;
    }

    public int getFileNumber() {
        return fileNumber;
    }

    public boolean isNeedCenterBold() {
        return needCenterBold;
    }

    public boolean isBoldContent() {
        return boldContent;
    }

    public boolean isDisableTitleMargin() {
        return disableTitleMargin;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }
}
