/*
 * Application entry point. On creation it registers CommonLogic and copies the build-time server
 * URL, project codes and resource type into HttpAPI and ENV. If a school was cached earlier, that
 * school's URL replaces the build-time URL. ResetUtils.checkAndReset then runs with whichever URL
 * was chosen.
 */
package cn.com.melvonex.ebookcollege;

import cn.com.melvonex.common.CommonLogic;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.ResetUtils;
import cn.com.melvonex.common.util.SchoolCacheFactory;

/**
 * @describe 应用入口
 */
public class AppApplication extends BaseAppApplication {
    @Override
    protected void initLogic() {
        registerApplicationLogic(CommonLogic.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //配置
        initConfig();
        // This runs after initConfig, so the server URL, whether from the cached school or from
        // the build config, is already in place when the reset check runs.
        ResetUtils.checkAndReset();
    }

    /**
     * 初始化一些值
     */
    public void initConfig() {
        //设置默认地址
        HttpAPI.getInstance().setInternetUrl(BuildConfig.INTERNETURL);
        ENV.projectJavaCode = BuildConfig.PROJECTJAVACODE;
        ENV.projectCode = BuildConfig.PROJECTCODE;
        //是否需要文件日志输出
        ENV.isNeedFileLog = false;
        ENV.cloudUrl = BuildConfig.INTERNETURL;
        ENV.resType = BuildConfig.RESTYPE;
        // backupURL takes the URL just stored in HttpAPI, which at this point is the build-time
        // INTERNETURL; updateUrl may overwrite both right after.
        ENV.backupURL = HttpAPI.getInstance().getInternetUrl();
        //从缓存中获取地址
        updateUrl(SchoolCacheFactory.getInstance().getLastCache());
    }

    /**
     * 设置地址
     */
    public void updateUrl(SchoolItemBean schoolItemBean) {
        // With no cached school (null), both HttpAPI and ENV.backupURL keep the build-time URL set
        // in initConfig.
        if (schoolItemBean == null)
            return;
        HttpAPI.getInstance().setInternetUrl(schoolItemBean.getUrl());
        ENV.backupURL = schoolItemBean.getUrl();
    }
}
