/*
 * Binds a sectioned list of courses: heads show date and week, rows show course name and start
 * time, and clicks on complete rows go to a ClassReportLister given through setLister.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import android.view.View;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.ClassCourceLListBean;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassReportAdapter extends BaseSectionQuickAdapter<ClassCourceLListBean, BaseViewHolder> {
    private ClassReportLister lister;

    public ClassReportAdapter(int layoutResId, int sectionHeadResId, List<ClassCourceLListBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ClassCourceLListBean item) {
        helper.setText(R.id.resource_item_day, item.getDate());
        helper.setText(R.id.resource_item_week, item.getWeek());
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCourceLListBean item) {
        if (item.getCourseName() != null && item.getStartTimeTip() != null) {
            helper.setText(R.id.father_text_view, item.getCourseName());
            helper.setText(R.id.tv_time, item.getStartTimeTip());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lister is read at click time, so setLister must run before the first
                    // click.
                    lister.onclick(helper, item);
                }
            });
        } else {
            // A row missing either value is blanked and its click listener removed, so a recycled
            // view shows no stale text and does not report an earlier course.
            helper.setText(R.id.father_text_view, "");
            helper.setText(R.id.tv_time, "");
            helper.itemView.setOnClickListener(null);
        }
    }

    public void setLister(ClassReportLister lister) {
        this.lister = lister;
    }
}
