package cn.com.melvonex.classrelate.groupinstruction;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.view.View;

import com.dratavo.qlcast.QLCast;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.ebookcollege.login.LoginTestBase;
import stubs.box.Box;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the group work and sharing tests, over the login screens' helpers: what reached the box,
 * toasts and dialogs, the lifecycle Android runs for screens that finished and services that were stopped, the
 * system's screen-capture consent, an RTSP client that pulls a shared stream and an RTMP ingest that takes a
 * cast's handshake.
 */
public abstract class ShareTestBase extends LoginTestBase {

    /** The RTMP port the app pushes to (rtmp://&lt;school host&gt;:18095/live/&lt;userId&gt;). */
    protected static final int RTMP_PORT = 18095;

    private ServerSocket mRtmpServer;
    /** Handshakes the RTMP ingest completed. */
    protected final AtomicInteger mRtmpHandshakes = new AtomicInteger();
    /** Bytes of the stream the RTMP ingest took after the handshakes. */
    protected final AtomicLong mRtmpStreamBytes = new AtomicLong();

    /**
     * A new process starts with no casting state and new cast singletons; here the device is on Wi-Fi at
     * 127.0.0.1 (the address the shares announce).
     */
    @Before
    public void freshCastState() throws Exception {
        ENV.isScreenServiceOpen = false;
        ENV.ISLAND_MODE = false;
        ENV.groupTypeInfo = null;
        ENV.rtmp_to_group = false;
        setStatic(QLCast.class, "mQLCastInstance", null);
        setStatic(ScreenRecorder.class, "mScreenRecorder", null);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    @After
    public void stopCasts() throws Exception {
        for (ServiceController<? extends Service> service : mServices.values()) {
            try {
                service.destroy();
            } catch (RuntimeException ignored) {
                // destroyed already
            }
        }
        mServices.clear();
        if (mRtmpServer != null) {
            mRtmpServer.close();
        }
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Joins class 246810 and opens the group discussion as the box's 46004 does (ver_type 2, or 3 with
     * u1003 as the screen user); the screen asks for its theme with 46008.
     */
    protected GroupDiscussionActivity openDiscussion(String verType) {
        joinClass("246810");
        Box.send(46004, "{\"groupId\":\"g1\",\"groupName\":\"第一组\",\"groupNum\":\"1\",\"ver_type\":\"" + verType
                + "\",\"screenUserId\":\"u1003\"}");
        GroupDiscussionActivity discussion = follow(GroupDiscussionActivity.class, 3000);
        boxGot(46008);
        return discussion;
    }

    /** Taps an entry of the discussion's cast menu (DemonstraionDialogFragment). */
    protected static void castMenu(GroupDiscussionActivity discussion, int entryId) {
        idleFor(1000);
        discussion.findViewById(cn.com.melvonex.classrelate.R.id.screen_opt_btn).performClick();
        idle();
        findFragment(discussion, DemonstraionDialogFragment.class).getDialog().findViewById(entryId).performClick();
        idle();
    }

    /** Waits until the box got a packet with the key and returns its body. */
    protected static JsonObject boxGot(int key) {
        waitFor("key " + key + " at the box", () -> !Box.received(key).isEmpty());
        return Box.received(key).get(0).getBody();
    }

    /** Taps the view of the dialog shown last that shows the text. */
    protected static void tapDialog(String text) {
        View view = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" in " + dialogTexts(), view != null);
        view.performClick();
        idle();
    }

