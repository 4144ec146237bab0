/*
 * Holds the list screen's layout state as one of four int codes in LiveData, starting at loading.
 * Each post method uses postValue, so it can be called from background threads. Only the latest
 * value posted before the main thread runs reaches observers.
 */
package cn.com.melvonex.classrelate.study.notify;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.com.melvonex.common.base.BaseViewModel;

public class NotifyViewModel extends BaseViewModel {

    public static final int LOADING_STATUS = 0;
    public static final int CONTENT_STATUS = 1;
    public static final int ERROR_STATUS = 2;
    public static final int EMPTY_STATUS = 3;
    /**
     * Seeded with LOADING_STATUS, so an observer sees the loading state before anything is posted.
     */
    private MutableLiveData<Integer> layoutStatus = new MutableLiveData<>(LOADING_STATUS);

    public LiveData<Integer> getLayoutStatus() {
        return layoutStatus;
    }

    public void postEmptyStatus() {
        layoutStatus.postValue(EMPTY_STATUS);
    }

    public void postErrorStatus() {
        layoutStatus.postValue(ERROR_STATUS);
    }

    public void postContentStatus() {
        layoutStatus.postValue(CONTENT_STATUS);
    }

    public void postLoadingStatus() {
        layoutStatus.postValue(LOADING_STATUS);
    }

}
