/*
 * Shows the installed version name, a display name and version string read from a server
 * dictionary entry, and an update button that can download a newer build. init starts two
 * independent flows: a one-off request that fills the name and version text, and an observer on
 * the GlobalViewModel update LiveData that fills fileName and fileUrl and enables the button when
 * the offered version code is higher than the installed one. Clicking the button hands those two
 * fields to UpdateService, so the download target is whatever the observer last set.
 */
package cn.com.melvonex.personal.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.platform.PlatformUpdateBean;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.service.UpdateService;
import cn.com.melvonex.common.vm.GlobalViewModel;
import cn.com.melvonex.personal.R;
import cn.com.melvonex.personal.bean.FakeVersionBean;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class CheckUpdateActivity extends BaseTitleActivity {

    private TextView personUpdateAlertTextView;
    private TextView personUpdateTextVersion;
    private Button updateButton;
    private ImageView logoImageView;
    private TextView appNameTextView;
    private TextView innerVersionCodeTextView;
    private TextView tvCopyRight;
    private GlobalViewModel globalViewModel;
    private TextView desTextView;

    private String fileName;
    private String fileUrl;

    @Override
    public String updateTitle() {
        return getString(R.string.check_update);
    }

    @Override
    protected void loadViewLayout() {
        // The view model is fetched before the layout is inflated; checkVersionRequest later
        // observes its update LiveData.
        globalViewModel = getApplicationScopeViewModel(GlobalViewModel.class);
        setContentView(R.layout.module_person_activity_check_update);
        //状态栏颜色
        updateStatusBar(R.color.white);
    }


    @Override
    protected void findViewById() {
        personUpdateAlertTextView = findViewById(R.id.person_update_alert_text_view);
        personUpdateTextVersion = findViewById(R.id.person_update_text_version);
        updateButton = findViewById(R.id.update_button);
        logoImageView = findViewById(R.id.person_update_logo_image_view);
        appNameTextView = findViewById(R.id.app_name_text_view);
        innerVersionCodeTextView = findViewById(R.id.inner_version_text_view);
        desTextView = findViewById(R.id.person_update_text_des);

        if ((ENV.resType == 1) && tvCopyRight != null) {
            tvCopyRight.setVisibility(View.INVISIBLE);
        }

        //内部版本号
        innerVersionCodeTextView.setText(String.format(getString(R.string.inner_version_inside), AppUtils.getAppVersionName()));
    }

    @Override
    protected void setListener() {
        updateButton.setOnClickListener(view -> downLoadRequest());
    }

    @Override
    protected void init() {
        //请求假更新版本
        requestFakeVersion();
        //请求平台更新版本
        checkVersionRequest();

    }

    /**
     * With no network connection this only shows a toast and returns, so UpdateService is never
     * started.
     */
    private void downLoadRequest() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.no_net_work));
            return;
        }
        // fileName and fileUrl passed on below are set only inside the update observer and stay
        // null until it has received a non-null bean.
        ToastUtils.showShort(getString(R.string.start_download_new_version));
        //开启升级服务
        UpdateService.start(this, fileName, fileUrl);
    }

    /**
     * When ENV.FORBIDDEN_UPDATE is set the button is hidden and no observer is registered, so no
     * update data is ever read on this screen.
     */
    private void checkVersionRequest() {
        //判断是否禁用更新
        if (ENV.FORBIDDEN_UPDATE) {
            updateButton.setVisibility(View.GONE);
            return;
        }
        // Observing with this activity as lifecycle owner means callbacks arrive only while it is
        // active and stop when it is destroyed; LiveData also delivers its current value when
        // observation starts.
        globalViewModel.getUpdateLiveData().observe(this, new Observer<PlatformUpdateBean>() {
            @Override
            public void onChanged(PlatformUpdateBean platformUpdateBean) {
                if (platformUpdateBean != null) {
                    // Name and version are concatenated directly with an ".apk" suffix, e.g.
                    // client name "App" and version "2.1" give "App2.1.apk".
                    fileName = platformUpdateBean.getClientName() + platformUpdateBean.getClientVer() + ".apk";
                    fileUrl = HttpAPI.getInstance().buildSchoolAPI(platformUpdateBean.getFileUrl());
                    // An empty or non-numeric version code leaves verCode at -1, which fails the
                    // comparison below for any installed version code, so the button stays as laid
                    // out.
                    int verCode = -1;
                    if (!TextUtils.isEmpty(platformUpdateBean.getClientVerCode())) {
                        try {
                            verCode = Integer.parseInt(platformUpdateBean.getClientVerCode());
                        } catch (Exception e) {
                            verCode = -1;
                        }
                    }
                    // Only a strictly higher code enables the button and changes its text; equal
                    // or lower codes change nothing, and nothing here disables the button again.
                    if (verCode > AppUtils.getAppVersionCode()) {
                        updateButton.setEnabled(true);
                        personUpdateAlertTextView.setText(getResources().getText(R.string.new_version_alert_str));
                        updateButton.setText(getString(R.string.update_str) + platformUpdateBean.getClientVer());
                    }
                }
            }
        });
    }


    /**
     * 获取假版本号
     */
    private void requestFakeVersion() {
        OkGo.<FakeVersionBean>get(HttpAPI.getInstance().buildAPI("/sysmanagement/dictionary/selectKeyValue"))
                .params("key", "PHONE_QLJSXSD", new boolean[0])
                .tag(this)
                .execute(new QLObjectCallBack<FakeVersionBean>(FakeVersionBean.class) {
                    @Override
                    public void onSuccess(Response<FakeVersionBean> response) {
                        FakeVersionBean bean = response.body();
                        // A null body leaves the name and version views as they were laid out.
                        if (bean != null) {
                            //显示名字
                            if (!TextUtils.isEmpty(bean.getName())) {
                                appNameTextView.setText(bean.getName());
                            } else {
                                appNameTextView.setVisibility(View.GONE);
                            }
                            //显示版本号
                            if (!TextUtils.isEmpty(bean.getVer())) {
                                desTextView.setVisibility(View.VISIBLE);
                                personUpdateTextVersion.setText(bean.getVer());
                            } else {
                                desTextView.setVisibility(View.GONE);
                                personUpdateTextVersion.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<FakeVersionBean> response) {
                        // Errors are only logged; the views keep their layout state.
                        Log.e("TAG", "onError: ");
                    }
                });

    }

}
