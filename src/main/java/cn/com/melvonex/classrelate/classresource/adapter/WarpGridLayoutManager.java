package cn.com.melvonex.classrelate.classresource.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager for the class resource and report lists; with one column it lays the rows out
 * as a vertical list.
 */
public class WarpGridLayoutManager extends GridLayoutManager {

    public WarpGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
