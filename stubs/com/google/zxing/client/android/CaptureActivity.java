/*
 * Stands for the scan screen of the zxing Android client (com.google.zxing.client.android), which
 * is not served. Written from its one caller in this tree, ScanQRActivity; decoding hands on to the
 * served zxing core. The camera is a device: whatever drives it hands the frames to decodeFrame.
 */
package com.google.zxing.client.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

/**
 * Scans QR codes from the camera frames. A found code stops the scan and its text goes to
 * {@link #decodeText(String)}; the scan goes on after {@code handler.restartPreviewAndDecode()}.
 * Frames are decoded only while the screen is resumed with the camera permission granted.
 */
public class CaptureActivity extends Activity {

    /** Present between onResume and onPause while the camera can be used. */
    protected CaptureActivityHandler handler;
    private ImageView mPreviewView;
    private TextView mStatusView;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.zxing_capture);
        mPreviewView = findViewById(R.id.zxing_preview_view);
        mStatusView = findViewById(R.id.zxing_status_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            displayFrameworkBugMessageAndExit();
            return;
        }
        handler = new CaptureActivityHandler(this);
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        super.onPause();
    }

    /**
     * One camera frame as a bitmap; the preview shows it. May be called on any thread.
     */
    public void decodeFrame(final Bitmap frame) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPreviewView.setImageBitmap(frame);
            }
        });
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        decodeFrame(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * One camera frame as luminance (for example the Y plane of a preview frame). May be called on
     * any thread; ignored while no scan is running.
     */
    public void decodeFrame(LuminanceSource source) {
        CaptureActivityHandler current = handler;
        if (current != null) {
            current.decode(source);
        }
    }

    /**
     * A code was found; called on the main thread.
     */
    public void handleDecode(Result rawResult) {
        decodeText(rawResult.getText());
    }

    /**
     * Hook for the text of a found code; returns the text it accepted. The scan stays stopped until
     * {@code handler.restartPreviewAndDecode()}.
     */
    protected String decodeText(String content) {
        return content;
    }

    /**
     * Tells the user that the code is of no use here and returns that text.
     */
    protected String uselessAlert() {
        String alert = getString(R.string.invalid_qr_code);
        mStatusView.setText(alert);
        return alert;
    }

    /**
     * The camera can't be used: says so and closes the screen.
     */
    protected void displayFrameworkBugMessageAndExit() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.zxing_camera_error)
                .setPositiveButton(R.string.zxing_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
