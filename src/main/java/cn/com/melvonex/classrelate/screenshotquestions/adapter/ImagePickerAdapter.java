/*
 * RecyclerView adapter for a list of picked images. Tapping an item reports its position to the
 * listener, and each item's delete button removes that image from the list, rebinds every row and
 * reports the removed item.
 */
package cn.com.melvonex.classrelate.screenshotquestions.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private Context mContext;
    private List<ImageItem> mData;
    private LayoutInflater mInflater;


    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept by reference, so deletions made here show up in the caller's list, and
     * getImages returns that same list.
     */
    public void setImages(List<ImageItem> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return mData;
    }

    /**
     * The context is later cast to Activity for the image loader, so it must be an Activity.
     */
    public ImagePickerAdapter(Context context, List<ImageItem> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.module_class_screenshot_recycle_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int clickPosition;
        private ImageView iv_img;
        private RelativeLayout mask_rl;
        private Button del_btn;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            mask_rl = itemView.findViewById(R.id.mask_rl);
            del_btn = itemView.findViewById(R.id.del_btn);
        }

        /**
         * The position is recorded at bind time for clicks. After a delete, notifyDataSetChanged
         * rebinds every holder, so the recorded positions match the shorter list again.
         */
        public void bind(final int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            mask_rl.setVisibility(View.VISIBLE);
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);//显示图片
            //当前的位置
            clickPosition = position;

            del_btn.setOnClickListener(view -> {
                // The item is removed by object rather than by index, and the callback gets the
                // position it had when bound; for example, deleting the second of three images
                // reports position 1.
                mData.remove(item);
                notifyDataSetChanged();
                if (listener != null) listener.delBeanCallback(item, position);
            });

        }


        @Override
        public void onClick(View v) {
            // No click is reported while no listener is set.
            if (listener != null) listener.onItemClick(v, clickPosition);
        }

    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
        void delBeanCallback(ImageItem bean, int position);
    }
}
