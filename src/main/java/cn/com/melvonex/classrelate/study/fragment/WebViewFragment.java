/*
 * Fragment that opens one pushed study file in a WebView. onCreateView reads the
 * PushFilesDTOListBean from the arguments, inflates the layout once, and lets initView configure
 * the WebView and load the address built by getFileUrl. The lifecycle overrides pass resume and
 * pause on to the WebView and destroy it together with the fragment.
 */
package cn.com.melvonex.classrelate.study.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.bean.PushFilesDTOListBean;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;

/**
 * 在网页中打开一个资料文件（网页、视频、音频）。
 * 参数：pushFilesDTOListBean 为要打开的文件；文件地址优先用 fileUrl，没有时用 fullName。
 * 不带主机的相对地址按 SCHOOL_OR_LOCAL_TAG 补上学校平台地址（ENV.backupURL）或当前服务地址（HttpAPI）。
 */
public class WebViewFragment extends BaseFragment {

    /**
     * true：文件在学校平台上；false：文件在当前连接的服务（HttpAPI 的地址）上
     */
    public static final String SCHOOL_OR_LOCAL_TAG = "SCHOOL_OR_LOCAL_TAG";

    /**
     * Kept across view recreation, so the same inflated tree and WebView are returned instead of a
     * fresh page load.
     */
    private View mRootView;
    private WebView webView;
    private PushFilesDTOListBean pushFilesDTOListBean;

    /**
     * 调用者需在参数中放入 "pushFilesDTOListBean"
     */
    public static WebViewFragment newInstance() {
        final Bundle args = new Bundle();
        final WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every onCreateView, even when the view is reused. The arguments must carry this
        // key because getFileUrl reads the bean without a null check.
        pushFilesDTOListBean = (PushFilesDTOListBean) getArguments().getSerializable("pushFilesDTOListBean");
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_class_study_file_webview_fragment, container, false);
            initView(mRootView);
        }
        return mRootView;
    }

    private void initView(View view) {
        webView = view.findViewById(R.id.study_file_web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for web players. Media may start without a tap,
        // so playback can begin as soon as the page loads.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // 页面内的跳转留在本页面中打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(getFileUrl());
    }

    private String getFileUrl() {
        // fileUrl takes priority; fullName is used only when fileUrl is null or empty.
        String url = pushFilesDTOListBean.getFileUrl();
        if (TextUtils.isEmpty(url)) {
            url = pushFilesDTOListBean.getFullName();
        }
        // Null becomes an empty string so the startsWith checks below work; an empty address then
        // resolves to the host followed by "/".
        if (url == null) {
            url = "";
        }
        // Any address not starting with http (which also covers https) or file: counts as
        // relative. For example, with isSchool false, "/res/a.mp4" becomes the HttpAPI address
        // plus "/res/a.mp4", and "res/a.mp4" gets a "/" inserted first.
        if (!url.startsWith("http") && !url.startsWith("file:")) {
            boolean isSchool = getArguments().getBoolean(SCHOOL_OR_LOCAL_TAG, false);
            String host = isSchool ? ENV.backupURL : HttpAPI.getInstance().getInternetUrl();
            url = host + (url.startsWith("/") ? "" : "/") + url;
        }
        return url;
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        // 离开页面时暂停视频、音频的播放
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // webView is null if onCreateView never ran, so destroying the fragment before its view
        // exists skips this call.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
