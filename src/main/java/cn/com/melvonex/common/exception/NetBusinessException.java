package cn.com.melvonex.common.exception;

import cn.com.melvonex.common.bean.platform.NetErrorBean;

/**
 * 作用:网络请求返回的错误
 */
public class NetBusinessException extends Exception {
    private NetErrorBean netErrorBean;

    /**
     * No message is passed to Exception, so getMessage() returns null; the error details live only
     * in the bean.
     */
    public NetBusinessException(NetErrorBean netErrorBean) {
        this.netErrorBean = netErrorBean;
    }

    public NetErrorBean getNetErrorBean() {
        return netErrorBean;
    }
}
