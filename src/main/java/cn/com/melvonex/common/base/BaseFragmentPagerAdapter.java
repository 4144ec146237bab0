/*
 * A pager adapter that serves pages from a fixed list of fragments, with one page per entry.
 */
package cn.com.melvonex.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以 BaseFragment 列表为页面的适配器
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<? extends BaseFragment> fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the instance held in the list; it is not recreated for each call.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The list must not be null.
        return fragments.size();
    }
}
