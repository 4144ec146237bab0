/*
 * Tests the group discussion screen that ShareTestBase.openDiscussion brings up, where the
 * argument becomes the ver_type of the 46004 message. The theme comes from the box, and files are
 * shared through the system document picker, with the Platform stub recording each share. Refused
 * files are checked against the toasts they raise, a screen window is asked of the screen user,
 * and countdowns sent with 46006 are shown. The tests wait on box packets, toasts and dialogs
 * because the screen reacts asynchronously.
 */
package cn.com.melvonex.classrelate.groupinstruction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import cn.com.melvonex.classrelate.R;
import stubs.box.Box;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupDiscussionActivityTest extends ShareTestBase {

    /** The menu's file share: the picked document is uploaded, bound to the class (bindShareFile) and announced (46130). */
    private void shareFile(GroupDiscussionActivity discussion, File file) {
        castMenu(discussion, R.id.file_share_layout);
        // The picker must be the system's open-document picker; its result is handed back with the
        // file's URI, the way Android would deliver it.
        Intent picker = shadowOf(discussion).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(discussion).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idling lets the screen process the returned file before the caller checks toasts or
        // packets.
        idle();
    }

    @Test
    public void themeFromTheBoxAndASharedFileReachTheClass() throws Exception {
        GroupDiscussionActivity discussion = openDiscussion("2");
        Box.send(46009, "{\"groupNum\":\"2\",\"url\":\"\",\"duration\":-1}");
        waitFor("the group name", () -> visibleTexts(discussion).contains("第2组"));

        File file = new File(app().getCacheDir(), "plan.pdf");
        // The file is given content so that it passes the empty-file check.
        Files.write(file.toPath(), "%PDF-1.4 plan".getBytes("UTF-8"));
        shareFile(discussion, file);
        boxGot(46130);
        waitFor("the success dialog", () -> dialogTexts().contains("发送成功"));
        JsonObject share = Platform.items("shares").get(0);
        // The platform record carries the class code and source 2.
        assertEquals("246810", share.get("attendCode").getAsString());
        assertEquals("2", share.get("source").getAsString());
    }

    /** Files the share refuses (empty, over 10 MB); a window asked of the screen user (46114) and refused (46115). */
    @Test
    public void refusedFilesAndAWindowTheClassHasNoRoomFor() throws Exception {
        GroupDiscussionActivity discussion = openDiscussion("3");
        File empty = new File(app().getCacheDir(), "empty.pdf");
        // A zero-length file raises the empty-file toast.
        empty.createNewFile();
        shareFile(discussion, empty);
        assertTrue(toastTexts().contains("文件为空，无法发送"));
        File big = new File(app().getCacheDir(), "big.pdf");
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            // The length is set to 10 MB plus one byte, just over the limit, without writing any
            // content.
            out.setLength(10L * 1024 * 1024 + 1);
        }
        shareFile(discussion, big);
        assertTrue(toastTexts().contains("文件不能超过10M"));

        // With ver_type 3, the camera cast asks for a window with 46114, addressed to the
        // screenUserId u1003 that openDiscussion sent.
        discussion.startCameraCast();
        assertEquals("u1003", boxGot(46114).get("targetUserId").getAsString());
        Box.send(46115, "{\"windowEnable\":false}");
        waitFor("the no-room dialog", () -> dialogTexts().contains("投屏位已满，请稍候"));
        // Neither refused file may have been announced to the box or recorded as a share.
        assertTrue(Box.received(46130).isEmpty() && Platform.items("shares").size() == 0);
    }

    /** A countdown that ended blinks at 00:00; the teacher's next countdown (46006) is shown again. */
    @Test
    public void aSecondCountdownAfterTheFirstEndedIsShown() {
        GroupDiscussionActivity discussion = openDiscussion("2");
        TextView time = discussion.findViewById(R.id.tv_question_time);
        // A duration of 1 shows as 00:01; the 3000 of idling lets it run out to 00:00, after which
        // an animation is set on the view.
        Box.send(46006, "{\"duration\":1}");
        waitFor("the countdown", () -> "00:01".equals(time.getText().toString()));
        idleFor(3000);
        assertEquals("00:00", time.getText().toString());
        assertTrue(time.getAnimation() != null);

        // A duration of 90 shows as 01:30 (1 minute, 30 seconds), and the animation left by the
        // ended countdown is cleared.
        Box.send(46006, "{\"duration\":90}");
        waitFor("the second countdown", () -> "01:30".equals(time.getText().toString()));
        assertTrue(time.getAnimation() == null);
    }
}
