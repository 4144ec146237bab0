/*
 * Binds each StudyTermsBean to a row that shows only its term name.
 */
package cn.com.melvonex.classrelate.study.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.StudyTermsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudyTermsAdapter extends BaseQuickAdapter<StudyTermsBean, BaseViewHolder> {
    public StudyTermsAdapter(int layoutResId, @Nullable List<StudyTermsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyTermsBean item) {
        // A null or empty term name becomes an empty string, so a recycled row never keeps an
        // earlier term's text.
        helper.setText(R.id.studyterm_name, TextUtils.isEmpty(item.getTermName()) ? "" : item.getTermName());
    }
}
