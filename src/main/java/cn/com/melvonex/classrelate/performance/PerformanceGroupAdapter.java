/*
 * Feeds group score items into a ViewPager2, one page per item, each inflated from a data-bound
 * layout. Every bind sets how the previous and next arrows look, based on the list size and the
 * page position. It also tells an AverageCallBack whether the group name view should show.
 */
package cn.com.melvonex.classrelate.performance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.databinding.ModuleClassGroupSingleScoreBinding;
import cn.com.melvonex.common.bean.co.GroupScoreItemBean;

import java.util.ArrayList;
import java.util.List;

public class PerformanceGroupAdapter extends RecyclerView.Adapter<PerformanceGroupHolder> {
    private List<GroupScoreItemBean> dataList = new ArrayList<>();
    /**
     * This callback is supplied by the hosting activity. It toggles a single view outside the
     * pager, so every bind sets that view's visibility.
     */
    private AverageCallBack callBack;

    public PerformanceGroupAdapter(AverageCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The list is stored as passed, without a copy, so later changes to it show through. The
     * caller must call notifyDataSetChanged once the adapter is attached.
     */
    public void setDataList(List<GroupScoreItemBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public PerformanceGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ModuleClassGroupSingleScoreBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.module_class_group_single_score, parent, false);
        return new PerformanceGroupHolder(binding);
    }

    @Override
    public void onBindViewHolder(PerformanceGroupHolder holder, int position) {
        GroupScoreItemBean groupScoreItemBean = dataList.get(position);
        holder.getBinding().setAdapterItem(groupScoreItemBean);
        // Both alphas are reset first because holders are recycled. Without this, a dimmed arrow
        // from a first or last page would carry over to a middle page.
        holder.getBinding().groupToLastImageView.setAlpha(1.0f);
        holder.getBinding().groupToNextImageView.setAlpha(1.0f);
        // A list of zero or one item has nowhere to swipe, so both arrows and the group name view
        // are hidden.
        if (dataList.size() <= 1) {
            holder.getBinding().groupToLastImageView.setVisibility(View.GONE);
            holder.getBinding().groupToNextImageView.setVisibility(View.GONE);
            callBack.modifyVisible(false);
        } else {
            holder.getBinding().groupToLastImageView.setVisibility(View.VISIBLE);
            holder.getBinding().groupToNextImageView.setVisibility(View.VISIBLE);
            callBack.modifyVisible(true);
        }
        // The arrow pointing past an end is dimmed to 0.3. With three items, position 0 dims the
        // previous arrow, position 2 dims the next arrow, and position 1 leaves both at full
        // opacity.
        if (dataList.size() > 1 && position == 0) {
            holder.getBinding().groupToLastImageView.setAlpha(0.3f);
        }
        if (dataList.size() > 1 && position == (dataList.size() - 1)) {
            holder.getBinding().groupToNextImageView.setAlpha(0.3f);
        }
        // This forces the new item into the views now rather than on the next frame, so a recycled
        // page does not briefly show the old item.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<GroupScoreItemBean> getDataList() {
        return dataList;
    }
}
