/*
 * Lists pushed study items. Each row shows a title, time, creator, learning progress, a new badge,
 * a lock state and a horizontal strip of at most four file icons. onBindViewHolder gives the row's
 * inner RecyclerView a horizontal layout manager, a fresh list and a new ClassFileIvAdapter. It
 * then calls super, which runs convert, and convert fills that list from the item. The two fields
 * link these steps, so convert works on the inner adapter made for the same row just before.
 */
package cn.com.melvonex.classrelate.study.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.bean.PushFilesDTOListBean;
import cn.com.melvonex.classrelate.study.bean.PushStudentListBean;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * description：班级课件列表
 */
public class ClassFilesAdapter extends BaseQuickAdapter<PushStudentListBean, BaseViewHolder> {

    public ClassFilesAdapter(int layoutResId, @Nullable List<PushStudentListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Inner icon adapter of the row currently being bound. Each bind replaces it.
     */
    private ClassFileIvAdapter classFilesAdapter;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Only a row whose layout contains the recyclerView view gets a new inner adapter and
        // list.
        if (recyclerView != null) {
            LinearLayoutManager ms = new LinearLayoutManager(mContext);
            ms.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(ms);
            pushFilesDTOListBeans = new ArrayList<>();
            classFilesAdapter = new ClassFileIvAdapter(R.layout.module_class_study_files_iv_item, pushFilesDTOListBeans);
            // Every bind attaches the newly created adapter, which reads its own list.
            recyclerView.setAdapter(classFilesAdapter);
        }
        // super is called last because it runs convert, and convert writes into
        // pushFilesDTOListBeans and notifies classFilesAdapter, so both must belong to this row
        // first.
        super.onBindViewHolder(holder, positions);
    }

    /**
     * The list of the inner adapter created for the row being bound. convert clears and refills it
     * with the files of that row.
     */
    private List<PushFilesDTOListBean> pushFilesDTOListBeans = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, PushStudentListBean item) {

        helper.setText(R.id.tv_title, item.getContent());
        helper.setText(R.id.tv_time, DateUtils.getMMDDmmssTime(item.getCreateTime()));
        helper.setText(R.id.tv_creatorName, item.getCreatorName());
        ImageView imageView = helper.itemView.findViewById(R.id.lock_image_view);
        TextView tvClassTime = helper.itemView.findViewById(R.id.tv_title);

        // The lock icon shows and the title turns grey only when the item has ended and its time
        // flag is nonzero. Every other case hides the lock and uses the dark title colour. Both
        // are set on every bind because rows are recycled.
        if (item.isEnd()) {
            if (item.getIsTime() != 0) {
                imageView.setVisibility(View.VISIBLE);
                tvClassTime.setTextColor(BaseAppApplication.getAppApplication().getResources().getColor(R.color.color_999999));
            } else {
                imageView.setVisibility(View.GONE);
                tvClassTime.setTextColor(BaseAppApplication.getAppApplication().getResources().getColor(R.color.color_1F2330));
            }
        } else {
            imageView.setVisibility(View.GONE);
            tvClassTime.setTextColor(BaseAppApplication.getAppApplication().getResources().getColor(R.color.color_1F2330));
        }

        // The learning rate is filled into the already_learn_percent format string.
        helper.setText(R.id.tv_rate, String.format(BaseAppApplication.getAppApplication().getString(R.string.already_learn_percent), item.getRate()));

        // The list is cleared first so files from an earlier row do not remain in the strip.
        pushFilesDTOListBeans.clear();

        // Only the first four files go into the strip. For example, six files give subList(0, 4),
        // so four icons show. Five or fewer files are all added.
        if (item.getPushFilesDTOList().size() > 4) {
            pushFilesDTOListBeans.addAll(item.getPushFilesDTOList().subList(0, 4));
            classFilesAdapter.notifyDataSetChanged();
        } else {
            pushFilesDTOListBeans.addAll(item.getPushFilesDTOList());
            classFilesAdapter.notifyDataSetChanged();
        }

        // The new badge shows only when isNew equals 1. Any other value hides it.
        if (item.getIsNew() == 1) {
            helper.getView(R.id.tv_new).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_new).setVisibility(View.GONE);
        }

        // The count always shows the full number of files. Above four, it is prefixed with "...
        // ": six files show "...  " and then the format_total_number text with 6.
        if (item.getPushFilesDTOList().size() > 4) {
            helper.setText(R.id.tv_num, "...  " + String.format(BaseAppApplication.getAppApplication().getString(R.string.format_total_number), item.getPushFilesDTOList().size()));
        } else {
            helper.setText(R.id.tv_num, String.format(BaseAppApplication.getAppApplication().getString(R.string.format_total_number), item.getPushFilesDTOList().size()));
        }
    }
}
