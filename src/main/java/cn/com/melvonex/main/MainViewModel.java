/*
 * Holds main-screen state in a ViewModel: group and live states as observable integer codes, an
 * observable demo-request switch, and plain fields for volume, group name, the enter-group block
 * flag and the current live info. resetTopState returns the observable states and the live info to
 * their empty values together.
 */
package cn.com.melvonex.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.com.melvonex.common.bean.LiveInfoResponse;

public class MainViewModel extends ViewModel {
    /**
     * Codes held by liveStateLiveData.
     */
    public static final int LIVE_STATE_NOTHING = 0;
    public static final int LIVE_STATE_ZIP = 1;
    public static final int LIVE_STATE_EXPAND = 2;
    /**
     * Set to true in the constructor.
     */
    private boolean closeVolume;
    /**
     * Codes held by groupLiveData.
     */
    public static final int GROUP_STATE_NOTHING = 0;
    public static final int GROUP_STATE_GROUPING = 1;
    private String groupName;
    private boolean forbiddenEnterGroup = false;
    private LiveInfoResponse mLiveInfo = null;
    private MutableLiveData<Integer> groupLiveData;
    private MutableLiveData<Integer> liveStateLiveData;
    /**
     * Created without a value, so observers receive nothing until changeDemoSwitchState is first
     * called.
     */
    private MutableLiveData<Boolean> enableDemoRequestLiveData;


    public MainViewModel() {
        closeVolume = true;
        groupLiveData = new MutableLiveData<>(GROUP_STATE_NOTHING);
        liveStateLiveData = new MutableLiveData<>(LIVE_STATE_NOTHING);
        enableDemoRequestLiveData = new MutableLiveData<>();
    }

    /**
     * Returns the mutable object, so callers can also set values directly.
     */
    public MutableLiveData<Integer> getGroupLiveData() {
        return groupLiveData;
    }

    public MutableLiveData<Integer> getLiveStateLiveData() {
        return liveStateLiveData;
    }

    public boolean isCloseVolume() {
        return closeVolume;
    }

    public void setCloseVolume(boolean closeVolume) {
        this.closeVolume = closeVolume;
    }

    /**
     * postValue works from any thread, but observers get the new states later on the main thread,
     * while mLiveInfo is cleared at once.
     */
    public void resetTopState() {
        mLiveInfo = null;
        groupLiveData.postValue(GROUP_STATE_NOTHING);
        liveStateLiveData.postValue(LIVE_STATE_NOTHING);
    }

    public boolean isForbiddenEnterGroup() {
        return forbiddenEnterGroup;
    }

    public void setForbiddenEnterGroup(boolean forbiddenEnterGroup) {
        this.forbiddenEnterGroup = forbiddenEnterGroup;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public LiveInfoResponse getmLiveInfo() {
        return mLiveInfo;
    }

    public void setmLiveInfo(LiveInfoResponse info) {
        mLiveInfo = info;
    }

    /**
     * Exposed as read-only LiveData; changes go through changeDemoSwitchState.
     */
    public LiveData<Boolean> getEnableDemoRequestLiveData() {
        return enableDemoRequestLiveData;
    }

    /**
     * Posted values are delivered on the main thread; if two are posted before it runs, observers
     * see only the last.
     */
    public void changeDemoSwitchState(boolean on) {
        enableDemoRequestLiveData.postValue(on);
    }
}
