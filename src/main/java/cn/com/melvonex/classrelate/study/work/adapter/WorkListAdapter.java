/*
 * BaseQuickAdapter that binds each WorkBean to a work-list row showing name, teacher, end time and
 * a status label. convert fills the row and calls getStatusText, which maps the numeric submit
 * status to a string resource id.
 */
package cn.com.melvonex.classrelate.study.work.adapter;

import androidx.annotation.Nullable;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.WorkBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 作业列表：作业名称、布置老师、截止时间和提交状态
 */
public class WorkListAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

    public WorkListAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        helper.setText(R.id.tv_work_name, item.getHomeworkName());
        helper.setText(R.id.tv_work_teacher, item.getTeacherName());
        // The end time is appended directly after the localized label; no separator is added here.
        helper.setText(R.id.tv_work_endtime, mContext.getString(R.string.class_work_endtimestr) + item.getEndTimeStr());
        // setText receives a string resource id here, and the view holder resolves it to text.
        helper.setText(R.id.tv_work_status, getStatusText(item));
    }

    /**
     * 提交状态：2 已提交，3 待批阅，4 及以上已批阅（WorkDetailActivity 以 4 及以上为老师已批阅），
     * 其余为未提交
     */
    private int getStatusText(WorkBean item) {
        // Checks run from high to low, so any value of 4 or above, such as 5, maps to reviewed.
        // Values of 0 or 1, or negative ones, fall through to not submitted.
        int status = item.getSubmitStatus();
        if (status >= 4) {
            return R.string.class_work_isread;
        } else if (status == 3) {
            return R.string.class_work_waitscore;
        } else if (status == 2) {
            return R.string.class_work_issubmit;
        }
        return R.string.class_work_nosubmit;
    }
}
