/*
 * Tests how box messages reach a joined class. 44006 opens the random-pick screen, and 44007
 * finishes only that screen. A 44006 module already set on the box reopens the screen on joining.
 * The socket sends its beat with the user and class group, and after the box resets it rejoins and
 * shows the class again.
 */
package cn.com.melvonex.main.handler;

import android.view.View;

import org.junit.Test;

import cn.com.melvonex.classrelate.randompick.RandomPickActivity;
import cn.com.melvonex.host.AppTestBase;
import cn.com.melvonex.main.HomeFragment;
import cn.com.melvonex.main.MainCollegeActivity;
import cn.com.melvonex.main.R;
import stubs.box.Box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessageHandlerTest extends AppTestBase {

    @Test
    public void randomPickOpensItsScreenAndItsEndClosesOnlyThatScreen() {
        MainCollegeActivity main = joinClass("246810");
        // currentType 2 with group number 3 must show the success layout and the text 第3组.
        Box.send(44006, "{\"studentId\":\"u1001\",\"userName\":\"李明\",\"currentType\":2,\"currentGroupNum\":3}");
        RandomPickActivity pick = follow(RandomPickActivity.class, 5000);
        assertTrue(pick.findViewById(cn.com.melvonex.classrelate.R.id.race_success_layout).isShown());
        assertTrue(visibleTexts(pick).contains("第3组"));

        // The end message must finish the pick screen while the main screen keeps running.
        Box.send(44007);
        waitFor("the pick screen to close", pick::isFinishing);
        idle();
        assertFalse(main.isFinishing());
    }

    @Test
    public void joiningAClassInARandomPickReopensIt() {
        // The pick is set as module state on the box before joining, so joining alone must open
        // the screen; currentType 1 here gives the fail layout.
        Box.setModule(44006, "{\"key\":44006,\"studentId\":\"u1002\",\"userName\":\"王芳\",\"currentType\":1}");
        joinClass("246810");
        RandomPickActivity pick = follow(RandomPickActivity.class, 5000);
        assertTrue(pick.findViewById(cn.com.melvonex.classrelate.R.id.race_fail_layout).isShown());
        assertTrue(visibleTexts(pick).contains("王芳"));
    }

    @Test
    public void socketBeatsAndLogsInAgainAfterTheLinkDrops() throws Exception {
        MainCollegeActivity main = joinClass("246810");
        // Waits up to 7000 ms for a 10001 packet, whose body carries the user id and the class's
        // socket group id.
        Box.Packet beat = Box.awaitKey(10001, 7000);
        assertEquals("u1001", beat.getBody().get("userId").getAsString());
        assertEquals("246810", beat.getBody().get("socketGroupId").getAsString());

        // Resetting the box drops the link: the home tab falls back to the enter view while
        // retrying, then the student is back on the box and the class view returns.
        Box.reset();
        View home = findFragment(main, HomeFragment.class).getView();
        waitFor("the enter-class view while retrying", () -> home.findViewById(R.id.enter_layout).isShown());
        waitFor("the student back on the box", () -> Box.students().contains("u1001"));
        waitFor("the class shown again", () -> home.findViewById(R.id.question_list_layout).isShown());
        // The first 40001 packet the box got after the reset names the same socket group.
        assertEquals("246810", Box.received(40001).get(0).getBody().get("socketGroupId").getAsString());
    }
}
