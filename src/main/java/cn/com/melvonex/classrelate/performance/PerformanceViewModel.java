/*
 * Holds a student's performance results for the current course and hands them to observers through
 * two LiveData fields. refreshData fetches the results over HTTP for the course list of the
 * current class. forkRequestData instead parses a built-in JSON sample after a delay. Both paths
 * write to the same data field, so observers cannot tell which one produced a value. HTTP requests
 * are tagged with this view model so that onCleared can cancel any that are still running.
 */
package cn.com.melvonex.classrelate.performance;

import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.com.melvonex.common.bean.co.CoPerformanceWholeBean;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.GsonUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class PerformanceViewModel extends ViewModel {
    /**
     * The latest performance bean. Either refresh path writes it with setValue, so each write must
     * happen on the main thread.
     */
    private MutableLiveData<CoPerformanceWholeBean> data = new MutableLiveData<>();
    /**
     * Only ever set to false, from the HTTP error callback; no shown code sets it to true.
     */
    private MutableLiveData<Boolean> refreshing = new MutableLiveData<>();


    public void refreshData() {
        // getClassExtendInfo() must be non-null when this runs, because its course list ID is read
        // while the request is built.
        OkGo.<CoPerformanceWholeBean>get(HttpAPI.getInstance().buildAPI("/webservice/app/getStudentPerformance"))
                .tag(this)
                .params("courseListId", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID())
                .execute(new QLObjectCallBack<CoPerformanceWholeBean>(CoPerformanceWholeBean.class) {
                    @Override
                    public void onSuccess(Response<CoPerformanceWholeBean> response) {
                        // The body is posted as received, so a null body reaches observers as
                        // null.
                        data.setValue(response.body());
                    }

                    @Override
                    public void onError(Response<CoPerformanceWholeBean> response) {
                        // The parent callback's error handling runs first, and then refreshing is
                        // set to false.
                        super.onError(response);
                        refreshing.setValue(false);
                    }
                });
    }

    /**
     * Fixed JSON in the same shape the bean expects: answer counts, class, personal and group
     * scores, and interaction counts.
     */
    private final static String forkData = "{\n" +
            "\t\"answerPerformance\": {\n" +
            "\t\t\"correctNum\": 2,\n" +
            "\t\t\"errorNum\": 3,\n" +
            "\t\t\"notCorrectNum\": 0,\n" +
            "\t\t\"notSubmitNum\": 2\n" +
            "\t},\n" +
            "\t\"courseScore\": {\n" +
            "\t\t\"avgClassScore\": \"2.50\",\n" +
            "\t\t\"groupAndAverageScore\": {\n" +
            "\t\t\t\"isInGroup\": 1,\n" +
            "\t\t\t\"groupScore\": [{\n" +
            "\t\t\t\t\t\"averageGroupScore\": \"4.50\",\n" +
            "\t\t\t\t\t\"groupName\": \"第1次分组:组1\",\n" +
            "\t\t\t\t\t\"groupScore\": 120\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t{\n" +
            "\t\t\t\t\t\"averageGroupScore\": \"99.99\",\n" +
            "\t\t\t\t\t\"groupName\": \"第2次分组:组1\",\n" +
            "\t\t\t\t\t\"groupScore\": 5\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t{\n" +
            "\t\t\t\t\t\"averageGroupScore\": \"0\",\n" +
            "\t\t\t\t\t\"groupName\": \"第3次分组:组1\",\n" +
            "\t\t\t\t\t\"groupScore\": 0\n" +
            "\t\t\t\t}\n" +
            "\t\t\t]\n" +
            "\t\t},\n" +
            "\t\t\"personalScore\": 4\n" +
            "\t},\n" +
            "\t\"interatePerformance\": {\n" +
            "\t\t\"danMuNum\": 10,\n" +
            "\t\t\"pickNum\": 2,\n" +
            "\t\t\"questionNum\": 3,\n" +
            "\t\t\"responderNum\": 4\n" +
            "\t}\n" +
            "}";


    public void forkRequestData() {
        // new Handler() binds to the calling thread's Looper, so the caller needs a Looper,
        // normally the main thread; run and its setValue execute there after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CoPerformanceWholeBean coPerformanceWholeBean = GsonUtils.jsonToBean(forkData, CoPerformanceWholeBean.class);
                data.setValue(coPerformanceWholeBean);
                Log.e("TAG", "run: ");
            }
        }, 2000);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels any refreshData request still in flight, since it was tagged with this instance.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Returns the mutable instance itself, so callers can also set values on it.
     */
    public MutableLiveData<CoPerformanceWholeBean> getData() {
        return data;
    }

    public MutableLiveData<Boolean> getRefreshing() {
        return refreshing;
    }
}
