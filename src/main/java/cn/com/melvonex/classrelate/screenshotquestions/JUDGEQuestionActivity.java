/*
 * Shows one screenshot judge question, or a vote when the "type" extra is 2, lets the student pick
 * an answer through JudgeAdapter, and posts it to the server. After a successful post it saves the
 * answer locally, sends a completion packet over the socket and shows a success dialog. The
 * question, event bean and submit state come from intent extras in initData. That method either
 * fills the answer grid or switches to the finished state. The answer timer runs as a Runnable on
 * a main-thread Handler that reposts itself every second, seeded from the event bean or replaced
 * through updateTimeTask. questionList, questionDTO and judgeAdapter are shared by the fill,
 * submit and save steps, and the count fields are shared by the timer methods.
 */
package cn.com.melvonex.classrelate.screenshotquestions;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.screenshotquestions.adapter.JudgeAdapter;
import cn.com.melvonex.classrelate.screenshotquestions.listener.QuestionAnswerListener;
import cn.com.melvonex.classrelate.util.PaddingUtils;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.BankQuestionEventBean;
import cn.com.melvonex.common.bean.ScreenShotTime;
import cn.com.melvonex.common.bean.classbean.QuestionDTO;
import cn.com.melvonex.common.bean.classbean.QuestionList;
import cn.com.melvonex.common.bean.classbean.QuestionListItemBean;
import cn.com.melvonex.common.bean.classbean.QuestionSubmitBean;
import cn.com.melvonex.common.bean.classbean.QuestionSubmitServiceBean;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.DateUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.greendaogen.TResourceSummary;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.PacketWithID;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * initData reads the isSubmit, type, bankQuestionEventBean and questionList extras from the
 * launching intent.
 */
@Route(path = "/class/screenshotquestions/JUDGEQuestionActivity")
public class JUDGEQuestionActivity extends ScreenShotQuestionBaseActivity {

    /**
     * Set from the intent extra and then set to true by a successful submit; saveMyAnswerToDB
     * stores it as 1 or 0.
     */
    private boolean isSubmit;

    private TextView screen_shot_title;
    private TextView screen_shot_time;
    private TextView tv_title;
    private TextView tv_anonymous;
    private TextView iv_commit;
    private ImageView iv_left;
    private GridView screen_shot_sc_gridview;
    private PhotoView image_show_photoview;
    private LinearLayout answering_layout;
    private RelativeLayout question_layout;
    private TextView tvLoadFail;
    private ImageView ivReload;

    /**
     * The intent default is 1, and every value other than 2 takes the test-question path.
     */
    private int type;//1 测试题 2 投票

    /**
     * Created only in fillData, so it stays null when the screen opens already submitted; while it
     * is null the commit listener does nothing.
     */
    private JudgeAdapter judgeAdapter;

    /**
     * The first item of questionList; this one question is the only one answered, saved and
     * submitted.
     */
    private QuestionDTO questionDTO;

    private QuestionList questionList;

    private BankQuestionEventBean bankQuestionEventBean;

