/*
 * Process-wide registry of MutableLiveData channels keyed by string. The holder class builds the
 * single instance on the first getInstance call, and with() hands back the same channel for a key
 * on every call.
 */
package cn.com.melvonex.common.bus;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 以字符串为键的 LiveData 通道，任意线程可用 postValue 发送
 */
public class LiveDataBus {

    private final Map<String, MutableLiveData<Object>> mBus = new HashMap<>();

    public static LiveDataBus getInstance() {
        return LiveDataBusHolder.INSTANCE;
    }

    /**
     * 取得键对应的通道，没有时新建
     */
    public synchronized MutableLiveData<Object> with(String key) {
        // Lookup and insert run under one lock, so two threads asking for a new key at once still
        // share one channel.
        MutableLiveData<Object> liveData = mBus.get(key);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            mBus.put(key, liveData);
        }
        return liveData;
    }

    private static class LiveDataBusHolder {
        private static final LiveDataBus INSTANCE = new LiveDataBus();
    }
}
