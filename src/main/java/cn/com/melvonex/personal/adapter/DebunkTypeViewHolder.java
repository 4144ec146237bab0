/*
 * Holds the single text view, content_text_view, that DebunkTypeAdapter colours and fills for each
 * debunk type row.
 */
package cn.com.melvonex.personal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.personal.R;

class DebunkTypeViewHolder  extends RecyclerView.ViewHolder{

    TextView textView;
    public DebunkTypeViewHolder(View itemView) {
        super(itemView);
        textView =itemView.findViewById(R.id.content_text_view);
    }
}
