/*
 * Tests the lesson performance screen opened from the tool sheet of the main college screen. It
 * checks the scores, the group page, the interaction counts and the answer analysis that the
 * platform stub works out from its data. The two helpers read TextViews by id, one returning a
 * single text and the other four analysis values in a fixed order.
 */
package cn.com.melvonex.classrelate.performance;

import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.ToolsTestBase;
import cn.com.melvonex.main.MainCollegeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PerformanceNewActivityTest extends ToolsTestBase {

    /**
     * From the tool sheet: the lesson's scores (mine, the class's, my group's page), the interaction counts and the
     * answer analysis, as the platform works them out from its data; an empty count opens nothing.
     */
    @Test
    public void performanceShowsTheScoresGroupAndCountsOfTheLesson() {
        MainCollegeActivity main = joinClass("246810");
        openTool(main, cn.com.melvonex.main.R.id.performance_layout);
        PerformanceNewActivity perf = follow(PerformanceNewActivity.class, 3000);
        // The figures load asynchronously, so the race count becoming 1 is the signal that the
        // data has arrived.
        waitFor("the performance", () -> text(perf, R.id.race_number_text_view).equals("1"));
        assertEquals(Arrays.asList("高一数学", "王建国"), Arrays.asList(text(perf, R.id.course_name_text_view),
                text(perf, R.id.teacher_name_text_view)));
        assertEquals(Arrays.asList("10", "个人得分"), visibleTexts(perf.findViewById(R.id.personal_score_layout)));
        // The class average is shown with two decimals (3.13), and the group page shows 13 and
        // 6.25 in the same way.
        assertEquals(Arrays.asList("3.13", "班级平均分"), visibleTexts(perf.findViewById(R.id.class_ava_layout)));
        assertEquals(Arrays.asList("13", "小组得分", "6.25", "小组平均分"),
                visibleTexts(perf.findViewById(R.id.group_score_view_pager)));
        // The order is barrage, ask, race, then pick.
        assertEquals(Arrays.asList("0", "0", "1", "1"), Arrays.asList(text(perf, R.id.barrage_number_text_view),
                text(perf, R.id.ask_number_text_view), text(perf, R.id.race_number_text_view),
                text(perf, R.id.pick_number_text_view)));
        assertEquals(Arrays.asList("1", "0", "0", "0"), analysis(perf));

        tap(perf.findViewById(R.id.select_group_button));
        // Switching the group leaves the answer analysis unchanged.
        assertEquals(Arrays.asList("1", "0", "0", "0"), analysis(perf));
        // The barrage count is 0, so tapping it must start no screen.
        tap(perf.findViewById(R.id.barrage_number_layout));
        idleFor(500);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * The values are returned in the order sum, num, practice, then vote.
     */
    private static java.util.List<String> analysis(PerformanceNewActivity perf) {
        return Arrays.asList(text(perf, R.id.tv_sum), text(perf, R.id.tv_num), text(perf, R.id.tv_practice_number_value),
                text(perf, R.id.tv_vote_number_value));
    }

    /**
     * The view is cast to TextView, so an id of any other kind of view fails here.
     */
    private static String text(PerformanceNewActivity perf, int id) {
        return ((TextView) perf.findViewById(id)).getText().toString();
    }
}
