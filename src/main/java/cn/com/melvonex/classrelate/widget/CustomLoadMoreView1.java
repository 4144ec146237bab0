/*
 * Load-more footer for BaseQuickAdapter lists. It supplies a layout plus the ids of its loading,
 * failed and end views, and the LoadMoreView base class shows one of these per state.
 */
package cn.com.melvonex.classrelate.widget;

import cn.com.melvonex.classrelate.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表底部的加载更多行（正常大小）：加载中、加载失败（点击重试）、没有更多数据。
 */
public class CustomLoadMoreView1 extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // The three ids returned below must exist in this layout, because they are looked up
        // inside it.
        return R.layout.module_class_load_more_view;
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
