/*
 * Binds each ClassCourseBean to a row that shows its class name. A selected item is drawn bold in
 * one color, and any other item is drawn at normal weight in another.
 */
package cn.com.melvonex.classrelate.study.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.bean.ClassCourseBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudyFilesClassCourseAdapter extends BaseQuickAdapter<ClassCourseBean, BaseViewHolder> {
    public StudyFilesClassCourseAdapter(int layoutResId, @Nullable List<ClassCourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCourseBean item) {
        helper.setText(R.id.tv_className,item.getClassName());
        TextView tv_className=(TextView) helper.getView(R.id.tv_className);
        if (item.isSelect()){
            // Both branches set the color and the typeface because rows are recycled. Without the
            // else branch, an unselected row could keep bold text left over from an earlier
            // selected item.
            helper.setTextColor(R.id.tv_className,mContext.getResources().getColor(R.color.color_51caa9));
            tv_className.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }  else {
            helper.setTextColor(R.id.tv_className,mContext.getResources().getColor(R.color.color_1F2330));
            tv_className.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }
}
