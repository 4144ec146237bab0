/*
 * Shows the user agreement and privacy policy as a bundled HTML page in a WebView. The page is
 * picked from the saved language setting. Back presses and the title bar's back action share one
 * rule, backToLast: step back through the page history, but close the screen when there is no
 * history. When the previous page is the starting policy page, backToLast does not step back and
 * leaves the press to the default handling.
 */
package cn.com.melvonex.personal.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.widget.FIxedSSLWebViewClient;
import cn.com.melvonex.personal.R;

import com.dratavo.local.util.LocaleSPUtil;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/personal/UserMustKnowActivity")
public class UserMustKnowActivity extends BaseTitleActivity{

    public static String URL = "file:///android_asset/phonePrivacy.html";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A value of 1 selects the English asset and 2 the traditional asset; any other value
        // falls back to the default asset. Because URL is static, the choice is shared with every
        // instance.
        int langType = LocaleSPUtil.getInstance(mContext).getSelectLanguage();
        if (langType  == 1) {
            URL = "file:///android_asset/en/phonePrivacy.html";
        }else if (langType == 2) {
            URL = "file:///android_asset/traditional/phonePrivacy.html";
        }else{
            URL = "file:///android_asset/phonePrivacy.html";
        }


        super.onCreate(savedInstanceState);

    }

    @Override
    public String updateTitle() {
        return getString(R.string.User_Agreement_and_Privacy_Policy_Policy1);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_person_activity_user_must_know);
    }

    @Override
    protected void findViewById() {
        // Links open inside this WebView. The settings below fit the page to the screen width,
        // turn on JavaScript and DOM storage, hide zoom controls, and fix the text scale at 100%.
        // The page load starts only after all of this is set up.
        webView = (WebView) findViewById(R.id.webView);
        //覆写WebViewClient的shouldOverrideUrlLoading方法，请求的url显示在当前的webView，不会跳转到系统自带到游览器
        webView.setWebViewClient(new FIxedSSLWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

        });
        WebSettings webSettings = webView.getSettings();
        //设置加载进来的页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setLoadsImagesAutomatically(true);
        requestWebUrl();
    }


    /**
     * 使用webView加载url
     */
    private void requestWebUrl() {
        webView.loadUrl(URL);
    }

    //接管按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only when backToLast handles it; every other key,
        // and any back press it declines, goes to the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && backToLast()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回上个页面
     */
    private boolean backToLast() {
        // With history [policy, a, b] at index 2, the previous entry is a, which differs from URL,
        // so the view goes back. With history [policy, a] at index 1, the previous entry equals
        // URL, so the method returns false. With no history at all, the screen closes.
        if (webView.canGoBack()) {

            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList.getCurrentIndex() > 0) {
                String url = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl();

                if (!url.equals(URL)) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                    return true;
                }
            }
            return false;
        } else {

            finish();
            return true;
        }
    }

    @Override
    protected void popupActivity() {
        // A false result means the previous page is the policy start page, so the screen closes
        // rather than stepping back to it.
        if (!backToLast()) {
            finish();
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListener() {

    }
}
