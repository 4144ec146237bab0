/*
 * Builds the header button for one drop-down condition: a text label and an arrow icon inflated
 * from default_condition_layout and styled from a ConditionBean. The constructor inflates and
 * configures the children. Callers then switch the arrow with openIcon and closeIcon as the menu
 * opens and closes, update the label and icon from a chosen SingleItemBean, and reset child
 * selections with clearAllStatus. Icon-only conditions hide the text and keep whatever icon
 * changeIcon last set.
 */
package com.velravan.smartdropmenu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velravan.smartdropmenu.bean.ConditionBean;
import com.velravan.smartdropmenu.bean.SingleItemBean;
import com.velravan.smartdropmenu.util.DeviceUtils;

/**
 * Description:条件按钮
 *
 */
public class ConditionCodeView extends LinearLayout {

    private TextView conditionTextView;
    private ImageView arrowImageView;
    private View rootView;
    private Context mContext;
    private ConditionBean conditionBean;

    public ConditionCodeView(Context context, ConditionBean conditionBean) {
        super(context);
        mContext = context;
        this.conditionBean = conditionBean;
        // With a non-null root, inflate attaches the layout to this view and returns it, so
        // rootView is this layout itself.
        rootView = inflate(context, R.layout.default_condition_layout, this);
        initChildView();
    }

    private void initChildView() {
        conditionTextView = rootView.findViewById(R.id.condition_text_view);
        arrowImageView = rootView.findViewById(R.id.condition_image_view);
        // title type ONLY_ICON_TYPE: icon only, no text
        if (conditionBean.getConditionTitleType() == ConditionBean.ONLY_ICON_TYPE) {
            conditionTextView.setVisibility(GONE);
        } else {
            conditionTextView.setText(conditionBean.getConditionName());
        }
        // The cast requires the arrow's parent in the layout to be a FrameLayout; with any other
        // parent it throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) arrowImageView.getLayoutParams();
        // Width, height and left margin are computed from bean values through
        // DeviceUtils.getAdaptUnit; the top, right and bottom margins are zero.
        layoutParams.width = DeviceUtils.getAdaptUnit(mContext, conditionBean.getIconSize());
        layoutParams.height = DeviceUtils.getAdaptUnit(mContext, conditionBean.getIconSize());
        layoutParams.setMargins(DeviceUtils.getAdaptUnit(mContext, conditionBean.getSpaceInner()), 0, 0, 0);
        arrowImageView.setLayoutParams(layoutParams);
        // The arrow starts in the closed, unselected state.
        arrowImageView.setBackgroundResource(conditionBean.getUnSelectedRes());
    }

    public ConditionBean getConditionBean() {
        return conditionBean;
    }

    /**
     * ONLY_ICON_TYPE keeps its current icon, so a changeIcon choice is not reset on close.
     */
    public void closeIcon() {
        if (conditionBean.getConditionTitleType() != ConditionBean.ONLY_ICON_TYPE) {
            arrowImageView.setBackgroundResource(conditionBean.getUnSelectedRes());
        }
    }

    public void openIcon() {
        if (conditionBean.getConditionTitleType() != ConditionBean.ONLY_ICON_TYPE) {
            // The open state shows the selected resource; icon-only conditions are skipped, as in
            // closeIcon.
            arrowImageView.setBackgroundResource(conditionBean.getSelectedRes());
        }
    }

    public void changeText(SingleItemBean childBean) {
        conditionTextView.setText(childBean.getName());
        // A default item is shown in the unselected color, so choosing the default makes the
        // header look as if nothing were chosen.
        if (childBean.isDefault()) {
            conditionTextView.setTextColor(conditionBean.getUnSelectedColor());
        } else {
            conditionTextView.setTextColor(conditionBean.getSelectedColor());
        }
    }

    public void changeIcon(SingleItemBean childBean) {
        // -1 marks an item with no extra icon, and in that case the current icon is kept.
        if (childBean.getExtraIconID() != -1) {
            arrowImageView.setBackgroundResource(childBean.getExtraIconID());
        }
    }

    public void clearAllStatus() {
        // Only second-level child items are cleared. First-level items keep their selected flag,
        // and children with a null list are skipped.
        for (SingleItemBean singleItemBean : conditionBean.getFirstReasonList()) {
            if (singleItemBean.getChildSingleItemBeanList() != null) {
                for (SingleItemBean childBean : singleItemBean.getChildSingleItemBeanList()) {
                    childBean.setSelected(false);
                }
            }
        }
    }
}
