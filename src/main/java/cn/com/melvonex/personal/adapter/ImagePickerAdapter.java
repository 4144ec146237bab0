/*
 * Shows picked images in a RecyclerView, each with a delete button, and reports taps and deletions
 * through OnRecyclerViewItemClickListener. The adapter keeps the very list it is given, so a
 * delete removes the item from the caller's list before the listener is told.
 */
package cn.com.melvonex.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.personal.R;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private List<ImageItem> mData;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    private Context mContext;

    public void setOnItemClickListener(ImagePickerAdapter.OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void delBeanCallback(ImageItem imageItem,int position);
    }

    /**
     * Stores the reference, not a copy; null is allowed and yields an empty list.
     */
    public void setImages(List<ImageItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return mData;
    }

    /**
     * The context must be an Activity, because bind casts it for the image loader.
     */
    public ImagePickerAdapter(Context mContext, List<ImageItem> data) {
        this.mContext=mContext;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.module_person_picker_recycle_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private RelativeLayout mask_rl;
        private int clickPosition;
        private Button del_btn;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            mask_rl=itemView.findViewById(R.id.mask_rl);
            del_btn=itemView.findViewById(R.id.del_btn);
        }

        public void bind(final int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            mask_rl.setVisibility(View.VISIBLE);
            // Uses the loader set on the shared ImagePicker instance, so one must be configured
            // before any row binds.
            ImagePicker.getInstance().getImageLoader().displayImage((Activity)mContext,item.path, iv_img, 0, 0);
            // Kept for onClick, which reports the position this row had when it was last bound.
            clickPosition = position;
            del_btn.setOnClickListener(view -> {
                // After deleting, the listener gets the item and its bind-time position; e.g.
                // deleting B from [A, B, C] leaves [A, C] and reports (B, 1).
                mData.remove(item);
                notifyDataSetChanged();
                if (listener != null) listener.delBeanCallback(item,position);
            });
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onItemClick(v, clickPosition);
        }
    }
}
