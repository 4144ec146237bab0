/*
 * Tests the class notice list. Notices are grouped under a month header, with a class chooser, and
 * a notice's unread dot clears once the notice is read on its detail screen. Switching class after
 * a second page has loaded must restart the list at the new class's first page. unreadDot finds
 * the dot on one fixed notice's row.
 */
package cn.com.melvonex.classrelate.study.notify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.StudyTestBase;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotifyActivityTest extends StudyTestBase {

    private static View unreadDot(NotifyActivity notices) {
        return rowOf(notices.getWindow().getDecorView(), "期中考试安排").findViewById(R.id.notice_point_image_view);
    }

    @Test
    public void aNoticeOfTheClassIsRead() {
        NotifyActivity notices = openMenu("高一数学", "课程通知", NotifyActivity.class);
        waitFor("the class's notices", () -> visibleTexts(notices).contains("期中考试安排"));
        // grouped by month, the class to choose from the two the student is in
        List<String> texts = visibleTexts(notices);
        // The month header is today's year and month, the first seven characters of the ISO date,
        // in yyyy-MM form.
        assertTrue(texts.toString(), texts.contains(LocalDate.now().toString().substring(0, 7)) && texts.contains("高一(1)班"));
        assertEquals(View.VISIBLE, unreadDot(notices).getVisibility());

        tap(notices.getWindow().getDecorView(), "期中考试安排");
        NotifyDetailActivity detail = follow(NotifyDetailActivity.class, 1000);
        waitFor("the notice", () -> visibleTexts(detail).contains("期中考试定于下周三上午进行，请提前复习第一、二章。"));
        assertTrue(visibleTexts(detail).contains("期中考试安排"));
        assertTrue(saved("notices").get(0).get("_readBy").toString().contains("u1001"));
        // Gives the list time to redraw after the read before its dot is checked.
        idleFor(100);
        assertEquals(View.INVISIBLE, unreadDot(notices).getVisibility());
    }

    @Test
    public void switchingTheClassAfterASecondPageShowsThatClassFromItsFirstPage() {
        NotifyActivity notices = openMenu("高一数学", "课程通知", NotifyActivity.class);
        waitFor("the class's notices", () -> visibleTexts(notices).contains("期中考试安排"));
        RecyclerView list = notices.findViewById(R.id.notice_recycler_view);
        // The scroll to the end is repeated on each check, because every page that arrives makes
        // the list longer.
        waitFor("the second page at the list's end", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return visibleTexts(notices).contains("第11周学习安排");
        });

        notices.findViewById(R.id.tv_class_course).performClick();
        idle();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        List<?> before = rows.getData();
        tap(shadowOf(app()).getLatestPopupWindow().getContentView(), "高一(2)班");
        // The adapter gets a new list for the other class, so a change of identity, not of
        // content, shows that the switch has landed.
        waitFor("the other class's notices", () -> rows.getData() != before);
        list.scrollToPosition(0);
        idleFor(500);
        List<String> texts = visibleTexts(notices);
        assertTrue(texts.toString(), texts.contains("高一(2)班") && texts.contains("期中考试安排"));
        // The notice appears at most once, so the new class's rows were not stacked onto the old
        // class's pages.
        assertEquals(texts.indexOf("第10周学习安排"), texts.lastIndexOf("第10周学习安排"));
    }
}
