/*
 * Shows the user's appraisal list as a web page in a WebView and lets that page open a native
 * class report. findViewById sets up the WebView, and init builds the page URL from the API host,
 * the login token, a timestamp and a language header. It then loads the URL and exposes this
 * activity to the page's JavaScript as "AndroidJs". The toolbar title follows the page title, and
 * the back button steps through the WebView history before it closes the activity.
 */
package cn.com.melvonex.personal.ui;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.LanguageServerUtil;
import cn.com.melvonex.common.widget.FIxedSSLWebViewClient;
import cn.com.melvonex.personal.R;

import com.alibaba.android.arouter.launcher.ARouter;

public class MineAppraiseActivity extends BaseActivity {

    private TextView top_tv_title;
    private  ImageView top_im_left;
    private WebView appraise_webview;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_person_mineappraise_activity);
    }

    @Override
    protected void findViewById() {
        top_im_left = findViewById(R.id.top_im_left);
        top_tv_title = findViewById(R.id.top_tv_title);
        appraise_webview = findViewById(R.id.appraise_webview);
        WebSettings webSetting = appraise_webview.getSettings();
        // JavaScript must be on for the page's own script and for the AndroidJs bridge registered
        // in init to work.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        webSetting.setAllowFileAccess(true);//可以读取文件系统
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
    }

    @Override
    protected void setListener() {
        top_im_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first steps through pages visited inside the WebView; only when there is no
                // history left does it finish the activity.
                if (appraise_webview.canGoBack()) {
                    appraise_webview.goBack();
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    protected void init() {
        appraise_webview.setWebViewClient(new FIxedSSLWebViewClient());
        // nocache carries the current time in milliseconds, so each load gets a distinct URL.
        // Because the path is hash-based, everything after "#" is read by the page script and is
        // not sent in the HTTP request.
        String appraiseUrl = ENV.backupURL + "/app_h5/#/commentList?agent=android" +
                "&apiHost="+ENV.backupURL+
                "&token=" + AccountUtils.getInstance().getLoginToken() +
                "&nocache=" + System.currentTimeMillis() +
                "&language=" + LanguageServerUtil.generateLanguageHeader();
        appraise_webview.loadUrl(appraiseUrl);
        // After this call, page script can reach the methods of this activity that are marked
        // @JavascriptInterface, such as toReport.
        appraise_webview.addJavascriptInterface(this, "AndroidJs");
        appraise_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title the page reports replaces the toolbar text, so the title changes as
                // the user moves between pages.
                top_tv_title.setText(title);
            }
        });

    }

    @JavascriptInterface
    public void toReport(String courseListId, String courseName, String teacherName){
        // Called from page script, and such calls run on a WebView thread rather than the main
        // thread. It opens the class report route, passing the course list id under the key "id"
        // along with the teacher and course names.
        ARouter.getInstance().build("/class/classreport/ClassReportActivity")
                .withString("id", courseListId)
                .withString("teacherName", teacherName)
                .withString("courseName", courseName)
                .navigation();
    }
}
