/*
 * Shows the second-level items of a condition and turns a tap into the final selection. The list
 * starts empty and is filled through setDataList. Each bind colors the text and shows or hides the
 * check icon according to the item's flag. A tap first finds which first-level item is selected.
 * Tapping the same pair again only cancels. Otherwise the tap clears status through the listener,
 * marks the tapped item, stores both results on the ConditionBean and reports the change.
 */
package com.velravan.smartdropmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velravan.smartdropmenu.R;
import com.velravan.smartdropmenu.bean.ConditionBean;
import com.velravan.smartdropmenu.bean.SingleItemBean;
import com.velravan.smartdropmenu.callback.ConditonChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecondAdapter extends RecyclerView.Adapter<SecondItemViewHolder> {
    private Context mContext;
    private List<SingleItemBean> dataList;
    private ConditonChangeListener mCallback;
    private ConditionBean conditionBean;
    private Map<String, Integer> mATTRS;

    public SecondAdapter(Context context, ConditionBean conditionBean, Map<String, Integer> ATTRS, ConditonChangeListener callback) {
        mContext = context;
        // Starts empty, so getItemCount is 0 until setDataList supplies items.
        dataList = new ArrayList<>();
        this.conditionBean = conditionBean;
        mATTRS = ATTRS;
        mCallback = callback;

    }

    @Override
    public SecondItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SecondItemViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_second_list, parent, false),
                mATTRS,
                conditionBean.isDisableSelectedIcon() //禁止显示选中状态icon
        );
    }

    @Override
    public void onBindViewHolder(SecondItemViewHolder holder, final int position) {

        holder.contentView.setText(dataList.get(position).getName());
        if (dataList.get(position).isSelected()) {
            // When icons are disabled the holder has already hidden the icon, so a selected row
            // changes only its text color.
            if(!conditionBean.isDisableSelectedIcon())
            holder.selectedImageView.setVisibility(View.VISIBLE);
            holder.contentView.setTextColor(mATTRS.get("textSelectedColor"));
        } else {
            holder.selectedImageView.setVisibility(View.INVISIBLE);
            holder.contentView.setTextColor(mATTRS.get("textUnSelectedColor"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the position from bind time. If setDataList has since
                // supplied a shorter list, the tap is dropped instead of reading past the end.
                if(position>=dataList.size()){
                    return;
                }
                SingleItemBean lastResult = conditionBean.getFirstResult();
                SingleItemBean firstResult = null;
                // If several first-level items are flagged, the last one wins. If none is flagged,
                // firstResult stays null and null is stored as the first result below.
                for(SingleItemBean singleItemBean: conditionBean.getFirstReasonList()){
                    if(singleItemBean.isSelected()){
                        firstResult = singleItemBean;
                    }
                }
                // Example: the stored first value is "A" and the stored result is "x". With "A"
                // still selected, tapping an item valued "x" only cancels. Tapping "y", or tapping
                // "x" after switching to "B", reselects. Values are compared with equals, so
                // stored values must not be null.
                if(lastResult!=null && firstResult!=null &&conditionBean.getSingleItemResult()!=null) {
                    if(firstResult.getValue().equals(lastResult.getValue())
                            && conditionBean.getSingleItemResult().getValue().equals(dataList.get(position).getValue())){
                        mCallback.onlyCancelSelect();
                        return;
                    }
                }

                // clearAllStatus runs before any flag or result is written, so the new selection
                // is applied after whatever it resets.
                mCallback.clearAllStatus(conditionBean);
                SingleItemBean result = dataList.get(position);
                for(SingleItemBean singleItemBean: dataList){
                    if(result == singleItemBean){
                        //选中
                        singleItemBean.setSelected(true);
                        conditionBean.setSingleItemResult(singleItemBean);
                        conditionBean.setFirstResult(firstResult);
                        // Called inside the loop, so items after this one keep their old flags
                        // until the loop finishes.
                        mCallback.onConditionChange(singleItemBean,conditionBean);
                    }else{
                        singleItemBean.setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }

        });

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public List<SingleItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<SingleItemBean> data) {
        // Replaces the list by reference and redraws. Passing null makes the count 0.
        dataList = data;
        notifyDataSetChanged();
    }
}
