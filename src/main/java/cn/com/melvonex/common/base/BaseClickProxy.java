/*
 * Click proxy for data binding that drops a click coming less than 500 ms after the last accepted
 * one.
 */
package cn.com.melvonex.common.base;

import android.os.SystemClock;

/**
 * 数据绑定的点击代理基类
 */
public class BaseClickProxy {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    /**
     * 初值保证第一次点击总能通过
     */
    private long mLastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 标题栏返回，默认不做事
     */
    public void exitThisPage() {
    }

    /**
     * 防止重复点击：距上次通过的点击不足 MIN_CLICK_DELAY_TIME 时返回 false
     */
    public boolean beforeClick() {
        long now = SystemClock.elapsedRealtime();
        // Only accepted clicks move the window. With the last accepted click at 1000 and a new one
        // at 1300, 300 < 500 gives false, and a click at 1500 passes.
        if (now - mLastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        mLastClickTime = now;
        return true;
    }
}
