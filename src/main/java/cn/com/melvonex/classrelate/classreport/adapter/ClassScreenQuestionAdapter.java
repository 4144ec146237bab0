/*
 * Binds question rows with a type label chosen from the question type, a state badge chosen from
 * the state, the answer, and a question image loaded with Glide. Visibility is set explicitly in
 * most branches because row views are recycled.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.ClassQuestionListBean;
import cn.com.melvonex.common.glide.GlideApp;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ClassScreenQuestionAdapter extends BaseQuickAdapter<ClassQuestionListBean, BaseViewHolder> {
    public ClassScreenQuestionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassQuestionListBean item) {
        helper.setText(R.id.tv_time, item.getCreateTimeTip());
        // Types 1 to 5 each set the type label; for any other type, the label and the visibility
        // of tv_state and image stay as the recycled view had them.
        if (1 == item.getQuestionType()) {
            helper.setText(R.id.tv_questionType, mContext.getString(R.string.single_choice_question));
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.getView(R.id.image).setVisibility(View.GONE);
        } else if (2 == item.getQuestionType()) {
            helper.setText(R.id.tv_questionType, mContext.getString(R.string.multi_choice_question));
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.getView(R.id.image).setVisibility(View.GONE);
        } else if (3 == item.getQuestionType()) {
            helper.setText(R.id.tv_questionType, mContext.getString(R.string.space_question));
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.getView(R.id.image).setVisibility(View.GONE);
        } else if (4 == item.getQuestionType()) {
            helper.setText(R.id.tv_questionType, mContext.getString(R.string.judge_question));
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.getView(R.id.image).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_right_answer).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getAnswer())) {
                if ("√".equals(item.getAnswer())) {
                    helper.setImageResource(R.id.image, R.mipmap.report_ic_correct);
                } else {
                    helper.setImageResource(R.id.image, R.mipmap.report_ic_wrong);
                }
            } else {
                helper.getView(R.id.image).setVisibility(View.GONE);
            }
        } else if (5 == item.getQuestionType()) {
            helper.setText(R.id.tv_questionType, mContext.getString(R.string.subject_question));
            helper.getView(R.id.image).setVisibility(View.GONE);
            // For subjective questions, the state badge is hidden while the state is 0.
            if (item.getState() == 0) {
                helper.getView(R.id.tv_state).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            }
        }
        // The state badge text and background follow the state. State 3 sets only the text, so its
        // background stays as last set on this view, and states outside 0 to 4 change neither.
        if (item.getState() == 0) {
            helper.setText(R.id.tv_state, mContext.getString(R.string.wait_for_check));
            helper.setBackgroundRes(R.id.tv_state, R.drawable.module_class_question_state_uncommit_bg);
        } else if (1 == item.getState()) {
            helper.setText(R.id.tv_state, mContext.getString(R.string.answer_right));
            helper.setBackgroundRes(R.id.tv_state, R.drawable.module_class_question_state_right_bg);
        } else if (2 == item.getState()) {
            helper.setText(R.id.tv_state, mContext.getString(R.string.answer_error));
            helper.setBackgroundRes(R.id.tv_state, R.drawable.module_class_question_state_wrong_bg);
        } else if (3 == item.getState()) {
            helper.setText(R.id.tv_state, mContext.getString(R.string.part_right));
        } else if (4 == item.getState()) {
            helper.setText(R.id.tv_state, mContext.getString(R.string.no_commit));
            helper.setBackgroundRes(R.id.tv_state, R.drawable.module_class_question_state_uncommit_bg);
        }
        // For types other than 4, tv_right_answer shows the answer text; for type 4 it was already
        // hidden above.
        if (!TextUtils.isEmpty(item.getAnswer())) {
            helper.getView(R.id.tv_answer).setVisibility(View.VISIBLE);
            if (4 != item.getQuestionType()) {
                helper.getView(R.id.tv_right_answer).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_right_answer, item.getAnswer());
            }

        } else {
            // A null or empty answer hides both answer views for every type.
            helper.getView(R.id.tv_right_answer).setVisibility(View.GONE);
            helper.getView(R.id.tv_answer).setVisibility(View.GONE);
        }
        ImageView imageQuestion = helper.getView(R.id.image_question);
        // Glide loads fileUrl through the application context, showing a loading placeholder while
        // it loads and a failure image on error; a later load into the same ImageView replaces
        // this request.
        GlideApp.with(BaseAppApplication.getAppApplication())
                .load(item.getFileUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.screenshots_pic_load)
                        .error(R.mipmap.screenshots_pic_load_failed))
                .into(imageQuestion);
    }
}
