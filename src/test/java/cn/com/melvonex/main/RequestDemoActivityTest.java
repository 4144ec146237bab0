/*
 * Tests the request to present from a joined class: box message 43009 opens or closes the request
 * screen, a click sends 43007 to the box, and 43008 carries the answer, where success starts the
 * selection screen and a refusal shows its msg as a toast.
 */
package cn.com.melvonex.main;

import android.content.Intent;

import org.junit.Test;

import cn.com.melvonex.classrelate.groupinstruction.ShareTestBase;
import cn.com.melvonex.classrelate.screenrecorder.SelectionMethodActivity;
import stubs.box.Box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RequestDemoActivityTest extends ShareTestBase {

    /** The teacher opens requests (43009): the student asks to present (43007); an accept (43008) offers the choice. */
    @Test
    public void askingToPresentReachesTheBoxAndAnAcceptOffersTheChoice() {
        joinClass("246810");
        // Requests must be enabled before the request screen opens.
        Box.send(43009, "{\"enable\":true}");
        RequestDemoActivity request = follow(RequestDemoActivity.class, 3000);
        request.findViewById(R.id.request_demo).performClick();
        boxGot(43007);
        Box.send(43008, "{\"success\":true,\"msg\":\"\"}");
        follow(SelectionMethodActivity.class, 3000);
    }

    /**
     * A refusal shows the teacher's reason; requests closed (43009 off) close the screen, and a screen opened
     * again answers the next accept once.
     */
    @Test
    public void aRefusalShowsItsReasonAndAReopenedScreenAnswersOnce() {
        joinClass("246810");
        Box.send(43009, "{\"enable\":true}");
        RequestDemoActivity first = follow(RequestDemoActivity.class, 3000);
        Box.send(43008, "{\"success\":false,\"msg\":\"已有同学在演示\"}");
        waitFor("the reason", () -> toastTexts().contains("已有同学在演示"));

        // Turning requests off finishes the open screen; it is closed before requests are enabled
        // again, so a fresh request screen opens.
        Box.send(43009, "{\"enable\":false}");
        waitFor("the screen to close", first::isFinishing);
        closeFinished();
        Box.send(43009, "{\"enable\":true}");
        follow(RequestDemoActivity.class, 3000);
        Box.send(43008, "{\"success\":true,\"msg\":\"\"}");
        // Waits for any started activity, then idles 500 ms more so a second answer to the same
        // accept would also have started.
        waitFor("the answer", () -> shadowOf(app()).peekNextStartedActivity() != null);
        idleFor(500);
        int choices = 0;
        Intent started;
        // Drains every started activity and counts only those aimed at the selection screen; a
        // count of exactly 1 shows the accept was answered once.
        while ((started = shadowOf(app()).getNextStartedActivity()) != null) {
            choices += SelectionMethodActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, choices);
    }
}
