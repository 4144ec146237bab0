/*
 * Binds an in-class attendance row with the teacher and class names, and reports taps on its
 * button to the owner through the child-click listener.
 */
package cn.com.melvonex.classrelate.study.adapter;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.InClassAttendCodeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyInClassDetailAdapter extends BaseQuickAdapter<InClassAttendCodeBean, BaseViewHolder> {

    public MyInClassDetailAdapter(int layoutResId, List<InClassAttendCodeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InClassAttendCodeBean item) {
        helper.setText(R.id.tv_inclass_teacher,item.getTeachName());
        helper.setText(R.id.tv_inclass_name,item.getTeachClassName());
        // addOnClickListener registers btn_inclass with BaseQuickAdapter, which reports its taps
        // through the OnItemChildClickListener together with the row position.
        helper.addOnClickListener(R.id.btn_inclass);
    }
}
