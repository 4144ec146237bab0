/*
 * Shows a course's discussions as three swipeable tabs. Each tab is a DiscussListFragment built in
 * init from the courseId in the intent, and each tab is titled by the string at the same index in
 * mTitles. The push button opens DiscussEditActivity with that same courseId.
 */
package cn.com.melvonex.classrelate.study;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 讨论列表界面
 */
public class DiscussListActiviy extends BaseActivity {

    private ImageView top_im_left;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager vp;
    private MyPagerAdapter adapter;
    private String[] mTitles;
    private String courseId;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ImageView push_discuss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three titles must stay in the same order as the three fragments added in init,
        // because getPageTitle reads mTitles[position].
        mTitles = new String[]{getString(R.string.discusslist_all_discusses),getString(R.string.essence_discuss),getString(R.string.discusslist_my_discusses)};
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_discusslist_activity);
    }

    @Override
    protected void findViewById() {
        top_im_left = (ImageView) findViewById(R.id.top_im_left);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        vp = (ViewPager) findViewById(R.id.vp);
        push_discuss = (ImageView) findViewById(R.id.push_discuss);
    }

    @Override
    protected void setListener() {
        top_im_left.setOnClickListener(view -> {
            finish();
        });

        push_discuss.setOnClickListener(view -> {
            Intent intent = new Intent(DiscussListActiviy.this,DiscussEditActivity.class);
            // Passes the course on so the new topic is saved to this course. Saving it posts the
            // event that makes these tabs refresh.
            intent.putExtra("courseId",courseId);
            startActivity(intent);
        });
    }

    @Override
    protected void init() {
        courseId = getIntent().getStringExtra("courseId");
        // The tabs are: all discussions (listType 0, elite ""), elite discussions (listType 0,
        // elite "1") and the user's own discussions (listType 1, elite "").
        mFragments.add(DiscussListFragment.newInstance(courseId,0,""));
        mFragments.add(DiscussListFragment.newInstance(courseId,0,"1"));
        mFragments.add(DiscussListFragment.newInstance(courseId,1,""));
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setCurrentItem(0);
        vp.setAdapter(adapter);
        // With the limit equal to the page count, all three fragments stay attached once created.
        // Every tab therefore stays subscribed to the refresh event.
        vp.setOffscreenPageLimit(mFragments.size());
        slidingTabLayout.setViewPager(vp);
    }
    /**
     * Returns the fragments already created in mFragments instead of building new ones in getItem.
     * The count and titles come from mFragments and mTitles.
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
            return super.getItemId(position);
        }
    }
}
