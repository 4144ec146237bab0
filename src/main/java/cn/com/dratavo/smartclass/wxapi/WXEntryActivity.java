/*
 * Handles the results that the WeChat SDK sends back to the app and turns them into an app-wide
 * event. onCreate and onNewIntent each pass the launching intent to IWXAPI.handleIntent, which
 * calls back onReq or onResp on this activity. onResp wraps the result in a WeiXinBean, posts it
 * on the default EventBus under the "wechatLogin" key, and then closes the activity.
 */
package cn.com.dratavo.smartclass.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.melvonex.common.bean.WeiXinBean;
import cn.com.melvonex.common.event.EventFactory;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id string is used to create the API object and to register it. handleIntent
        // runs only after both calls.
        wxAPI = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        wxAPI.registerApp("WX_APP_ID_PLACEHOLDER");
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent() calls return it instead of the intent
        // that first started the activity.
        setIntent(intent);
        wxAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("wxentry", "WXEntryActivity onReq:" + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d("BaseResp:===type:" + baseResp.getType() + "====code：" + baseResp.errCode + "====str：" + baseResp.errStr);
        WeiXinBean weiXinBean;
        // Only an authorization response carries a code. Any other response type is reported as
        // error code -100 with an empty code, so listeners always get a bean.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            weiXinBean = new WeiXinBean(baseResp.errCode, authResp.code);
        } else {
            weiXinBean = new WeiXinBean(-100, "");
        }
        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.wechatLogin", weiXinBean));
        // Closes the activity right after posting, so it never stays on screen.
        finish();
    }
}
