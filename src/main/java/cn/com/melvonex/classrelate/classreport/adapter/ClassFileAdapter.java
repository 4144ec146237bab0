/*
 * Binds a sectioned list of course files, where date heads sit between file rows and the base
 * adapter uses each bean's isHeader flag to choose convertHead or convert. Heads show the date tip
 * and week, and rows show name, size, creation time and an icon chosen from the file type. A row
 * click walks the adapter data back to that row's head, copies its week and date tip onto the row
 * bean, and passes the bean to the ClassFileLister given through setListen, which must be set
 * before any click.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import android.view.View;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;
import cn.com.melvonex.common.config.FileTypeCode;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassFileAdapter extends BaseSectionQuickAdapter<ClassCourceFileListBean, BaseViewHolder> {
    /**
     * Receives row clicks; the click handler in convert calls it with no null check, so setListen
     * has to run first.
     */
    private ClassFileLister lister;
    /**
     * Holds the head most recently bound by convertHead. Row clicks look up their own section head
     * in the data when clicked.
     */
    private ClassCourceFileListBean courseFileListBean;

    /**
     * layoutResId inflates file rows and sectionHeadResId inflates heads; data holds both kinds in
     * display order, and findHead relies on each head coming before the rows it groups.
     */
    public ClassFileAdapter(int layoutResId, int sectionHeadResId, List<ClassCourceFileListBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ClassCourceFileListBean item) {
        helper.setText(R.id.resource_item_day, item.getDateTip());
        helper.setText(R.id.resource_item_week, item.getWeek());
        courseFileListBean = item;

    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCourceFileListBean item) {
        // File size goes into tv_time and creation time into tv_amount.
        helper.setText(R.id.father_text_view, item.getName());
        helper.setText(R.id.tv_time, item.getFileSize());
        helper.setText(R.id.tv_amount, item.getCreateTime());
        // File type codes TXT to FOLDER each pick an icon, and any other code gets the generic icon.
        // tv_amount is made visible in every branch.
        if (FileTypeCode.TXT == item.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_txt);
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
        } else if (FileTypeCode.OFFICE == item.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_file);
        } else if (FileTypeCode.ZIP == item.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_zip);
        } else if (FileTypeCode.IMG == item.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            // For type IMG the business type picks the icon: 1 whiteboard, 2 annotation, 6
            // snapshot. Any other value gets the plain image icon.
            if (1 == item.getFileBusinessType()) {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_whiteboard);
            } else if (2 == item.getFileBusinessType()) {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_annotation);
            } else if (6 == item.getFileBusinessType()) {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_snapshoot);
            } else {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_image);
            }
        } else if (FileTypeCode.VIDEO == item.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_video);
        } else if (FileTypeCode.DOC == item.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_word);
        } else if (FileTypeCode.PPT == item.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_ppt);
        } else if (FileTypeCode.EXCEL == item.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_xls);
        } else if (FileTypeCode.PDF == item.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_pdf);
        } else if (FileTypeCode.VOICE == item.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_audio);
        } else if (FileTypeCode.FOLDER == item.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.ic_file);
        } else {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_other);
        }

        // A new listener is set on every bind, so a recycled row view reports the item it
        // currently shows, which this closure captures.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies week and date tip from the row's section head onto the item itself, so the
                // listener receives them on the bean. This changes the list item.
                ClassCourceFileListBean head = findHead(item);
                // When no head is found, the bean keeps whatever week and date tip it already had.
                if (head != null) {
                    item.setWeek(head.getWeek());
                    item.setDateTip(head.getDateTip());
                }
                lister.onClick(helper, item);
            }
        });
    }

    /**
     * Replaces any earlier listener; rows that are already bound use the new one at their next
     * click, because the handler reads the field at click time.
     */
    public void setListen(ClassFileLister listen) {
        lister = listen;
    }

    /**
     * Scans the data from the start and keeps the last head seen until it reaches the item,
     * compared by identity rather than equals. For data [H1, a, b, H2, c], findHead(c) gives H2
     * and findHead(a) gives H1. It returns null when no head comes before the item, and if the
     * item is not in the data at all it returns the last head in the list.
     */
    private ClassCourceFileListBean findHead(ClassCourceFileListBean item) {
        ClassCourceFileListBean head = null;
        for (ClassCourceFileListBean bean : getData()) {
            if (bean == item) {
                break;
            }
            if (bean.isHeader) {
                head = bean;
            }
        }
        return head;
    }
}
