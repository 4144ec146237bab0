/*
 * Fills one row of the class-question list from a ClassQuestionListBean: the creation time, a
 * label for the question type, a state badge, the answer, a question image loaded through Glide,
 * and an anonymous or real-name tag. BaseQuickAdapter calls convert for each row it binds and
 * passes in a reused holder. For that reason each branch sets view visibility itself. The type
 * block runs first and the state block after it, so the state block can override the badge
 * visibility that the type block set.
 */
package cn.com.melvonex.classrelate.classresource.vote.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.ClassQuestionListBean;
import cn.com.melvonex.common.glide.GlideApp;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 课堂提问列表适配器
 */
public class VoteListAdapter extends BaseQuickAdapter<ClassQuestionListBean, BaseViewHolder> {

    /**
     * The row layout must contain every id that convert looks up: tv_time, tv_questionType,
     * tv_state, image, tv_right_answer, tv_answer, image_question and anonymous_text_view.
     */
    public VoteListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassQuestionListBean item) {
        //处理ui
     helper.setText(R.id.tv_time,item.getCreateTimeTip());
        // Types 1 to 3 show the state badge and hide the judge-result icon. Only type 4 shows that
        // icon.
        if (1==item.getQuestionType()){
            helper.setText(R.id.tv_questionType,mContext.getString(R.string.single_choice_question));
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.getView(R.id.image).setVisibility(View.GONE);
        }else if (2==item.getQuestionType()){
            helper.setText(R.id.tv_questionType,mContext.getString(R.string.multi_choice_question));
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.getView(R.id.image).setVisibility(View.GONE);
        }else if (3==item.getQuestionType()){
            helper.setText(R.id.tv_questionType,mContext.getString(R.string.space_question));
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.getView(R.id.image).setVisibility(View.GONE);

        }else if (4==item.getQuestionType()){
            helper.setText(R.id.tv_questionType,mContext.getString(R.string.judge_question));
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.getView(R.id.image).setVisibility(View.VISIBLE);
            // The right-answer text is hidden for judge questions here, and the answer block below
            // skips showing it again when the type is 4.
            helper.getView(R.id.tv_right_answer).setVisibility(View.GONE);
            if(!TextUtils.isEmpty(item.getAnswer())){
                        // An answer of "√" shows the correct icon. Any other non-empty answer,
                        // such as "×", shows the wrong icon.
                        if("√".equals(item.getAnswer())){
                            helper.setImageResource(R.id.image,R.mipmap.report_ic_correct);
                        }else {
                            helper.setImageResource(R.id.image,R.mipmap.report_ic_wrong);
                        }
            }else {
                // With no answer there is nothing to judge, so the icon is hidden again.
                helper.getView(R.id.image).setVisibility(View.GONE);
            }
        }

        //状态标签
        if (item.getState()==0){
            // State 0 uses INVISIBLE rather than GONE, so the badge still holds its space in the
            // row.
            helper.getView(R.id.tv_state).setVisibility(View.INVISIBLE);
        }else if (1==item.getState()){
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_state,mContext.getString(R.string.finished));
            helper.setBackgroundRes(R.id.tv_state,R.drawable.module_class_question_state_wrong_bg);
        }else if (2==item.getState()){
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_state,mContext.getString(R.string.finished));
            helper.setBackgroundRes(R.id.tv_state,R.drawable.module_class_question_state_wrong_bg);
        }else if (3==item.getState()){
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_state,mContext.getString(R.string.finished));
            helper.setBackgroundRes(R.id.tv_state,R.drawable.module_class_question_state_wrong_bg);
        }else if (4==item.getState()){
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_state,mContext.getString(R.string.class_work_nosubmit));
            helper.setBackgroundRes(R.id.tv_state,R.drawable.module_class_question_state_uncommit_bg);
        }

        // Example: a type 1 item with answer "A" shows tv_answer, and tv_right_answer reading "A".
        // An empty answer hides both views whatever the type.
        if(!TextUtils.isEmpty(item.getAnswer())){
            helper.getView(R.id.tv_answer).setVisibility(View.VISIBLE);
            if(4!=item.getQuestionType()){
                helper.getView(R.id.tv_right_answer).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_right_answer,item.getAnswer());
            }

        }else {
            helper.getView(R.id.tv_right_answer).setVisibility(View.GONE);
            helper.getView(R.id.tv_answer).setVisibility(View.GONE);
        }


        ImageView iv = helper.getView(R.id.image_question);

        // The request uses the application context, so Glide ties it to the application's
        // lifecycle, not the row's. The placeholder shows while loading and the error image shows
        // if loading fails.
        GlideApp.with(BaseAppApplication.getAppApplication())
                .load(item.getFileUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.screenshots_pic_load)
                        .error(R.mipmap.screenshots_pic_load_failed))
                .into(iv);
        TextView anonymousTextView = helper.getView(R.id.anonymous_text_view);
        // Only the exact string "1" selects the anonymous label and background. Every other value
        // selects the real-name one.
        if (item.getIsAnonymous().equals("1")) {
            anonymousTextView.setText(mContext.getString(R.string.vote_anonymous));
            anonymousTextView.setBackgroundResource(R.drawable.module_class_question_anonymous_bg);
        } else {
            anonymousTextView.setText(R.string.vote_realname);
            anonymousTextView
                    .setBackgroundResource(R.drawable.module_class_question_anonymous_real_bg);
        }

    }
}
