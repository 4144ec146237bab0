/*
 * Opens a camera on a private HandlerThread and sends its preview both to a TextureView and, frame
 * by frame, as three YUV plane arrays to a Camera2Listener. start creates the thread, picks a
 * camera and preview size, and opens the device. The open callback reports orientation and
 * mirroring, then builds a capture session with a repeating request to both surfaces. release
 * posts teardown to the same thread; if an open is still in flight, the thread keeps running until
 * the open callback arrives. With no camera, a separate thread sends grey frames instead.
 */
package com.dratavo.qlcast.core.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * @description: Camera2 预览：把相机画面显示在 TextureView 上，同时把每一帧 YUV_420_888 数据经 Camera2Listener.onPreview 交出。
 * 预览尺寸取与预览控件宽高比最接近、面积不超过 1280x720 的最大尺寸。
 * 设备上没有相机时（如 Robolectric）回调 onCameraNull，随后每秒 15 帧交出灰色的 YUV 数据，推流流程照常进行。
 */
public class Camera2Helper {

    /**
     * Area cap for choosePreviewSize: 921600 pixels; sizes above it are skipped.
     */
    private static final int MAX_PREVIEW_AREA = 1280 * 720;
    /**
     * Sleep between synthetic frames: 66 ms gives roughly 15 frames per second.
     */
    private static final int PLAIN_FRAME_INTERVAL_MS = 66;

    private final Camera2Listener mCameraListener;
    private final String mSpecificCameraId;
    private final Context mContext;
    private final TextureView mTextureView;
    private final Point mPreviewViewSize;
    private final int mRotation;

    private HandlerThread mCameraThread;
    private Handler mCameraHandler;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCaptureSession;
    private ImageReader mImageReader;
    private Size mPreviewSize;
    private String mCameraId;
    private Thread mPlainThread;
    private Surface mPreviewSurface;
    /**
     * True from openCamera until one of the device callbacks runs; release reads it to decide
     * whether the camera thread may quit now.
     */
    private volatile boolean mOpenPending;
    /**
     * Camera thread whose quit release deferred because an open was pending; the next device
     * callback quits it.
     */
    private HandlerThread mPendingQuit;
    /**
     * Set by release and read on the camera and plain-frame threads, so late callbacks close what
     * they receive instead of keeping it.
     */
    private volatile boolean mReleased;
    /**
     * Plane buffers reused across frames while plane sizes stay the same; the listener gets the
     * same arrays each time, and their contents change with the next frame.
     */
    private byte[] mY;
    private byte[] mU;
    private byte[] mV;

    private Camera2Helper(Builder builder) {
        mCameraListener = builder.cameraListener;
        mSpecificCameraId = builder.specificCameraId;
        mContext = builder.context;
        mTextureView = builder.previewDisplayView;
        mPreviewViewSize = builder.previewViewSize;
        mRotation = builder.rotation;
    }

