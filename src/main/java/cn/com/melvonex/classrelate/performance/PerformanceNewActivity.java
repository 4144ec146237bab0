/*
 * Shows the class performance screen with the same group score pager and refresh flow as the older
 * activity. It adds a radio switch between personal and group answer statistics. onRefresh clears
 * the switch and reloads. When data arrives, the personal button is checked, and its listener
 * writes counts from the answer analysis list into the snapshot, practice and vote rows. Personal
 * figures use even indexes and group figures use odd ones. Each row opens a detail screen whose
 * type extra follows the switch: 2 for group and 1 otherwise. A page change callback updates the
 * group name, and a sticky event bus message can close the screen.
 */
package cn.com.melvonex.classrelate.performance;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.InClassQuizActivity;
import cn.com.melvonex.classrelate.classreport.ScreenQuestionListActivity;
import cn.com.melvonex.classrelate.classresource.vote.VoteDetailActivity;
import cn.com.melvonex.classrelate.databinding.ModuleClassPerformanceNewActivityBinding;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.AnalysisBean;
import cn.com.melvonex.common.bean.co.CoPerformanceWholeBean;
import cn.com.melvonex.common.bean.co.GroupAndAverageScore;
import cn.com.melvonex.common.bean.co.GroupScoreItemBean;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.util.AccountUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/class/PerformanceNewActivity")
public class PerformanceNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    ModuleClassPerformanceNewActivityBinding mDataBinding;
    PerformanceViewModel performanceViewModel;
    ViewPager2 viewPager;
    RadioGroup switchAreaGroup;
    PerformanceGroupAdapter performanceGroupAdapter;


    /**
     * The adapter receives this callback in init. Each call looks up the group name view in the
     * bound root again rather than caching it.
     */
    private AverageCallBack averageCallBack = new AverageCallBack() {
        @Override
        public void modifyAlert(String value) {
            ((TextView) mDataBinding.getRoot().findViewById(R.id.group_name_text_view)).setText(value);
        }

        @Override
        public void modifyVisible(boolean visible) {
            ((TextView) mDataBinding.getRoot().findViewById(R.id.group_name_text_view)).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void loadViewLayout() {
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.module_class_performance_new_activity);
        performanceViewModel = new ViewModelProvider(this).get(PerformanceViewModel.class);
        mDataBinding.setVm(performanceViewModel);
        mDataBinding.setClickProxy(new PerformanceProxy());
        mDataBinding.setLifecycleOwner(this);
    }

    @Override
    protected void findViewById() {
        viewPager = mDataBinding.groupScoreViewPager;
        switchAreaGroup = mDataBinding.selectPracticeAreaGroup;
    }

    @Override
    protected void setListener() {
        EventBus.getDefault().register(this);
        mDataBinding.swipeLayout.setOnRefreshListener(this);
        // When loading ends, the spinner stops and the pager returns to its first page.
        performanceViewModel.getRefreshing().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!aBoolean) {
                    mDataBinding.swipeLayout.setRefreshing(false);
                    viewPager.setCurrentItem(0);
                }
            }
        });
        performanceViewModel.getData().observe(this, new Observer<CoPerformanceWholeBean>() {
            @Override
            public void onChanged(CoPerformanceWholeBean coPerformanceWholeBean) {
                // The spinner stops before the null checks. Here an empty group list only skips
                // the pager update, and the switch is still reset further down. A null bean or
                // missing score data returns before the reset.
                mDataBinding.swipeLayout.setRefreshing(false);
                if (coPerformanceWholeBean == null) {
                    return;
                }
                if (coPerformanceWholeBean.getCourseScore() == null) {
                    return;
                }
                if (coPerformanceWholeBean.getCourseScore().getGroupAndAverageScore() == null) {
                    return;
                }
                GroupAndAverageScore groupAndAverageScore = coPerformanceWholeBean.getCourseScore().getGroupAndAverageScore();
                List<GroupScoreItemBean> list = groupAndAverageScore.getGroupScore();
                if (list != null && list.size() > 0) {
                    performanceGroupAdapter.setDataList(list);
                    performanceGroupAdapter.notifyDataSetChanged();
                    // Membership flag 1 opens the last group page, for example index 3 of four
                    // groups. Otherwise page 0 opens.
                    if (groupAndAverageScore.getIsInGroup() == 1) {
                        viewPager.setCurrentItem(list.size() - 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
                // onRefresh cleared the selection first, so checking the personal button here is a
                // change. That change reaches the listener, which fills the rows with the new
                // personal figures.
                switchAreaGroup.check(R.id.select_personal_button);
            }
        });
        // The listener reads the latest data straight from the LiveData. clearCheck in onRefresh
        // also calls it, with id -1. That id falls into the personal branch, so the previous
        // data's personal figures are redrawn before the reload finishes.
        switchAreaGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                CoPerformanceWholeBean bean = performanceViewModel.getData().getValue();
                if (bean == null) {
                    return;
                }
                // An empty analysis list leaves every counter and arrow as it was.
                if (bean.getAnswerAnalysis().isEmpty()) {
                    return;
                }
                List<AnalysisBean> analysisBeanList = bean.getAnswerAnalysis();
                if (analysisBeanList.isEmpty()) {
                    return;
                }
                // Only the group button selects the group figures. The personal button and the
                // cleared state of -1 both show personal figures.
                if (checkedId == R.id.select_group_button) {
                    modifyGroupValue(analysisBeanList);
                } else {
                    modifyPersonalValue(analysisBeanList);
                }
            }
        });
        // The snapshot list opens with the course id and a type of 2 when the group button is
        // checked, and 1 in every other case, including no selection. The no-double-click listener
        // guards against repeated taps.
        mDataBinding.snapLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(PerformanceNewActivity.this, ScreenQuestionListActivity.class);
                intent.putExtra("id", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID());
                intent.putExtra("type", (switchAreaGroup.getCheckedRadioButtonId() == R.id.select_group_button ? 2 : 1));
                startActivity(intent);
            }
        });
        mDataBinding.practiceLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The in-class quiz screen gets the same id and type extras.
                Intent intent = new Intent(PerformanceNewActivity.this, InClassQuizActivity.class);
                intent.putExtra("id", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID());
                intent.putExtra("type", (switchAreaGroup.getCheckedRadioButtonId() == R.id.select_group_button ? 2 : 1));
                startActivity(intent);
            }
        });
        mDataBinding.voteLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The vote detail screen gets the same id and type extras.
                Intent intent = new Intent(PerformanceNewActivity.this, VoteDetailActivity.class);
                intent.putExtra("id", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID());
                intent.putExtra("type", (switchAreaGroup.getCheckedRadioButtonId() == R.id.select_group_button ? 2 : 1));
                startActivity(intent);
            }
        });
    }

    /**
     * Personal figures come from indexes 0 (snapshot count and errors), 2 (practice) and 4 (vote).
     * The list must therefore hold at least three entries. The vote row is only updated when a
     * fifth entry exists. For example, a four-entry list updates the snapshot and practice rows
     * and leaves the vote row unchanged.
     */
    private void modifyPersonalValue(List<AnalysisBean> analysisBeanList) {
        mDataBinding.tvSum.setText("" + analysisBeanList.get(0).getSum());
        mDataBinding.tvNum.setText("" + analysisBeanList.get(0).getErrorsNum());

        // With a zero count the row stops taking clicks and its arrow becomes INVISIBLE, which
        // keeps its space in the layout. A non-zero count turns both back on, since an earlier
        // draw may have switched them off.
        if (analysisBeanList.get(0).getSum() == 0) {
            mDataBinding.snapLayout.setClickable(false);
            mDataBinding.snapArrow.setVisibility(View.INVISIBLE);
        } else {
            mDataBinding.snapLayout.setClickable(true);
            mDataBinding.snapArrow.setVisibility(View.VISIBLE);
        }

        //练习
        mDataBinding.tvPracticeNumberValue.setText("" + analysisBeanList.get(2).getSum());
        if (analysisBeanList.get(2).getSum() == 0) {
            mDataBinding.practiceLayout.setClickable(false);
            mDataBinding.practiceArrow.setVisibility(View.INVISIBLE);
        } else {
            mDataBinding.practiceLayout.setClickable(true);
            mDataBinding.practiceArrow.setVisibility(View.VISIBLE);
        }

        // The vote entry is optional. Size greater than 4 means index 4 exists.
        if(analysisBeanList.size() > 4) {
            mDataBinding.tvVoteNumberValue.setText("" + analysisBeanList.get(4).getSum());
            if (analysisBeanList.get(4).getSum() == 0) {
                mDataBinding.voteLayout.setClickable(false);
                mDataBinding.voteArrow.setVisibility(View.INVISIBLE);
            } else {
                mDataBinding.voteLayout.setClickable(true);
                mDataBinding.voteArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Group figures read the odd indexes: 1 for snapshot and errors, 3 for practice, and 5 for
     * vote. They need at least four entries. The vote row updates only when the size is over 5,
     * that is, when a sixth entry exists.
     */
    private void modifyGroupValue(List<AnalysisBean> analysisBeanList) {
        mDataBinding.tvSum.setText("" + analysisBeanList.get(1).getSum());
        mDataBinding.tvNum.setText("" + analysisBeanList.get(1).getErrorsNum());
        if (analysisBeanList.get(1).getSum() == 0) {
            mDataBinding.snapLayout.setClickable(false);
            mDataBinding.snapArrow.setVisibility(View.INVISIBLE);
        } else {
            mDataBinding.snapLayout.setClickable(true);
            mDataBinding.snapArrow.setVisibility(View.VISIBLE);
        }

        //练习
        mDataBinding.tvPracticeNumberValue.setText("" + analysisBeanList.get(3).getSum());
        if (analysisBeanList.get(3).getSum() == 0) {
            mDataBinding.practiceLayout.setClickable(false);
            mDataBinding.practiceArrow.setVisibility(View.INVISIBLE);
        } else {
            mDataBinding.practiceLayout.setClickable(true);
            mDataBinding.practiceArrow.setVisibility(View.VISIBLE);
        }

        //投票
        if(analysisBeanList.size() > 5) {
            mDataBinding.tvVoteNumberValue.setText("" + analysisBeanList.get(5).getSum());
            if (analysisBeanList.get(5).getSum() == 0) {
                mDataBinding.voteLayout.setClickable(false);
                mDataBinding.voteArrow.setVisibility(View.INVISIBLE);
            } else {
                mDataBinding.voteLayout.setClickable(true);
                mDataBinding.voteArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The adapter is built here because it needs the callback field. As in the older screen, a
     * single placeholder item with an empty name, a "-" average and a score of -1 fills the pager
     * until data loads.
     */
    @Override
    protected void init() {
        performanceGroupAdapter = new PerformanceGroupAdapter(averageCallBack);
        GroupScoreItemBean defaultBean = new GroupScoreItemBean();
        defaultBean.setGroupName("");
        defaultBean.setAverageGroupScore("-");
        defaultBean.setGroupScore(-1);
        performanceGroupAdapter.setDataList(Arrays.asList(defaultBean));
        try {
            viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        } catch (Exception ignore) {
        }
        mDataBinding.setAccount(AccountUtils.getInstance().getLoginAccount());
        mDataBinding.setClassInfo(AccountUtils.getInstance().getClassExtendInfo());
        viewPager.setAdapter(performanceGroupAdapter);
        // On each page selection the group name view gets that page's name. The size check avoids
        // an index past the end. Items with an empty name, such as the placeholder, leave the
        // previous text in place.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (performanceGroupAdapter.getDataList().size() > position) {
                    GroupScoreItemBean bean = performanceGroupAdapter.getDataList().get(position);
                    if (bean != null && !TextUtils.isEmpty(bean.getGroupName())) {
                        ((TextView) mDataBinding.getRoot().findViewById(R.id.group_name_text_view)).setText(bean.getGroupName());
                    }
                }
            }
        });
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The selection is cleared before the reload so that the check made after new data arrives
        // always counts as a change.
        switchAreaGroup.clearCheck();
        performanceViewModel.refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Only this exact message closes the screen. The subscription runs on the main thread, and
        // because it is sticky, a message posted earlier is delivered on registration.
        if (event.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")) {
            finish();
        }
    }

    public class PerformanceProxy {
        public void clickBack() {
            finish();
        }

        /**
         * A count of zero or less opens nothing. Otherwise this routes to the barrage list with
         * the current course id under COURSEID.
         */
        public void clickToBarrage(int number) {
            if (number <= 0) {
                return;
            }
            ARouter.getInstance().build("/class/MyBarrageActivity")
                    .withString("COURSEID", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID())
                    .navigation();
        }

        /**
         * This uses the same guard and extra as clickToBarrage, routed to the question list.
         */
        public void clickAsk(int number) {
            if (number <= 0) {
                return;
            }
            ARouter.getInstance().build("/classreport/MyAskActivity")
                    .withString("COURSEID", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID())
                    .navigation();
        }
    }

}
