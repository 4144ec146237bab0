/*
 * Sends the three login requests of the mixed login screen through OkGo and publishes each result
 * into its own LiveData for the screen to observe. WeChat login passes an authorization code.
 * Account login posts the name, password and school id to either the plain or the SSO endpoint.
 * Page login fetches a full URL given by the caller. Results are delivered with postValue, and
 * failures publish null.
 */
package cn.com.melvonex.ebookcollege.login.mix;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.com.melvonex.common.base.BaseViewModel;
import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.common.bean.co.InnerLoginBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 注释：MixLoginViewModel
 */
public class MixLoginViewModel extends BaseViewModel {
    private static final int TIME_LIMIT = 20000;
    // 微信登录
    private MutableLiveData<PlatformLoginBean> wechatAccountLiveData = new MutableLiveData<>();
    // 账号密码登录
    private MutableLiveData<Response<PlatformLoginBean>> loginAccountLiveData = new MutableLiveData<>();
    // 认证登录
    private MutableLiveData<Response<PlatformLoginBean>> authAccountLiveData = new MutableLiveData<>();
    // auth回调结果
    private MutableLiveData<PlatformLoginBean> authPageAccountLiveData = new MutableLiveData<>();

    /**
     * The getters hand out the read-only LiveData type, so observers cannot post values through
     * them.
     */
    public LiveData<PlatformLoginBean> getWechatAccountLiveData() {
        return wechatAccountLiveData;
    }

    public LiveData<Response<PlatformLoginBean>> getLoginAccountLiveData() {
        return loginAccountLiveData;
    }

    public LiveData<Response<PlatformLoginBean>> getAuthAccountLiveData() {
        return authAccountLiveData;
    }

    public void weLoginRequest(String code, SchoolItemBean currSchool) {
        // tag(this) marks the request with this view model so OkGo can find or cancel it by tag.
        // state is the school id followed by "-0"; for example, school 15 gives "15-0". currSchool
        // must not be null.
        OkGo.<PlatformLoginBean>get(HttpAPI.getInstance().buildAPI("/webservice/loginByWechat.action")).tag(this)
                .params("code", code)
                .params("state", currSchool.getId() + "-0").execute(new QLObjectCallBack<PlatformLoginBean>(PlatformLoginBean.class) {
            @Override
            public void onSuccess(Response<PlatformLoginBean> response) {
                wechatAccountLiveData.postValue(response.body());
            }

            @Override
            public void onError(Response<PlatformLoginBean> response) {
                super.onError(response);
                wechatAccountLiveData.postValue(null);
            }
        });
    }

    public void accountLoginRequest(InnerLoginBean loginBean, String currSchoolId, boolean isSSO) {
        // isSSO picks both the endpoint and where a success is published. True posts to
        // /webservice/ssoLogin and fills authAccountLiveData; false posts to /webservice/login and
        // fills loginAccountLiveData. The whole Response is published, not just the body.
        OkGo.<PlatformLoginBean>post(HttpAPI.getInstance().buildAPI(isSSO ? "/webservice/ssoLogin" : "/webservice/login")).tag(this)
                .params("username", loginBean.getInnerLoginName())
                .params("password", loginBean.getInnerLoginPassword())
                .params("schoolId", currSchoolId)
                .execute(new QLObjectCallBack<PlatformLoginBean>(PlatformLoginBean.class) {
                    @Override
                    public void onSuccess(Response<PlatformLoginBean> response) {
                        if (isSSO) {
                            authAccountLiveData.postValue(response);
                        } else {
                            loginAccountLiveData.postValue(response);
                        }
                    }

                    @Override
                    public void onError(Response<PlatformLoginBean> response) {
                        super.onError(response);
                        loginAccountLiveData.postValue(null);
                    }
                });
    }

    public void authLoginFromPage(String ssoLoginUrl) {
        // The URL is used as given, without buildAPI, so it must already be absolute.
        OkGo.<PlatformLoginBean>get(ssoLoginUrl).tag(this).execute(new QLObjectCallBack<PlatformLoginBean>(PlatformLoginBean.class) {
            @Override
            public void onSuccess(Response<PlatformLoginBean> response) {
                PlatformLoginBean body = response.body();
                // A success without a body, or with an empty token, publishes nothing and leaves
                // the previous value in place; only a failure publishes null.
                if (body != null && !TextUtils.isEmpty(body.getToken())) {
                    authPageAccountLiveData.postValue(body);
                }
            }

            @Override
            public void onError(Response<PlatformLoginBean> response) {
                super.onError(response);
                authPageAccountLiveData.postValue(null);
            }
        });
    }

    public MutableLiveData<PlatformLoginBean> getAuthPageAccountLiveData() {
        return authPageAccountLiveData;
    }

    /**
     * LiveData replays its last value to new observers, so clearing it keeps a finished WeChat
     * login from being delivered again.
     */
    public void clearWechatLoginData() {
        wechatAccountLiveData.postValue(null);
    }
}
