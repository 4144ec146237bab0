/*
 * Shows an answer card of questions next to a reference file, which is either an image or a PDF,
 * and sends the student's answers to the server. init reads the card from the Intent, loads the
 * file, binds CardQuestionAdapter and starts or requests the answer timer. The choice-row adapters
 * and the image-answer row write straight into each QuestionDTO in questions, the list that every
 * other method reads. Results from the picker, camera or text screen come back through
 * onActivityResult to saveMyAnswer, which writes to the row stored in cur_click_position, so a row
 * must set that field before it launches anything. Submitting first uploads images, then maps the
 * returned file IDs back to their questions, posts all answers, saves the card to the local DB and
 * tells the socket peer.
 */
package cn.com.melvonex.classrelate.cardquestions;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.screenshotquestions.ScreenShotQuestionBaseActivity;
import cn.com.melvonex.classrelate.widget.LargeImageView.LargeImageView;
import cn.com.melvonex.classrelate.widget.slidedrawer.SlideDrawerHelper;
import cn.com.melvonex.classrelate.widget.slidedrawer.SlideDrawerListener;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.BankQuestionEventBean;
import cn.com.melvonex.common.bean.ScreenShotTime;
import cn.com.melvonex.common.bean.classbean.CardQuestionDTO;
import cn.com.melvonex.common.bean.classbean.QuestionDTO;
import cn.com.melvonex.common.bean.classbean.QuestionListItemBean;
import cn.com.melvonex.common.bean.classbean.QuestionOptionsDTO;
import cn.com.melvonex.common.bean.classbean.QuestionSubmitBean;
import cn.com.melvonex.common.bean.classbean.QuestionSubmitServiceBean;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.glide.ImagePickerGlideImageLoader;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.DateUtils;
import cn.com.melvonex.common.util.FileUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.common.util.NetUtils;
import cn.com.melvonex.common.util.StatusBarUtil;
import cn.com.melvonex.common.widget.custom.CustomGridView;
import cn.com.melvonex.greendaogen.TResourceSummary;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.ql.persitst.util.PersistUtil;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.PacketWithID;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/class/cardquestions/CardQuestionMainActivity")
public class CardQuestionMainActivity extends ScreenShotQuestionBaseActivity implements OnPageChangeListener, OnLoadCompleteListener {
    /**
     * Set from the Intent extra, by finishAnswerQuestion, or after a successful post.
     * saveMyAnswerToDB stores it as 1 or 0.
     */
    private boolean isSubmit;// 是否提交过
    /**
     * Supplies the timer settings read by setScreenshotTime and the test id used by sendAnswer and
     * saveMyAnswerToDB.
     */
    private BankQuestionEventBean bankQuestionEventBean;
    private LinearLayout card_answering_layout, answer_card_layout;
    private CardQuestionAdapter cardQuestionAdapter;

    private ImageView iv_left;
    private TextView tv_title_top, iv_commit;
    private Button cardquestion_answer_btn;
    /**
     * The runnable changes this by one each second, so the value counts in seconds.
     * releaseTimeTask sets it back to -1, which means no timer.
     */
    private int count_time = -1;            // 倒计时时间
    private int count_type = -1;            // 0 不展示倒计时，1 倒计时， 2 正计时
    private LargeImageView updateImageView;
    private ListView answer_card_listview;
    private TextView screen_shot_time, tv_question_type, tv_divider, tv_no_file;
    /**
     * A runnable that posts itself again each tick; it is null whenever no timer is running.
     */
    private Runnable countRunable;

    private ImagePicker imagePicker;
    /**
     * The largest number of images for one image-answer question. The picker limit for a click is
     * this value minus the images already chosen, so one chosen image leaves room for 3.
     */
    private int maxImgCount = 4;

    /**
     * REQUEST_CODE_SELECT and REQUEST_CODE_PREVIEW are matched against the picker's result codes
     * in onActivityResult, so each request pairs with exactly one result branch.
     */
    public static final int REQUEST_CODE_SELECT = 500;
    public static final int REQUEST_CODE_PREVIEW = 501;
    public static final int REQUEST_CODE_TEXTINPUT = 502;

    private ArrayList<QuestionListItemBean> questions;
    /**
     * Index in questions of the image-answer row that last opened the picker, camera, preview or
     * text screen. saveMyAnswer writes to this row, so it must be set before a result arrives. It
     * stays -1 until a row acts.
     */
    private int cur_click_position = -1;
    private ArrayList<ImageItem> uploadFiles;           // 保存所有参与传输的图片
    /**
     * Runs parallel to filesQuesIdList: entry i is the image count of question filesQuesIdList[i].
     * uploadFiles holds the images of all these questions joined in the same order, so the counts
     * mark where each question's images begin.
     */
    private ArrayList<Integer> fileNumList;             // 存放每一题的图片数量
    private ArrayList<String> filesQuesIdList;          // 存放发送答案中图片类问题的ID
    private ArrayList<QuestionSubmitBean> applyList;    // 存放每一个题的答案数据

    private CardQuestionDTO cardQuestionDTO;
    /**
     * Created anew on each submit and holds the applyList that sendAnswer serializes.
     */
    private QuestionSubmitServiceBean questionSubmitServiceBean;

