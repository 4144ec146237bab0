/*
 * Binds one class menu entry: it picks an icon by the menu code, shows the menu name, and shows an
 * unread badge capped at "99+".
 */
package cn.com.melvonex.classrelate.study.adapter;

import android.view.View;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.MenuBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyClassDetailAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

    /**
     * Icons are picked by index in convert, so reordering this array changes which menu gets which
     * icon; index 0 is the fallback for unknown codes.
     */
    private int [] res = {R.mipmap.study_course_icon_1,R.mipmap.study_course_icon_2,R.mipmap.study_course_icon_3,
            R.mipmap.study_course_icon_4,R.mipmap.study_course_icon_6,R.mipmap.study_course_icon_9,
            R.mipmap.ic_wenjuan,R.mipmap.study_course_icon_7,R.mipmap.study_course_icon_5};

    public MyClassDetailAdapter(int layoutResId, List<MenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        // A switch on a String throws NullPointerException when getMenuCode returns null, so every
        // menu must carry a code; matching is exact and case-sensitive.
        switch (item.getMenuCode()){
            case "S:Handout":  // 课件
                helper.getView(R.id.study_myclass_item_icon).setBackgroundResource(res[2]);
                break;
            case "S:Homework":  //作业
                helper.getView(R.id.study_myclass_item_icon).setBackgroundResource(res[8]);
                break;
            case "S:ExamOnline": //考试
                helper.getView(R.id.study_myclass_item_icon).setBackgroundResource(res[7]);
                break;
            case "S:Questionnaire": //问卷
                helper.getView(R.id.study_myclass_item_icon).setBackgroundResource(res[6]);
                break;
            case "S:Discuss": //讨论
                helper.getView(R.id.study_myclass_item_icon).setBackgroundResource(res[4]);
                break;
            case "S:QuestionInLesson": //互动
                helper.getView(R.id.study_myclass_item_icon).setBackgroundResource(res[1]);
                break;
            case "S:StudyTask": //任务
                helper.getView(R.id.study_myclass_item_icon).setBackgroundResource(res[3]);
                break;
            case "S:Notice": //通知
                helper.getView(R.id.study_myclass_item_icon).setBackgroundResource(res[5]);
                break;
            default:
                helper.getView(R.id.study_myclass_item_icon).setBackgroundResource(res[0]);
                break;
        }

        helper.setText(R.id.study_myclass_item_text,item.getMenuName());

        //消息小圆点，>99显示99+
        if (item.getNoticeNum() != -1 && item.getNoticeNum()>0){
            // The badge appears only for a positive count, e.g. 5 shows "5" and 150 shows "99+".
            helper.getView(R.id.notice_point_view).setVisibility(View.VISIBLE);
            if (item.getNoticeNum()>99)
                helper.setText(R.id.notice_point_view,"99+");
            else
                helper.setText(R.id.notice_point_view,item.getNoticeNum()+"");
        }else {
            // A count of zero or below hides the badge.
            helper.getView(R.id.notice_point_view).setVisibility(View.GONE);
        }
    }
}
