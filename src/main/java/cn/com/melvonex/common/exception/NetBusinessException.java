package cn.com.melvonex.common.exception;

import cn.com.melvonex.common.bean.platform.NetErrorBean;

/**
 * 作用:网络请求返回的错误
 */
public class NetBusinessException extends Exception {
    private NetErrorBean netErrorBean;

    /**
     * The server's code is the message (the answer screens test it, e.g. "40007"); the details live
     * in the bean.
     */
    public NetBusinessException(NetErrorBean netErrorBean) {
        super(String.valueOf(netErrorBean.getCode()));
        this.netErrorBean = netErrorBean;
    }

    public NetErrorBean getNetErrorBean() {
        return netErrorBean;
    }
}
