/*
 * JavaScript bridge for a WebView, registered under QL_BRIDGE_TAG. Its @JavascriptInterface
 * methods forward page calls to the QLCast singleton. Opening registers this bridge's callback and
 * the given push address and then starts the cast. Closing calls stopCast.
 */
package com.dratavo.qlcast;

import android.webkit.JavascriptInterface;

/**
 * 类 描 述：提供在webview中操作的js方法接口
 */
public class QLBridge {
    private  QLCastCallback mQlCastCallback;
    public final static String QL_BRIDGE_TAG = "qlBridge";

    public QLBridge(QLCastCallback QLCastCallback) {
        this.mQlCastCallback = QLCastCallback;
    }

    @JavascriptInterface
    public void qlOpenCamera(String rtmpAddress) {
        // The callback is set again on every open, so the bridge that opened most recently
        // receives the results.
        QLCast.getInstance().initQLCastCallback(mQlCastCallback).setRTMPTargetUrl(rtmpAddress);
        QLCast.getInstance().startCameraCast();
    }

    @JavascriptInterface
    public void qlCloseCamera() {
        QLCast.getInstance().stopCast();
    }

    @JavascriptInterface
    public void qlOpenScreen(String rtmpAddress) {
        QLCast.getInstance().initQLCastCallback(mQlCastCallback).setRTMPTargetUrl(rtmpAddress);
        QLCast.getInstance().startCameraCast();
    }

    @JavascriptInterface
    public void qlCloseScreen(String rtmpAddress) {
        QLCast.getInstance().stopCast();
    }



}
