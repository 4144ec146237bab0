/*
 * RecyclerView adapter that shows one image per URL through GlideLoader and reports taps to an
 * optional listener. Each holder registers itself as its item's click handler. At tap time the
 * holder asks the adapter for its current position and for the listener, so a listener set after
 * the holders were built still receives clicks.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.glide.GlideLoader;

import java.util.ArrayList;

/**
 * 我的提问中一条提问所带的图片，按网址加载；点击时回调图片所在位置
 */
public class MyAskImageAdapter extends RecyclerView.Adapter<MyAskImageAdapter.ImageViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, so changes the caller makes to the list show up only after the caller
     * notifies the adapter.
     */
    private ArrayList<String> mUrls;
    private OnRecyclerViewItemClickListener listener;

    public MyAskImageAdapter(Context context, ArrayList<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.module_class_ask_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The position indexes mUrls directly, so the list must not shrink without a notify call.
        GlideLoader.loadUrl(mUrls.get(position), holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null URL list shows no items instead of failing.
        return mUrls == null ? 0 : mUrls.size();
    }

    /**
     * A non-static inner class, so it can read the adapter's current listener field.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ask_image_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The null check runs on every click, so taps made before a listener is set are
            // ignored.
            if (listener != null) {
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the item is
                // being removed, and the listener then receives -1.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
