/*
 * RecyclerView decoration that adds a gap of spacing pixels above every item, the first included,
 * and leaves the other sides at zero.
 */
package cn.com.melvonex.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 每一项上方留出 spacing 像素
 */
public class SpacingTopItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Raw pixels; any dp conversion is the caller's job.
     */
    private final int spacing;

    public SpacingTopItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = spacing;
    }
}
