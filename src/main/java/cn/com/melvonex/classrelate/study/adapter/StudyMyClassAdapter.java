/*
 * Binds each StudyMyClassBean to a course row. The row shows a top label when the item's top flag
 * is 1, a course image loaded through GlideLoader with a default mipmap, the course name and the
 * user name. Taps on the more button and on the course layout go to the listener set by
 * setListener, if one is set.
 */
package cn.com.melvonex.classrelate.study.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.StudyMyClassBean;
import cn.com.melvonex.common.glide.GlideLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudyMyClassAdapter extends BaseQuickAdapter<StudyMyClassBean, BaseViewHolder> {
    /**
     * Stays null until setListener is called, and clicks are ignored until then.
     */
    private StudyMyClassListItemClickListener listener;

    public StudyMyClassAdapter(int layoutResId, @Nullable List<StudyMyClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyMyClassBean item) {
        if (item.getTop() == 1) {
            helper.getView(R.id.study_item_label_top).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout, so only the label
            // disappears when top is anything other than 1.
            helper.getView(R.id.study_item_label_top).setVisibility(View.INVISIBLE);
        }
        GlideLoader.loadUrl(item.getFullUrl(), (ImageView) helper.getView(R.id.study_item_course_img), R.mipmap.study_course_default);
        helper.setText(R.id.study_item_course_title, item.getName());
        if (!TextUtils.isEmpty(item.getUserName())) {
            helper.setText(R.id.study_item_teacher_text, item.getUserName());
        } else {
            // Set explicitly so that a recycled row does not keep the previous item's user name.
            helper.setText(R.id.study_item_teacher_text, "");
        }

        // The listener is read when the click happens, so a listener set after the row was bound
        // still receives the click.
        helper.getView(R.id.study_item_more).setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemMoreClick(helper, item);
            }
        });
        helper.getView(R.id.study_item_course_layout).setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(helper, item);
            }
        });
    }

    public void setListener(StudyMyClassListItemClickListener listener) {
        this.listener = listener;
    }
}
