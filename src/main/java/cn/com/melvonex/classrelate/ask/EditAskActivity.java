/*
 * Lets a student compose a question for the current class: text up to 100 characters with no emoji
 * or Enter, images from the gallery or camera, and an anonymous checkbox. On send, any selected
 * images are uploaded through PlatformUpload first, and the returned file ids are passed with the
 * text to the saveClassQuestion endpoint. After that a socket packet announces the question and a
 * success dialog closes the screen. selImageList is the shared state: the adapter displays it,
 * picker, preview and camera results change it, and showOrHideTakePhotoButton keeps the add
 * buttons in step with its size. Leaving with unsent content offers to keep a draft under
 * TEMP_ASK_DURING_CLASS, which init restores on the next open.
 */
package cn.com.melvonex.classrelate.ask;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.screenshotquestions.adapter.ImagePickerAdapter;
import cn.com.melvonex.common.PermissionHelper;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.glide.ImagePickerGlideImageLoader;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.FileUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.ql.persitst.util.PersistUtil;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.PacketWithID;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Registered under this ARouter path, so other modules open the screen by path rather than by
 * class.
 */
@Route(path = "/class/EditAskActivity")
public class EditAskActivity extends BaseTitleActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Holds the shared ImagePicker singleton after initImagePicker; it is also used to launch the
     * camera and to read back the file the camera wrote.
     */
    private ImagePicker imagePicker;
    /**
     * The same list instance is handed to the adapter in initTestData; every change to it is
     * followed by adapter.setImages so the grid refreshes.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * The gallery limit is this value minus the current count, e.g. with 1 image selected the
     * picker allows 3; showOrHideTakePhotoButton disables the buttons at a literal 4, so the two
     * values go together.
     */
    private int maxImgCount = 4;               //允许选择图片最大数
    /**
     * Request code for the gallery grid; onActivityResult only appends its result when the picker
     * returns RESULT_CODE_ITEMS.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_TEXTINPUT = 102;
    /**
     * Only onRequestPermissionsResult checks this code; the camera button itself goes through
     * PermissionHelper.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 2;

    private RecyclerView photo_show_recyclerview;

    //选择图片按钮
    private ImageView select_image;
    private ImageView select_photo;

    private EditText askEditText;
    private TextView alertTextView;
    private ImagePickerAdapter adapter;
    private TextView sendButton;
    /**
     * Filled from the upload result and read by requestAskLogic; it is cleared after both success
     * and error, so a retry uploads the images again.
     */
    private ArrayList<PlatformFileBean> fileInfoDTOS = new ArrayList<>();

    /**
     * When checked, the request sends isShow as 0, otherwise 1.
     */
    private CheckBox checkBox;           //匿名

    private String courseId;              //课程id


    @Override
    public void onItemClick(View view, int position) {
        // The preview gets the image list through the DataHolder singleton rather than an extra;
        // it comes back as RESULT_CODE_BACK and replaces selImageList.
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        DataHolder.getInstance().setData((ArrayList) adapter.getImages());
        intent.putExtra("selected_image_position", position);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    @Override
    public void delBeanCallback(ImageItem imageItem, int position) {
        // Called by the adapter after an item is removed, so the count may have dropped below 4 or
        // to zero and the add buttons must be re-enabled.
        showOrHideTakePhotoButton();
    }

    @Override
    public String updateTitle() {
        return getString(R.string.ask_str);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_edit_ask_activity);
    }

    @Override
    protected void findViewById() {
        askEditText = findViewById(R.id.ask_edit_text);
        alertTextView = findViewById(R.id.alert_text_view);
        sendButton = findViewById(R.id.send_button);
        select_image = findViewById(R.id.select_image);
        select_photo = findViewById(R.id.select_photo);
        photo_show_recyclerview = findViewById(R.id.photo_show_recyclerview);
        checkBox = findViewById(R.id.ask_no_name_checked_box);
    }

    @Override
    protected void setListener() {
        // Registration here pairs with the unregister in onDestroy; onEvent can fire as soon as
        // this runs.
        EventBus.getDefault().register(this);
        // The debounced listener keeps a quick double tap from submitting the question twice.
        sendButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                sendAskRequest();
            }
        });
        askEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button follows untrimmed text, so whitespace alone enables it;
                // sendAskRequest trims and rejects that case.
                if (TextUtils.isEmpty(askEditText.getText().toString())) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
                // Shows the count against the 100-character cap set by the LengthFilter in
                // disableEmoji, e.g. "37/100".
                alertTextView.setText(askEditText.getText().toString().length() + "/" + 100);
            }
        });
        disableEmoji(askEditText);
        select_image.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                PermissionHelper.checkReadStorage(EditAskActivity.this, new PermissionHelper.PermissionTipsListener() {
                    @Override
                    public void onSuccess() {
                        // Narrows the shared picker to the remaining slots, e.g. 4 - 3 = 1 when
                        // three images are already chosen.
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent1 = new Intent(EditAskActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_SELECT);
                    }
                });
            }
        });
        select_photo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                PermissionHelper.checkCamera(EditAskActivity.this, new PermissionHelper.PermissionTipsListener() {
                    @Override
                    public void onSuccess() {
                        // The photo comes back in onActivityResult as RESULT_OK with
                        // REQUEST_CODE_TAKE.
                        imagePicker.takePicture(EditAskActivity.this, ImagePicker.REQUEST_CODE_TAKE);
                    }
                });
            }
        });
    }

    /**
     * Blocks newlines from the Enter key and rejects emoji input, then caps the length at 100.
     */
    private void disableEmoji(EditText editText) {
        //回车键
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Editor actions from the soft keyboard may carry a null event; only an actual Enter
            // key event is consumed and shows the toast.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                ToastUtils.showShort(getString(R.string.un_support_newline));
                return true;
            }
            return false;
        });
        //表情符号的字符长度最好设置一下
        InputFilter emojiFilter = new InputFilter() {
            // Matches characters from U+1F000 to U+1F7FF, written as surrogate pairs, plus the
            // U+2600 to U+27FF symbol range.
            final Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any match is found in the inserted text, the whole insertion is dropped by
                // returning ""; pasting a sentence with one emoji inserts nothing. Returning null
                // keeps the input unchanged.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtils.showShort(getString(R.string.un_support_emoji));
                    return "";
                }
                return null;
            }
        };
        // This replaces any filters set on the field; the emoji filter runs before the length cap.
        editText.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(100)});
    }


    /**
     * 发送问题
     */
    private void sendAskRequest() {
        // Trimmed check, so input made only of spaces is refused here even though the send button
        // is enabled.
        if (TextUtils.isEmpty(askEditText.getText().toString().trim())) {
            ToastUtils.showShort(getString(R.string.please_input_detail_content));
            return;
        }
        //1、需要先上传图片
        if (selImageList != null && selImageList.size() > 0) {
            showLoadingDialog(getString(R.string.submitting));
            PlatformUpload.getInstance().uploadImageByPicker(selImageList, new PlatformUploadCallback() {
                @Override
                public void onSuccess(List<PlatformFileBean> fileInfoBeans) {
                    // Clearing first keeps ids from an earlier attempt out of this request.
                    fileInfoDTOS.clear();
                    fileInfoDTOS.addAll(fileInfoBeans);
                    requestAskLogic();
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    // On upload failure only the loading dialog is dismissed; no retry dialog is
                    // shown on this path.
                    dismissLoadingDialog();
                }

            });
        } else {         //2、上传图片 不存在直接请求问问题接口
            requestAskLogic();
        }

    }

    /**
     * 提交问问题请求
     */
    private void requestAskLogic() {
        // Builds the fileIds JSON array by hand, one object per uploaded file, then strips the
        // trailing comma. For ids a and b the result is [{"fileId":"a"},{"fileId":"b"}]; with no
        // files it is [].
        StringBuffer fileJson = new StringBuffer();
        for (PlatformFileBean fileInfoBean : fileInfoDTOS) {
            fileJson.append("{\"fileId\":\"" + fileInfoBean.getFileId() + "\"},");
        }
        String tmp = fileJson.toString();
        tmp = "[" + (!TextUtils.isEmpty(tmp) ? tmp.substring(0, tmp.length() - 1) : "") + "]";
        LogUtils.d("askJsonJson=====:" + tmp);
        LogUtils.file("askJsonJson=====" + tmp);
        String mContent = askEditText.getText().toString().trim();
        // Sent as a GET with query parameters. The tag lets requests tagged with this activity be
        // cancelled together. courseListId comes from the account's class info, not from the
        // courseId field.
        OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/app/saveClassQuestion"))
                .tag(this)// 请求的 tag, 主要用于取消对应的请求
                .params("courseListId", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID())
                .params("content", mContent)
                .params("fileIds", tmp)
                .params("isShow", checkBox.isChecked() ? 0 : 1)
                .execute(new QLStringCallBack() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        showLoadingDialog(getString(R.string.submitting));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        ((BaseActivity) mContext).dismissLoadingDialog();
                        askEditText.setText("");
                        selImageList.clear();
                        adapter.setImages(selImageList);
                        showOrHideTakePhotoButton();
                        fileInfoDTOS.clear();
                        PersistUtil.getInstance("/DURING_CLASS_FILE").removeKeyAndValue("TEMP_ASK_DURING_CLASS");
                        sendPacket();
                        initDialog(SUCCESSTYPE);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Clearing the ids here means the retry from the error dialog goes back
                        // through sendAskRequest and uploads again.
                        fileInfoDTOS.clear();
                        // An HttpException whose message contains "404" is treated as the
                        // classroom not accepting questions: a toast only, with no retry dialog.
                        // Any other failure goes to the base handler and then the retry dialog.
                        // Both paths delete the files under ENV.compressFile.
                        if (response.getException() instanceof HttpException
                                && !TextUtils.isEmpty(response.getException().getMessage())
                                && response.getException().getMessage().contains("404")) {
                            FileUtils.deleteFileByDirectory(BaseAppApplication.getAppApplication(), ENV.compressFile);
                            ((BaseActivity) mContext).dismissLoadingDialog();
                            ToastUtils.showShort(getString(R.string.un_support_ask_this_classroom));
                        } else {
                            super.onError(response);
                            FileUtils.deleteFileByDirectory(BaseAppApplication.getAppApplication(), ENV.compressFile);
                            ((BaseActivity) mContext).dismissLoadingDialog();
                            initDialog(ERRORTYPE);
                        }
                    }
                });

    }

    @Override
    protected void init() {
        // Order matters: initTestData creates the list and adapter, initWidget attaches the
        // adapter to the grid, and only then can a draft be loaded into them.
        initTestData();
        initImagePicker();
        initWidget();
        // A non-empty stored string is a draft saved by the exit dialog's keep option; its text,
        // images and anonymous choice are restored.
        String tempAsk = PersistUtil.getInstance("/DURING_CLASS_FILE").getString("TEMP_ASK_DURING_CLASS");
        if (!TextUtils.isEmpty(tempAsk)) {
            AskSaveBean saveBean = GsonUtils.jsonToBean(tempAsk, AskSaveBean.class);
            if (!TextUtils.isEmpty(saveBean.getText()))
                askEditText.setText(saveBean.getText());
            if (saveBean.getSelImageList() != null) {
                selImageList.clear();
                selImageList.addAll(saveBean.getSelImageList());
                adapter.setImages(selImageList);
                if (selImageList.size() > 0) {
                    photo_show_recyclerview.setVisibility(View.VISIBLE);
                }
            }
            checkBox.setChecked(saveBean.isNoName());
        }
        // Runs whether or not a draft was found, so the add buttons and the grid match the
        // restored image count.
        showOrHideTakePhotoButton();
    }

    /**
     * 成功、失败、退出提示框
     */
    private void initDialog(@DialogType int type) {
        // Success shows a single acknowledgement that finishes the screen. Error offers "send
        // again", which reruns sendAskRequest, and its left click does nothing. Exit asks whether
        // to keep the unsent content.
        if (type == SUCCESSTYPE) {
            new CommonDialogBuilder(this).setTopIcon(DialogSetting.ICONRIGHT).
                    setDialogButtonNumberType(DialogSetting.NOBUTTONTYPE).
                    setCenterButtonText(this.getString(R.string.i_see_str)).
                    setTitleText(this.getString(R.string.send_success_str)).
                    setBoldTitle(true).setBoldCenterText(true).
                    setListener((OneClickListener) v -> {
                        finish();
                    }).setCancelAble(true).build().show();
        } else if (type == ERRORTYPE) {
            new CommonDialogBuilder(this).
                    setTopIcon(DialogSetting.ICONERROR).
                    setButtonColorType(DialogSetting.BLACKBUTTONTYPE).
                    setRightButtonText(this.getString(R.string.send_again)).
                    setTitleText(this.getString(R.string.failure_send)).
                    setBoldTitle(true).
                    setListener(new TwoClickListener() {
                        @Override
                        public void clickLeft(View v) {
                        }

                        @Override
                        public void clickRight(View v) {
                            sendAskRequest();
                        }
                    }).
                    setCancelAble(true).
                    build().show();
        } else if (type == EXITTYPE) {
            new CommonDialogBuilder(this).
                    setTopIcon(DialogSetting.ICONNONE).
                    setButtonColorType(DialogSetting.BLACKBUTTONTYPE).
                    setLeftButtonText(this.getString(R.string.not_retain)).
                    setRightButtonText(this.getString(R.string.retain)).
                    setTitleText(this.getString(R.string.retain_edit_or_not)).
                    setBoldTitle(true).
                    setListener(new TwoClickListener() {
                        @Override
                        public void clickLeft(View v) {
                            // Discarding removes any stored draft before closing, so the next open
                            // starts empty.
                            PersistUtil.getInstance("/DURING_CLASS_FILE").removeKeyAndValue("TEMP_ASK_DURING_CLASS");
                            EditAskActivity.this.finish();
                        }

                        @Override
                        public void clickRight(View v) {
                            // A draft is written only when there is text or at least one image;
                            // otherwise the screen closes without touching storage.
                            if (selImageList.size() > 0 || !TextUtils.isEmpty(askEditText.getText().toString().trim())) {
                                AskSaveBean askSaveBean = new AskSaveBean();
                                askSaveBean.setSelImageList(selImageList);
                                askSaveBean.setText(askEditText.getText().toString().trim());
                                askSaveBean.setNoName(checkBox.isChecked());
                                PersistUtil.getInstance("/DURING_CLASS_FILE").putObject("TEMP_ASK_DURING_CLASS", askSaveBean);
                            }
                            EditAskActivity.this.finish();
                        }
                    }).
                    build().show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through exitLogic, so unsent content triggers the keep-draft prompt;
        // super is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitLogic();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出
     */
    private void exitLogic() {
        // Nothing to keep: the stored draft is removed and the screen closes without a prompt.
        if (TextUtils.isEmpty(askEditText.getText().toString().trim()) && selImageList.size() <= 0) {
            PersistUtil.getInstance("/DURING_CLASS_FILE").removeKeyAndValue("TEMP_ASK_DURING_CLASS");
            finish();
        } else {
            initDialog(EXITTYPE);
        }
    }

    @Override
    protected void popupActivity() {
        // The title bar's back action takes the same exit path as the Back key.
        exitLogic();
    }

    /**
     * 发送提问完成的通知包
     */
    private void sendPacket() {
        // The packet carries only the STUDENT_SEND_ASK key and tells the socket peer that a
        // question was submitted.
        PacketWithID packet = new PacketWithID();
        packet.setKey(RulesConfig.STUDENT_SEND_ASK);
        SocketClient.getInstance().sendPacket(packet);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in setListener so the bus no longer delivers to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);  //解绑EventBus
    }

    /**
     * Source-only IntDef so lint limits initDialog's argument to the three constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SUCCESSTYPE, ERRORTYPE, EXITTYPE})
    public @interface DialogType {
    }

    public static final int SUCCESSTYPE = 1;
    public static final int ERRORTYPE = 2;
    public static final int EXITTYPE = 3;


    /**
     * 初始化测试数据
     */
    private void initTestData() {
        // Despite the name, this creates the real selection list and its adapter; both must exist
        // before initWidget and before the draft restore.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList);
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // These settings go onto the shared singleton, so they persist for other screens that use
        // ImagePicker. Crop is off, which makes the crop frame and output sizes inert.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);                           //不允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // Initial limit; a click on select_image later resets it to the number of remaining slots.
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁切框的形状
        imagePicker.setFocusWidth(800);                       //裁切框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁切框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        adapter.setOnItemClickListener(this);
        // A 4-column grid, so a full selection fits in one row.
        photo_show_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        photo_show_recyclerview.setHasFixedSize(true);
        photo_show_recyclerview.setAdapter(adapter);
    }

    /**
     * 获取调用相机权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requests made with REQUEST_PERMISSION_CAMERA are handled here; a grant launches the
        // camera straight away, and a denial shows a toast.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
            } else {
                ToastUtils.showShort(getString(R.string.camera_permission_denied));
            }
        }
    }

    /**
     * 控制加号图标的显示和隐藏
     */
    private void showOrHideTakePhotoButton() {
        // Three states: no images hides the grid and enables both buttons; 1 to 3 images show the
        // grid with the buttons enabled; exactly 4 disables both buttons and switches to the
        // greyed icons.
        if (selImageList != null && selImageList.size() > 0) {
            photo_show_recyclerview.setVisibility(View.VISIBLE);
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

    /**
     * 图片选择回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results are appended, preview results replace the whole list because images may
        // have been deleted in the preview, and a camera result adds one item built from the file
        // the camera wrote.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {       //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selImageList.addAll(images);
                adapter.setImages(selImageList); //相当于notifyDataSetChanged
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {  //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList); //相当于notifyDataSetChanged
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_TAKE) {  //发布页相机返回
            //发送广播通知图片增加了
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());

            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imageItem.name = imagePicker.getTakeImageFile().getName();
            imageItem.size = imagePicker.getTakeImageFile().length();
            selImageList.add(imageItem);
            adapter.setImages(selImageList);
        }
        // Runs after every result, including a cancelled one, so the buttons always match the
        // list.
        showOrHideTakePhotoButton();
    }

    /**
     * Sticky delivery means a matching event posted before this screen opened is delivered on
     * registration and closes the screen at once; it is handled on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if (event.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")) {
            finish();
        }
    }

}
