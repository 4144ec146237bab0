/*
 * Collects a feedback report and submits it: a type picked from a drop-down list, a text of up to
 * 200 characters with emoji blocked, an optional contact, and up to four images from the gallery
 * or camera. Images are first uploaded through PlatformUpload; the returned file ids are then
 * folded into a JSON-style attachment string and sent with the other fields in a single GET
 * request. selImageList is the one list shared by the picker adapter, the activity results and the
 * upload. fileInfoDTOS holds upload results only between a successful upload and the end of the
 * feedback request. The success dialog closes the screen, and the error dialog offers to resubmit,
 * which repeats the upload as well.
 */
package cn.com.melvonex.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.common.PermissionHelper;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.glide.ImagePickerGlideImageLoader;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;
import cn.com.melvonex.personal.R;
import cn.com.melvonex.personal.adapter.DebunkTypeAdapter;
import cn.com.melvonex.personal.adapter.ImagePickerAdapter;
import cn.com.melvonex.personal.bean.DebunkTypeBean;
import cn.com.melvonex.personal.callback.DebunkTypeChangeCallback;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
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
import com.lzy.okgo.request.GetRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 问题反馈
 */
@Route(path = "/personal/DebunkActivity")
public class DebunkActivity extends BaseTitleActivity implements DebunkTypeChangeCallback, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    private EditText barrageEditText;//内容编辑框
    private TextView alertTextView;//字数限制提示
    private TextView sendButton;//提交按钮
    private ViewGroup debunkTypeLayout;
    private TextView debunkTypeTextView;
    private ImageView debunkArrowImageView;
    private ViewGroup maskLayout;
    private RecyclerView recyclerView;
    private DebunkTypeAdapter debunkTypeAdapter;
    /**
     * Sent as the "type" parameter; it stays 10 until the user picks an entry in the type list.
     */
    private int debunkTypeValue = 10;
    private ImageView select_image;//选择图片
    private ImageView select_photo;//拍照
    private EditText contractEditText;
    private String courseId = "";
    private RecyclerView photo_show_recyclerview;//照片展示RecyclerView
    /**
     * The same list object is handed to the adapter and is mutated in place by the activity-result
     * handling. Its size drives both the picker's remaining limit and the state of the image and
     * camera buttons.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>();//当前选择的所有图片
    private int maxImgCount = 4;               //允许选择图片最大数
    private ImagePickerAdapter adapter;

    private ImagePicker imagePicker;
    /**
     * Filled by a successful upload and emptied when the feedback request ends, so ids from one
     * submission are not reused by the next.
     */
    private ArrayList<PlatformFileBean> fileInfoDTOS = new ArrayList<>();
    /**
     * Request codes for the gallery grid and the preview screen; onActivityResult tells the two
     * apart using these together with the picker's own result codes.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_PERMISSION_CAMERA = 2;
    /**
     * Values accepted by initDialog through the DialogType annotation.
     */
    public static final int SUCCESSTYPE = 1;
    public static final int ERRORTYPE = 2;
    public static final int EXITTYPE = 3;


    @Override
    public void onDebunkChange(DebunkTypeBean debunkTypeBean) {
        // Called by the type adapter when an entry is chosen. The grey hint colour is replaced by
        // the normal text colour, and the list is closed again.
        debunkTypeValue = debunkTypeBean.getValue();
        debunkTypeTextView.setText(debunkTypeBean.getShowName());
        debunkTypeTextView.setTextColor(Color.parseColor("#343434"));
        hideMask();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        // The preview screen receives the current images through the library's DataHolder
        // singleton rather than through an intent extra. Only the tapped position is passed in the
        // intent.
        DataHolder.getInstance().setData((ArrayList<ImageItem>) adapter.getImages());
        intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    @Override
    public String updateTitle() {
        return getString(R.string.debunk);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_person_activity_debunk);
    }

    @Override
    protected void findViewById() {
        barrageEditText = findViewById(R.id.ask_edit_text);
        alertTextView = findViewById(R.id.alert_text_view);
        sendButton = findViewById(R.id.send_button);
        debunkTypeLayout = findViewById(R.id.debunk_type_layout);
        debunkTypeTextView = findViewById(R.id.debunk_show_text_view);
        debunkArrowImageView = findViewById(R.id.question_drop_im);
        maskLayout = findViewById(R.id.debunk_type_mask_layout);
        recyclerView = findViewById(R.id.type_recycler_view);
        select_image = findViewById(R.id.select_image);
        select_photo = findViewById(R.id.select_photo);
        contractEditText = findViewById(R.id.contract_edit_text);
        photo_show_recyclerview = findViewById(R.id.photo_show_recyclerview);

        // Matches the empty editor at start; afterwards the text watcher keeps the counter up to
        // date.
        alertTextView.setText("0/200");

        // The activity serves as both the context and the DebunkTypeChangeCallback, so a selection
        // lands in onDebunkChange.
        debunkTypeAdapter = new DebunkTypeAdapter(this, this);
        recyclerView.setAdapter(debunkTypeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        // NoDoubleClickListener filters rapid repeat taps, so a double tap does not send two
        // submissions.
        sendButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                submitDebunk();
            }
        });
        //文字长度监控
        barrageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables sending only when the raw text is non-empty. Whitespace-only text still
                // enables the button; submitDebunk rejects it after trimming.
                if (TextUtils.isEmpty(barrageEditText.getText().toString())) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
                // Counts raw characters, including spaces. For example, typing "hello" shows
                // "5/200"; the length filter keeps this from going past 200.
                alertTextView.setText(barrageEditText.getText().toString().length() + "/200");
            }
        });
        disableEmoji(barrageEditText);

        debunkTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mask layout's visibility is the only record of whether the type list is
                // open, so the header toggles it.
                if (maskLayout.getVisibility() == View.GONE) {
                    showMask();
                } else {
                    hideMask();
                }
            }
        });

        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMask();
            }
        });
        //选择图片
        select_image.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                PermissionHelper.checkReadStorage(DebunkActivity.this, new PermissionHelper.PermissionTipsListener() {
                    @Override
                    public void onSuccess() {
                        // Only the remaining slots can be picked. For example, with 1 image
                        // already chosen and maxImgCount 4, the grid allows 3 more.
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent = new Intent(DebunkActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                    }
                });
            }
        });
        //拍照
        select_photo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                PermissionHelper.checkCamera(DebunkActivity.this, new PermissionHelper.PermissionTipsListener() {
                    @Override
                    public void onSuccess() {
                        // The camera result comes back to onActivityResult with
                        // ImagePicker.REQUEST_CODE_TAKE, where the taken file is turned into an
                        // ImageItem.
                        imagePicker.takePicture(DebunkActivity.this, ImagePicker.REQUEST_CODE_TAKE);
                    }
                });
            }
        });
    }

    private void showMask() {
        // The keyboard is hidden before the type list is shown, so the list is not covered by the
        // keyboard.
        KeyboardUtils.hideSoftInput(this);
        maskLayout.setVisibility(View.VISIBLE);
        debunkArrowImageView.setBackgroundResource(R.mipmap.ic_collapse_menu);
    }

    private void hideMask() {
        KeyboardUtils.hideSoftInput(this);
        maskLayout.setVisibility(View.GONE);
        debunkArrowImageView.setBackgroundResource(R.mipmap.ic_expand_menu);
    }

    /**
     * 禁止使用表情
     */
    private void disableEmoji(EditText editText) {
        // Replaces any filters already set with two: an emoji filter, followed by a 200-character
        // LengthFilter.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // If any character of the inserted chunk matches the pattern, the whole chunk is
                // dropped and a toast is shown. A paste that mixes text and one emoji therefore
                // inserts nothing.
                if (emojiMatcher.find()) {
                    ToastUtils.showShort(getString(R.string.un_support_emoji));
                    return "";
                }
                // Returning null tells the framework to accept the input unchanged, so the length
                // filter then applies.
                return null;
            }
        }, new InputFilter.LengthFilter(200)});
    }

    @Override
    protected void init() {
        initImagePicker();
    }

    private void initImagePicker() {
        // The adapter is given selImageList itself, and later setImages calls pass the same list
        // back after it has been changed.
        adapter = new ImagePickerAdapter(this, selImageList);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //是否显示拍照按钮
        imagePicker.setMultiMode(true);                      //多选 || 单张
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        // Taps on a thumbnail reach onItemClick, which opens the preview where images can be
        // removed.
        adapter.setOnItemClickListener(this);
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
        // Four columns fit the maximum of four images in one row.
        photo_show_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        photo_show_recyclerview.setHasFixedSize(true);
        photo_show_recyclerview.setAdapter(adapter);
    }

    private void initDialog(@DialogType int dialogType) {
        // The success dialog has no left or right buttons. Its single listener finishes the
        // activity.
        if (dialogType == SUCCESSTYPE) {
            new CommonDialogBuilder(this)
                    .setTopIcon(DialogSetting.ICONRIGHT)
                    .setDialogButtonNumberType(DialogSetting.NOBUTTONTYPE)
                    .setCenterButtonText(getString(R.string.i_see_str))
                    .setTitleText(getString(R.string.submit_success))
                    .setBoldTitle(true)
                    .setBoldCenterText(true)
                    .setListener((OneClickListener) v -> finish())
                    .build()
                    .show();
        } else if (dialogType == ERRORTYPE) {
            // The error dialog's right button resubmits from the start. That means the network and
            // content checks run again, and the images are uploaded again.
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
                            submitDebunk();
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Source-only IntDef; it limits initDialog arguments at compile time. EXITTYPE has no branch
     * in initDialog, so passing it shows nothing.
     */
    @IntDef({SUCCESSTYPE, ERRORTYPE, EXITTYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through exitLogic and returns false instead of passing the key to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitLogic();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitLogic() {
        finish();
    }

    /**
     * 点击屏幕任意处隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, a touch only hides the keyboard: the result of
        // hideSoftInputFromWindow is returned and super is not called.
        if (this.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void popupActivity() {
        exitLogic();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked for the camera request code. If it is granted,
        // the capture starts as if the permission had already been held.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
            } else {
                ToastUtils.showShort(getString(R.string.camera_permission_denied));
            }
        }
    }

    @Override
    public void delBeanCallback(ImageItem bean, int position) {
        // Invoked after the adapter removes an image, so the image and camera buttons become
        // usable again below the limit.
        showOrHideTakePhotoButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery grid returns new picks, which are appended to those already chosen.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            // The preview screen returns the full list after any deletions, so it replaces the
            // current selection instead of being appended.
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        } else if (resultCode == RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            //发送广播通知图片增加了
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());

            ImageItem imageItem = new ImageItem();
            // Builds an ImageItem from the captured file's path, name and byte length, so it can
            // be uploaded in the same way as a picked image.
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imageItem.name = imagePicker.getTakeImageFile().getName();
            imageItem.size = imagePicker.getTakeImageFile().length();
            selImageList.add(imageItem);
            adapter.setImages(selImageList);
        }
        // Runs after every result, including cancelled ones, so the buttons always match the
        // current list size.
        showOrHideTakePhotoButton();
    }

    private void showOrHideTakePhotoButton() {
        // There are three states. With no images the grid is hidden; with 1 to 3 images the
        // buttons are active; at exactly 4 both buttons are greyed out and made unclickable.
        if (selImageList != null && selImageList.size() > 0) {
            photo_show_recyclerview.setVisibility(View.VISIBLE);
            // The constant 4 here agrees with maxImgCount.
            if (selImageList.size() == 4) {
                select_image.setClickable(false);
                select_photo.setClickable(false);
                select_image.setBackgroundResource(R.mipmap.ic_image_d);
                select_photo.setBackgroundResource(R.mipmap.ic_photo_d);
            } else {
                select_image.setClickable(true);
                select_photo.setClickable(true);
                select_image.setBackgroundResource(R.mipmap.ic_image_n);
                select_photo.setBackgroundResource(R.mipmap.ic_photo_n);
            }
        } else {
            photo_show_recyclerview.setVisibility(View.GONE);
            select_image.setClickable(true);
            select_photo.setClickable(true);
            select_image.setBackgroundResource(R.mipmap.ic_image_n);
            select_photo.setBackgroundResource(R.mipmap.ic_photo_n);
        }
    }

    private void submitDebunk() {
        // When offline, the send button is explicitly re-enabled and made clickable, so the user
        // can retry once connected.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.link_class_wifi));
            sendButton.setEnabled(true);
            sendButton.setClickable(true);
            return;
        }

        // Content is checked after trimming, so text made only of spaces is rejected here even
        // though the text watcher enabled the button.
        if (TextUtils.isEmpty(barrageEditText.getText().toString().trim())) {
            ToastUtils.showShort(getString(R.string.please_input_detail_content));
            return;
        }
        showLoadingDialog(getString(R.string.submitting));
        // With images, the feedback request waits for the upload to succeed. Without images it is
        // sent immediately, and the attachment stays empty.
        if (selImageList.size() > 0) {
            PlatformUpload.getInstance().uploadImageByPicker(selImageList, new PlatformUploadCallback() {
                @Override
                public void onError(Exception e) {
                    dismissLoadingDialog();
                    // The loading dialog is dismissed first, and the error dialog is then posted
                    // to the UI thread.
                    runOnUiThread(() -> initDialog(ERRORTYPE));
                }

                @Override
                public void onSuccess(List<PlatformFileBean> dataList) {
                    // The upload results are added to fileInfoDTOS, where debunkRequest reads the
                    // file ids.
                    fileInfoDTOS.addAll(dataList);
                    debunkRequest();
                }
            });
        } else {
            debunkRequest();
        }
    }

    private void debunkRequest() {
        String attchement = "";
        // Each file id becomes an object followed by a comma. For example, ids a and b give the
        // string [{"fileId":"a"},{"fileId":"b"}, before trimming.
        if (fileInfoDTOS.size() > 0) {
            StringBuffer fileIdStr = new StringBuffer();
            fileIdStr.append("[");
            for (PlatformFileBean bean : fileInfoDTOS) {
                fileIdStr.append("{\"fileId\":\"" + bean.getFileId() + "\"},");
            }
            // Drops the trailing comma and closes the array. This step is reached only when at
            // least one file exists, so the substring never runs on an empty buffer.
            String fileIds = fileIdStr.toString().substring(0, (fileIdStr.toString().length() - 1));
            fileIds += "]";
            attchement = fileIds;
        }
        // Concatenated without separators: the literal Android, then the app name, then the
        // version name.
        StringBuffer versionInfoStr = new StringBuffer();
        versionInfoStr.append("Android");
        versionInfoStr.append(AppUtils.getAppName());
        versionInfoStr.append(AppUtils.getAppVersionName());

        String content = barrageEditText.getText().toString().trim();
        // All fields travel as query parameters of a GET request. The request is tagged with the
        // activity, so OkGo can cancel it by that tag.
        GetRequest getRequest = OkGo.<String>get(HttpAPI.getInstance().buildAPI(
                "/webservice/app/saveFeedbackInfo"))
                .tag(this)
                .params("type", debunkTypeValue)
                .params("content", content)
                .params("attachment", fileInfoDTOS.size() > 0 ? attchement : "")
                .params("userType", 1)
                .params("contact", !TextUtils.isEmpty(contractEditText.getText().toString().trim()) ? contractEditText.getText().toString() : "")
                .params("versionInfo", versionInfoStr.toString());
        getRequest.execute(new QLObjectCallBack<String>(String.class) {
            @Override
            public void onSuccess(Response<String> response) {
                // Clearing the editor triggers the text watcher, which disables the send button
                // and resets the counter to 0/200 behind the success dialog.
                fileInfoDTOS.clear();
                barrageEditText.getText().clear();
                initDialog(SUCCESSTYPE);
                dismissLoadingDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // The ids are dropped on failure as well, so a resubmit from the error dialog
                // uploads the images again instead of reusing old ids.
                fileInfoDTOS.clear();
                dismissLoadingDialog();
                super.onError(response);
                initDialog(ERRORTYPE);
            }
        });
    }
}
