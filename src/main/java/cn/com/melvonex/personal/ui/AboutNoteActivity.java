/*
 * Hosts the H5 note pages in a WebView, showing the note list or a course's note editor depending
 * on the NOTE_TYPE_TAG extra. The page calls back through the AndroidJs bridge. wakeMedia opens
 * the camera or the image grid, and onActivityResult gathers the chosen images into selImageList
 * for uploadFileLogic, which posts the uploaded file data back to the page. Back taps walk the web
 * history first; once there is none, the page is sent window.confirmGoback and the activity
 * leaves.
 */
package cn.com.melvonex.personal.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.glide.ImagePickerGlideImageLoader;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.common.util.LanguageServerUtil;
import cn.com.melvonex.common.widget.FIxedSSLWebViewClient;
import cn.com.melvonex.personal.R;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/personal/MyNoteActivity")
public class AboutNoteActivity extends BaseTitleActivity {
    private WebView mineNoteWebView;
    private ImagePicker imagePicker;
    // 选中的图片集合
    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    /**
     * Default selection limit applied in initImagePicker; wakeMedia later overrides it on the
     * shared ImagePicker with the count the page still allows.
     */
    private int maxImgCount = 4;
    /**
     * Intent extra holding TYPE_MY_NOTE or TYPE_EDIT_NOTE; init falls back to TYPE_MY_NOTE when it
     * is absent.
     */
    public static final String NOTE_TYPE_TAG="NOTE_TYPE_TAG";
    public static final int TYPE_MY_NOTE=0;//我的笔记
    public static final int TYPE_EDIT_NOTE=1;//编辑笔记
    private int noteType;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @Override
    public String updateTitle() {
        // Left empty here; the WebView clients below replace the title bar text with the page
        // title.
        return "";
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_person_mine_note);
    }

    @Override
    protected void findViewById() {
        mineNoteWebView=findViewById(R.id.note_webview);
        // Needed for the H5 page, the evaluateJavascript calls and the AndroidJs bridge.
        mineNoteWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void init() {
        Intent intent=getIntent();

        noteType =intent.getIntExtra(NOTE_TYPE_TAG, TYPE_MY_NOTE);
        mineNoteWebView.loadUrl(buildURL());
        mineNoteWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleTextView.setText(title);
            }
        });
        // The title is also refreshed when the page finishes and on every resource load, not only
        // when a title is received.
        mineNoteWebView.setWebViewClient(new FIxedSSLWebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                titleTextView.setText(view.getTitle());
            }
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                titleTextView.setText(view.getTitle());
            }
        });
        // Exposes this activity to the page as window.AndroidJs; only the methods marked
        // @JavascriptInterface, wakeMedia and gobackPage, are reachable from script.
        mineNoteWebView.addJavascriptInterface(this, "AndroidJs");
        initImagePicker();
        // Without web history, the page is told through window.confirmGoback and the activity
        // finishes right after, without waiting for the page's answer.
        backImageview.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(mineNoteWebView!=null&&mineNoteWebView.canGoBack()){
                    //返回键退回
                    mineNoteWebView.goBack();
                }else{
                    mineNoteWebView.evaluateJavascript("window.confirmGoback()", null);
                    finish();
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    /**
     * Both pages live under ENV.backupURL and receive the API host, the login token, the language
     * header and a nocache timestamp that differs on every call. The editor page also gets the
     * parent course list ID from the class extend info, plus pageFrom=lesson.
     */
    private String buildURL(){
        String url="";
        if(noteType== TYPE_EDIT_NOTE){
            url=ENV.backupURL + "/app_h5/#/noteEdit?courseListId=" + AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID() + "&pageFrom=lesson&agent=android" + "&apiHost=" + ENV.backupURL + "&token=" + AccountUtils.getInstance().getLoginToken() + "&nocache=" + System.currentTimeMillis() +"&language="+ LanguageServerUtil.generateLanguageHeader();
        }else{
            url=ENV.backupURL + "/app_h5/#/noteList?agent=android" + "&apiHost=" + ENV.backupURL+ "&token=" + AccountUtils.getInstance().getLoginToken() + "&nocache=" + System.currentTimeMillis() + "&language="+LanguageServerUtil.generateLanguageHeader();
        }
        return url;
    }

    private void initImagePicker() {
        // Configures the shared ImagePicker singleton, so these settings stay in force for later
        // users of it until changed.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);        //不裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code first: items from the grid, items returned from preview, or
        // RESULT_OK from the camera. Each branch replaces selImageList, so only the latest batch
        // is uploaded.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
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
        }else if(resultCode==RESULT_OK&&requestCode== ImagePicker.REQUEST_CODE_TAKE){
            //拍摄的图片添加到集合
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            // Builds an ImageItem from the captured file, with the size in bytes taken from
            // File.length.
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imageItem.name = imagePicker.getTakeImageFile().getName();
            imageItem.size = imagePicker.getTakeImageFile().length();
            selImageList.clear();
            selImageList.add(imageItem);
            uploadFileLogic();
        }
    }

    private void uploadFileLogic(){
        // The loading dialog is dismissed by onSuccess on the UI thread when files came back, or
        // by onError.
        showLoadingDialog();
        PlatformUpload.getInstance().uploadImageByPicker(selImageList,new PlatformUploadCallback() {
            @Override
            public void onSuccess(final List<PlatformFileBean> dataList) {
                if(!dataList.isEmpty()){
                    // WebView calls must run on the UI thread, so the result is posted there
                    // before the page is touched.
                    AboutNoteActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // Passes the uploaded files as a JSON array literal, e.g.
                            // window.postFileToH5([{...},{...}]).
                            mineNoteWebView.evaluateJavascript("window.postFileToH5" + "(" + GsonUtils.toJson(dataList) + ")",null);
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is handled. Returning true consumes it while web history
        // exists; otherwise the page is notified and the event goes on to the default handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(mineNoteWebView!=null&&mineNoteWebView.canGoBack()){
                //返回键退回
                mineNoteWebView.goBack();
                return true;
            }else{
                mineNoteWebView.evaluateJavascript("window.confirmGoback()", null);
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called from page script on a WebView thread, not the UI thread. A leftFileNum of zero or
     * less does nothing. mediaType 2 opens the camera, whose result arrives as REQUEST_CODE_TAKE;
     * any other value opens the grid limited to leftFileNum, e.g. 3 allows at most three more
     * images.
     */
    @JavascriptInterface
    public void wakeMedia(int mediaType,int leftFileNum){
        if(leftFileNum<=0)return;
        if(mediaType==2){
            imagePicker.takePicture(this,ImagePicker.REQUEST_CODE_TAKE);
        }else{
            ImagePicker.getInstance().setSelectLimit(leftFileNum);
            Intent intent1 = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent1, REQUEST_CODE_SELECT);
        }
    }

    @JavascriptInterface
    public void gobackPage(){
        // Only the editor closes the activity here; in note list mode the call is ignored.
        if(noteType==TYPE_EDIT_NOTE){
            finish();
        }
    }

}
