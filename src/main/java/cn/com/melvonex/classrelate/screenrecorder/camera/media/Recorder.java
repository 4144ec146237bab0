/*
 * Work runs on three threads. The caller's thread calls the public methods. The "Recorder"
 * HandlerThread owns the camera device, the capture session and the still reader, so every change
 * to those is posted to mCameraHandler. One output thread moves frames from the encoder, or from
 * the grey-frame generator, to the callback. The constructor starts everything. setSurface,
 * shotPriview and autoFocus may then be called in any order until close(). close() marks the
 * recorder closed, lets the camera thread tidy up and quit, and leaves the encoder's release to
 * the output thread while that thread is still running.
 */
package cn.com.melvonex.classrelate.screenrecorder.camera.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

import cn.com.melvonex.rtspserver.elgsscreenrecoder.coder.MediaEncoder;
import cn.com.melvonex.rtspserver.elgsscreenrecoder.coder.PlainH264;
import cn.com.melvonex.rtspserver.network.VideoFrame;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera to H.264 for the RTSP cast: the camera (Camera2) draws into the hardware encoder's input
 * surface and into the preview surface given with setSurface; every encoded buffer (the codec config
 * first) goes to RecorderCallback.onDataAvailable as a VideoFrame. shotPriview(true) takes a still
 * (onImageShot) and holds the stream on that picture until shotPriview(false). A device that lists
 * no camera or no H.264 encoder (Robolectric lists no camera) gets plain grey frames instead, ten a
 * second, a grey preview and grey stills.
 */
public class Recorder {

    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 30;
    /**
     * In plain mode this gives 1000 / 100 = 10 frames a second.
     */
    private static final int PLAIN_FRAME_INTERVAL_MS = 100;
    /**
     * The dequeue timeout in microseconds (10 ms), which bounds how long the output loop takes to
     * notice close().
     */
    private static final long TIMEOUT_US = 10000;

    /**
     * Told the encoded frames and the camera's settings.
     */
    public interface RecorderCallback {
        void onDataAvailable(VideoFrame data);

        void onZoom(float zoom);

        void onFrameRate(float fps);

        void onFrameSizeChanged(Point dimension);

        void onTorch(boolean enabled);

        void onImageShot(Bitmap bitmap);
    }

    private final RecorderCallback mCallback;
    /**
     * Started in the constructor before anything else, because the handler needs its looper.
     */
    private final HandlerThread mCameraThread = new HandlerThread("Recorder");
    private Handler mCameraHandler;
    private Size mSize;
    private boolean mPlain;
    private MediaCodec mEncoder;
    private Surface mEncoderSurface;
    private ImageReader mShotReader;
    private CameraDevice mCamera;
    private CameraCaptureSession mSession;
    private Thread mOutputThread;
    /**
     * Volatile because it is written on the caller's thread and read on the camera thread.
     */
    private volatile Surface mPreviewSurface;
    /**
     * True while the stream is held. It is read by repeat() on the camera thread and by
     * plainFrames() on the output thread.
     */
    private volatile boolean mPaused;
    private volatile boolean mClosed;

