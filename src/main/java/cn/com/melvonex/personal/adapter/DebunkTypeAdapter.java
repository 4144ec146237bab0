/*
 * Shows a single-choice list of debunk types read from a string array resource, colouring the
 * chosen row differently from the rest. The constructor turns each array entry into a bean whose
 * value is its index. A row click clears every selection, marks that bean, reports it through the
 * callback and redraws the whole list.
 */
package cn.com.melvonex.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.personal.R;
import cn.com.melvonex.personal.bean.DebunkTypeBean;
import cn.com.melvonex.personal.callback.DebunkTypeChangeCallback;

import java.util.ArrayList;
import java.util.List;

public class DebunkTypeAdapter extends RecyclerView.Adapter<DebunkTypeViewHolder> {

    private Context mContext;
    private DebunkTypeChangeCallback mCallback;
    private List<DebunkTypeBean> dataList=new ArrayList<>();

    public DebunkTypeAdapter(Context context,DebunkTypeChangeCallback callback){
        this.mContext=context;
        this.mCallback=callback;
        dataList.clear();
        String[] array = mContext.getResources().getStringArray(R.array.debunk_type_array);
        for (int i = 0; i < array.length; i++) {
            DebunkTypeBean bean=new DebunkTypeBean();
            bean.setSelected(false);
            bean.setShowName(array[i]);
            // The value is the array index, so entries {"A","B","C"} give values 0, 1 and 2;
            // reordering the resource changes the values that are reported.
            bean.setValue(i);
            dataList.add(bean);
        }

    }

    @Override
    public DebunkTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.module_person_item_debunk_type,parent,false);
        return new DebunkTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DebunkTypeViewHolder holder, int position) {
        DebunkTypeBean bean=dataList.get(position);
        if(bean.isSelected()){
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.color_3eb296));
        }else{
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        holder.textView.setText(bean.getShowName());
        // The callback runs on every click, so the adapter needs a non-null one;
        // notifyDataSetChanged then repaints both the old and the new selection colours.
        holder.itemView.setOnClickListener(view -> {
            for (DebunkTypeBean bean1 : dataList) {
                bean1.setSelected(false);
            }
            bean.setSelected(true);
            mCallback.onDebunkChange(bean);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
