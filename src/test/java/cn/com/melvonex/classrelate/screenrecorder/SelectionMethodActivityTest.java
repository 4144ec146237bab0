package cn.com.melvonex.classrelate.screenrecorder;

import org.junit.Test;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.groupinstruction.ShareTestBase;
import stubs.box.Box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SelectionMethodActivityTest extends ShareTestBase {

    /** The teacher asks for the pad's screen (43001); the student refuses the capture: the box gets 43003. */
    @Test
    public void aRefusedShareReachesTheBox() {
        joinClass("246810");
        Box.send(43001, "{}");
        SelectionMethodActivity selection = follow(SelectionMethodActivity.class, 3000);
        selection.findViewById(R.id.screen_btn).performClick();
        answerCapture(selection, false);
        boxGot(43003);
        assertTrue(selection.isFinishing());
    }

    /**
     * A shared screen is announced for the teacher's request (43006, its stream address) and, stopped by the
     * teacher (43002), ended with the key that pairs with it (43004); Back on the choice refuses (43003).
     */
    @Test
    public void aScreenShareEndsWithThePadShareStopAndBackRefuses() throws Exception {
        joinClass("246810");
        Box.send(43001, "{}");
        SelectionMethodActivity selection = follow(SelectionMethodActivity.class, 3000);
        selection.findViewById(R.id.screen_btn).performClick();
        answerCapture(selection, true);
        runServices();
        assertEquals("rtsp://127.0.0.1:9004/video/h264", boxGot(43006).get("url").getAsString());

        Box.send(43002, "{}");
        boxGot(43004);
        runServices();
        idleFor(500);
        assertTrue(Box.received(46013).isEmpty());

        Box.send(43001, "{}");
        follow(SelectionMethodActivity.class, 3000).onBackPressed();
        boxGot(43003);
    }
}