    private PDFView pdf_view;
    private SlideDrawerHelper mSlideDrawerHelper;
    /**
     * Created when the activity is built, so its runnables run on the main thread's looper and may
     * touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Last PDF page reported by onPageChanged. displayFromUri reopens the document at this page.
     */
    private Integer pageNumber = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_cardquestion_activity);
    }

    /**
     * Every view field is resolved here. Later steps such as init, setListener and the adapter
     * expect these fields to be set.
     */
    @Override
    protected void findViewById() {
        card_answering_layout = findViewById(R.id.answering_layout);
        screen_shot_time = findViewById(R.id.tv_question_time);
        tv_question_type = findViewById(R.id.tv_question_type);
        tv_divider = findViewById(R.id.tv_divider);
        iv_left = findViewById(R.id.iv_left);
        iv_commit = findViewById(R.id.iv_commit);
        tv_title_top = findViewById(R.id.tv_title);
        answer_card_layout = findViewById(R.id.answer_card_layout);
        answer_card_listview = findViewById(R.id.answer_card_listview);
        tv_no_file = findViewById(R.id.tv_no_file);

        cardquestion_answer_btn = findViewById(R.id.cardquestion_answer_btn);
        updateImageView = findViewById(R.id.imageView);
        pdf_view = findViewById(R.id.pdf_view);
    }

    /**
     * One lambda serves all three views and branches on the view id.
     */
    @Override
    protected void setListener() {
        iv_left.setOnClickListener(listener);
        iv_commit.setOnClickListener(listener);
        cardquestion_answer_btn.setOnClickListener(listener);
    }

    /**
     * initData must run before setSubmitState, because setSubmitState returns early while
     * questions is still null. initSlideDrawer needs answer_card_layout, which findViewById has
     * already set.
     */
    @Override
    protected void init() {
        super.init();
        tv_title_top.setText(R.string.class_test);
        tv_question_type.setVisibility(View.GONE);
        tv_divider.setVisibility(View.GONE);
        initData();
        initSlideDrawer();
        setSubmitState();
    }

    /**
     * The answer button opens the card panel and hides itself. The slide listener in
     * initSlideDrawer does the reverse when the panel is dragged down.
     */
    View.OnClickListener listener = v -> {
        if (v.getId() == R.id.iv_commit) {
            toCommitAnswer();
        } else if (v.getId() == R.id.iv_left) {
            finishAndJumpToMain();
        } else if (v.getId() == R.id.cardquestion_answer_btn) {
            answer_card_layout.setVisibility(View.VISIBLE);
            cardquestion_answer_btn.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Only network state is checked here. When offline, a toast is shown and no loading dialog or
     * request starts.
     */
    private void toCommitAnswer() {
        boolean connected = NetUtils.isNetConnected(getApplicationContext());
        if (connected) {
            submitMyAnswerToService();
        } else {
            ToastUtils.showShort(getString(R.string.please_open_network));
        }
    }

    /**
     * @see 获取传递过来的问题列表，如果有题目集合且不为空则显示否则提示获取失败
     */
    private void initData() {
        // The four lists exist from the start so that submitMyAnswerToService can clear them and
        // refill them on every attempt.
        uploadFiles = new ArrayList<>();
        fileNumList = new ArrayList<>();
        filesQuesIdList = new ArrayList<>();
        applyList = new ArrayList<>();
        // Three extras are read: isSubmit, bankQuestionEventBean and cardQuestionDTO. An absent
        // extra gives false or null.
        if (getIntent() != null) {
            isSubmit = getIntent().getBooleanExtra("isSubmit", false);
            bankQuestionEventBean = (BankQuestionEventBean) getIntent().getSerializableExtra("bankQuestionEventBean");
            cardQuestionDTO = (CardQuestionDTO) getIntent().getSerializableExtra("cardQuestionDTO");
        } else {
            ToastUtils.showShort(getString(R.string.gain_question_failure));
            finish();
        }
        // A card already submitted goes straight to the finished layout but still gets a timer.
        // questions stays null, so no adapter is created and setSubmitState does nothing.
        if (isSubmit) {
            finishAnswerQuestion();
            setScreenshotTime();
        } else {
            // The card needs a non-empty question list; otherwise a failure toast is shown and the
            // activity finishes.
            if (cardQuestionDTO != null && cardQuestionDTO.getList() != null && cardQuestionDTO.getList().size() > 0) {
                questions = cardQuestionDTO.getList();
                fillData();
            } else {
                ToastUtils.showShort(getString(R.string.gain_question_failure));
                finish();
            }
        }
    }

    /**
     * The file and the adapter are set up before the timer starts, so the card is on screen when
     * the first tick fires.
     */
    private void fillData() {
        initTestData();
        setScreenshotTime();
    }

    /**
     * @see 设置倒计时时间
     */
    private void setScreenshotTime() {
        // A timing from the event bean is used only when both its time and its type are set (not
        // -1). Otherwise a packet with key SYC_COUNT_TIME is sent over the socket and no local timer is
        // started.
        if (bankQuestionEventBean != null && bankQuestionEventBean.getQues_count_time() != -1 && bankQuestionEventBean.getQues_count_type() != -1) {
            ScreenShotTime screenShotTime = new ScreenShotTime();
            screenShotTime.setQues_count_type(bankQuestionEventBean.getQues_count_type());
            screenShotTime.setQues_count_time(bankQuestionEventBean.getQues_count_time());
            initTimeTask(screenShotTime);
        } else {
            // With no usable local timing the screen asks the socket peer for the timing. No timer
            // runs until updateTimeTask is called with a ScreenShotTime.
            PacketWithID cmd = new PacketWithID();
            cmd.setKey(RulesConfig.SYC_COUNT_TIME);
            SocketClient.getInstance().sendPacket(cmd);
        }
    }

    /**
     * @see 倒计时
     */
    private void initTimeTask(final ScreenShotTime screenShotTime) {
        // Type 0 hides the time label and posts nothing. Types 1 and 2 set count_type; any other
        // value leaves it as it was, which is -1 after a release, so the first tick then takes the
        // stop branch and leaves the screen.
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
            // Example for type 1 with 3 seconds: the ticks show 2, 1 and then 0. At 0 the
            // condition fails, so the timer is released and the screen closes about 3 seconds
            // after starting. Type 2 counts up with no limit until released.
            countRunable = new Runnable() {
                @Override
                public void run() {
                    if (count_type == 1) {
                        count_time--;
                        screen_shot_time.setText(DateUtils.getCountTime(count_time));
                        screen_shot_time.setTextColor(Color.parseColor("#FFB653"));
                    } else if (count_type == 2) {
                        count_time++;
                        screen_shot_time.setText(DateUtils.getCountTime(count_time));
                        screen_shot_time.setTextColor(Color.parseColor("#888888"));
                    }
                    // The runnable posts itself again as "this", which is the same object as
                    // countRunable, so removeCallbacks in releaseTimeTask can cancel the next
                    // tick.
                    if ((count_type == 1 && count_time > 0) || count_type == 2) {
                        handler.postDelayed(this, 1000);
                    } else {
                        releaseTimeTask();
                        // The handler already runs on the main thread, so runOnUiThread runs this
                        // block at once. The timer was released just before, so no tick can fire
                        // while the screen closes.
                        runOnUiThread(() -> {
                            ToastUtils.showShort(getString(R.string.answer_time_over));
                            finishAndJumpToMain();
                        });
                    }
                }
            };
            handler.postDelayed(countRunable, 1000);
        }
    }

    /**
     * @see 释放倒计时
     */
    private void releaseTimeTask() {
        // All four fields return to their starting values, so initTimeTask can start again from a
        // clean state, as updateTimeTask does.
        handler.removeCallbacks(countRunable);
        countRunable = null;
        count_time = -1;
        count_type = -1;
    }

    /**
     * @see 初始化试题信息
     */
    private void initTestData() {
        if (questions != null) {
            // fileType 1 loads an image and fileType 2 downloads a PDF. Any other type shows
            // neither view and no "no file" notice, but the answer card is still bound.
            if (cardQuestionDTO.getFileType() == 1) {
                if (!TextUtils.isEmpty(cardQuestionDTO.getFileUrl())) {
                    updateImageView.setVisibility(View.VISIBLE);
                    pdf_view.setVisibility(View.GONE);
                    // The image is loaded as a full Bitmap through a CustomTarget because
                    // LargeImageView takes a Bitmap through setImage rather than a Glide view
                    // target.
                    GlideApp.with(this).asBitmap().load(cardQuestionDTO.getFileUrl()).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            updateImageView.setImage(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                } else {
                    tv_no_file.setVisibility(View.VISIBLE);
                }
            } else if (cardQuestionDTO.getFileType() == 2) {
                updateImageView.setVisibility(View.GONE);
                pdf_view.setVisibility(View.VISIBLE);
                // The file name comes from the current time, so it is new on each call and
                // downPdfFile downloads the PDF every time the screen opens.
                downPdfFile(cardQuestionDTO.getFileUrl(), System.currentTimeMillis() + ".pdf");
            }
            // The adapter reads questions live, so any change the rows make to a QuestionDTO shows
            // up on the next notifyDataSetChanged.
            cardQuestionAdapter = new CardQuestionAdapter(this);
            answer_card_listview.setAdapter(cardQuestionAdapter);
        } else {
            tv_no_file.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @see 从图片选择解码完成后回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_CODE_ITEMS carries newly picked images, which are appended. RESULT_CODE_BACK
        // returns the whole list after preview, so the stored list is replaced.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Each branch checks both the result code and the request code, so a picker result for
            // one request is not applied to another.
            if (intent != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
                saveMyAnswer(images, false);
                cardQuestionAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (intent != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_image_items");
                saveMyAnswer(images, true);
                cardQuestionAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            //发送广播通知图片增加了
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            // The captured photo is wrapped in an ImageItem with its path, name and size and
            // appended to the question in cur_click_position, the row that called takePicture.
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imageItem.name = imagePicker.getTakeImageFile().getName();
            imageItem.size = imagePicker.getTakeImageFile().length();
            ArrayList<ImageItem> imageItems = new ArrayList<>();
            imageItems.add(imageItem);
            saveMyAnswer(imageItems, false);
            cardQuestionAdapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TEXTINPUT) {
            // The text-input screen returns the path of a rendered image under "saveImg". It is
            // added to the gallery and appended just like a camera photo.
            File file = new File(intent.getStringExtra("saveImg"));
            ImagePicker.galleryAddPic(this, file);
            ImageItem imageItem = new ImageItem();
            imageItem.path = file.getAbsolutePath();
            imageItem.name = file.getName();
            imageItem.size = file.length();
            ArrayList<ImageItem> imageItems = new ArrayList<>();
            imageItems.add(imageItem);
            saveMyAnswer(imageItems, false);
            cardQuestionAdapter.notifyDataSetChanged();
        }
        // Runs after every result, including a cancel, so the commit button always matches the
        // current answers.
        setSubmitState();
    }

    /**
     * 将我的应答存放在相应的数据中
     */
    private void saveMyAnswer(ArrayList<ImageItem> images, boolean isNeedClear) {
        // Reads the image list of the question in cur_click_position; a null list is replaced by
        // an empty one. isNeedClear replaces the list rather than appending: with 2 stored images,
        // a preview that returns 1 leaves 1. images must not be the stored list itself when
        // clearing, because clear() would empty it before addAll; callers pass a separate list.
        ArrayList<ImageItem> selImageList = questions.get(cur_click_position).getQuestionDTO().getSelImageList();
        if (selImageList == null) {
            selImageList = new ArrayList<>();
        }
        if (isNeedClear) {
            selImageList.clear();
        }
        selImageList.addAll(images);
        questions.get(cur_click_position).getQuestionDTO().setSelImageList(selImageList);
    }

    /**
     * 上传文件
     */
    @Override
    protected void submitMyAnswerToService() {
        showLoadingDialog(getString(R.string.submitting));
        questionSubmitServiceBean = new QuestionSubmitServiceBean();
        // A retry (dialogFailure) builds the lists again from the questions.
        applyList.clear();
        fileNumList.clear();
        filesQuesIdList.clear();
        uploadFiles.clear();
        // Type 5 is the image-answer type. Every other type sends its text answer, or "" when
        // there is none.
        for (QuestionListItemBean questionListItemBean : questions) {
            QuestionSubmitBean questionSubmitBean = new QuestionSubmitBean();
            QuestionDTO questionDTO = questionListItemBean.getQuestionDTO();
            if (questionDTO.getType() != 5) {
                questionSubmitBean.setQuestionId(questionDTO.getId());
                questionSubmitBean.setAnswer(questionDTO.getQues_my_answer() != null ? questionDTO.getQues_my_answer() : "");
                applyList.add(questionSubmitBean);
            } else {
                // An image question with no images is sent with an answer of "". One with images
                // is queued for upload. Example: if Q2 has 2 images and Q3 has 1, then
                // filesQuesIdList holds Q2 and Q3, fileNumList holds 2 and 1, and uploadFiles
                // holds the three images in that order.
                if (questionDTO.getSelImageList() == null || !(questionDTO.getSelImageList().size() > 0)) {
                    questionSubmitBean.setQuestionId(questionDTO.getId());
                    questionSubmitBean.setAnswer("");
                    applyList.add(questionSubmitBean);
                } else {
                    filesQuesIdList.add(questionDTO.getId());
                    fileNumList.add(questionDTO.getSelImageList().size());
                    uploadFiles.addAll(questionDTO.getSelImageList());
                }
            }
        }
        // The upload runs only if at least one question has images; otherwise the text answers are
        // posted at once.
        if (fileNumList.size() > 0) {
            PlatformUpload.getInstance().uploadImageByPicker(uploadFiles, new PlatformUploadCallback() {
                @Override
                public void onSuccess(List<PlatformFileBean> dataList) {
                    // dataList must hold one entry per uploaded image, in uploadFiles order. Each
                    // ID becomes a {"fileId":"…"} fragment; the fragments are joined with commas,
                    // the last comma is cut off and the string is split again. If dataList is
                    // empty, no image answers are added and only the other answers are posted.
                    if (dataList.size() > 0) {
                        // 处理需要上传的图片数据
                        StringBuffer sb = new StringBuffer();
                        for (PlatformFileBean data : dataList) {
                            sb.append("{\"fileId\":\"" + data.getFileId() + "\"},");
                        }
                        String allfileId = sb.toString();
                        String[] allfileIdArr = allfileId.substring(0, allfileId.length() - 1).split(",");
                        int q_position = 0;
                        // Slices the ID array by fileNumList. In the example, IDs f1, f2 and f3
                        // give Q2 the answer [{"fileId":"f1"},{"fileId":"f2"}] and Q3 the answer
                        // [{"fileId":"f3"}]. q_position moves from 0 to 2 to 3 along the way.
                        for (int i = 0; i < fileNumList.size(); i++) {
                            StringBuffer temp = new StringBuffer();
                            for (int j = 0; j < fileNumList.get(i); j++) {
                                temp.append(allfileIdArr[j + q_position] + ",");
                            }
                            String s = temp.toString(); // 本题文件ID 以 , 拼接的串
                            String repeatFileIds = s.substring(0, s.length() - 1);
                            q_position = q_position + fileNumList.get(i); // 下一题在文件ID数组中的起始位置
                            // 将本题的文件ID拼接为 JSON 数组作为答案
                            QuestionSubmitBean questionSubmitBean = new QuestionSubmitBean();
                            questionSubmitBean.setQuestionId(filesQuesIdList.get(i));
                            // Image answers are added after all the others, so the order of
                            // applyList is not the order of the questions.
                            questionSubmitBean.setAnswer("[" + repeatFileIds + "]");
                            applyList.add(questionSubmitBean);
                        }
                    }
                    questionSubmitServiceBean.setAnswerJson(applyList);
                    sendAnswer();
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    dismissLoadingDialog();
                }
            });
        } else {
            questionSubmitServiceBean.setAnswerJson(applyList);
            sendAnswer();
        }
    }

    @Override
    protected void updateTimeTask(ScreenShotTime screenShotTime) {
        releaseTimeTask();
        initTimeTask(screenShotTime);
    }

    /**
     * @see 发送我的应答
     */
    public void sendAnswer() {
        LogUtils.d("answerJson:" + GsonUtils.toJson(questionSubmitServiceBean.getAnswerJson()));
        // The course list and group IDs come from the account's class info, and the test id comes
        // from bankQuestionEventBean. The answers travel as one JSON string. The request is tagged
        // with this activity so onDestroy can cancel it.
        OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/app/saveStudentQuestionAnswer"))
                .tag(this)
                .params("courseListId", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID())
                .params("courseListTestId", bankQuestionEventBean.getTest_id())
                .params("groupTeamId", AccountUtils.getInstance().getClassExtendInfo().getCourseListGroup())
                .params("answerJson", GsonUtils.toJson(questionSubmitServiceBean.getAnswerJson()))
                .execute(new QLStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // On success the compressed-file directory is emptied, the card is marked
                        // submitted and saved, the peer gets CARD_QUESTIONS_COMPLETE_KEY, and the
                        // temp text-to-image store is cleared. isSubmit is set before
                        // saveMyAnswerToDB so the stored row records 1.
                        dismissLoadingDialog();
                        FileUtils.deleteFileByDirectory(BaseAppApplication.getAppApplication(), ENV.compressFile);
                        cardQuestionDTO.setSubmit(1);
                        isSubmit = true;
                        saveMyAnswerToDB();
                        PacketWithID cmd = new PacketWithID();
                        cmd.setKey(RulesConfig.CARD_QUESTIONS_COMPLETE_KEY);
                        SocketClient.getInstance().sendPacket(cmd);
                        PersistUtil.getInstance("/CARD_TEMP_TEXT_TO_IMG_FILE_NAME").deleteFileContent();
                        dialogSuccess.show();
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        FileUtils.deleteFileByDirectory(BaseAppApplication.getAppApplication(), ENV.compressFile);
                        dismissLoadingDialog();
                        // An exception message of exactly "40007" shows the commit-error dialog,
                        // and any other failure shows dialogFailure. Compressed files are deleted
                        // on both the success and the error path.
                        if ("40007".equals(response.getException().getMessage())) {
                            dialogCommitError.show();
                        } else {
                            dialogFailure.show();
                        }
                    }
                });
    }

    /**
     * Set by setSubmitState: true once at least one question has an answer.
     */
    private boolean isDone = false;

    // 检查是否所有题都已作答
    private boolean isAllDone() {
        // Returns true only if every non-image question has a non-empty answer and every image
        // question has at least one image. An empty questions list gives true.
        for (QuestionListItemBean questionListItemBean : questions) {
            if (questionListItemBean.getQuestionDTO().getType() != 5) {
                if (TextUtils.isEmpty(questionListItemBean.getQuestionDTO().getQues_my_answer())) {
                    return false;
                }
            }
            if (questionListItemBean.getQuestionDTO().getType() == 5) {
                if (questionListItemBean.getQuestionDTO().getSelImageList() == null || questionListItemBean.getQuestionDTO().getSelImageList().size() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Enables commit when any one question is answered, not all of them; the loop stops at the
     * first one found. Otherwise the button gets a fixed color and is made unclickable.
     */
    private void setSubmitState() {
        if (questions == null) {
            return;
        }
        isDone = false; // 检查是否有答过的卷
        for (QuestionListItemBean questionListItemBean : questions) {
            if (questionListItemBean.getQuestionDTO().getType() != 5) {
                if (!TextUtils.isEmpty(questionListItemBean.getQuestionDTO().getQues_my_answer())) {
                    isDone = true;
                    break;
                }
            }
            if (questionListItemBean.getQuestionDTO().getType() == 5) {
                if (questionListItemBean.getQuestionDTO().getSelImageList() != null && questionListItemBean.getQuestionDTO().getSelImageList().size() > 0) {
                    isDone = true;
                    break;
                }
            }
        }
        if (isDone) {
            iv_commit.setTextColor(getResources().getColorStateList(R.drawable.module_class_text_selector));
            iv_commit.setClickable(true);
        } else {
            iv_commit.setTextColor(Color.parseColor("#4D38C3A1"));
            iv_commit.setClickable(false);
        }
    }

    /**
     * Used when opening an already-submitted card. It removes the commit button and the answer
     * card and shows the answering layout in their place.
     */
    @Override
    protected void finishAnswerQuestion() {
        iv_commit.setVisibility(View.GONE);
        cardquestion_answer_btn.setVisibility(View.GONE);
        answer_card_layout.setVisibility(View.GONE);
        card_answering_layout.setVisibility(View.VISIBLE);
        isSubmit = true;
    }

    /**
     * The back key goes through finishAndJumpToMain, so leaving this way also saves answers and
     * refreshes the list.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAndJumpToMain();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancels every OkGo request tagged with this activity, both the answer post and the PDF
     * download, and stops a running timer so no tick fires after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        if (countRunable != null) {
            releaseTimeTask();
        }
    }

    public void initSlideDrawer() {
        int screenWidth = ScreenUtils.getScreenWidth();
        // Scales a height of 156 at a width of 720 to the real screen. Example: a width of 1080
        // gives 234, and with a status bar of 60 foldViewHeight is 294, so the third threshold is
        // the screen height minus 294.
        int exampaperViewHeight = (int) (156 * (screenWidth / 720.0));
        int statusBarHeight = BarUtils.getStatusBarHeight();
        int foldViewHeight = exampaperViewHeight + statusBarHeight;
        mSlideDrawerHelper = new SlideDrawerHelper.Builder(answer_card_layout, answer_card_layout)
                .initHeightState(SlideDrawerHelper.SlideParentHeight.MAX_HEIGHT)
                .slideThreshold(SizeUtils.dp2px(55), SizeUtils.dp2px(250),
                        StatusBarUtil.getScreenHeight(this) - foldViewHeight)
                .clickSlidable(true)
                .animDuration(200)
                .build();
        mSlideDrawerHelper.setSlideDrawerListener(new SlideDrawerListener() {

            @Override
            public void init(SlideDrawerHelper.SlideParentHeight initHeightState) {
            }

            @Override
            public void onDragUpdate(int currentHeight, int moveDistanceY) {
            }

            @Override
            public void onSlideUpdate(int currentHeight, float targetHeight, ValueAnimator animation) {
                // Once the panel's height drops to 200 or less, the panel is hidden and the answer
                // button returns, the reverse of the button's click branch.
                if (currentHeight <= 200) {
                    answer_card_layout.setVisibility(View.INVISIBLE);
                    cardquestion_answer_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlideStart(int height, float targetHeight, Animator animation) {
            }

            @Override
            public void onSlideEnd(int height, float targetHeight, Animator animation) {
            }

            @Override
            public Animator slideAttachAnim(int currentHeight, float targetHeight, long animDuration) {
                return null;
            }
        });
    }

    /**
     * Labels type 1 as single choice, 2 as multiple choice, 4 as true/false and 5 as subjective;
     * any other type gets an empty label. When scoreState is 1, non-subjective questions with a
     * score get "  (5" plus the score word and ")" for a score of "5".
     */
    private String getQuesTypeString(QuestionListItemBean questionListItemBean) {
        StringBuffer stringBuffer = new StringBuffer();
        switch (questionListItemBean.getQuestionDTO().getType()) {
            case 1:
                stringBuffer.append(getString(R.string.single_choice_question));
                break;
            case 2:
                stringBuffer.append(getString(R.string.multi_choice_question));
                break;
            case 4:
                stringBuffer.append(getString(R.string.judge_question));
                break;
            case 5:
                stringBuffer.append(getString(R.string.subject_question));
                break;
        }
        if (cardQuestionDTO.getScoreState() == 1) {
            if (questionListItemBean.getQuestionDTO().getType() != 5
                    && !TextUtils.isEmpty(questionListItemBean.getQuestionDTO().getScore())) {
                stringBuffer.append("  (" + questionListItemBean.getQuestionDTO().getScore() + getString(R.string.score_word) + ")");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Looks up the stored row by user id and test id, or builds a new row if there is no event
     * bean. The current questions, with their selections and images, are written back into
     * cardQuestionDTO and saved as JSON, so reopening the card restores them.
     */
    private void saveMyAnswerToDB() {
        TResourceSummary tResourceSummary;
        if (bankQuestionEventBean != null) {
            tResourceSummary = resourceSummaryService.queryFromDBbyTestId(AccountUtils.getInstance().getLoginAccount().getUserId(), bankQuestionEventBean.getTest_id());
        } else {
            tResourceSummary = new TResourceSummary();
        }
        if (cardQuestionDTO != null && questions != null) {
            cardQuestionDTO.setList(questions);
            tResourceSummary.setQues_content(GsonUtils.toJson(cardQuestionDTO));
        }
        tResourceSummary.setIsSubmit(isSubmit ? 1 : 0);
        resourceSummaryService.updateRescource(tResourceSummary);
    }

    /**
     * Posts the list-refresh event before saving and finishing. The NoRefresh variant below skips
     * only the event.
     */
    @Override
    protected void finishAndJumpToMain() {
        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
        saveMyAnswerToDB();
        finish();
    }

    @Override
    protected void finishAndJumpToMainNoRefresh() {
        saveMyAnswerToDB();
        finish();
    }

    /**
     * Files are kept under ENV.cardQuestionFiles. An existing file is shown directly; otherwise it
     * is downloaded there and shown on success, and a failure shows the "no file" notice.
     */
    private void downPdfFile(String file_url, String fileNmae) {
        String path = ENV.cardQuestionFiles.getAbsolutePath();
        File file = new File(path,
                fileNmae);
        if (file.exists()) {
            displayFromUri(Uri.fromFile(file));
        } else {
            OkGo.<File>get(file_url).tag(this).execute(new FileCallback(path, fileNmae) {
                @Override
                public void onSuccess(Response<File> response) {
                    displayFromUri(Uri.fromFile(response.body()));
                }

                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    tv_no_file.setVisibility(View.VISIBLE);
                }

                @Override
                public void downloadProgress(Progress progress) {
                    super.downloadProgress(progress);
                }
            });
        }
    }

    /**
     * Opens at pageNumber and registers this activity for page changes, so redisplaying keeps the
     * last page viewed.
     */
    private void displayFromUri(Uri uri) {
        pdf_view.fromUri(uri)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
    }

    @Override
    public void loadComplete(int nbPages) {
        // no use
    }

    /**
     * Binds one row per question. Rows of types 1, 2 and 4 show an option grid whose adapter
     * writes the answer into the QuestionDTO. Type 5 rows show image, camera and text buttons plus
     * a grid of chosen images.
     */
    public class CardQuestionAdapter extends BaseAdapter {

        private Context context;

        /**
         * Building the adapter also sets up the shared ImagePicker singleton, so the picker is
         * ready before any row can be clicked.
         */
        public CardQuestionAdapter(Context context) {
            this.context = context;
            initImagePicker();
        }

        /**
         * Must stay in step with getItemViewType. ListView only hands back a recycled view of the
         * same type, which keeps the getTag casts in getView valid.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (questions.get(position).getQuestionDTO().getType() == 5) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderSMJ viewHolderSMJ = null;
            ViewHolderSB viewHolderSB = null;
            // A new view gets a holder of its type, and a recycled view gives back its own. Only
            // the holder of the current type is non-null after these two blocks.
            int itemViewType = getItemViewType(position);
            if (itemViewType == 0 && convertView == null) {
                viewHolderSMJ = new ViewHolderSMJ();
                convertView = LayoutInflater.from(context).inflate(R.layout.module_class_cardquestion_choose_item, null);
                viewHolderSMJ.ques_title = convertView.findViewById(R.id.ques_title);
                viewHolderSMJ.ques_choose_gridview = convertView.findViewById(R.id.ques_choose_gridview);
                convertView.setTag(viewHolderSMJ);
            } else {
                if (itemViewType == 0) {
                    viewHolderSMJ = (CardQuestionMainActivity.CardQuestionAdapter.ViewHolderSMJ) convertView.getTag();
                }
            }

            if (itemViewType == 1 && convertView == null) {
                viewHolderSB = new ViewHolderSB();
                convertView = LayoutInflater.from(context).inflate(R.layout.module_class_cardquestion_sb_item, null);
                viewHolderSB.ques_title = convertView.findViewById(R.id.ques_title);
                viewHolderSB.select_image = convertView.findViewById(R.id.select_image);
                viewHolderSB.select_photo = convertView.findViewById(R.id.select_photo);
                viewHolderSB.select_text = convertView.findViewById(R.id.select_text);
                viewHolderSB.ques_sb_gridview = convertView.findViewById(R.id.ques_sb_gridview);
                convertView.setTag(viewHolderSB);
            } else {
                if (itemViewType == 1) {
                    viewHolderSB = (ViewHolderSB) convertView.getTag();
                }
            }

            switch (itemViewType) {
                case 0: // 多选、单选、判断
                    viewHolderSMJ.ques_title.setText((position + 1) + "." + getQuesTypeString(questions.get(position)));
                    // Each option is copied with value i+1 and the icon at index i of the array
                    // for its type: multiple, single or true/false. A choice question may have at
                    // most 6 options and a true/false question at most 2, the sizes of those
                    // arrays.
                    if (questions.get(position).getQuestionDTO().getType() == 2) {
                        int quesOptionSize = questions.get(position).getQuestionDTO().getQuestionOptionsDTO().size();
                        ArrayList<QuestionOptionsDTO> choose_items = new ArrayList<>();
                        for (int i = 0; i < quesOptionSize; i++) {
                            choose_items.add(i, new QuestionOptionsDTO(
                                    i + 1,
                                    questions.get(position).getQuestionDTO().getQuestionOptionsDTO().get(i).getQuestionItem(),
                                    m_clickIcons[i],
                                    questions.get(position).getQuestionDTO().getQuestionOptionsDTO().get(i).isSelect()));
                        }
                        // A fresh option adapter is built on every bind. The singleAdapter and
                        // mulitAdapter fields refer only to the row bound last.
                        mulitAdapter = new MulitAdapter(choose_items, position);
                        viewHolderSMJ.ques_choose_gridview.setAdapter(mulitAdapter);
                    } else if (questions.get(position).getQuestionDTO().getType() == 1) {
                        int quesOptionSize = questions.get(position).getQuestionDTO().getQuestionOptionsDTO().size();
                        ArrayList<QuestionOptionsDTO> choose_items = new ArrayList<>();
                        for (int i = 0; i < quesOptionSize; i++) {
                            choose_items.add(i, new QuestionOptionsDTO(
                                    i + 1,
                                    questions.get(position).getQuestionDTO().getQuestionOptionsDTO().get(i).getQuestionItem(),
                                    s_clickIcons[i],
                                    questions.get(position).getQuestionDTO().getQuestionOptionsDTO().get(i).isSelect()));
                        }
                        singleAdapter = new SingleAdapter(choose_items, position);
                        viewHolderSMJ.ques_choose_gridview.setAdapter(singleAdapter);
                    } else {
                        int quesOptionSize = questions.get(position).getQuestionDTO().getQuestionOptionsDTO().size();
                        ArrayList<QuestionOptionsDTO> choose_items = new ArrayList<>();
                        for (int i = 0; i < quesOptionSize; i++) {
                            choose_items.add(i, new QuestionOptionsDTO(
                                    i + 1,
                                    questions.get(position).getQuestionDTO().getQuestionOptionsDTO().get(i).getQuestionItem(),
                                    j_clickIcons[i],
                                    questions.get(position).getQuestionDTO().getQuestionOptionsDTO().get(i).isSelect()));
                        }
                        singleAdapter = new SingleAdapter(choose_items, position);
                        viewHolderSMJ.ques_choose_gridview.setAdapter(singleAdapter);
                    }
                    break;

                case 1: // 主观
                    viewHolderSB.ques_title.setText((position + 1) + "." + getQuesTypeString(questions.get(position)));
                    // A copy of the stored images, so the grid adapter can remove items without
                    // touching the question until saveMyAnswer writes the copy back.
                    final ArrayList<ImageItem> selImageList = new ArrayList<>();
                    if (questions.get(position).getQuestionDTO().getSelImageList() != null) {
                        ArrayList<ImageItem> selectImageList = questions.get(position).getQuestionDTO().getSelImageList();
                        if (selectImageList != null && selectImageList.size() > 0) {
                            selImageList.addAll(selectImageList);
                        }
                    }
                    viewHolderSB.select_image.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            cur_click_position = position;
                            // Lowers the shared picker's limit to the free slots. Example: 1 image
                            // chosen gives a limit of 3.
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            Intent intent = new Intent(CardQuestionMainActivity.CardQuestionAdapter.this.context, ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                        }
                    });
                    viewHolderSB.select_photo.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            cur_click_position = position;
                            // The camera result comes back as REQUEST_CODE_TAKE. onActivityResult
                            // reads the file from imagePicker.getTakeImageFile().
                            imagePicker.takePicture(CardQuestionMainActivity.this, ImagePicker.REQUEST_CODE_TAKE);
                        }
                    });
                    viewHolderSB.select_text.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            cur_click_position = position;
                            // The question id is sent as a string under "COURSEID". The rendered
                            // image comes back under "saveImg".
                            Intent intent = new Intent(CardQuestionMainActivity.this, CardQuestionInputForImgActivity.class);
                            intent.putExtra("COURSEID", "" + questions.get(position).getQuestionDTO().getId());
                            startActivityForResult(intent, REQUEST_CODE_TEXTINPUT);
                        }
                    });

                    // Each bind of an image row puts a new back listener on iv_left that calls the
                    // same finishAndJumpToMain as the shared listener.
                    iv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishAndJumpToMain();
                        }
                    });
                    // With 4 images all three add buttons are disabled and use the "_d"
                    // backgrounds. With fewer images, or none, they are enabled with "_n".
                    if (selImageList.size() > 0) {
                        viewHolderSB.ques_sb_gridview.setVisibility(View.VISIBLE);
                        if (selImageList.size() == 4) {
                            viewHolderSB.select_image.setClickable(false);
                            viewHolderSB.select_photo.setClickable(false);
                            viewHolderSB.select_text.setClickable(false);
                            viewHolderSB.select_image.setBackgroundResource(R.mipmap.ic_image_d);
                            viewHolderSB.select_photo.setBackgroundResource(R.mipmap.ic_photo_d);
                            viewHolderSB.select_text.setBackgroundResource(R.mipmap.ic_text_d);
                        } else {
                            viewHolderSB.select_image.setClickable(true);
                            viewHolderSB.select_photo.setClickable(true);
                            viewHolderSB.select_text.setClickable(true);
                            viewHolderSB.select_image.setBackgroundResource(R.mipmap.ic_image_n);
                            viewHolderSB.select_photo.setBackgroundResource(R.mipmap.ic_photo_n);
                            viewHolderSB.select_text.setBackgroundResource(R.mipmap.ic_text_n);
                        }
                    } else {
                        viewHolderSB.ques_sb_gridview.setVisibility(View.GONE);
                        viewHolderSB.select_image.setClickable(true);
                        viewHolderSB.select_photo.setClickable(true);
                        viewHolderSB.select_text.setClickable(true);
                        viewHolderSB.select_image.setBackgroundResource(R.mipmap.ic_image_n);
                        viewHolderSB.select_photo.setBackgroundResource(R.mipmap.ic_photo_n);
                        viewHolderSB.select_text.setBackgroundResource(R.mipmap.ic_text_n);
                    }
                    // The grid gets the row's copy and the question index, so deleting or
                    // previewing can set cur_click_position for this row.
                    imagePickerAdapter = new ImagePickerAdapter(CardQuestionMainActivity.this, selImageList, position);
                    viewHolderSB.ques_sb_gridview.setAdapter(imagePickerAdapter);
                    break;
            }
            return convertView;
        }

        /**
         * Holder for the choice rows: a title and the option grid.
         */
        class ViewHolderSMJ {
            private TextView ques_title;
            private CustomGridView ques_choose_gridview;
        }

        /**
         * Holder for the image-answer rows: a title, three add buttons and the image grid.
         */
        class ViewHolderSB {
            private TextView ques_title;
            private ImageView select_image;
            private ImageView select_photo;
            private ImageView select_text;
            private CustomGridView ques_sb_gridview;
        }

        // 单选
        private int[] s_clickIcons = new int[]{
                R.drawable.com_s_a_selector,
                R.drawable.com_s_b_selector,
                R.drawable.com_s_c_selector,
                R.drawable.com_s_d_selector,
                R.drawable.com_s_e_selector,
                R.drawable.com_s_f_selector
        };

        // 多选
        private int[] m_clickIcons = new int[]{
                R.drawable.com_m_a_selector,
                R.drawable.com_m_b_selector,
                R.drawable.com_m_c_selector,
                R.drawable.com_m_d_selector,
                R.drawable.com_m_e_selector,
                R.drawable.com_m_f_selector
        };

        // 判断
        private int[] j_clickIcons = new int[]{
                R.drawable.com_j_r_selector,
                R.drawable.com_j_w_selector
        };

        /**
         * These hold only the adapters created most recently in getView, not one per row.
         */
        private SingleAdapter singleAdapter;
        private MulitAdapter mulitAdapter;
        private ImagePickerAdapter imagePickerAdapter;

        /**
         * Serves both single-choice and true/false questions: at most one option may be selected,
         * and the answer is that option's value.
         */
        class SingleAdapter extends BaseAdapter {

            private ArrayList<QuestionOptionsDTO> choose_items;
            private int cur_ques_position = -1;     // 标注当前选择该选项的题面 用于提交答案

            /**
             * choose_items is the row's copy of the options, and cur_ques_position is the question
             * index that receives the answer.
             */
            public SingleAdapter(ArrayList<QuestionOptionsDTO> choose_items, int cur_ques_position) {
                this.choose_items = choose_items;
                this.cur_ques_position = cur_ques_position;
            }

            @Override
            public int getCount() {
                return choose_items.size();
            }

            @Override
            public Object getItem(int position) {
                return choose_items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int selectListPosition, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.module_class_screenshot_grid_item_option, null);
                    viewHolder.select_item = convertView.findViewById(R.id.select_item);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // The CheckBox has no button drawable; its background selector shows the option
                // letter and the checked state.
                viewHolder.select_item.setButtonDrawable(null);
                viewHolder.select_item.setBackgroundResource(choose_items.get(selectListPosition).getIcon());
                // The old listener is removed before setChecked, so restoring the stored state on
                // a recycled view does not fire a change and rewrite the answer.
                viewHolder.select_item.setOnCheckedChangeListener(null);
                if (choose_items.get(selectListPosition).isSelect()) {
                    viewHolder.select_item.setChecked(true);
                } else {
                    viewHolder.select_item.setChecked(false);
                }
                // Checking one option clears all the others; unchecking leaves none selected.
                // Example: checking the third option gives the answer "3", and for true/false the
                // values are 1 and 2.
                viewHolder.select_item.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                            if (isChecked) {
                                for (int i = 0; i < choose_items.size(); i++) {
                                    if (selectListPosition != i) {
                                        choose_items.get(i).setSelect(false);
                                    } else {
                                        choose_items.get(i).setSelect(true);
                                    }
                                }
                            } else {
                                choose_items.get(selectListPosition).setSelect(false);
                            }
                            // No selection stores an answer of "". In both cases the copied
                            // options replace the question's list, so the selection survives
                            // rebinds and is saved.
                            if (getSelectBeanValue() != -1) {
                                questions.get(cur_ques_position).getQuestionDTO().setQues_my_answer("" + getSelectBeanValue());
                                questions.get(cur_ques_position).getQuestionDTO().setQuestionOptionsDTO(choose_items);
                            } else {
                                questions.get(cur_ques_position).getQuestionDTO().setQues_my_answer("");
                                questions.get(cur_ques_position).getQuestionDTO().setQuestionOptionsDTO(choose_items);
                            }
                            // Updates the commit button, then redraws the grid so the options that
                            // were cleared show unchecked.
                            setSubmitState();
                            notifyDataSetChanged();
                        }
                );
                return convertView;
            }

            /**
             * 返回选中项的值（从1开始），没有选中项时返回 -1
             */
            public int getSelectBeanValue() {
                // Returns the first selected option's value, starting at 1, or -1 when none is
                // selected.
                for (QuestionOptionsDTO questionOptionsDTO : choose_items) {
                    if (questionOptionsDTO.isSelect()) {
                        return questionOptionsDTO.getValue();
                    }
                }
                return -1;
            }

            private class ViewHolder {
                CheckBox select_item;
            }

        }

        /**
         * Multiple choice: each CheckBox toggles only its own option, and the answer lists every
         * selected value.
         */
        class MulitAdapter extends BaseAdapter {

            private ArrayList<QuestionOptionsDTO> choose_items;
            private int cur_ques_position = -1;     // 标注当前选择该选项的题面 用于提交答案

            public MulitAdapter(ArrayList<QuestionOptionsDTO> choose_items, int cur_ques_position) {
                this.choose_items = choose_items;
                this.cur_ques_position = cur_ques_position;
            }

            @Override
            public int getCount() {
                return choose_items.size();
            }

            @Override
            public Object getItem(int position) {
                return choose_items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int selectListPosition, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.module_class_screenshot_grid_item_option, null);
                    viewHolder.select_item = convertView.findViewById(R.id.select_item);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                viewHolder.select_item.setButtonDrawable(null);
                viewHolder.select_item.setBackgroundResource(choose_items.get(selectListPosition).getIcon());
                viewHolder.select_item.setOnCheckedChangeListener(null);
                if (choose_items.get(selectListPosition).isSelect()) {
                    viewHolder.select_item.setChecked(true);
                } else {
                    viewHolder.select_item.setChecked(false);
                }
                viewHolder.select_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                // Example: with options 1 and 3 checked the answer becomes "1,3";
                                // unchecking both stores "".
                                choose_items.get(selectListPosition).setSelect(isChecked);
                                if (!TextUtils.isEmpty(getSelectBeanValue())) {
                                    questions.get(cur_ques_position).getQuestionDTO().setQues_my_answer(getSelectBeanValue() + "");
                                    questions.get(cur_ques_position).getQuestionDTO().setQuestionOptionsDTO(choose_items);
                                } else {
                                    questions.get(cur_ques_position).getQuestionDTO().setQues_my_answer("");
                                    questions.get(cur_ques_position).getQuestionDTO().setQuestionOptionsDTO(choose_items);
                                }
                                setSubmitState();
                                notifyDataSetChanged();
                            }
                        }
                );
                return convertView;
            }

            /**
             * 返回所有选中项的值（从1开始），以 , 分隔
             */
            String getSelectBeanValue() {
                // Example: options 2 and 4 selected build "2,4,", and the last comma is cut to
                // give "2,4". No selection returns "".
                StringBuilder sb = new StringBuilder();
                for (QuestionOptionsDTO questionOptionsDTO : choose_items) {
                    if (questionOptionsDTO.isSelect()) {
                        sb.append(questionOptionsDTO.getValue() + ",");
                    }
                }
                if (sb.toString().length() > 0) {
                    String s = sb.toString().substring(0, sb.toString().length() - 1);
                    return s;
                }
                return sb.toString();
            }

            private class ViewHolder {
                CheckBox select_item;
            }

        }

        /**
         * Configures the app-wide ImagePicker: multi-select, no camera tile in the grid and no
         * crop, with a starting limit of maxImgCount. Rows lower the limit on each click.
         */
        private void initImagePicker() {
            imagePicker = ImagePicker.getInstance();
            imagePicker.setImageLoader(new ImagePickerGlideImageLoader());   //设置图片加载器
            imagePicker.setShowCamera(false);  //不显示拍照按钮
            imagePicker.setMultiMode(true);
            imagePicker.setCrop(false);        //不裁剪
            imagePicker.setSaveRectangle(true); //是否按矩形区域保存
            imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
            imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
            imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
            imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
            imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
            imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
        }

        /**
         * Shows one question's chosen images. Deleting an image writes the list back to the
         * question, and tapping one opens the preview screen.
         */
        class ImagePickerAdapter extends BaseAdapter {
            private ArrayList<ImageItem> mData;
            private int current_position = -1;
            private Context mContext;

            /**
             * selList is the row's copy from getView, and position is the question index used to
             * set cur_click_position.
             */
            ImagePickerAdapter(Context context, final ArrayList<ImageItem> selList, int position) {
                this.mContext = context;
                this.current_position = position;
                setImages(selList);
            }

            void setImages(ArrayList<ImageItem> data) {
                mData = data;
                notifyDataSetChanged();
            }

            ArrayList<ImageItem> getImages() {
                return mData;
            }

            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public Object getItem(int position) {
                return mData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                SelectPicViewHolder holder;
                if (convertView == null) {
                    holder = new SelectPicViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.module_class_screenshot_recycle_item_image, null);
                    holder.iv_img = convertView.findViewById(R.id.iv_img);
                    holder.mask_rl = convertView.findViewById(R.id.mask_rl);
                    holder.del_btn = convertView.findViewById(R.id.del_btn);
                    convertView.setTag(holder);
                } else {
                    holder = (SelectPicViewHolder) convertView.getTag();
                }
                ImageItem item = mData.get(position);
                // The image is loaded from its local path through the picker's loader, and the 0,
                // 0 sizes are passed to it as given.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, holder.iv_img, 0, 0);
                holder.mask_rl.setVisibility(View.VISIBLE);
                // cur_click_position is set first because saveMyAnswer writes to that index.
                // Replacing the stored list with the shortened copy, then refreshing the outer
                // adapter, rebinds the row with the new count and button state.
                holder.del_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cur_click_position = current_position;
                        mData.remove(position);
                        notifyDataSetChanged();
                        // 删除参与答题的图片
                        saveMyAnswer(getImages(), true);
                        setSubmitState();
                        cardQuestionAdapter.notifyDataSetChanged();
                    }
                });

                // The list goes through DataHolder instead of the Intent. The preview returns the
                // edited list as RESULT_CODE_BACK, which replaces this question's images.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cur_click_position = current_position;
                        Intent intent = new Intent(CardQuestionAdapter.this.context, ImagePreviewDelActivity.class);
                        /** 单击图片跳转查看 */
                        DataHolder.getInstance().setData(getImages());
                        intent.putExtra("selected_image_position", position);
                        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                    }
                });
                return convertView;
            }

            class SelectPicViewHolder {
                private ImageView iv_img;
                private RelativeLayout mask_rl;
                private Button del_btn;
            }
        }
    }
}
