/*
 * Shows a discussion comment's detail page in a WebView and lets the user post a reply with text
 * and selected or captured images. init either loads a remote H5 page with the token, language,
 * commentId and userId in the query string, or loads a bundled asset page and pushes the same data
 * through window.initPageH5 once the page finishes loading. The page calls back through the
 * "AndroidJs" bridge to preview files or images and to ask for a comment's deletion. A reply goes
 * through submitComment, which uploads the images in selImageList first, and then replayRequest,
 * which posts the text with the uploaded file ids collected in fileInfoDTOS.
 */
package cn.com.melvonex.classrelate.study;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.glide.ImagePickerGlideImageLoader;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.FileOpenUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 讨论详情
 */

public class DiscussDetailActivity extends BaseTitleActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Read from the "commentId" intent extra in init; it identifies the discussion for the page,
     * the reply post and the local-mode bridge payload.
     */
    private String commentId;
    /**
     * Dialog kinds for initDialog, which acts only on SUCCESSTYPE and ERRORTYPE and shows nothing
     * for any other value.
     */
    public static final int SUCCESSTYPE = 1;
    public static final int ERRORTYPE = 2;
    public static final int EXITTYPE = 3;

    /**
     * Source-retained marker so lint restricts initDialog's argument to the three constants above;
     * it leaves no trace at runtime.
     */
    @IntDef({SUCCESSTYPE,ERRORTYPE,EXITTYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType{}

    /**
     * 初始化View和Adapter--start
     */
    private ImageView question_edit_img, question_edit_photo;
    private EditText question_input_edit;
    private TextView question_edit_send;
    private WebView question_web_detail;
    private ImagePickerAdapter adapter;
    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult: SELECT for the
     * picker grid, PREVIEW for the delete-capable preview, PERMISSION_CAMERA for the camera
     * permission result.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_PERMISSION_CAMERA = 2;
    private RecyclerView photo_show_recyclerview;
    /**
     * The single selection list, handed to the adapter at construction and mutated in place by
     * picker results, sending and clearing.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    /**
     * Cap enforced only when the gallery or camera buttons are tapped; it also sets the initial
     * picker limit.
     */
    private int maxImgCount = 4;
    private ImagePicker imagePicker;
    /**
     * 初始化View和Adapter--end
     */

    @Override
    public String updateTitle() {
        return getString(R.string.class_discuss_detail);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_questionsdetail_activity);
    }

    @Override
    protected void findViewById() {
        question_edit_img = (ImageView) findViewById(R.id.question_edit_img);
        question_edit_photo = (ImageView) findViewById(R.id.question_edit_photo);
        question_input_edit = (EditText) findViewById(R.id.question_input_edit);
        question_edit_send = (TextView) findViewById(R.id.question_edit_send);
        question_web_detail = (WebView) findViewById(R.id.question_web_detail);
        photo_show_recyclerview = (RecyclerView) findViewById(R.id.photo_show_recyclerview);

        // JavaScript must be on for the H5 page to run and for the evaluateJavascript calls made
        // after loading and after replies.
        WebSettings webSettings = question_web_detail.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    protected void setListener() {

        question_edit_img.setOnClickListener(listener);
        question_edit_photo.setOnClickListener(listener);
        question_edit_send.setOnClickListener(listener);

        // Installs the emoji and length filters before the user can type.
        disableEmoji(question_input_edit);
    }

    @Override
    protected void init() {
        commentId = getIntent().getStringExtra("commentId");
        String url = "";
        // Remote mode passes everything in the URL; local mode loads a fixed asset route and
        // delivers the data later in onPageFinished.
        if(ENV.isH5FromCloud){
            // nocache is the current time in milliseconds, so every load produces a different URL.
            url = ENV.backupURL + "/app_h5/#/discussDetail?agent=android&apiHost="+ENV.backupURL
                    + "&token=" + AccountUtils.getInstance().getLoginToken()+
                    "&nocache="+System.currentTimeMillis()+
                    "&language=" + LanguageServerUtil.generateLanguageHeader()+
                    "&commentId="+commentId+
                    "&userId="+ AccountUtils.getInstance().getLoginAccount().getUserId();
        }else{
            url = "file:///android_asset/html/index.html#/discussDetail";
        }

        question_web_detail.loadUrl(url);
        question_web_detail.setWebChromeClient(new WebChromeClient());

        question_web_detail.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the local asset page needs the data injected, because the remote URL
                // already carries it.
                if(!ENV.isH5FromCloud){
                    H5RequestBean h5RequestBean = new H5RequestBean();
                    h5RequestBean.setCommentId(commentId);
                    h5RequestBean.setToken(AccountUtils.getInstance().getLoginToken());
                    h5RequestBean.setUserId(AccountUtils.getInstance().getLoginAccount().getUserId());
                    // In local mode the host comes from HttpAPI's internet URL, not from
                    // ENV.backupURL as in remote mode.
                    h5RequestBean.setHosturl(HttpAPI.getInstance().getInternetUrl());
                    h5RequestBean.setLanguage(LanguageServerUtil.generateLanguageHeader());
                    Log.i("oywf","initPageH5---->commentId="+commentId);
                    // The bean is turned into JSON by GsonUtils and inlined as the argument object
                    // of window.initPageH5; the page must define that function.
                    question_web_detail.evaluateJavascript("window.initPageH5("+GsonUtils.toJson(h5RequestBean)+")", null);
                }

            }
        });

        // Exposes this activity to page scripts as "AndroidJs"; only methods annotated with
        // @JavascriptInterface are callable, and the WebView invokes them on its own background
        // thread.
        question_web_detail.addJavascriptInterface(this,"AndroidJs");
        // Needs photo_show_recyclerview already bound, which findViewById does.
        initImagePicker();

    }

    /**
     * Payload for window.initPageH5 in local mode; its field names become the JSON keys the page
     * reads.
     */
    public class H5RequestBean{
        private String hosturl;

        private String token;

        private String commentId;

        private String userId;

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

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The image list goes through the DataHolder singleton, not an intent extra; the preview
        // returns the remaining images under RESULT_CODE_BACK, handled in onActivityResult.
        Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
        DataHolder.getInstance().setData((ArrayList<ImageItem>) adapter.getImages());
        intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
        startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
    }

    @Override
    public void delBeanCallback(ImageItem bean, int position) {
        //删除图片后刷新图片列表的显示状态
        showOrHideTakePhotoButton();
    }

    @JavascriptInterface
    public void delectComment(String id,int type){
        // Called from the bridge thread, so the dialog is shown via runOnUiThread; id and type are
        // passed unchanged to deleteComment.
        runOnUiThread(() -> showDeleteCommnetDialog(id,type));
    }

    @JavascriptInterface
    public void filePreview(boolean isImg, String fileName, String fileURL){
        // Images open in PreviewActivity as a one-item URL list; any other file is wrapped in a
        // ClassCourceFileListBean carrying its URL and name and handed to
        // FileOpenUtils.openFileAuto.
        if(isImg){
            ArrayList<String> imgUrls = new ArrayList<>();
            imgUrls.add(fileURL);
            Intent picPreview = new Intent(this, PreviewActivity.class);
            picPreview.putStringArrayListExtra("imgUrls", imgUrls);
            startActivity(picPreview);
        }else{
            ClassCourceFileListBean classCourceFileListBean = new ClassCourceFileListBean(false,"");
            classCourceFileListBean.setFileInfoFileUrl(fileURL);
            classCourceFileListBean.setFileName(fileName);
            classCourceFileListBean.setName(fileName);
            FileOpenUtils.openFileAuto(DiscussDetailActivity.this,classCourceFileListBean);
        }

    }


    @JavascriptInterface
    public void imagePreview(String[] fileURLs,int pos){
        // An empty array is ignored; otherwise the URLs are copied into a list and pos is passed
        // as "current", the index to show first.
        if(fileURLs.length > 0){
            ArrayList<String> imgUrls = new ArrayList<>();
            for (int i = 0;i<fileURLs.length;i++){
                imgUrls.add(fileURLs[i]);
            }
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putStringArrayListExtra("imgUrls", imgUrls);
            intent.putExtra("current",pos);
            startActivity(intent);
        }

    }

    /**
     * One listener for the gallery, camera and send views, told apart by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.question_edit_img) {
                if (selImageList.size() < maxImgCount) {
                    // The singleton picker's limit is lowered to the remaining slots, e.g. 1 image
                    // already chosen with a cap of 4 allows 3 more.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(DiscussDetailActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    ToastUtils.showShort(getString(R.string.already_max_upload_num));
                }
            } else if (id == R.id.question_edit_photo) {
                if (selImageList.size() < maxImgCount) {
                    // The camera adds one picture per shot; its result arrives with
                    // ImagePicker.REQUEST_CODE_TAKE.
                    imagePicker.takePicture(DiscussDetailActivity.this, ImagePicker.REQUEST_CODE_TAKE);
                } else {
                    ToastUtils.showShort(getString(R.string.already_max_upload_num));
                }
            } else if (id == R.id.question_edit_send) {
                submitComment();
            }
        }
    };

    /**
     * Configures the shared ImagePicker singleton for multi-select without cropping and binds the
     * adapter to a four-column grid, matching the four-image cap.
     */
    private void initImagePicker() {
        adapter = new ImagePickerAdapter(this, selImageList);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);        //不进行裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        adapter.setOnItemClickListener(this);
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
        photo_show_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        photo_show_recyclerview.setHasFixedSize(true);
        photo_show_recyclerview.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // On grant, repeats the capture request; on denial, only a toast is shown.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限申请成功
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
            } else {
                //权限申请失败
                ToastUtils.showShort(getString(R.string.camera_permission_denied));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by result code first: RESULT_CODE_ITEMS from the grid,
        // RESULT_CODE_BACK from the preview, RESULT_OK from the camera.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // New picks are appended to earlier ones, e.g. 2 held plus 2 picked gives 4.
                selImageList.addAll(images);//这里使用addAll是因为直接setImage之后，recycleview发现地址没有发生改变不刷新
                adapter.setImages(selImageList);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                //这里表示从imageItem预览界面删除了一些已经选择的图片，因此这里需要更新
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                // The preview returns the full remaining list, so the selection is replaced rather
                // than extended.
                selImageList.clear();
                selImageList.addAll(images);//这里使用addAll是因为直接setImage之后，recycleview发现地址没有发生改变不刷新
                adapter.setImages(selImageList);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            //拍照返回
            //发送广播通知图片增加了
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imageItem.name = imagePicker.getTakeImageFile().getName();
            imageItem.size =imagePicker.getTakeImageFile().length();
            selImageList.add(imageItem);
            adapter.setImages(selImageList);
        }
        // Runs after every result, including cancelled or unrelated ones, so the grid's visibility
        // always follows the list.
        showOrHideTakePhotoButton();
    }

    /**
     * Shows the image grid when there is at least one selection and removes it from layout when
     * the list is empty.
     */
    private void showOrHideTakePhotoButton() {
        if (selImageList != null && selImageList.size() > 0) {
            photo_show_recyclerview.setVisibility(View.VISIBLE);
        } else {
            photo_show_recyclerview.setVisibility(View.GONE);
        }
    }

    private void disableEmoji(EditText editText) {
        InputFilter emojiFilter = new InputFilter() {
            // Matches code points U+1F000–U+1F3FF and U+1F400–U+1F7FF, given as surrogate pairs,
            // plus U+2600–U+27FF.
            Pattern emoji = Pattern.compile(
                    "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // A single match rejects the whole inserted chunk: pasting "hi" followed by an
                // emoji inserts nothing, while returning null keeps the input as typed.
                if (emojiMatcher.find()) {
                    ToastUtils.showShort(getString(R.string.un_support_emoji));
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces any filters already on the field; emoji is checked first, then text
        // is capped at 1000 characters.
        editText.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(1000)});
    }


    private void submitComment(){
        // No network stops the send before any loading dialog or upload.
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort(getString(R.string.link_class_wifi));
            return;
        }

        // Blocks only when the trimmed text is empty and no images are chosen, so an images-only
        // reply is allowed; the text itself is later sent untrimmed.
        if(TextUtils.isEmpty(question_input_edit.getText().toString().trim())&& selImageList.size() == 0){
            ToastUtils.showShort(getString(R.string.please_input_detail_content));
            return;
        }
        // The loading dialog is dismissed by the upload error callback or by either outcome of the
        // reply post.
        showLoadingDialog(getString(R.string.submitting));
        if(selImageList.size()>0){

            // Images must be uploaded before the reply, because the post only carries the returned
            // file ids.
            PlatformUpload.getInstance().uploadImageByPicker(selImageList, new PlatformUploadCallback() {
                @Override
                public void onError(Exception e) {
                    // Upload failure just closes the dialog and leaves the text and images in
                    // place for another try.
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(List<PlatformFileBean> dataList) {
                    // Upload results are appended to fileInfoDTOS, which replayRequest reads to
                    // build the attachment.
                    fileInfoDTOS.addAll(dataList);
                    replayRequest();
                }
            });

        }else{
            replayRequest();
        }

    }

    /**
     * Shared between the upload callback and replayRequest, and cleared on both post outcomes so a
     * resend uploads again without carrying old ids.
     */
    private ArrayList<PlatformFileBean> fileInfoDTOS = new ArrayList<>();

    private void replayRequest(){

        String attachment = "";

        // Builds a JSON array by hand, e.g. ids a and b give "[{"fileId":"a"},{"fileId":"b"}]"
        // once the trailing comma is cut off; ids are inserted without escaping.
        if (fileInfoDTOS.size() > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("[");
            for (PlatformFileBean bean : fileInfoDTOS) {
                sb.append("{\"fileId\":\"" + bean.getFileId() + "\"},");
            }
            String newSb = sb.toString();
            attachment = newSb.substring(0, newSb.length() - 1) + "]";
        }

        String content = question_input_edit.getText().toString();

        // Tagged with this activity so the request can be cancelled by tag; type and source are
        // constant for every reply, and attachment is empty when there are no files.
        OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/comment/saveReply"))
                .tag(this)
                .params("content",content)
                .params("attachment",fileInfoDTOS.size()>0?attachment:"")
                .params("commentId",commentId)
                .params("type", 4)
                .params("source", 1)
                .execute(new QLObjectCallBack<String>(String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // Success resets the compose state (file ids, text, selection and grid
                        // visibility), then shows the success dialog and asks the page to reload
                        // its list.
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
                        // Ids are dropped so a resend uploads the images again; the text and
                        // images stay, and the failure dialog offers a resend.
                        fileInfoDTOS.clear();
                        dismissLoadingDialog();
                        super.onError(response);
                        initDialog(ERRORTYPE);
                    }
                });

    }

    /**
     * SUCCESSTYPE shows a confirmation whose handler does nothing; ERRORTYPE shows a failure
     * dialog.
     */
    private void initDialog(@DialogType int type){

        if(type == SUCCESSTYPE){
            new CommonDialogBuilder(this)
                    .setTopIcon(DialogSetting.ICONRIGHT)
                    .setDialogButtonNumberType(DialogSetting.NOBUTTONTYPE)
                    .setCenterButtonText(getString(R.string.i_see_str))
                    .setTitleText(getString(R.string.submit_success))
                    .setBoldTitle(true)
                    .setBoldCenterText(true)
                    .setListener((OneClickListener) center -> {
                    })
                    .build().show();

        }else if(type == ERRORTYPE){

            new CommonDialogBuilder(this)
                    .setTopIcon(DialogSetting.ICONERROR)
                    .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
                    .setRightButtonText(getString(R.string.send_again))
                    .setTitleText(getString(R.string.failure_send))
                    .setBoldTitle(true)
                    .setListener(new TwoClickListener() {
                        @Override
                        public void clickRight(View right) {

                            submitComment();
                        }

                        @Override
                        public void clickLeft(View left) {

                        }
                    })
                    .build().show();

        }
    }

    private void showDeleteCommnetDialog(String id,int type){
        // Confirmation before deletion; only the right button proceeds, with the id and type
        // passed through from the page.
        new CommonDialogBuilder(this)
                .setTopIcon(DialogSetting.ICONERROR)
                .setButtonColorType(DialogSetting.GREENBUTTONTYPE)
                .setLeftButtonText(getString(R.string.cancel_str))
                .setRightButtonText(getString(R.string.yes_str))
                .setTitleText(getString(R.string.mycomment_delete_title))
                .setContentText(getString(R.string.mycomment_delete_content))
                .setListener(new TwoClickListener() {
                    @Override
                    public void clickRight(View right) {
                       deleteComment(id,type);
                    }

                    @Override
                    public void clickLeft(View left) {

                    }
                })
                .setBoldLeftText(true)
                .setBoldRightText(true)
                .setBoldTitle(true)
                .setCancelAble(true)
                .build().show();
    }

    private void deleteComment(String id,int type){
        // Sends id and type as query parameters; the outcome decides whether this screen stays
        // open.
        OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/comment/delete"))
                .tag(this)
                .params("id",id)
                .params("type",type)
                .execute(new QLObjectCallBack<String>(String.class){

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Type 2 keeps this screen and reloads the page's list; any other type
                        // posts refreshTopicFinish on EventBus and closes this activity.
                        if(type == 2){
                            question_web_detail.evaluateJavascript("window.refreshListH5()", null);
                        }else{
                            //刷新前一个talk页面
                            EventBus.getDefault().post(EventFactory.produce(EventRules.refreshTopicFinish));
                            finish();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failure only shows a toast and leaves the page unchanged.
                        ToastUtils.showShort(R.string.mycomment_delete_fail);
                    }
                });
    }
}
