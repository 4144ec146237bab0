/*
 * Shows the result screen of a single-choice vote question: the question image, whether the vote
 * is anonymous, a status label, the student's chosen letter and a histogram of votes per option.
 * init takes the test and question ids from the intent and calls getData. Its success callback
 * fills the header through initShotData, which then calls getVoteDates, so the option counts are
 * requested only after the question loads. Requests carry the activity as their tag, and onDestroy
 * cancels them by that tag. Unlike the multiple-choice screen, every option tied for the highest
 * count is flagged.
 */
package cn.com.melvonex.classrelate.classresource.vote;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.VoteDetailBean;
import cn.com.melvonex.common.bean.classbean.QuestionList;
import cn.com.melvonex.common.bean.classbean.StudentQuestionAnswerDTO;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.util.NetUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/class/vote/VoteSCResourceActivity")
public class VoteSCResourceActivity extends ScreenshotResourceBaseActivity {
    private HistogramView histogramView;
    private ImageView iv_left;
    private PhotoView image_show_photoview;
    /**
     * The per-option list passed to the histogram, with the "not answered" entry removed.
     */
    private ArrayList<VoteDetailBean> voteItems;
    /**
     * Read from the intent, with -1 when the extra is absent.
     */
    private int state = -1;
    private TextView tv_question_title, tv_status, tv_anonymous,my_vote;