    /**
     * Non-null while a timer is running; releaseTimeTask removes it from the handler and sets it
     * back to null.
     */
    private Runnable countRunable;
    /**
     * Changes by one on each one-second tick, down for a countdown and up for a count-up.
     */
    private int count_time = -1;//倒计时时间
    private int count_type = -1;//0关闭计时，1倒计时，2正计时
    /**
     * Created with no looper argument on the thread that builds the activity, so the ticks run
     * where they may update views directly.
     */
    private Handler handler = new Handler();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_screenshot_judgeques_activity);
    }

    @Override
    protected void findViewById() {
        screen_shot_title = (TextView) findViewById(R.id.tv_question_type);
        screen_shot_time = (TextView) findViewById(R.id.tv_question_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_anonymous = (TextView) findViewById(R.id.tv_anonymous);
        iv_commit = (TextView) findViewById(R.id.iv_commit);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        screen_shot_sc_gridview = (GridView) findViewById(R.id.screen_shot_sc_gridview);
        image_show_photoview = (PhotoView) findViewById(R.id.image_show_photoview);
        answering_layout = (LinearLayout) findViewById(R.id.answering_layout);
        question_layout = (RelativeLayout) findViewById(R.id.question_layout);
        tvLoadFail = (TextView) findViewById(R.id.tv_load_fail);
        ivReload = (ImageView) findViewById(R.id.iv_reload);
    }

    @Override
    protected void setListener() {
        iv_commit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (judgeAdapter != null) {
                    // A value of -1 means nothing is selected yet, so the submit is refused with a
                    // toast.
                    if (judgeAdapter.getSelectBeanValue() == -1) {
                        ToastUtils.showShort(getString(R.string.no_content_cannot_commit));
                        return;
                    }
                    if (NetworkUtils.isConnected()) {
                        submitMyAnswerToService();
                    } else {
                        ToastUtils.showShort(getString(R.string.please_open_network));
                    }
                }
            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAndJumpToMain();
            }
        });

        // Retry hides both failure views and shows the photo view again; setImage gets both
        // failure views so it can show them again if loading fails once more.
        ivReload.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoadingDialog();
                tvLoadFail.setVisibility(View.GONE);
                ivReload.setVisibility(View.GONE);
                image_show_photoview.setVisibility(View.VISIBLE);
                setImage(questionList.getFileUrl(), image_show_photoview, ivReload, tvLoadFail);
            }
        });

        // The failure text retries exactly as the reload icon does.
        tvLoadFail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoadingDialog();
                tvLoadFail.setVisibility(View.GONE);
                ivReload.setVisibility(View.GONE);
                image_show_photoview.setVisibility(View.VISIBLE);
                setImage(questionList.getFileUrl(), image_show_photoview, ivReload, tvLoadFail);
            }
        });
    }


    @Override
    protected void init() {
        super.init();
        screen_shot_title.setText(getString(R.string.judge_question));
        // Runs after the title is set, so it expects the views bound in findViewById.
        initData();
    }

    /**
     * Needs questionDTO, judgeAdapter and bankQuestionEventBean to be set. For example, if the
     * selected value is 1, ques_my_answer becomes "1" and answerJson is a one-element list holding
     * that question id and answer "1".
     */
    @Override
    protected void submitMyAnswerToService() {
        QuestionSubmitServiceBean questionSubmitServiceBean = new QuestionSubmitServiceBean();
        if (questionList != null) {
            ArrayList<QuestionSubmitBean> questionSubmitBeanList = new ArrayList<>();
            questionDTO.setQues_my_answer(judgeAdapter.getSelectBeanValue() + "");
            questionDTO.setChoose_item_list(judgeAdapter.getSelect_items());
            // Writes the answered DTO back into the first list item, so the later JSON of
            // questionList includes the answer.
            questionList.getList().get(0).setQuestionDTO(questionDTO);

            QuestionSubmitBean questionSubmitBean = new QuestionSubmitBean();
            questionSubmitBean.setQuestionId(questionDTO.getId());
            questionSubmitBean.setAnswer(questionDTO.getQues_my_answer());
            questionSubmitBeanList.add(questionSubmitBean);
            questionSubmitServiceBean.setAnswerJson(questionSubmitBeanList);

            // Tagged with this activity so that cancelTag in onDestroy drops the request if the
            // screen closes.
            OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/app/saveStudentQuestionAnswer")).tag(this)
                    .params("courseListId", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID())
                    .params("courseListTestId", bankQuestionEventBean.getTest_id())
                    .params("groupTeamId", AccountUtils.getInstance().getClassExtendInfo().getCourseListGroup())
                    .params("answerJson", GsonUtils.toJson(questionSubmitServiceBean.getAnswerJson()))
                    .execute(new QLStringCallBack() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            showLoadingDialog(getString(R.string.submitting));
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            dismissLoadingDialog();
                            //提示成功面板
                            questionList.setSubmit(1);
                            isSubmit = true;
                            saveMyAnswerToDB();
                            PacketWithID pktID = new PacketWithID();
                            // A vote reports with STUDENT_ASK_VOTE; every other type reports with
                            // SCREENSHOT_QUESTIONS_COMPLETE_KEY.
                            if (type == 2) {
                                pktID.setKey(RulesConfig.STUDENT_ASK_VOTE);
                            } else {
                                pktID.setKey(RulesConfig.SCREENSHOT_QUESTIONS_COMPLETE_KEY);
                            }
                            SocketClient.getInstance().sendPacket(pktID);
                            dialogSuccess.show();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dismissLoadingDialog();
                            // An exception message equal to "40007" shows dialogCommitError; every
                            // other failure shows dialogFailure.
                            if ("40007".equals(response.getException().getMessage())) {
                                dialogCommitError.show();
                            } else {
                                dialogFailure.show();
                            }

                        }
                    });

        }

    }

    @Override
    protected void updateTimeTask(ScreenShotTime screenShotTime) {
        releaseTimeTask();
        initTimeTask(screenShotTime);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back always leaves through finishAndJumpToMain, so the refresh event is posted, and
            // it returns false without passing the key to super.
            case KeyEvent.KEYCODE_BACK:
                finishAndJumpToMain();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancels tagged requests and any pending tick so no callback touches this finished
        // screen.
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        if (countRunable != null) {
            releaseTimeTask();
        }
    }

    /**
     * Type 0 hides the clock and starts nothing. Type 1 counts down and shows a toast, and type 2
     * counts up. The first tick comes one second after the start.
     */
    private void initTimeTask(ScreenShotTime screenShotTime) {
        if (screenShotTime.getQues_count_type() == 0) {//关闭计时，隐藏时间
            screen_shot_time.setVisibility(View.GONE);
        } else {
            screen_shot_time.setVisibility(View.VISIBLE);
            if (screenShotTime.getQues_count_type() == 1) {
                count_time = screenShotTime.getQues_count_time();
                count_type = 1;
                ToastUtils.showShort(getString(R.string.teacher_start_count_down));
            } else if (screenShotTime.getQues_count_type() == 2) {
                count_time = screenShotTime.getQues_count_time();
                count_type = 2;
            }
            countRunable = new Runnable() {
                @Override
                public void run() {
                    // Each tick changes count_time before showing it. Starting a countdown at 3
                    // shows 2, 1 and 0, and on the 0 tick it stops and finishes.
                    if (count_type == 1) {//倒计时
                        count_time--;
                        screen_shot_time.setText(DateUtils.getCountTime(count_time));
                        screen_shot_time.setTextColor(Color.parseColor("#FFB653"));
                    } else if (count_type == 2) {//正计时
                        count_time++;
                        screen_shot_time.setText(DateUtils.getCountTime(count_time));
                        screen_shot_time.setTextColor(Color.parseColor("#888888"));
                    }
                    // A countdown reposts only while time is left; a count-up reposts until it is
                    // released.
                    if ((count_type == 1 && count_time > 0) || count_type == 2) {
                        handler.postDelayed(this, 1000);
                    } else {//时间到，结束答题
                        // Released before finishing so no further tick is queued.
                        releaseTimeTask();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (type == 2) {
                                    ToastUtils.showShort(getString(R.string.answer_time_vote));
                                } else {
                                    ToastUtils.showShort(getString(R.string.answer_time_over));
                                }
                                finishAndJumpToMain();
                            }
                        });
                    }
                }
            };
            handler.postDelayed(countRunable, 1000);
        }
    }

    /**
     * Restores the idle values (-1) that setScreenshotTime and the tick branches treat as no
     * timer.
     */
    private void releaseTimeTask() {
        handler.removeCallbacks(countRunable);
        countRunable = null;
        count_time = -1;
        count_type = -1;
    }

    private void initData() {
        if (getIntent() != null) {
            // Each extra falls back to a default when it is missing: false for isSubmit and 1 for
            // type.
            isSubmit = getIntent().getBooleanExtra("isSubmit", false);
            type = getIntent().getIntExtra("type", 1);
            bankQuestionEventBean = (BankQuestionEventBean) getIntent().getSerializableExtra("bankQuestionEventBean");
            questionList = (QuestionList) getIntent().getSerializableExtra("questionList");
        } else {
            ToastUtils.showShort(getString(R.string.gain_question_failure));
            finish();
        }
        // A vote needs bankQuestionEventBean, whose anonymous flag chooses the badge text and
        // background.
        if (type == 2) {
            tv_title.setText(getString(R.string.vote));
            tv_anonymous.setVisibility(View.VISIBLE);
            if (bankQuestionEventBean.isAnonymous()) {
                tv_anonymous.setText(getString(R.string.vote_anonymous));
                tv_anonymous.setBackgroundResource(R.drawable.module_class_question_anonymous_bg);
            } else {
                tv_anonymous.setText(getString(R.string.vote_realname));
                tv_anonymous.setBackgroundResource(R.drawable.module_class_question_anonymous_real_bg);
            }
        } else {
            tv_anonymous.setVisibility(View.GONE);
        }

        // An already-submitted question skips the answer grid but still sets up the timer or asks
        // for a time sync.
        if (isSubmit) {
            finishAnswerQuestion();
            setScreenshotTime();

        } else {
            // The list must have at least one item, because only the first item's DTO is used.
            if (questionList != null && questionList.getList() != null && questionList.getList().size() > 0) {
                questionDTO = questionList.getList().get(0).getQuestionDTO();
                fillData();
            } else {
                ToastUtils.showShort(getString(R.string.gain_question_failure));
                finish();
            }
        }


    }

    /**
     * The image loads only when a file URL is present; otherwise the photo view is left empty.
     */
    private void fillData() {
        if (!TextUtils.isEmpty(questionList.getFileUrl())) {
            setImage(questionList.getFileUrl(), image_show_photoview, ivReload, tvLoadFail);
        }
        judgeAdapter = new JudgeAdapter(this, questionDTO);
        // One column per adapter item puts all options in a single row. If the count is 2, the
        // grid has 2 columns and PaddingUtils.getPadding(2) on both sides.
        screen_shot_sc_gridview.setNumColumns(judgeAdapter.getCount());
        screen_shot_sc_gridview.setPadding(PaddingUtils.getPadding(judgeAdapter.getCount()), 0, PaddingUtils.getPadding(judgeAdapter.getCount()), 0);
        screen_shot_sc_gridview.setAdapter(judgeAdapter);

        screen_shot_sc_gridview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        setScreenshotTime();
        // The adapter reports whether an answer is complete; commit is clickable with selector
        // colours only then, and otherwise faded and not clickable.
        judgeAdapter.setQuestionAnswerListener(new QuestionAnswerListener() {
            @Override
            public void isQuestionDone(boolean isAll) {
                if (isAll) {
                    iv_commit.setTextColor(getResources().getColorStateList(R.drawable.module_class_text_selector));
                    iv_commit.setClickable(true);
                } else {
                    iv_commit.setTextColor(Color.parseColor("#4D38C3A1"));
                    iv_commit.setClickable(false);
                }
            }
        });
    }

    private void setScreenshotTime() {
        // A value of -1 in either field means the bean carries no timer. In that case no local
        // clock starts, and a SYC_COUNT_TIME packet is sent instead.
        if (bankQuestionEventBean != null && bankQuestionEventBean.getQues_count_time() != -1 && bankQuestionEventBean.getQues_count_type() != -1) {
            // Copied into a ScreenShotTime so the bean's timer starts through the same
            // initTimeTask path used by updateTimeTask.
            ScreenShotTime time = new ScreenShotTime();
            time.setQues_count_type(bankQuestionEventBean.getQues_count_type());
            time.setQues_count_time(bankQuestionEventBean.getQues_count_time());
            initTimeTask(time);
        } else {
            PacketWithID pktID = new PacketWithID();
            pktID.setKey(RulesConfig.SYC_COUNT_TIME);
            SocketClient.getInstance().sendPacket(pktID);
        }
    }

    @Override
    protected void finishAnswerQuestion() {
        // A vote screen closes outright; a test hides the question and commit button and shows the
        // answering layout instead.
        if (type == 2) {
            finishAndJumpToMain();
        } else {
            question_layout.setVisibility(View.GONE);
            iv_commit.setVisibility(View.GONE);
            answering_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Uses the stored record for the current user and test id, or a new record when there is no
     * event bean.
     */
    private void saveMyAnswerToDB() {
        TResourceSummary tResourceSummary = null;
        if (bankQuestionEventBean != null) {
            tResourceSummary = resourceSummaryService.queryFromDBbyTestId(AccountUtils.getInstance().getLoginAccount().getUserId(), bankQuestionEventBean.getTest_id());
        } else {
            tResourceSummary = new TResourceSummary();
        }
        // Repeats the answer write-back from the submit, then stores the whole questionList as
        // JSON.
        if (questionList != null && questionDTO != null) {
            questionDTO.setQues_my_answer(judgeAdapter.getSelectBeanValue() + "");
            questionDTO.setChoose_item_list(judgeAdapter.getSelect_items());
            questionList.getList().get(0).setQuestionDTO(questionDTO);
            tResourceSummary.setQues_content(GsonUtils.toJson(questionList));
        }
        tResourceSummary.setIsSubmit(isSubmit ? 1 : 0);
        resourceSummaryService.updateRescource(tResourceSummary);
    }

    @Override
    protected void finishAndJumpToMain() {
        // Posts the refresh event so listeners can reload the question list before this screen
        // closes.
        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
        this.finish();
    }

    @Override
    protected void finishAndJumpToMainNoRefresh() {
        this.finish();
    }
}
