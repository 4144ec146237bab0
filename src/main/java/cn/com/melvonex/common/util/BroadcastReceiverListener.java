/*
 * Turns screen-on, screen-off, unlock and home-key broadcasts into calls on one
 * ScreenStateListener. start stores the listener, then registers the inner receiver with the given
 * context. unregisterBroadcastReceiver removes the receiver and must follow a start on the same
 * object.
 */
package cn.com.melvonex.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏、灭屏、解锁和 Home 键
 */
public class BroadcastReceiverListener {

    private final Context mContext;
    private final ScreenBroadcastReceiver mReceiver = new ScreenBroadcastReceiver();
    /**
     * Set in start before registration, so the receiver never sees it unset; passing null makes
     * onReceive throw.
     */
    private ScreenStateListener mListener;

    public interface ScreenStateListener {
        /**
         * 解锁
         */
        void onUserPresent();

        void onHome();

        void onScreenOn();

        void onScreenOff();
    }

    public BroadcastReceiverListener(Context context) {
        this.mContext = context;
    }

    public void start(ScreenStateListener listener) {
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Screen-on and screen-off broadcasts reach only receivers registered in code, as here,
        // not ones declared in the manifest.
        mContext.registerReceiver(mReceiver, filter);
    }

    public void unregisterBroadcastReceiver() {
        // Throws IllegalArgumentException if the receiver is not registered, e.g. when start was
        // never called or this runs twice.
        mContext.unregisterReceiver(mReceiver);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mListener.onUserPresent();
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                    && "homekey".equals(intent.getStringExtra("reason"))) {
                // ACTION_CLOSE_SYSTEM_DIALOGS also fires for other reasons; only the reason extra
                // "homekey" counts as Home.
                mListener.onHome();
            }
        }
    }
}
