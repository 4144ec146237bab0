/*
 * Fetches one notice's detail with an OkGo GET request and publishes the parsed bean through
 * LiveData. The request is tagged with this view model. On success the body is delivered with
 * postValue, which works from any thread. On error only the base callback runs, so observers keep
 * whatever value they last received.
 */
package cn.com.melvonex.classrelate.study.notify;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.com.melvonex.common.base.BaseViewModel;
import cn.com.melvonex.common.bean.NotifyDetailBean;
import cn.com.melvonex.common.bean.SingleNotice;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class NotifyDetailViewModel extends BaseViewModel {
    /**
     * Written only by the success callback and exposed read-only through getDataForOutside.
     */
    private MutableLiveData<NotifyDetailBean> dataForOutside = new MutableLiveData<>();

    public LiveData<NotifyDetailBean> getDataForOutside() {
        return dataForOutside;
    }

    public void requestForDetail(SingleNotice singleNotice, String courseId, String classesId) {
        // The query carries the notice's id plus the course and class ids exactly as passed; a
        // null singleNotice throws here before any request is sent.
        OkGo.<NotifyDetailBean>get(HttpAPI.getInstance().buildAPI("/webservice/notice/selectNoticeDetail"))
                .tag(this)
                .params("noticeId", singleNotice.getId())
                .params("courseId", courseId)
                .params("classesId", classesId)
                .execute(new QLObjectCallBack<NotifyDetailBean>(NotifyDetailBean.class) {
                    @Override
                    public void onSuccess(Response<NotifyDetailBean> response) {
                        dataForOutside.postValue(response.body());
                    }

                    @Override
                    public void onError(Response<NotifyDetailBean> response) {
                        // No value is posted on failure, so the LiveData stays unchanged.
                        super.onError(response);
                    }
                });
    }
}
