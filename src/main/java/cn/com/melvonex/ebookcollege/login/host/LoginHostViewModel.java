/*
 * Holds the state shared by the login screens: the school list and its header index map, the
 * selected school, the layout status, the login type and the loading-dialog events. The school
 * list is fetched from the network while the raw list is empty and is processed on a single
 * background thread; later requests reprocess the list already held in LiveData. preLoginRequest
 * refreshes the selected school and its login config and then requests the current login type; a
 * login-type failure empties the raw list so that the next school request fetches again. Results
 * reach the UI only through postValue, so these methods can be called from any thread.
 */
package cn.com.melvonex.ebookcollege.login.host;

import androidx.lifecycle.MutableLiveData;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.base.BaseViewModel;
import cn.com.melvonex.common.bean.LoadingDialogBean;
import cn.com.melvonex.common.bean.LoginConfig;
import cn.com.melvonex.common.bean.LoginTypeBean;
import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.CodeWithServer;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.exception.NetBusinessException;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.ebookcollege.AppApplication;
import cn.com.melvonex.ebookcollege.login.schoollist.util.ProcessSchoolDataTask;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.ql.persitst.util.PersistUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginHostViewModel extends BaseViewModel {
    /**
     * Raw list from the school list endpoint. Its emptiness is what sends requestSchoolDataFromNet
     * to the network, and a login-type error resets it to empty.
     */
    private List schoolListFromNet = new ArrayList<SchoolItemBean>();
    /**
     * Runs on singleThreadExecutor after a successful fetch. ProcessSchoolDataTask receives the
     * raw list and a new map, its result becomes the list value, and that same map is posted as
     * the index lookup; any exception sets the error status instead.
     */
    Runnable netWorkDataProcess = new Runnable() {
        @Override
        public void run() {
            try {
                HashMap<String, Integer> index2Position = new HashMap<>();
                List<SchoolItemBean> listAfterProcess = new ArrayList<>();
                ProcessSchoolDataTask processSchoolDataTask = new ProcessSchoolDataTask(schoolListFromNet, index2Position);
                listAfterProcess = processSchoolDataTask.call();
                schoolListLiveData.postValue(listAfterProcess);
                indexToPositionLiveData.postValue(index2Position);
                // The status changes to content only after the list and the map have been posted
                // from this thread.
                setStatusToContent();
            } catch (Exception e) {
                e.printStackTrace();
                setStatusToError();
            }
        }
    };
    /**
     * Runs on the same executor as netWorkDataProcess, so the two jobs never overlap.
     */
    Runnable cacheDataProcess = new Runnable() {
        @Override
        public void run() {
            try {
                HashMap<String, Integer> index2Position = new HashMap<>();
                List<SchoolItemBean> schoolListFromCacheRemoveDuplication = new ArrayList<>();
                List<SchoolItemBean> listAfterProcess = new ArrayList<>();
                // Reprocesses the list already held in schoolListLiveData, not schoolListFromNet.
                // Only items whose header index has no "#" and whose containType is SCHOOL_NAME_TYPE are kept,
                // with their selection cleared. A null list value throws and ends in error status.
                for (SchoolItemBean bean : schoolListLiveData.getValue()) {
                    if (!bean.getHeaderIndex().contains("#") && bean.getContainType() == SchoolItemBean.SCHOOL_NAME_TYPE) {
                        bean.setSelected(false);
                        schoolListFromCacheRemoveDuplication.add(bean);
                    }
                    // The task is created and called once for each item, using the list gathered
                    // so far, and the list kept is the one from the last pass; an empty source
                    // list leaves listAfterProcess empty.
                    ProcessSchoolDataTask processSchoolDataTask = new ProcessSchoolDataTask(schoolListFromCacheRemoveDuplication, index2Position);
                    listAfterProcess = processSchoolDataTask.call();
                }
                schoolListLiveData.postValue(listAfterProcess);
                indexToPositionLiveData.postValue(index2Position);
                setStatusToContent();
            } catch (Exception e) {
                e.printStackTrace();
                setStatusToError();
            }
        }
    };
    /**
     * A single thread runs both processing jobs in the order they were submitted; onCleared shuts
     * it down.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private MutableLiveData<List<SchoolItemBean>> schoolListLiveData = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, Integer>> indexToPositionLiveData = new MutableLiveData<>();
    /**
     * Starts at LOADING_STATUS, so the screen begins in the loading state before any request has
     * been made.
     */
    private MutableLiveData<Integer> layoutStatus = new MutableLiveData<>(LoginHostViewModel.LOADING_STATUS);
    private MutableLiveData<SchoolItemBean> currentSchool = new MutableLiveData<>();
    private MutableLiveData<LoadingDialogBean> loadingDialogShow = new MutableLiveData<>();
    private MutableLiveData<LoginTypeBean> loginTypeLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> showPlatformOutOfDateLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> giveUpCacheLiveData = new MutableLiveData<>();
    //是否加载成功
    public final static int LOADING_STATUS = 0;
    public final static int CONTENT_STATUS = 1;
    public final static int ERROR_STATUS = 2;
    public final static int SEARCH_STATUS = 3;
    public final static int EMPTY_STATUS = 4;

    public MutableLiveData<Integer> getLayoutStatus() {
        return layoutStatus;
    }

    public MutableLiveData<LoadingDialogBean> getLoadingDialogShow() {
        return loadingDialogShow;
    }

    public MutableLiveData<Boolean> getGiveUpCacheLiveData() {
        return giveUpCacheLiveData;
    }

    public MutableLiveData<SchoolItemBean> getCurrentSchool() {
        return currentSchool;
    }

    public void requestSchoolDataFromNet() {
        // An empty raw list means nothing has been fetched yet or the list was reset, so the
        // network is used; otherwise the cached path runs without any request.
        if (schoolListFromNet.isEmpty()) {
            setStatusToLoading();
            // This list comes from a fixed host rather than from HttpAPI.buildAPI, unlike the
            // other requests here.
            OkGo.<List<SchoolItemBean>>get("https://school-list.example" + "/sysmanagement/school/listForCrypt")
                    .tag(this)
                    .execute(new QLListCallBack<SchoolItemBean>(SchoolItemBean.class) {
                        @Override
                        public void onSuccess(Response<List<SchoolItemBean>> response) {
                            schoolListFromNet = response.body();
                            // The callback only stores the body; the processing is handed off to
                            // the executor.
                            singleThreadExecutor.execute(netWorkDataProcess);
                        }

                        @Override
                        public void onError(Response<List<SchoolItemBean>> response) {
                            super.onError(response);
                            // The raw list stays empty in this case, so the next call goes to the
                            // network again.
                            setStatusToError();
                        }
                    });
        } else {
            singleThreadExecutor.execute(cacheDataProcess);
        }
    }

    public MutableLiveData<LoginTypeBean> getLoginTypeLiveData() {
        return loginTypeLiveData;
    }

    public MutableLiveData<Boolean> getShowPlatformOutOfDateLiveData() {
        return showPlatformOutOfDateLiveData;
    }

    public void preLoginRequest() {
        OkGo.<List<SchoolItemBean>>get(HttpAPI.getInstance().buildAPI("/sysmanagement/school/selectList"))
                .tag(this)
                .execute(new QLListCallBack<SchoolItemBean>(SchoolItemBean.class) {
                    @Override
                    public void onSuccess(Response<List<SchoolItemBean>> response) {
                        // The stored login config is cleared first, so when no school matches, no
                        // config from an earlier school remains.
                        PersistUtil.getInstance().putObject("LOGIN_CONFIG", null);
                        List<SchoolItemBean> schoolItemBeans = response.body();
                        for (SchoolItemBean bean : schoolItemBeans) {
                                // If there is no current school, onSuccess returns here and
                                // requestLoginType is not called on this path; an empty response
                                // list skips the loop and goes straight to requestLoginType.
                                if (getCurrentSchool().getValue() == null) {
                                    return;
                                }
                                //schoolItemBeans 中可能包含多个学校，这里只有一个学校被筛选出来
                                if (bean.getId().equals(getCurrentSchool().getValue().getId())) {
                                    //这里复制url 到新的学校Bean 中
                                    if (getCurrentSchool().getValue() != null) {
                                        // The returned bean takes the url held by the current
                                        // school and then replaces the cache entry, the
                                        // application's url and the current school value.
                                        bean.setUrl(getCurrentSchool().getValue().getUrl());
                                    }
                                    SchoolCacheFactory.getInstance().upDateCache(bean);
                                    ((AppApplication) BaseAppApplication.getAppApplication()).updateUrl(bean);
                                    getCurrentSchool().postValue(bean);
                                    String loginConfigJson = bean.getLoginConfig();
                                    // The parsed config is also kept in loginConfig for
                                    // getLoginConfig, and it is persisted even when it is null.
                                    loginConfig = GsonUtils.jsonToBean(loginConfigJson, LoginConfig.class);
                                    PersistUtil.getInstance().putObject("LOGIN_CONFIG", loginConfig);
                                    if (loginConfig != null) {
                                        PersistUtil.getInstance().putObject("LOGIN_CONFIG", loginConfig);
                                    }
                                    break;
                                }

                        }
                        // The login type is requested after the matching pass, whether or not any
                        // school matched.
                        requestLoginType();
                    }

                    @Override
                    public void onError(Response<List<SchoolItemBean>> response) {
                        super.onError(response);
                        // On failure the stored config is cleared and the login type is still
                        // requested.
                        PersistUtil.getInstance().putObject("LOGIN_CONFIG", null);
                        requestLoginType();
                    }
                });
    }

    private void requestLoginType() {
        OkGo.<LoginTypeBean>get(HttpAPI.getInstance().buildAPI("/webservice/bizCurrentLoginType.action"))
                .tag(this)
                .execute(new QLObjectCallBack<LoginTypeBean>(LoginTypeBean.class) {
                    @Override
                    public void onSuccess(Response<LoginTypeBean> response) {
                        // A successful reply posts its parsed body to loginTypeLiveData.
                        loginTypeLiveData.postValue(response.body());
                    }

                    @Override
                    public void onError(Response<LoginTypeBean> response) {
                        // Business codes PLATFORM_OUT_OF_DATA and PLATFORM_NO_GRANT flag the platform
                        // as out of date instead of going through the base error handling.
                        if (response.getException() instanceof NetBusinessException) {
                            NetBusinessException exception = (NetBusinessException) response.getException();
                            if ((exception.getNetErrorBean().getCode() == CodeWithServer.PLATFORM_OUT_OF_DATA) || (exception.getNetErrorBean().getCode() == CodeWithServer.PLATFORM_NO_GRANT)) {
                                showPlatformOutOfDateLiveData.postValue(true);
                            } else {
                                super.onError(response);
                            }
                        } else {
                            super.onError(response);
                        }
                        // Every error path, including the two platform codes, posts a null login
                        // type, tells observers to give up the cache, and empties the raw list so
                        // that requestSchoolDataFromNet uses the network next time.
                        loginTypeLiveData.postValue(null);
                        giveUpCacheLiveData.postValue(true);
                        schoolListFromNet = new ArrayList<SchoolItemBean>();
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (singleThreadExecutor != null && !singleThreadExecutor.isShutdown()) {
            // shutdownNow interrupts a processing job that is running and drops any queued jobs
            // once the view model is cleared.
            singleThreadExecutor.shutdownNow();
        }
    }

    public MutableLiveData<List<SchoolItemBean>> getSchoolListLiveData() {
        return schoolListLiveData;
    }

    public MutableLiveData<HashMap<String, Integer>> getIndexToPositionLiveData() {
        return indexToPositionLiveData;
    }

    /**
     * The status setters use postValue, so they work both from the executor thread and from the
     * network callbacks.
     */
    public void setStatusToLoading() {
        layoutStatus.postValue(LOADING_STATUS);
    }

    public void setStatusToContent() {
        layoutStatus.postValue(CONTENT_STATUS);
    }

    public void setStatusToError() {
        layoutStatus.postValue(ERROR_STATUS);
    }

    public void setStatusToSearch() {
        layoutStatus.postValue(SEARCH_STATUS);
    }

    public void setStatusToEmpty() {
        layoutStatus.postValue(EMPTY_STATUS);
    }

    /**
     * Set by preLoginRequest from the matching school's JSON, or through setLoginConfig.
     */
    private LoginConfig loginConfig;

    public LoginConfig getLoginConfig() {
        return loginConfig;
    }

    public void setLoginConfig(LoginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }
}
