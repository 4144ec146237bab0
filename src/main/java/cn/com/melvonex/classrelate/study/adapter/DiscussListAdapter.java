/*
 * Binds one discussion-topic row: the creator's circular avatar, name and time, a pin label, the
 * topic title with an elite badge, a new-marker, the creator's role or status, up to two attached
 * files with a more-indicator, the linked course names, and browse, reply and last-reply figures.
 * BaseQuickAdapter calls convert for each position and passes in a recycled holder. For that
 * reason most branches below set a view's visibility or content in both directions, not only when
 * a condition holds. File icons and readable sizes come from DiscussListAdapterUtil.
 */
package cn.com.melvonex.classrelate.study.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.CourseListBean;
import cn.com.melvonex.common.bean.StudyDiscussListBean;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.util.DateUtils;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class DiscussListAdapter extends BaseQuickAdapter<StudyDiscussListBean, com.chad.library.adapter.base.BaseViewHolder> {
    public DiscussListAdapter(int layoutResId, List<StudyDiscussListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, StudyDiscussListBean item) {
        ImageView headerImg = helper.getView(R.id.item_header);
        TextView nameTv = helper.getView(R.id.item_dis_name);
        TextView timeTv = helper.getView(R.id.item_dis_time);
        ImageView topImg = helper.getView(R.id.item_label_top);
        TextView titleTv = helper.getView(R.id.item_dis_title);
        TextView newTv = helper.getView(R.id.item_dis_new);
        TextView typeTv = helper.getView(R.id.item_dis_type);

        //设置圆形
        RequestOptions myOptions = new RequestOptions().centerCrop().circleCrop()
                .placeholder(R.mipmap.personal_icon_default);
        //加载图片  采用Glide
        GlideApp.with(mContext).
                load(item.getPhoto())
                .apply(myOptions.error(R.mipmap.personal_icon_default))
                .into(headerImg);

        nameTv.setText(item.getCreatorName());
        timeTv.setText(item.getCreateTime());
        // A top value of 1 shows the pin label; any other value hides it.
        if (item.getTop() == 1)
            topImg.setVisibility(View.VISIBLE);
        else
            topImg.setVisibility(View.GONE);

        titleTv.setText(item.getTopic());

        if (item.getElite() == 1) { //0: 非精华 1：精华
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first; 10 px of padding separates the badge from the title text.
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.study_discuss_label_marrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTv.setCompoundDrawablePadding(10);
            titleTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Padding and drawables are cleared here because the TextView may come from a recycled
            // row that showed the badge.
            titleTv.setCompoundDrawablePadding(0);
            titleTv.setCompoundDrawables(null, null, null, null);
        }

        if (item.getIsNew() == 1)
            newTv.setVisibility(View.VISIBLE);
        else
            newTv.setVisibility(View.GONE);

        // A status of 0 shows the role (1 student, 2 teacher, 3 assistant, 4 left the class); any
        // other status shows the unregistered text instead of a role.
        if (item.getStatus() == 0) {
            switch (item.getRole()) {
                case 1://学生
                    typeTv.setText(BaseAppApplication.getAppApplication().getString(R.string.student_str));
                    break;
                case 2://老师
                    typeTv.setText(BaseAppApplication.getAppApplication().getString(R.string.teacher_str));
                    break;
                case 3://助教
                    typeTv.setText(BaseAppApplication.getAppApplication().getString(R.string.assistant_str));
                    break;
                case 4://已离班
                    typeTv.setText(BaseAppApplication.getAppApplication().getString(R.string.already_leave_str));
                    break;
            }
        } else
            typeTv.setText(BaseAppApplication.getAppApplication().getString(R.string.already_unresigst));

        // At most two files are drawn: 0 hides both slots and the more-indicator, 1 fills slot
        // one, 2 fills both, and 3 or more fills both from the first two entries and shows the
        // more-indicator. A null list is handled like an empty one.
        if (item.getCommentFileDTOList() != null) {
            int size = item.getCommentFileDTOList().size();
            if (size == 0) {
                helper.getView(R.id.item_file1_layout).setVisibility(View.GONE);
                helper.getView(R.id.item_file2_layout).setVisibility(View.GONE);
                helper.getView(R.id.item_more_tv).setVisibility(View.GONE);
            } else if (size == 1) {
                helper.getView(R.id.item_file1_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_file2_layout).setVisibility(View.GONE);
                helper.getView(R.id.item_more_tv).setVisibility(View.GONE);
                // getSize() must hold plain digits, because
                // Long.parseLong throws NumberFormatException on anything else, including null.
                PlatformFileBean platformFileBean = item.getCommentFileDTOList().get(0);
                helper.getView(R.id.item_file1_index).setBackgroundResource(DiscussListAdapterUtil.getResIdBySuffix(platformFileBean.getSuffix()));
                helper.setText(R.id.item_file1, platformFileBean.getFileName());
                // The size string is parsed and then formatted by getSize, e.g. "1536" becomes
                // "1.50KB".
                helper.setText(R.id.item_file1_size, DiscussListAdapterUtil.getSize(Long.parseLong(platformFileBean.getSize())));
            } else if (size == 2) {
                helper.getView(R.id.item_file1_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_file2_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_more_tv).setVisibility(View.GONE);
                PlatformFileBean platformFileBean = item.getCommentFileDTOList().get(0);
                helper.getView(R.id.item_file1_index).setBackgroundResource(DiscussListAdapterUtil.getResIdBySuffix(platformFileBean.getSuffix()));
                helper.setText(R.id.item_file1, platformFileBean.getFileName());
                helper.setText(R.id.item_file1_size, DiscussListAdapterUtil.getSize(Long.parseLong(platformFileBean.getSize())));
                PlatformFileBean platformFileBean1 = item.getCommentFileDTOList().get(1);
                helper.getView(R.id.item_file2_index).setBackgroundResource(DiscussListAdapterUtil.getResIdBySuffix(platformFileBean1.getSuffix()));
                helper.setText(R.id.item_file2, platformFileBean1.getFileName());
                helper.setText(R.id.item_file2_size, DiscussListAdapterUtil.getSize(Long.parseLong(platformFileBean1.getSize())));
            } else {
                helper.getView(R.id.item_file1_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_file2_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_more_tv).setVisibility(View.VISIBLE);
                PlatformFileBean platformFileBean = item.getCommentFileDTOList().get(0);
                helper.getView(R.id.item_file1_index).setBackgroundResource(DiscussListAdapterUtil.getResIdBySuffix(platformFileBean.getSuffix()));
                helper.setText(R.id.item_file1, platformFileBean.getFileName());
                helper.setText(R.id.item_file1_size, DiscussListAdapterUtil.getSize(Long.parseLong(platformFileBean.getSize())));
                PlatformFileBean platformFileBean1 = item.getCommentFileDTOList().get(1);
                helper.getView(R.id.item_file2_index).setBackgroundResource(DiscussListAdapterUtil.getResIdBySuffix(platformFileBean1.getSuffix()));
                helper.setText(R.id.item_file2, platformFileBean1.getFileName());
                helper.setText(R.id.item_file2_size, DiscussListAdapterUtil.getSize(Long.parseLong(platformFileBean1.getSize())));
            }
        } else {
            helper.getView(R.id.item_file1_layout).setVisibility(View.GONE);
            helper.getView(R.id.item_file2_layout).setVisibility(View.GONE);
            helper.getView(R.id.item_more_tv).setVisibility(View.GONE);
        }

        //课程
        if (item.getCourseStructureDTOList() != null) {
            // Each course name is wrapped in quotes and followed by the list separator, e.g.
            // courses A and B build "“A”、“B”、".
            StringBuffer stringBuffer = new StringBuffer();
            for (CourseListBean courseStructureBean : item.getCourseStructureDTOList())
                stringBuffer.append("“" + courseStructureBean.getCourseName() + "”、");
            String courseStr = stringBuffer.toString();
            // An empty course list leaves the buffer empty and shows "--" after the prefix. A null
            // list shows the same.
            if (!TextUtils.isEmpty(courseStr)) {
                // The substring drops only the last character, the trailing separator, so the row
                // reads the prefix followed by "“A”、“B”".
                helper.setText(R.id.item_from_title, BaseAppApplication.getAppApplication().getString(R.string.from_with_tag_str) + courseStr.substring(0, courseStr.length() - 1));
            } else
                helper.setText(R.id.item_from_title, BaseAppApplication.getAppApplication().getString(R.string.from_with_tag_str) + "--");
        } else
            helper.setText(R.id.item_from_title, BaseAppApplication.getAppApplication().getString(R.string.from_with_tag_str) + "--");

        // getBrowse is a string here and is compared with "0"; a zero count shows a placeholder
        // resource instead of the number, and getReply below does the same with an int.
        if (item.getBrowse().equals("0"))
            helper.setText(R.id.item_preview_num, R.string.class_discuss_preview);
        else
            helper.setText(R.id.item_preview_num, item.getBrowse() + "");
        if (item.getReply() == 0)
            helper.setText(R.id.item_disitem_num, R.string.class_discuss_dis);
        else
            helper.setText(R.id.item_disitem_num, item.getReply() + "");
        // The last-reply text prefers the day string as given; without it the reply timestamp is
        // formatted by DateUtils.getMMDDDateTime, and with neither a placeholder string is shown.
        if (!TextUtils.isEmpty(item.getLaststReplyDay())) {
            helper.setText(R.id.item_disitem_time, item.getLaststReplyDay());
        } else {

            if (!TextUtils.isEmpty(item.getLatestReplyTime()))
                helper.setText(R.id.item_disitem_time, DateUtils.getMMDDDateTime(item.getLatestReplyTime()));
            else
                helper.setText(R.id.item_disitem_time, R.string.class_discuss_lastpreview);

        }


    }
}
