/*
 * Stand-in for the native RTMP pusher behind com.rtmp.push (a native library that is not served).
 * Nothing in this project calls the native pusher by name: this is the face the project's cast
 * threads (com.dratavo.qlcast.core.codec) hand their stream to.
 *
 * It does the pusher's part that tells whether a cast can go out: it opens a TCP connection to the
 * host and port of the rtmp:// URL (1935 when the URL names none), goes through the RTMP handshake,
 * and reports the result through RtmpPushCallBack: STATE_CONNECTED, or STATE_CONNECT_FAILED /
 * STATE_HANDSHAKE_FAILED. It does not package the stream into RTMP messages: frames
 * handed to push() are counted and sent on the connection as they are.
 */
package com.rtmp.push;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Random;

public class RtmpPush {

    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECT_FAILED = -1;
    public static final int STATE_HANDSHAKE_FAILED = -2;

    private static final int DEFAULT_PORT = 1935;
    private static final int HANDSHAKE_SIZE = 1536;
    private static final int TIMEOUT_MS = 5000;

    private final String mUrl;
    private final RtmpPushCallBack mCallBack;
    private Socket mSocket;
    private volatile boolean mConnected;
    private long mFrameCount;
    private long mByteCount;

    public RtmpPush(String url, RtmpPushCallBack callBack) {
        mUrl = url;
        mCallBack = callBack;
    }

    /**
     * Connects and shakes hands with the server; blocks, so call it off the main thread. The result
     * goes to the callback.
     *
     * @return whether it is connected
     */
    public boolean connect() {
        String host;
        int port;
        try {
            URI uri = URI.create(mUrl);
            host = uri.getHost();
            port = uri.getPort() > 0 ? uri.getPort() : DEFAULT_PORT;
            if (host == null) {
                throw new IllegalArgumentException("no host in " + mUrl);
            }
            mSocket = new Socket();
            mSocket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            mSocket.setSoTimeout(TIMEOUT_MS);
        } catch (Exception e) {
            close();
            report(STATE_CONNECT_FAILED);
            return false;
        }
        try {
            handshake();
        } catch (IOException e) {
            close();
            report(STATE_HANDSHAKE_FAILED);
            return false;
        }
        mConnected = true;
        report(STATE_CONNECTED);
        return true;
    }

    /**
     * C0 and C1 out; S0, S1 and S2 in; C2 (S1 echoed) out.
     */
    private void handshake() throws IOException {
        OutputStream out = mSocket.getOutputStream();
        DataInputStream in = new DataInputStream(mSocket.getInputStream());
        byte[] c1 = new byte[HANDSHAKE_SIZE];
        new Random().nextBytes(c1);
        int time = (int) (System.currentTimeMillis() / 1000);
        c1[0] = (byte) (time >>> 24);
        c1[1] = (byte) (time >>> 16);
        c1[2] = (byte) (time >>> 8);
        c1[3] = (byte) time;
        c1[4] = c1[5] = c1[6] = c1[7] = 0;
        out.write(3);
        out.write(c1);
        out.flush();
        int version = in.readUnsignedByte();
        if (version != 3) {
            throw new IOException("not an RTMP server, version " + version);
        }
        byte[] s1 = new byte[HANDSHAKE_SIZE];
        in.readFully(s1);
        byte[] s2 = new byte[HANDSHAKE_SIZE];
        in.readFully(s2);
        out.write(s1);
        out.flush();
    }

    /**
     * Takes one encoded frame of the stream and sends it; a lost connection ends the push.
     */
    public void push(byte[] data, long timestampUs) {
        if (!mConnected || data == null) {
            return;
        }
        try {
            mSocket.getOutputStream().write(data);
        } catch (IOException e) {
            close();
            return;
        }
        mFrameCount++;
        mByteCount += data.length;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public long getFrameCount() {
        return mFrameCount;
    }

    public long getByteCount() {
        return mByteCount;
    }

    public void close() {
        mConnected = false;
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                // already closed
            }
            mSocket = null;
        }
    }

    private void report(int state) {
        if (mCallBack != null) {
            mCallBack.onRtmpPushState(state);
        }
    }
}
