/*
 * Shows the items of a one-level condition and turns a tap into the selection. Binding shows each
 * item's flag as text color and check icon. Tapping the item whose value matches the stored result
 * only asks the listener to cancel. Any other tap flags that item alone, stores it as the single
 * result, reports it through onConditionChange and redraws. This adapter sets no starting flags,
 * so items show whatever selection they already carry.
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

import java.util.List;
import java.util.Map;

public class SingleAdapter extends RecyclerView.Adapter<SingleItemViewHolder> {
    private Context mContext;
    private  ConditionBean conditionBean;
    /**
     * Taken once from the bean at construction and never replaced, since the field is final and
     * has no setter.
     */
    private final List<SingleItemBean> dataList;
    private ConditonChangeListener mCallback;
    private Map<String, Integer> mATTRS;
    private SingleItemBean lastClickItem;
    public SingleAdapter(Context context, ConditionBean conditionBean, Map<String, Integer> ATTRS, ConditonChangeListener  callback) {
        mContext = context;
        dataList = conditionBean.getFirstReasonList();
        this.conditionBean = conditionBean;
        mATTRS = ATTRS;
        mCallback = callback;
    }

    @Override
    public SingleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SingleItemViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_single_list, parent, false),
                mATTRS,
                conditionBean.isDisableSelectedIcon()//禁止选中icon的显示
        );
    }

    @Override
    public void onBindViewHolder(SingleItemViewHolder holder, final int position) {
        holder.contentView.setText(dataList.get(position).getName());
        if (dataList.get(position).isSelected()) {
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
             
                // Compared by value, not identity. If the stored result's value is "x", tapping
                // any item valued "x" cancels, even when it is a different object. The stored
                // value must not be null.
                if(conditionBean.getSingleItemResult()!=null&&conditionBean.getSingleItemResult().getValue().equals(dataList.get(position).getValue())){
                    //取消选中
                    mCallback.onlyCancelSelect();
                    return;
                }
                SingleItemBean result = dataList.get(position);
                for(SingleItemBean singleItemBean: dataList){
                    if(result == singleItemBean){
                        //选中
                        singleItemBean.setSelected(true);
                        conditionBean.setSingleItemResult(singleItemBean);
                        // The listener runs before the later items are cleared and before the
                        // redraw.
                        mCallback.onConditionChange(singleItemBean,conditionBean);

                        lastClickItem = singleItemBean;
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

}
