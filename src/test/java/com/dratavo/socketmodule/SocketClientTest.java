/*
 * Joins a class, builds three JSON frames with Box.frame, and delivers them through
 * Box.sendInPieces as four chunks whose boundaries fall inside the group frame and inside the
 * request-demo frame. It then checks the effect of each message on the client. The request-demo
 * activity must open, and the state fragment must show the group strip with "第3组".
 * ENV.isShowWorksEnable must go from true to false, and Box.students() must list "u1001". indexOf
 * locates the byte offset used for the split inside the Chinese character.
 */
package com.dratavo.socketmodule;

import android.view.View;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.host.AppTestBase;
import cn.com.melvonex.main.MainCollegeActivity;
import cn.com.melvonex.main.R;
import cn.com.melvonex.main.RequestDemoActivity;
import cn.com.melvonex.main.StateFragment;
import stubs.box.Box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SocketClientTest extends AppTestBase {

    /**
     * The class socket's frames reach MessageHandler whole however TCP cuts them: a group start (46004) cut in its
     * length field and in the middle of a Chinese character, its tail read together with a whole works-show switch
     * (49313) and the head of a request-demo switch (43009), whose rest comes last.
     */
    @Test
    public void framesSplitAcrossReadsOrJoinedInOneReachTheHandlerWhole() throws Exception {
        MainCollegeActivity main = joinClass("246810");
        assertTrue(ENV.isShowWorksEnable);
        byte[] group = Box.frame("{\"key\":46004,\"groupId\":\"g-3\",\"groupNum\":\"3\",\"groupName\":\"第三组\",\"ver_type\":\"1\"}");
        byte[] works = Box.frame("{\"key\":49313}");
        byte[] demo = Box.frame("{\"key\":43009,\"enable\":true}");
        // "三" takes three bytes in UTF-8, so the offset of its first byte plus one cuts after that
        // byte and leaves the other two for the third piece.
        int midChar = indexOf(group, "三".getBytes(StandardCharsets.UTF_8)) + 1;
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        joined.write(Arrays.copyOfRange(group, midChar, group.length));
        joined.write(works);
        joined.write(demo, 0, 10);
        // Put back together, the four pieces are exactly group, works and demo in that order:
        // group[0,6), group[6,midChar), then group's tail, works and demo[0,10) joined, and
        // finally demo from 10 to its end.
        assertEquals(1, Box.sendInPieces(200, Arrays.copyOfRange(group, 0, 6), Arrays.copyOfRange(group, 6, midChar),
                joined.toByteArray(), Arrays.copyOfRange(demo, 10, demo.length)));

        follow(RequestDemoActivity.class, 3000);
        View state = findFragment(main, StateFragment.class).getView();
        waitFor("the group strip", () -> state.findViewById(R.id.group_layout).isShown());
        assertTrue(visibleTexts(state).contains("第3组"));
        assertFalse(ENV.isShowWorksEnable);
        assertTrue(Box.students().contains("u1001"));
    }

    /**
     * Tries every start offset at which part still fits and compares a copy of that range,
     * returning the first match; a miss throws so the test fails rather than computing a split
     * point from -1.
     */
    private static int indexOf(byte[] bytes, byte[] part) {
        for (int i = 0; i + part.length <= bytes.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(bytes, i, i + part.length), part)) {
                return i;
            }
        }
        throw new AssertionError("not found");
    }
}
