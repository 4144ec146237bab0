/*
 * Shows the result of a true/false vote: the question image, whether voting was anonymous, the
 * user's own answer and a bar chart of how many students picked each option. init reads the test
 * and question ids from the intent and calls getData. Its success calls initShotData to fill the
 * labels and image, which in turn calls getVoteDates, so the chart is requested only after
 * question info has loaded with at least one question. getVoteDates flags the most-chosen options,
 * drops the unanswered bucket and hands the rest to HistogramView. Requests are tagged with the
 * activity and cancelled in onDestroy.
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

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 判断题投票界面
 */
@Route(path = "/class/vote/VoteJUDEGResourceActivity")
public class VoteJUDEGResourceActivity extends ScreenshotResourceBaseActivity {

    private ImageView iv_left;
    private PhotoView image_show_photoview;
    private HistogramView histogramView;
    private TextView tv_status, tv_question_title, tv_anonymous, my_vote;
    private ArrayList<VoteDetailBean> voteItems;
    private String test_id, questionId;
    private QuestionList questionList;
    private StudentQuestionAnswerDTO studentQuestionAnswerDTO;
    private int state = -1;//试题状态

    /**
     * Only the back arrow is handled; tapping it closes the screen.
     */
    View.OnClickListener listener = v -> {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_vote_judgeques_activity);
    }

    @Override
    protected void findViewById() {
        iv_left = findViewById(R.id.iv_left);
        image_show_photoview = findViewById(R.id.image_show_photoview);
        histogramView = findViewById(R.id.histogramView);
        tv_status = findViewById(R.id.tv_status);
        tv_question_title = findViewById(R.id.tv_question_title);
        tv_anonymous = findViewById(R.id.tv_anonymous);
        my_vote = findViewById(R.id.my_vote);

        tv_question_title.setText(getString(R.string.judge_question));
    }

    @Override
    protected void setListener() {
        iv_left.setOnClickListener(listener);
    }

    @Override
    protected void init() {
        // Keeps the base class's white status bar.
        super.init();
        if (getIntent() != null) {
            test_id = getIntent().getStringExtra("test_id");
            questionId = getIntent().getStringExtra("questionId");
            state = getIntent().getIntExtra("state", -1);
            // With no network the screen stays open with only a toast, while a missing test id
            // closes it.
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
        String testApi = HttpAPI.getInstance().buildAPI("/webservice/app/getTestQuestionInfoForStudent");
        OkGo.<QuestionList>get(testApi)
                .tag(this)
                .params("courseListTestId", test_id) //测试id
                .execute(new QLObjectCallBack<QuestionList>(QuestionList.class) {
                    @Override
                    public void onSuccess(Response<QuestionList> response) {
                        questionList = response.body();
                        // An empty or missing question list stops here, so neither the labels nor
                        // the chart are filled. Only the first question's answer is used.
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
        // isAnonymous 1 means anonymous; any other value shows the real-name label.
        if (questionList.getIsAnonymous() == 1) {
            tv_anonymous.setText(getString(R.string.vote_anonymous));
            tv_anonymous.setBackgroundResource(R.drawable.module_class_question_anonymous_bg);
        } else {
            tv_anonymous.setText(getString(R.string.vote_realname));
            tv_anonymous.setBackgroundResource(R.drawable.module_class_question_anonymous_real_bg);
        }
        if (questionList.getSubmit() == 0) {
            tv_status.setVisibility(View.VISIBLE);
        } else {
            tv_status.setVisibility(View.GONE);
        }

        // Answer "1" shows √ and "2" shows ×. A missing DTO or answer shows -, and any other
        // answer leaves the label's text as it was.
        if (studentQuestionAnswerDTO != null && studentQuestionAnswerDTO.getAnswer() != null) {
            if ("1".equals(studentQuestionAnswerDTO.getAnswer())) {
                my_vote.setText(getString(R.string.my_vote) + "  √");
            } else if ("2".equals(studentQuestionAnswerDTO.getAnswer())) {
                my_vote.setText(getString(R.string.my_vote) + "  ×");
            }
        } else {
            my_vote.setText(getString(R.string.my_vote) + "  -");
        }
        if (!TextUtils.isEmpty(questionList.getFileUrl())) {
            // Loaded with the application context, so the request follows the app's lifecycle
            // rather than this activity's. SIZE_ORIGINAL keeps the image's own pixel size instead
            // of fitting it to the view, and an empty URL skips the load.
            GlideApp.with(BaseAppApplication.getAppApplication())
                    .load(questionList.getFileUrl())
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .into(image_show_photoview);
        }

        // The vote counts are fetched only after the question info is on screen.
        getVoteDates();
    }

    private void getVoteDates() {
        String testApi = HttpAPI.getInstance().buildAPI("/webservice/pc/submittedAnswerDetail");
        OkGo.<List<VoteDetailBean>>get(testApi)
                .tag(this)
                .params("courseListTestId", test_id) //测试id
                .params("questionId", questionId) //试题id
                .execute(new QLListCallBack<VoteDetailBean>(VoteDetailBean.class) {
                    @Override
                    public void onSuccess(Response<List<VoteDetailBean>> response) {
                        // This list is changed in place below and then passed to the chart as it
                        // is.
                        voteItems = (ArrayList<VoteDetailBean>) response.body();
                        //判断哪个最高的

                        int maxCount = 0;
                        for (VoteDetailBean item : voteItems) {
                            int count = item.getStudentList() != null ? item.getStudentList().size() : 0;
                            if (count > maxCount && !item.getName().equals(getString(R.string.un_answer))) {
                                maxCount = count;
                            }
                        }
                        VoteDetailBean voteDetailBean=null;
                        // Each item whose count equals the highest count is flagged max, when
                        // that count is above 0. Counts 3, 5, 4 flag the second only.
                        for (VoteDetailBean item : voteItems) {
                            int count = item.getStudentList() != null ? item.getStudentList().size() : 0;
                            if (count > 0 && count == maxCount) {
                                item.setMax(true);
                            } else {
                                item.setMax(false);
                            }

                            // The unanswered entry is recognised only by its display name; if
                            // several match, the last one is kept.
                            if (item.getName().equals(getString(R.string.un_answer))){
                                voteDetailBean=item;
                            }
                        }
                        // Removed before drawing, so the chart shows only real options. The chart
                        // greys its last bar, which is now the last real option.
                        if (voteDetailBean!=null){
                            voteItems.remove(voteDetailBean);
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
        // Cancels the tagged question and vote requests so their callbacks can't reach a closed
        // screen.
        OkGo.getInstance().cancelTag(this);
    }

}
