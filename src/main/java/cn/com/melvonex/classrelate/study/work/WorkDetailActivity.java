/*
 * Hosts a homework page in a WebView and bridges it to native pickers, uploads and previews. On
 * creation it reads the WorkBean extra and picks a route from the submit status: the editable "do"
 * route or the read-only "view" route. It also registers itself as the AndroidJs interface. The
 * page calls back through the annotated methods to open the album, camera or video picker, or to
 * preview files. Picked media is uploaded, and the resulting file list is pushed back into the
 * page as JSON through appPostFileH5. Native buttons and the back key forward to page functions
 * only after onPageFinished has set isLoadFinished, so that flag gates every call into the page
 * except jumpToInfoH5.
 */
package cn.com.melvonex.classrelate.study.work;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.OpenReMarkVideoWebViewHolderActivity;
import cn.com.melvonex.classrelate.study.bean.HandoutDTOListBean;
import cn.com.melvonex.classrelate.study.imgpreview.PreviewActivity;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;
import cn.com.melvonex.common.bean.WorkBean;
import cn.com.melvonex.common.bean.WorkToJSFileBean;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.glide.ImagePickerGlideImageLoader;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.BrandUtils;
import cn.com.melvonex.common.util.FileOpenUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.common.util.LanguageServerUtil;
import cn.com.melvonex.common.util.ProcessUriUtils;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkDetailActivity extends BaseActivity {

    WebView webView;
    private View submitAgainView;
    private View saveTempView;
    private View submitView;
    private View submitLayout;
    private View backView;
    private View bottomWholeLayout;
    private View showWorkNeed;
    /**
     * Task read from the SHARE_DATA_KEY extra; it is also saved under SAVE_STATE_KEY so a restored
     * instance can recover it.
     */
    private WorkBean workBean;
    /**
     * True once the submit status is 4 or more; it is sent only on the view route, as isScore.
     */
    private boolean isReadByTeacher;
    /**
     * Set by onPageFinished and never cleared; until then, saves, submits and file results meant
     * for the page are dropped, and back simply finishes.
     */
    private boolean isLoadFinished;
    /**
     * True while the do route is loaded, false after the view route is loaded.
     */
    private boolean isEditPage;

    // 富文本只能选择一张
    public static final int RICH_TEXT_SELECT_NUMBER = 1;
    // 最多只能从相册中选择 4个文件
    public static final int EXTRA_FILE_NUMBER = 4;

    /**
     * Request codes that onActivityResult uses to tell a single rich-text image pick from an
     * attachment album pick.
     */
    public static final int REQUEST_CODE_SELECT_ALBUM_TO_RICH = 1027;
    public static final int REQUEST_CODE_SELECT_ALBUM = 100;
    public static final String SAVE_STATE_KEY = "WorkDetailActivity_SAVE_STATE_KEY";
    public static final int CALL_BY_EXTRA_FILE = 2;
    public static final int CALL_BY_RICH_TEXT = 1;

    /**
     * True when the file is strictly smaller than size megabytes; for size 100 the bound is
     * 100*1024*1024 = 104857600 bytes, so a file of exactly that length fails.
     */
    private boolean assertSizeLegal(File file, int size) {
        return (size * 1024 * 1024) > FileUtils.getLength(file);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_work_detail_activity);
    }

    @Override
    protected void findViewById() {
        webView = findViewById(R.id.work_webview);
        submitLayout = findViewById(R.id.submit_layout);
        submitAgainView = findViewById(R.id.submit_again_text_view);
        saveTempView = findViewById(R.id.save_temp_text_view);
        submitView = findViewById(R.id.submit_text_view);
        backView = findViewById(R.id.top_im_left);
        bottomWholeLayout = findViewById(R.id.bottom_layout);
        showWorkNeed = findViewById(R.id.watch_work_need);

        // The status checks below dereference workBean at once, so the extra must be present when
        // the activity starts.
        workBean = (WorkBean) (getIntent().getSerializableExtra("SHARE_DATA_KEY"));
        // Must run before assertBottomShow, because the view URL built inside it reads
        // isReadByTeacher.
        assertReadByTeacher(workBean.getSubmitStatus());
        initWebView();
        assertBottomShow(workBean.getSubmitStatus(), (workBean.getIsOvertime() == 0));
    }

    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoadFinished = true;
            }
        });
        // Exposes this activity's JavascriptInterface methods to page scripts as window.AndroidJs;
        // those calls arrive off the UI thread, which is why passFileToHtml hops back onto it.
        webView.addJavascriptInterface(this, "AndroidJs");
    }

    private void assertReadByTeacher(int submitStatus) {
        if (submitStatus >= 4)
            isReadByTeacher = true;
        else
            isReadByTeacher = false;
    }

    /**
     * isOverTime is true when getIsOvertime() returns 0. Status 2 with that flag, or status 3 or
     * 4, loads the view route. Status 2 without the flag, and every other status such as 0, 1 or
     * 5, loads the do route, since showSubmitAgainView and showSubmitView both end in loadDoUrl.
     */
    private void assertBottomShow(int status, boolean isOverTime) {
        // 状态为2且 isOverTime 时，只显示查看页面。
        if (status == 2 && isOverTime) {
            showNothingView();
        } else if (status == 3 || status == 4) {
            showNothingView();
        } else if (status == 2) {
            showSubmitAgainView();
        } else {
            showSubmitView();
        }
    }


    private void showSubmitAgainView() {

        loadDoUrl();
    }

    private void loadDoUrl() {
        isEditPage = true;
        // After the hash route the page receives the API host, login token, a nocache timestamp
        // that makes each URL unique, the language header and the task id as query parameters.
        String url = ENV.backupURL + "/app_h5/#/homework/do?agent=android&apiHost=" + ENV.backupURL + "&token="
                        + AccountUtils.getInstance().getLoginToken() + "&nocache=" + System.currentTimeMillis()
                        + "&language=" + LanguageServerUtil.generateLanguageHeader() + "&id=" + workBean.getHomeworkTaskId();

        webView.loadUrl(url);
    }

    private void loadViewUrl() {
        isEditPage = false;

        // Same parameters as the do route, plus isScore carrying isReadByTeacher as true or false.
        String url = ENV.backupURL + "/app_h5/#/homework/view?agent=android&apiHost=" + ENV.backupURL + "&token="
                        + AccountUtils.getInstance().getLoginToken() + "&nocache=" + System.currentTimeMillis()
                        + "&language=" + LanguageServerUtil.generateLanguageHeader() + "&id=" + workBean.getHomeworkTaskId()
                        + "&isScore=" + isReadByTeacher;

        webView.loadUrl(url);
    }

    private void showNothingView() {

        loadViewUrl();
    }

    private void showSubmitView() {
        loadDoUrl();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the task in the saved state so onRestoreInstanceState can put it back if the field
        // is empty.
        if (workBean != null) {
            outState.putSerializable(SAVE_STATE_KEY, workBean);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Fills workBean only while it is still null, so a value already read from the intent is
        // kept.
        if (workBean == null) {
            workBean = (WorkBean) savedInstanceState.get(SAVE_STATE_KEY);
        }
    }

    @Override
    protected void setListener() {
        // Each of these buttons only forwards to a page function through evaluateJavascript; the
        // page itself performs the save or submission.
        saveTempView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                saveTemp();
            }
        });
        submitAgainView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                submitAgain();
            }
        });
        submitView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                submit();
            }
        });

        // The toolbar back icon takes the same path as the hardware key, but tells the page 1
        // instead of 2.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitByButtonLogic();
            }
        });
    }

    private void selectVideo() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .onGranted(permissions -> {
                    Intent intent;
                    if (BrandUtils.isAboutOPPO()) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("video/*");
                    } else {
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                    }

                    startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
                })
                .onDenied(permissions -> {

                }).start();
    }

    @Override
    protected void init() {

        initImagePicker();
        showWorkNeed.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Not gated on isLoadFinished; the button hides itself here and is shown again by
                // either back path.
                webView.evaluateJavascript("window.jumpToInfoH5()", null);
                showWorkNeed.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Sets up the shared ImagePicker singleton for multi-select without a camera tile or cropping,
     * with an initial limit of EXTRA_FILE_NUMBER that wakeMedia overwrites before each album
     * launch.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(EXTRA_FILE_NUMBER);    //选中图片的数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports selections with RESULT_CODE_ITEMS rather than RESULT_OK, so this
        // branch is keyed on that code and then split by request code into rich-text or attachment
        // uploads.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT_ALBUM) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                uploadPicture(images, false);
            }

            if (data != null && requestCode == REQUEST_CODE_SELECT_ALBUM_TO_RICH) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                uploadPicture(images, true);
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            //发送广播通知图片增加了
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            // A camera shot is wrapped in one ImageItem built from the picker's take file and
            // uploaded as an attachment, never as a rich-text image.
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imageItem.name = imagePicker.getTakeImageFile().getName();
            imageItem.size = imagePicker.getTakeImageFile().length();

            uploadPicture(Arrays.asList(imageItem), false);
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_VIDEO) {
            if (null != data) {
                final Uri uri = data.getData();

                if (null != uri) {
                    // A one-element array lets the worker thread and the UI runnable share the
                    // resolved file from inside anonymous classes.
                    final File[] file = new File[1];
                    showLoadingDialog();
                    new Thread(){
                        @Override
                        public void run() {
                            // Resolving the Uri to a File runs off the UI thread; a null result
                            // only closes the loading dialog, and nothing is uploaded.
                            file[0] = ProcessUriUtils.getFileFromUri(uri);
                            if (null == file[0]) {
                                dismissLoadingDialog();
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The size check and upload run back on the UI thread. A 150
                                    // MB video fails the 100 MB limit, so the resolved file is
                                    // deleted and an error dialog with the limit in its title is
                                    // shown.
                                    if (assertSizeLegal(file[0], MAX_VIDEO_SIZE_MB)) {
                                        uploadFile(file[0]);
                                    } else {
                                        // 删除已获取的文件
                                        FileUtils.delete(file[0]);
                                        dismissLoadingDialog();

                                        CommonDialogBuilder builder = (CommonDialogBuilder) new CommonDialogBuilder(WorkDetailActivity.this)
                                                .setTopIcon(DialogSetting.ICONERROR)
                                                .setTitleText(getString(R.string.video_max_size_more_than) + MAX_VIDEO_SIZE_MB + "M")
                                                .setContentText(getString(R.string.plese_select_again))
                                                .setBoldTitle(true)
                                                .setDialogButtonNumberType(DialogSetting.ONEBUTTONTYPE)
                                                .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
                                                .setListener((OneClickListener) view -> {
                                                    // just do nothing
                                                })
                                                .setCenterButtonText(getString(R.string.i_see_str));

                                        builder.build().show();
                                    }
                                }
                            });
                        }
                    }.start();
                }
            }
        }
    }

    public static final int MAX_VIDEO_SIZE_MB = 100;
    // 媒体类型,相册，拍照，视频
    public static final int MEDIA_TYPE_ALBUM = 1;
    public static final int MEDIA_TYPE_CAMERA = 2;
    public static final int MEDIA_TYPE_VIDEO = 3;

    /**
     * Total attachment count allowed; wakeMedia subtracts the page's current count from it.
     */
    public static final int MAX_EXTRA_NUM = 10;

    /**
     * Request code matched in onActivityResult for the video picker result.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 9658;
    private ImagePicker imagePicker;

    /**
     * target 1 opens the album for a single rich-text image. target 2 opens the album, camera or
     * video picker by mediaType, with fileNum as the number of attachments already present. For
     * example, fileNum 8 gives allowLen 2 and a limit of 2; fileNum 3 gives 7, capped to 4;
     * fileNum 10 or more shows a toast and returns. Other target or mediaType values do nothing.
     */
    @JavascriptInterface
    public void wakeMedia(int target, int mediaType, int fileNum) {
        // 1:富文本插入图片 2:附件上传

        int target_rich = CALL_BY_RICH_TEXT;
        int target_extra_file = CALL_BY_EXTRA_FILE;

        Intent intent = new Intent(WorkDetailActivity.this, ImageGridActivity.class);
        if (target == target_rich) {
            // 调起相册(富文本)
            ImagePicker.getInstance().setSelectLimit(1);
            startActivityForResult(intent, REQUEST_CODE_SELECT_ALBUM_TO_RICH);
        } else if (target == target_extra_file) {

            int allowLen = MAX_EXTRA_NUM - fileNum;
            if (allowLen <= 0) {
                ToastUtils.showShort(getString(R.string.max_file_less_than_20));
                return;
            }

            // 如果是相册，传递剩余可以选择的文件数
            final int SECURE_NUM = allowLen >= EXTRA_FILE_NUMBER ? EXTRA_FILE_NUMBER : allowLen;

            if (mediaType == MEDIA_TYPE_ALBUM) {
                // 调起相册
                ImagePicker.getInstance().setSelectLimit(SECURE_NUM);
                startActivityForResult(intent, REQUEST_CODE_SELECT_ALBUM);
            } else if (mediaType == MEDIA_TYPE_CAMERA) {
                // 调起相机

                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.CAMERA)
                        .onGranted(permissions -> {
                            // Runs only after camera permission is granted; the photo comes back
                            // to onActivityResult under REQUEST_CODE_TAKE.
                            imagePicker.takePicture(WorkDetailActivity.this, ImagePicker.REQUEST_CODE_TAKE);
                        })
                        .onDenied(permissions -> {
                            // 权限获取失败的时候会调用这个
                        }).start();
            } else if (mediaType == MEDIA_TYPE_VIDEO) {
                // 调起视频
                selectVideo();
            }
        }
    }

    /**
     * 返回上一页,作业完成后刷新我的作业列表
     */
    @JavascriptInterface
    public void gobackPage(){
        // The refresh event is posted before finish so that screens subscribed on the EventBus can
        // reload the homework list.
        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshWorkList"));
        finish();
    }


    @JavascriptInterface
    public void imagePreview(String[] imgUrls, int current){
        // An empty array opens nothing; current is passed through as the starting index of the
        // preview.
        if (imgUrls.length > 0) {
            List<String> imgStrings = Arrays.asList(imgUrls);
            ArrayList<String> urls = new ArrayList<>(imgStrings);

            Intent intent = new Intent(WorkDetailActivity.this, PreviewActivity.class);
            intent.putStringArrayListExtra("imgUrls", urls);
            intent.putExtra("current", current);
            startActivity(intent);
        }
    }

    @JavascriptInterface
    public void filePreview(boolean isImg, String fileName, String fileUrl){
        // Images reuse the preview screen with a single URL and no current index. Other files go
        // through FileOpenUtils, with fileName set as both the file name and the name.
        if (isImg) {
            ArrayList<String> imgUrls = new ArrayList<>();
            imgUrls.add(fileUrl);

            Intent intent = new Intent(WorkDetailActivity.this, PreviewActivity.class);
            intent.putStringArrayListExtra("imgUrls", imgUrls);
            startActivity(intent);
        } else {
            ClassCourceFileListBean platformFileBean = new ClassCourceFileListBean(false, "");
            platformFileBean.setFileInfoFileUrl(fileUrl);
            platformFileBean.setFileName(fileName);
            platformFileBean.setName(fileName);
            FileOpenUtils.openFileAuto(this, platformFileBean);
        }
    }

    @JavascriptInterface
    public void videoPreview(String src, String interactRemark, String isMultiView) {
        // Wraps the page's values in a HandoutDTOListBean with a fixed mp4 suffix; interactRemark
        // and isMultiView pass through unchanged as strings.
        Intent intent = new Intent(this, OpenReMarkVideoWebViewHolderActivity.class);
        HandoutDTOListBean dtoListBean = new HandoutDTOListBean();
        dtoListBean.setRemark(interactRemark);
        dtoListBean.setSuffix("mp4");

        dtoListBean.setFileUrl(src);
        dtoListBean.setIsMultiView(isMultiView);

        intent.putExtra("PARAM_DATA_TAG", dtoListBean);
        startActivity(intent);
    }

    /**
     * One loading dialog covers the whole batch. On success the callback returns to the UI thread,
     * closes the dialog and forwards the uploaded list with type 1 for rich text or 2 for
     * attachments. On error only the dialog is closed, so the page receives nothing.
     */
    private void uploadPicture(List<ImageItem> selectedImages, boolean isRich) {

        showLoadingDialog();

        //提交要上传的图片，路径为 selectedImages.get(i).path;
        PlatformUpload platformUpload = PlatformUpload.getInstance();

        platformUpload.uploadImageByPicker(selectedImages, new PlatformUploadCallback() {
            @Override
            protected void onSuccess(List<PlatformFileBean> dataList) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // 把file传递给H5页面
                        if (isRich) {
                            passFileToHtml(CALL_BY_RICH_TEXT, dataList);
                        } else {
                            passFileToHtml(CALL_BY_EXTRA_FILE, dataList);
                        }

                    }
                });

            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }

    private void uploadFile(File file) {

        showLoadingDialog(getString(R.string.file_uploading));
        //提交要上传的文件
        PlatformUpload platformUpload = PlatformUpload.getInstance();

        // The local file is deleted after the upload whether it succeeds or fails, so each
        // resolved video lasts for only one attempt.
        platformUpload.upLoadFileSandbox(file, new PlatformUploadCallback() {
            @Override
            protected void onSuccess(List<PlatformFileBean> dataList) {
                dismissLoadingDialog();
                passFileToHtml(CALL_BY_EXTRA_FILE, dataList);
                FileUtils.delete(file);
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                dismissLoadingDialog();
                ToastUtils.showShort(getString(R.string.upload_video_failed));
                FileUtils.delete(file);
            }
        });
    }


    /**
     * 通知H5页面暂存作业
     */
    public void saveTemp(){

        // Ignored until the page has loaded; the argument 1 asks the page to save a draft, while
        // submit passes 2 and submitAgain passes 3.
        if (!isLoadFinished) {
            return;
        }

        webView.evaluateJavascript("window.postSubmitH5(1)", null);
    }

    /**
     * 通知H5页面提交作业
     */
    public void submit(){

        if (!isLoadFinished) {
            return;
        }

        webView.evaluateJavascript("window.postSubmitH5(2)", null);
    }

    public  void submitAgain(){

        if (!isLoadFinished) {
            return;
        }

        webView.evaluateJavascript("window.postSubmitH5(3)", null);
    }



    /**
     * Posts to the UI thread because WebView calls belong there and upload callbacks may arrive
     * elsewhere. Results that arrive before the page has loaded are dropped. The Gson form of
     * WorkToJSFileBean, with type set to target and data to the uploaded list, is inserted
     * directly as a JavaScript object literal.
     */
    public void passFileToHtml(int target, List<PlatformFileBean> platformFileBeanList) {

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isLoadFinished) {
                    return;
                }

                WorkToJSFileBean workToJSFileBean = new WorkToJSFileBean();
                workToJSFileBean.setType(target);
                workToJSFileBean.setData(platformFileBeanList);

                String jsonFileData = GsonUtils.toJson(workToJSFileBean);
                String callbackJsMethod = "window.appPostFileH5(" + jsonFileData + ")";

                webView.evaluateJavascript(callbackJsMethod, null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the Activity's default back handling, so
        // leaving is decided by the page, or by finish when it has not loaded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByPhysicsButtonLogic();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Before load there is nothing to confirm, so the activity finishes. After load the info
     * button is made visible again and the page is asked to confirm with 1, marking the toolbar
     * icon.
     */
    public void exitByButtonLogic() {

        if (!isLoadFinished) {
            finish();
        } else {
            if (showWorkNeed.getVisibility() == View.INVISIBLE) {
                showWorkNeed.setVisibility(View.VISIBLE);
            }
            webView.evaluateJavascript("window.confirmGoback(1)", null);
        }
    }

    /**
     * Same as the toolbar path, but passes 2 so the page can tell the hardware back key apart.
     */
    public void exitByPhysicsButtonLogic() {

        if (!isLoadFinished) {
            finish();
        } else {
            if (showWorkNeed.getVisibility() == View.INVISIBLE) {
                showWorkNeed.setVisibility(View.VISIBLE);
            }
            webView.evaluateJavascript("window.confirmGoback(2)", null);
        }
    }

    /**
     * Fixed do and view routes on a separate host, while loadDoUrl and loadViewUrl build theirs
     * from ENV.backupURL with query parameters.
     */
    public static final String DEBUG_DO_URL = "http://203.0.113.10:8000/#/homework/do";
    public static final String DEBUG_VIEW_URL = "http://203.0.113.10:8000/#/homework/view";
}
