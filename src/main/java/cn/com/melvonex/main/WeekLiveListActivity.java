/*
 * Shows the week's live broadcasts as one tab per day, each backed by a WeekLiveListFragment in a
 * ViewPager. The first load builds tab titles, tab entities and fragments in parallel by index,
 * then selects the day index the server returns. A later reload, requested by a fragment's pull to
 * refresh with needInitTab false, gives day i of the new data to fragment i without rebuilding
 * tabs. When the server reports PLATFORM_NO_API or the HTTP status is 404, the empty view is shown
 * instead of the default error handling.
 */
package cn.com.melvonex.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.WeekLiveBean;
import cn.com.melvonex.common.bean.WeekLiveList;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.CodeWithServer;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.exception.NetBusinessException;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 周直播列表界面
 */
@Route(path = "/main/WeekLiveListActivity")
public class WeekLiveListActivity extends BaseTitleActivity {
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Set once in initTabAndFragment; the adapter's count and page titles read it, so it must
     * exist before setAdapter runs.
     */
    private String[] tabNames;
    private View emptyView;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Entry i belongs to day i. The adapter overwrites entries with the instances the
     * FragmentManager actually shows, so refresh and page-change code reach the visible fragments.
     */
    private List<Fragment> fragmentsForVP = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_main_week_live_list);
    }

    @Override
    protected void findViewById() {
        mTabLayout = findViewById(R.id.week_day_select_tab);
        mViewPager = findViewById(R.id.live_list_view_pager);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        // true builds the tabs; refreshes from the fragments pass false.
        gainWeekListData(true);
    }

    @Override
    public String updateTitle() {
        return getString(R.string.module_main_enter_week_live);
    }

    public void gainWeekListData(boolean needInitTab) {
        OkGo.<WeekLiveBean>get(HttpAPI.getInstance().buildAPI("/webservice/live/queryWeekendLiveByMobie"))
                .tag(this)
                .execute(new QLObjectCallBack<WeekLiveBean>(WeekLiveBean.class) {
                    @Override
                    public void onSuccess(Response<WeekLiveBean> response) {
                        WeekLiveBean weekLiveBean = response.body();
                        List<WeekLiveList> weekLiveLists = weekLiveBean.getWeekLiveList();
                        if (needInitTab) {
                            initTabAndFragment(weekLiveLists, weekLiveBean.getSelectDay());
                        } else {
                            // Fragment i receives day i of the new list, so the reloaded list must
                            // be at least as long as the fragment list.
                            for (int i = 0; i < fragmentsForVP.size(); i++) {
                                WeekLiveListFragment weekLiveListFragment = ((WeekLiveListFragment) fragmentsForVP.get(i));
                                weekLiveListFragment.setData(weekLiveLists.get(i));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<WeekLiveBean> response) {
                        // A business error is shown as an empty page only for PLATFORM_NO_API;
                        // other business codes fall back to the default handling.
                        if (response.getException() instanceof NetBusinessException) {
                            if (((NetBusinessException) response.getException()).getNetErrorBean().getCode() == CodeWithServer.PLATFORM_NO_API) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                super.onError(response);
                            }
                        } else if (response.getRawResponse() != null && response.getRawResponse().code() == 404) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            super.onError(response);
                        }
                    }
                });
    }

    private void initTabAndFragment(@Nullable List<WeekLiveList> weekLiveLists, int selectDay) {
        // A null list leaves the pager without an adapter and the tabs empty.
        if (weekLiveLists == null) {
            return;
        }

        int tabNums = weekLiveLists.size();

        tabNames = new String[tabNums];

        for (int i = 0; i < tabNums; i++) {
            WeekLiveList weekLiveList = weekLiveLists.get(i);
            // The date format and Chinese date text are joined with one space to make the tab
            // title, which is also used as the page title.
            tabNames[i] = weekLiveList.getDateFormat() + " " +  weekLiveList.getDateCn();
            final int finalI = i;
            // Entities carry titles only; both icon ids are 0.
            mTabEntities.add(new CustomTabEntity(){
                @Override
                public String getTabTitle() {
                    return tabNames[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });

            fragmentsForVP.add(WeekLiveListFragment.newInstance(weekLiveList));
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the fragment of the selected page keeps its spinner; every other
                // WeekLiveListFragment has its refresh spinner stopped.
                for (Fragment fragment : fragmentsForVP) {
                    if (fragment instanceof WeekLiveListFragment) {
                        if (fragment != fragmentsForVP.get(position)) {
                            ((WeekLiveListFragment) fragment).disableRefresh();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setAdapter(new LoginFragmentAdapter(getSupportFragmentManager()));
        mTabLayout.setViewPager(mViewPager, tabNames);
        // selectDay is used directly as a tab index and is passed to setCurrentTab with true as
        // the second argument.
        mTabLayout.setCurrentTab(selectDay, true);
    }

    private class LoginFragmentAdapter extends FragmentPagerAdapter {

        public LoginFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsForVP.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager can return an existing fragment instead of calling
            // getItem. Writing it back keeps fragmentsForVP pointing at that instance rather than
            // at a fragment that is not attached.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentsForVP.set(position, fragment);
            return fragment;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }
    }
}