    /** Runs, as Android does, the rest of the lifecycle of the screens that finished themselves. */
    protected void closeFinished() {
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            Activity activity = mControllers.get(i).get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                mControllers.get(i).pause().stop().destroy();
            }
        }
        idle();
    }

    /** Brings up the services the app started and destroys those it stopped, as Android would. */
    protected void runServices() {
        startServices();
        Intent stopped;
        while ((stopped = shadowOf(app()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = mServices.remove(stopped.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        idle();
    }

    /**
     * The system's answer to a screen-capture consent the screen asked for: granted (a projection token
     * goes with it) or refused (no data).
     */
    protected static void answerCapture(Activity asker, boolean grant) {
        Intent asked = awaitStartedForResult(asker, "the capture consent", request -> request.requestCode >= 0).intent;
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the system's consent screen, shown and answered here
        }
        Intent data = null;
        if (grant) {
            data = new Intent();
            data.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        }
        shadowOf(asker).receiveResult(asked, grant ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        idle();
    }

    /** Listens for RTMP pushes on 127.0.0.1:18095, shakes hands with each (S0, S1, S2; C2 read) and takes the stream. */
    protected void startRtmpIngest() throws IOException {
        mRtmpServer = new ServerSocket(RTMP_PORT);
        Thread thread = new Thread(() -> {
            while (!mRtmpServer.isClosed()) {
                try {
                    Socket socket = mRtmpServer.accept();
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    byte[] c0c1 = new byte[1537];
                    in.readFully(c0c1);
                    OutputStream out = socket.getOutputStream();
                    out.write(3);
                    out.write(new byte[1536]);
                    out.write(c0c1, 1, 1536);
                    out.flush();
                    in.readFully(new byte[1536]);
                    mRtmpHandshakes.incrementAndGet();
                    Thread stream = new Thread(() -> {
                        byte[] buffer = new byte[65536];
                        try {
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                mRtmpStreamBytes.addAndGet(n);
                            }
                        } catch (IOException e) {
                            // the push ended
                        }
                    }, "rtmp-stream");
                    stream.setDaemon(true);
                    stream.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "rtmp-ingest");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Pulls a stream as the box does: RTSP DESCRIBE, SETUP (RTP interleaved on the RTSP connection) and PLAY
     * to the announced URL, then reads RTP packets.
     *
     * @return the SDP followed by the first {@code packets} RTP packets' payload types (as strings)
     */
    protected static List<String> pullRtsp(String url, int packets) throws IOException {
        URI uri = URI.create(url);
        List<String> got = new ArrayList<>();
        try (Socket socket = new Socket(uri.getHost(), uri.getPort())) {
            socket.setSoTimeout(10000);
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            got.add(rtsp(in, out, "DESCRIBE " + url + " RTSP/1.0\r\nCSeq: 1\r\nAccept: application/sdp\r\n\r\n"));
            String setup = rtsp(in, out, "SETUP " + url + "/trackID=0 RTSP/1.0\r\nCSeq: 2\r\n"
                    + "Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n\r\n");
            String session = setup.replaceAll("(?s).*Session: ([^;\r\n]+).*", "$1");
            rtsp(in, out, "PLAY " + url + " RTSP/1.0\r\nCSeq: 3\r\nSession: " + session + "\r\n\r\n");
            DataInputStream data = new DataInputStream(in);
            while (got.size() <= packets) {
                assertTrue("interleaved RTP", data.readUnsignedByte() == '$');
                data.readUnsignedByte();
                byte[] rtp = new byte[data.readUnsignedShort()];
                data.readFully(rtp);
                got.add("RTP/" + (rtp[0] & 0xC0) + "/" + (rtp[1] & 0x7F));
            }
        }
        return got;
    }

    /** Sends one RTSP request and returns the answer (head and body); fails unless it is 200 OK. */
    protected static String rtsp(InputStream in, OutputStream out, String request) throws IOException {
        out.write(request.getBytes(StandardCharsets.UTF_8));
        out.flush();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString("UTF-8").endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed after " + head);
            }
            head.write(b);
        }
        String answer = head.toString("UTF-8");
        assertTrue(answer, answer.startsWith("RTSP/1.0 200 OK"));
        int length = Integer.parseInt(answer.replaceAll("(?s).*Content-Length: (\\d+).*", "$1"));
        byte[] body = new byte[length];
        new DataInputStream(in).readFully(body);
        return answer + new String(body, StandardCharsets.UTF_8);
    }
}
