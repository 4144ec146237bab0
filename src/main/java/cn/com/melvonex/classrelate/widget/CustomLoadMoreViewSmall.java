/*
 * Load-more footer that uses the small layout but returns the same three view ids as
 * CustomLoadMoreView1, so both layouts must define those ids.
 */
package cn.com.melvonex.classrelate.widget;

import cn.com.melvonex.classrelate.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表底部的加载更多行（小号）：与 CustomLoadMoreView1 相同的三种状态，行高和字号更小。
 */
public class CustomLoadMoreViewSmall extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // This layout is the only difference from CustomLoadMoreView1; the state view ids are
        // shared.
        return R.layout.module_class_load_more_view_small;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
