/*
 * Turns a configured QRBitmapBuilder into a single QRUtil.gainQRBitmap call. The finished bitmap
 * or the error comes back through the builder's callback.
 */
package com.google.zxing.client.android.builder;

import com.google.zxing.client.android.util.QRUtil;

public class QRBitmap {

    private QRBitmapBuilder qrBitmapBuilder;

    public QRBitmap(QRBitmapBuilder builder) {
        qrBitmapBuilder = builder;
    }

    public void createBitmap() {
        // With borders turned off, the width argument is 0, whatever setBorderWidth stored.
        QRUtil.getInstance().gainQRBitmap(qrBitmapBuilder.getContext(), qrBitmapBuilder.getText(),
                qrBitmapBuilder.getCallback(), qrBitmapBuilder.getBackgroundColor(),qrBitmapBuilder.getContentColor(),
                qrBitmapBuilder.isUseborder()?qrBitmapBuilder.getWidth():0, qrBitmapBuilder.getLogoBitmap());
    }
}
