/*
 * Collects the QR code options: text, callback, colors, logo and border. build() hands them all to
 * QRBitmap. The defaults are a white background, black content, a border width of 50 and borders
 * on. Each setter returns this, so calls can be chained. build() reads the fields at the moment it
 * is called, so set every option before calling it.
 */
package com.google.zxing.client.android.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.zxing.client.android.callback.QRCodeReadyCallback;

public class QRBitmapBuilder implements QRBitmapSetting {

    private Context context;
    private int backgroundColor = Color.WHITE;
    private int contentColor = Color.BLACK;
    private Bitmap logoBitmap;
    private int width = 50;
    private boolean useborder =true;


    private String text;
    private QRCodeReadyCallback callback;

    public QRBitmapBuilder(Context context, String text, QRCodeReadyCallback callback) {
        this.context = context;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public QRBitmapSetting setBackgroundColor(int color) {
        // The argument is a color resource id, resolved through the context's resources, not an
        // ARGB value. Passing something like Color.RED makes getColor look it up as an id.
        backgroundColor = context.getResources().getColor(color);
        return this;
    }

    @Override
    public QRBitmapSetting setContentColor(int color) {
        // Same rule as the background: pass a color resource id.
        contentColor = context.getResources().getColor(color);
        return this;
    }

    @Override
    public QRBitmapSetting setLogo(int res) {
        // Decodes the drawable resource into a new bitmap each time this is called.
        logoBitmap = BitmapFactory.decodeResource(context.getResources(), res);
        return this;
    }

    @Override
    public QRBitmapSetting setLogo(Bitmap bitmap) {
        logoBitmap = bitmap;
        return this;
    }

    @Override
    public QRBitmapSetting setLogo(Drawable drawable) {
        // Only a BitmapDrawable is accepted. Any other Drawable subclass makes this cast throw
        // ClassCastException.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        logoBitmap = bitmapDrawable.getBitmap();
        return this;
    }

    @Override
    public QRBitmapSetting setBorderWidth(int width) {
        this.width = width;
        return this;
    }

    @Override
    public QRBitmapSetting useBorder(boolean useborder) {
        this.useborder = useborder;
        return this;
    }

    @Override
    public void build() {
        // Creates a one-off QRBitmap that reads this builder's getters.
        new QRBitmap(this).createBitmap();
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public Context getContext() {
        return context;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
    public int getContentColor(){
        return contentColor;
    }

    public int getWidth() {
        return width;
    }
    public boolean isUseborder() {
        return useborder;
    }

    public String getText() {
        return text;
    }

    public QRCodeReadyCallback getCallback() {
        return callback;
    }
}
