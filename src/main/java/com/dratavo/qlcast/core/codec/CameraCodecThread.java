/*
 * Connects an RTMP pusher, then loops. Each pass takes one NV12 frame from QLCameraActivity's
 * queue, feeds it to the already started encoder with a timestamp measured from the loop start,
 * and drains every ready encoded buffer to the pusher. The loop ends when stopCasting clears the
 * flag or interrupts the queue wait, or when the codec throws IllegalStateException. The thread
 * owns the encoder: on every exit path, including a failed connect, it closes the pusher and stops
 * and releases the encoder.
 */
package com.dratavo.qlcast.core.codec;

import android.media.MediaCodec;

import com.dratavo.qlcast.QLCast;
import com.dratavo.qlcast.ui.QLCameraActivity;
import com.rtmp.push.RtmpPush;

import java.nio.ByteBuffer;

/**
 * @description: 摄像头推流线程：连接推流地址（结果经 QLCast 的 native 回调通知），
 * 然后把 QLCameraActivity 队列里的 NV12 帧送进编码器，编码后的 H.264 交给推流器，直到 stopCasting。
 * 结束时释放编码器和推流器。
 */
public class CameraCodecThread extends Thread {

    private static final long TIMEOUT_US = 10000;

    private final MediaCodec mMediaCodec;
    private final int mWidth;
    private final int mHeight;
    private volatile boolean mCasting = true;

    /**
     * @param mediaCodec 已启动的编码器
     * @param width      编码宽（旋转后）
     * @param height     编码高（旋转后）
     */
    public CameraCodecThread(MediaCodec mediaCodec, int width, int height) {
        super("CameraCodecThread");
        mMediaCodec = mediaCodec;
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void run() {
        RtmpPush pusher = new RtmpPush(QLCast.getInstance().getPushUrl(), QLCast.getInstance().getNativeCallback());
        try {
            if (!pusher.connect()) {
                return;
            }
            // NV12 size: 1280x720 gives 1382400 bytes. Longer frames are cut to this and to the
            // input buffer's remaining capacity.
            int frameSize = mWidth * mHeight * 3 / 2;
            long start = System.nanoTime();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (mCasting) {
                byte[] frame;
                try {
                    frame = QLCameraActivity.pop();
                } catch (InterruptedException e) {
                    break;
                }
                // A null frame skips input, but the loop still drains output.
                if (frame != null) {
                    int inIndex = mMediaCodec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer input = mMediaCodec.getInputBuffer(inIndex);
                        input.clear();
                        int size = Math.min(Math.min(frame.length, frameSize), input.remaining());
                        input.put(frame, 0, size);
                        // Presentation time in microseconds since the loop began.
                        mMediaCodec.queueInputBuffer(inIndex, 0, size, (System.nanoTime() - start) / 1000, 0);
                    }
                }
                int outIndex;
                // A timeout of 0 drains without waiting; any negative result, including
                // format-change notices, ends the drain until the next pass.
                while ((outIndex = mMediaCodec.dequeueOutputBuffer(info, 0)) >= 0) {
                    ByteBuffer output = mMediaCodec.getOutputBuffer(outIndex);
                    if (output != null && info.size > 0) {
                        byte[] data = new byte[info.size];
                        output.position(info.offset);
                        output.get(data, 0, info.size);
                        pusher.push(data, info.presentationTimeUs);
                    }
                    mMediaCodec.releaseOutputBuffer(outIndex, false);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            pusher.close();
            try {
                mMediaCodec.stop();
            } catch (IllegalStateException e) {
                // not running
            }
            mMediaCodec.release();
        }
    }

    /**
     * 停止推流；线程随后释放编码器和推流器
     */
    public void stopCasting() {
        mCasting = false;
        // If pop is waiting, the interrupt ends the loop through its InterruptedException, even
        // when no frame arrives.
        interrupt();
    }
}
