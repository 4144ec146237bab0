/*
 * Fetches the version record for this client from the school API and publishes it through
 * LiveData. requestVersionInfo sends the client type and the current app version code. A non-null
 * response body is posted to updateLiveData, errors are ignored, and cleanGlobalVM posts null to
 * clear the value.
 */
package cn.com.melvonex.common.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.com.melvonex.common.bean.platform.PlatformUpdateBean;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;

import com.blankj.utilcode.util.AppUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class GlobalViewModel extends ViewModel {

    /**
     * Sent as the clientType parameter with every version request.
     */
    public static final int CLIENT_TYPE = 5;
    private MutableLiveData<PlatformUpdateBean> updateLiveData = new MutableLiveData<>();


    public LiveData<PlatformUpdateBean> getUpdateLiveData() {
        return this.updateLiveData;
    }

    public void requestVersionInfo() {
        OkGo.<PlatformUpdateBean>get(HttpAPI.getInstance().buildSchoolAPI("/devicemanagement/sys_client_ver/detail"))
                .params("clientType", CLIENT_TYPE)
                .params("clientVerCode", AppUtils.getAppVersionCode())
                .execute(new QLObjectCallBack<PlatformUpdateBean>(PlatformUpdateBean.class) {
                    @Override
                    public void onSuccess(Response<PlatformUpdateBean> response) {
                        PlatformUpdateBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        // postValue may be called from any thread and delivers the value to
                        // observers on the main thread.
                        updateLiveData.postValue(bean);

                    }

                    @Override
                    public void onError(Response<PlatformUpdateBean> response) {

                    }
                });
    }

    public void cleanGlobalVM() {
        // Observers receive null after this call, so they have to handle a null value.
        this.updateLiveData.postValue(null);
    }

}
