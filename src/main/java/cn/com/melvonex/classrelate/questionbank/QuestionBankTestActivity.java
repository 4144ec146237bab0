/*
 * Runs a question-bank test as an H5 page inside a WebView and bridges that page to native
 * features. initH5Args builds the page URL from test_id, state and courseID, so loadViewLayout
 * must fill those fields before findViewById triggers the load. Once the page finishes loading,
 * countdown settings are pushed into it through postCountTimeToH5 or requested over the socket,
 * and later countdown updates from the base class take the same route. The page calls back through
 * the AndroidJs bridge for two things: to open the camera or gallery, whose results are uploaded
 * and returned through postFileToH5, or to report a submission, which notifies the socket and the
 * question list and then closes the screen.
 */
package cn.com.melvonex.classrelate.questionbank;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.screenshotquestions.ScreenShotQuestionBaseActivity;
import cn.com.melvonex.common.bean.BankQuestionEventBean;
import cn.com.melvonex.common.bean.ScreenShotTime;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.glide.ImagePickerGlideImageLoader;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.common.util.LanguageServerUtil;
import cn.com.melvonex.common.util.NetUtils;
import cn.com.melvonex.common.widget.FixedWebViewClient;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.PacketWithID;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Opened through ARouter at this path; the extras read are test_id, state, bankQuestionEventBean
 * and courseID.
 */
@Route(path = "/class/questionbank/QuestionBankTestActivity")
public class QuestionBankTestActivity extends ScreenShotQuestionBaseActivity {

    private ImageView top_im_left;
    private TextView top_tv_title;

    private WebView webview;

    private String test_id;

    /**
     * Holds the images from the latest pick or photo; it is cleared and refilled before each
     * upload.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private ImagePicker imagePicker;
    /**
     * The default gallery limit set in initImagePicker; wakeMedia replaces it with the page's
     * fileNum.
     */
    private int maxImgCount = 4;

    /**
     * Defaults to 1 when the intent has no state extra and is passed to the page unchanged.
     */
    private int state = 1;

    private BankQuestionEventBean bankQuestionEventBean;

    private String courseID;

