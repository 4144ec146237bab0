/*
 * Captures the screen as H.264 on a dedicated thread. run() sets up a surface-input encoder and
 * points a virtual display of the MediaProjection at that surface. It then loops draining encoded
 * buffers, copying each into a VideoFrame for the callback, until stopScreen sets mQuit. Whichever
 * way run ends, release frees the display, encoder and surface and stops the projection. The
 * callback should be set before start(), since it is read from the encoding thread and frames are
 * dropped while it is null.
 */
package cn.com.melvonex.rtspserver.elgsscreenrecoder.coder;

import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import cn.com.melvonex.rtspserver.network.VideoFrame;

import java.nio.ByteBuffer;

/**
 * Screen to H.264: the MediaProjection draws the screen into a virtual display whose surface feeds
 * the hardware encoder, and every encoded buffer (the codec config first) goes to
 * onScreenCallBack.onDataAvailable as a VideoFrame. Runs on its own thread until stopScreen().
 */
public class MediaEncoder extends Thread {

    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 30;
    private static final int I_FRAME_INTERVAL = 1;
    /**
     * 10 ms per dequeue wait, which bounds how long the loop takes to notice mQuit.
     */
    private static final long TIMEOUT_US = 10000;

    /**
     * Told the encoded frames, and a failure to start.
     */
    public interface onScreenCallBack {
        void onDataAvailable(VideoFrame videoFrame);

        /** A still of the screen; nothing here takes one. */
        void onCutScreen(Bitmap bitmap);

        void failStart(Exception e);
    }

    private final MediaProjection mMediaProjection;
    private final int mWidth;
    private final int mHeight;
    private final int mDpi;
    private onScreenCallBack mCallBack;
    /**
     * volatile because stopScreen writes it on the caller's thread while run reads it on this one.
     */
    private volatile boolean mQuit;

    public MediaEncoder(MediaProjection mediaProjection, int width, int height, int dpi) {
        super("MediaEncoder");
        mMediaProjection = mediaProjection;
        mWidth = width;
        mHeight = height;
        mDpi = dpi;
    }

    public void setOnScreenCallBack(onScreenCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Ends the encoding; the thread releases the encoder, the display and the projection.
     */
    public void stopScreen() {
        mQuit = true;
        interrupt();
    }

    /**
     * Whether the device lists an H.264 encoder.
     */
    public static boolean hasAvcEncoder() {
        // Returns true at the first encoder whose supported types include the AVC MIME type,
        // compared without case.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    if (MIME_TYPE.equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void run() {
        MediaCodec encoder = null;
        Surface surface = null;
        VirtualDisplay display = null;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
            // Input comes from a Surface rather than from queued buffers, so nothing is copied
            // into the encoder by hand.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Two bits per pixel per second: 1280x720 gives 1,843,200 bits/s.
            format.setInteger(MediaFormat.KEY_BIT_RATE, mWidth * mHeight * 2);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            // A still screen still sends a frame every 100 ms, so new clients get pictures.
            format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 100000);
            encoder = MediaCodec.createEncoderByType(MIME_TYPE);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface must be made after configure and before start, which is the order
            // MediaCodec requires.
            surface = encoder.createInputSurface();
            encoder.start();
            if (Build.VERSION.SDK_INT >= 34) {
                // Android 14 wants a callback before the projection makes a display.
                mMediaProjection.registerCallback(new MediaProjection.Callback() {
                    @Override
                    public void onStop() {
                        stopScreen();
                    }
                }, new Handler(Looper.getMainLooper()));
            }
            display = mMediaProjection.createVirtualDisplay("MediaEncoder", mWidth, mHeight, mDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
        } catch (Exception e) {
            // Setup can fail midway; release skips whatever is still null, and failStart reports
            // the cause.
            release(encoder, surface, display);
            if (mCallBack != null) {
                mCallBack.failStart(e);
            }
            return;
        }
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!mQuit) {
                int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                // Negative results such as a timeout or a format change carry no buffer and are
                // skipped, which also rechecks mQuit.
                if (index < 0) {
                    continue;
                }
                ByteBuffer buffer = encoder.getOutputBuffer(index);
                if (buffer != null && info.size > 0 && mCallBack != null) {
                    byte[] data = new byte[info.size];
                    // Copied out of the codec buffer, from info.offset for info.size bytes, so the
                    // buffer can be given back at once.
                    buffer.position(info.offset);
                    buffer.get(data, 0, info.size);
                    // Codec config data (the parameter sets) comes first and has no frame time, so
                    // it uses the one-argument VideoFrame.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        mCallBack.onDataAvailable(new VideoFrame(data));
                    } else {
                        boolean keyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                        mCallBack.onDataAvailable(new VideoFrame(data, keyFrame, info.presentationTimeUs));
                    }
                }
                // Every dequeued buffer is returned, even one that was skipped; false means
                // nothing is rendered.
                encoder.releaseOutputBuffer(index, false);
            }
        } catch (IllegalStateException e) {
            // the encoder was stopped under us, or it failed while encoding
            if (!mQuit && mCallBack != null) {
                mCallBack.failStart(e);
            }
        } finally {
            release(encoder, surface, display);
        }
    }

    private void release(MediaCodec encoder, Surface surface, VirtualDisplay display) {
        // Display first, so nothing draws into the surface while the encoder is being torn down.
        if (display != null) {
            display.release();
        }
        if (encoder != null) {
            try {
                encoder.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            encoder.release();
        }
        if (surface != null) {
            surface.release();
        }
        if (mMediaProjection != null) {
            // The projection is stopped on each exit, so one run uses it up.
            mMediaProjection.stop();
        }
    }
}
