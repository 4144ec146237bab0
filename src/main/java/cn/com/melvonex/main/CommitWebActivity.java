/*
 * Shows a web comment page for the current course in a WebView, with a back button and a header
 * title that follows the page's title. `findViewById` finds the views and sets up the WebView.
 * `init` then gives it a client, loads the built URL, and registers this activity as a JavaScript
 * bridge, so `init` needs the views that `findViewById` assigned. The page leaves this screen
 * either through the back button or by calling `toReport` or `toReportList`, which open a report
 * screen and finish this one.
 */
package cn.com.melvonex.main;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.melvonex.classrelate.classreport.ClassReportActivity;
import cn.com.melvonex.classrelate.classreport.MyClassReportActivity;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.LanguageServerUtil;
import cn.com.melvonex.common.widget.FIxedSSLWebViewClient;

public class CommitWebActivity extends BaseActivity{

    private WebView commit_webview;
    private ImageView top_im_left;
    private TextView top_tv_title;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_main_commitweb_activity);
    }

    @Override
    protected void findViewById() {
        top_im_left = (ImageView)findViewById(R.id.top_im_left);
        top_tv_title = (TextView)findViewById(R.id.top_tv_title);
        commit_webview = (WebView) findViewById(R.id.commit_webview);
        // Wide viewport plus overview mode make the page fit the screen width. `LOAD_NO_CACHE`
        // makes every visit fetch the page from the server instead of reusing a stored copy.
        WebSettings bookSettings = commit_webview.getSettings();
        bookSettings.setJavaScriptEnabled(true);
        bookSettings.setUseWideViewPort(true);
        bookSettings.setLoadWithOverviewMode(true);
        bookSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        bookSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        bookSettings.setAllowFileAccess(true);
        bookSettings.setAllowUniversalAccessFromFileURLs(true);
    }

    @Override
    protected void setListener() {
        top_im_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back steps through the page's own history first. Only when there is no history
                // left does it open the report list and finish, so this screen does not stay on
                // the back stack.
                if(commit_webview.canGoBack()){
                    commit_webview.goBack();
                }else{
                    Intent intent=new Intent(CommitWebActivity.this,MyClassReportActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void init() {
        // The client is set before `loadUrl` so that the first load already goes through it.
        commit_webview.setWebViewClient(new FIxedSSLWebViewClient());
        StringBuilder url = new StringBuilder();
        url.append(ENV.backupURL);
        url.append("/app_h5/#/comment");
        url.append("?courseListId=");
        url.append(AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID());
        url.append("&pageFrom=");
        url.append("lesson");
        url.append("&agent=");
        url.append("android");
        url.append("&apiHost=");
        url.append(ENV.backupURL);
        url.append("&token=");
        url.append(AccountUtils.getInstance().getLoginToken());
        url.append("&nocache=");
        url.append(System.currentTimeMillis());
        url.append("&language=");
        url.append(LanguageServerUtil.generateLanguageHeader());
        commit_webview.loadUrl(url.toString());
        // Exposes this activity to page scripts as `AndroidJs`. Only the methods marked
        // `@JavascriptInterface` (`toReport`, `toReportList`) can be called from there.
        commit_webview.addJavascriptInterface(this, "AndroidJs");
        commit_webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header text is replaced each time the page reports a title.
                top_tv_title.setText(title);
            }
        });
    }

    /**
     * Called by the page with the lesson to show. It passes the id, teacher and course name as
     * extras to the report screen, then closes this one.
     */
    @JavascriptInterface
    public void toReport(String courseListId, String courseName, String teacherName){
        Intent it=new Intent(new Intent(this,ClassReportActivity.class));
        it.putExtra("id",courseListId);
        it.putExtra("teacherName",teacherName);
        it.putExtra("courseName",courseName);
        startActivity(it);
        finish();
    }

    @JavascriptInterface
    public void toReportList(){
        Intent intent=new Intent(this,MyClassReportActivity.class);
        startActivity(intent);
        finish();
    }

}