    /**
     * @param frontCamera false for the back camera
     * @param width       wanted frame width; the camera's nearest size is taken
     * @param height      wanted frame height
     */
    @SuppressLint("MissingPermission")
    public Recorder(RecorderCallback callback, boolean frontCamera, int width, int height) throws CameraAccessException, IOException {
        mCallback = callback;
        // The thread must run before openCamera and the reader listener are given mCameraHandler.
        mCameraThread.start();
        mCameraHandler = new Handler(mCameraThread.getLooper());
        CameraManager manager = (CameraManager) Utils.getApp().getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = manager != null ? findCamera(manager, frontCamera) : null;
            // Plain mode uses the requested size exactly, since there is no camera size list to
            // choose from.
            if (cameraId == null || !MediaEncoder.hasAvcEncoder()) {
                mPlain = true;
                mSize = new Size(width, height);
                mOutputThread = new Thread(this::plainFrames, "Recorder-plain");
            } else {
                StreamConfigurationMap map = manager.getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // Sizes are taken from those the camera can deliver to a MediaCodec surface, so
                // the encoder and camera agree on one size.
                mSize = nearest(map.getOutputSizes(MediaCodec.class), width, height);
                // The encoder must exist before the still reader and the camera: createSession()
                // needs mEncoderSurface.
                startEncoder();
                mShotReader = ImageReader.newInstance(mSize.getWidth(), mSize.getHeight(), ImageFormat.JPEG, 1);
                mShotReader.setOnImageAvailableListener(this::onShot, mCameraHandler);
                mOutputThread = new Thread(this::encodedFrames, "Recorder-encoder");
                manager.openCamera(cameraId, mCameraStateCallback, mCameraHandler);
            }
        } catch (CameraAccessException | IOException | RuntimeException e) {
            // close() sees a null or unstarted output thread, so it releases the encoder at once
            // before the exception is rethrown.
            close();
            throw e;
        }
        // Started only after construction succeeded, so a failed constructor leaves no running
        // output thread.
        mOutputThread.start();
        mCallback.onFrameSizeChanged(new Point(mSize.getWidth(), mSize.getHeight()));
        // For example, plain mode reports 10 fps and camera mode reports 30.
        mCallback.onFrameRate(mPlain ? 1000f / PLAIN_FRAME_INTERVAL_MS : FRAME_RATE);
    }

    /**
     * The first camera facing the wanted way, else the first camera; null without any.
     */
    private String findCamera(CameraManager manager, boolean frontCamera) throws CameraAccessException {
        String[] ids = manager.getCameraIdList();
        int facing = frontCamera ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : ids) {
            Integer lensFacing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (lensFacing != null && lensFacing == facing) {
                return id;
            }
        }
        // This falls back to any camera if none faces the wanted way, and gives null when the
        // device lists none.
        return ids.length > 0 ? ids[0] : null;
    }

    /**
     * Picks the size with the smallest sum of area difference and aspect mismatch, where the
     * mismatch is measured as |w*H - h*W|. For a wanted size of 1280x720: 1280x720 scores 0.
     * 640x480 scores 614400 + 153600 = 768000. 1920x1080 scores 1152000 + 0. So 640x480 beats
     * 1920x1080. On a tie the earlier size wins. A null or empty list returns the wanted size.
     */
    private static Size nearest(Size[] sizes, int width, int height) {
        Size best = new Size(width, height);
        long bestDistance = Long.MAX_VALUE;
        if (sizes != null) {
            for (Size size : sizes) {
                long distance = Math.abs((long) size.getWidth() * size.getHeight() - (long) width * height)
                        + Math.abs(size.getWidth() * height - size.getHeight() * width);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = size;
                }
            }
        }
        return best;
    }

    /**
     * MediaCodec requires configure, then createInputSurface, then start, in that order.
     */
    private void startEncoder() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mSize.getWidth(), mSize.getHeight());
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Two bits per pixel per second; for example, 1280x720 gives 1,843,200 bit/s.
        format.setInteger(MediaFormat.KEY_BIT_RATE, mSize.getWidth() * mSize.getHeight() * 2);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // A key frame is requested every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        // While the stream is held, the last picture still goes out every 100 ms.
        format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 100000);
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mEncoderSurface = mEncoder.createInputSurface();
        mEncoder.start();
    }

    private final CameraDevice.StateCallback mCameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            // The camera may open after close(). It is then closed straight away and never stored.
            if (mClosed) {
                camera.close();
                return;
            }
            mCamera = camera;
            createSession();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // After a disconnect or error both fields are null, so createSession, repeat, shots
            // and focus all do nothing from then on.
            camera.close();
            mCamera = null;
            mSession = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            camera.close();
            mCamera = null;
            mSession = null;
        }
    };

    /**
     * Camera thread. A new session for the encoder, the still reader and the preview if any.
     */
    private void createSession() {
        if (mCamera == null || mClosed) {
            return;
        }
        // Session outputs are fixed when a session is made, so a new preview surface needs a new
        // session. The old session is closed first.
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        List<Surface> outputs = new ArrayList<>();
        outputs.add(mEncoderSurface);
        outputs.add(mShotReader.getSurface());
        Surface preview = mPreviewSurface;
        // A surface that is gone is left out, because the session would fail with an invalid
        // output.
        if (preview != null && preview.isValid()) {
            outputs.add(preview);
        }
        try {
            mCamera.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    if (mClosed) {
                        session.close();
                        return;
                    }
                    mSession = session;
                    repeat();
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    // mSession stays null here, so later shot, focus and repeat calls are skipped.
                    session.close();
                }
            }, mCameraHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera thread. The running request: the preview always, the encoder unless the stream is held.
     */
    private void repeat() {
        if (mSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            boolean hasTarget = false;
            if (!mPaused) {
                builder.addTarget(mEncoderSurface);
                hasTarget = true;
            }
            Surface preview = mPreviewSurface;
            if (preview != null && preview.isValid()) {
                builder.addTarget(preview);
                hasTarget = true;
            }
            // A request needs at least one target. With the stream held and no preview, repeating
            // is stopped instead.
            if (!hasTarget) {
                mSession.stopRepeating();
                return;
            }
            // Each rebuild resets focus to continuous video. This also undoes the AUTO mode set by
            // autoFocus.
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            mSession.setRepeatingRequest(builder.build(), null, mCameraHandler);
        } catch (CameraAccessException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The surface the camera also draws into; null when it goes away.
     */
    public void setSurface(Surface surface) throws IOException {
        // Camera mode needs the camera thread, which has quit after close, so the call is refused.
        if (mClosed) {
            throw new IOException("recorder closed");
        }
        mPreviewSurface = surface;
        if (mPlain) {
            drawPlainPreview(surface);
        } else {
            // The session is rebuilt on the camera thread; until then the camera keeps drawing
            // into the previous outputs.
            mCameraHandler.post(this::createSession);
        }
    }

    /**
     * true: takes a still (onImageShot) and holds the stream on the current picture; false: goes on.
     */
    public void shotPriview(boolean shot) {
        // Set before anything is posted, so the repeat() queued below already sees the new state.
        mPaused = shot;
        if (mPlain) {
            if (shot) {
                // Plain mode delivers the grey still on the caller's thread, before this method
                // returns.
                Bitmap bitmap = Bitmap.createBitmap(mSize.getWidth(), mSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.GRAY);
                mCallback.onImageShot(bitmap);
            }
            return;
        }
        mCameraHandler.post(() -> {
            // With no session yet, only mPaused changes. It takes effect when onConfigured calls
            // repeat().
            if (mSession == null) {
                return;
            }
            if (shot) {
                try {
                    // The single still goes to the JPEG reader. onShot then delivers it on the
                    // camera thread.
                    CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                    builder.addTarget(mShotReader.getSurface());
                    mSession.capture(builder.build(), null, mCameraHandler);
                } catch (CameraAccessException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            // Rebuilding the repeating request drops or restores the encoder target. The encoder
            // then repeats its last frame until the hold ends.
            repeat();
        });
    }

    /**
     * Focuses again. The camera focuses on the whole picture, wherever (x, y) is.
     */
    public void autoFocus(int x, int y) {
        if (mPlain) {
            return;
        }
        mCameraHandler.post(() -> {
            if (mSession == null) {
                return;
            }
            Surface preview = mPreviewSurface;
            // The preview is preferred. Without it the encoder surface is used unless the stream
            // is held, and if neither applies, focus is skipped.
            Surface target = preview != null && preview.isValid() ? preview : (mPaused ? null : mEncoderSurface);
            if (target == null) {
                return;
            }
            try {
                CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                builder.addTarget(target);
                // This single request triggers one focus sweep. The repeating request is left
                // unchanged.
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                mSession.capture(builder.build(), null, mCameraHandler);
            } catch (CameraAccessException | IllegalStateException e) {
                e.printStackTrace();
            }
        });
    }

    /** Camera thread. */
    private void onShot(ImageReader reader) {
        // Try-with-resources closes the image. The reader holds only one, so an unclosed image
        // would block the next still.
        try (Image image = reader.acquireLatestImage()) {
            if (image == null) {
                return;
            }
            // JPEG images have a single plane that holds the compressed bytes.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] jpeg = new byte[buffer.remaining()];
            buffer.get(jpeg);
            // Undecodable data gives null and no callback.
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bitmap != null) {
                mCallback.onImageShot(bitmap);
            }
        }
    }

    /**
     * Output thread: hands on what the encoder gives until close().
     */
    private void encodedFrames() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            while (!mClosed) {
                int index = mEncoder.dequeueOutputBuffer(info, TIMEOUT_US);
                // Negative results (no buffer yet, format or buffer changes) are skipped, and the
                // loop polls again.
                if (index < 0) {
                    continue;
                }
                ByteBuffer buffer = mEncoder.getOutputBuffer(index);
                if (buffer != null && info.size > 0) {
                    // The bytes are copied out, because the buffer returns to the codec when it is
                    // released below.
                    byte[] data = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(data, 0, info.size);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Codec config is sent as a frame with no key flag and no timestamp, ahead
                        // of the first picture.
                        mCallback.onDataAvailable(new VideoFrame(data));
                    } else {
                        boolean keyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                        mCallback.onDataAvailable(new VideoFrame(data, keyFrame, info.presentationTimeUs));
                    }
                }
                // Every dequeued buffer is released, including empty ones, or the encoder would
                // run out of output buffers.
                mEncoder.releaseOutputBuffer(index, false);
            }
        } catch (IllegalStateException e) {
            // the encoder went away
        } finally {
            // The join ends after close() has run its posted cleanup and quitSafely has stopped
            // the thread, or after one second.
            try {
                // The camera lets go of the encoder's surface before the encoder goes.
                mCameraThread.join(1000);
            } catch (InterruptedException e) {
                // go on releasing
            }
            releaseEncoder();
        }
    }

    /**
     * Output thread without camera or encoder: the codec config, then a grey picture every 100 ms
     * unless the stream is held.
     */
    private void plainFrames() {
        // Nothing is encoded here: the config and pictures come pre-built from PlainH264 at the
        // chosen size.
        int width = mSize.getWidth();
        int height = mSize.getHeight();
        mCallback.onDataAvailable(new VideoFrame(PlainH264.config(width, height)));
        long start = System.nanoTime();
        int count = 0;
        while (!mClosed) {
            if (!mPaused) {
                // Timestamps are microseconds since the loop began. For example, 250 ms after
                // start gives 250000.
                long timestampUs = (System.nanoTime() - start) / 1000;
                // Each grey picture is flagged as a key frame, and count % 2 alternates the last
                // argument between 0 and 1.
                mCallback.onDataAvailable(new VideoFrame(PlainH264.greyPicture(width, height, count++ % 2), true, timestampUs));
            }
            try {
                // The loop also sleeps while held, so it notices a resume or close() within about
                // 100 ms.
                Thread.sleep(PLAIN_FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /**
     * Paints the surface grey once. Later frames in plain mode never redraw it.
     */
    private void drawPlainPreview(Surface surface) {
        if (surface == null || !surface.isValid()) {
            return;
        }
        try {
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawColor(Color.GRAY);
            surface.unlockCanvasAndPost(canvas);
        } catch (RuntimeException e) {
            // the surface can't be drawn on here
        }
    }

    private void releaseEncoder() {
        if (mEncoder != null) {
            try {
                // stop() throws on an encoder that never started. release() runs regardless.
                mEncoder.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            mEncoder.release();
            mEncoder = null;
        }
        // The input surface is released after the encoder, and only once, because the fields are
        // nulled.
        if (mEncoderSurface != null) {
            mEncoderSurface.release();
            mEncoderSurface = null;
        }
    }

    /**
     * Stops the camera, the encoder and the frames.
     */
    public void close() {
        // Only the first call acts. The flag is volatile, so both loops see it and exit.
        if (mClosed) {
            return;
        }
        mClosed = true;
        // Posted before quitSafely, so this cleanup still runs on the camera thread before it
        // stops.
        mCameraHandler.post(() -> {
            if (mSession != null) {
                mSession.close();
                mSession = null;
            }
            if (mCamera != null) {
                mCamera.close();
                mCamera = null;
            }
            if (mShotReader != null) {
                mShotReader.close();
                mShotReader = null;
            }
        });
        mCameraThread.quitSafely();
        // A running output thread releases the encoder itself once its loop ends, after the camera
        // thread is done.
        if (mOutputThread == null || !mOutputThread.isAlive()) {
            releaseEncoder();
        }
    }
}
