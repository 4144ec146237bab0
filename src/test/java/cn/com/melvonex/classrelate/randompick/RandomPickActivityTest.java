/*
 * Each random-pick key opens its own RandomPickActivity, and which layout it shows depends on
 * whether studentId is this student's. Back does not close a pick, while the box's close key
 * closes both open picks and leaves the main screen.
 */
package cn.com.melvonex.classrelate.randompick;

import android.view.KeyEvent;

import org.junit.Test;

import java.util.Arrays;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.ToolsTestBase;
import cn.com.melvonex.main.MainCollegeActivity;
import stubs.box.Box;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RandomPickActivityTest extends ToolsTestBase {

    /** Each 44006 shows who was picked (me, then another student without a group); back stays; 44007 ends it. */
    @Test
    public void picksFromTheBoxShowWhoWasPickedUntilTheBoxEndsIt() {
        MainCollegeActivity main = joinClass("246810");
        // studentId u1001 is the joined student, so the success layout shows and the other one
        // does not.
        Box.send(44006, "{\"currentType\":1,\"currentGroupNum\":-1,\"studentId\":\"u1001\",\"userName\":\"李明\"}");
        RandomPickActivity me = follow(RandomPickActivity.class, 3000);
        assertTrue(shown(me, R.id.race_success_layout));
        assertFalse(shown(me, R.id.race_fail_layout));

        Box.send(44006, "{\"currentType\":2,\"currentGroupNum\":-1,\"studentId\":\"u1002\",\"userName\":\"王芳\"}");
        RandomPickActivity other = follow(RandomPickActivity.class, 3000);
        assertTrue(shown(other, R.id.race_fail_layout));
        // currentGroupNum -1 shows as the no-group label 未分组.
        assertTrue(visibleTexts(other).containsAll(Arrays.asList("王芳", "未分组")));
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(other.isFinishing());

        Box.send(44007, "{}");
        waitFor("the picks to close", () -> me.isFinishing() && other.isFinishing());
        // The extra idle lets any late finish reach the main screen before it is checked.
        idleFor(500);
        assertFalse(main.isFinishing());
    }
}
