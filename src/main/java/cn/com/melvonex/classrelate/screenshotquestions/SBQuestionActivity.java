/*
 * Shows an image question loaded from the question list's file URL and lets the student build an
 * answer of up to four images from the gallery, the camera, or a text-input screen that returns a
 * saved image. The question data comes from intent extras in initData; an already-submitted
 * question gets the read-only layout, otherwise fillData restores any images stored earlier. Every
 * picker result lands in selImageList, which the grid adapter also holds, and after each change
 * the source buttons and the commit button are updated. Submitting uploads the images through
 * PlatformUpload, then sendAnswer posts their file ids, saves the record to the local database and
 * sends a completion packet over the socket. A Handler-driven runnable keeps a countdown or
 * count-up timer in count_time and count_type, and the back key, the back arrow and the countdown
 * reaching zero all leave through finishAndJumpToMain, which saves the current selection first.
 */
package cn.com.melvonex.classrelate.screenshotquestions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.screenshotquestions.adapter.ImagePickerAdapter;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.BankQuestionEventBean;
import cn.com.melvonex.common.bean.ScreenShotTime;
import cn.com.melvonex.common.bean.classbean.QuestionDTO;
import cn.com.melvonex.common.bean.classbean.QuestionList;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.glide.ImagePickerGlideImageLoader;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.DateUtils;
import cn.com.melvonex.common.util.FileUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.greendaogen.TResourceSummary;

import com.blankj.utilcode.util.LogUtils;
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
import com.lzy.okgo.request.PostRequest;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.PacketWithID;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 图片题
 */
