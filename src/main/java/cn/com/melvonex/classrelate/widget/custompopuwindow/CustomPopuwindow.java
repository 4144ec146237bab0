/*
 * Builds a small popup with one or two tappable text buttons, each with an image, and shows it at
 * a position worked out from an anchor view. A constructor stores the labels, images and listener,
 * then calls init with 1 or 2. init inflates the layout, hides the second-button views in
 * one-button mode and wires each tap to the listener and then a dismiss. It also measures the
 * content once, so the show methods can derive offsets from its size before the window is
 * displayed.
 */
package cn.com.melvonex.classrelate.widget.custompopuwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;

public class CustomPopuwindow {

    private Context context;
    private TextView single_btn_text, two_btn_text;
    private SingleBtnClickListener singleBtnClickListener;
    private TwoBtnClickListener twoBtnClickListener;
    private PopupWindow popupWindow;
    private ImageView popu_left_img, popu_right_img;
    private View popu_mid_deiver;
    private LinearLayout popu_two_layout;
    private View popShowView;

    /**
     * Labels and background images for the first (left) and second (right) buttons; the second
     * pair is set and used only in two-button mode.
     */
    private int btnImgResId1, btnImgResId2;
    private String btnStr1, btnStr2;

    public CustomPopuwindow(Context context,
                            String btnStr1, int btnImgResId1,
                            SingleBtnClickListener singleBtnClickListener) {
        this.context = context;
        this.btnStr1 = btnStr1;
        this.btnImgResId1 = btnImgResId1;
        this.singleBtnClickListener = singleBtnClickListener;
        // init reads the fields assigned above, so it must run after them.
        init(1);
    }

    public CustomPopuwindow(Context context,
                            String btnStr1, int btnImgResId1,
                            String btnStr2, int btnImgResId2,
                            TwoBtnClickListener twoBtnClickListener) {
        this.context = context;
        this.btnStr1 = btnStr1;
        this.btnImgResId1 = btnImgResId1;
        this.btnStr2 = btnStr2;
        this.btnImgResId2 = btnImgResId2;
        this.twoBtnClickListener = twoBtnClickListener;
        init(2);
    }

