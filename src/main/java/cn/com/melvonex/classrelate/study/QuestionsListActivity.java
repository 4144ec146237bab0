/*
 * Shows two swipeable tabs of questions for one course, with the course id taken from the intent.
 * Each tab is a QuestionsListFragment built from that id, with 0 as the second argument for the
 * first tab and 1 for the second. Pages and tab titles sit in two lists matched by index, served
 * through a pager adapter that the tab strip is bound to.
 */
package cn.com.melvonex.classrelate.study;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class QuestionsListActivity extends BaseActivity {

    private SlidingTabLayout slidingTabLayout;

    private ImageView top_im_left;

    private ViewPager vp;

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private String[] mTitles;

    private MyPagerAdapter adapter;

    /**
     * Read from the "courseId" extra in init and passed to both fragments.
     */
    private String courseId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_questionslist_activity);
    }

    @Override
    protected void findViewById() {
        top_im_left = findViewById(R.id.top_im_left);
        slidingTabLayout = findViewById(R.id.tab_layout);
        vp = findViewById(R.id.vp);

    }

    @Override
    protected void setListener() {

        top_im_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void init() {

        courseId = getIntent().getStringExtra("courseId");

        // The order here must match mTitles: index 0 and 1 pair each fragment with its title.
        mFragments.add(QuestionsListFragment.newInstance(courseId, 0));
        mFragments.add(QuestionsListFragment.newInstance(courseId, 1));

        mTitles = new String[]{this.getString(R.string.class_all_questions), this.getString(R.string.class_my_question)};

        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setCurrentItem(0);
        vp.setAdapter(adapter);
        // Must follow setAdapter, because the tab strip builds its tabs from the adapter's count
        // and page titles.
        slidingTabLayout.setViewPager(vp);

    }

    //创建pager适配器
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Serves the prebuilt fragments from mFragments rather than creating them, and the title
         * comes from mTitles at the same position.
         */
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
