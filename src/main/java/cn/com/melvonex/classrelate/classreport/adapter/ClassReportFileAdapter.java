/*
 * Binds a flat file list with the same fields as the sectioned file adapter and a similar
 * type-to-icon chain, but with no section heads, and passes clicks straight to the ClassFileLister
 * given through setListen. Unlike the sectioned adapter, it copies no week or date tip from a head
 * onto the clicked bean.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;
import cn.com.melvonex.common.config.FileTypeCode;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Flat file list using the same type codes as ClassFileAdapter. Here ZIP shares the file icon with
 * OFFICE, and VOICE shares the video icon with VIDEO.
 */
public class ClassReportFileAdapter extends BaseQuickAdapter<ClassCourceFileListBean, BaseViewHolder> {
    /**
     * The row handler reads this at click time with no null check, so setListen must be called
     * before rows are clicked.
     */
    private ClassFileLister lister;

    public ClassReportFileAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCourceFileListBean item) {
        helper.setText(R.id.father_text_view, item.getName());
        helper.setText(R.id.tv_time, item.getFileSize());
        // Creation time goes into tv_amount. Each branch below then calls setGone with true, which
        // in BaseViewHolder means visible, so the time is always shown.
        helper.setText(R.id.tv_amount, item.getCreateTime());
        // The file type is compared with the FileTypeCode constants in turn and the first match
        // picks the icon; a code that matches none of them gets the other icon.
        if (FileTypeCode.TXT == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_txt);
            helper.setGone(R.id.tv_amount, true);
        } else if (FileTypeCode.OFFICE == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_file);
            helper.setGone(R.id.tv_amount, true);
        } else if (FileTypeCode.ZIP == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_file);
            helper.setGone(R.id.tv_amount, true);
        } else if (FileTypeCode.IMG == item.getFileType()) {
            // Within type IMG, business type 4 is not singled out here and falls to the image
            // icon.
            helper.setGone(R.id.tv_amount, true);
            // Business type 1 gives the whiteboard icon, 2 the annotation icon and 6 the snapshot
            // icon, the same as in the sectioned adapter.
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
        } else if (FileTypeCode.VIDEO == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_video);
            helper.setGone(R.id.tv_amount, true);
        } else if (FileTypeCode.DOC == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_word);
            helper.setGone(R.id.tv_amount, true);
        } else if (FileTypeCode.PPT == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_ppt);
            helper.setGone(R.id.tv_amount, true);
        } else if (FileTypeCode.EXCEL == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_xls);
            helper.setGone(R.id.tv_amount, true);
        } else if (FileTypeCode.PDF == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_pdf);
            helper.setGone(R.id.tv_amount, true);
        } else if (FileTypeCode.VOICE == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_video);
            helper.setGone(R.id.tv_amount, true);
        } else if (FileTypeCode.FOLDER == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.ic_file);
            helper.setGone(R.id.tv_amount, true);
        } else {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_other);
            helper.setGone(R.id.tv_amount, true);
        }
        // The lambda is rebuilt on every bind, so a recycled row reports the bean it currently
        // shows.
        helper.itemView.setOnClickListener(view -> lister.onClick(helper, item));
    }

    /**
     * Replaces the listener for all rows, since each handler reads the field when clicked.
     */
    public void setListen(ClassFileLister listen) {
        lister = listen;
    }
}
