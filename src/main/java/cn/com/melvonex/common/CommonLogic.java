/*
 * Runs the shared startup setup for the application as a registered logic class. It initialises
 * the utility library, applies the saved language and starts the router. It then gives the HTTP
 * library a client whose connect, read and write timeouts all use ENV.TIMEOUT_VALUE.
 */
package cn.com.melvonex.common;

import cn.com.melvonex.common.base.BaseApplicationLogic;
import cn.com.melvonex.common.config.ENV;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.dratavo.local.util.LocaleUtil;
import com.lzy.okgo.OkGo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用启动时的公共初始化，在 AppApplication.onCreate 的其它工作之前完成。
 */
public class CommonLogic extends BaseApplicationLogic {

    @Override
    public void onCreate() {
        // mApplication is already set by registerApplicationLogic before this runs.
        super.onCreate();
        // 工具库（ToastUtils、LogUtils、PersistUtil 等都用它取应用）
        Utils.init(mApplication);
        // 应用保存的语言
        LocaleUtil.setApplicationLanguage(mApplication);
        // 路由
        ARouter.init(mApplication);
        // 网络请求，超时为 ENV.TIMEOUT_VALUE 毫秒
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(ENV.TIMEOUT_VALUE, TimeUnit.MILLISECONDS)
                .readTimeout(ENV.TIMEOUT_VALUE, TimeUnit.MILLISECONDS)
                .writeTimeout(ENV.TIMEOUT_VALUE, TimeUnit.MILLISECONDS);
        // The library is initialised with the application first, and the client built above then
        // replaces its default.
        OkGo.getInstance().init(mApplication);
        OkGo.getInstance().setOkHttpClient(builder.build());
    }
}
