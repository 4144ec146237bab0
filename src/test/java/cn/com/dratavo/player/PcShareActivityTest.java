package cn.com.dratavo.player;

import org.junit.Test;

import cn.com.melvonex.classrelate.groupinstruction.ShareTestBase;
import stubs.box.Box;

public class PcShareActivityTest extends ShareTestBase {

    private static final String CAST = "\u25B6\nrtsp://127.0.0.1:9004/video/h264";

    /** The teacher casts the PC screen (41001): the pad plays the box's stream; 41002 closes it. */
    @Test
    public void theTeachersScreenPlaysUntil41002() {
        joinClass("246810");
        Box.send(41001, "{\"mode\":1}");
        PcShareActivity share = follow(PcShareActivity.class, 3000);
        waitFor("the cast playing", () -> visibleTexts(share).contains(CAST));
        Box.send(41002, "{}");
        waitFor("the cast to close", share::isFinishing);
    }

    /** A student who joins while the PC screen is cast is brought to it (the login answer's module 41001). */
    @Test
    public void joiningDuringACastOpensIt() {
        Box.setModule(41001, "{\"mode\":1,\"key\":41001}");
        joinClass("246810");
        PcShareActivity share = follow(PcShareActivity.class, 3000);
        waitFor("the cast playing", () -> visibleTexts(share).contains(CAST));
    }
}
