/*
 * Base application that holds the static instance, a lazily created greenDAO session and the
 * application-wide ViewModelStore. In onCreate, the subclass registers logic classes through
 * initLogic, and each one's onCreate then runs in registration order. Later lifecycle and memory
 * callbacks are passed to every registered logic object in that same order.
 */
package cn.com.melvonex.common.base;

import android.app.Application;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.com.melvonex.greendaogen.DaoMaster;
import cn.com.melvonex.greendaogen.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类。onCreate 返回前完成：保存静态实例、initLogic 注册逻辑类、依次运行各逻辑类的 onCreate。
 * 它同时是应用级 ViewModel 的持有者，BaseActivity.getApplicationScopeViewModel 从这里取得同一实例。
 */
public abstract class BaseAppApplication extends Application implements ViewModelStoreOwner {

    /**
     * greenDAO 数据库文件名
     */
    private static final String DB_NAME = "ebook_college.db";

    /**
     * Set in onCreate; null before then.
     */
    private static BaseAppApplication sInstance;
    private static DaoSession sDaoSession;

    /**
     * Filled only during initLogic and kept in registration order.
     */
    private final List<BaseApplicationLogic> mLogicList = new ArrayList<>();
    private final ViewModelStore mViewModelStore = new ViewModelStore();

    /**
     * 子类在这里调用 registerApplicationLogic 注册逻辑类
     */
    protected abstract void initLogic();

    /**
     * 以无参构造创建逻辑类，其 onCreate 在 initLogic 之后、onCreate 返回之前运行
     */
    protected void registerApplicationLogic(Class<? extends BaseApplicationLogic> logicClass) {
        try {
            // The logic class needs an accessible no-argument constructor. Otherwise startup fails
            // with a RuntimeException.
            BaseApplicationLogic logic = logicClass.newInstance();
            logic.setApplication(this);
            mLogicList.add(logic);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create " + logicClass.getName(), e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initLogic, so the logic classes can already use getAppApplication.
        sInstance = this;
        initLogic();
        for (BaseApplicationLogic logic : mLogicList) {
            logic.onCreate();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Each of these callbacks calls super first and then informs the logic objects.
        for (BaseApplicationLogic logic : mLogicList) {
            logic.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (BaseApplicationLogic logic : mLogicList) {
            logic.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (BaseApplicationLogic logic : mLogicList) {
            logic.onTrimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (BaseApplicationLogic logic : mLogicList) {
            logic.onConfigurationChanged(newConfig);
        }
    }

    public static BaseAppApplication getAppApplication() {
        return sInstance;
    }

    /**
     * 首次调用时创建会话（DevOpenHelper：结构版本升级时删表重建）
     */
    public static synchronized DaoSession getDaoSession() {
        // This relies on sInstance, so it must not be called before onCreate.
        if (sDaoSession == null) {
            sDaoSession = DaoMaster.newDevSession(sInstance, DB_NAME);
        }
        return sDaoSession;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        // The single store behind getApplicationScopeViewModel, kept for the life of the process.
        return mViewModelStore;
    }
}
