/*
 * Sends a user name and password to the WeChat bind endpoint and publishes the raw OkGo Response
 * through one LiveData, whether the call succeeded or failed, so the fragment can inspect it.
 */
package cn.com.melvonex.ebookcollege.login.binddetail;

import androidx.lifecycle.MutableLiveData;

import cn.com.melvonex.common.base.BaseViewModel;
import cn.com.melvonex.common.bean.co.InnerLoginBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class BindDetailViewModel extends BaseViewModel {
    private MutableLiveData<Response<PlatformLoginBean>> accountLiveData = new MutableLiveData<>();

    public void requestBind(InnerLoginBean bean) {
        // The request is tagged with this view model, and the two fields are sent as the
        // "userName" and "password" params.
        OkGo.<PlatformLoginBean>post(HttpAPI.getInstance().buildAPI("/webservice/wechatBindUser"))
                .tag(this)
                .params("userName", bean.getInnerLoginName())
                .params("password", bean.getInnerLoginPassword())
                .execute(new QLObjectCallBack<PlatformLoginBean>(PlatformLoginBean.class) {
                    @Override
                    public void onSuccess(Response<PlatformLoginBean> response) {
                        accountLiveData.postValue(response);
                    }

                    @Override
                    public void onError(Response<PlatformLoginBean> response) {
                        // Base error handling runs first, and then the failed Response is posted
                        // as well, so the observer can close the dialog and check isSuccessful.
                        super.onError(response);
                        accountLiveData.postValue(response);
                    }
                });
    }

    public MutableLiveData<Response<PlatformLoginBean>> getAccountLiveData() {
        return accountLiveData;
    }
}
