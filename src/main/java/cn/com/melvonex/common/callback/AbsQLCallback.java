/*
 * Base OkGo callback for the server's JSON envelope of code, msg and data. onStart adds the shared
 * headers (and the token when logged in) before a request goes out. convertResponse then reads the
 * envelope: code SUCCESS hands the data text to the subclass hook processData, and any other code
 * throws NetBusinessException, after first posting the tokenOutDate event for the token and grant
 * codes. Whatever convertResponse throws reaches onError, which turns the exception type into at
 * most one short toast.
 */
package cn.com.melvonex.common.callback;

import android.text.TextUtils;

import cn.com.melvonex.common.R;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.platform.NetErrorBean;
import cn.com.melvonex.common.config.CodeWithServer;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.exception.NetBusinessException;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.LanguageServerUtil;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.request.base.Request;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply only processData; T is whatever that hook builds from the data text.
 */
public abstract class AbsQLCallback<T> extends AbsCallback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The superclass handler runs first, then the headers are added, so every request of every
        // subclass carries them.
        super.onStart(request);
        request.headers("client-type", "5");
        request.headers("Accept-Language", LanguageServerUtil.generateLanguageHeader());
        //加入token参数
        if (AccountUtils.getInstance().isLogin()) {
            // The token header is sent only when the user is logged in and the stored token is
            // non-empty; otherwise the request goes out without it.
            String token = AccountUtils.getInstance().getLoginToken();
            if (!TextUtils.isEmpty(token)) {
                request.headers("token", token);
            }
        }
        // With ENV.isNeedFileLog left at its default of true, each request URL is appended to the
        // file log.
        if (ENV.isNeedFileLog) {
            LogUtils.file(request.getUrl());
        }
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // The whole body is read into one string; an OkHttp body can be consumed only once, so
        // nothing later may read it again.
        String resultStr = response.body().string();
        // A body that is not a JSON object throws JSONException here, which reaches onError and
        // shows no toast.
        JSONObject json = new JSONObject(resultStr);
        // A missing code falls back to FAILURE (2), so an envelope without a code is treated as an
        // error, never as success.
        int code = json.optInt("code", CodeWithServer.FAILURE);
        String msg = json.optString("msg", "");

        // For example, {"code":1,"data":{"id":5}} passes the text {"id":5} on, and a missing data
        // field passes "".
        if (code == CodeWithServer.SUCCESS) {
            // 解析出 data
            String resultRaw = json.optString("data", "");
            return processData(resultRaw);
        } else if (code == CodeWithServer.TOKEN_INVALID || code == CodeWithServer.PLATFORM_OUT_OF_DATA || code == CodeWithServer.PLATFORM_NO_GRANT) {
            EventBus.getDefault().post(EventFactory.produce(EventRules.tokenOutDate));
            throw new NetBusinessException(new NetErrorBean(code, msg));
        } else {
            throw new NetBusinessException(new NetErrorBean(code, msg));
        }
    }

    /**
     * Receives the data field as text, possibly empty; a JSONException thrown here also ends in
     * onError without a toast.
     */
    protected abstract T processData(String resultRaw) throws JSONException;


    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        // Exception types are checked in this order and each branch shows at most one toast; any
        // type not listed, including JSONException, shows nothing.
        if (response.getException() instanceof UnknownHostException || (response.getException() instanceof NoRouteToHostException)) {
            ToastUtils.showShort(BaseAppApplication.getAppApplication().getString(R.string.cannot_access_server));
        } else if (response.getException() instanceof SocketTimeoutException) {
            ToastUtils.showShort(BaseAppApplication.getAppApplication().getString(R.string.connect_timeout));
        } else if (response.getException() instanceof ConnectException || response.getException() instanceof HttpException) {
            ToastUtils.showShort(BaseAppApplication.getAppApplication().getString(R.string.cannot_connect_server_please_check));
        } else if (response.getException() instanceof NetBusinessException) {
            NetErrorBean errorBean = ((NetBusinessException) response.getException()).getNetErrorBean();
            // The server's msg is shown only when the bean exists and the text is non-empty, so an
            // error with an empty msg stays silent.
            if (errorBean != null && !TextUtils.isEmpty(errorBean.getMsg())) {
                ToastUtils.showShort(errorBean.getMsg());
            }
        } else if(response.getException() instanceof JSONException){
            // 数据解析错误不做提示
        }
    }
}
