/*
 * Shows a school's single sign-on page in a WebView and picks up the login result from a redirect.
 * initViewModels has to run before afterViewCreated: it builds the URL from the current school's
 * SSO callback URL and resolves the host and parent view models. When the WebView is about to load
 * a URL containing the user-info path, that URL goes to MixLoginViewModel.authLoginFromPage,
 * loading stops and the host's loading dialog is shown. The back action removes this fragment
 * through its parent MixLoginFragment.
 */
package cn.com.melvonex.ebookcollege.login.auth;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import cn.com.melvonex.common.base.BaseClickProxy;
import cn.com.melvonex.common.base.BaseVMFragment;
import cn.com.melvonex.common.bean.LoadingDialogBean;
import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.widget.FIxedSSLWebViewClient;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentAuthBinding;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel;
import cn.com.melvonex.ebookcollege.login.mix.MixLoginFragment;
import cn.com.melvonex.ebookcollege.login.mix.MixLoginViewModel;

public class AuthFragment extends BaseVMFragment<AuthViewModel> {

    private WebView mWebView;

    /**
     * Stays null unless the host is LoginHostActivity and the current school has a non-empty SSO
     * callback URL.
     */
    private String url;

    private MixLoginViewModel mixLoginViewModel;
    private LoginHostViewModel loginHostViewModel;


    @Override
    protected void initViewModels() {
        super.initViewModels();
        if (requireActivity() != null && requireActivity() instanceof LoginHostActivity) {
            // Scoped to the activity, so this is the same LoginHostViewModel instance the host
            // uses.
            loginHostViewModel = new ViewModelProvider(getActivity()).get(LoginHostViewModel.class);

            SchoolItemBean schoolItemBean = loginHostViewModel.getCurrentSchool().getValue();
            if (schoolItemBean != null && !TextUtils.isEmpty(schoolItemBean.getSsoCallBackUrl())) {
                // Every literal {{redirectUri}} is replaced with the internet URL from HttpAPI. A
                // callback URL without that placeholder is used unchanged.
                url = schoolItemBean.getSsoCallBackUrl().replace("{{redirectUri}}", HttpAPI.getInstance().getInternetUrl());
            }
        }

        if (getParentFragment() instanceof MixLoginFragment) {
            // Scoped to the parent fragment, so the login result reaches the same
            // MixLoginViewModel as MixLoginFragment.
            mixLoginViewModel = new ViewModelProvider(getParentFragment()).get(MixLoginViewModel.class);
        }
    }

    @Override
    protected void setDataForViewModels() {
        ((ModuleAppFragmentAuthBinding) mBinding).setClickProxy(new AuthPageClickProxy());
    }

    @Override
    protected ViewDataBinding generateDataBinding(LayoutInflater inflater, ViewGroup container) {
        return ModuleAppFragmentAuthBinding.inflate(inflater, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void afterViewCreated(View view, Bundle savedInstanceState) {
        super.afterViewCreated(view, savedInstanceState);
        mWebView = mBinding.getRoot().findViewById(R.id.sso_webview);
        WebSettings webSettings = mWebView.getSettings();
        // The page gets JavaScript, DOM storage, mixed content, file access and third-party
        // cookies enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView,true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // The suffix is appended with no separator to the WebView's default user agent.
        webSettings.setUserAgentString(mWebView.getSettings().getUserAgentString() + "PC_LESSON_TEACHER");
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAllowFileAccess(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });
        mWebView.setWebViewClient(webViewClient);
        mBinding.getRoot().setOnClickListener(v -> {
            // 空事件，防止点击穿透
        });

        // Loads the URL that initViewModels computed.
        mWebView.loadUrl(url);
    }

    private WebViewClient webViewClient = new FIxedSSLWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//重定向跳转的url
            // Matches the path anywhere in the URL, query included. This relies on both view
            // models having been resolved in initViewModels.
            if (url.contains("/sysmanagement/thirdPartySSO/getUserInfo")) {
                mixLoginViewModel.authLoginFromPage(url);
                view.stopLoading();
                loginHostViewModel.getLoadingDialogShow().setValue(new LoadingDialogBean(true));
                // Returning true keeps the WebView from navigating to the user-info URL itself.
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {//重定向跳转的url
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    };

    public class AuthPageClickProxy extends BaseClickProxy {
        @Override
        public void exitThisPage() {
            super.exitThisPage();
            // The fragment is removed only when nested in MixLoginFragment; otherwise only the
            // base exitThisPage runs.
            if (getParentFragment() instanceof MixLoginFragment) {
                ((MixLoginFragment) getParentFragment()).removeFragment();
            }
        }
    }

}
