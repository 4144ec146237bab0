/*
 * Holds the text view of one first-level row and sets its height, left margin, text size and
 * unselected color from the attribute map when it is created.
 */
package com.velravan.smartdropmenu.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velravan.smartdropmenu.R;

import java.util.Map;

class FirstItemViewHolder extends RecyclerView.ViewHolder {

    TextView contentView;

    public FirstItemViewHolder(View itemView, Map<String, Integer> ATTRS) {
        super(itemView);
        // The cast relies on the row being inflated with the RecyclerView as parent, which gives
        // it RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.height = ATTRS.get("item_two_list_left_height");
        // The left margin is the difference of two attributes. For example, leftTextMargin 40 and
        // leftMargin 16 give 24 px, and a larger leftMargin makes it negative.
        layoutParams.setMargins(ATTRS.get("leftTextMargin") - ATTRS.get("leftMargin"), 0, 0, 0);
        itemView.setLayoutParams(layoutParams);
        contentView = itemView.findViewById(R.id.item_text_view);
        // The pixel unit means mTextSize is taken as raw pixels, not scaled units.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ATTRS.get("mTextSize"));
        contentView.setTextColor(ATTRS.get("textUnSelectedColor"));
    }

}
