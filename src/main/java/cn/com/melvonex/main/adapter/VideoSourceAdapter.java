/*
 * Renders each live video source as a text row, styled bold green when selected and plain
 * otherwise. A tap makes the tapped bean the only selected one, reports it through
 * ViewSourceClickCall, and redraws the list. Tapping a row that is already selected calls back
 * nothing and skips the redraw.
 */
package cn.com.melvonex.main.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.SingleLiveBean;
import cn.com.melvonex.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 视频源列表 adapter
 */
public class VideoSourceAdapter extends BaseQuickAdapter<SingleLiveBean, BaseViewHolder> {
    /**
     * Receives the newly selected bean; it is called only when selection actually changes.
     */
    private ViewSourceClickCall mViewSourceClickCall;

    public VideoSourceAdapter(List<SingleLiveBean> data, ViewSourceClickCall viewSourceClickCall) {
        super(R.layout.module_main_item_video_source, data);
        mViewSourceClickCall = viewSourceClickCall;
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleLiveBean item) {
        TextView itemView = helper.getView(R.id.video_source_name_text_view);
        if (item.isSelected()) {
            itemView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_38C3A1));
            itemView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            itemView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_99ffffff));
            itemView.setTypeface(Typeface.DEFAULT);
        }
        itemView.setText(item.getLiveViewName());

        // The listener captures this row's bean and compares it by reference against every entry
        // in the adapter's data.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                for (SingleLiveBean bean : getData()) {
                    if (bean == item) {
                        // Returning early skips both the callback and notifyDataSetChanged; beans
                        // earlier in the list have already been set unselected by then.
                        if (bean.isSelected()) {
                            return;
                        } else {
                            bean.setSelected(true);
                            // The callback runs mid-loop, before later beans are deselected and
                            // before the redraw.
                            mViewSourceClickCall.onClick(item);
                        }
                    } else {
                        bean.setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }
}
