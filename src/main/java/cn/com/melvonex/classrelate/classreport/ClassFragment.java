/*
 * Hosts two tabs, class files and class reports, in a ViewPager tied to a SlidingTabLayout, with a
 * search button that opens SearchActivity using a hint for the current tab. It coordinates with
 * its pages through EventBus: changing page posts an event telling the other page to close its
 * menu, and incoming skip events switch the tab and post refresh events. Registration happens in
 * onCreateView and unregistration in onDestroy, and initView must finish before setListener
 * because the listener uses the views it finds.
 */
package cn.com.melvonex.classrelate.classreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.event.EventFactory;

import com.blankj.utilcode.util.LogUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassFragment extends BaseFragment {

    /**
     * Titles in page order, read from the application context when the fragment is constructed;
     * getPageTitle indexes them by position, so their order must match mFragments.
     */
    private final String[] mTitles = {
            BaseAppApplication.getAppApplication().getString(R.string.class_file),
            BaseAppApplication.getAppApplication().getString(R.string.class_report)
    };
    private MyPagerAdapter adapter;

    private ViewPager vp;
    private SlidingTabLayout slidingTabLayout;
    protected View mRootView;
    private TextView tvSearch;
    /**
     * Pages in tab order: index 0 is the file page and index 1 the report page.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view is inflated only once and reused if onCreateView runs again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_class_class_fragment, container, false);
        }
        // From here until onDestroy, CommonEvent posts reach onMessageEvent.
        EventBus.getDefault().register(this);
        mFragments.add(new FileFragment());
        mFragments.add(new ReportFragment());
        // initView must run first, since setListener uses the tvSearch and vp it assigns.
        initView(mRootView);
        setListener();
        return mRootView;
    }

    private void setListener() {
        tvSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.d("id:" + vp.getCurrentItem());
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Page 0 gets the file search hint; any other page gets the report search hint.
                if (vp.getCurrentItem() == 0) {
                    intent.putExtra("searchHint", getString(R.string.search_class_file));
                } else {
                    intent.putExtra("searchHint", getString(R.string.search_class_report));
                }
                // Skips the launch when the fragment is no longer attached and getActivity returns
                // null.
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    private void initView(View mRootView) {

        slidingTabLayout = (SlidingTabLayout) mRootView.findViewById(R.id.tab_layout);
        vp = (ViewPager) mRootView.findViewById(R.id.vp);
        tvSearch = (TextView) mRootView.findViewById(R.id.tv_search);
        adapter = new MyPagerAdapter(getActivity().getSupportFragmentManager());
        vp.setCurrentItem(0);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the report page posts closeFileMenu, and selecting the file page posts
                // closeReportMenu, so the page being left can close its menu.
                if (position == 1) {
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.closeFileMenu"));
                    LogUtils.e("send1");
                } else {
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.closeReportMenu"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Linked after setAdapter because the tab layout reads the page count and titles from the
        // pager's adapter.
        slidingTabLayout.setViewPager(vp);
    }

    /**
     * Serves the fixed page instances from mFragments and titles from mTitles rather than creating
     * new fragments in getItem.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The default id is the position, so each page is cached under its index.
            return super.getItemId(position);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler changes the tab and pager selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        // A skip-to-file event selects index 0 in both the tab layout and the pager, then asks the
        // file page to refresh.
        if (event.getMessage().equals("cn.com.melvonex.ebook.file.skipToFilePage")) {
            slidingTabLayout.setCurrentTab(0);
            vp.setCurrentItem(0);
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshFileByReceive"));
        } else if (event.getMessage().equals(EventRules.skipToReport)) {
            slidingTabLayout.setCurrentTab(1);
            vp.setCurrentItem(1);
            EventBus.getDefault().post(EventFactory.produce(EventRules.refreshReportFinish));
        } else if (event.getMessage().equals(EventRules.skipToReportUpdateClass)) {
            // Only forwards a refreshClassData request; the selected tab stays as it is.
            EventBus.getDefault().post(EventFactory.produce(EventRules.refreshClassData));
        }
    }
}
