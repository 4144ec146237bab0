package cn.com.melvonex.classrelate.classreport.adapter;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Flat file list using the same type codes as ClassFileAdapter. Here 103 shares the file icon with
 * 102, and 110 shares the video icon with 105.
 */
public class ClassReportFileAdapter extends BaseQuickAdapter<ClassCourceFileListBean, BaseViewHolder> {
    private ClassFileLister lister;

    public ClassReportFileAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCourceFileListBean item) {
        helper.setText(R.id.father_text_view, item.getName());
        helper.setText(R.id.tv_time, item.getFileSize());
        helper.setText(R.id.tv_amount, item.getCreateTime());
        if (101 == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_txt);
            // setGone with true makes tv_amount VISIBLE. Every branch below does the same.
            helper.setGone(R.id.tv_amount, true);
        } else if (102 == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_file);
            helper.setGone(R.id.tv_amount, true);
        } else if (103 == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_file);
            helper.setGone(R.id.tv_amount, true);
        } else if (104 == item.getFileType()) {
            // Within type 104, business type 4 is not singled out here and falls to the image
            // icon.
            helper.setGone(R.id.tv_amount, true);
            if (1 == item.getFileBusinessType()) {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_whiteboard);
            } else if (2 == item.getFileBusinessType()) {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_annotation);
            } else if (6 == item.getFileBusinessType()) {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_snapshoot);
            } else {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_image);
                helper.setGone(R.id.tv_amount, true);
            }
        } else if (105 == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_video);
            helper.setGone(R.id.tv_amount, true);
        } else if (106 == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_word);
            helper.setGone(R.id.tv_amount, true);
        } else if (107 == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_ppt);
            helper.setGone(R.id.tv_amount, true);
        } else if (108 == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_xls);
            helper.setGone(R.id.tv_amount, true);
        } else if (109 == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_pdf);
            helper.setGone(R.id.tv_amount, true);
        } else if (110 == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_video);
            helper.setGone(R.id.tv_amount, true);
        } else if (111 == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.ic_file);
            helper.setGone(R.id.tv_amount, true);
        } else {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_other);
            helper.setGone(R.id.tv_amount, true);
        }
        // setListen must have been called before a row is clicked.
        helper.itemView.setOnClickListener(view -> lister.onClick(helper, item));
    }

    public void setListen(ClassFileLister listen) {
        lister = listen;
    }
}
