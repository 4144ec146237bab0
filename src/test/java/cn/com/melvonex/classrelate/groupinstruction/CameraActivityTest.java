package cn.com.melvonex.classrelate.groupinstruction;

import android.Manifest;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import cn.com.melvonex.classrelate.R;
import stubs.box.Box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraActivityTest extends ShareTestBase {

    /**
     * The discussion's camera cast: the stream server is announced to the box (46011), a client on 127.0.0.1
     * pulls it over RTSP and gets H.264 RTP, and the first tap on "cancel" and "exit" end it with one 46013.
     */
    @Test
    public void cameraShareIsPulledOverRtspAndItsStartAndStopReachTheBox() throws Exception {
        GroupDiscussionActivity discussion = openDiscussion("2");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        castMenu(discussion, R.id.camera_cast_layout);
        CameraActivity camera = follow(CameraActivity.class, 5000);
        SurfaceHolder holder = ((SurfaceView) camera.findViewById(R.id.camera_layout)).getHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())) {
            callback.surfaceCreated(holder);
        }

        JsonObject start = boxGot(46011);
        assertEquals("u1001", start.get("student_id").getAsString());
        String url = start.get("url").getAsString();
        assertEquals("rtsp://127.0.0.1:9004/video/h264", url);
        // a body length out of range is read as no body, and the stream is still served
        try (Socket socket = new Socket("127.0.0.1", 9004)) {
            socket.setSoTimeout(10000);
            rtsp(socket.getInputStream(), socket.getOutputStream(),
                    "OPTIONS " + url + " RTSP/1.0\r\nCSeq: 1\r\nContent-Length: -1\r\n\r\n");
        }
        List<String> pulled = pullRtsp(url, 3);
        assertTrue(pulled.get(0), pulled.get(0).contains("a=rtpmap:96 H264/90000"));
        assertEquals("RTP/128/96", pulled.get(3));

        camera.findViewById(R.id.view_cancel).performClick();
        tapDialog("退出");
        closeFinished();
        assertEquals("", boxGot(46013).get("url").getAsString());
        idleFor(500);
        assertEquals(1, Box.received(46013).size());
    }
}
