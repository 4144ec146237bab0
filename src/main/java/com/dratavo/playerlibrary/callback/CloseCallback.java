package com.dratavo.playerlibrary.callback;

import android.view.View;

/**
 * 类 描 述：关闭回调
 */
public interface CloseCallback {
    void close(View view);
}
