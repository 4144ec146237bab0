/*
 * Shows a camera preview on a TextureView and feeds each frame into an H.264 encoder. Once the
 * camera permission is granted, the surface listener starts Camera2Helper. Its onPreview callback
 * converts the Y, U and V planes into NV12, rotates the frame by 90 degrees and offers a copy to
 * the static YUVQueue, which pop drains with up to a one-second wait. The encoder and
 * CameraCodecThread are created on the first frame, with width and height swapped to match the
 * rotation. A local "QL_FINISH_CAST_SCREEN" broadcast finishes the activity, and onDestroy stops
 * the thread, releases the camera and reports onFinish unless the broadcast marked an error.
 */
package com.dratavo.qlcast.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dratavo.qlcast.QLCast;
import com.dratavo.qlcast.R;
import com.dratavo.qlcast.core.camera.Camera2Helper;
import com.dratavo.qlcast.core.camera.Camera2Listener;
import com.dratavo.qlcast.core.codec.CameraCodecThread;
import com.dratavo.qlcast.util.ImageUtil;
import com.dratavo.qlcast.widget.QLFitTextureView;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * @description: 推送Camera
 */
public class QLCameraActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener, Camera2Listener {
    public static final int ASK_CAMERA_CODE = 7966;
    private QLFitTextureView textureView;
    private View closeButton;
    private MediaCodec mediaCodec;
    private CameraCodecThread thread;
    /**
     * Set only by errorReceiver; when true, onDestroy skips the onFinish callback.
     */
    private boolean isErrorStatus;
    Camera2Helper camera2Helper;
    /**
     * Conversion buffers reused across frames and allocated once from the first preview size;
     * nv12_rotated is overwritten on every frame, which is why push receives a clone of it.
     */
    private byte[] nv12;

    byte[] nv12_rotated ;

