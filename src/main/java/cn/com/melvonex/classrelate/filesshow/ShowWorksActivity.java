/*
 * Shows the student's earlier shared works as a pull-to-refresh list, and lets them pick up to
 * four images from the album or camera and send them to the class. The picked images live in
 * selImageList: picker results in onActivityResult add to it or replace it, and it drives the
 * thumbnail grid, whether that grid is visible and whether the send button is enabled. Sending
 * first checks the network and each file's size. It then uploads the images through PlatformUpload
 * and binds the returned file ids to the class code. On success it tells the teacher over the
 * socket, reloads the list and clears the selection. The source extra picks the size limit, the
 * socket key and whether the teacher's enable flag is checked, so it must be read in findViewById
 * before init sends any request.
 */
package cn.com.melvonex.classrelate.filesshow;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.screenshotquestions.adapter.ImagePickerAdapter;
import cn.com.melvonex.classrelate.study.decoration.DividerItemDecoration;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.FilesShowListBean;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.glide.ImagePickerGlideImageLoader;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewNoSelectActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.PacketWithID;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Registered under an ARouter path so it can be opened by that path. The activity is its own
 * refresh listener, load-more listener and click listener for the picked-image grid.
 */
@Route(path = "/class/filesshow/ShowWorksActivity")
public class ShowWorksActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * 相机权限请求码
     */
    public static final int REQUEST_PERMISSION_CAMERA = 0x02;

    //返回
    private TextView tv_left;
    //标题
    private TextView tv_title;
    //空页面
    private LinearLayout empty_layout;
    //刷新布局
    private SwipeRefreshLayout swipeLayout;
    //列表
    private RecyclerView recyclerView;
    /**
     * Assigned only when a list load returns a non-empty body, and replaced by a new adapter on
     * each such load, so it stays null until the first non-empty response.
     */
    private ShowWorksAdapter showWorksAdapter;
    //班级id
    private String attendCode;
    //从相册中选取
    private ImageView photo_select;
    //拍摄相片
    private ImageView camera_select;
    //设置图片列表
    private RecyclerView photo_show_recyclerview;
    //选择图片适配器
    private ImagePickerAdapter adapter;
    //发送按钮
    private Button send;
    //选择的图片list
    private ArrayList<ImageItem> selImageList;
    //最大图片数
    private int maxImgCount = 4;
    /**
     * Holds the file records from the last successful upload; sendBind joins their ids. Each
     * upload clears and refills it, so ids from earlier sends are not bound again.
     */
    private ArrayList<PlatformFileBean> fileInfoDTOS = new ArrayList<>();
    //选择的图片
    public final static int REQUEST_CODE_SELECT = 100;
    //预览上传照片
    public final static int REQUEST_CODE_PREVIEW = 101;
    //图片选择
    private ImagePicker imagePicker;
    //提交发送成功提示
    private Dialog dialogSuccess;
    //提交发送失败提示
    private Dialog dialogFailure;
    // 2指尖阅读  1学生调查
    public String source = "1";
    //所选图片大小是否允许发送
    private boolean canSend = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_showworks_activity);
    }

    @Override
    protected void findViewById() {
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        photo_select = (ImageView) findViewById(R.id.photo_select);
        camera_select = (ImageView) findViewById(R.id.camera_select);
        photo_show_recyclerview = (RecyclerView) findViewById(R.id.photo_show_recyclerview);
        send = (Button) findViewById(R.id.send);

        // The spinner is turned on before init's first request so it shows during that load; both
        // the success and error callbacks of getFilesShowList turn it off.
        swipeLayout.setRefreshing(true);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pairs with the unregister in onDestroy; the subscriber is onEvent at the end of the
        // class.
        EventBus.getDefault().register(this);
        // The value is used as given: "1" takes the survey branches (30 MB limit, teacher enable
        // check, success key), and any other value takes the 10 MB limit, skips the enable check
        // and uses STUDENT_WORK_SHOW.
        String sourceFlag = getIntent().getStringExtra("source");
        // 2指尖阅读  1学生调查
        source = sourceFlag;
    }

    @Override
    protected void setListener() {
        //返回
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //打开相册
        photo_select.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opening the album is refused once four images are selected, which is the same
                // number as maxImgCount.
                if (selImageList.size() == 4) {
                    ToastUtils.showShort(getString(R.string.select_max4_pics));
                    return;
                }
                // ImagePicker is a shared singleton, so its limit is reset before each launch to
                // the room that is left. For example, with 1 image already chosen, 4 - 1 = 3 more
                // can be picked.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(ShowWorksActivity.this, ImageGridActivity.class);
                // The picks come back in onActivityResult with RESULT_CODE_ITEMS and
                // REQUEST_CODE_SELECT, and are appended to selImageList.
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });
        //物理拍照
        camera_select.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Uses the same four-image cap as the album button; each photo taken adds exactly
                // one image.
                if (selImageList.size() == 4) {
                    ToastUtils.showShort(getString(R.string.select_max4_pics));
                    return;
                }
                // Request code REQUEST_CODE_TAKE is matched in onActivityResult and reused after the camera
                // permission is granted.
                imagePicker.takePicture(ShowWorksActivity.this, ImagePicker.REQUEST_CODE_TAKE);
            }
        });
        // For source "1" the send goes ahead only while ENV.isShowWorksEnable is true. Otherwise
        // the teacher-closed toast is shown and the screen finishes. Every other source submits
        // without that check.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //教师控制是否可以发送
                if (source.equals("1")) {
                    //判断学生调查  是否禁止   true允许发送   false禁止发送
                    if (ENV.isShowWorksEnable) {
                        submitPicToService();
                    } else {
                        ToastUtils.showShort(getString(R.string.teacher_closing_filesshow));
                        ShowWorksActivity.this.finish();
                    }
                } else {
                    submitPicToService();
                }
            }
        });
    }

    /**
     * The class code must be read before getFilesShowList, which sends it. initImagePicker must
     * run before initWidget, because initWidget attaches the adapter that initImagePicker creates.
     */
    @Override
    protected void init() {
        tv_title.setText(R.string.work_show);
        attendCode = AccountUtils.getInstance().getClassExtendInfo().getSocketGroupId();
        getFilesShowList();
        initImagePicker();
        initWidget();

        // Both dialogs are built once here and shown later: this one after a bind succeeds, the
        // failure one after a bind request fails.
        dialogSuccess = new CommonDialogBuilder(this)
                .setDialogButtonNumberType(DialogSetting.NOBUTTONTYPE_WIDE)
                .setTitleText(getString(R.string.send_success_str))
                .setBoldTitle(true)
                .setBoldCenterText(true)
                .setCancelAble(true)
                .build();
        // The left button's handler is empty; the right button retries the send.
        dialogFailure = new CommonDialogBuilder(this)
                .setDialogButtonNumberType(DialogSetting.TWOBUTTONTYPE)
                .setTopIcon(DialogSetting.ICONERROR)
                .setTitleText(getString(R.string.failure_send))
                .setLeftButtonText(getString(R.string.cancel_str))
                .setRightButtonText(getString(R.string.retry))
                .setBoldCenterText(true)
                .setBoldRightText(true)
                .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
                .setListener(new TwoClickListener() {
                    @Override
                    public void clickLeft(View v) {

                    }

                    @Override
                    public void clickRight(View v) {
                        // A retry runs the whole send again: the network and size checks, the
                        // upload of every selected image, then the bind. It does not rebind the
                        // ids from the earlier upload.
                        submitPicToService();
                    }
                })
                .setAnimation(DialogSetting.TOPTOBOTTOM)
                .build();
    }

    /**
     * Creates the selection list and its adapter first, then sets up the shared ImagePicker
     * singleton. These settings carry over to every later picker launch from this screen.
     */
    private void initImagePicker() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setMultiMode(true);                        //多选
        imagePicker.setCrop(false);                           //不进行裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        adapter.setOnItemClickListener(this);
        // Picked images are shown four per row.
        photo_show_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        photo_show_recyclerview.setHasFixedSize(true);
        // The divider goes on the works list, not the picked-image grid. Its thickness scales from
        // 10 px on a 720 px wide screen; a 1080 px wide screen gives 1080 / 720 × 10 = 15 px.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, (int) (ScreenUtils.getScreenWidth() / 720f * 10), Color.parseColor("#F8F8F8")));
        photo_show_recyclerview.setAdapter(adapter);
    }

    /**
     * 获取学生作品列表
     */
    private void getFilesShowList() {
        // Fetches this student's shared works for the class code and source. The request is tagged
        // with the activity so onDestroy can cancel it.
        OkGo.<List<FilesShowListBean>>get(HttpAPI.getInstance().buildAPI("/webservice/fileClass/queryShowFileByStudent"))
                .params("attendCode", attendCode)
                .params("source", source)
                .tag(this)
                .execute(new QLListCallBack<FilesShowListBean>(FilesShowListBean.class) {
                    @Override
                    public void onSuccess(Response<List<FilesShowListBean>> response) {
                        swipeLayout.setRefreshing(false);
                        // A non-empty body is shown through a new adapter, so a refresh replaces
                        // the list rather than adding to it. An empty body only shows the empty
                        // layout and leaves any earlier adapter attached.
                        if (response != null && response.body().size() > 0) {
                            empty_layout.setVisibility(View.GONE);
                            showWorksAdapter = new ShowWorksAdapter(ShowWorksActivity.this,
                                    R.layout.module_class_showworks_item, response.body());
                            recyclerView.setAdapter(showWorksAdapter);
                        } else {
                            empty_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    // On failure the empty layout is shown even if an earlier list is still
                    // attached underneath.
                    @Override
                    public void onError(Response<List<FilesShowListBean>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Pull-to-refresh reloads the whole list with the same parameters.
     */
    @Override
    public void onRefresh() {
        getFilesShowList();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onItemClick(View view, int position) {
        //无删除按钮
        Intent intentPreview = new Intent(this, ImagePreviewNoSelectActivity.class);
        // The preview reads the images from DataHolder, not the intent; it answers with resultCode
        // RESULT_CODE_BACK, which replaces selImageList.
        DataHolder.getInstance().setData((ArrayList<ImageItem>) adapter.getImages());
        // The extra selected_image_position tells the preview which image to open first.
        intentPreview.putExtra("selected_image_position", position);
        startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
    }

    /**
     * Enables send only while selImageList is non-empty, then updates the grid's visibility the
     * same way. For example, once the list is empty, send is disabled and the grid is hidden.
     */
    @Override
    public void delBeanCallback(ImageItem bean, int position) {
        if (selImageList.size() > 0) {
            send.setEnabled(true);
        } else {
            send.setEnabled(false);
        }
        showOrHideTakePhotoButton();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_PERMISSION_CAMERA is handled here; any other request code goes only to
        // super.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // On grant the capture is started with the same code REQUEST_CODE_TAKE used by the camera button.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //拍照权限申请成功
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
            } else {
                //权限被用户拒绝了
                ToastUtils.showShort(getString(R.string.camera_permission_denied));
            }
        }
    }

    /**
     * 显示或隐藏已选图片列表
     */
    private void showOrHideTakePhotoButton() {
        // A null or empty list hides the picked-image grid; one or more images shows it.
        if (selImageList == null || selImageList.size() <= 0) {
            photo_show_recyclerview.setVisibility(View.GONE);
        } else {
            photo_show_recyclerview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The branch is chosen by resultCode, then checked against requestCode. RESULT_CODE_ITEMS from
     * the album appends, RESULT_CODE_BACK from the preview replaces the whole list, and RESULT_OK
     * for REQUEST_CODE_TAKE appends the photo. After any result, including a cancel, the grid
     * visibility and the send button are brought back in line with the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // extra_result_items holds only the new picks, so they are added to the images
                // already chosen. For example, 1 chosen and 3 picked gives 4.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                //往集合中添加选择的图片
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
            //预览界面返回
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns its whole image list, so selImageList is emptied and
                // refilled in place instead of appended to. Refilling in place keeps the same list
                // object that the adapter was built with.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
            //拍照返回
        } else {
            if (resultCode == RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_TAKE) { //发送广播通知图片增加了
                // The photo is added to the system gallery before it is wrapped. The path, name
                // and byte length are read from the file the picker wrote.
                ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
                ImageItem imageItem = new ImageItem();
                imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
                imageItem.name = imagePicker.getTakeImageFile().getName();
                imageItem.size = imagePicker.getTakeImageFile().length();
                selImageList.add(imageItem);
                adapter.setImages(selImageList);
            }
        }
        //显示或隐藏已选图片列表
        showOrHideTakePhotoButton();
        if (selImageList.size() > 0) {
            send.setEnabled(true);
        } else {
            send.setEnabled(false);
        }
    }

    /**
     * 提交图片
     */
    private void submitPicToService() {
        // Without a connection nothing is uploaded and the selection is kept, so the user can try
        // again.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.please_open_network));
            return;
        }
        // With nothing selected the method returns without any message.
        if (selImageList.size() > 0) {
            //判断图片容量大小是否超出
            for (ImageItem imageItem : selImageList) {
                // Each file is checked against the limit for its source: 30 × 1024 × 1024 =
                // 31,457,280 bytes for "1", and 10 × 1024 × 1024 = 10,485,760 bytes otherwise. The
                // first file over the limit stops the send with a toast, and nothing is uploaded.
                File file = new File(imageItem.path);
                if (source.equals("1")) {
                    //学生课堂调查文件最大30m
                    if (file.length() > 1024 * 1024 * 30) {
                        canSend = false;
                        ToastUtils.showShort(getResources().getString(R.string.apply_filesize30_error));
                        return;
                    } else {
                        canSend = true;
                    }
                } else {
                    //指尖阅读 单张最大10m
                    if (file.length() > 1024 * 1024 * 10) {
                        canSend = false;
                        ToastUtils.showShort(getResources().getString(R.string.apply_filesize10_error));
                        return;
                    } else {
                        canSend = true;
                    }
                }
            }
            if (!canSend) {
                return;
            }
            // Dismissed by the upload's error handler, or by the bind request's handlers in sendBind.
            showLoadingDialog(getString(R.string.file_sending));
            // All selected images go in one upload call. On success the returned file records feed
            // sendBind; on error the loading dialog is closed, along with whatever the base
            // callback does.
            PlatformUpload.getInstance().uploadImageByPicker(selImageList, new PlatformUploadCallback() {
                @Override
                public void onSuccess(List<PlatformFileBean> fileBeans) {
                    fileInfoDTOS.clear();
                    fileInfoDTOS.addAll(fileBeans);
                    sendBind();
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * 提交文件绑定
     */
    private void sendBind() {
        // Every id is followed by a comma, so ids a and b give "a,b,". An empty upload result
        // sends an empty string.
        StringBuffer fileIdsBuffer = new StringBuffer();
        for (PlatformFileBean bean : fileInfoDTOS) {
            fileIdsBuffer.append(bean.getFileId() + ",");
        }
        // Posts the ids with type 1 and the source. The request is tagged with the activity so
        // onDestroy cancels it.
        OkGo.<String>post(HttpAPI.getInstance()
                .buildAPI("/webservice/fileClass/bindShareFile"))
                .tag(this)
                .params("attendCode", attendCode)
                .params("fileIds", fileIdsBuffer.toString())
                .params("type", 1)
                .params("source", source)
                .execute(new QLStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        // The teacher is notified with a packet that carries only a key. The key
                        // depends on the source: STUDENT_CALL_TEACHER_FILES_SHOW_SUCCESS for "1",
                        // and STUDENT_WORK_SHOW otherwise.
                        if (source.equals("1")) {
                            //通知教师端
                            PacketWithID socketOut = new PacketWithID();
                            socketOut.setKey(RulesConfig.STUDENT_CALL_TEACHER_FILES_SHOW_SUCCESS);
                            SocketClient.getInstance().sendPacket(socketOut);
                        } else {
                            //通知教师端
                            PacketWithID socketOut = new PacketWithID();
                            socketOut.setKey(RulesConfig.STUDENT_WORK_SHOW);
                            SocketClient.getInstance().sendPacket(socketOut);
                        }
                        if (dialogSuccess != null) {
                            dialogSuccess.show();
                        }
                        //刷新列表并清空已选图片
                        getFilesShowList();
                        // After the list reload is requested, the grid is hidden, the selection is
                        // emptied and send is disabled, which leaves the screen ready for a new
                        // set.
                        photo_show_recyclerview.setVisibility(View.GONE);
                        selImageList.clear();
                        send.setEnabled(false);
                    }

                    // A failed bind keeps the selection, so the failure dialog's retry can send
                    // the same images again.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        if (dialogFailure != null) {
                            dialogFailure.show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the list and bind requests tagged with this activity, so they are stopped once
        // the screen is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Because the subscription is sticky, a close event posted before this activity registered
     * still finishes it as soon as it registers; delivery runs on the main thread. The first
     * message closes the screen silently, the second also shows the teacher-closed toast, and any
     * other message is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if (event.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")) {
            finish();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.teacherCloseFileShow")) {
            ToastUtils.showShort(R.string.teacher_closing_filesshow);
            finish();
        }
    }
}
