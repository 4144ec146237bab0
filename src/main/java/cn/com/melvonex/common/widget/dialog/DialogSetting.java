/*
 * Declares the fluent configuration contract that CommonDialogBuilder implements and CommonDialog
 * reads: int constants for button count, button color, animation and icon, IntDef annotations over
 * them, setters that return a DialogSetting for chaining, and build to create the dialog.
 */
package cn.com.melvonex.common.widget.dialog;

import android.app.Dialog;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DialogSetting {

    /**
     * Creates the dialog from the values set so far, so call it after all setters.
     */
    Dialog build();

    //设置展示几个按钮
    @IntDef({ONEBUTTONTYPE, TWOBUTTONTYPE,NOBUTTONTYPE,NOBUTTONTYPE_WIDE})
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogButtonNumberType {
    }
    //设置按钮颜色
    @IntDef({REDBUTTONTYPE, GREENBUTTONTYPE,BLACKBUTTONTYPE})
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogButtonType {
    }
    //设置动画
    @IntDef({LEFTTORIGHT, TOPTOBOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogAnimType {
    }
    //设置Icon类型
    @IntDef({ICONRIGHT,ICONERROR, ICONALERT,ICONNONE})
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogIconType {
    }
    /**
     * The IntDef annotations use SOURCE retention, so they only let lint check callers and any int
     * still compiles. No value repeats across the four groups, so a constant from one group never
     * equals one from another.
     */
    int ONEBUTTONTYPE = 1;
    int TWOBUTTONTYPE = 2;
    int NOBUTTONTYPE=3;
    int NOBUTTONTYPE_WIDE=4;
    int REDBUTTONTYPE = 111;
    int GREENBUTTONTYPE = 222;
    int BLACKBUTTONTYPE = 333;
    int LEFTTORIGHT = 11;
    int TOPTOBOTTOM = 12;

    int ICONRIGHT = 1111;
    int ICONERROR = 3333;
    int ICONALERT = 2222;
    int ICONNONE = 4444;
    /**
     * 传入Icon类型：ICONRIGHT--提示正确，ICONERROR--提示错误，ICONALERT--提示，
     * 其他值不显示Icon
     */
    DialogSetting setTopIcon(@DialogIconType int iconTypeID);

    /**
     * 自定义Icon的资源id及设计稿宽高，宽高均为96时使用控件默认大小
     */
    DialogSetting setTopIcon(int resId, int iconWidth, int iconHeight);

    /**
     *  按钮颜色：RED、GREEN、BLACK（BLACK同时加粗）
     */
    DialogSetting setButtonColorType(@DialogButtonType int buttonColorType);

    DialogSetting setLeftButtonText(String text);

    DialogSetting setRightButtonText(String text);
    DialogSetting setCenterButtonText(String text);

    DialogSetting setTitleText(String text);

    DialogSetting setContentText(String text);

    /**
     * Must be the one-click kind for types 1, 3 and 4 and the two-click kind for type 2; otherwise
     * CommonDialog leaves the buttons unwired.
     */
    DialogSetting setListener(CommonClickInterface listener);

    /**
     * LEFTTORIGHT：-->左右式
     * TOPTOBOTTOM：-->上下式
     */
    DialogSetting setAnimation(@DialogAnimType int animationType);

    /**
     * 1：-->1个按钮
     * 2：-->2个按钮
     * 3：-->无任何按钮
     * 4：-->无任何按钮（宽）
     */
    DialogSetting setDialogButtonNumberType(@DialogButtonNumberType int buttonNumberTyoe);

    /**
     * Controls both back-key cancel and outside-touch cancel.
     */
    DialogSetting setCancelAble(boolean cancelAble);

    /**
     * 设置是否对Title文本加粗
     */
    DialogSetting setBoldTitle(boolean needTitleBold);

    DialogSetting setBoldRightText(boolean isNeedBold);

    DialogSetting setBoldLeftText(boolean isNeedBold);


    DialogSetting setBoldCenterText(boolean isNeedBold);

    /**
     * Attachment count used only with TWOBUTTONTYPE: 0 leaves the layout alone, 1 tightens
     * spacing, and 2 or more also shows the omit hint.
     */
    DialogSetting setFileNumber(int number);


    /**
     * 设置是否对Content文本加粗
     */
    DialogSetting setBoldContent(boolean boldContent);

    /**
     * 设置是否取消Title的上边距
     */
    DialogSetting disableTitleMargin(boolean disable);

    /**
     * 强制Title的文字颜色
     */
    DialogSetting forceTitleTextColor(int color);

    /**
     * 强制Content的文字颜色
     */
    DialogSetting forceContentTextColor(int color);

}
