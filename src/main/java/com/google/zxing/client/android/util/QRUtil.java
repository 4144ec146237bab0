package com.google.zxing.client.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.callback.QRCodeReadyCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Draws QR code bitmaps on a worker thread; the result goes to the callback on the main thread.
 */
public class QRUtil {

    private static QRUtil instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private QRUtil() {
    }

    public static synchronized QRUtil getInstance() {
        if (instance == null) {
            instance = new QRUtil();
        }
        return instance;
    }

    /**
     * A square bitmap two thirds of the screen's shorter side: the code of text in contentColor on
     * backgroundColor (ARGB values), inside a plain border borderWidth pixels wide (0 for none),
     * with the logo, if any, in the middle at a fifth of the code's width. Empty text, text too
     * long for a code, or a border that leaves no room give bitmapError.
     */
    public void gainQRBitmap(Context context, final String text, final QRCodeReadyCallback callback,
                             final int backgroundColor, final int contentColor, final int borderWidth, final Bitmap logo) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int side = Math.min(dm.widthPixels, dm.heightPixels) * 2 / 3;
        final Handler mainHandler = new Handler(context.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = createBitmap(text, side, backgroundColor, contentColor, borderWidth, logo);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            callback.bitmapReady(bitmap);
                        } else {
                            callback.bitmapError();
                        }
                    }
                });
            }
        });
    }

    private Bitmap createBitmap(String text, int side, int backgroundColor, int contentColor, int borderWidth, Bitmap logo) {
        int codeSide = side - 2 * borderWidth;
        if (TextUtils.isEmpty(text) || codeSide <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        // A logo hides part of the code, so the code then carries the most error correction.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, codeSide, codeSide, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? contentColor : backgroundColor;
            }
        }
        Bitmap code = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);

        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(code, null, new Rect(borderWidth, borderWidth, borderWidth + codeSide, borderWidth + codeSide), null);
        if (logo != null) {
            int logoSide = codeSide / 5;
            int left = (side - logoSide) / 2;
            canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSide, left + logoSide),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return bitmap;
    }
}
