/*
 * Streams the screen. After the RTMP pusher connects, it sizes and starts an H.264 encoder with an
 * input Surface, points a MediaProjection virtual display at that Surface, and forwards each
 * encoded buffer to the pusher. startCollect stores the projection and starts the thread, so each
 * instance can run only once. stopCasting, or on Android 14 and later the projection stopping,
 * ends the loop. On exit it closes the pusher, releases the display, encoder and Surface, and
 * stops the projection.
 */
package com.dratavo.qlcast.core.codec;

import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.dratavo.qlcast.QLCast;
import com.rtmp.push.RtmpPush;

import java.nio.ByteBuffer;

/**
 * @description: 屏幕推流线程：连接推流地址（结果经 QLCast 的 native 回调通知），
 * 再由 MediaProjection 把屏幕画到编码器的输入 Surface（虚拟显示器），编码后的 H.264 交给推流器，直到 stopCasting。
 * 画面长边不超过 1280。
 */
public class ScreenDataCodecThread extends Thread {

    /** 编码器无法启动时经 native 回调报告的状态 */
    private static final int STATE_ENCODER_FAILED = -10;
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int MAX_SIDE = 1280;
    private static final long TIMEOUT_US = 10000;

    private MediaProjection mMediaProjection;
    /**
     * Written by startCollect and stopCasting on other threads and read by the loop, hence
     * volatile.
     */
    private volatile boolean mCasting;

    public ScreenDataCodecThread() {
        super("ScreenDataCodecThread");
    }

    /**
     * 开始采集屏幕并推流
     * @param mediaProjection 录屏权限
     */
    public void startCollect(MediaProjection mediaProjection) {
        mMediaProjection = mediaProjection;
        mCasting = true;
        start();
    }

    /**
     * 停止推流；线程随后释放编码器、虚拟显示器和推流器
     */
    public void stopCasting() {
        mCasting = false;
        interrupt();
    }

    @Override
    public void run() {
        RtmpPush pusher = new RtmpPush(QLCast.getInstance().getPushUrl(), QLCast.getInstance().getNativeCallback());
        MediaCodec encoder = null;
        Surface surface = null;
        VirtualDisplay display = null;
        try {
            if (!pusher.connect()) {
                return;
            }
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // Scales so the long side is at most 1280 and never upscales. Example 1080x1920: scale
            // 0.6667, giving 720x1280.
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(metrics.widthPixels, metrics.heightPixels));
            // Masking with ~15 rounds down to a multiple of 16, so 725 becomes 720.
            int width = ((int) (metrics.widthPixels * scale)) & ~15;
            int height = ((int) (metrics.heightPixels * scale)) & ~15;
            // A positive QLCast.dpiForScreen overrides the system density.
            int dpi = QLCast.dpiForScreen > 0 ? QLCast.dpiForScreen : metrics.densityDpi;
            try {
                MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                // 2097152 bits per second at 30 fps, with a key frame every second. The last frame
                // repeats after 100000 microseconds, so a static screen still produces output.
                format.setInteger(MediaFormat.KEY_BIT_RATE, 1024 * 1024 * 2);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 100000);
                encoder = MediaCodec.createEncoderByType(MIME_TYPE);
                encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                surface = encoder.createInputSurface();
                encoder.start();
                if (Build.VERSION.SDK_INT >= 34) {
                    // Android 14 起，创建虚拟显示器前必须注册回调
                    mMediaProjection.registerCallback(new MediaProjection.Callback() {
                        @Override
                        public void onStop() {
                            stopCasting();
                        }
                    }, new Handler(Looper.getMainLooper()));
                }
                // A public virtual display rendered into the encoder's input Surface; this is
                // where screen frames enter the encoder.
                display = mMediaProjection.createVirtualDisplay("QLCast", width, height, dpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                // Any setup failure is reported as STATE_ENCODER_FAILED; finally still frees
                // whatever was created.
                QLCast.getInstance().getNativeCallback().onRtmpPushState(STATE_ENCODER_FAILED);
                return;
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (mCasting) {
                // The 10 ms timeout lets the loop recheck mCasting. Negative indexes, including
                // format-change notices, are skipped.
                int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index < 0) {
                    continue;
                }
                ByteBuffer output = encoder.getOutputBuffer(index);
                if (output != null && info.size > 0) {
                    byte[] data = new byte[info.size];
                    output.position(info.offset);
                    output.get(data, 0, info.size);
                    pusher.push(data, info.presentationTimeUs);
                }
                encoder.releaseOutputBuffer(index, false);
            }
        } catch (IllegalStateException e) {
            // 停止推流
        } finally {
            // The display is released before the encoder stops, and the projection is stopped
            // last. On Android 14 and later, stopping it can fire onStop, which only calls
            // stopCasting again.
            pusher.close();
            if (display != null) {
                display.release();
            }
            if (encoder != null) {
                try {
                    encoder.stop();
                } catch (IllegalStateException e) {
                    // 未启动
                }
                encoder.release();
            }
            if (surface != null) {
                surface.release();
            }
            if (mMediaProjection != null) {
                mMediaProjection.stop();
            }
        }
    }
}
