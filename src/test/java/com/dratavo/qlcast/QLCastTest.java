package com.dratavo.qlcast;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.dratavo.qlcast.ui.QLCameraActivity;
import com.dratavo.qlcast.ui.QLPermissionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.groupinstruction.ShareTestBase;
import cn.com.melvonex.classrelate.screenrecorder.SelectionMethodActivity;
import stubs.box.Box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QLCastTest extends ShareTestBase {

    /** An RTMP account (student04) in class, asked by the teacher (43001) to share, taps screen or camera. */
    private SelectionMethodActivity askedToShare(int button) {
        Box.send(43001, "{}");
        SelectionMethodActivity selection = follow(SelectionMethodActivity.class, 3000);
        selection.findViewById(button).performClick();
        idle();
        return selection;
    }

    private void joinAsRtmpAccount() {
        signIn("s1001", "student04", "pass04");
        joinClass("246810");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * The screen cast is pushed to the school's RTMP server: once it takes the push, the box gets the address
     * (43006) and the encoded screen reaches the server; the teacher's stop (43002) ends it with one 43004. A
     * camera cast then announces itself (43006) and pushes the camera's encoded frames, until the teacher's stop
     * closes its screen with one more 43004.
     */
    @Test
    public void rtmpCastStartAndStopReachTheBox() throws Exception {
        joinAsRtmpAccount();
        startRtmpIngest();
        SelectionMethodActivity selection = askedToShare(R.id.screen_btn);
        answerCapture(follow(QLPermissionActivity.class, 3000), true);
        String url = boxGot(43006).get("url").getAsString();
        assertTrue(url, url.startsWith("rtmp://") && url.endsWith(":18095/live/u1004"));
        waitFor("the push to reach the RTMP server", () -> mRtmpHandshakes.get() == 1);
        waitFor("the screen's frames at the RTMP server", () -> mRtmpStreamBytes.get() > 0);
        waitFor("the choice to close", selection::isFinishing);

        Box.send(43002, "{}");
        boxGot(43004);
        idleFor(500);
        assertTrue(Box.received(46013).isEmpty());
        assertEquals(1, Box.received(43004).size());

        askedToShare(R.id.camera_btn);
        QLCameraActivity camera = follow(QLCameraActivity.class, 5000);
        // the system's part: the preview's surface, made when its window is first drawn
        TextureView preview = camera.findViewById(com.dratavo.qlcast.R.id.texture_view);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), preview.getWidth(), preview.getHeight());
        waitFor("the camera cast's start", () -> Box.received(43006).size() == 2 && mRtmpHandshakes.get() == 2);
        long screenBytes = mRtmpStreamBytes.get();
        waitFor("the camera's frames at the RTMP server", () -> mRtmpStreamBytes.get() > screenBytes);
        Box.send(43002, "{}");
        waitFor("the camera cast to close", camera::isFinishing);
        closeFinished();
        waitFor("the second stop", () -> Box.received(43004).size() >= 2);
        idleFor(500);
        assertEquals(2, Box.received(43004).size());
    }

    /** A refused capture and a push the server does not take each end the cast at once: one 43004, no start. */
    @Test
    public void castsThatCannotStartEndAtOnce() throws Exception {
        joinAsRtmpAccount();
        askedToShare(R.id.screen_btn);
        answerCapture(follow(QLPermissionActivity.class, 3000), false);
        assertEquals("没有屏幕录制权限", ShadowToast.getTextOfLatestToast());
        boxGot(43004);

        askedToShare(R.id.screen_btn);
        answerCapture(follow(QLPermissionActivity.class, 3000), true);
        waitFor("the failed push's stop", () -> Box.received(43004).size() >= 2);
        idleFor(500);
        assertEquals(2, Box.received(43004).size());
        assertTrue(Box.received(43006).isEmpty());
    }
}
