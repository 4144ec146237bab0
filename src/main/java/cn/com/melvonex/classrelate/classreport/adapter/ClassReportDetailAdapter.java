/*
 * Binds course action rows, each into a NumPercentView that receives the action's count, total and
 * name.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import android.view.View;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.widget.NumPercentView;
import cn.com.melvonex.common.bean.co.CourseListActionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ClassReportDetailAdapter extends BaseQuickAdapter<CourseListActionBean, BaseViewHolder> {

    public ClassReportDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListActionBean item) {
        NumPercentView numPercentView = helper.itemView.findViewById(R.id.npv);
        // A zero total hides the whole row view instead of filling it. VISIBLE is set again in
        // this branch because a recycled view may have been hidden by an earlier item with a zero
        // total.
        if (item.getTotal() != 0) {
            numPercentView.setVisibility(View.VISIBLE);
            numPercentView.setProgressValue(item.getNum());
            numPercentView.setTotalValue(item.getTotal());
            numPercentView.setTitle(item.getName());
        } else {
            numPercentView.setVisibility(View.GONE);
        }
    }
}
