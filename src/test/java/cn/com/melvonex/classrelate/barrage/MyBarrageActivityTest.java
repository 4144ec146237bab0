/*
 * Opens my barrages for the past lesson cl100 by its route after sign-in, and checks paging
 * against the platform's 21 barrages, with the rest loaded by scrolling to the last row.
 */
package cn.com.melvonex.classrelate.barrage;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.Test;

import java.util.List;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.ToolsTestBase;
import cn.com.melvonex.classrelate.barrage.adaper.MyBarrageAdapter;
import cn.com.melvonex.classrelate.barrage.item.BarrageContentItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyBarrageActivityTest extends ToolsTestBase {

    /** The class report's "my barrages" of a past lesson (21 on the platform): a page of 20, the rest on scrolling. */
    @Test
    public void myBarragesOfALessonComePageByPage() {
        signedIn();
        ARouter.getInstance().build("/class/MyBarrageActivity").withString("COURSEID", "cl100").navigation();
        MyBarrageActivity mine = follow(MyBarrageActivity.class, 3000);
        RecyclerView list = mine.findViewById(R.id.barrage_recycler_view);
        MyBarrageAdapter adapter = (MyBarrageAdapter) list.getAdapter();
        waitFor("the first page", () -> adapter.getData().size() > 0);
        // Two adapter entries per barrage: 20 barrages make 40 entries, and 21 make 42.
        assertEquals(40, adapter.getData().size());
        assertTrue(visibleTexts(list).contains("这道题的思路很清楚 1"));

        // Scrolling to the last item starts the next page's load.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor("the second page", () -> adapter.getData().size() == 42);
        List<MultiItemEntity> rows = adapter.getData();
        // The 21st barrage's content entry is last, at index 2 × 21 − 1 = 41.
        assertEquals("这道题的思路很清楚 21", ((BarrageContentItem) rows.get(41)).getContent());
    }
}