    /**
     * Holds at most 10 frames; being static, it is shared by every instance of the activity and
     * outlives any one of them.
     */
    public static ArrayBlockingQueue<byte[]> YUVQueue = new ArrayBlockingQueue<byte[]>(10);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so a finish broadcast is caught as soon as the activity exists;
        // onDestroy unregisters it.
        registerErrorBroadcast();
        setContentView(R.layout.activity_ql_camera_preview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        textureView = findViewById(R.id.texture_view);
        closeButton = findViewById(R.id.close_cast_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        checkCameraPermission();
    }

    private void checkCameraPermission() {
        // Runtime permissions apply only from API 23, so older versions go straight on; when a
        // request is made, the flow resumes in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, ASK_CAMERA_CODE);
                return;
            }
        }
        afterPermissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ASK_CAMERA_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                afterPermissionGranted();
                // A listener set after the surface already exists is not called back for it, so
                // the start is triggered here by hand; otherwise it waits for
                // onSurfaceTextureAvailable.
                if (textureView.isAvailable()) {
                    onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
                } else {
                    Log.e("TAG", "onRequestPermissionsResult: ");
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.ql_sdk_no_camera_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Setting the listener is what starts the camera, so nothing opens before permission is
     * granted.
     */
    private void afterPermissionGranted() {
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // The view size and the current display rotation let the helper choose and orient the
        // preview; camera "0" is requested explicitly.
        camera2Helper = new Camera2Helper.Builder()
                .cameraListener(this)
                .specificCameraId("0")
                .context(this)
                .previewOn(textureView)
                .previewViewSize(new Point(textureView.getWidth(), textureView.getHeight()))
                .rotation(getWindowManager().getDefaultDisplay().getRotation())
                .build();
        camera2Helper.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onCameraOpened(CameraDevice cameraDevice, String cameraId, final Size previewSize, final int displayOrientation, boolean isMirror) {
        // View changes must run on the UI thread, so the aspect-ratio update is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textureView.setAspectRation(previewSize.getWidth(), previewSize.getHeight());
            }
        });
    }

    @Override
    public void onPreview(byte[] y, byte[] u, byte[] v, Size previewSize, int stride) {
        // For a 1280x720 preview each buffer holds 921600 Y bytes plus 460800 interleaved chroma
        // bytes, 1382400 in all; the sizes come from the first frame only and are not recomputed
        // later.
        if (nv12 == null) {
            nv12 = new byte[previewSize.getWidth() * previewSize.getHeight() * 3 / 2];
            nv12_rotated = new byte[previewSize.getWidth() * previewSize.getHeight() * 3 / 2];
        }
        if (mediaCodec == null) {
            initCodec(previewSize);
        }

        // After the rotation the frame is height wide and width tall, e.g. 720x1280 for a 1280x720
        // preview.
        ImageUtil.yuvToNV12(y, u, v, nv12, stride, previewSize.getWidth(), previewSize.getHeight());
        ImageUtil.nv12_rotate_to_90(nv12, nv12_rotated, previewSize.getWidth(), previewSize.getHeight());
        try {
            // The clone gives the queue its own copy; if the queue stays full for 5 ms the frame
            // is dropped and push returns false, which is ignored here.
            push(nv12_rotated.clone());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initCodec(final Size previewSize) {
        try {
            mediaCodec = MediaCodec.createEncoderByType("video/avc");
            // Width and height are swapped because frames are rotated 90 degrees before they are
            // encoded.
            final MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", previewSize.getHeight(), previewSize.getWidth());
            // Semi-planar input, the layout NV12 uses, is tried first; planar is used when the
            // encoder does not list it.
            int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            boolean b = supportsColorFormat(colorFormat, mediaCodec);
            if (!b) {
                colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
                supportsColorFormat(colorFormat, mediaCodec);
            }
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            // 1024*1024*2 = 2097152 bits per second at 30 frames per second, with a key frame
            // every second.
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 1024 * 1024 * 2);
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
            // The thread is also given the rotated dimensions, matching the encoder format.
            thread = new CameraCodecThread(mediaCodec, previewSize.getHeight(), previewSize.getWidth());
            thread.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop ends the session whenever the activity leaves the screen, which leads
        // to the cleanup in onDestroy.
        finish();
    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    public void onCameraError(Exception e) {

    }

    @Override
    public void onCameraNull() {

    }

    /**
     * Linear scan of the encoder's reported formats; an empty list yields false.
     */
    public boolean supportsColorFormat(int colorFormat, MediaCodec mediaCodec) {
        int[] numArray = colorFormats(mediaCodec);
        int numArrayLength = numArray.length;
        for (int loopIndex = 0; loopIndex < numArrayLength; loopIndex++) {
            int n = numArray[loopIndex];
            if (n == colorFormat) {
                return true;
            }
        }
        return false;
    }

    public int[] colorFormats(MediaCodec mediaCodec) {
        // From API 18 the created codec reports its own capabilities; earlier, the first encoder
        // in MediaCodecList that lists video/avc is used, and an empty array comes back if none
        // does.
        if (Build.VERSION.SDK_INT >= 18) {
            return mediaCodec
                    .getCodecInfo()
                    .getCapabilitiesForType("video/avc")
                    .colorFormats;
        }

        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);

            if (!info.isEncoder()) {
                continue;
            }

            String[] types = info.getSupportedTypes();
            for (String type : types) {
                if (type.equals("video/avc")) {
                    return info
                            .getCapabilitiesForType("video/avc")
                            .colorFormats;
                }
            }
        }
        return new int[0];
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(errorReceiver);
        // Either may be null if the activity ends before the first frame or before the surface
        // became available.
        if (thread != null) {
            thread.stopCasting();
        }
        if (camera2Helper != null) {
            camera2Helper.release();
        }
        if (QLCast.getInstance().getQlCastCallback() != null && !isErrorStatus) {
            QLCast.getInstance().getQlCastCallback().onFinish();
        }
        super.onDestroy();
    }

    /**
     * Producer side of YUVQueue: it waits up to 5 ms for free space and reports whether the frame
     * was queued.
     */
    public static boolean push(byte[] buffer) throws InterruptedException {
        //把数据插入QUEUE
        if (YUVQueue.offer(buffer, 5, TimeUnit.MILLISECONDS)) {
            //插入成功则返回true
            return true;
        }
        return false;
    }

    /**
     * Consumer side: returns the oldest frame, or null if none arrives within one second.
     */
    public static byte[] pop() throws InterruptedException {
        //最多阻塞一秒取出第一个
        return YUVQueue.poll(1000, TimeUnit.MILLISECONDS);
    }

    private void registerErrorBroadcast() {
        // LocalBroadcastManager delivers only within this app's process, so only local broadcasts
        // with this action reach errorReceiver.
        IntentFilter intentFilter = new IntentFilter("QL_FINISH_CAST_SCREEN");
        LocalBroadcastManager.getInstance(this).registerReceiver(errorReceiver, intentFilter);
    }

    private BroadcastReceiver errorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An extra of true (an error, which QLCast reports through onError) sets isErrorStatus
            // and suppresses onFinish in onDestroy; false or a missing extra lets onDestroy report it.
            boolean bisError = intent.getBooleanExtra("QL_INTENT_EXTRA_DATA", false);
            if (bisError) {
                isErrorStatus = true;
            } else {
                isErrorStatus = false;
            }
            finish();
        }
    };
}
