package cn.com.melvonex.classrelate.groupinstruction;

import android.widget.GridView;

import org.junit.Test;

import cn.com.melvonex.classrelate.R;
import stubs.box.Box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GroupInstructionActivityTest extends ShareTestBase {

    /**
     * 46001 opens the group grid; the chosen group reaches the box (46002); the teacher's end (46003, type 1) shows
     * the chosen group over the grid, whose button closes it.
     */
    @Test
    public void choosingAGroupReachesTheBoxAndTheTeacherConfirmsIt() {
        joinClass("246810");
        Box.send(46001, "{\"groupSize\":4}");
        GroupInstructionActivity screen = follow(GroupInstructionActivity.class, 3000);
        GridView grid = screen.findViewById(R.id.group_instruction_gridview);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        screen.findViewById(R.id.group_submit).performClick();
        assertEquals(3, boxGot(46002).get("groupNum").getAsInt());

        Box.send(46003, "{\"type\":1}");
        waitFor("the dialog", () -> dialogTexts().contains("你已选择第3组"));
        idleFor(500);
        assertFalse(screen.isFinishing());
        tapDialog("我知道了");
        assertTrue(screen.isFinishing());
    }

    /**
     * Submitting with no group (none tapped, or the tapped one tapped again) sends nothing; 46003 type 2 tells
     * the teacher grouped the student and closes; a group count of -1 closes at once.
     */
    @Test
    public void noChoiceSendsNothingAndTheEndsTheTeacherSends() {
        joinClass("246810");
        Box.send(46001, "{\"groupSize\":3}");
        GroupInstructionActivity screen = follow(GroupInstructionActivity.class, 3000);
        GridView grid = screen.findViewById(R.id.group_instruction_gridview);
        screen.findViewById(R.id.group_submit).performClick();
        assertTrue(toastTexts().contains("请选择小组"));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        screen.findViewById(R.id.group_submit).performClick();
        idleFor(500);
        assertTrue(Box.received(46002).isEmpty());

        Box.send(46003, "{\"type\":2}");
        waitFor("the screen to close", screen::isFinishing);
        assertTrue(toastTexts().contains("老师已为你分组"));
        Box.send(46001, "{\"groupSize\":-1}");
        GroupInstructionActivity failed = follow(GroupInstructionActivity.class, 3000);
        assertTrue(failed.isFinishing());
        assertTrue(toastTexts().contains("获取分组信息失败"));
    }
}
