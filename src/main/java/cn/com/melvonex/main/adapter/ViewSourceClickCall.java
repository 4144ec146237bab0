/*
 * Callback through which the video source list reports the source the user picked.
 */
package cn.com.melvonex.main.adapter;

import cn.com.melvonex.common.bean.SingleLiveBean;

/**
 * 视频源点选回调
 */
public interface ViewSourceClickCall {
    void onClick(SingleLiveBean bean);
}