    private String test_id;
    private String questionId;
    /**
     * Set when getData succeeds; initShotData reads it, so initShotData must not run before that
     * response.
     */
    private QuestionList questionList;
    /**
     * The student's own answer from the first list entry; it may be null, which initShotData shows
     * as "-".
     */
    private StudentQuestionAnswerDTO studentQuestionAnswerDTO;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_vote_judgeques_activity);
    }

    @Override
    protected void findViewById() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        image_show_photoview = (PhotoView) findViewById(R.id.image_show_photoview);
        tv_status = (TextView) findViewById(R.id.tv_status);
        histogramView = (HistogramView) findViewById(R.id.histogramView);
        tv_question_title = (TextView) findViewById(R.id.tv_question_title);
        tv_anonymous = (TextView) findViewById(R.id.tv_anonymous);
        my_vote = (TextView) findViewById(R.id.my_vote);
        // The multiple-choice screen loads the same layout, so this title is what marks the screen
        // as single-choice.
        tv_question_title.setText(getString(R.string.single_choice_question));
    }

    @Override
    protected void setListener() {
        iv_left.setOnClickListener(listener);
    }

    /**
     * Closes the screen when the back arrow is tapped; no other view uses this listener.
     */
    View.OnClickListener listener = v -> {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    };

    @Override
    protected void init() {
        super.init();
        if (getIntent() != null) {
            test_id = getIntent().getStringExtra("test_id");
            questionId = getIntent().getStringExtra("questionId");
            state = getIntent().getIntExtra("state", -1);
            // With no network the screen stays open and nothing loads. A missing test_id closes
            // the screen, since no request can be built without it.
            if (NetUtils.isNetConnected(this)) {
                if (!TextUtils.isEmpty(test_id)) {
                    getData();
                } else {
                    ToastUtils.showShort(getString(R.string.gain_question_failure));
                    finish();
                }
            } else {
                ToastUtils.showShort(getString(R.string.check_network));
            }
        }
    }

    public void getData() {
        GetRequest<QuestionList> request = OkGo.<QuestionList>get(HttpAPI.getInstance().buildAPI("/webservice/app/getTestQuestionInfoForStudent"))
                .tag(this)
                .params("courseListTestId", test_id);
        request.execute(new QLObjectCallBack<QuestionList>(QuestionList.class) {
            @Override
            public void onSuccess(Response<QuestionList> response) {
                questionList = response.body();
                // With a missing or empty list nothing is shown, and getVoteDates is never called.
                if (questionList.getList() != null && questionList.getList().size() > 0) {
                    studentQuestionAnswerDTO = questionList.getList().get(0).getStudentQuestionAnswerDTO();
                    initShotData();
                }
            }

            @Override
            public void onError(Response<QuestionList> response) {
                super.onError(response);
                ToastUtils.showShort(getString(R.string.gain_question_data_fail));
            }
        });
    }

    public void initShotData() {
        // Only an isAnonymous value of 1 gives the anonymous label and background; every other
        // value gives the real-name ones.
        if (questionList.getIsAnonymous() == 1) {
            tv_anonymous.setText(getString(R.string.vote_anonymous));
            tv_anonymous.setBackgroundResource(R.drawable.module_class_question_anonymous_bg);
        } else {
            tv_anonymous.setText(getString(R.string.vote_realname));
            tv_anonymous.setBackgroundResource(R.drawable.module_class_question_anonymous_real_bg);
        }
        // The status label is visible only while submit is 0.
        if (questionList.getSubmit() == 0) {
            tv_status.setVisibility(View.VISIBLE);
        } else {
            tv_status.setVisibility(View.GONE);
        }

        // option numbers 1..6 map to A..F
        if (studentQuestionAnswerDTO != null && studentQuestionAnswerDTO.getAnswer() != null) {
            // The answer must equal one number exactly. Any other non-null value, such as "1,2" or
            // "7", shows "--", while a missing DTO or answer shows "-".
            if ("1".equals(studentQuestionAnswerDTO.getAnswer())) {
                my_vote.setText(getString(R.string.my_vote) + "  A");
            } else if ("2".equals(studentQuestionAnswerDTO.getAnswer())) {
                my_vote.setText(getString(R.string.my_vote) + "  B");
            } else if ("3".equals(studentQuestionAnswerDTO.getAnswer())) {
                my_vote.setText(getString(R.string.my_vote) + "  C");
            } else if ("4".equals(studentQuestionAnswerDTO.getAnswer())) {
                my_vote.setText(getString(R.string.my_vote) + "  D");
            } else if ("5".equals(studentQuestionAnswerDTO.getAnswer())) {
                my_vote.setText(getString(R.string.my_vote) + "  E");
            } else if ("6".equals(studentQuestionAnswerDTO.getAnswer())) {
                my_vote.setText(getString(R.string.my_vote) + "  F");
            } else {
                my_vote.setText(getString(R.string.my_vote) + "  --");
            }
        } else {
            my_vote.setText(getString(R.string.my_vote) + "  -");
        }

        // The image loads only when a URL is present, decoded at its original size rather than the
        // view's size.
        if (!TextUtils.isEmpty(questionList.getFileUrl())) {
            GlideApp.with(BaseAppApplication.getAppApplication())
                    .load(questionList.getFileUrl())
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .into(image_show_photoview);
        }

        // The vote request starts here, after the header is filled.
        getVoteDates();
    }


    /**
     * Requests the per-option student lists for this test and question, flags the top option or
     * options and passes the list to the histogram.
     */
    private void getVoteDates() {
        GetRequest<List<VoteDetailBean>> request = OkGo.<List<VoteDetailBean>>get(HttpAPI.getInstance().buildAPI("/webservice/pc/submittedAnswerDetail")).tag(this)
                .params("courseListTestId", test_id)
                .params("questionId", questionId);
        request.execute(new QLListCallBack<VoteDetailBean>(VoteDetailBean.class) {
            @Override
            public void onSuccess(Response<List<VoteDetailBean>> response) {
                voteItems = (ArrayList<VoteDetailBean>) response.body();
                // The first pass finds the highest count among answered options. The "not
                // answered" entry does not count toward it and is only remembered.
                int max = 0;
                VoteDetailBean unAnswer = null;
                for (VoteDetailBean bean:voteItems){
                    int num = bean.getStudentList()!=null?bean.getStudentList().size():0;
                    if (num > max && !bean.getName().equals(getString(R.string.un_answer))){
                        max = num;
                    }
                    if (bean.getName().equals(getString(R.string.un_answer))) {
                        unAnswer = bean;
                    }
                }
                // The second pass flags every entry whose count equals the maximum, so counts 2,
                // 4, 4 flag two entries. When max stays 0, nothing is flagged. The "not answered"
                // entry can be flagged if its count matches, but it is removed before the
                // histogram gets the list.
                for (VoteDetailBean bean:voteItems){
                    int num = bean.getStudentList()!=null?bean.getStudentList().size():0;
                    bean.setMax(max > 0 && num == max);
                }
                // the "not answered" entry is not shown in the histogram
                if (unAnswer!=null){
                    voteItems.remove(unAnswer);
                }
                histogramView.updateThisData(voteItems);
            }

            @Override
            public void onError(Response<List<VoteDetailBean>> response) {
                super.onError(response);
                ToastUtils.showShort(getString(R.string.get_votedate_fail));
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending under this activity's tag, from either getData or
        // getVoteDates.
        OkGo.getInstance().cancelTag(this);
    }
}
