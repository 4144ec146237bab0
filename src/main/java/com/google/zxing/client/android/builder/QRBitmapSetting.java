/*
 * Chainable options for building a QR code bitmap. Each setter returns the setting object, and
 * build() starts generation using the options set so far.
 */
package com.google.zxing.client.android.builder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface QRBitmapSetting {

    QRBitmapSetting setBackgroundColor(int color);

    QRBitmapSetting setContentColor(int color);

    QRBitmapSetting setLogo(int res);

    QRBitmapSetting setLogo(Bitmap bitmap);

    QRBitmapSetting setLogo(Drawable drawable);

    QRBitmapSetting setBorderWidth(int width);

    QRBitmapSetting useBorder(boolean useborder);
    
    /**
     * Returns nothing; the result arrives through the QRCodeReadyCallback given to the builder.
     */
    void build();
}
