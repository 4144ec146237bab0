/*
 * A pager adapter that passes the fragment manager and the page fragments straight to
 * BaseFragmentPagerAdapter and adds no behavior of its own.
 */
package cn.com.melvonex.classrelate.study.adapter;

import androidx.fragment.app.FragmentManager;

import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.base.BaseFragmentPagerAdapter;

import java.util.List;

public class StudyFilesViewFragmentPagerAdapter extends BaseFragmentPagerAdapter {
    public StudyFilesViewFragmentPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
        super(fm, fragments);
    }
}
