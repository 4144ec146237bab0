/*
 * Binds each group bean to a grid cell: it shows the bean's number text and picks a highlighted or
 * a normal circle background from its selected flag.
 */
package cn.com.melvonex.classrelate.groupinstruction.adapter;

import android.content.Context;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.adapter.CommonAdapter;
import cn.com.melvonex.common.adapter.ViewHolder;
import cn.com.melvonex.common.bean.GroupInstructionItemBean;

import java.util.List;

public class GroupInstructionAdapter extends CommonAdapter<GroupInstructionItemBean> {
    public GroupInstructionAdapter(Context context, List<GroupInstructionItemBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, GroupInstructionItemBean groupInstructionItemBean, int i) {
        holder.setText(R.id.group_num_text, groupInstructionItemBean.getGroupNum());
        // Both branches set the background, because a recycled cell would otherwise keep the
        // highlight from a previously selected bean.
        if (groupInstructionItemBean.isSelect()) {
            holder.setBackgroundRes(R.id.group_num_text, R.drawable.com_circle_down_bg);
        } else {
            holder.setBackgroundRes(R.id.group_num_text, R.drawable.com_circle_normal_bg);
        }
    }
}
