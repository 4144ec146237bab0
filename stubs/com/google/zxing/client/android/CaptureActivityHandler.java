/*
 * Stands for the scan handler of the zxing Android client (com.google.zxing.client.android), which
 * is not served. Written from its caller in this tree (ScanQRActivity restarts the scan through
 * it); decoding hands on to the served zxing core.
 */
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scan state of a CaptureActivity: while scanning, each frame is decoded; the first code found
 * stops the scan and is posted to the activity on the main thread.
 */
public final class CaptureActivityHandler extends Handler {

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private volatile State state = State.PREVIEW;

    CaptureActivityHandler(CaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /**
     * Decodes one frame; does nothing unless scanning.
     */
    void decode(LuminanceSource source) {
        final Result result;
        synchronized (reader) {
            if (state != State.PREVIEW) {
                return;
            }
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (NotFoundException e) {
                // No code in this frame: wait for the next one.
                return;
            } finally {
                reader.reset();
            }
            state = State.SUCCESS;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (state == State.SUCCESS) {
                    activity.handleDecode(result);
                }
            }
        });
    }

    /**
     * Scans again after a found code.
     */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
        }
    }

    /**
     * Stops for good and drops a found code not yet handed over.
     */
    void quitSynchronously() {
        state = State.DONE;
        removeCallbacksAndMessages(null);
    }
}
