/*
 * Holds the text and check icon of one single-level row. When it is created, it applies row
 * height, right padding, text size, unselected color, icon drawable and icon size from the
 * attribute map.
 */
package com.velravan.smartdropmenu.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velravan.smartdropmenu.R;

import java.util.Map;

class SingleItemViewHolder extends RecyclerView.ViewHolder {

    TextView contentView;
    ImageView selectedImageView;
    public SingleItemViewHolder(View itemView, Map<String, Integer> ATTRS, boolean disableSelectedIcon) {
        super(itemView);
        // itemRightMargin is optional and defaults to 0 px of padding. The other keys read below
        // must be present, or unboxing fails.
        itemView.setPadding(0,0,ATTRS.get("itemRightMargin")==null?0:ATTRS.get("itemRightMargin"),0);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The height comes from item_one_list_height, the value this single-list row uses where
        // the second-level row uses item_two_list_right_height.
        layoutParams.height = ATTRS.get("item_one_list_height");
        itemView.setLayoutParams(layoutParams);
        contentView = itemView.findViewById(R.id.content_text_view);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ATTRS.get("mTextSize"));
        contentView.setTextColor(ATTRS.get("textUnSelectedColor"));
        selectedImageView = itemView.findViewById(R.id.selected_image_view);
        // Hidden once here. The adapter never makes the icon visible while icons are disabled.
        if(disableSelectedIcon){
            selectedImageView.setVisibility(View.INVISIBLE);
        }
        // The drawable is set as the background and sized as a square. For example, itemIconSize
        // 36 gives a 36 by 36 px icon.
        selectedImageView.setBackgroundResource(ATTRS.get("itemIconRes"));
        // The cast requires the icon's parent in item_single_list to be a RelativeLayout.
        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) selectedImageView.getLayoutParams();
        imageViewParams.width = ATTRS.get("itemIconSize");
        imageViewParams.height = ATTRS.get("itemIconSize");
        selectedImageView.setLayoutParams(imageViewParams);
    }

}
