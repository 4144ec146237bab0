/*
 * Shows one question's detail page in a WebView and lets the user post a reply with text and up to
 * four images. The page comes either from a remote URL that carries the session data in its query
 * string, or from a bundled asset; for the asset, the session data is pushed into the page through
 * window.initPageH5 once loading finishes. The page calls back through the "AndroidJs" bridge to
 * preview images or to delete a comment after a confirmation dialog. Images picked from the
 * gallery or taken with the camera build up in selImageList and show in a grid. On send, the
 * images are uploaded first and their file ids are collected in fileInfoDTOS; then the reply is
 * posted and the page is told to reload its list.
 */
package cn.com.melvonex.classrelate.study;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.screenshotquestions.adapter.ImagePickerAdapter;
import cn.com.melvonex.classrelate.study.imgpreview.PreviewActivity;
import cn.com.melvonex.common.PermissionHelper;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.glide.ImagePickerGlideImageLoader;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.common.util.LanguageServerUtil;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Also listens to its own image grid adapter for item taps and deletions.
 */
public class QuestionsDetailActivity extends BaseTitleActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    private ImageView question_edit_img, question_edit_photo;
    private EditText question_input_edit;
    private TextView question_edit_send;

    private WebView question_web_detail;

    /**
     * Read from the intent in init; it is sent to the page and with every reply.
     */
    private String commentId;

    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Only this code is handled in onRequestPermissionsResult; a grant there opens the camera
     * straight away.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 0x02;
    private ArrayList<ImageItem> selImageList;     //当前选择的所有图片
    private ImagePickerAdapter adapter;
    private ImagePicker imagePicker;

    private RecyclerView photo_show_recyclerview;

    /**
     * Cap on the total number of selected images. Before each gallery open, the picker limit is
     * lowered to the slots still free.
     */
    private int maxImgCount = 4;

    /**
     * Dialog kinds for initDialog; the DialogType annotation limits its argument to these three.
     */
    public static final int SUCCESSTYPE = 1;
    public final static int ERRORTYPE = 2;
    public final static int EXITTYPE = 3;

    /**
     * File descriptors from the current send attempt. The upload callback fills it, replayRequest
     * reads it to build the attachment, and both reply callbacks clear it.
     */
    private ArrayList<PlatformFileBean> fileInfoDTOS = new ArrayList<>();

    /**
     * Created at construction so the list is non-null before any lifecycle callback or result
     * arrives.
     */
    public QuestionsDetailActivity() {
        selImageList = new ArrayList<>();
    }

    @Override
    public String updateTitle() {
        return getString(R.string.class_questions_detail);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_questionsdetail_activity);
    }

    @Override
    protected void findViewById() {

        question_edit_img = findViewById(R.id.question_edit_img);
        question_edit_photo = findViewById(R.id.question_edit_photo);
        question_input_edit = findViewById(R.id.question_input_edit);
        question_edit_send = findViewById(R.id.question_edit_send);
        question_web_detail = findViewById(R.id.question_web_detail);
        photo_show_recyclerview = findViewById(R.id.photo_show_recyclerview);

        // Enabled before init loads the page, since the page relies on script both for initPageH5
        // and for the bridge calls.
        question_web_detail.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void setListener() {
        question_edit_img.setOnClickListener(listener);
        question_edit_photo.setOnClickListener(listener);
        question_edit_send.setOnClickListener(listener);
        // Adds the emoji filter and a 1000-character cap to the reply box.
        disableEmoji(question_input_edit);
    }

    @Override
    protected void init() {
        commentId = getIntent().getStringExtra("commentId");

        // The URL form depends on ENV.isH5FromCloud; see buildWebViewUrl.
        String url = buildWebViewUrl();
        question_web_detail.loadUrl(url);
        question_web_detail.setWebChromeClient(new WebChromeClient());
        question_web_detail.setWebViewClient(new WebViewClient() {
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // In cloud mode these values already travel in the query string, so only the
                // bundled page needs them injected after it loads.
                if (!ENV.isH5FromCloud) {
                    H5RequestBean bean = new H5RequestBean();
                    bean.setCommentId(commentId);
                    bean.setToken(AccountUtils.getInstance().getLoginToken());
                    bean.setUserId(AccountUtils.getInstance().getLoginAccount().getUserId());
                    bean.setHosturl(HttpAPI.getInstance().getInternetUrl());
                    bean.setLanguage(LanguageServerUtil.generateLanguageHeader());

                    // The bean is serialized to a JSON object literal and placed inside the call,
                    // so the page gets an object argument whose keys are the bean's field names.
                    question_web_detail.evaluateJavascript("window.initPageH5(" + GsonUtils.toJson(bean) + ")", null);

                }
            }
        });
        // Exposes this activity's @JavascriptInterface methods to the page as window.AndroidJs.
        question_web_detail.addJavascriptInterface(this, "AndroidJs");

        initImagePicker();
    }

    /**
     * Payload for window.initPageH5; each field name becomes a JSON key the page reads.
     */
    public class H5RequestBean {

        private String hosturl;
        private String commentId;
        private String userId;
        private String token;
        private String language;

        public String getHosturl() {
            return hosturl;
        }

        public void setHosturl(String hosturl) {
            this.hosturl = hosturl;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
        public String getLanguage() { return language;}

        public void setLanguage(String language) { this.language = language; }
    }

    /**
     * Passes the current images to the library preview through the DataHolder singleton rather
     * than as an intent extra. The preview comes back with RESULT_CODE_BACK under
     * REQUEST_CODE_PREVIEW, and onActivityResult then replaces the selection.
     */
    @Override
    public void onItemClick(View view, int position) {
        //打开预览
        Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
        DataHolder.getInstance().setData((ArrayList<ImageItem>) adapter.getImages());
        intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
        startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
    }

    /**
     * Called after the adapter removes an image, so an emptied grid gets hidden.
     */
    @Override
    public void delBeanCallback(ImageItem bean, int position) {
        showOrHideTakePhotoButton();
    }

    //h5调用native删除
    @JavascriptInterface
    public void delectComment(String id, int type) {
        // Bridge calls arrive off the main thread, so the dialog is shown through runOnUiThread.
        runOnUiThread(() -> showDeleteCommnetDialog(id, type));
    }

    //打开预览图片
    @JavascriptInterface
    public void imagePreview(String[] imgUrls, int current) {

        // An empty array opens nothing. Otherwise the URLs are copied into an ArrayList for the
        // intent extra, and current is the index shown first.
        if (imgUrls.length > 0) {
            ArrayList<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < imgUrls.length; i++) {
                imageUrls.add(imgUrls[i]);
            }
            Intent intent = new Intent(QuestionsDetailActivity.this, PreviewActivity.class);
            intent.putStringArrayListExtra("imgUrls", imageUrls);
            intent.putExtra("current", current);
            startActivity(intent);
        }
    }

    /**
     * Configures the shared ImagePicker instance for multi-select without camera tile or cropping.
     * The grid has four columns, so the four-image maximum fits on one row.
     */
    private void initImagePicker() {
        adapter = new ImagePickerAdapter(this, selImageList);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //不显示相机
        imagePicker.setMultiMode(true);   //是否多选
        imagePicker.setCrop(false);        //不进行裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
        adapter.setOnItemClickListener(this);
        photo_show_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        photo_show_recyclerview.setHasFixedSize(true);
        photo_show_recyclerview.setAdapter(adapter);
    }

    /**
     * Shows the thumbnail grid only while at least one image is selected. Otherwise it uses GONE,
     * so the grid takes no space.
     */
    private void showOrHideTakePhotoButton() {

        if (selImageList != null && selImageList.size() > 0) {
            photo_show_recyclerview.setVisibility(View.VISIBLE);
        } else {
            photo_show_recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // A grant opens the camera; the photo returns to onActivityResult as RESULT_OK under
            // REQUEST_CODE_TAKE.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
            } else {
                ToastUtils.showShort(this.getString(R.string.camera_permission_denied));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Appended, not replaced, because the picker was limited to the free slots. For
                // example, 1 existing image plus at most 3 picks gives 4.
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                // The preview returns the full remaining list, including any deletions made there,
                // so the old contents are dropped first.
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        } else if (resultCode == RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            //发送广播通知图片增加了
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            // The camera returns no ImageItem, so one is built from the taken file's absolute
            // path, name and byte length.
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imageItem.name = imagePicker.getTakeImageFile().getName();
            imageItem.size = imagePicker.getTakeImageFile().length();
            selImageList.add(imageItem);
            adapter.setImages(selImageList);
        }

        showOrHideTakePhotoButton();

    }

    /**
     * One listener serves the gallery, camera and send views, told apart by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            //选择图库
            if (id == R.id.question_edit_img) {
                // The limit is checked before asking for permission. With 3 selected, the picker
                // opens allowing 4 - 3 = 1 more; with 4 selected, only the toast appears.
                if (selImageList.size() < maxImgCount) {
                    PermissionHelper.checkReadStorage(QuestionsDetailActivity.this, new PermissionHelper.PermissionTipsListener() {
                        @Override
                        public void onSuccess() {
                            //打开选择器
                            imagePicker.setSelectLimit(maxImgCount - selImageList.size());
                            Intent intent = new Intent(QuestionsDetailActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                        }
                    });

                } else {
                    ToastUtils.showShort(R.string.module_class_already_max);
                }

            //拍照
            } else if (id == R.id.question_edit_photo) {
                // A shot adds a single image, so one free slot is enough.
                if (selImageList.size() < maxImgCount) {
                    PermissionHelper.checkCamera(QuestionsDetailActivity.this, new PermissionHelper.PermissionTipsListener() {
                        @Override
                        public void onSuccess() {
                            //打开拍照界面
                            imagePicker.takePicture(QuestionsDetailActivity.this, ImagePicker.REQUEST_CODE_TAKE);
                        }
                    });

                } else {
                    ToastUtils.showShort(R.string.module_class_already_max);
                }

            } else if (id == R.id.question_edit_send) {
                submitComment();
            }
        }
    };

    //不可输入emoji表情
    private void disableEmoji(EditText editText) {
        // Filters run in order. The emoji filter returns "" to drop the whole inserted chunk if
        // any character in it matches, so a paste with one match is discarded entirely. Returning
        // null keeps the input unchanged. The length filter then caps the text at 1000 characters.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            //不支持输入emoji表情
            final Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (emoji.matcher(source).find()) {
                    ToastUtils.showShort(QuestionsDetailActivity.this.getString(R.string.un_support_emoji));
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(1000)});
    }

    /**
     * Runs only with a connection, and only if there is non-blank text or at least one image. Text
     * of only spaces plus one image passes; text is trimmed just for this check. The loading
     * dialog stays until a callback dismisses it.
     */
    private void submitComment() {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.link_class_wifi));
            return;
        }

        if (TextUtils.isEmpty(question_input_edit.getText().toString().trim()) && selImageList.size() == 0) {
            ToastUtils.showShort(getString(R.string.please_input_detail_content));
            return;
        }

        showLoadingDialog(getString(R.string.submitting));

        // Images are uploaded first, and the reply is posted with the file ids that come back. If
        // the upload fails, the loading dialog is closed, the error dialog is shown, and the
        // selection stays for another try.
        if (selImageList.size() > 0) {
            PlatformUpload.getInstance().uploadImageByPicker(selImageList, new PlatformUploadCallback() {
                @Override
                public void onError(Exception exception) {
                    dismissLoadingDialog();
                    runOnUiThread(() -> initDialog(ERRORTYPE));
                }

                @Override
                public void onSuccess(List<PlatformFileBean> uploadfileList) {
                    // These ids are what replayRequest turns into the attachment parameter.
                    fileInfoDTOS.addAll(uploadfileList);
                    replayRequest();
                }
            });

        } else {
            replayRequest();
        }

    }

    /**
     * Posts the reply with the untrimmed text, the user id and the uploaded file ids.
     */
    private void replayRequest() {

        String content = question_input_edit.getText().toString();
        String userId = AccountUtils.getInstance().getLoginAccount().getUserId();
        String imgId = "";

        // Builds the attachment JSON by hand. Two ids a and b give
        // "[{"fileId":"a"},{"fileId":"b"}," and the substring then swaps the final comma for "]".
        // The branch runs only with at least one file, so the cut never hits the "[" alone.
        if (fileInfoDTOS.size() > 0) {
            StringBuffer lesIdList = new StringBuffer();
            lesIdList.append("[");
            for (PlatformFileBean lesId : fileInfoDTOS) {
                lesIdList.append("{\"fileId\":\"" + lesId.getFileId() + "\"},");
            }
            String mm = lesIdList.toString();
            mm = mm.substring(0, mm.length() - 1) + "]";

            imgId = mm;
        }


        // type and source are sent as fixed values. The tag lets onDestroy cancel this request.
        OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/comment/saveReply"))
                .tag(this)
                .params("userId", userId, new boolean[0])
                .params("content", content, new boolean[0])
                .params("attachment", fileInfoDTOS.size() > 0 ? imgId : "", new boolean[0])
                .params("commentId", commentId, new boolean[0])
                .params("type", 3, new boolean[0])
                .params("source", 1, new boolean[0])
                .execute(new QLObjectCallBack<String>(String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // On success, all input state is reset, the grid is hidden, the success
                        // dialog is shown and the page reloads its list through
                        // window.refreshListH5.
                        fileInfoDTOS.clear();
                        question_input_edit.setText("");
                        selImageList.clear();
                        showOrHideTakePhotoButton();
                        initDialog(SUCCESSTYPE);
                        dismissLoadingDialog();
                        question_web_detail.evaluateJavascript("window.refreshListH5()", null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The uploaded ids are dropped but the text and selection stay, so "send
                        // again" runs submitComment and uploads the images again before posting.
                        fileInfoDTOS.clear();
                        dismissLoadingDialog();
                        super.onError(response);
                        initDialog(ERRORTYPE);
                    }
                });

    }

    /**
     * The success dialog has one button with no action. The error dialog's right button reruns the
     * whole submitComment; its left button does nothing.
     */
    private void initDialog(@DialogType int type) {
        if (type == SUCCESSTYPE) {
            new CommonDialogBuilder(this)
                    .setTopIcon(DialogSetting.ICONRIGHT)
                    .setDialogButtonNumberType(DialogSetting.NOBUTTONTYPE)
                    .setCenterButtonText(getString(R.string.i_see_str))
                    .setTitleText(getString(R.string.submit_success))
                    .setBoldTitle(true)
                    .setBoldCenterText(true)
                    .setListener((OneClickListener) view -> {

                    }).build()
                    .show();
        } else if (type == ERRORTYPE) {
            new CommonDialogBuilder(this)
                    .setTopIcon(DialogSetting.ICONERROR)
                    .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
                    .setRightButtonText(getString(R.string.send_again))
                    .setTitleText(getString(R.string.failure_send))
                    .setBoldTitle(true)
                    .setListener(new TwoClickListener() {
                        @Override
                        public void clickLeft(View view) {

                        }

                        @Override
                        public void clickRight(View view) {
                            submitComment();
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * With source retention, IntDef only lets lint flag ints passed to initDialog that are not one
     * of these constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SUCCESSTYPE, ERRORTYPE, EXITTYPE})
    public @interface DialogType {
    }

    /**
     * Only the right button deletes; cancel and dismissing the dialog leave the comment.
     */
    private void showDeleteCommnetDialog(String id, int type) {

        new CommonDialogBuilder(this)
                .setTopIcon(DialogSetting.ICONALERT)
                .setButtonColorType(DialogSetting.GREENBUTTONTYPE)

                .setLeftButtonText(getString(R.string.cancel_str))
                .setRightButtonText(getString(R.string.yes_str_1))

                .setTitleText(getString(R.string.mycomment_delete_title))
                .setContentText(getString(R.string.mycomment_delete_content))
                .setListener(new TwoClickListener() {
                    @Override
                    public void clickLeft(View view) {
                    }

                    @Override
                    public void clickRight(View view) {
                        deleteComment(id, type);
                    }
                })
                .setBoldLeftText(true)
                .setBoldRightText(true)
                .setBoldTitle(true)
                .setCancelAble(true)
                .build()
                .show();
    }

    /**
     * Sends the id and type given by the page, together with the logged-in user id, as GET
     * parameters. Success makes the page reload its list, and failure shows a toast.
     */
    private void deleteComment(String id, int type) {

        OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/comment/delete"))
                .tag(this)
                .params("userId", AccountUtils.getInstance().getLoginAccount().getUserId(), new boolean[0])
                .params("id", id, new boolean[0])
                .params("type", type, new boolean[0])
                .execute(new QLObjectCallBack<String>(String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        question_web_detail.evaluateJavascript("window.refreshListH5()", null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort(R.string.mycomment_delete_fail);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the requests tagged with this activity are cancelled in the shared OkGo client.
        OkGo.getInstance().cancelTag(this);
    }

    private String buildWebViewUrl() {

        // The cloud page gets ENV.backupURL as both its origin and apiHost, plus session values.
        // The nocache timestamp makes every load URL different, so copies cached by URL are not
        // reused.
        if (ENV.isH5FromCloud) {
            return (ENV.backupURL +
                    "/app_h5/#/askDetail?agent=android&apiHost=" + ENV.backupURL +
                    "&token=" + AccountUtils.getInstance().getLoginToken() +
                    "&nocache=" + System.currentTimeMillis() +
                    "&language=" + LanguageServerUtil.generateLanguageHeader() +
                    "&commentId=" + commentId +
                    "&userId=" + AccountUtils.getInstance().getLoginAccount().getUserId());
        } else {
            // The bundled asset opens at the askDetail hash route, and onPageFinished supplies its
            // session data.
            return "file:///android_asset/html/index.html#/askDetail";
        }
    }
}
