/*
 * Shows one single-choice screenshot question, or a vote when the intent's type is 2. The student
 * picks an option and submits it while a countdown or count-up timer runs. initData reads the
 * intent extras: an already-submitted question goes straight to the finished state, otherwise the
 * first question in the list fills an SCAdapter grid whose listener enables or disables the commit
 * button. Submitting posts the answer JSON through OkGo, and on success marks the list submitted,
 * stores it in the local resource summary and sends a socket packet. The timer fields are shared
 * by initTimeTask, its runnable, releaseTimeTask and updateTimeTask.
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
import cn.com.melvonex.classrelate.screenshotquestions.adapter.SCAdapter;
import cn.com.melvonex.classrelate.screenshotquestions.listener.QuestionAnswerListener;
import cn.com.melvonex.classrelate.util.PaddingUtils;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.BankQuestionEventBean;
import cn.com.melvonex.common.bean.ScreenShotTime;
import cn.com.melvonex.common.bean.classbean.QuestionDTO;
import cn.com.melvonex.common.bean.classbean.QuestionList;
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
import com.lzy.okgo.request.base.Request;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.PacketWithID;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 单选题
 */
@Route(path = "/class/screenshotquestions/SCQuestionActivity")
public class SCQuestionActivity extends ScreenShotQuestionBaseActivity
{

    private TextView screen_shot_title;
    private TextView screen_shot_time;
    private TextView tv_title;
    private ImageView iv_left; //关闭按钮
    private TextView iv_commit;
    private TextView tv_anonymous;
    private GridView screen_shot_sc_gridview;
    private PhotoView image_show_photoview;
    private LinearLayout answering_layout;
    private RelativeLayout question_layout;
    private TextView tvLoadFail;
    private ImageView ivReload;

    private SCAdapter scAdapter;
    private QuestionList questionList;
    private BankQuestionEventBean bankQuestionEventBean;

    /**
     * Timer value in seconds, shown through DateUtils.getCountTime; -1 together with count_type -1
     * means no timer is active, and releaseTimeTask restores both to -1.
     */
    private int count_time = -1;
    private int count_type = -1;//1：倒计时 2：正计时

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity, the
     * main thread, and the tick runnable can touch views directly.
     */
    private Handler handler = new Handler();
    private Runnable countRunable;
    /**
     * Comes from the intent and becomes true only after a successful post; saveMyAnswerToDB stores
     * it as 1 or 0.
     */
    private boolean isSubmit;
    private QuestionDTO mquestionDTO;
    /**
     * 2 selects vote mode (title, anonymity badge, vote packet and toasts); any other value, 1 by
     * default, is treated as a normal question.
     */
    private int type;

    @Override protected void loadViewLayout()
    {
        setContentView(R.layout.module_class_screenshot_judgeques_activity);
    }

