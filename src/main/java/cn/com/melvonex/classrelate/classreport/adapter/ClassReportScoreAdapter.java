/*
 * Binds group score rows from a group name that is either two parts joined by a comma or equal to
 * the ungrouped label, showing group times, group number and score.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import android.view.View;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.GroupScoreListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ClassReportScoreAdapter extends BaseQuickAdapter<GroupScoreListBean, BaseViewHolder> {

    public ClassReportScoreAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupScoreListBean item) {
        // A name such as "A,B" shows A as the group times and B as the group number, and hides the
        // ungrouped label.
        if (item.getGroupName().contains(",")) {
            String[] strings = item.getGroupName().split(",");
            String groupTimes = strings[0];
            String groupNum = strings[1];
            helper.setText(R.id.tv_group_times, groupTimes);
            helper.setText(R.id.tv_group_num, groupNum);
            helper.setText(R.id.tv_group_score, item.getGroupScore());
            helper.setGone(R.id.tv_no_group, false);
            // The personal score icon and text appear only on the row whose times part equals the
            // group_time_first string; INVISIBLE keeps their space in the layout.
            if (BaseAppApplication.getAppApplication().getString(R.string.group_time_first).equals(groupTimes)) {
                helper.getView(R.id.point_image_view2).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_personal_score).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.point_image_view2).setVisibility(View.INVISIBLE);
                helper.getView(R.id.tv_personal_score).setVisibility(View.INVISIBLE);
            }
            // format_group_time is formatted with the list size, for example 4 for four items. The
            // row whose times part matches that result has the view hidden, and other rows show
            // it.
            if (String.format(BaseAppApplication.getAppApplication().getString(R.string.format_group_time), getData().size()).equals(groupTimes)) {
                helper.setGone(R.id.view, false);
            } else {
                helper.setGone(R.id.view, true);
            }
        } else if (item.getGroupName().equals(BaseAppApplication.getAppApplication().getString(R.string.un_group))) {
            helper.setText(R.id.tv_no_group, item.getGroupName());
            helper.setGone(R.id.tv_no_group, true);
            helper.setText(R.id.tv_group_times, "");
            helper.setText(R.id.tv_group_num, "");
            helper.setText(R.id.tv_group_score, "");
            helper.getView(R.id.point_image_view2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_personal_score).setVisibility(View.INVISIBLE);
            helper.setGone(R.id.view, false);
        }
    }
}
