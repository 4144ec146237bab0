/*
 * Runs one race round from a joined class, moving the RaceQuestionActivity screens with box keys
 * in send order. A press on the race button must reach the box with this student's id and class
 * code. The end key must close both race screens and leave the main screen open. Each follow waits
 * up to 3000 ms for the next screen.
 */
package cn.com.melvonex.classrelate.racequestion;

import org.junit.Test;

import java.util.Arrays;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.ToolsTestBase;
import cn.com.melvonex.main.MainCollegeActivity;
import stubs.box.Box;

import com.google.gson.JsonObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RaceQuestionActivityTest extends ToolsTestBase {

    /**
     * 44001 readies the race, 44002 starts it (the screen it opens shows the button too),
     * the press reaches the box (44003), 44004 shows the winner from the box's data, 44005 ends the race.
     */
    @Test
    public void raceFromTheBoxPressReachesTheBoxAndTheWinnerShows() {
        MainCollegeActivity main = joinClass("246810");
        Box.send(44001, "{}");
        RaceQuestionActivity ready = follow(RaceQuestionActivity.class, 3000);
        assertTrue(shown(ready, R.id.race_ready_layout));

        Box.send(44002, "{}");
        RaceQuestionActivity race = follow(RaceQuestionActivity.class, 3000);
        assertTrue(shown(race, R.id.race_act_layout));
        race.findViewById(R.id.race_btn).performClick();
        JsonObject press = boxGot(44003);
        // u1001 is the joined student's id, and socketGroupId is the class code passed to
        // joinClass.
        assertEquals("u1001", press.get("userId").getAsString());
        assertEquals("246810", press.get("socketGroupId").getAsString());

        // The winner u1002 is not this student, so the other-student layout is expected;
        // currentGroupNum 3 shows as the label 第3组.
        Box.send(44004, "{\"currentType\":2,\"currentGroupNum\":3,\"studentId\":\"u1002\",\"userName\":\"王芳\"}");
        waitFor("the winner", () -> shown(race, R.id.race_fail_layout));
        assertTrue(visibleTexts(race).containsAll(Arrays.asList("王芳", "第3组")));

        Box.send(44005, "{}");
        waitFor("the race to end", () -> race.isFinishing() && ready.isFinishing());
        assertFalse(main.isFinishing());
    }
}