    @Override protected void findViewById()
    {
        screen_shot_title = (TextView) findViewById(R.id.tv_question_type);
        screen_shot_time = (TextView) findViewById(R.id.tv_question_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_commit = (TextView) findViewById(R.id.iv_commit);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_anonymous = (TextView) findViewById(R.id.tv_anonymous);

        screen_shot_sc_gridview = (GridView) findViewById(R.id.screen_shot_sc_gridview);
        image_show_photoview = (PhotoView) findViewById(R.id.image_show_photoview);

        answering_layout = (LinearLayout) findViewById(R.id.answering_layout);
        question_layout = (RelativeLayout) findViewById(R.id.question_layout);
        tvLoadFail = (TextView) findViewById(R.id.tv_load_fail);
        ivReload = (ImageView) findViewById(R.id.iv_reload);
    }

    @Override protected void setListener()
    {
        iv_commit.setOnClickListener(new NoDoubleClickListener()
        {
            @Override public void onNoDoubleClick(View view)
            {
                if (scAdapter != null)
                {
                    // A selected value of -1 means no option is chosen, so a click then does
                    // nothing; the adapter listener also makes the button unclickable in that
                    // state.
                    if (scAdapter.getSelectBeanValue() == -1)
                    {
                        return;
                    }
                    if (NetworkUtils.isConnected())
                    {
                        submitMyAnswerToService();
                    } else
                    {
                        ToastUtils.showShort(getString(R.string.please_open_network));
                    }
                }
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                finishAndJumpToMain();
            }
        });
        ivReload.setOnClickListener(new NoDoubleClickListener()
        {
            @Override protected void onNoDoubleClick(View v)
            {
                // Retrying hides both failure controls and shows the photo view again before
                // reloading the same file URL; the fail text below repeats exactly these steps.
                showLoadingDialog();
                tvLoadFail.setVisibility(View.GONE);
                ivReload.setVisibility(View.GONE);
                image_show_photoview.setVisibility(View.VISIBLE);
                setImage(questionList.getFileUrl(), image_show_photoview, ivReload, tvLoadFail);
            }
        });
        tvLoadFail.setOnClickListener(new NoDoubleClickListener()
        {
            @Override protected void onNoDoubleClick(View v)
            {
                showLoadingDialog();
                tvLoadFail.setVisibility(View.GONE);
                ivReload.setVisibility(View.GONE);
                image_show_photoview.setVisibility(View.VISIBLE);
                setImage(questionList.getFileUrl(), image_show_photoview, ivReload, tvLoadFail);
            }
        });
    }

    @Override protected void init()
    {
        super.init();
        screen_shot_title.setText(getString(R.string.single_choice_question));

        initData();
    }

    private void initData()
    {
        if (getIntent() != null)
        {
            // Missing extras fall back to not submitted and type 1; both beans stay null if
            // absent.
            isSubmit = getIntent().getBooleanExtra("isSubmit", false);
            type = getIntent().getIntExtra("type", 1);
            bankQuestionEventBean = (BankQuestionEventBean) getIntent().getSerializableExtra("bankQuestionEventBean");
            questionList = (QuestionList) getIntent().getSerializableExtra("questionList");
        } else
        {
            ToastUtils.showShort(getString(R.string.gain_question_failure));
            finish();
        }

        // In vote mode the badge text and background follow the event bean's anonymous flag.
        if (type == 2)
        { //投票
            tv_title.setText(getString(R.string.vote));
            tv_anonymous.setVisibility(View.VISIBLE);
            if (bankQuestionEventBean.isAnonymous())
            { //匿名
                tv_anonymous.setText(getString(R.string.vote_anonymous));
                tv_anonymous.setBackgroundResource(R.drawable.module_class_question_anonymous_bg);
            } else
            { //实名
                tv_anonymous.setText(getString(R.string.vote_realname));
                tv_anonymous.setBackgroundResource(R.drawable.module_class_question_anonymous_real_bg);
            }
        } else
        {
            tv_anonymous.setVisibility(View.GONE);
        }

        // An already-submitted entry skips the option grid: finishAnswerQuestion closes a vote or
        // shows the answering layout, and the timer is still set up so the elapsed time keeps
        // showing.
        if (isSubmit)
        {
            finishAnswerQuestion();

            setScreenshotTime();

        } else
        {
            // At least one list item is required; only item 0 is ever read or written, which fits
            // a single question per screen.
            if (questionList == null || questionList.getList() == null || questionList.getList().size() <= 0)
            {
                ToastUtils.showShort(getString(R.string.gain_question_failure));
                this.finish();
                return;
            }
            mquestionDTO = questionList.getList().get(0).getQuestionDTO();
            fillData();
        }
    }

    private void initTimeTask(ScreenShotTime questionTime)
    {
        // Count type 0 hides the time label and posts no runnable; 1 counts down, 2 counts up,
        // both starting from the given time.
        if (questionTime.getQues_count_type() == 0)
        {
            screen_shot_time.setVisibility(View.GONE);
        } else
        {
            screen_shot_time.setVisibility(View.VISIBLE);
            if (questionTime.getQues_count_type() == 1)
            { //倒计时
                count_time = questionTime.getQues_count_time();
                count_type = 1;

                ToastUtils.showShort(getString(R.string.teacher_start_count_down));
            } else if (questionTime.getQues_count_type() == 2)
            { //正计时
                count_time = questionTime.getQues_count_time();
                count_type = 2;
            }
            countRunable = new Runnable()
            {
                @Override public void run()
                {
                    if (count_type == 1)
                    {
                        // Countdown example: starting at 3, the ticks show 2, 1, 0, and at 0 the
                        // repost check fails, so the question closes about three seconds after the
                        // timer starts.
                        count_time--;
                        screen_shot_time.setText(DateUtils.getCountTime(count_time));
                        screen_shot_time.setTextColor(Color.parseColor("#FFB653"));
                    } else if (count_type == 2)
                    {
                        // The count-up path has no end of its own; it keeps reposting until
                        // releaseTimeTask removes it.
                        count_time++;
                        screen_shot_time.setText(DateUtils.getCountTime(count_time));
                        screen_shot_time.setTextColor(Color.parseColor("#888888"));
                    }
                    // The runnable reposts itself every 1000 ms, giving one tick per second.
                    if ((count_type == 1 && count_time > 0) || count_type == 2)
                    {
                        handler.postDelayed(this, 1000);
                    } else
                    { //时间到
                        // Released first so no further tick is queued while the activity is
                        // finishing.
                        releaseTimeTask();
                        runOnUiThread(new Runnable()
                        {
                            @Override public void run()
                            {
                                if (type == 2)
                                { //投票
                                    ToastUtils.showShort(getString(R.string.answer_time_vote));
                                } else
                                { //答题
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

    private void releaseTimeTask()
    {
        // Removes whichever tick is queued, then clears the fields so later checks such as the one
        // in onDestroy see no active timer.
        handler.removeCallbacks(countRunable);
        countRunable = null;
        count_time = -1;
        count_type = -1;
    }

    /**
     * 提交到云服务
     */
    @Override protected void submitMyAnswerToService()
    {
        //封装服务器所提交的答案
        QuestionSubmitServiceBean questionSubmitBean = new QuestionSubmitServiceBean();
        if (questionList != null)
        {
            ArrayList<QuestionSubmitBean> questionAnswerList = new ArrayList<>();
            // The chosen value is stored as decimal text (2 becomes "2") and written back into
            // list item 0, so the list holds the answer when it is later serialized to the
            // database.
            mquestionDTO.setQues_my_answer(scAdapter.getSelectBeanValue() + "");
            mquestionDTO.setChoose_item_list(scAdapter.getSelect_items());
            questionList.getList().get(0).setQuestionDTO(mquestionDTO);
            QuestionSubmitBean answerBean = new QuestionSubmitBean();
            answerBean.setQuestionId(mquestionDTO.getId());
            answerBean.setAnswer(mquestionDTO.getQues_my_answer());
            // Only one answer entry is sent, matching the single question on this screen.
            questionAnswerList.add(answerBean);
            questionSubmitBean.setAnswerJson(questionAnswerList);

            LogUtils.file("answerJson" + GsonUtils.toJson(questionSubmitBean.getAnswerJson()));
            // Tagging the request with the activity lets onDestroy cancel it through
            // cancelTag(this).
            OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/app/saveStudentQuestionAnswer")).tag(this)
                    .params("courseListId", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID())
                    .params("courseListTestId", bankQuestionEventBean.getTest_id())
                    .params("groupTeamId", AccountUtils.getInstance().getClassExtendInfo().getCourseListGroup())
                    .params("answerJson", GsonUtils.toJson(questionSubmitBean.getAnswerJson())).execute(new QLStringCallBack()
            {
                @Override public void onStart(Request<String, ? extends Request> request)
                {
                    super.onStart(request);
                    showLoadingDialog(getString(R.string.submitting));
                }

                @Override public void onSuccess(Response<String> stringResponse)
                {
                    dismissLoadingDialog();
                    // Set before saveMyAnswerToDB so the stored JSON and the isSubmit column both
                    // record the submission.
                    questionList.setSubmit(1);
                    isSubmit = true;
                    saveMyAnswerToDB();
                    // The packet carries only a key here: the vote key after a vote, the
                    // screenshot-complete key after an answer.
                    PacketWithID packetWithID = new PacketWithID();
                    if (type == 2)
                    { //投票
                        packetWithID.setKey(RulesConfig.STUDENT_ASK_VOTE);
                    } else
                    { //答题
                        packetWithID.setKey(RulesConfig.SCREENSHOT_QUESTIONS_COMPLETE_KEY);
                    }
                    SocketClient.getInstance().sendPacket(packetWithID);
                    dialogSuccess.show();
                }

                @Override public void onError(Response<String> response)
                {
                    super.onError(response);
                    dismissLoadingDialog();
                    // An exception message of exactly "40007" opens the commit-error dialog; every
                    // other failure opens the general failure dialog.
                    if ("40007".equals(response.getException().getMessage()))
                    {
                        dialogCommitError.show();
                    } else
                    {
                        dialogFailure.show();
                    }
                }
            });
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes through finishAndJumpToMain so the refresh event is posted, and the default
        // back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finishAndJumpToMain();
            return false;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        // Cancels any submit request still pending, so its callbacks do not run against a
        // destroyed activity.
        OkGo.getInstance().cancelTag(this);

        // Stops the tick runnable only if one exists; otherwise it would keep reposting after the
        // activity is gone.
        if (countRunable != null)
        {
            releaseTimeTask();
        }
    }

    private void fillData()
    {
        // The screenshot is loaded only when a file URL is present; otherwise the photo view is
        // left as laid out.
        if (!TextUtils.isEmpty(questionList.getFileUrl()))
        {
            setImage(questionList.getFileUrl(), image_show_photoview, ivReload, tvLoadFail);
        }

        scAdapter = new SCAdapter(this, mquestionDTO);
        // One column per option puts all options in a single row, and the side padding is derived
        // from the same option count.
        screen_shot_sc_gridview.setNumColumns(scAdapter.getCount());//设置列
        screen_shot_sc_gridview.setPadding(PaddingUtils.getPadding(scAdapter.getCount()), 0,
                PaddingUtils.getPadding(scAdapter.getCount()), 0);
        screen_shot_sc_gridview.setAdapter(scAdapter);
        // The timer starts only after the grid is ready, so time runs while the options are
        // visible.
        setScreenshotTime();
        scAdapter.setQuestionAnswerListener(new QuestionAnswerListener()
        {
            @Override public void isQuestionDone(boolean isDone)
            {
                // The adapter reports whether an answer is chosen; the commit button gets the
                // normal selector color and is clickable only then, otherwise it is dimmed and
                // unclickable.
                if (isDone)
                {
                    iv_commit.setTextColor(getResources().getColorStateList(R.drawable.module_class_text_selector));
                    iv_commit.setClickable(true);
                } else
                {
                    iv_commit.setTextColor(Color.parseColor("#4D38C3A1"));
                    iv_commit.setClickable(false);
                }
            }
        });
    }

    private void setScreenshotTime()
    {
        //放到计时的地方
        if (bankQuestionEventBean != null && bankQuestionEventBean.getQues_count_time() != -1 && bankQuestionEventBean.getQues_count_type() != -1)
        {
            ScreenShotTime questionTime = new ScreenShotTime();
            questionTime.setQues_count_type(bankQuestionEventBean.getQues_count_type());
            questionTime.setQues_count_time(bankQuestionEventBean.getQues_count_time());
            initTimeTask(questionTime);
        } else
        {//后补计时
            PacketWithID packetWithID = new PacketWithID();
            packetWithID.setKey(RulesConfig.SYC_COUNT_TIME);
            SocketClient.getInstance().sendPacket(packetWithID);
        }
    }

    @Override protected void finishAnswerQuestion()
    {
        // A finished vote simply closes; a finished question hides the question area and commit
        // button and shows the answering layout.
        if (type == 2)
        { //投票
            finishAndJumpToMain();
        } else
        { //答题
            question_layout.setVisibility(View.GONE);
            iv_commit.setVisibility(View.GONE);
            answering_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override protected void updateTimeTask(ScreenShotTime msg)
    {
        // Releasing before starting again keeps a single tick runnable; two posted runnables would
        // advance the clock twice per second.
        releaseTimeTask();
        initTimeTask(msg);
    }

    private void saveMyAnswerToDB()
    {
        TResourceSummary resourceSummary = null;
        if (bankQuestionEventBean != null)
        {
            // With an event bean, the existing row for this user and test id is loaded; without
            // one, a blank summary is written.
            resourceSummary = resourceSummaryService.queryFromDBbyTestId(AccountUtils.getInstance().getLoginAccount().getUserId(),
                    bankQuestionEventBean.getTest_id());
        } else
        {
            resourceSummary = new TResourceSummary();
        }

        if (questionList != null && mquestionDTO != null)
        {
            // Copies the current selection again, so the stored JSON reflects the choice even if
            // the adapter changed after the request was built.
            mquestionDTO.setQues_my_answer(scAdapter.getSelectBeanValue() + "");
            mquestionDTO.setChoose_item_list(scAdapter.getSelect_items());
            questionList.getList().get(0).setQuestionDTO(mquestionDTO);
            resourceSummary.setQues_content(GsonUtils.toJson(questionList));
        }
        // Stored as 1 after a successful submit, otherwise 0.
        resourceSummary.setIsSubmit(isSubmit ? 1 : 0);
        resourceSummaryService.updateRescource(resourceSummary); //存入数据库
    }

    @Override protected void finishAndJumpToMain()
    {
        // Posts the refresh event by its string name before closing; finishAndJumpToMainNoRefresh
        // closes without it.
        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
        this.finish();
    }

    @Override protected void finishAndJumpToMainNoRefresh()
    {
        this.finish();
    }
}
