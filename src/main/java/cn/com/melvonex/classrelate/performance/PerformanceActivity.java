/*
 * Shows the signed-in student's class performance: a swipeable pager of group scores plus account
 * and class details bound into the layout. Setup goes layout and view model, then view lookup,
 * then listeners, then init. Init installs a placeholder page and calls onRefresh. onRefresh asks
 * the view model to reload. Two LiveData observers react to the result: one stops the
 * pull-to-refresh spinner, the other swaps in the real group list and picks the starting page. A
 * sticky event bus message can close the screen, and the click proxy opens barrage and question
 * lists.
 */
package cn.com.melvonex.classrelate.performance;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.databinding.ModuleClassPerformanceActivityBinding;
import cn.com.melvonex.common.base.BaseActivity;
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

public class PerformanceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    ModuleClassPerformanceActivityBinding mDataBinding;
    PerformanceViewModel performanceViewModel;
    ViewPager2 viewPager;
    PerformanceGroupAdapter performanceGroupAdapter;

    @Override
    protected void loadViewLayout() {
        // The layout is inflated through data binding. The view model comes from an
        // activity-scoped ViewModelProvider, so it survives configuration changes. Setting the
        // lifecycle owner lets LiveData bound in the layout update the views by itself.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.module_class_performance_activity);
        performanceViewModel = new ViewModelProvider(this).get(PerformanceViewModel.class);
        mDataBinding.setVm(performanceViewModel);
        mDataBinding.setClickProxy(new PerformanceProxy());
        mDataBinding.setLifecycleOwner(this);
    }

    @Override
    protected void findViewById() {
        viewPager = mDataBinding.groupScoreViewPager;
    }

    @Override
    protected void setListener() {
        // The subscription is sticky, so a close event posted before this registration is
        // delivered as soon as the activity registers, and the activity finishes at once.
        EventBus.getDefault().register(this);
        mDataBinding.swipeLayout.setOnRefreshListener(this);
        performanceViewModel.getRefreshing().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // When loading ends, the spinner stops and the pager returns to the first page.
                if (!aBoolean) {
                    mDataBinding.swipeLayout.setRefreshing(false);
                    viewPager.setCurrentItem(0);
                }
            }
        });
        performanceViewModel.getData().observe(this, new Observer<CoPerformanceWholeBean>() {
            @Override
            public void onChanged(CoPerformanceWholeBean coPerformanceWholeBean) {
                // The spinner is stopped before any null check, so it also stops when the response
                // has no group scores. A missing or empty list returns early and leaves the
                // current pages as they are, which at first is the placeholder.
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
                if (list == null || list.size() <= 0) {
                    return;
                }
                performanceGroupAdapter.setDataList(list);
                performanceGroupAdapter.notifyDataSetChanged();
                // Being in a group (flag 1) opens the last page; for example, three groups select
                // index 2. Any other value opens page 0.
                if (groupAndAverageScore.getIsInGroup() == 1) {
                    viewPager.setCurrentItem(list.size() - 1);
                } else {
                    viewPager.setCurrentItem(0);
                }

            }
        });
    }

    @Override
    protected void init() {
        performanceGroupAdapter = new PerformanceGroupAdapter(new AverageCallBack() {

            @Override
            public void modifyAlert(String value) {
                ((TextView) mDataBinding.getRoot().findViewById(R.id.group_name_text_view)).setText(value);
            }

            @Override
            public void modifyVisible(boolean visible) {
                ((TextView) mDataBinding.getRoot().findViewById(R.id.group_name_text_view)).setVisibility(visible ? View.VISIBLE : View.GONE);
            }

        });
        // The placeholder gives the pager exactly one page before data arrives. With a single item
        // the adapter hides both arrows and the group name view.
        GroupScoreItemBean defaultBean = new GroupScoreItemBean();
        defaultBean.setGroupName("");
        defaultBean.setAverageGroupScore("-");
        defaultBean.setGroupScore(-1);
        performanceGroupAdapter.setDataList(Arrays.asList(defaultBean));
        try {
            // The first child of ViewPager2 is its internal RecyclerView, and switching off its
            // over-scroll effect removes the edge glow. Any exception is ignored so that setup
            // goes on.
            viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        } catch (Exception ignore) {
        }
        mDataBinding.setAccount(AccountUtils.getInstance().getLoginAccount());
        mDataBinding.setClassInfo(AccountUtils.getInstance().getClassExtendInfo());
        // The placeholder list is set before the adapter is attached, so no change notification is
        // needed. onRefresh then starts the first load.
        viewPager.setAdapter(performanceGroupAdapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        performanceViewModel.refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if (event.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")) {
            finish();
        }
    }

    public class PerformanceProxy {
        public void clickBack() {
            finish();
        }

        /**
         * A count of zero or less does nothing, so an empty list is never opened. The course id is
         * taken from the class extend info and passed under COURSEID.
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
         * This uses the same zero guard and course id extra as clickToBarrage, but for the
         * question list route.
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
