/*
 * Shows one multiple-choice question, or a vote when the intent's type is 2, over a screenshot
 * image, and lets the student pick options in a grid and submit them. initData reads the intent
 * extras. If the answer was already submitted it shows the answered state; otherwise fillData
 * builds an MCAdapter for the first question and loads the image and the timer. The countdown or
 * count-up timer keeps its state in count_time, count_type and countRunable, which initTimeTask
 * sets, the runnable changes each second and releaseTimeTask clears. A successful submit saves the
 * answer locally through resourceSummaryService, sends a socket packet and shows the success
 * dialog.
 */
package cn.com.melvonex.classrelate.screenshotquestions;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.screenshotquestions.adapter.MCAdapter;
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

import com.blankj.utilcode.util.LogUtils;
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
 * 多项选择题
 */
@Route(path = "/class/screenshotquestions/MCQuestionActivity")
public class MCQuestionActivity extends ScreenShotQuestionBaseActivity {

    private ImageView iv_left;
    private TextView tv_title;
    private TextView tv_anonymous;
    private TextView screen_shot_title, screen_shot_time, iv_commit;                  //标题,计时器,提交
    private QuestionDTO questionDTO;
    private GridView screen_shot_sc_gridview;
    private PhotoView image_show_photoview;
    private int type; //1问题，2投票
    private MCAdapter mcAdapter;
    private RelativeLayout question_layout;
    private LinearLayout answering_layout;
    /**
     * True once the answer is on the server: read from the intent, set in onSuccess, and stored as
     * 1 or 0 by saveMyAnswerToDB.
     */
    private boolean isSubmit;
    /**
     * Source of the test id, the anonymity flag and the timer settings; a timer field of -1 means
     * no timing info came with it.
     */
    private BankQuestionEventBean bankQuestionEventBean;
    /**
     * Seconds shown by the timer; -1 means no timer is running, and releaseTimeTask restores that
     * value.
     */
    private int count_time = -1;
    /**
     * 1 counts down, 2 counts up, -1 means no timer; the runnable picks its direction from this on
     * every tick.
     */
    private int count_type = -1;
    private Handler handler = new Handler();
    /**
     * Non-null only while a timer chain is scheduled, which is why onDestroy checks it before
     * releasing.
     */
    private Runnable countRunable;
    /**
     * Only its first item is shown and answered; its file url is the screenshot behind the
     * options.
     */
    private QuestionList questionList;
    private ImageView ivReload;               //图片加载出错时显示的刷新图片
    private TextView tvLoadFail;               //图片加载出错时显示的文本
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_screenshot_judgeques_activity);
    }

    /**
     * The view fields stay null until this runs, and the listeners and init all read them.
     */
    @Override
    protected void findViewById() {
        screen_shot_title = (TextView) findViewById(R.id.tv_question_type);
        screen_shot_time = (TextView) findViewById(R.id.tv_question_time);
        iv_commit = (TextView) findViewById(R.id.iv_commit);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_anonymous = (TextView) findViewById(R.id.tv_anonymous);
        screen_shot_sc_gridview = (GridView) findViewById(R.id.screen_shot_sc_gridview);
        image_show_photoview = (PhotoView) findViewById(R.id.image_show_photoview);
        answering_layout = (LinearLayout) findViewById(R.id.answering_layout);
        question_layout = (RelativeLayout) findViewById(R.id.question_layout);
        tvLoadFail = (TextView) findViewById(R.id.tv_load_fail);
        ivReload = (ImageView) findViewById(R.id.iv_reload);
    }

    @Override
    protected void setListener() {
        // Submits only with a non-empty selection and a network connection; before fillData
        // creates mcAdapter (as on the already-submitted path), taps do nothing.
        iv_commit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mcAdapter != null) {
                    if (TextUtils.isEmpty(mcAdapter.getSelectBeanValue())) {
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

        // Leaves through finishAndJumpToMain so the question list is told to refresh.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAndJumpToMain();
            }
        });

        // Retries loading the same screenshot url: it hides both error views, shows the photo view
        // again and puts up a loading dialog first.
        ivReload.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                showLoadingDialog();
                tvLoadFail.setVisibility(View.GONE);
                ivReload.setVisibility(View.GONE);
                image_show_photoview.setVisibility(View.VISIBLE);
                setImage(questionList.getFileUrl(),image_show_photoview,ivReload,tvLoadFail);
            }
        });
        // Same retry as the reload icon, so tapping the error text also reloads.
        tvLoadFail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                showLoadingDialog();
                tvLoadFail.setVisibility(View.GONE);
                ivReload.setVisibility(View.GONE);
                image_show_photoview.setVisibility(View.VISIBLE);
                setImage(questionList.getFileUrl(),image_show_photoview,ivReload,tvLoadFail);
            }
        });
    }



    @Override
    protected void init() {
        // super.init runs before the title and data are set up here.
        super.init();
        screen_shot_title.setText(getString(R.string.multi_choice_question));
        initData();
    }

    private void initData() {
        // Extras: type defaults to 1 (question); the event bean and question list are deserialized
        // from the intent.
        if (getIntent() != null) {
            isSubmit = getIntent().getBooleanExtra("isSubmit", false);
            type = getIntent().getIntExtra("type", 1);
            bankQuestionEventBean = (BankQuestionEventBean) getIntent().getSerializableExtra("bankQuestionEventBean");
            questionList = (QuestionList) getIntent().getSerializableExtra("questionList");
        } else {
            ToastUtils.showShort(getString(R.string.gain_question_failure));
            this.finish();
        }
        // For votes the event bean must be present, since its anonymous flag is read without a
        // null check; the badge text and background show anonymous or real-name voting.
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

        // An already submitted question skips building the grid, but still syncs the timer so the
        // screen can close when time runs out.
        if (isSubmit) {
            finishAnswerQuestion();
            setScreenshotTime();
        } else {
            // A missing or empty question list closes the screen; otherwise only its first
            // question is used.
            if (questionList != null && questionList.getList() != null && questionList.getList().size() > 0) {
                questionDTO = questionList.getList().get(0).getQuestionDTO();
                fillData();
            } else {
                ToastUtils.showShort(getString(R.string.gain_question_failure));
                this.finish();
            }
        }
    }

    /**
     * 初始化计时器
     */
    private void initTimeTask(ScreenShotTime screenShotTime) {
        // Timer type 0 hides the timer; 1 counts down from the given seconds and shows a toast; 2
        // counts up from them.
        if (screenShotTime.getQues_count_type() == 0) {
            screen_shot_time.setVisibility(View.GONE);
        } else {
            screen_shot_time.setVisibility(View.VISIBLE);
            if (screenShotTime.getQues_count_type() == 1) {//递减
                count_time = screenShotTime.getQues_count_time();
                count_type = 1;
                ToastUtils.showShort(getString(R.string.teacher_start_count_down));
            } else if (screenShotTime.getQues_count_type() == 2) {//递增
                count_time = screenShotTime.getQues_count_time();
                count_type = 2;
            }
            // Each tick runs 1000 ms after the last. For example, counting down from 3 gives 2 and
            // 1 with reposts, then 0, which is not above 0, so the timer is released and the
            // screen closes about 3 seconds after it started. Counting up reposts until the timer
            // is released.
            countRunable = new Runnable() {
                @Override
                public void run() {
                    if (count_type == 1) {
                        count_time--;
                        screen_shot_time.setText(DateUtils.getCountTime(count_time));
                        screen_shot_time.setTextColor(Color.parseColor("#FFB653"));
                    } else if (count_type == 2) {
                        count_time++;
                        screen_shot_time.setText(DateUtils.getCountTime(count_time));
                        screen_shot_time.setTextColor(Color.parseColor("#888888"));
                    }
                    if ((count_type == 1 && count_time > 0) || count_type == 2) {
                        handler.postDelayed(this, 1000);
                    } else {
                        releaseTimeTask();
                        // When time is up, the toast and finish run on the UI thread, with a
                        // separate message for votes.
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
     * 释放计时器
     */
    private void releaseTimeTask() {
        // Removes the pending tick so no further tick runs, then resets the sentinels that
        // onDestroy and the runnable check.
        handler.removeCallbacks(countRunable);
        countRunable = null;
        count_time = -1;
        count_type = -1;
    }

    /**
     * 提交答案到服务器
     */
    @Override
    protected void submitMyAnswerToService() {
        // Builds a one-element answer list from the first question. The selection is written back
        // into questionDTO and questionList first, so the request and the later DB save carry the
        // same answer.
        QuestionSubmitServiceBean questionSubmitServiceBean = new QuestionSubmitServiceBean();
        if (questionList != null) {
            ArrayList<QuestionSubmitBean> questionSubmitBeens = new ArrayList<>();
            //提交之前保存答案
            questionDTO.setQues_my_answer(mcAdapter.getSelectBeanValue() + "");
            questionDTO.setChoose_item_list(mcAdapter.getSelect_items());
            questionList.getList().get(0).setQuestionDTO(questionDTO);
            QuestionSubmitBean questionSubmitBean = new QuestionSubmitBean();
            questionSubmitBean.setQuestionId(questionDTO.getId());
            questionSubmitBean.setAnswer(questionDTO.getQues_my_answer());
            questionSubmitBeens.add(questionSubmitBean);
            questionSubmitServiceBean.setAnswerJson(questionSubmitBeens);
            LogUtils.d("answerJson=====" + GsonUtils.toJson(questionSubmitServiceBean.getAnswerJson()));
            // The course list and group ids come from the account's class info, and the answers go
            // as a JSON string. tag(this) lets onDestroy cancel the request.
            PostRequest<String> postRequest = OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/app/saveStudentQuestionAnswer")).tag(this)
                    .params("courseListId", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID())
                    .params("courseListTestId", bankQuestionEventBean.getTest_id())
                    .params("groupTeamId", AccountUtils.getInstance().getClassExtendInfo().getCourseListGroup())
                    .params("answerJson", GsonUtils.toJson(questionSubmitServiceBean.getAnswerJson()));
            postRequest.execute(new QLStringCallBack() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    showLoadingDialog(getString(R.string.submitting));
                }

                @Override
                public void onSuccess(Response<String> response) {
                    dismissLoadingDialog();
                    questionList.setSubmit(1);
                    isSubmit = true;
                    saveMyAnswerToDB();
                    PacketWithID packetWithID = new PacketWithID();
                    packetWithID.setUserId(userId);
                    if (type == 2) {
                        packetWithID.setKey(RulesConfig.STUDENT_ASK_VOTE);
                    } else {
                        packetWithID.setKey(RulesConfig.SCREENSHOT_QUESTIONS_COMPLETE_KEY);
                    }
                    SocketClient.getInstance().sendPacket(packetWithID);
                    dialogSuccess.show();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    dismissLoadingDialog();
                    // An exception message of "40007" shows the separate commit-error dialog; any
                    // other failure shows the generic failure dialog.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishAndJumpToMain so the refresh event is posted; super is skipped
        // for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAndJumpToMain();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight submit by its tag and stops a running timer so neither reaches the
        // views after destruction.
        OkGo.getInstance().cancelTag(this);
        if (countRunable != null) {
            releaseTimeTask();
        }
    }

    /**
     * 填充数据
     */
    private void fillData() {
        // The image loads only when a url is present. The grid gets one column per option so all
        // options sit in a single row, with side padding chosen by PaddingUtils from the option
        // count.
        if (!TextUtils.isEmpty(questionList.getFileUrl())) {
            setImage(questionList.getFileUrl(),image_show_photoview,ivReload,tvLoadFail);
        }
        mcAdapter = new MCAdapter(this, questionDTO);
        screen_shot_sc_gridview.setNumColumns(mcAdapter.getCount());
        screen_shot_sc_gridview.setPadding(PaddingUtils.getPadding(mcAdapter.getCount()), 0, PaddingUtils.getPadding(mcAdapter.getCount()), 0);
        screen_shot_sc_gridview.setAdapter(mcAdapter);
        // Runs after the adapter is set, so a timer that ends the screen cannot start before the
        // options exist.
        setScreenshotTime();
        //设置一个监听器用于监听是否答完题目，设置完成后如果答完题目，提交按钮变成绿色后者不能点击（灰色）
        mcAdapter.setQuestionAnswerListener(new QuestionAnswerListener() {
            @Override
            public void isQuestionDone(boolean isQuestionDone) {
                if (isQuestionDone) {
                    iv_commit.setTextColor(getResources().getColorStateList(R.drawable.module_class_text_selector));
                    iv_commit.setClickable(true);
                } else {
                    iv_commit.setTextColor(Color.parseColor("#4D38C3A1"));
                    iv_commit.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void finishAnswerQuestion() {
        if (type == 2) {
            finishAndJumpToMain();
        } else {
            question_layout.setVisibility(View.GONE);
            iv_commit.setVisibility(View.GONE);
            answering_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateTimeTask(ScreenShotTime screenShotTime) {
        // Releasing first keeps a single tick chain pending; without it, two runnables would both
        // change count_time every second.
        releaseTimeTask();
        initTimeTask(screenShotTime);
    }

    /**
     * 保存数据到数据库
     */
    private void saveMyAnswerToDB() {
        // Updates the stored record found by the logged-in user id and test id; with no event
        // bean, a fresh record is filled in. The whole question list, answer included, is stored
        // as JSON together with the submit flag.
        TResourceSummary resourceSummary;
        if (bankQuestionEventBean != null) {
            resourceSummary = resourceSummaryService.queryFromDBbyTestId(AccountUtils.getInstance().getLoginAccount().getUserId(), bankQuestionEventBean.getTest_id());
        } else {
            resourceSummary = new TResourceSummary();
        }
        if (questionList != null && questionDTO != null) {
            questionDTO.setQues_my_answer(mcAdapter.getSelectBeanValue() + "");
            questionDTO.setChoose_item_list(mcAdapter.getSelect_items());
            questionList.getList().get(0).setQuestionDTO(questionDTO);
            resourceSummary.setQues_content(GsonUtils.toJson(questionList));
        }
        resourceSummary.setIsSubmit(isSubmit ? 1 : 0);
        resourceSummaryService.updateRescource(resourceSummary);
    }

    /**
     * 设置计时器，没有计时信息时通过socket请求
     */
    private void setScreenshotTime() {
        // The event bean's timer is used only when both its type and time are set (not -1).
        // Otherwise a SYC_COUNT_TIME packet asks over the socket for the timer settings.
        if (bankQuestionEventBean != null && bankQuestionEventBean.getQues_count_time() != -1 && bankQuestionEventBean.getQues_count_type() != -1) {
            ScreenShotTime screenShotTime = new ScreenShotTime();
            screenShotTime.setQues_count_type(bankQuestionEventBean.getQues_count_type());
            screenShotTime.setQues_count_time(bankQuestionEventBean.getQues_count_time());
            initTimeTask(screenShotTime);
        } else {
            PacketWithID packetWithID = new PacketWithID();
            packetWithID.setKey(RulesConfig.SYC_COUNT_TIME);
            SocketClient.getInstance().sendPacket(packetWithID);
        }
    }

    @Override
    protected void finishAndJumpToMain() {
        // Posts the refresh-question-list event through EventBus before closing.
        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
        finish();
    }

    @Override
    protected void finishAndJumpToMainNoRefresh() {
        finish();
    }
}
