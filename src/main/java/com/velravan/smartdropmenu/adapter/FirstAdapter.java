/*
 * Shows the first-level items of a ConditionBean as a tappable list and marks one item at a time
 * as selected. The constructor sets each item's starting selected flag. onBindViewHolder reads the
 * flag to pick the text color. A tap rewrites the flags, reports the chosen item through
 * firstMenuChange and redraws every row. Colors, sizes and the default-versus-remembered switch
 * all come from the shared attribute map. Each key read here without a null check must be present,
 * because a missing Integer fails when it is unboxed.
 */
package com.velravan.smartdropmenu.adapter;

import android.content.Context;
import android.util.Log;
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

public class FirstAdapter  extends RecyclerView.Adapter<FirstItemViewHolder> {
    private Context mContext;
    private List<SingleItemBean> dataList;
    private ConditonChangeListener mCallback;
    private ConditionBean conditionBean;
    private Map<String, Integer> mATTRS;
    /**
     * Item from the last tap that got through, compared by identity so that a second tap on the
     * same row is ignored. It starts null, so the first tap always goes through, even on an item
     * that is already selected by default.
     */
    private SingleItemBean lastClickItem;
    public FirstAdapter(Context context, ConditionBean conditionBean, Map<String, Integer> ATTRS, ConditonChangeListener mCallBack) {
        mContext = context;
        mATTRS = ATTRS;
        // Selection is reset only when the content type is not ONE_LIST_TYPE. For ONE_LIST_TYPE the
        // items keep whatever selected flags they already carry.
        if(conditionBean.getConditionContentType()!=ConditionBean.ONE_LIST_TYPE) {
            // A value of 1 makes the defaults win on every construction. Any other value keeps the
            // stored first result when there is one and falls back to the defaults when there is
            // none.
            if(mATTRS.get("condition_show_left_default")==1){
                //菜单每次都更新为默认值
                for (SingleItemBean item : conditionBean.getFirstReasonList()) {
                    if (item.isDefault()) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
            }else{
                //菜单保留上次点击的值
                if (conditionBean.getFirstResult() == null) {
                    for (SingleItemBean item : conditionBean.getFirstReasonList()) {
                        if (item.isDefault()) {
                            item.setSelected(true);
                        } else {
                            item.setSelected(false);
                        }
                    }
                }else{
                    for (SingleItemBean item : conditionBean.getFirstReasonList()) {
                        // Identity check: firstResult must be the very object held in this list.
                        // An equal copy matches nothing and leaves every item unselected.
                        if (item ==conditionBean.getFirstResult()) {
                            item.setSelected(true);
                        } else {
                            item.setSelected(false);
                        }
                    }
                }
            }

        }

        dataList = conditionBean.getFirstReasonList();
        this.conditionBean = conditionBean;
        mCallback = mCallBack;
    }

    @Override
    public FirstItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FirstItemViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_first_list, parent, false),
                mATTRS
        );
    }

    @Override
    public void onBindViewHolder(FirstItemViewHolder holder, final int position) {
        holder.contentView.setText(dataList.get(position).getName());
        if (dataList.get(position).isSelected()) {
            holder.contentView.setTextColor(mATTRS.get("textSelectedColor"));
        } else {
            holder.contentView.setTextColor(mATTRS.get("textUnSelectedColor"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lastClickItem==dataList.get(position)){
                    Log.e("TAG", "onClick1: 重复点击仅消失");
                    //重复点击
                    return;
                }
                SingleItemBean result = dataList.get(position);
                // firstMenuChange runs inside the loop, so when it is called the items after the
                // clicked one still carry their old flags. The full redraw happens only after the
                // loop ends.
                for(int i=0;i<dataList.size();i++){
                    if(result == dataList.get(i)){
                        //选中
                        dataList.get(i).setSelected(true);
                        mCallback.firstMenuChange(result,conditionBean);
                        lastClickItem = dataList.get(i);
                    }else{
                        dataList.get(i).setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }

        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. onBindViewHolder still expects a non-null list whenever the
        // count is above zero.
        return dataList == null ? 0 : dataList.size();
    }

}
