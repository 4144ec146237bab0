/*
 * Shows the report for one class session. It loads the report from the selectCourseListReport
 * endpoint using the course id from the launching Intent, then fills the score list, personal
 * score, quiz counters, interaction list, files, barrage entry and learning-experience text. The
 * first load from init and every swipe go through onRefresh into initData, so one request path
 * feeds the whole screen. The response's analysis list is kept in a field, and a personal/group
 * radio group picks which half of it the counters show. Taps on the sections open detail screens
 * with the course id and the current type. An EventBus subscription updates the experience text,
 * and onDestroy cancels the tagged requests and unregisters.
 */
package cn.com.melvonex.classrelate.classreport;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.adapter.ClassFileLister;
import cn.com.melvonex.classrelate.classreport.adapter.ClassReportDetailAdapter;
import cn.com.melvonex.classrelate.classreport.adapter.ClassReportFileAdapter;
import cn.com.melvonex.classrelate.classreport.adapter.ClassReportScoreAdapter;
import cn.com.melvonex.classrelate.classresource.vote.VoteDetailActivity;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.AnalysisBean;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;
import cn.com.melvonex.common.bean.ClassReportDetailBean;
import cn.com.melvonex.common.bean.GroupScoreListBean;
import cn.com.melvonex.common.bean.co.CourseListActionBean;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonDataEvent;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.util.FileOpenUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.common.util.NetUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/class/classreport/ClassReportActivity")
public class ClassReportActivity extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Three lists: recyclerView holds interaction actions with a non-zero total, fileRecycleView
     * holds the report files, and scoreRecycleView holds group scores.
     */
    private RecyclerView recyclerView, fileRecycleView, scoreRecycleView;
    private ClassReportDetailAdapter classReportAdapter;
    private String courseId;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ClassReportFileAdapter fileAdapter;
    private ClassReportScoreAdapter scoreAdapter;
    private TextView tvLearnThink, tvEdit, tvDamu, tvInteraction, tvTimes, tvAnswer, tvFile, tvRightTip;
    private TextView tvCourseName, tvTeacherName, tvPersonalScore, tvMyquestion;
    /**
     * The personal score's original text colors, captured once in findViewById. After a response
     * that showed "-" in the muted color, a later refresh can restore the original look.
     */
    private ColorStateList personalScoreColors;
    private View fileView, damuView, answerView, hudongView;
    private String teacherName, courseName;
    private TextView totalNumberTextView, errorNumberTextView, practiceNumberTextView, voteNumberTextView;
    private ImageView snapArrow, practiceArrow, voteArrow;
    private ViewGroup snapLayout, practiceLayout, voteLayout;
    private RadioGroup areaRadioGroup;
    /**
     * typ 1 个人
     * typ 2 分组
     */
    private int type = -1;
    /**
     * One listener is shared by six views and dispatches on the view id. The snap, practice and
     * vote rows start activities with explicit Intents carrying "id" and "type". Edit, barrage and
     * my-question go through ARouter paths with a "COURSEID" string. type is -1 until the radio
     * group first fires its listener.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_edit) {
                String content = tvLearnThink.getText().toString().trim();
                // The trimmed current experience text is passed as HISTORY so the editor can start
                // from it. An empty field is sent as "".
                ARouter.getInstance().build("/class/EditExperienceActivity").withString("HISTORY", TextUtils.isEmpty(content) ? "" : content)
                        .withString("COURSEID", courseId + "").navigation();
            } else if (id == R.id.snap_layout) {
                // This branch is only reached while snapLayout is clickable. modifyPersonalValue
                // and modifyGroupValue make the row unclickable when the selected side has zero
                // questions.
                if (isClickScreenQuestion) {
                    Intent intent = new Intent(ClassReportActivity.this, ScreenQuestionListActivity.class);
                    intent.putExtra("id", courseId);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            } else if (id == R.id.tv_danmu) {
                ARouter.getInstance().build("/class/MyBarrageActivity").withString("COURSEID", courseId + "").navigation();
            } else if (id == R.id.practice_layout) {
                // The practice row has no flag check. Whether it responds depends only on the
                // clickable state set from the analysis counts.
                Intent intent = new Intent(ClassReportActivity.this, InClassQuizActivity.class);
                intent.putExtra("id", courseId);
                intent.putExtra("type", type);
                startActivity(intent);
            } else if (id == R.id.tv_my_question) {
                ARouter.getInstance().build("/classreport/MyAskActivity").withString("COURSEID", courseId + "").navigation();
            } else if (id == R.id.vote_layout) {
                Intent intent = new Intent(ClassReportActivity.this, VoteDetailActivity.class);
                intent.putExtra("id", courseId);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        }
    };
    private boolean isClickScreenQuestion = true;
    /**
     * Starts empty and is replaced on each successful load. Entries are read in pairs, personal
     * then group: index 0/1 are the snap questions, 2/3 practice and 4/5 vote. The radio listener
     * skips counter updates while the list is empty.
     */
    private List<AnalysisBean> analysisBeans = new ArrayList<>();

    @Override
    public String updateTitle() {
        return getString(R.string.class_report);
    }

    @Override
    protected void loadViewLayout() {
        // The three Intent extras are read here, before findViewById. findViewById writes
        // courseName and teacherName into their views, and courseId is used by every request and
        // navigation.
        setContentView(R.layout.module_class_report_detail_acticity);
        courseId = getIntent().getStringExtra("id");
        teacherName = getIntent().getStringExtra("teacherName");
        courseName = getIntent().getStringExtra("courseName");
    }

    @Override
    protected void findViewById() {
        tvCourseName = findViewById(R.id.tv_course_name);
        tvTeacherName = findViewById(R.id.tv_teacher);
        recyclerView = findViewById(R.id.recyclerView);
        fileRecycleView = findViewById(R.id.recyclerView2);
        scoreRecycleView = findViewById(R.id.recyclerView1);
        tvLearnThink = findViewById(R.id.tv_learn_think);
        tvEdit = findViewById(R.id.tv_edit);
        tvDamu = findViewById(R.id.tv_danmu);
        tvInteraction = findViewById(R.id.tv_interaction);
        tvTimes = findViewById(R.id.tv_times);
        tvAnswer = findViewById(R.id.tv_answer);
        tvFile = findViewById(R.id.tv_file);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        fileView = findViewById(R.id.view4);
        damuView = findViewById(R.id.view5);
        answerView = findViewById(R.id.view3);
        hudongView = findViewById(R.id.view1);
        tvRightTip = findViewById(R.id.tv_right);
        tvPersonalScore = findViewById(R.id.tv_personal_score);
        // This must run before any response changes the color, so it captures the layout's own
        // colors.
        personalScoreColors = tvPersonalScore.getTextColors();
        tvMyquestion = findViewById(R.id.tv_my_question);
        tvCourseName.setText(courseName);
        tvTeacherName.setText(teacherName);

        totalNumberTextView = findViewById(R.id.tv_sum);
        errorNumberTextView = findViewById(R.id.tv_num);
        practiceNumberTextView = findViewById(R.id.tv_practice_number_value);
        voteNumberTextView = findViewById(R.id.tv_vote_number_value);

        snapArrow = findViewById(R.id.snap_arrow);
        practiceArrow = findViewById(R.id.practice_arrow);
        voteArrow = findViewById(R.id.vote_arrow);
        snapLayout = findViewById(R.id.snap_layout);
        practiceLayout = findViewById(R.id.practice_layout);
        voteLayout = findViewById(R.id.vote_layout);

        areaRadioGroup = findViewById(R.id.select_practice_area_group);
    }

    @Override
    protected void setListener() {
        // Switching tabs only re-renders the stored analysisBeans without a new request. Group
        // sets type 2 and any other checked id sets type 1. initData's clearCheck also reaches
        // this listener with checkedId -1, so that path sets type 1 as well.
        areaRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.select_group_button) {
                    type = 2;
                    if (!analysisBeans.isEmpty()) {
                        modifyGroupValue(analysisBeans);
                    }
                } else {
                    type = 1;
                    if (!analysisBeans.isEmpty()) {
                        modifyPersonalValue(analysisBeans);
                    }
                }
            }
        });
        tvEdit.setOnClickListener(onClickListener);
        tvDamu.setOnClickListener(onClickListener);
        tvMyquestion.setOnClickListener(onClickListener);
        snapLayout.setOnClickListener(onClickListener);
        practiceLayout.setOnClickListener(onClickListener);
        voteLayout.setOnClickListener(onClickListener);
    }

    /**
     * Fills the counters from the personal entries at indices 0, 2 and 4. A zero sum makes that
     * row unclickable and hides its arrow. Any other sum restores both. Indices 0 and 2 are read
     * without a size check, so the list needs at least three entries. The vote row is only touched
     * when a fifth entry exists.
     */
    private void modifyPersonalValue(List<AnalysisBean> analysisBeanList) {
        totalNumberTextView.setText(analysisBeanList.get(0).getSum() + "");
        errorNumberTextView.setText(analysisBeanList.get(0).getErrorsNum() + "");
        if (analysisBeanList.get(0).getSum() == 0) {
            snapLayout.setClickable(false);
            snapArrow.setVisibility(View.INVISIBLE);
        } else {
            snapLayout.setClickable(true);
            snapArrow.setVisibility(View.VISIBLE);
        }

        practiceNumberTextView.setText(analysisBeanList.get(2).getSum() + "");
        if (analysisBeanList.get(2).getSum() == 0) {
            practiceLayout.setClickable(false);
            practiceArrow.setVisibility(View.INVISIBLE);
        } else {
            practiceLayout.setClickable(true);
            practiceArrow.setVisibility(View.VISIBLE);
        }

        // For example, with five entries the vote counter shows entry 4's sum here.
        // modifyGroupValue then skips the vote row because the size is not above 5, so switching
        // to group leaves the personal vote value on screen.
        if (analysisBeanList.size() > 4) {
            voteNumberTextView.setText(analysisBeanList.get(4).getSum() + "");
            if (analysisBeanList.get(4).getSum() == 0) {
                voteLayout.setClickable(false);
                voteArrow.setVisibility(View.INVISIBLE);
            } else {
                voteLayout.setClickable(true);
                voteArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The group counterpart of modifyPersonalValue. It reads the odd indices 1, 3 and 5 and
     * applies the same zero-sum rule for clickability and arrow visibility. The vote row needs at
     * least six entries.
     */
    private void modifyGroupValue(List<AnalysisBean> analysisBeanList) {
        totalNumberTextView.setText(analysisBeanList.get(1).getSum() + "");
        errorNumberTextView.setText(analysisBeanList.get(1).getErrorsNum() + "");
        if (analysisBeanList.get(1).getSum() == 0) {
            snapLayout.setClickable(false);
            snapArrow.setVisibility(View.INVISIBLE);
        } else {
            snapLayout.setClickable(true);
            snapArrow.setVisibility(View.VISIBLE);
        }

        practiceNumberTextView.setText(analysisBeanList.get(3).getSum() + "");
        if (analysisBeanList.get(3).getSum() == 0) {
            practiceLayout.setClickable(false);
            practiceArrow.setVisibility(View.INVISIBLE);
        } else {
            practiceLayout.setClickable(true);
            practiceArrow.setVisibility(View.VISIBLE);
        }

        if (analysisBeanList.size() > 5) {
            voteNumberTextView.setText(analysisBeanList.get(5).getSum() + "");
            if (analysisBeanList.get(5).getSum() == 0) {
                voteLayout.setClickable(false);
                voteArrow.setVisibility(View.INVISIBLE);
            } else {
                voteLayout.setClickable(true);
                voteArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void init() {
        // The registration is paired with the unregister in onDestroy. Without it, onMessageEvent
        // would never receive experience changes.
        EventBus.getDefault().register(this);
        classReportAdapter = new ClassReportDetailAdapter(R.layout.module_class_report_detail_item);
        fileAdapter = new ClassReportFileAdapter(R.layout.module_class_file_item);
        scoreAdapter = new ClassReportScoreAdapter(R.layout.module_class_report_group_score_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fileRecycleView.setLayoutManager(new LinearLayoutManager(this));
        scoreRecycleView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(classReportAdapter);
        fileRecycleView.setAdapter(fileAdapter);
        scoreRecycleView.setAdapter(scoreAdapter);
        // Turns the spinner on before the first load, because calling onRefresh directly does not
        // show it. Both initData's callbacks and the offline branch of onRefresh turn it off
        // again.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        onRefresh();
        fileAdapter.setListen(new ClassFileLister() {
            @Override
            public void onClick(BaseViewHolder helper, ClassCourceFileListBean classCourceFileListBean) {
                // A tapped file row is handed to FileOpenUtils together with this activity as the
                // context.
                FileOpenUtils.openFileAuto(ClassReportActivity.this, classCourceFileListBean);
            }
        });
    }

    private void initData() {

        // The request is tagged with the activity so that onDestroy can cancel it through
        // cancelTag.
        OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/app/selectCourseListReport"))
                .tag(this)
                .params("courseListId", courseId)
                .execute(new QLObjectCallBack<String>(String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("body:" + response.body());

                        swipeRefreshLayout.setRefreshing(false);
                        ClassReportDetailBean bean = GsonUtils.jsonToBean(response.body(), ClassReportDetailBean.class);
                        List<GroupScoreListBean> list = new ArrayList<>();
                        if (bean.getScorePersonalAndGroupDTO() != null) {
                            // If the server returns a score DTO with an empty group list, it is
                            // replaced by a single entry named with the un_group string. The score
                            // list then shows one row instead of nothing.
                            if (bean.getScorePersonalAndGroupDTO().getGroupScoreList().size() == 0) {
                                GroupScoreListBean groupScoreBean = new GroupScoreListBean();
                                groupScoreBean.setGroupName(getString(R.string.un_group));
                                list.add(groupScoreBean);
                                bean.getScorePersonalAndGroupDTO().setGroupScoreList(list);
                            }
                            scoreAdapter.setNewData(bean.getScorePersonalAndGroupDTO().getGroupScoreList());
                            scoreAdapter.notifyDataSetChanged();
                            // A personal score of "-" is drawn in the muted color. Any other value
                            // gets the original colors back, so a refresh that turns "-" into a
                            // number does not keep the muted look.
                            if ("-".equals(bean.getScorePersonalAndGroupDTO().getPersonalScore())) {
                                tvPersonalScore.setTextColor(getResources().getColor(R.color.color_80605d70));
                            } else {
                                tvPersonalScore.setTextColor(personalScoreColors);
                            }
                            tvPersonalScore.setText(bean.getScorePersonalAndGroupDTO().getPersonalScore());
                        }
                        // Reads the analysis list from the parsed bean before the radio group
                        // fires its listener, so the counters use this response.
                        analysisBeans = bean.getAnalysisBean();
                        // Checking the personal button fires the listener, which sets type to 1
                        // and fills the counters from analysisBeans. analysisBeans must be
                        // assigned first. RadioGroup only fires the listener when the checked id
                        // actually changes, so it is cleared first (a refresh while personal is checked).
                        areaRadioGroup.clearCheck();
                        areaRadioGroup.check(R.id.select_personal_button);


                        // Only the first three action totals decide whether the interaction
                        // section shows, so the list must have at least three entries. The filter
                        // below walks every entry. For example, totals 0, 3 and 5 show the section
                        // with two rows, the ones with 3 and 5.
                        if (bean.getCourseListAction().get(0).getTotal() == 0 && bean.getCourseListAction().get(1).getTotal() == 0
                                && bean.getCourseListAction().get(2).getTotal() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            tvInteraction.setVisibility(View.GONE);
                            tvTimes.setVisibility(View.GONE);
                            hudongView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            tvInteraction.setVisibility(View.VISIBLE);
                            tvTimes.setVisibility(View.VISIBLE);
                            hudongView.setVisibility(View.VISIBLE);
                            List<CourseListActionBean> temps = new ArrayList<>();
                            for (CourseListActionBean all : bean.getCourseListAction()) {
                                if (all.getTotal() != 0) {
                                    temps.add(all);
                                }
                            }
                            classReportAdapter.setNewData(temps);
                        }

                        // The file header, divider and list are shown only for a non-null,
                        // non-empty file list. Otherwise all three are hidden together.
                        if (bean.getCourseReportFile() != null && bean.getCourseReportFile().size() > 0) {
                            fileRecycleView.setVisibility(View.VISIBLE);
                            tvFile.setVisibility(View.VISIBLE);
                            fileView.setVisibility(View.VISIBLE);
                            fileAdapter.setNewData(bean.getCourseReportFile());
                        } else {
                            tvFile.setVisibility(View.GONE);
                            fileRecycleView.setVisibility(View.GONE);
                            fileView.setVisibility(View.GONE);
                        }

                        // The barrage entry and its divider are hidden when the count is zero, so
                        // a user cannot open an empty barrage list.
                        if (bean.getDanMuSize() == 0) {
                            tvDamu.setVisibility(View.GONE);
                            damuView.setVisibility(View.GONE);
                        } else {
                            tvDamu.setVisibility(View.VISIBLE);
                            damuView.setVisibility(View.VISIBLE);
                        }

                        // A null experience only sets the hint. Text from an earlier load or event
                        // is left in place.
                        if (bean.getLearningExperience() != null) {
                            tvLearnThink.setText(bean.getLearningExperience());
                        } else {
                            tvLearnThink.setHint(getString(R.string.gain_this_class));
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure only the spinner is stopped. Views keep whatever the last
                        // successful load put in them.
                        super.onError(response);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling requests tagged with this activity keeps a late response from writing into
        // the views of a destroyed activity.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        // Only the experience-change message is handled. An event with that message must be a
        // CommonDataEvent, or the cast below throws. Its data's toString becomes the shown text,
        // and the view is made visible again.
        if (event.getMessage().equals("cn.com.melvonex.ebook.experience.experienceChange")) {
            tvLearnThink.setVisibility(View.VISIBLE);
            tvLearnThink.setText(((CommonDataEvent) event).getData().toString());
        }
    }

    @Override
    public void onRefresh() {
        // Without a network connection no request is sent. The spinner is cleared here, because no
        // callback will do it.
        if (NetUtils.isNetConnected(this)) {
            initData();
        } else {
            ToastUtils.showShort(getString(R.string.check_network));
            swipeRefreshLayout.setRefreshing(false);
        }
    }


}
