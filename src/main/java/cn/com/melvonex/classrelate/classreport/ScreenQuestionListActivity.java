/*
 * Shows the screenshot questions for one record in a ViewPager with sliding tabs and two pages,
 * all questions and error questions. The "type" extra picks the title, personal for 1 and group
 * otherwise, and decides whether the fragments get a sign argument. Both fragments receive the
 * same argument Bundle, which holds the "id" extra.
 */
package cn.com.melvonex.classrelate.classreport;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.fragment.ScreenQuestionAllFragment;
import cn.com.melvonex.classrelate.classreport.fragment.ScreenQuestionErrorFragment;
import cn.com.melvonex.common.base.BaseTitleActivity;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 截屏题目列表（个人/小组），分为全部和错题两页
 */

public class ScreenQuestionListActivity extends BaseTitleActivity {
    private SlidingTabLayout slidingTabLayout;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ViewPager vp;
    private MyPagerAdapter adapter;
    private ScreenQuestionAllFragment screenQuestionAllFragment;
    private ScreenQuestionErrorFragment screenQuestionErrorFragment;
    private int sign;
    private String id;
    private String[] mTitles ;
    private int type;
    @Override
    public String updateTitle() {
        // type is read here and again in findViewById. A missing extra gives -1, which, like any
        // value other than 1, is treated as group.
        type = getIntent().getIntExtra("type",-1);
        return getString(type==1?R.string.screen_shot_personal:R.string.screen_shot_group);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The two titles match mFragments by index, all first and error questions second, because
        // getPageTitle looks them up by position.
        mTitles = new String[]{getString(R.string.all), getString(R.string.error_question)};
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_screenquestion_list_activity);
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void findViewById() {
        slidingTabLayout = (SlidingTabLayout)findViewById(R.id.tab_layout);
        screenQuestionAllFragment = new ScreenQuestionAllFragment();
        screenQuestionErrorFragment = new ScreenQuestionErrorFragment();
        Bundle bd = new Bundle();
        bd.putString("id",id);
        type = getIntent().getIntExtra("type",-1);
        // sign 1 is stored only when type is not 1. For type 1 the Bundle has no "sign" key at
        // all.
        if(type!=1){
            sign = 1;
            bd.putInt("sign",sign);
        }
        // The same Bundle instance is passed to both fragments, so they get identical arguments.
        screenQuestionAllFragment.setArguments(bd);
        screenQuestionErrorFragment.setArguments(bd);
        mFragments.add(screenQuestionAllFragment);
        mFragments.add(screenQuestionErrorFragment);
        vp = (ViewPager)findViewById(R.id.vp);
        adapter = new  MyPagerAdapter(getSupportFragmentManager());
        vp.setCurrentItem(0);
        vp.setAdapter(adapter);
        slidingTabLayout.setViewPager(vp);
        
    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Serves the two fragment instances built in findViewById. The page count comes from
     * mFragments, and each page title comes from mTitles at the same position.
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
    }
}
