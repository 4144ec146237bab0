/*
 * Tests the week's live list opened from the home tab. Two lives are put on the same date, and the
 * list must show seven day pages. On the page holding them, a live that has not started shows a
 * toast and opens nothing, and the live on air opens the detail screen and plays its stream.
 */
package cn.com.melvonex.main;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;

import cn.com.melvonex.host.AppTestBase;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeekLiveListActivityTest extends AppTestBase {

    @Test
    public void todaysLivesAreListedAndTheOneOnAirPlays() throws Exception {
        // Copies live-1's date onto live-2 so both lessons fall on the same day page.
        String today = Platform.data().find("lives", "liveId", "live-1").get("_date").getAsString();
        Platform.data().find("lives", "liveId", "live-2").addProperty("_date", today);
        MainCollegeActivity main = launchSignedIn();
        findFragment(main, HomeFragment.class).getView().findViewById(R.id.enter_week_live_button).performClick();
        WeekLiveListActivity week = follow(WeekLiveListActivity.class, 3000);
        ViewPager pager = week.findViewById(R.id.live_list_view_pager);
        // Polls until the pager has an adapter with 7 pages.
        waitFor("the week's tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 7);
        idle();
        Fragment day = null;
        // The day page is found by a lesson title it shows, not by position; if several fragments
        // match, the last one checked is kept.
        for (Fragment fragment : week.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && visibleTexts(fragment.getView()).contains("函数的单调性")) {
                day = fragment;
            }
        }
        assertTrue(visibleTexts(day.getView()).containsAll(java.util.Arrays.asList("高一数学", "王建国", "高一语文")));
        RecyclerView list = day.getView().findViewById(R.id.recycler_view_for_day);

        // Item 1 is the live not yet started: clicking it shows the not-started toast and starts
        // no activity.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(week.getString(R.string.live_unstart), toast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Item 0 is the live on air and opens the detail screen within 5000 ms.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        WeekLiveDetailActivity player = follow(WeekLiveDetailActivity.class, 5000);
        assertTrue(visibleTexts(player).contains("高一数学"));
        // Playback is shown by a current player plus text holding the play mark followed by the
        // stream's rtmp address.
        waitFor("the live playing", () -> GSYVideoManager.instance().getCurrentPlayer() != null
                && String.join(" ", visibleTexts(player)).contains("\u25B6\nrtmp://127.0.0.1/live/room-301"));
    }
}
