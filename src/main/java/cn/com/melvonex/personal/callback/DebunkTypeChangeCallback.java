/*
 * Receives the debunk type bean a user has just selected.
 */
package cn.com.melvonex.personal.callback;

import cn.com.melvonex.personal.bean.DebunkTypeBean;

public interface DebunkTypeChangeCallback {

    void onDebunkChange(DebunkTypeBean bean);
}
