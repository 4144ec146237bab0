/*
 * Reports a page as finished only once every started load has finished and progress is at 100,
 * after a configurable delay. onPageStarted increments loadTimes and onPageFinished decrements it.
 * When the count is zero with full progress, a delayed task calls the subclass's
 * onFixedPageFinished on the UI thread.
 */
package cn.com.melvonex.common.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;

public abstract class FixedWebViewClient extends FIxedSSLWebViewClient {
    private int delayMillSecond = 500;


    private int loadTimes;


    public int getDelayMillSecond() {
        return delayMillSecond;
    }

    public void setDelayMillSecond(int delayMillSecond) {
        this.delayMillSecond = delayMillSecond;
    }

    /**
     * DelayHandler adds nothing, and the no-argument Handler binds to the looper of the thread
     * that constructs this client.
     */
    DelayHandler mDelayHandler = new DelayHandler();
    public static final int PERCENT_DONE = 100;

    private static class DelayHandler extends Handler {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadTimes++;
    }

    public abstract void onFixedPageFinished(WebView view, String url);

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // Keeps the count from going negative when a finish has no matching start: start, finish,
        // finish leaves it at 0.
        if (loadTimes > 0) {
            loadTimes--;
        }
        if (view.getProgress() == PERCENT_DONE) {
            if (loadTimes == 0) {// 所有资源加载完成
                mDelayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Only an Activity context leads to the callback; with any other context
                        // onFixedPageFinished is never called.
                        if (view.getContext() instanceof Activity) {
                            ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onFixedPageFinished(view, url);
                                }
                            });

                        }
                    }
                }, delayMillSecond);
            }
        }

    }


}
