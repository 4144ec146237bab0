/*
 * Binds `LiveList` items to rows of the live item layout, filling in course, class-hour title,
 * teacher and a coloured status. Tapping a row hands that row's item to the callback given to the
 * constructor.
 */
package cn.com.melvonex.main;

import android.view.View;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.LiveList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LiveListForDayAdapter extends BaseQuickAdapter<LiveList, BaseViewHolder> {
    /**
     * Must not be null: the click handler calls it without a check.
     */
    private OnLiveClickCallBack mClickCallBack;

    public LiveListForDayAdapter( OnLiveClickCallBack clickCallBack) {
        super(R.layout.module_main_live_item);
        mClickCallBack=clickCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveList item) {
        helper.setText(R.id.subject_name_text_view,item.getCourseCodeName());
        helper.setText(R.id.progress_of_subject_text_view,item.getClassHourTitle());
        helper.setText(R.id.teacher_name_text_view,item.getTeacherName());
        // Status mapping: `LIVE_LIVING` shows the "doing" text in green. `LIVE_FINISHED` shows
        // "finished" in grey. Any other value, including unknown ones, falls through to the
        // not-started text, also in grey.
        if (LiveList.LIVE_LIVING == item.getLiveStatus()) {
            helper.setText(R.id.status_text_view, R.string.doing);
            helper.setTextColor(R.id.status_text_view, BaseAppApplication.getAppApplication().getResources().getColor(R.color.color_38C3A1));
        }else if (LiveList.LIVE_FINISHED == item.getLiveStatus()) {
            helper.setText(R.id.status_text_view, R.string.finished);
            helper.setTextColor(R.id.status_text_view, BaseAppApplication.getAppApplication().getResources().getColor(R.color.color_B2));
        } else {
            helper.setText(R.id.status_text_view, R.string.un_start1);
            helper.setTextColor(R.id.status_text_view, BaseAppApplication.getAppApplication().getResources().getColor(R.color.color_B2));
        }
        // A new listener is set on every bind because rows are reused. Each listener captures the
        // item bound at that moment, so a recycled row reports its current item, not an earlier
        // one.
        helper.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mClickCallBack.click(item);
            }
        });
    }
}
