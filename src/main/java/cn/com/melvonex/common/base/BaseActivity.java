/*
 * Base activity that fixes the start-up order, wraps the context with the saved language and
 * listens on LiveDataBus for page-switch requests keyed by its own class name. It also manages one
 * loading dialog at a time from any thread, sets the status bar colour and checks permissions.
 * Application-scoped ViewModels come from BaseAppApplication.
 */
package cn.com.melvonex.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.com.melvonex.common.bean.SwitchActivityBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.bus.LiveDataBus;
import cn.com.melvonex.common.widget.loadingdialog.LoadingDialog;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dratavo.local.util.LocaleUtil;

/**
 * Activity 基类。onCreate 中依次调用 loadViewLayout → findViewById → setListener → init，
 * 布局由子类在 loadViewLayout 中自行设置；EventBus 由需要的子类自行注册。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 构造时即赋值，子类在 super.onCreate 之前也可使用
     */
    protected Context mContext = this;

    /**
     * 当前的加载框（普通或 GIF），只在主线程读写
     */
    private Dialog mLoadingDialog;

    /**
     * 加载布局（setContentView）
     */
    protected abstract void loadViewLayout();

    /**
     * 查找控件
     */
    protected abstract void findViewById();

    /**
     * 设置监听
     */
    protected abstract void setListener();

    /**
     * 初始化数据
     */
    protected abstract void init();

    @Override
    protected void attachBaseContext(Context newBase) {
        // 应用保存的语言
        super.attachBaseContext(LocaleUtil.wrapperContext(newBase));
    }

    /**
     * Subclasses fill in the abstract steps and do not override this method.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout step, so a request already waiting under this class name is
        // delivered once the activity starts.
        observeSwitchActivity();
        loadViewLayout();
        // Empty here; BaseTitleActivity uses it to wrap the layout before views are looked up.
        afterLoadViewLayout();
        findViewById();
        setListener();
        init();
    }

    /**
     * 布局加载之后、findViewById 之前的一步，供本包的 BaseTitleActivity 加入标题栏
     */
    void afterLoadViewLayout() {
    }

    /**
     * 接收 LiveDataBus 上以本类全名为键发来的切换请求
     */
    private void observeSwitchActivity() {
        // The runtime class name is used, so every open instance of the same subclass shares one
        // channel.
        final String key = getClass().getName();
        // Because this activity is the lifecycle owner, values are delivered only while it is
        // started.
        LiveDataBus.getInstance().with(key).observe(this, value -> {
            if (!(value instanceof SwitchActivityBean)) {
                return;
            }
            // 处理后清空，以免同一个类的下一个页面一注册就收到这条旧的请求
            LiveDataBus.getInstance().with(key).setValue(null);
            SwitchActivityBean bean = (SwitchActivityBean) value;
            // Other type values are ignored, and the value has already been cleared.
            if (bean.getType() == SwitchActivityBean.INTENT_TYPE) {
                startActivity(bean.getIntent());
            } else if (bean.getType() == SwitchActivityBean.AROUTER_TYPE) {
                bean.getPostcard().navigation(this);
            } else if (bean.getType() == SwitchActivityBean.CLOSE_TYPE) {
                finish();
            }
        });
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * 显示加载框；已有加载框时先关闭它。可在任意线程调用。
     */
    public void showLoadingDialog(String text) {
        runOnUiThread(() -> {
            // Null and empty text both give the dialog without text.
            if (TextUtils.isEmpty(text)) {
                showNewLoadingDialog(new LoadingDialog(this));
            } else {
                showNewLoadingDialog(new LoadingDialog(this, text));
            }
        });
    }

    /**
     * 显示 GIF 加载框，用 dismissLoadingDialog / dismissLoadingIfExist 关闭
     */
    public void showGifDialog() {
        runOnUiThread(() -> showNewLoadingDialog(new LoadingDialog(this, true)));
    }

    private void showNewLoadingDialog(Dialog dialog) {
        // A dialog cannot be shown on a window that is going away, so the request is dropped
        // instead.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Only one loading dialog is tracked, so the previous one is closed before it is replaced.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = dialog;
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    /**
     * 关闭加载框。上传回调等后台线程也会调用，所以交给主线程执行。
     */
    public void dismissLoadingDialog() {
        runOnUiThread(() -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        });
    }

    /**
     * 只在加载框正在显示时关闭它
     */
    public void dismissLoadingIfExist() {
        runOnUiThread(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                // runOnUiThread runs at once when already on the main thread, so the dismissal
                // happens inside this call.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 登录账号，默认没有（null），由持有账号的页面重写
     */
    public PlatformLoginBean getPassAccount() {
        return null;
    }

    /**
     * 设置状态栏颜色；浅色背景时使用深色状态栏文字
     */
    protected void updateStatusBar(int colorRes) {
        int color = ContextCompat.getColor(this, colorRes);
        // The window only draws the status bar colour while this flag is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
        BarUtils.setStatusBarLightMode(this, ColorUtils.isLightColor(color));
    }

    protected boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 应用级 ViewModel：整个进程共用同一个实例
     */
    protected <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
        // This needs the application class to extend BaseAppApplication, with its onCreate already
        // run so that sInstance is set.
        BaseAppApplication application = BaseAppApplication.getAppApplication();
        return new ViewModelProvider(application,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(modelClass);
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog here keeps it from outliving the activity's window.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        super.onDestroy();
    }
}
