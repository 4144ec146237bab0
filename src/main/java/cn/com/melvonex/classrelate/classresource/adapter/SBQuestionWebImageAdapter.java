/*
 * RecyclerView adapter that shows a student's submitted image files as a grid of image cells.
 * setImages copies the given list, or substitutes one blank entry when it is null or empty, so at
 * least one cell is always shown. Each cell chooses its look at bind time from the submit and type
 * flags. With submit 1 and type 0 it loads the file URL and becomes clickable, reporting its
 * position to the optional listener. Otherwise it shows a fixed placeholder picture.
 */
package cn.com.melvonex.classrelate.classresource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.classbean.StudentFileInfoDTO;
import cn.com.melvonex.common.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class SBQuestionWebImageAdapter extends RecyclerView.Adapter<SBQuestionWebImageAdapter.SelectedPicViewHolder> {
    private List<StudentFileInfoDTO> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnRecyclerViewItemClickListener listener;
    /**
     * Read only in bind. Real images are loaded only when this is 0 and submit is 1.
     */
    private int type;
    /**
     * 1 means the answer was submitted. Any other value shows the unsubmitted placeholder whatever
     * type is.
     */
    private int submit;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<StudentFileInfoDTO> data) {
        if (data != null && data.size() > 0) {
            // Copies the caller's list, so later changes to it do not reach the adapter until
            // setImages is called again.
            mData = new ArrayList<>(data);
        } else {
            // A null or empty list becomes one blank entry, so getItemCount returns 1 and a single
            // placeholder cell still appears.
            mData = new ArrayList<>();
            mData.add(new StudentFileInfoDTO());
        }
        notifyDataSetChanged();
    }

    public List<StudentFileInfoDTO> getImages() {
        return mData;
    }

    public SBQuestionWebImageAdapter(Context context, List<StudentFileInfoDTO> list, int type, int submit) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // setImages runs before type and submit are assigned. This is fine because neither is read
        // until a cell is bound.
        setImages(list);
        this.type = type;
        this.submit = submit;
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
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        /**
         * Assigned only in the clickable branch. It holds the position captured at the last bind
         * of this holder.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            // Checks submit first. Type only chooses between the real image and the unanswered
            // picture once the answer is submitted.
            if (submit == 1) {
                if (type == 0) {
                    itemView.setOnClickListener(this);
                    GlideLoader.loadUrl(mData.get(position).getFileUrl(), iv_img);
                    clickPosition = position;
                } else {
                    iv_img.setBackgroundResource(R.mipmap.answer_pic_unanswer);
                }
            } else {
                iv_img.setBackgroundResource(R.mipmap.answer_pic_unsubmit);
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks on loaded images are ignored.
            if (listener != null) {
                listener.onWebItemClick(v, clickPosition);
            }

        }
    }

    public interface OnRecyclerViewItemClickListener {

        void onWebItemClick(View v, int position);

    }
}
