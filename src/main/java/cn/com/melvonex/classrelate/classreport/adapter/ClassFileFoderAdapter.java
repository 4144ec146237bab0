/*
 * Binds a flat list of file beans whose icon depends only on the business type, and reports clicks
 * with the row position to a ClassFileFoldeLister given through setListen.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import android.view.View;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassFileFoderAdapter extends BaseQuickAdapter<ClassCourceFileListBean, BaseViewHolder> {
    private ClassFileFoldeLister lister;

    public ClassFileFoderAdapter(int layoutResId, List<ClassCourceFileListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCourceFileListBean item) {
        helper.setText(R.id.father_text_view, item.getName());
        helper.setText(R.id.tv_time, item.getFileSize());
        // In BaseViewHolder, setGone with true makes the view visible, so creation time is always
        // shown here.
        helper.setGone(R.id.tv_amount, true);
        helper.setText(R.id.tv_amount, item.getCreateTime());
        // Unlike the sectioned adapter, this one never checks the file type, and business type 4
        // shares the annotation icon with type 2; any other value gets the plain image icon.
        if (1 == item.getFileBusinessType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_whiteboard);
        } else if (2 == item.getFileBusinessType()
                || 4 == item.getFileBusinessType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_annotation);
        } else if (6 == item.getFileBusinessType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_snapshoot);
        } else {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_image);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder when the row is clicked, not when it is
                // bound.
                LogUtils.d("position:" + helper.getPosition());
                getParentPosition(item);
                lister.onClick(helper, item, helper.getPosition());
            }
        });
    }

    public void setListen(ClassFileFoldeLister listen) {
        lister = listen;
    }
}
