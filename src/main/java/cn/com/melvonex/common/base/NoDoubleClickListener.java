/*
 * Drops any click that comes within MIN_CLICK_DELAY_TIME ms of the last accepted one, timed with
 * the monotonic elapsed-realtime clock.
 */
package cn.com.melvonex.common.base;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击的监听：距上次响应的点击不足 MIN_CLICK_DELAY_TIME 的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 初值保证第一次点击总能响应
     */
    private long mLastClickTime = -MIN_CLICK_DELAY_TIME;

    protected abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // With a click accepted at 5000, one at 5600 is ignored and one at 6000 goes through.
        if (now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }
}
