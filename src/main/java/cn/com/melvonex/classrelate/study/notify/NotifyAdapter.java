/*
 * Binds a mixed list of month header rows and notice rows into a RecyclerView, picking one of two
 * registered layouts by item type. Header rows show the year-month text, with a small top margin
 * when the header is the first item and a larger one otherwise. Content rows show the title, time,
 * a "role-name" author line and a read or unread icon with a red dot. Tapping a content row marks
 * an unread notice read, redraws the list and hands the notice to the NotifyItemClickListener
 * given to the constructor. Both branches cast each item to SingleNotice, so every entry must be
 * one.
 */
package cn.com.melvonex.classrelate.study.notify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.SingleNotice;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velravan.smartdropmenu.util.DeviceUtils;

import java.util.List;

public class NotifyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys that are registered with their layouts in the constructor and matched again
     * in the switch in convert.
     */
    private static final int HEADER_TYPE = 1;
    private static final int CONTENT_TYPE = 2;
    /**
     * Called on every content-row tap without a null check, so a null listener throws when a row
     * is tapped.
     */
    private NotifyItemClickListener listener;

    public NotifyAdapter(List<MultiItemEntity> data, NotifyItemClickListener itemClickListener) {
        super(data);
        this.listener = itemClickListener;
        addItemType(HEADER_TYPE, R.layout.module_class_notice_item_header);
        addItemType(CONTENT_TYPE, R.layout.module_class_notice_item_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case HEADER_TYPE:
                //分组标题
                helper.setText(R.id.ym_text_view, ((SingleNotice) item).getVoYearAndMonth());
                //第一个是隔得比较小，后边的要大点
                final View headerLayout = helper.itemView.findViewById(R.id.header_layout);
                // This cast only holds when header_layout is the item's root view, because only
                // the RecyclerView's direct children carry RecyclerView.LayoutParams.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) headerLayout.getLayoutParams();
                if (mData.size() > 0) {
                    // Reference comparison with the first data item: a header at position 0 gets 2
                    // adapt units of top margin, and every later month header gets 15.
                    if (item == mData.get(0)) {
                        layoutParams
                                .setMargins(0, DeviceUtils.getAdaptUnit(headerLayout.getContext(), 2),
                                        0, 0);
                    } else {
                        layoutParams
                                .setMargins(0, DeviceUtils.getAdaptUnit(headerLayout.getContext(), 15),
                                        0, 0);
                    }

                }

                // Both branches set the margin, so a recycled header view never keeps the spacing
                // from its previous position.
                headerLayout.setLayoutParams(layoutParams);
                break;
            case CONTENT_TYPE:
                helper.setText(R.id.title_text_view, ((SingleNotice) item).getTitle());
                helper.setText(R.id.time_name_text_view, ((SingleNotice) item).getVoMonthAndDay());
                // The author line is the role name and the name joined by a hyphen, for example
                // role "R" and name "N" give "R-N".
                helper.setText(R.id.author_name_text_view, ((SingleNotice) item).getRoleName() + "-" + ((SingleNotice) item).getName());
                // A fresh listener is attached on every bind, so a recycled row always reports its
                // current item.
                helper.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Only the first tap on an unread notice flips the flag and redraws the
                        // whole list to clear the dot, but the listener is called on every tap.
                        if (((SingleNotice) item).getIsRead() == 0) {
                            ((SingleNotice) item).setIsRead(1);
                            notifyDataSetChanged();
                        }
                        listener.click(((SingleNotice) item));
                    }
                });
                //notice_point_image_view 红点显示
                if (((SingleNotice) item).getIsRead() == 0) {
                    helper.setBackgroundRes(R.id.read_status_image_view, R.mipmap.ic_study_notice_mes);
                    helper.setVisible(R.id.notice_point_image_view, true);
                } else {
                    helper.setBackgroundRes(R.id.read_status_image_view, R.mipmap.ic_study_notice_mes_read);
                    helper.setVisible(R.id.notice_point_image_view, false);
                }
                break;
            default:
                break;
        }

    }

}
