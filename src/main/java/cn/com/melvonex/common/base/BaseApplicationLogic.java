/*
 * Base for startup logic units: the application creates each one, gives it the application, and
 * passes on its lifecycle callbacks. Every hook is empty by default.
 */
package cn.com.melvonex.common.base;

import android.content.res.Configuration;

/**
 * 应用逻辑基类：由 BaseAppApplication.registerApplicationLogic 注册，通过无参构造反射创建，
 * 并接收应用的生命周期回调。
 */
public abstract class BaseApplicationLogic {

    protected BaseAppApplication mApplication;

    /**
     * Package-private, so only BaseAppApplication sets this, before any hook runs.
     */
    void setApplication(BaseAppApplication application) {
        this.mApplication = application;
    }

    /**
     * 在 BaseAppApplication.onCreate 返回前调用
     */
    public void onCreate() {
    }

    public void onTerminate() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