    /**
     * Any type other than 1 or 2 sets no click listeners and hides nothing, but still builds and
     * measures the window.
     */
    public void init(int type) {
        popShowView = LayoutInflater.from(context).inflate(R.layout.module_class_compopuwindow_view, null);
        popu_left_img = (ImageView) popShowView.findViewById(R.id.popu_left_img);
        single_btn_text = (TextView) popShowView.findViewById(R.id.single_btn_text);
        popu_mid_deiver = popShowView.findViewById(R.id.popu_mid_deiver);
        popu_two_layout = (LinearLayout) popShowView.findViewById(R.id.popu_two_layout);
        popu_right_img = (ImageView) popShowView.findViewById(R.id.popu_right_img);
        two_btn_text = (TextView) popShowView.findViewById(R.id.two_btn_text);
        ///data work
        single_btn_text.setText(btnStr1);
        popu_left_img.setBackgroundResource(btnImgResId1);
        // One-button mode hides the divider and the second button's container, image and text.
        if (type == 1) {
            popu_mid_deiver.setVisibility(View.GONE);
            popu_two_layout.setVisibility(View.GONE);
            popu_right_img.setVisibility(View.GONE);
            two_btn_text.setVisibility(View.GONE);
            single_btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is dismissed only when a listener exists, after it runs; with a
                    // null listener a tap leaves the popup open.
                    if (singleBtnClickListener != null) {
                        singleBtnClickListener.click();
                        popupWindow.dismiss();
                    }
                }
            });
        } else if (type == 2) {
            two_btn_text.setText(btnStr2);
            popu_right_img.setBackgroundResource(btnImgResId2);
            single_btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (twoBtnClickListener != null) {
                        twoBtnClickListener.leftClick();
                        popupWindow.dismiss();
                    }
                }
            });

            two_btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (twoBtnClickListener != null) {
                        twoBtnClickListener.rightClick();
                        popupWindow.dismiss();
                    }
                }
            });
        }
        popupWindow = new PopupWindow(popShowView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Measuring here, before any show call, gives the show methods real sizes. getWidth and
        // getHeight return WRAP_CONTENT at this point, so both specs are UNSPECIFIED and the
        // content takes its natural size.
        popupWindow.getContentView().measure(
                makeDropDownMeasureSpec(popupWindow.getWidth()),
                makeDropDownMeasureSpec(popupWindow.getHeight()));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * WRAP_CONTENT maps to UNSPECIFIED so the view picks its own size; any other value is treated
     * as an exact size.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    public interface SingleBtnClickListener {
        public void click();
    }

    /**
     * leftClick fires for a tap on the first text view, rightClick for the second.
     */
    public interface TwoBtnClickListener {
        public void leftClick();

        public void rightClick();
    }

    /**
     * 左边按钮向左水平位置显示,marginRight代表距离锚点的距离,正数代表向左平移,负数代表向右平移
     *
     * @param anchor
     */
    public void showLeftHorizontal(View anchor, int marginRight) {
        if (popupWindow != null) {
            //向左平移控件的宽度+marginRight,向上平移控件的一半高度
            int xOff = -popupWindow.getContentView().getMeasuredWidth() - marginRight;
            int yOff = -(popupWindow.getContentView().getMeasuredHeight() + anchor.getHeight()) / 2;
            popupWindow.showAsDropDown(anchor, xOff, yOff, Gravity.START);
        }
    }

    /**
     * 左边距离&底部靠齐
     *
     * @param anchor
     */
    public void showLeftDown(View anchor) {
        if (popupWindow != null) {
            // Shifting left by the whole popup width puts its right edge on the anchor's left
            // edge, just below it.
            int xOff = -popupWindow.getContentView().getMeasuredWidth();
            popupWindow.showAsDropDown(anchor, xOff, 0, Gravity.START);
        }
    }

    /**
     * 中间距离&底部靠齐
     *
     * @param anchor
     */
    public void showMidDown(View anchor) {
        if (popupWindow != null) {
            // Example: a 100-wide anchor and a 200-wide popup give xOff -50, which centres the
            // popup under the anchor.
            int xOff = (anchor.getWidth() - popupWindow.getContentView().getMeasuredWidth()) / 2;
            popupWindow.showAsDropDown(anchor, xOff, 0, Gravity.START);
        }
    }

    /**
     * 右边距离&底部靠齐
     *
     * @param anchor
     */

    public void showRightDown(View anchor) {
        if (popupWindow != null) {
            // Example: a 100-wide anchor and a 200-wide popup give xOff -100, so the right edges
            // line up.
            int xOff = anchor.getWidth() - popupWindow.getContentView().getMeasuredWidth();
            popupWindow.showAsDropDown(anchor, xOff, 0, Gravity.START);
        }
    }

    /**
     * 中间&顶部靠齐
     *
     * @param anchor
     */
    public void showMidUp(View anchor) {
        if (popupWindow != null) {
            int xOff = (anchor.getWidth() - popupWindow.getContentView().getMeasuredWidth()) / 2;
            // Lifting by the popup height plus the anchor height puts the popup's bottom on the
            // anchor's top.
            int yOff = -(popupWindow.getContentView().getMeasuredHeight() + anchor.getHeight());
            popupWindow.showAsDropDown(anchor, xOff, yOff, Gravity.START);
        }
    }

    /**
     * 右边按钮水平向右对齐
     *
     * @param anchor
     */
    public void showRightHorizontal(View anchor) {
        if (popupWindow != null) {
            //向上平移控件的一半高度
            int yOff = -(popupWindow.getContentView().getMeasuredHeight() + anchor.getHeight()) / 2;
            // With Gravity.END, showAsDropDown lines up the popup's end edge with the anchor's end
            // edge, and yOff centres it vertically.
            popupWindow.showAsDropDown(anchor, 0, yOff, Gravity.END);
        }
    }

    /**
     * 隐藏popupWindow
     */
    public void hidePopuWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
