/*
 * Shows a three-level expandable tree. Parent nodes are ClassTalkBean items. Child nodes are
 * ClassTalkChildrenBean items, each either a node or a wrapper around one file. Grandchild rows
 * are HandoutDTOListBean files. convert draws each row according to its item type. Taps on parent
 * and child nodes call the base adapter's expand and collapse, and taps on file rows pass their
 * HandoutDTOListBean to the listener given to setClassTalkClickListener. Before a parent is
 * expanded, the parent opened last by a tap is collapsed, using its position kept in a field.
 * setSonItemView draws file rows for both file-carrying children and grandchildren.
 */
package cn.com.melvonex.classrelate.study.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.bean.ClassTalkBean;
import cn.com.melvonex.classrelate.study.bean.ClassTalkChildrenBean;
import cn.com.melvonex.classrelate.study.bean.HandoutDTOListBean;
import cn.com.melvonex.common.bean.RemarkBean;
import cn.com.melvonex.common.config.FileTypeCode;
import cn.com.melvonex.common.util.GsonUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ClassTalkFatherAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Item types that items return from getItemType. The constructor registers a layout for each
     * of them.
     */
    public static final int TYPE_SON = 1;
    public static final int TYPE_FATHER = 2;
    public static final int TYPE_GRAND_SON = 3;

    public ClassTalkFatherAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_FATHER, R.layout.module_class_talk_father_item);
        addItemType(TYPE_SON, R.layout.module_class_talk_son_item);
        addItemType(TYPE_GRAND_SON, R.layout.module_class_talk_grandson_item);
    }

    /**
     * True while the parent recorded in position was opened by a tap and has not been closed by a
     * tap on it.
     */
    private boolean hasOpen = false;
    private boolean childrenHasOpen = false;
    /**
     * Adapter position of the parent last expanded by a tap. It is collapsed before another parent
     * is expanded.
     */
    private int position = 0;
    private int childPosition = 0;
    /**
     * The first tap that expands a parent also collapses position 0, once. After that this flag
     * stays false.
     */
    private boolean isFirstItem = true;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each case casts the item to the bean class of its type, so an item's class must match
        // the type it reports.
        switch (item.getItemType()) {
            case TYPE_FATHER:
                ClassTalkBean classTalkBean = (ClassTalkBean) item;
                //父节点名称
                helper.setText(R.id.father_text_view, classTalkBean.getName());
                //是否有子节点
                if (classTalkBean.getChildren() != null && classTalkBean.getChildren().size() > 0) {
                    // setGone(id, true) makes the arrow visible, so the arrow shows only for a
                    // parent with at least one child.
                    helper.setGone(R.id.arrow_image_view, true);
                } else {
                    helper.setGone(R.id.arrow_image_view, false);
                }

                if (classTalkBean.isExpanded()) {
                    helper.setImageResource(R.id.arrow_image_view, R.mipmap.ic_study_ketang_highlight);
                } else {
                    helper.setImageResource(R.id.arrow_image_view, R.mipmap.ic_study_ketang_default);
                }

                // A new listener is set on every bind, so the tap acts on the bean bound most
                // recently to this row.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = helper.getAdapterPosition();
                        ClassTalkBean item = (ClassTalkBean) getData().get(0);
                        // Tapping an open parent collapses it. Tapping a closed parent first
                        // collapses the parent recorded in position (and position 0 on the first
                        // expansion), then expands this one.
                        if (classTalkBean.isExpanded()) {
                            collapse(adapterPosition);

                            hasOpen = false;
                        } else {
                            if (hasOpen) {
                                collapse(position);
                            }
                            if (isFirstItem) {
                                collapse(0);
                                isFirstItem = false;
                            }

                            // The position is read again here rather than reusing adapterPosition,
                            // because the collapses above can remove rows before this one and
                            // shift it.
                            expand(helper.getAdapterPosition());
                            position = helper.getAdapterPosition();
                            hasOpen = true;
                        }

                    }
                });
                break;

            case TYPE_SON:
                final ClassTalkChildrenBean classTalkChildrenBean = (ClassTalkChildrenBean) item;

                // A child that carries a file is drawn as a file row, with the node layout hidden.
                // Otherwise it is drawn as a named node that can be expanded.
                if (classTalkChildrenBean.getHandoutDTOListBean() != null) {
                    helper.setGone(R.id.rl_node, false);
                    helper.setGone(R.id.rl_file, true);
                    setSonItemView(classTalkChildrenBean.getHandoutDTOListBean(), helper);
                } else {
                    helper.setGone(R.id.rl_node, true);
                    helper.setGone(R.id.rl_file, false);
                    helper.setText(R.id.father_text_view, classTalkChildrenBean.getName());

                    // The arrow shows only when the node has at least one handout. Its image
                    // follows the expanded state.
                    if (classTalkChildrenBean.getHandoutDTOList() != null && classTalkChildrenBean.getHandoutDTOList().size() > 0) {
                        helper.getView(R.id.arrow_image_view).setVisibility(View.VISIBLE);

                        if (classTalkChildrenBean.isExpanded()) {
                            helper.setImageResource(R.id.arrow_image_view, R.mipmap.ic_study_ketang_highlight);
                        } else {
                            helper.setImageResource(R.id.arrow_image_view, R.mipmap.ic_study_ketang_default);
                        }
                    } else {
                        helper.getView(R.id.arrow_image_view).setVisibility(View.GONE);
                    }

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int adapterPosition = helper.getAdapterPosition();

                            // Child nodes toggle on their own and do not close other children.
                            if (classTalkChildrenBean.isExpanded()) {
                                collapse(adapterPosition);
                                childrenHasOpen = false;
                            } else {
                                expand(helper.getAdapterPosition());
                                childPosition = helper.getAdapterPosition();
                                childrenHasOpen = true;
                            }

                        }
                    });
                }

                break;

            case TYPE_GRAND_SON:
                HandoutDTOListBean handoutDTOListBean = (HandoutDTOListBean) item;
                setSonItemView(handoutDTOListBean, helper);

                break;

            default:
                break;
        }
    }

    /**
     * Fills a file row. tv_amount shows the creation time string and tv_time shows the file size.
     */
    private void setSonItemView(HandoutDTOListBean handoutDTOListBean, BaseViewHolder helper) {
        helper.setText(R.id.son_text_view, handoutDTOListBean.getFileName());
        helper.setText(R.id.tv_amount, handoutDTOListBean.getCreateTimeStr());
        helper.setText(R.id.tv_time, handoutDTOListBean.getFileSize());

        // The file type is compared with the FileTypeCode constants in order, and the first match
        // picks the icon. An unmatched type gets the generic icon. tv_amount is made visible in
        // every branch.
        if (FileTypeCode.TXT == handoutDTOListBean.getFileType()) {
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_txt);
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
        } else if (FileTypeCode.OFFICE == handoutDTOListBean.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_file);
        } else if (FileTypeCode.ZIP == handoutDTOListBean.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_zip);
        } else if (FileTypeCode.IMG == handoutDTOListBean.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            if (1 == handoutDTOListBean.getFileType()) {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_whiteboard);
            } else if (2 == handoutDTOListBean.getFileType()) {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_annotation);
            } else if (6 == handoutDTOListBean.getFileType()) {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_snapshoot);
            } else {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_image);
            }
        } else if (FileTypeCode.VIDEO == handoutDTOListBean.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            // The same remark rule as the icon adapters: the interactive video icon only for a
            // non-empty remark that parses and has a nonzero interactive flag.
            RemarkBean remarkBean = GsonUtils.jsonToBean(handoutDTOListBean.getRemark(), RemarkBean.class);
            if (!TextUtils.isEmpty(handoutDTOListBean.getRemark()) && remarkBean != null && remarkBean.getIsInteractiveVideo() != 0) {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.ic_video_jiaohu);
            } else {
                helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_video);
            }
        } else if (FileTypeCode.DOC == handoutDTOListBean.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_word);
        } else if (FileTypeCode.PPT == handoutDTOListBean.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_ppt);
        } else if (FileTypeCode.EXCEL == handoutDTOListBean.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_xls);
        } else if (FileTypeCode.PDF == handoutDTOListBean.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_pdf);
        } else if (FileTypeCode.VOICE == handoutDTOListBean.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_audio);
        } else if (FileTypeCode.FOLDER == handoutDTOListBean.getFileType()) {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.ic_file);
        }else {
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.point_image_view, R.mipmap.class_ic_other);
        }

        // The click listener is called without a null check, so setClassTalkClickListener must be
        // called before a file row can be tapped.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classTalkClickListener.onClick(handoutDTOListBean);
            }
        });

    }

    /**
     * Sets the receiver for taps on file rows, whether those rows are children or grandchildren.
     */
    public void setClassTalkClickListener(OnClassTalkClickListener classTalkClickListener) {
        this.classTalkClickListener = classTalkClickListener;
    }

    private OnClassTalkClickListener classTalkClickListener;

    /**
     * Receives the file bean of the tapped file row.
     */
    public interface OnClassTalkClickListener {
        void onClick(HandoutDTOListBean handoutDTOListBean);
    }
}
