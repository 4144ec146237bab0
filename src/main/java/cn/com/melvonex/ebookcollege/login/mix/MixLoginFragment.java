/*
 * Runs the mixed login screen: it shows account, auth-account and web auth login as pager tabs,
 * chosen by the current school's auth type and the login config, plus a WeChat login entry. The
 * current school, login config, login type and loading dialog all come from the activity-scoped
 * LoginHostViewModel. Login buttons call MixLoginViewModel requests, and the results come back
 * through LiveData observers. Each observer saves the account, remembers the login name without
 * the password, opens the main activity through ARouter and finishes the host. A WeChat auth code
 * arrives as an EventBus event while the view exists. An auth overlay fragment can be stacked on
 * top, and back press closes it before returning to school selection.
 */
package cn.com.melvonex.ebookcollege.login.mix;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.base.BaseClickProxy;
import cn.com.melvonex.common.base.BaseVMFragment;
import cn.com.melvonex.common.bean.LoadingDialogBean;
import cn.com.melvonex.common.bean.LoginConfig;
import cn.com.melvonex.common.bean.LoginTypeBean;
import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.common.bean.WeiXinBean;
import cn.com.melvonex.common.bean.co.InnerLoginBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.event.CommonDataEvent;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentMixLoginBinding;
import cn.com.melvonex.ebookcollege.login.auth.AuthFragment;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.model.Response;
import com.ql.persitst.util.PersistUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MixLoginFragment extends BaseVMFragment<MixLoginViewModel> {

    /**
     * Permission scope sent in each WeChat auth request built by loginRequest.
     */
    private final static String WE_CHAT_LOGIN_SCOPE = "snsapi_userinfo";

    /**
     * Used both to scan installed packages in isWeixinAvilible and to build the app store link
     * when WeChat is missing.
     */
    private final static String WE_CHAT_PACKAGE_NAME = "com.tencent.mm";

    /**
     * Created and registered in afterViewCreated; loginRequest and isWeixinAvilible both rely on
     * it.
     */
    private IWXAPI wxAPI;

    /**
     * Obtained in initViewModels only when the host is LoginHostActivity; it supplies the current
     * school, login config, login type and loading dialog state.
     */
    private LoginHostViewModel loginHostViewModel;

    private FragmentPagerAdapter adapter;

    /**
     * Pager pages in tab order; index i matches mTitles[i] and the tab layout's index i. A
     * non-null value in afterViewCreated means a previous view already built pages.
     */
    private List<Fragment> fragmentsForVP;

    /**
     * Tab titles, kept the same length and order as fragmentsForVP so getPageTitle lines up with
     * getItem.
     */
    private String[] mTitles;

    private SlidingTabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * 账号密码登录是否排在第一个标签
     **/
    private boolean qlOrderFirst = true;

    /**
     * Remembered account and auth login names loaded in setDataForViewModels and handed to the
     * input tabs, which fill them in as the user types.
     */
    InnerLoginBean accountLoginBean, authLoginBean;

    private TextView loginButton;

    /**
     * These three WeChat views are shown or hidden together, following the login config.
     */
    private View weChatLogoView;

    private View weChatAlertView;

    private View weChatLineView;

    /**
     * Inflated without attaching to container; the base fragment attaches the root.
     */
    @Override
    protected ViewDataBinding generateDataBinding(LayoutInflater inflater, ViewGroup container) {
        return ModuleAppFragmentMixLoginBinding.inflate(inflater, container, false);
    }

    /**
     * Binds the click proxy and view model, and loads the two remembered login beans that
     * afterViewCreated passes to the input tabs.
     */
    @Override
    protected void setDataForViewModels() {
        ((ModuleAppFragmentMixLoginBinding) mBinding).setMixLoginClickProxy(new MixLoginClickProxy());

        // The login result observer writes to this key, so the name from the last successful
        // account login is prefilled.
        accountLoginBean = PersistUtil.getInstance().getObject("ACCOUNT_AND_PASSWORD", InnerLoginBean.class);
        if (accountLoginBean == null) {
            accountLoginBean = new InnerLoginBean();
        }

        // Only the name is reused; clearing the password makes the input tab start with an empty
        // password field.
        accountLoginBean.setInnerLoginPassword(null);

        // Written by the auth login observer; it is kept apart from the account key so each tab
        // remembers its own name.
        authLoginBean = PersistUtil.getInstance().getObject("AUTH_ACCOUNT_AND_PASSWORD", InnerLoginBean.class);
        if (authLoginBean == null) {
            authLoginBean = new InnerLoginBean();
        }

        authLoginBean.setInnerLoginPassword(null);

        ((ModuleAppFragmentMixLoginBinding) mBinding).setMixLoginViewModel(mViewModel);
    }

    /**
     * App auth type of the current school, saved here so getIsSSO can tell which tab layout is in
     * use.
     */
    int currentType;

    @Override
    protected void afterViewCreated(View view, Bundle savedInstanceState) {
        super.afterViewCreated(view, savedInstanceState);

        // The API must be registered with the app id before sendReq in loginRequest or the
        // installed-client checks are used.
        wxAPI = WXAPIFactory.createWXAPI(BaseAppApplication.getAppApplication(), "WECHAT_APP_ID_PLACEHOLDER", true);
        wxAPI.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        mViewModel.clearWechatLoginData();

        // WeChat login result. It hides the loading dialog and makes the login button clickable
        // again, since onMessageEvent made it unclickable. A null value does nothing more.
        mViewModel.getWechatAccountLiveData().observe(getViewLifecycleOwner(), new Observer<PlatformLoginBean>() {
            @Override
            public void onChanged(PlatformLoginBean coAccountBean) {
                loginHostViewModel.getLoadingDialogShow().postValue(new LoadingDialogBean(false));
                mBinding.getRoot().findViewById(R.id.login_text_view).setClickable(true);
                if (coAccountBean != null) {
                    AccountUtils.getInstance().saveAccount(coAccountBean);
                    // bindType 2 goes to the bind alert unless a per-user flag is set; for user id
                    // 42 the key is "WECHAT_BIND_ACCOUNT_42", and a false or missing value opens
                    // the alert. Otherwise the main activity opens.
                    if (coAccountBean.getBindType() == 2 && !PersistUtil.getInstance().getBoolean("WECHAT_BIND_ACCOUNT_" + coAccountBean.getUserId())) {
                        NavHostFragment.findNavController(MixLoginFragment.this).navigate(R.id.action_mix_login_to_bind_alert);
                    } else {
                        ARouter.getInstance().build("/main/MainCollegeActivity").withTransition(R.anim.slide_left_in, R.anim.slide_right_out).navigation();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            }
        });

        // 注册返回键监听：先关闭认证页，没有认证页时返回选择学校
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!removeFragment()) {
                    exit();
                }
            }
        });

        // Account login result. Only a successful response saves the account; the bean of the
        // selected tab is then stored without its password under the account key, after the main
        // activity is opened.
        mViewModel.getLoginAccountLiveData().observe(getViewLifecycleOwner(), new Observer<Response<PlatformLoginBean>>() {
            @Override
            public void onChanged(Response<PlatformLoginBean> coAccountBeanResponse) {
                loginHostViewModel.getLoadingDialogShow().postValue(new LoadingDialogBean(false));
                if (coAccountBeanResponse != null && coAccountBeanResponse.isSuccessful()) {
                    AccountUtils.getInstance().saveAccount(coAccountBeanResponse.body());
                    if (fragmentsForVP.size() >= 1) {
                        InnerLoginBean bean = ((InputAccountFragment) fragmentsForVP.get(tabLayout.getCurrentTab())).getInnerLoginBean();
                        if (bean != null) {
                            ARouter.getInstance().build("/main/MainCollegeActivity").navigation();
                            bean.setInnerLoginPassword(null);
                            // 保存账号（不含密码），用于记住账号登陆
                            PersistUtil.getInstance().putObject("ACCOUNT_AND_PASSWORD", bean);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }
                }
            }
        });

        // Auth account login result. It works like the account observer but needs at least two
        // pages and stores the name under the auth key.
        mViewModel.getAuthAccountLiveData().observe(getViewLifecycleOwner(), new Observer<Response<PlatformLoginBean>>() {
            @Override
            public void onChanged(Response<PlatformLoginBean> coAccountBeanResponse) {
                loginHostViewModel.getLoadingDialogShow().postValue(new LoadingDialogBean(false));
                if (coAccountBeanResponse != null && coAccountBeanResponse.isSuccessful()) {
                    AccountUtils.getInstance().saveAccount(coAccountBeanResponse.body());
                    if (fragmentsForVP.size() >= 2) {
                        InnerLoginBean bean = ((InputAccountFragment) fragmentsForVP.get(tabLayout.getCurrentTab())).getInnerLoginBean();
                        if (bean != null) {
                            ARouter.getInstance().build("/main/MainCollegeActivity").navigation();
                            bean.setInnerLoginPassword(null);
                            // 保存账号（不含密码），用于记住账号登陆
                            PersistUtil.getInstance().putObject("AUTH_ACCOUNT_AND_PASSWORD", bean);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }
                }
            }
        });

        // Web auth page result. It uses setValue, so the dialog state changes at once on the main
        // thread. A non-null account clears WebView cookies and web storage before saving and
        // moving on; null just closes the auth overlay.
        mViewModel.getAuthPageAccountLiveData().observe(getViewLifecycleOwner(), new Observer<PlatformLoginBean>() {
            @Override
            public void onChanged(PlatformLoginBean platformLoginBean) {
                loginHostViewModel.getLoadingDialogShow().setValue(new LoadingDialogBean(false));
                if (platformLoginBean != null) {
                    CookieManager.getInstance().removeAllCookies(aBoolean -> {
                    });
                    WebStorage.getInstance().deleteAllData();

                    AccountUtils.getInstance().saveAccount(platformLoginBean);
                    ARouter.getInstance().build("/main/MainCollegeActivity").navigation();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    removeFragment();
                }
            }
        });

        tabLayout = mBinding.getRoot().findViewById(R.id.tab_layout);

        viewPager = mBinding.getRoot().findViewById(R.id.vp);

        loginButton = mBinding.getRoot().findViewById(R.id.login_text_view);

        // Its auth type picks which tabs are built below, and it is also stored in currentType.
        SchoolItemBean schoolItemBean = loginHostViewModel.getCurrentSchool().getValue();

        // Any non-zero authOrder puts the auth tab first; with no config, account login stays
        // first.
        if (loginHostViewModel.getLoginConfig() != null && loginHostViewModel.getLoginConfig().getAuthOrder() != 0) {
            qlOrderFirst = false;
        }

        currentType = schoolItemBean.getAppAuthType();

        // When the view is recreated the old page fragments are still children; they are removed
        // so the adapter below works with fresh instances only.
        if (fragmentsForVP != null) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }

        // AUTH_TYPE_QL_WITH_UNIFY gives two input tabs (account and auth), AUTH_TYPE_QL_WITH_UNIFY_PAGE
        // gives an input tab plus a web auth page, AUTH_ONLY_UNIFY_PAGE gives only the web auth page,
        // and any other value gives only account login.
        // The tab order follows qlOrderFirst.
        if (schoolItemBean.getAppAuthType() == SchoolItemBean.AUTH_TYPE_QL_WITH_UNIFY) {
            if (qlOrderFirst) {
                mTitles = new String[2];
                mTitles[0] = getString(R.string.account_login_str);
                mTitles[1] = getString(R.string.auth_login_str);
                // Both input tabs share the one login button and get their own hint and remembered
                // bean, so switching tabs keeps each tab's typed name.
                fragmentsForVP = Arrays.asList(InputAccountFragment.newInstance(getString(R.string.hint_name), accountLoginBean, loginButton), InputAccountFragment.newInstance(getString(R.string.auth_login_alert_str), authLoginBean, loginButton));
            } else {
                mTitles = new String[2];
                mTitles[0] = getString(R.string.auth_login_str);
                mTitles[1] = getString(R.string.account_login_str);
                fragmentsForVP = Arrays.asList(InputAccountFragment.newInstance(getString(R.string.auth_login_alert_str), authLoginBean, loginButton), InputAccountFragment.newInstance(getString(R.string.hint_name), accountLoginBean, loginButton));
            }
        } else if (schoolItemBean.getAppAuthType() == SchoolItemBean.AUTH_TYPE_QL_WITH_UNIFY_PAGE) {
            if (qlOrderFirst) {
                mTitles = new String[2];
                mTitles[0] = getString(R.string.account_login_str);
                mTitles[1] = getString(R.string.auth_login_str);
                // The web auth page gets this fragment, and it never uses the shared login button.
                fragmentsForVP = Arrays.asList(InputAccountFragment.newInstance(getString(R.string.hint_name), accountLoginBean, loginButton), PageAuthFragment.newInstance(this));
            } else {
                mTitles = new String[2];
                mTitles[0] = getString(R.string.auth_login_str);
                mTitles[1] = getString(R.string.account_login_str);
                fragmentsForVP = Arrays.asList(PageAuthFragment.newInstance(this), InputAccountFragment.newInstance(getString(R.string.hint_name), accountLoginBean, loginButton));
                // 认证登陆时，自定义登陆按钮隐藏
                loginButton.setVisibility(View.GONE);
            }
        } else if (schoolItemBean.getAppAuthType() == SchoolItemBean.AUTH_ONLY_UNIFY_PAGE) {
            mTitles = new String[1];
            mTitles[0] = BaseAppApplication.getAppApplication().getString(R.string.auth_login_str);
            fragmentsForVP = Arrays.asList(PageAuthFragment.newInstance(this));
            // 认证登陆时，自定义登陆按钮隐藏
            loginButton.setVisibility(View.GONE);
        } else {
            mTitles = new String[1];
            mTitles[0] = BaseAppApplication.getAppApplication().getString(R.string.account_login_str);
            fragmentsForVP = Arrays.asList(InputAccountFragment.newInstance(getString(R.string.hint_name), accountLoginBean, loginButton));

        }

        // The adapter reads fragmentsForVP and mTitles when asked, so both must be assigned before
        // this point.
        adapter = new LoginFragmentAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // An input tab shows the login button and enables it only when its bean has both a
                // name and a password. A bean with a name but an empty password leaves the button
                // disabled. Any other page hides the button.
                if (fragmentsForVP.get(position) instanceof InputAccountFragment) {
                    loginButton.setVisibility(View.VISIBLE);

                    InputAccountFragment fragment = (InputAccountFragment) fragmentsForVP.get(position);

                    if (fragment.getInnerLoginBean() == null) {
                        mBinding.getRoot().findViewById(R.id.login_text_view).setEnabled(false);
                    } else if (TextUtils.isEmpty(fragment.getInnerLoginBean().getInnerLoginName()) || TextUtils.isEmpty(fragment.getInnerLoginBean().getInnerLoginPassword())) {
                        mBinding.getRoot().findViewById(R.id.login_text_view).setEnabled(false);
                    } else {
                        mBinding.getRoot().findViewById(R.id.login_text_view).setEnabled(true);
                    }
                } else {
                    loginButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Builds the tabs from the adapter's titles and keeps the selected tab in step with the
        // pager; later code reads getCurrentTab as the page index.
        tabLayout.setViewPager(viewPager);

        // For AUTH_TYPE_QL_WITH_UNIFY only, the auth tab opens by default when just the auth name was remembered.
        // Its index is 1 when account login comes first and 0 otherwise. The switch is posted 500
        // ms later, after the tab layout has been bound.
        if (fragmentsForVP.size() >= 2 && (schoolItemBean.getAppAuthType() == SchoolItemBean.AUTH_TYPE_QL_WITH_UNIFY)) {
            // 为认证登陆，要判断是否记住账号
            boolean accountLoginEmpty = TextUtils.isEmpty(accountLoginBean.getInnerLoginName());
            boolean authLoginEmpty = TextUtils.isEmpty(authLoginBean.getInnerLoginName());
            if (accountLoginEmpty && !authLoginEmpty) {
                // 只有认证用户名不为空而账号用户名为空时才默认转到认证登陆
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qlOrderFirst) {
                            tabLayout.setCurrentTab(1);
                        } else {
                            tabLayout.setCurrentTab(0);
                        }
                    }
                }, 500);
            }
        }

        // An "RTMP_CLIENT" student stream hides the island entry; INVISIBLE keeps its space so the
        // layout does not shift.
        if (loginHostViewModel.getLoginConfig() != null && "RTMP_CLIENT".equals(loginHostViewModel.getLoginConfig().getStudentStream())) {
            mBinding.getRoot().findViewById(R.id.island_login_text_view).setVisibility(View.INVISIBLE);
        }

        weChatLogoView = view.findViewById(R.id.wechat_login_image_view);
        weChatAlertView = view.findViewById(R.id.wechat_alert_text_view);
        weChatLineView = view.findViewById(R.id.wechat_line);

        // WeChat login is shown when no config is loaded or when the config holds
        // WECHAT_VALUE_ENABLE; any other value hides it while keeping its space.
        if (loginHostViewModel.getLoginConfig() == null || loginHostViewModel.getLoginConfig().getEnableWeChatLogin() == LoginConfig.WECHAT_VALUE_ENABLE) {
            weChatLogoView.setVisibility(View.VISIBLE);
            weChatAlertView.setVisibility(View.VISIBLE);
            weChatLineView.setVisibility(View.VISIBLE);
        } else {
            weChatLogoView.setVisibility(View.INVISIBLE);
            weChatAlertView.setVisibility(View.INVISIBLE);
            weChatLineView.setVisibility(View.INVISIBLE);
        }

        // Registered last and unregistered in onDestroyView, so WeChat codes are handled only
        // while this view exists.
        EventBus.getDefault().register(this);

    }


    /**
     * Clears the chosen login type so the next screen starts fresh, then navigates back to school
     * selection.
     */
    private void exit() {
        loginHostViewModel.getLoginTypeLiveData().postValue(null);
        NavHostFragment.findNavController(MixLoginFragment.this).navigate(R.id.action_mix_login_back_select_school);
    }

    /**
     * Sends a WeChat auth request. A code delivered as a wechatLogin event is handled in
     * onMessageEvent.
     */
    private void loginRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = WE_CHAT_LOGIN_SCOPE;
        req.state = "wechat_sdk_demo_test";
        wxAPI.sendReq(req);
    }

    /**
     * Scoped to the activity, so this fragment shares state with the host and other login
     * fragments. The field stays null when the host is another activity.
     */
    @Override
    protected void initViewModels() {
        super.initViewModels();
        if (getActivity() != null && getActivity() instanceof LoginHostActivity) {
            loginHostViewModel = new ViewModelProvider(getActivity()).get(LoginHostViewModel.class);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to the wechatLogin message and reads its data as a WeiXinBean. An empty code
     * hides the loading dialog and shows a failure toast. A non-empty code with a chosen school
     * shows the loading dialog, makes the login button unclickable and starts the WeChat login
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        if (event.getMessage().equals("cn.com.melvonex.ebook.wechatLogin")) {
            WeiXinBean weiXinBean = (WeiXinBean) ((CommonDataEvent) event).getData();
            if (!TextUtils.isEmpty(weiXinBean.getCode())) {
                if (loginHostViewModel.getCurrentSchool().getValue() != null) {
                    loginHostViewModel.getLoadingDialogShow().setValue(new LoadingDialogBean(true));
                    mBinding.getRoot().findViewById(R.id.login_text_view).setClickable(false);
                    mViewModel.weLoginRequest(weiXinBean.getCode(), loginHostViewModel.getCurrentSchool().getValue());
                }
            } else {
                loginHostViewModel.getLoadingDialogShow().postValue(new LoadingDialogBean(false));
                ToastUtils.showShort(getString(R.string.we_login_fail_str));
            }
        }
    }

    /**
     * 判断微信APP是否可用
     */
    private boolean isWeixinAvilible() {
        if (getContext() == null) {
            return false;
        }

        // 判断是否存在微信客户端
        if (wxAPI.isWXAppInstalled() && wxAPI.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
            return true;
        }

        final PackageManager packageManager = getActivity().getPackageManager();// 获取packageManager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase(WE_CHAT_PACKAGE_NAME))
                    return true;
            }
        }

        return false;
    }

    /**
     * Hides the activity's loading dialog, then offers to install WeChat. Both buttons also clear
     * the shared loading state, and only the right button opens the app store.
     */
    private void initInstallWeChatDialog() {

        if (getContext() == null) {
            return;
        }

        ((BaseActivity) getActivity()).dismissLoadingDialog();

        DialogSetting builder = new CommonDialogBuilder(getContext())
                .setTopIcon(DialogSetting.ICONNONE)
                .setTitleText(getString(R.string.install_wechat_str))
                .setListener(new TwoClickListener() {
                    @Override
                    public void clickLeft(View v) {
                        loginHostViewModel.getLoadingDialogShow().postValue(new LoadingDialogBean(false));
                    }

                    @Override
                    public void clickRight(View v) {
                        loginHostViewModel.getLoadingDialogShow().postValue(new LoadingDialogBean(false));
                        openApplicationMarket(WE_CHAT_PACKAGE_NAME);
                    }
                }).setAnimation(DialogSetting.TOPTOBOTTOM)
                .setBoldTitle(true)
                .setCancelAble(true);

        builder.build().show();
    }

    /**
     * Opens the store page through a market URI. If startActivity throws, for example when no app
     * handles market links, it falls back to a web page in the browser.
     */
    private void openApplicationMarket(String packageName) {
        try {
            String str = "market://details?id=" + packageName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(android.net.Uri.parse(str));
            if (getActivity() != null) {
                getActivity().startActivity(localIntent);
            }
        } catch (Exception e) {
            // 打开应用商店失败，可能是手机没有安装应用市场
            e.printStackTrace();
            // 调用系统浏览器进入商城
            String url = "http://sj.qq.com/myapp/detail.htm?apkName=" + WE_CHAT_PACKAGE_NAME;
            openLinkBySystem(url);
        }
    }


    /**
     * 系统浏览器打开网页
     *
     * @param url 网址
     */
    private void openLinkBySystem(String url) {
        // 通过系统浏览器打开连接
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }


    /**
     * Serves pages and titles straight from fragmentsForVP and mTitles by position.
     */
    private class LoginFragmentAdapter extends FragmentPagerAdapter {

        public LoginFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentsForVP.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsForVP.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Keeps the default, where the item id equals the position.
            return super.getItemId(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    /**
     * Shows the overlay container and adds the auth fragment with its class name as tag;
     * removeFragment finds it by that tag.
     */
    public void showAuthFragment() {
        AuthFragment authFragment = new AuthFragment();
        mBinding.getRoot().findViewById(R.id.auth_holder_container).setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().add(R.id.auth_holder_container, authFragment, AuthFragment.class.getName()).commit();
    }

    /**
     * Returns true only when an auth overlay was found and removed. The back handler and the auth
     * page observer rely on this to close the overlay before leaving.
     */
    public boolean removeFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(AuthFragment.class.getName());
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
            mBinding.getRoot().findViewById(R.id.auth_holder_container).setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Click handlers bound through data binding in setDataForViewModels; most run only when
     * beforeClick allows it.
     */
    public class MixLoginClickProxy extends BaseClickProxy {

        public void jumpToIsland() {
            if (beforeClick()) {
                // Opens the QR scan screen in single-island mode only after camera permission is
                // granted; a denial does nothing.
                AndPermission.with(getContext()).runtime().permission(Permission.Group.CAMERA).onGranted(permissions -> {
                            ARouter.getInstance().build("/class/freediscuss/ScanQRActivity").withBoolean("SingleIsland", true).navigation();
                        }
                ).onDenied(permissions -> {

                }).start();
            }
        }

        /**
         * Does nothing without a chosen school. The loading dialog is posted before the tab check,
         * and a request is sent only when the selected tab is an input tab, passing whether it is
         * the auth tab.
         */
        public void startLoginLocal() {
            if (beforeClick()) {
                if (loginHostViewModel.getCurrentSchool().getValue() == null) {
                    return;
                }
                loginHostViewModel.getLoadingDialogShow().postValue(new LoadingDialogBean(true, getString(R.string.login_ing)));
                if (fragmentsForVP.get(tabLayout.getCurrentTab()) instanceof InputAccountFragment) {
                    mViewModel.accountLoginRequest(((InputAccountFragment) fragmentsForVP.get(tabLayout.getCurrentTab())).getInnerLoginBean(), loginHostViewModel.getCurrentSchool().getValue().getId(), getIsSSO());
                }
            }
        }

        /**
         * Reports whether the current input tab is the auth tab. With one tab, or with AUTH_TYPE_QL_WITH_UNIFY_PAGE
         * where the only input tab is the account tab, it is always false. For example, with
         * qlOrderFirst true and tab 1 selected it returns true; with qlOrderFirst false and tab 1
         * selected it returns false.
         */
        private boolean getIsSSO() {

            if (mTitles.length >= 2) {

                if (currentType == SchoolItemBean.AUTH_TYPE_QL_WITH_UNIFY_PAGE) {
                    return false;
                }

                if (qlOrderFirst) {
                    return tabLayout.getCurrentTab() != 0;
                } else {
                    return tabLayout.getCurrentTab() == 0;
                }
            }

            return false;
        }


        /**
         * WeChat login needs login type 0. The check runs before beforeClick, so a wrong type
         * always shows the toast. Missing WeChat leads to the install dialog instead of a request.
         */
        public void startLoginWechat() {

            if (loginHostViewModel.getLoginTypeLiveData() == null || loginHostViewModel.getLoginTypeLiveData().getValue() == null ||
                    loginHostViewModel.getLoginTypeLiveData().getValue().getLoginType() != 0) {
                ToastUtils.showShort(getString(R.string.cannot_wechat_login));
                return;
            }

            if (beforeClick()) {
                if (isWeixinAvilible()) {
                    loginRequest();
                } else {
                    initInstallWeChatDialog();
                }
            }
        }

        /**
         * Opens the user policy screen.
         */
        public void jumpToPolicy() {
            if (beforeClick()) {
                ARouter.getInstance().build("/personal/UserMustKnowActivity").navigation();
            }
        }

        /**
         * Same route as a back press with no overlay open.
         */
        @Override
        public void exitThisPage() {
            exit();
        }
    }

}
