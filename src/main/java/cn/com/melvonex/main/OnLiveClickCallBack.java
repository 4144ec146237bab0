/*
 * Callback that hands a clicked live-list item to its listener.
 */
package cn.com.melvonex.main;

import cn.com.melvonex.common.bean.LiveList;

public interface OnLiveClickCallBack {
    /**
     * 点击直播回调
     */
    void click(LiveList liveList);
}