@Route(path = "/class/screenshotquestions/SBQuestionActivity")
public class SBQuestionActivity extends ScreenShotQuestionBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    private LinearLayout answering_layout;
    private RelativeLayout question_layout;
    private TextView screen_shot_title;
    private TextView screen_shot_time;
    private TextView iv_commit;
    private ImageView iv_left;

    private ImageView select_image, select_photo, select_text;//照片、拍照、输入

    /**
     * Shows the question image that setImage loads from questionList.getFileUrl().
     */
    private PhotoView image_show_photoview;
    private RecyclerView photo_show_recyclerview;

    /**
     * Set from the "isSubmit" extra or after a successful post; it picks the read-only layout in
     * initData and is stored as 1 or 0 by saveMyAnswerToDB.
     */
    private boolean isSubmit;//是否已提交
    private QuestionDTO questionDTO;
    /**
     * The same list instance is given to the adapter in initTestData, and every change here is
     * followed by adapter.setImages so the grid matches it.
     */
    private ArrayList<ImageItem> selImageList;
    private QuestionList questionList;
    private BankQuestionEventBean bankQuestionEventBean;
    private ImagePicker imagePicker;
    private ImagePickerAdapter adapter;
    /**
     * Timer state in seconds; count_type 1 counts down, 2 counts up, and -1 with count_time -1
     * means no timer, which is also what the text-input screen receives when none runs.
     */
    private int count_time = -1;
    private int count_type = -1;
    /**
     * Request codes tell onActivityResult and onRequestPermissionsResult which screen or request a
     * result belongs to.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 2;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_TEXTINPUT = 102;
    /**
     * Caps the answer images; the gallery is only allowed the remaining slots, and reaching the
     * cap disables all three sources.
     */
    private int maxImgCount = 4;
    /**
     * The runnable currently ticking on handler; null when no timer runs, which onDestroy checks
     * before releasing.
     */
    private Runnable countRunable;
    /**
     * Created while the activity is constructed on the main thread, so the timer ticks run on the
     * UI thread and may touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Filled by the upload callback and read by sendAnswer to build the answer JSON.
     */
    private ArrayList<PlatformFileBean> fileInfoDTOS = new ArrayList<>();
    private ImageView ivReload;
    private TextView tvLoadFail;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_screenshot_sbques_activity);
    }

    @Override
    protected void findViewById() {
        screen_shot_title = findViewById(R.id.tv_question_type);
        screen_shot_time = findViewById(R.id.tv_question_time);
        iv_commit = findViewById(R.id.iv_commit);
        iv_left = findViewById(R.id.iv_left);
        image_show_photoview = findViewById(R.id.image_show_photoview);
        photo_show_recyclerview = findViewById(R.id.photo_show_recyclerview);
        answering_layout = findViewById(R.id.answering_layout);
        question_layout = findViewById(R.id.question_layout);

        select_image = findViewById(R.id.select_image);
        select_photo = findViewById(R.id.select_photo);
        select_text = findViewById(R.id.select_text);
        tvLoadFail = findViewById(R.id.tv_load_fail);
        ivReload = findViewById(R.id.iv_reload);
    }

    @Override
    protected void setListener() {
        iv_commit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty selection makes the click do nothing; the network check comes before
                // any upload starts.
                if (selImageList == null || selImageList.size() == 0) {

                } else if (NetworkUtils.isConnected()) {
                    submitMyAnswerToService();
                } else {
                    ToastUtils.showShort(getString(R.string.please_open_network));
                }
            }
        });

        select_image.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The picker is a shared singleton, so the limit is reset on every click: with 1
                // image already chosen, the gallery allows 3 more.
                imagePicker.setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(SBQuestionActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });

        select_photo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                imagePicker.takePicture(SBQuestionActivity.this, ImagePicker.REQUEST_CODE_TAKE);
            }
        });

        select_text.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(SBQuestionActivity.this, InputForImgActivity.class);
                // The question id, the current timer state and the question image URL are
                // forwarded; the saved image path comes back under REQUEST_CODE_TEXTINPUT.
                intent.putExtra("COURSEID", questionDTO.getId() + "");
                intent.putExtra("COUNTTIME", count_time);
                intent.putExtra("COUNTTYPE", count_type);
                intent.putExtra("URL", questionList.getFileUrl());
                startActivityForResult(intent, REQUEST_CODE_TEXTINPUT);
            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {//上一步
            @Override
            public void onClick(View v) {
                finishAndJumpToMain();
            }
        });

        //重新加载图片
        ivReload.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Hides the failure views, shows the photo view again and retries setImage with
                // the same URL; the failure text below does the same.
                showLoadingDialog();
                tvLoadFail.setVisibility(View.GONE);
                ivReload.setVisibility(View.GONE);
                image_show_photoview.setVisibility(View.VISIBLE);
                setImage(questionList.getFileUrl(), image_show_photoview, ivReload, tvLoadFail);
            }
        });

        //重新加载
        tvLoadFail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoadingDialog();
                tvLoadFail.setVisibility(View.GONE);
                ivReload.setVisibility(View.GONE);
                image_show_photoview.setVisibility(View.VISIBLE);
                setImage(questionList.getFileUrl(), image_show_photoview, ivReload, tvLoadFail);
            }
        });

    }

    @Override
    protected void init() {
        // Data must be read before the picker and grid are set up, and the adapter has to exist
        // before initData, because fillData calls adapter.setImages.
        super.init();
        screen_shot_title.setText(getString(R.string.subject_question));
        initTestData();
        initImagePicker();
        initWidget();
    }

    /**
     * 初始化数据
     */
    private void initTestData() {
        // Created here ahead of initData so a restored selection can be loaded into the adapter
        // straight away.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(SBQuestionActivity.this, selImageList);
        //获取传递过来的数据
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            // With isSubmit set, the question is shown read-only but the timer is still started;
            // otherwise the list needs at least one entry, and its first entry's QuestionDTO is
            // the question answered here.
            isSubmit = getIntent().getBooleanExtra("isSubmit", false);
            bankQuestionEventBean = (BankQuestionEventBean) getIntent().getSerializableExtra("bankQuestionEventBean");
            questionList = (QuestionList) getIntent().getSerializableExtra("questionList");
        } else {
            ToastUtils.showShort(getString(R.string.gain_question_failure));
            finish();
        }
        if (isSubmit) {
            finishAnswerQuestion();
            setScreenshotTime();
        } else {
            if (questionList != null && questionList.getList() != null && questionList.getList().size() > 0) {
                questionDTO = questionList.getList().get(0).getQuestionDTO();
                fillData();
            } else {
                ToastUtils.showShort(getString(R.string.gain_question_failure));
                finish();
            }
        }
    }

    private void setScreenshotTime() {
        // The event bean supplies the timer only when both its type and time are set (not -1);
        // otherwise no timer starts here and a SYC_COUNT_TIME packet is sent over the socket,
        // while updateTimeTask is the override that accepts a new ScreenShotTime.
        if (bankQuestionEventBean != null && bankQuestionEventBean.getQues_count_time() != -1 && bankQuestionEventBean.getQues_count_type() != -1) {
            ScreenShotTime screenShotTime = new ScreenShotTime();
            screenShotTime.setQues_count_type(bankQuestionEventBean.getQues_count_type());
            screenShotTime.setQues_count_time(bankQuestionEventBean.getQues_count_time());
            initTimeTask(screenShotTime);
        } else {
            PacketWithID packetWithID = new PacketWithID();
            packetWithID.setKey(RulesConfig.SYC_COUNT_TIME);
            SocketClient.getInstance().sendPacket(packetWithID);
        }
    }

    @Override
    protected void updateTimeTask(ScreenShotTime screenShotTime) {
        // The old runnable is removed first so two runnables never tick on the same handler and
        // double the count speed.
        releaseTimeTask();
        initTimeTask(screenShotTime);
    }

    private void initTimeTask(ScreenShotTime screenShotTime) {
        // Type 0 hides the timer view and schedules nothing; types 1 and 2 copy the time and start
        // ticking one second later.
        if (screenShotTime.getQues_count_type() == 0) {
            screen_shot_time.setVisibility(View.GONE);
        } else {
            screen_shot_time.setVisibility(View.VISIBLE);
            if (screenShotTime.getQues_count_type() == 1) {
                count_time = screenShotTime.getQues_count_time();
                count_type = 1;
                ToastUtils.showShort(getString(R.string.teacher_start_count_down));
            } else if (screenShotTime.getQues_count_type() == 2) {
                count_time = screenShotTime.getQues_count_time();
                count_type = 2;
            }
            countRunable = new Runnable() {
                @Override
                public void run() {
                    // Each tick first changes the value and then shows it, so with count_time 3 a
                    // countdown shows 2, 1, 0 and ends on the third tick, three seconds after
                    // starting; a count-up reposts itself until released.
                    if (count_type == 1) {
                        count_time--;
                        screen_shot_time.setText(DateUtils.getCountTime(count_time));
                        screen_shot_time.setTextColor(Color.parseColor("#FFB653"));
                    } else if (count_type == 2) {
                        count_time++;
                        screen_shot_time.setText(DateUtils.getCountTime(count_time));
                        screen_shot_time.setTextColor(ContextCompat.getColor(SBQuestionActivity.this, R.color.color_a6a2b6));
                    }
                    if ((count_type == 1 && count_time > 0) || count_type == 2) {
                        handler.postDelayed(this, 1000);
                    } else {
                        releaseTimeTask();
                        // The tick already runs on the main thread, so this block runs at once;
                        // the timer is released before leaving so it cannot fire again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(getString(R.string.answer_time_over));
                                finishAndJumpToMain();
                            }
                        });
                    }
                }
            };
            handler.postDelayed(countRunable, 1000);
        }
    }

    /**
     * Resetting to -1 makes the timer look absent both to later ticks and to the extras passed to
     * the text-input screen.
     */
    private void releaseTimeTask() {
        handler.removeCallbacks(countRunable);
        countRunable = null;
        count_time = -1;
        count_type = -1;
    }

    private void initImagePicker() {
        // ImagePicker is a process-wide singleton, so these settings stay on the shared instance;
        // multi-select is on and the camera tile is hidden because the camera has its own button.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);                           //不裁剪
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
        // Four columns match maxImgCount, so a full selection fits in a single row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(SBQuestionActivity.this, 4);
        photo_show_recyclerview.setLayoutManager(mLayoutManager);
        photo_show_recyclerview.setHasFixedSize(true);
        photo_show_recyclerview.setAdapter(adapter);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled: when the first result is granted the capture is
        // started again, otherwise a denial toast is shown.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
            } else {
                ToastUtils.showShort(getString(R.string.camera_permission_denied));
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);

        //采用弱引用加载
        DataHolder.getInstance().setData((ArrayList<ImageItem>) adapter.getImages());

        intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
        startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);   //如果是预览，回传的全部图片的数据
    }

    @Override
    public void delBeanCallback(ImageItem bean, int position) {
        if (selImageList.size() > 0) {
            iv_commit.setTextColor(getResources().getColorStateList(R.drawable.module_class_text_selector));
            iv_commit.setClickable(true);
        } else {
            iv_commit.setTextColor(Color.parseColor("#4d38C3A1"));
            iv_commit.setClickable(false);
        }
        showOrHideTakePhotoButton();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results are appended to the list, preview results replace it entirely (so
        // deletions made there take effect), and camera or text-input results each add one
        // ImageItem built from the file's path, name and length.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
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
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imageItem.name = imagePicker.getTakeImageFile().getName();
            imageItem.size = imagePicker.getTakeImageFile().length();
            selImageList.add(imageItem);
            adapter.setImages(selImageList);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TEXTINPUT) {
            File file = new File(data.getStringExtra("saveImg"));
            //发送广播通知图片增加了
            ImagePicker.galleryAddPic(this, file);
            ImageItem imageItem = new ImageItem();
            imageItem.path = file.getAbsolutePath();
            imageItem.name = file.getName();
            imageItem.size = file.length();
            selImageList.add(imageItem);
            adapter.setImages(selImageList);
        }
        // Runs after every result, including cancelled ones, so the buttons always reflect the
        // current list size.
        showOrHideTakePhotoButton();
        if (selImageList.size() > 0) {
            iv_commit.setTextColor(getResources().getColorStateList(R.drawable.module_class_text_selector));
            iv_commit.setClickable(true);
        } else {
            iv_commit.setTextColor(Color.parseColor("#4D38C3A1"));
            iv_commit.setClickable(false);
        }
    }

    private void showOrHideTakePhotoButton() {
        if (selImageList != null && selImageList.size() > 0) {
            photo_show_recyclerview.setVisibility(View.VISIBLE);
            // At exactly maxImgCount all three sources become unclickable with the "_d" images;
            // below it they are clickable with the "_n" images, and an empty list also hides the
            // grid.
            if (selImageList.size() == maxImgCount) {//最多4张
                select_image.setClickable(false);
                select_photo.setClickable(false);
                select_text.setClickable(false);

                select_image.setBackgroundResource(R.mipmap.ic_image_d);
                select_photo.setBackgroundResource(R.mipmap.ic_photo_d);
                select_text.setBackgroundResource(R.mipmap.ic_text_d);
            } else {
                select_image.setClickable(true);
                select_photo.setClickable(true);
                select_text.setClickable(true);

                select_image.setBackgroundResource(R.mipmap.ic_image_n);
                select_photo.setBackgroundResource(R.mipmap.ic_photo_n);
                select_text.setBackgroundResource(R.mipmap.ic_text_n);
            }
        } else {
            photo_show_recyclerview.setVisibility(View.GONE);
            select_image.setClickable(true);
            select_photo.setClickable(true);
            select_text.setClickable(true);

            select_image.setBackgroundResource(R.mipmap.ic_image_n);
            select_photo.setBackgroundResource(R.mipmap.ic_photo_n);
            select_text.setBackgroundResource(R.mipmap.ic_text_n);
        }
    }

    /**
     * 提交图片
     */
    @Override
    protected void submitMyAnswerToService() {
        // The images are uploaded first and sendAnswer runs only from the upload's success
        // callback; on an upload error the loading dialog is dismissed and nothing is posted.
        if (selImageList.size() > 0) {
            showLoadingDialog(getString(R.string.submitting));
            PlatformUpload.getInstance().uploadImageByPicker(selImageList, new PlatformUploadCallback() {
                @Override
                public void onSuccess(List<PlatformFileBean> dataList) {
                    fileInfoDTOS.clear();
                    fileInfoDTOS.addAll(dataList);
                    sendAnswer();
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    dismissLoadingDialog();
                }
            });
        } else {
            ToastUtils.showShort(getString(R.string.un_finish_please_select_picture));
        }
    }

    /**
     * 提交答案
     */
    public void sendAnswer() {
        // Builds the answer array by string concatenation and removes the trailing comma: file ids
        // a and b give {"fileId":"a"},{"fileId":"b"}, and answerJson becomes [{questionId : <id>,
        // answer : [that text]}].
        StringBuffer sb = new StringBuffer();
        for (PlatformFileBean answerBean : fileInfoDTOS) {
            sb.append("{\"fileId\":" + "\"" + answerBean.getFileId() + "\"},");
        }
        String key = sb.toString();
        String key1 = key.substring(0, key.length() - 1);

        final String answerJson = "[{questionId : " + questionDTO.getId() + ", answer : [" + key1 + "]}]";
        LogUtils.d(answerJson);
        LogUtils.file("answerJson=====" + answerJson);

        // The course list and group ids come from the account's class info and the test id from
        // the event bean; the request is tagged with this activity so onDestroy can cancel it.
        PostRequest request = OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/app/saveStudentQuestionAnswer"))
                .tag(this)
                .params("courseListId", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID())
                .params("courseListTestId", bankQuestionEventBean.getTest_id())
                .params("groupTeamId", AccountUtils.getInstance().getClassExtendInfo().getCourseListGroup())
                .params("answerJson", answerJson);
        request.execute(new QLStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoadingDialog();
                // The compressed-file directory is deleted on both success and error; on success
                // the question is marked submitted in both places before saveMyAnswerToDB, so the
                // stored row records 1, and then the socket is told the question is complete.
                FileUtils.deleteFileByDirectory(BaseAppApplication.getAppApplication(), ENV.compressFile);
                questionList.setSubmit(1);
                isSubmit = true;
                saveMyAnswerToDB();

                PacketWithID packetWithID = new PacketWithID();
                packetWithID.setKey(RulesConfig.SCREENSHOT_QUESTIONS_COMPLETE_KEY);
                SocketClient.getInstance().sendPacket(packetWithID);

                if (dialogSuccess != null) dialogSuccess.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                FileUtils.deleteFileByDirectory(BaseAppApplication.getAppApplication(), ENV.compressFile);
                dismissLoadingDialog();
                // An exception message of "40007" shows the commit-error dialog; any other error
                // shows the general failure dialog, each only if the base class has created it.
                if ("40007".equals(response.getException().getMessage())) {
                    if (dialogCommitError != null) dialogCommitError.show();
                } else {
                    if (dialogFailure != null) dialogFailure.show();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // super.onKeyDown is skipped for the back key, so leaving goes only through
            // finishAndJumpToMain, which saves and refreshes.
            case KeyEvent.KEYCODE_BACK:
                finishAndJumpToMain();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any answer request still running and stops the timer so no tick touches views
        // after destruction.
        OkGo.getInstance().cancelTag(this);
        if (countRunable != null) releaseTimeTask();
    }

    private void fillData() {
        if (questionDTO != null) {
            // The question image loads only for a non-empty URL; images saved earlier into the
            // QuestionDTO by saveMyAnswerToDB are restored, so a reopened, unsubmitted question
            // keeps its selection.
            if (!TextUtils.isEmpty(questionList.getFileUrl())) {
                setImage(questionList.getFileUrl(), image_show_photoview, ivReload, tvLoadFail);
            }
            if (questionDTO.getSelImageList() != null && questionDTO.getSelImageList().size() > 0) {
                selImageList.clear();
                selImageList.addAll(questionDTO.getSelImageList());
                adapter.setImages(selImageList);
                iv_commit.setTextColor(Color.parseColor("#38C3A1"));
            }
            showOrHideTakePhotoButton();
            setScreenshotTime();
        }
    }

    @Override
    protected void finishAnswerQuestion() {
        // Hides the question and the commit button and shows answering_layout instead.
        question_layout.setVisibility(View.GONE);
        iv_commit.setVisibility(View.GONE);
        answering_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 退出答题界面跳转到主页面，刷新做题记录
     */
    @Override
    protected void finishAndJumpToMain() {
        // Posts the refresh event for the question list, saves the current selection and closes;
        // the no-refresh variant below only saves and closes.
        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
        saveMyAnswerToDB();
        finish();
    }

    /**
     * 用户没有点提交，直接退出答题界面，做题记录加上本地缓存选项
     */
    @Override
    protected void finishAndJumpToMainNoRefresh() {
        saveMyAnswerToDB();
        finish();
    }

    private void saveMyAnswerToDB() {
        TResourceSummary resourceSummary;
        if (bankQuestionEventBean != null) {
            // The existing row is looked up by the logged-in user's id and the test id when an
            // event bean exists; otherwise a new record is used.
            resourceSummary = resourceSummaryService.queryFromDBbyTestId(AccountUtils.getInstance().getLoginAccount().getUserId(), bankQuestionEventBean.getTest_id());
        } else resourceSummary = new TResourceSummary();

        // The selected images are written into the QuestionDTO and back into the list's first
        // entry so the serialized JSON carries them; fillData reads them back from there.
        if (questionList != null && questionDTO != null && selImageList != null) {
            questionDTO.setSelImageList(selImageList);
            questionList.getList().get(0).setQuestionDTO(questionDTO);
        }
        resourceSummary.setQues_content(GsonUtils.toJson(questionList));
        resourceSummary.setIsSubmit(isSubmit ? 1 : 0);
        resourceSummaryService.updateRescource(resourceSummary);
    }
}
