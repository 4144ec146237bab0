/*
 * Receives callbacks from the WeChat client through the open SDK and passes the outcome of a login
 * authorization to the rest of the app, then closes itself. Both onCreate and onNewIntent hand the
 * incoming intent to the SDK, which calls back onReq or onResp on this activity. onResp turns the
 * response into a WeiXinBean holding an error code and auth code and posts it on the default
 * EventBus under a fixed event key, so listeners elsewhere get the result without holding a
 * reference to this activity.
 */
package cn.com.melvonex.ebookcollege.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.melvonex.common.bean.WeiXinBean;
import cn.com.melvonex.common.event.EventFactory;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 *  ===============Description=================
 *  主要是手机微信客户端启动app时，返回用户授权code后，传回的回调activity
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate; onNewIntent relies on it already being set, since it calls handleIntent
     * without creating a new instance.
     */
    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
        // handleIntent dispatches the intent to onReq or onResp on this activity, so the login
        // result can arrive during onCreate.
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance is reused, the new intent comes here rather than to onCreate,
        // so it must also be passed to the SDK.
        wxAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i("wxlogin", "WXEntryActivity onReq:" +req);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("BaseResp:===type:" + resp.getType() + "====code：" + resp.errCode + "====str：" + resp.errStr);
        WeiXinBean weiXinBean = null;
        // Only type 1 is cast to SendAuth.Resp; any other type yields a bean with -100 and an
        // empty code, so subscribers always get an event.
        if (resp.getType() == 1) {
            SendAuth.Resp response = (SendAuth.Resp) resp;
            weiXinBean = new WeiXinBean(resp.errCode, response.code);
        } else {
            weiXinBean = new WeiXinBean(-100, "");
        }
        EventBus.getDefault().post(EventFactory
                .produce("cn.com.melvonex.ebook.wechatLogin", weiXinBean));
        // The activity is closed after every response, so it never stays on screen.
        WXEntryActivity.this.finish();
    }



}