    /**
     * 打开相机开始预览
     */
    @SuppressLint("MissingPermission")
    public synchronized void start() {
        // A live thread means start already ran; release clears it, so start works again after
        // release.
        if (mCameraThread != null) {
            return;
        }
        mReleased = false;
        mCameraThread = new HandlerThread("Camera2Helper");
        mCameraThread.start();
        mCameraHandler = new Handler(mCameraThread.getLooper());
        CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            // A missing CameraManager is treated like a device with no cameras.
            String[] ids = manager != null ? manager.getCameraIdList() : new String[0];
            if (ids.length == 0) {
                if (mCameraListener != null) {
                    mCameraListener.onCameraNull();
                }
                startPlainFrames();
                return;
            }
            // Uses the requested id only if the device lists it; otherwise, including a null
            // request, it uses the first listed camera.
            mCameraId = Arrays.asList(ids).contains(mSpecificCameraId) ? mSpecificCameraId : ids[0];
            StreamConfigurationMap map = manager.getCameraCharacteristics(mCameraId)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            mPreviewSize = choosePreviewSize(map.getOutputSizes(ImageFormat.YUV_420_888));
            // At most two images can be held at once; onImageAvailable closes each one, so the
            // reader keeps getting free slots.
            mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.YUV_420_888, 2);
            mImageReader.setOnImageAvailableListener(this::onImageAvailable, mCameraHandler);
            // Set before openCamera, so a release that runs before the callback knows it must
            // defer quitting the thread.
            mOpenPending = true;
            manager.openCamera(mCameraId, mStateCallback, mCameraHandler);
        } catch (CameraAccessException | RuntimeException e) {
            mOpenPending = false;
            if (mCameraListener != null) {
                mCameraListener.onCameraError(e);
            }
        }
    }

    /**
     * 与预览控件宽高比（长边比短边）最接近、面积不超过 1280x720 的尺寸中最大的一个
     */
    private Size choosePreviewSize(Size[] sizes) {
        // Default ratio 16:9 (about 1.778) when no usable view size was given.
        float viewRatio = 16f / 9f;
        if (mPreviewViewSize != null && mPreviewViewSize.x > 0 && mPreviewViewSize.y > 0) {
            // The ratio is long side over short side, so portrait and landscape views compare the
            // same way.
            viewRatio = (float) Math.max(mPreviewViewSize.x, mPreviewViewSize.y) / Math.min(mPreviewViewSize.x, mPreviewViewSize.y);
        }
        Size best = null;
        float bestRatioDiff = Float.MAX_VALUE;
        for (Size size : sizes) {
            if (size.getWidth() * size.getHeight() > MAX_PREVIEW_AREA) {
                continue;
            }
            float ratio = (float) Math.max(size.getWidth(), size.getHeight()) / Math.min(size.getWidth(), size.getHeight());
            float ratioDiff = Math.abs(ratio - viewRatio);
            // A size replaces the current best if its ratio difference is smaller by more than
            // 0.01, or within 0.01 of it with a larger area. Example: a 1080x2340 view gives
            // 2.167. 1920x1080 is skipped for area, 1280x720 differs by 0.389 and 960x720 by
            // 0.833, so 1280x720 wins.
            if (best == null || ratioDiff < bestRatioDiff - 0.01f
                    || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01f && size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight())) {
                best = size;
                bestRatioDiff = ratioDiff;
            }
        }
        // When every size exceeds the area cap, it falls back to the last listed size.
        return best != null ? best : sizes[sizes.length - 1];
    }

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            mOpenPending = false;
            // release ran while the open was pending: the device is closed and the deferred thread
            // quit, instead of starting a session.
            if (mReleased) {
                camera.close();
                quitPendingThread();
                return;
            }
            mCameraDevice = camera;
            try {
                CameraCharacteristics characteristics = ((CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE))
                        .getCameraCharacteristics(mCameraId);
                Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // A front-facing lens marks the preview as mirrored, which also changes the
                // orientation formula.
                boolean isMirror = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
                if (mCameraListener != null) {
                    mCameraListener.onCameraOpened(camera, mCameraId, mPreviewSize,
                            displayOrientation(sensorOrientation != null ? sensorOrientation : 0, isMirror), isMirror);
                }
                // createSession needs the TextureView's SurfaceTexture to exist already; a null
                // texture throws and is reported through onCameraError.
                createSession();
            } catch (CameraAccessException | RuntimeException e) {
                if (mCameraListener != null) {
                    mCameraListener.onCameraError(e);
                }
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // Each device callback clears mOpenPending and quits any deferred thread, because
            // release may have left the thread waiting on it.
            mOpenPending = false;
            camera.close();
            mCameraDevice = null;
            if (mCameraListener != null) {
                mCameraListener.onCameraClosed();
            }
            quitPendingThread();
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            mOpenPending = false;
            camera.close();
            mCameraDevice = null;
            if (mCameraListener != null) {
                mCameraListener.onCameraError(new Exception("camera error " + error));
            }
            quitPendingThread();
        }
    };

    /**
     * Runs only from the device callbacks on the camera thread, after release stored that thread
     * here.
     */
    private void quitPendingThread() {
        if (mPendingQuit != null) {
            mPendingQuit.quitSafely();
            mPendingQuit = null;
        }
    }

    /**
     * 预览画面在当前屏幕方向下要顺时针旋转的角度
     */
    private int displayOrientation(int sensorOrientation, boolean isMirror) {
        // mRotation is a Surface.ROTATION_ constant from 0 to 3, so degrees is 0, 90, 180 or 270.
        // Back camera with sensor 90: rotation 0 gives 90, rotation 1 gives 0. Front camera with
        // sensor 270: rotation 0 gives (360 - 270) % 360 = 90, rotation 1 gives (360 - 0) % 360 =
        // 0.
        int degrees = mRotation * 90;
        if (isMirror) {
            return (360 - (sensorOrientation + degrees) % 360) % 360;
        }
        return (sensorOrientation - degrees + 360) % 360;
    }

    private void createSession() throws CameraAccessException {
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        // Makes the preview surface offer the same size as the ImageReader.
        texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        final Surface previewSurface = new Surface(texture);
        // Kept so release can free this Surface.
        mPreviewSurface = previewSurface;
        final Surface readerSurface = mImageReader.getSurface();
        mCameraDevice.createCaptureSession(Arrays.asList(previewSurface, readerSurface), new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                // release may have run while the session was being configured; then the session is
                // closed and no request starts.
                if (mReleased || mCameraDevice == null) {
                    session.close();
                    return;
                }
                mCaptureSession = session;
                try {
                    CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    builder.addTarget(previewSurface);
                    builder.addTarget(readerSurface);
                    builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                    // No capture callback: frames are consumed only through the two target
                    // surfaces.
                    session.setRepeatingRequest(builder.build(), null, mCameraHandler);
                } catch (CameraAccessException | IllegalStateException e) {
                    if (mCameraListener != null) {
                        mCameraListener.onCameraError(e);
                    }
                }
            }

            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                if (mCameraListener != null) {
                    mCameraListener.onCameraError(new Exception("camera session not configured"));
                }
            }
        }, mCameraHandler);
    }

    /**
     * 相机线程：取出一帧，交出三个平面
     */
    private void onImageAvailable(ImageReader reader) {
        // acquireLatestImage drops older pending images. try-with-resources closes the image once
        // its planes are copied, freeing a slot in the two-image reader.
        try (Image image = reader.acquireLatestImage()) {
            if (image == null || mCameraListener == null) {
                return;
            }
            Image.Plane[] planes = image.getPlanes();
            mY = copy(planes[0].getBuffer(), mY);
            mU = copy(planes[1].getBuffer(), mU);
            mV = copy(planes[2].getBuffer(), mV);
            // Passes the Y row stride so the listener can handle rows padded past the frame width;
            // U and V keep the camera's own layout.
            mCameraListener.onPreview(mY, mU, mV, mPreviewSize, planes[0].getRowStride());
        }
    }

    private static byte[] copy(ByteBuffer buffer, byte[] target) {
        // Reallocates only when a plane's size changes; get reads every remaining byte and
        // advances the buffer's position.
        if (target == null || target.length != buffer.remaining()) {
            target = new byte[buffer.remaining()];
        }
        buffer.get(target);
        return target;
    }

    /**
     * 没有相机：灰色帧（Y 为 128，U、V 为 128，U/V 像素跨度 2），尺寸 1280x720
     */
    private void startPlainFrames() {
        // Fixed 1280x720 for synthetic frames: Y holds 921600 bytes, and U and V hold 460800 each,
        // matching an interleaved layout with pixel stride 2.
        mPreviewSize = new Size(1280, 720);
        final int width = mPreviewSize.getWidth();
        final int height = mPreviewSize.getHeight();
        mPlainThread = new Thread(() -> {
            byte[] y = new byte[width * height];
            byte[] u = new byte[width * height / 2];
            byte[] v = new byte[width * height / 2];
            // A value of 128 in every plane gives mid grey.
            Arrays.fill(y, (byte) 128);
            Arrays.fill(u, (byte) 128);
            Arrays.fill(v, (byte) 128);
            // Runs until release sets mReleased or interrupts the sleep.
            while (!mReleased) {
                if (mCameraListener != null) {
                    // The stride equals the width because these rows have no padding.
                    mCameraListener.onPreview(y, u, v, mPreviewSize, width);
                }
                try {
                    Thread.sleep(PLAIN_FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }, "Camera2Helper-plain");
        mPlainThread.start();
    }

    /**
     * 关闭相机，停止预览
     */
    public synchronized void release() {
        // Nothing to do if start has not run or release already ran.
        if (mCameraThread == null) {
            return;
        }
        mReleased = true;
        // The synthetic-frame thread is interrupted directly; it never touches the camera handler.
        if (mPlainThread != null) {
            mPlainThread.interrupt();
            mPlainThread = null;
        }
        final HandlerThread thread = mCameraThread;
        // Teardown runs on the camera thread, after any callbacks already queued there. It closes
        // the session, then the preview surface, device and reader, and fires onCameraClosed only
        // if a device had been opened.
        mCameraHandler.post(() -> {
            if (mCaptureSession != null) {
                mCaptureSession.close();
                mCaptureSession = null;
            }
            if (mPreviewSurface != null) {
                mPreviewSurface.release();
                mPreviewSurface = null;
            }
            boolean wasOpen = mCameraDevice != null;
            if (wasOpen) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            if (wasOpen && mCameraListener != null) {
                mCameraListener.onCameraClosed();
            }
            // An open still in flight will deliver a callback on this thread, so quitting is left
            // to that callback through mPendingQuit.
            if (mOpenPending) {
                mPendingQuit = thread;
            } else {
                thread.quitSafely();
            }
        });
        // Cleared here, not inside the posted task, so a following start builds a new thread.
        mCameraThread = null;
    }

    public static final class Builder {
        private Camera2Listener cameraListener;
        private String specificCameraId;
        private Context context;
        private TextureView previewDisplayView;
        private Point previewViewSize;
        private int rotation;

        public Builder cameraListener(Camera2Listener val) {
            cameraListener = val;
            return this;
        }

        public Builder specificCameraId(String val) {
            specificCameraId = val;
            return this;
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder previewOn(TextureView val) {
            previewDisplayView = val;
            return this;
        }

        public Builder previewViewSize(Point val) {
            previewViewSize = val;
            return this;
        }

        /**
         * @param val 屏幕方向 Surface.ROTATION_0 … ROTATION_270
         */
        public Builder rotation(int val) {
            // Multiplied by 90 in displayOrientation.
            rotation = val;
            return this;
        }

        public Camera2Helper build() {
            return new Camera2Helper(this);
        }
    }
}