    /**
     * Returns an empty string when class info is missing or its group is null or empty, so the
     * URL's groupTeamId is then blank.
     */
    private String getTeamID() {
        if (AccountUtils.getInstance().getClassExtendInfo() == null) {
            return "";
        }
        if (TextUtils.isEmpty(AccountUtils.getInstance().getClassExtendInfo().getCourseListGroup())) {
            return "";
        }
        return AccountUtils.getInstance().getClassExtendInfo().getCourseListGroup();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_questionbank_activity);
        // When a bankQuestionEventBean extra is present, its test id replaces the test_id extra.
        test_id = getIntent().getStringExtra("test_id");
        state = getIntent().getIntExtra("state", 1);
        bankQuestionEventBean = (BankQuestionEventBean) getIntent().getSerializableExtra("bankQuestionEventBean");
        if (bankQuestionEventBean != null) {
            test_id = bankQuestionEventBean.getTest_id();
        }
        // If neither the extra nor the class info supplies a course ID, courseID stays null.
        courseID = getIntent().getStringExtra("courseID");
        if (TextUtils.isEmpty(courseID)) {
            if (AccountUtils.getInstance().getClassExtendInfo() != null) {
                courseID = AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID();
            }
        }
    }

    @Override
    protected void findViewById() {
        top_im_left = findViewById(R.id.top_im_left);
        top_tv_title = findViewById(R.id.top_tv_title);
        webview = findViewById(R.id.webview);
        // initWebview uses top_tv_title and webview, so it must run after both are bound.
        initWebview();
    }

    @Override
    protected void finishAnswerQuestion() {
        finish();
    }

    @Override
    protected void finishAndJumpToMainNoRefresh() {
        finish();
    }

    @Override
    protected void finishAndJumpToMain() {
        // The base class behaviour runs first, and then this screen closes.
        super.finishAndJumpToMain();
        finish();
    }

    @Override
    protected void updateTimeTask(ScreenShotTime screenShotTime) {
        // Type 1 also shows a countdown toast, and every update is forwarded to the page; for
        // example, type 1 with time 60 evaluates window.postCountTimeToH5(1,60).
        if (screenShotTime.getQues_count_type() == 1) {
            ToastUtils.showShort(R.string.teacher_start_count_down);
        }
        String result = "window.postCountTimeToH5(" + screenShotTime.getQues_count_type() + "," + screenShotTime.getQues_count_time() + ")";
        webview.evaluateJavascript(result, null);
    }

    @Override
    protected void submitMyAnswerToService() {

    }

    @Override
    protected void setListener() {
        top_im_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the page history when possible; otherwise it calls the page's
                // confirmGoback, asks the question list to refresh and closes.
                if (null != webview && webview.canGoBack()) {
                    webview.goBack();
                } else {
                    webview.evaluateJavascript("window.confirmGoback()", null);
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
                    QuestionBankTestActivity.this.finish();
                }
            }
        });
    }

    protected void initWebview() {

        top_tv_title.setText(getResources().getString(R.string.questionbank_test));

        initView();
        initImagePicker();
    }

    private void initView() {

//     设置与Js交互的权限
        WebSettings settings = webview.getSettings();
        // The page and the AndroidJs bridge both depend on JavaScript.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Together with the nocache timestamp in the URL, this makes every load fetch fresh
        // content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
//         设置不可以访问文件
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        //设置不支持使用文件协议的URL加载所有URL
        settings.setAllowUniversalAccessFromFileURLs(false);

        initH5Args();

    }

    private void initH5Args() {
        // The login token, course, test, state, group and language all travel as query parameters
        // after the hash route. The current time in nocache makes each URL unique.
        String url = ENV.backupURL + "/app_h5/#/practise?" +
                "agent=android" +
                "&apiHost=" + ENV.backupURL +
                "&token=" + AccountUtils.getInstance().getLoginToken() +
                "&courseListId=" + courseID +
                "&testId=" + test_id +
                "&state=" + state +
                "&groupTeamId=" + getTeamID() +
                "&nocache=" + System.currentTimeMillis() +
                "&language=" + LanguageServerUtil.generateLanguageHeader();
        webview.loadUrl(url);
        // Page script can reach this activity's @JavascriptInterface methods as window.AndroidJs.
        webview.addJavascriptInterface(this, "AndroidJs");
        // The countdown is sent from the page-finished callback, so it reaches the page only after
        // its script has loaded.
        webview.setWebViewClient(new FixedWebViewClient() {

            @Override
            public void onFixedPageFinished(WebView webView, String s) {
                //改造此方法成为页面loadFinish
                setScreenshotTime();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The error view appears only for the main page while the network is up, where a
                // failure is read as the server being too old. When offline, the page is left as it is.
                if (request.isForMainFrame() && NetUtils.isNetConnected(QuestionBankTestActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            top_tv_title.setText(getResources().getString(R.string.questionbank_test));
                            // The title is reset and the page is hidden, leaving only the title
                            // bar and a long toast.
                            webview.setVisibility(View.INVISIBLE);
                            ToastUtils.showLong(getString(R.string.service_too_old));

                        }
                    });
                }

            }


        });
    }

    private void setScreenshotTime() {
        // A value of -1 in either field means the event carries no countdown. For example, type 1
        // with time 300 evaluates window.postCountTimeToH5(1,300).
        if (bankQuestionEventBean != null && bankQuestionEventBean.getQues_count_time() != -1 && bankQuestionEventBean.getQues_count_type() != -1) {
            ScreenShotTime screenShotTime = new ScreenShotTime();
            screenShotTime.setQues_count_type(bankQuestionEventBean.getQues_count_type());
            screenShotTime.setQues_count_time(bankQuestionEventBean.getQues_count_time());
            String result = "window.postCountTimeToH5(" + screenShotTime.getQues_count_type() + "," + screenShotTime.getQues_count_time() + ")";
            webview.evaluateJavascript(result, null);
        } else {
            // no countdown from the event; ask the teacher side for it
            PacketWithID packetWithID = new PacketWithID();
            packetWithID.setKey(RulesConfig.SYC_COUNT_TIME);
            SocketClient.getInstance().sendPacket(packetWithID);
        }
    }

    /**
     * Called from page script, which runs off the UI thread. A non-positive fileNum is ignored.
     * Type 2 opens the camera (request code REQUEST_CODE_TAKE); any other type opens the gallery.
     */
    @JavascriptInterface
    public void wakeMedia(int type, int fileNum) {
        if (fileNum <= 0) {
            return;
        }
        if (type == 2) {
            // The photo returns through ImagePicker.REQUEST_CODE_TAKE, which the last branch of
            // onActivityResult handles.
            imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
        } else {
            // This changes the shared picker's limit to fileNum, and no shown code restores
            // maxImgCount afterwards.
            ImagePicker.getInstance().setSelectLimit(fileNum);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);

        }
    }


    /**
     * Sends packet PC_QUESTIONBANK_ANSERED, asks the question list to refresh, and closes the screen.
     */
    @JavascriptInterface
    public void submitSuccess() {
        PacketWithID packetWithID = new PacketWithID();
        packetWithID.setKey(RulesConfig.PC_QUESTIONBANK_ANSERED);
        SocketClient.getInstance().sendPacket(packetWithID);
        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
        finish();
    }


    //初始化图片选择器
    private void initImagePicker() {
        // The same object that wakeMedia reaches through ImagePicker.getInstance(), so these
        // settings and wakeMedia's limit act on one picker.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //显示拍照按钮
        imagePicker.setMultiMode(true);//是否多选
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
        imagePicker.setFocusWidth(800);//裁剪宽
        imagePicker.setFocusHeight(800);//裁剪高
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three results lead to an upload: items from the grid, items from preview, and a taken
        // photo. Each result replaces the contents of selImageList.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                uploadFileLogic();
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                uploadFileLogic();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            // The photo is added to the gallery, and its path, name and byte size are copied into
            // a single ImageItem.
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            ImageItem item = new ImageItem();
            item.path = imagePicker.getTakeImageFile().getAbsolutePath();
            item.name = imagePicker.getTakeImageFile().getName();
            item.size = imagePicker.getTakeImageFile().length();
            selImageList.clear();
            selImageList.add(item);
            uploadFileLogic();
        }
    }

    private void uploadFileLogic() {
        showLoadingDialog();
        PlatformUpload.getInstance().uploadImageByPicker(selImageList, new PlatformUploadCallback() {
            @Override
            public void onSuccess(List<PlatformFileBean> dataList) {
                // An empty result sends nothing to the page.
                if (!dataList.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // WebView calls must run on the UI thread. The uploaded file beans are
                            // serialized to JSON and become the argument of postFileToH5.
                            webview.evaluateJavascript("window.postFileToH5(" + GsonUtils.toJson(dataList) + ")", null);
                        }
                    });

                }
            }

            @Override
            public void onError(Exception error) {
                // On failure the dialog closes and nothing is sent to the page.
                super.onError(error);
                dismissLoadingDialog();
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is handled here. It is consumed when the page can go
        // back; otherwise confirmGoback runs and the event continues on, where onKeyDown closes
        // the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
                return true;
            } else {
                webview.evaluateJavascript("window.confirmGoback()", null);
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before closing, the question list is told to refresh, the same as with the title-bar
            // back button.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
