package cn.com.melvonex.host;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;

import cn.com.melvonex.rtspserver.elgsscreenrecoder.coder.PlainH264;

/**
 * The host's part (Robolectric), for the H.264 encoder {@link AppTestBase} gives the device: Robolectric's codec
 * copies each queued frame out as it is. Here its output is H.264 of the frame's size, the codec config (SPS and
 * PPS) first, then key pictures (grey: the picture is the device's part), as a device's encoder hands them out.
 * An encoder fed through its input surface gets, on a device, the frames a virtual display draws into it;
 * Robolectric draws none, so here the display's frames are queued at the encoder's frame rate while the app
 * waits for output.
 */
@Implements(MediaCodec.class)
public class ShadowAvcEncoder extends ShadowMediaCodec {

    private boolean mSurfaceInput;
    private boolean mConfigDone;
    private int mPictures;
    private long mStartNanos;
    private long mNextFrameNanos;

    @Implementation
    protected Surface createInputSurface() {
        mSurfaceInput = true;
        mStartNanos = System.nanoTime();
        mNextFrameNanos = mStartNanos;
        return new Surface(new SurfaceTexture(false));
    }

    @Override
    @Implementation
    protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        if (mSurfaceInput && !displayFrame(timeoutUs)) {
            return MediaCodec.INFO_TRY_AGAIN_LATER;
        }
        int index = super.native_dequeueOutputBuffer(info, timeoutUs);
        if (index >= 0 && info.size > 0) {
            MediaFormat format = getInputFormat();
            int width = format.getInteger(MediaFormat.KEY_WIDTH);
            int height = format.getInteger(MediaFormat.KEY_HEIGHT);
            byte[] encoded = mConfigDone ? PlainH264.greyPicture(width, height, mPictures++ % 2) : PlainH264.config(width, height);
            ByteBuffer output = getBuffer(false, index);
            output.clear();
            output.put(encoded);
            info.set(0, encoded.length, info.presentationTimeUs,
                    mConfigDone ? MediaCodec.BUFFER_FLAG_KEY_FRAME : MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
            mConfigDone = true;
        }
        return index;
    }

    /** Waits, at most the timeout, for the display's next frame and queues it; false if none was due. */
    private boolean displayFrame(long timeoutUs) {
        long wait = mNextFrameNanos - System.nanoTime();
        if (wait > timeoutUs * 1000) {
            sleepNanos(timeoutUs * 1000);
            return false;
        }
        sleepNanos(wait);
        int index = native_dequeueInputBuffer(0);
        if (index >= 0) {
            MediaFormat format = getInputFormat();
            int frameRate = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
            long now = System.nanoTime();
            native_queueInputBuffer(index, 0, 1, (now - mStartNanos) / 1000, 0);
            mNextFrameNanos = now + 1000000000L / frameRate;
        }
        return true;
    }

    private static void sleepNanos(long nanos) {
        if (nanos > 0) {
            try {
                Thread.sleep(nanos / 1000000, (int) (nanos % 1000000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
