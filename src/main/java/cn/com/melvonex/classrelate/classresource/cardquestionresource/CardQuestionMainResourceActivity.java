/*
 * Shows a student's card-style test: a resource file (an image or a PDF) above a slide-up answer
 * card that lists each question with the student's answer and its grading. On init it reads sign
 * and test_id from the launching Intent and fetches the test with OkGo. The result is stored in
 * cardQuestionDTO and questions, and initTestData then loads the resource and binds
 * CardQuestionAdapter to the list. The adapter renders choice questions through per-row option
 * adapters whose icons are picked by comparing the correct and student answers, and renders
 * subjective questions as a grid of the student's uploaded images. The answer card sits behind a
 * button and collapses back to it through SlideDrawerHelper; both requests are tagged with the
 * activity and cancelled in onDestroy.
 */
package cn.com.melvonex.classrelate.classresource.cardquestionresource;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.widget.LargeImageView.LargeImageView;
import cn.com.melvonex.classrelate.widget.slidedrawer.SlideDrawerHelper;
import cn.com.melvonex.classrelate.widget.slidedrawer.SlideDrawerListener;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.classbean.CardQuestionDTO;
import cn.com.melvonex.common.bean.classbean.QuestionDTO;
import cn.com.melvonex.common.bean.classbean.QuestionListItemBean;
import cn.com.melvonex.common.bean.classbean.QuestionOptionsDTO;
import cn.com.melvonex.common.bean.classbean.StudentQuestionAnswerDTO;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.glide.GlideLoader;
import cn.com.melvonex.common.glide.ImagePickerGlideImageLoader;
import cn.com.melvonex.common.glide.ImagePickerGlideImageUrlLoader;
import cn.com.melvonex.common.util.StatusBarUtil;
import cn.com.melvonex.common.util.StringUtils;
import cn.com.melvonex.common.widget.custom.CustomGridView;
import cn.com.melvonex.common.widget.textviewexpandable.TextViewExpandableAnimation;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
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
import com.lzy.imagepicker.ui.ImagePreviewNoSelectActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 卡片式习题
 */
@Route(path = "/class/cardquestionresource/CardQuestionMainResourceActivity")
public class CardQuestionMainResourceActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener {
    /**
     * Header and panel views; all are bound in findViewById and are used by init and the data
     * callbacks, so those views must already be looked up before init runs.
     */
    private LinearLayout screen_shot_time_count_ly, answer_card_layout;
    private ImageView iv_left;
    private TextView iv_commit, tv_title_top, tv_no_file, tv_no_commit;
    /**
     * Read from the "sign" extra; -1 means the extra was absent, and the title from init is then
     * left unchanged.
     */
    private int sign;     //sign=1 个人，否则小组

    private LargeImageView imageView;
    private PDFView pdf_view;
    private Button cardquestion_answer_btn;
    private String test_id;         //试卷ID
    /**
     * Question rows from the server response; CardQuestionAdapter reads this list directly for its
     * count, view types and bindings, so it must be non-null before the adapter is attached.
     */
    private ArrayList<QuestionListItemBean> questions;
    private ImagePicker imagePicker;
    /**
     * Passed to the shared ImagePicker as its selection limit in initImagePicker.
     */
    private int maxImgCount = 3;
    private ListView answer_card_listview;
    private CardQuestionAdapter cardQuestionAdapter;
    /**
     * Drives dragging and collapsing of answer_card_layout; it is built once in initSlideDrawer.
     */
    private SlideDrawerHelper mSlideDrawerHelper;
    /**
     * Whole response body; besides the file fields it supplies getScoreState, which
     * getQuesTypeString checks on every title it builds.
     */
    private CardQuestionDTO cardQuestionDTO;
    /**
     * Last PDF page reported by onPageChanged, and used as defaultPage when displayFromUri loads a
     * document, so a reload opens on the page last shown.
     */
    private Integer pageNumber = 0;
    /**
     * Judgment-question icons: two entries each, indexed by option position 0 or 1, for the
     * normal, correct, wrong and student-selected states.
     */
    private int[] j_normalIcons = {R.mipmap.ju_r_n1, R.mipmap.ju_w_n1};
    private int[] j_sRightIcons = {R.mipmap.ju_r_s1, R.mipmap.ju_w_s1};
    private int[] j_wrongIcons = {R.mipmap.ju_r_w1, R.mipmap.ju_w_w1};
    private int[] j_default = {R.mipmap.class_m_correct_selected, R.mipmap.class_m_wrong_selected};


    /**
     * Multiple-choice icons: six entries per state (normal, right, wrong, half, selected), indexed
     * by option position 0 to 5.
     */
    private int[] m_normalIcons = {R.mipmap.class_m_a_up, R.mipmap.class_m_b_up, R.mipmap.class_m_c_up, R.mipmap.class_m_d_up, R.mipmap.class_m_e_up, R.mipmap.class_m_f_up};
    private int[] m_sRightIcons = {R.mipmap.mr_a_s, R.mipmap.mr_b_s, R.mipmap.mr_c_s, R.mipmap.mr_d_s, R.mipmap.mr_e_s, R.mipmap.mr_f_s};
    private int[] m_wrongIcons = {R.mipmap.mr_a_w, R.mipmap.mr_b_w, R.mipmap.mr_c_w, R.mipmap.mr_d_w, R.mipmap.mr_e_w, R.mipmap.mr_f_w};
    private int[] m_halfIcons = {R.mipmap.mr_a_h, R.mipmap.mr_b_h, R.mipmap.mr_c_h, R.mipmap.mr_d_h, R.mipmap.mr_e_h, R.mipmap.mr_f_h};
    private int[] m_default = {R.mipmap.class_m_a_selected, R.mipmap.class_m_b_selected, R.mipmap.class_m_c_selected, R.mipmap.class_m_d_selected, R.mipmap.class_m_e_selected, R.mipmap.class_m_f_selected};

    /**
     * Single-choice icons, six per state and indexed by option position, used by initSCQuesStats.
     */
    private int[] s_normalIcons = {R.mipmap.class_d_a_n, R.mipmap.class_d_b_n, R.mipmap.class_d_c_n, R.mipmap.class_d_d_n, R.mipmap.class_e_d_n, R.mipmap.class_d_f_n};
    private int[] s_sRightIcons = {R.mipmap.class_a_correct, R.mipmap.class_b_correct, R.mipmap.class_c_correct, R.mipmap.class_d_correct, R.mipmap.class_e_correct, R.mipmap.class_f_correct};
    private int[] s_wrongIcons = {R.mipmap.class_a_wrong, R.mipmap.class_b_wrong, R.mipmap.class_c_wrong, R.mipmap.class_d_wrong, R.mipmap.class_e_wrong, R.mipmap.class_f_wrong};
    private int[] s_default = {R.mipmap.class_d_a_selected, R.mipmap.class_d_b_selected, R.mipmap.class_d_c_selected, R.mipmap.class_d_d_selected, R.mipmap.class_d_e_selected, R.mipmap.class_d_f_selected};


    @Override
    protected void loadViewLayout() {
        // Inflates the screen whose views findViewById then looks up.
        setContentView(R.layout.module_class_cardquestion_main_rescource_activity);
    }

    @Override
    protected void findViewById() {
        screen_shot_time_count_ly = (LinearLayout) findViewById(R.id.screen_shot_time_count_ly);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_commit = (TextView) findViewById(R.id.iv_commit);
        imageView = (LargeImageView) findViewById(R.id.imageView);

        tv_title_top = (TextView) findViewById(R.id.tv_title);
        tv_no_file = (TextView) findViewById(R.id.tv_no_file);
        tv_no_commit = (TextView) findViewById(R.id.tv_no_commit);
        cardquestion_answer_btn = (Button) findViewById(R.id.cardquestion_answer_btn);
        answer_card_layout = (LinearLayout) findViewById(R.id.answer_card_layout);
        answer_card_listview = (ListView) findViewById(R.id.answer_card_listview);
        pdf_view = (PDFView) findViewById(R.id.pdf_view);
    }

    @Override
    protected void setListener() {
        // The back arrow only closes the activity; any requests still running are cancelled in
        // onDestroy.
        iv_left.setOnClickListener(view -> finish());
        // Opening the answer card swaps the button for the panel; onSlideUpdate swaps them back
        // when the panel is dragged nearly closed.
        cardquestion_answer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer_card_layout.setVisibility(View.VISIBLE);
                cardquestion_answer_btn.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    protected void init() {
        updateStatusBar(R.color.white);
        // The timer strip and the commit action in the shared layout are hidden here because this
        // screen is read-only.
        screen_shot_time_count_ly.setVisibility(View.GONE);
        tv_title_top.setText(getString(R.string.class_test));
        iv_commit.setVisibility(View.GONE);
        // Sets the Glide loader on the shared ImagePicker; constructing CardQuestionAdapter later
        // replaces it with the URL-based loader in initImagePicker.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());
        // initData only starts an async request, so initSlideDrawer runs right after it, and
        // usually before any question data has arrived.
        initData();
        initSlideDrawer();
    }

    private void initData() {
        if (getIntent() != null) {
            // For example, sign 1 shows the personal-test title, any other value except -1 shows
            // the group title, and -1 keeps the generic title.
            sign = getIntent().getIntExtra("sign", -1);
            if (sign != -1) {
                if (1 == sign) {
                    tv_title_top.setText(getString(R.string.class_test_personal));
                } else {
                    tv_title_top.setText(getString(R.string.class_test_group));
                }
            }

            test_id = getIntent().getStringExtra("test_id");
            // When offline, only a toast is shown and the activity stays open with an empty answer
            // card; a missing test id instead closes the screen.
            if (NetworkUtils.isConnected()) {
                if (!TextUtils.isEmpty(test_id)) {
                    getData();
                } else {
                    ToastUtils.showShort(getString(R.string.gain_question_failure));
                    // Without a test id there is nothing to request, so the activity finishes
                    // after the toast.
                    finish();
                }
            } else {
                ToastUtils.showShort(getString(R.string.check_network));
            }
        }
    }


    public void getData() {
        // Requests the test for this student by courseListTestId; the tag ties the call to this
        // activity so onDestroy can cancel it.
        OkGo.<CardQuestionDTO>get(HttpAPI.getInstance().buildAPI("/webservice/app/getTestQuestionInfoForStudent"))//
                .tag(this)//
                .params("courseListTestId", test_id)//
                .execute(new QLObjectCallBack<CardQuestionDTO>(CardQuestionDTO.class) {
                    @Override
                    public void onSuccess(Response<CardQuestionDTO> response) {
                        // The body is dereferenced at once, so a successful response is expected
                        // to carry a CardQuestionDTO; its list then drives initTestData.
                        cardQuestionDTO = response.body();
                        questions = cardQuestionDTO.getList();
                        initTestData();
                    }

                    @Override
                    public void onError(Response<CardQuestionDTO> response) {
                        // On failure questions stays as before, so the list is not filled and only
                        // a toast is shown.
                        super.onError(response);
                        ToastUtils.showShort(getString(R.string.gain_question_data_fail));
                    }
                });
    }

    private void initTestData() {
        // A response without a question list leaves the resource area and the answer card
        // untouched.
        if (questions != null) {
            //设置资源内容
            if (cardQuestionDTO.getFileType() == 1) {
                // File type 1 is shown as an image: an empty URL shows the no-file label,
                // otherwise the image view replaces the PDF view.
                if (!TextUtils.isEmpty(cardQuestionDTO.getFileUrl())) {
                    imageView.setVisibility(View.VISIBLE);
                    pdf_view.setVisibility(View.GONE);
                    // Glide decodes the URL into a Bitmap, which is handed to LargeImageView in
                    // onResourceReady instead of being loaded into an ImageView directly.
                    GlideApp.with(this).asBitmap().load(cardQuestionDTO.getFileUrl()).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            imageView.setImage(resource);
                        }

                        // Nothing is released when Glide clears the target; the bitmap already
                        // passed to imageView stays with it.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                } else {
                    // Only the label is shown; neither resource view has its visibility changed in
                    // this case.
                    tv_no_file.setVisibility(View.VISIBLE);
                }
            } else if (cardQuestionDTO.getFileType() == 2) {
                //file
                imageView.setVisibility(View.GONE);
                // File type 2 is downloaded and shown as a PDF; the local name is the current time
                // in milliseconds plus ".pdf", so each call builds a new name. Other file types
                // show neither view.
                pdf_view.setVisibility(View.VISIBLE);
                downPdfFile(cardQuestionDTO.getFileUrl(), System.currentTimeMillis() + ".pdf");
            }
            // Submit 0 shows the not-submitted notice above the card; rows still render, and their
            // option and image adapters check the per-question submit value themselves.
            if (cardQuestionDTO.getSubmit() == 0) {
                tv_no_commit.setVisibility(View.VISIBLE);
            }
            // The adapter is created once, and its constructor reconfigures the shared
            // ImagePicker; later successes reuse it and only reattach it to the list.
            if (cardQuestionAdapter == null) {
                cardQuestionAdapter = new CardQuestionAdapter(this);
            }
            answer_card_listview.setAdapter(cardQuestionAdapter);
        }
    }

    /**
     * 初始化拖动view
     */
    public void initSlideDrawer() {
        // Screen width and status bar height as floats, so that the ratio below is not cut off by
        // integer division.
        float screenWidthDp = (float) ScreenUtils.getScreenWidth();
        float barHeight = (float) BarUtils.getStatusBarHeight();
        // Scales 96 by width/720, then adds the status bar: on a 1080-pixel-wide screen with a
        // 72-pixel bar, 1080/720*96 = 144, and paddingTop becomes 216.
        int paddingTop = (int) (screenWidthDp / 720 * 96);
        paddingTop += barHeight;
        // The answer card is both the sliding view and the drag handle. It starts at its maximum
        // height, can be slid by clicking, animates for 200 ms, and gets thresholds of 55dp,
        // 250dp, and the screen height minus paddingTop.
        mSlideDrawerHelper = new SlideDrawerHelper.Builder(answer_card_layout, answer_card_layout)
                .initHeightState(SlideDrawerHelper.SlideParentHeight.MAX_HEIGHT)
                .clickSlidable(true)
                .animDuration(200)
                .slideThreshold(SizeUtils.dp2px(55), SizeUtils.dp2px(250), StatusBarUtil.getScreenHeight(CardQuestionMainResourceActivity.this) - paddingTop)
                .build();
        // Only onSlideUpdate acts; the other callbacks are empty, and slideAttachAnim returns no
        // extra animator.
        mSlideDrawerHelper.setSlideDrawerListener(new SlideDrawerListener() {
            @Override
            public void init(SlideDrawerHelper.SlideParentHeight initHeightState) {

            }

            @Override
            public void onDragUpdate(int currentHeight, int moveDistanceY) {

            }


            @Override
            public void onSlideUpdate(int currentHeight, float targetHeight, ValueAnimator animation) {
                // Once the sliding height reaches 200 or less, the panel is hidden and the open
                // button comes back, matching the click handler set in setListener.
                if (currentHeight <= 200) {
                    answer_card_layout.setVisibility(View.INVISIBLE);
                    cardquestion_answer_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlideStart(int currentHeight, float targetHeight, Animator animation) {

            }

            @Override
            public void onSlideEnd(int currentHeight, float targetHeight, Animator animation) {

            }

            @Override
            public Animator slideAttachAnim(int currentHeight, float targetHeight, long animDuration) {
                // Returning null adds no animator to the helper's own slide animation.
                return null;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity, meaning the question fetch and the
        // PDF download, so their callbacks do not touch views after destruction.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 文件下载
     */
    private void downPdfFile(String file_url, String fileName) {
        // PDFs are stored in the directory held by ENV.cardQuestionFiles, under the given file
        // name.
        File file = ENV.cardQuestionFiles;
        String path = file.getAbsolutePath();
        final File file2 = new File(path, fileName);
        // If a file with this name already exists locally it is displayed without a network
        // request.
        if (file2.exists()) {
            displayFromUri(Uri.fromFile(file2));
        } else {
            // FileCallback writes the download into path/fileName; the request is tagged with this
            // activity so onDestroy can cancel it.
            OkGo.<File>get(file_url)//
                    .tag(this)//
                    .execute(new FileCallback(path, fileName) {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                            // The saved file from the callback is shown; displayFromUri reads
                            // pageNumber for the starting page.
                            File onlineFile = response.body();
                            displayFromUri(Uri.fromFile(onlineFile));
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<File> response) {
                            super.onError(response);
                            // A failed download shows the no-file label, while the empty PDF view
                            // stays visible.
                            tv_no_file.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            // Progress is passed to the base callback only; no progress is shown
                            // on screen.
                            super.downloadProgress(progress);
                        }
                    });
        }
    }

    private void displayFromUri(Uri uri) {
        // Loads the document at pageNumber with annotations rendered; this activity receives both
        // page-change and load-complete callbacks.
        pdf_view.fromUri(uri)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .load();

    }

    /**
     * Nothing is done with the page count after loading.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Keeps the current page so that a later displayFromUri reopens on it.
        pageNumber = page;
    }


    /**
     * 答题卡适配器
     */
    private class CardQuestionAdapter extends BaseAdapter {

        /**
         * Used to inflate every row and option cell; the activity passes itself.
         */
        private Context context;        //上下文
        /**
         * Each holds only the adapter created by the latest bind of its kind; every getView
         * replaces it.
         */
        private MulitAdapter mulitAdapter;
        private SingleAdapter singleAdapter;
        private ImagePickerAdapter imagePickerAdapter;

        /**
         * Constructing the adapter also sets up the shared ImagePicker singleton, overriding the
         * loader set in init.
         */
        public CardQuestionAdapter(Context context) {
            this.context = context;
            initImagePicker();
        }

        @Override
        public int getItemViewType(int position) {
            // Subjective questions (type 5) use row layout 1; single, multiple and judgment
            // questions (types 1, 2 and 4) share layout 0.
            int type = questions.get(position).getQuestionDTO().getType();
            if (type == 5) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two values returned by getItemViewType so that ListView recycles each
            // layout only into rows of the same kind.
            return 2;
        }

        @Override
        public int getCount() {
            // questions is non-null here, because the adapter is attached only after initTestData
            // finds a list.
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
        public View getView(final int position, View convertView, ViewGroup parent) {


            // Only the holder for this row's view type is filled; the other stays null and is
            // never read.
            ViewHolderSMJ viewHolderSMJ = null;    //单选、多选、判断题item
            ViewHolderSB viewHolderSB = null;     //主观题简答item

            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    // A recycled convertView always comes from the same view type, so its tag can
                    // be cast to that type's holder.
                    if (convertView == null) {
                        viewHolderSMJ = new ViewHolderSMJ();
                        // Inflated without a parent, so the root layout parameters from the XML
                        // are not applied.
                        convertView = LayoutInflater.from(context).inflate(R.layout.module_class_cardquestion_choose_item, null);
                        viewHolderSMJ.ques_title = (TextView) convertView.findViewById(R.id.ques_title);
                        viewHolderSMJ.ques_result = (TextView) convertView.findViewById(R.id.ques_result);
                        viewHolderSMJ.ques_choose_gridview = (CustomGridView) convertView.findViewById(R.id.ques_choose_gridview);
                        viewHolderSMJ.tvAnswer = convertView.findViewById(R.id.tv_answer);
                        viewHolderSMJ.tvRightAnswer = convertView.findViewById(R.id.tv_right_answer);
                        convertView.setTag(viewHolderSMJ);
                    } else {
                        viewHolderSMJ = (ViewHolderSMJ) convertView.getTag();
                    }
                    break;

                case 1:
                    if (convertView == null) {
                        viewHolderSB = new ViewHolderSB();
                        convertView = LayoutInflater.from(context).inflate(R.layout.module_class_cardquestion_sb_read_item, null);

                        viewHolderSB.ques_title = (TextView) convertView.findViewById(R.id.ques_title);
                        viewHolderSB.ques_sb_tv = (TextViewExpandableAnimation) convertView.findViewById(R.id.ques_sb_tv);
                        viewHolderSB.ques_sb_gridview = (CustomGridView) convertView.findViewById(R.id.ques_sb_gridview);
                        convertView.setTag(viewHolderSB);
                    } else {
                        viewHolderSB = (ViewHolderSB) convertView.getTag();
                    }
                    break;
            }
            //---------------------------渲染item
            switch (type) {
                case 0:    //单选、多选、判断
                    // Titles are numbered from 1 and passed through Html.fromHtml; for example,
                    // row 2 becomes "3." followed by the type label and any score.
                    viewHolderSMJ.ques_title.setText(Html.fromHtml((position + 1) + "." + getQuesTypeString(questions.get(position))));

                    //多选
                    if (questions.get(position).getQuestionDTO().getType() == 2) {
                        // For multiple choice, the option states come from initMCQuesStats, and
                        // setAnswer_status gets index 0 so it prints every letter of the answer.
                        ArrayList<QuestionOptionsDTO> mInfo = initMCQuesStats(questions.get(position));
                        // A new option adapter is built on every bind, so recycled rows never show
                        // the options of an earlier question.
                        mulitAdapter = new MulitAdapter(mInfo);
                        viewHolderSMJ.ques_choose_gridview.setAdapter(mulitAdapter);
                        //作答结果可见
                        viewHolderSMJ.ques_result.setVisibility(View.VISIBLE);
                        //判断作答结果
                        setAnswer_status(questions.get(position).getStudentQuestionAnswerDTO(), questions.get(position).getQuestionDTO(), viewHolderSMJ.ques_result, viewHolderSMJ.tvRightAnswer, viewHolderSMJ.tvAnswer, 0);
                    } else if (questions.get(position).getQuestionDTO().getType() == 1) {
                        // Single choice uses index 1, which maps one digit to one letter.
                        ArrayList<QuestionOptionsDTO> sInfo = initSCQuesStats(questions.get(position));
                        singleAdapter = new SingleAdapter(sInfo);
                        viewHolderSMJ.ques_choose_gridview.setAdapter(singleAdapter);
                        //作答结果可见
                        viewHolderSMJ.ques_result.setVisibility(View.VISIBLE);
                        //判断作答结果
                        setAnswer_status(questions.get(position).getStudentQuestionAnswerDTO(), questions.get(position).getQuestionDTO(), viewHolderSMJ.ques_result, viewHolderSMJ.tvRightAnswer, viewHolderSMJ.tvAnswer, 1);
                    } else if (questions.get(position).getQuestionDTO().getType() == 4) {
                        // Judgment questions reuse SingleAdapter with their two-option states, and
                        // index 2 prints a check or a cross as the correct answer.
                        ArrayList<QuestionOptionsDTO> jInfo = initJUDGEQuesStats(questions.get(position));
                        singleAdapter = new SingleAdapter(jInfo);
                        viewHolderSMJ.ques_choose_gridview.setAdapter(singleAdapter);
                        //作答结果可见
                        viewHolderSMJ.ques_result.setVisibility(View.VISIBLE);
                        //判断作答结果
                        setAnswer_status(questions.get(position).getStudentQuestionAnswerDTO(), questions.get(position).getQuestionDTO(), viewHolderSMJ.ques_result, viewHolderSMJ.tvRightAnswer, viewHolderSMJ.tvAnswer, 2);
                    }
                    break;
                case 1:  //简答
                    // Subjective rows use the same numbered title, but getQuesTypeString never
                    // adds a score for type 5.
                    viewHolderSB.ques_title.setText(Html.fromHtml((position + 1) + "." + getQuesTypeString(questions.get(position))));
                    //展示原题解析
                    StudentQuestionAnswerDTO studentQuestionAnswerDTO = questions.get(position).getStudentQuestionAnswerDTO();
                    // The analysis is shown only when the answer has a result type other than -1
                    // and 0, the values setAnswer_status treats as waiting to be checked.
                    if (questions.get(position).getStudentQuestionAnswerDTO() != null && -1 != questions.get(position).getStudentQuestionAnswerDTO().getResultType()
                            && 0 != questions.get(position).getStudentQuestionAnswerDTO().getResultType()) {
                        if (!TextUtils.isEmpty(questions.get(position).getQuestionDTO().getAnalyse())) {
                            viewHolderSB.ques_sb_tv.setText(questions.get(position).getQuestionDTO().getAnalyse());
                            // The expandable text starts collapsed each time it is bound; the user
                            // expands it.
                            viewHolderSB.ques_sb_tv.hide();
                            viewHolderSB.ques_sb_tv.setVisibility(View.VISIBLE);
                        } else {
                            viewHolderSB.ques_sb_tv.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderSB.ques_sb_tv.setVisibility(View.GONE);
                    }
                    //展示图片GridView
                    ArrayList<ImageItem> images = new ArrayList<>();
                    // Each uploaded file URL becomes an ImageItem path; type 1 tells
                    // ImagePickerAdapter that images exist, type 0 that there are none.
                    if (studentQuestionAnswerDTO != null && studentQuestionAnswerDTO.getFileInfoList() != null && studentQuestionAnswerDTO.getFileInfoList().size() > 0) {
                        for (int i = 0; i < studentQuestionAnswerDTO.getFileInfoList().size(); i++) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.path = studentQuestionAnswerDTO.getFileInfoList().get(i).getFileUrl();
                            images.add(imageItem);
                        }
                        // The question's own submit value decides whether cells show images, an
                        // unanswered marker, or an unsubmitted marker.
                        imagePickerAdapter = new ImagePickerAdapter(images, 1, questions.get(position).getSubmit());
                    } else {
                        imagePickerAdapter = new ImagePickerAdapter(images, 0, questions.get(position).getSubmit());
                    }
                    viewHolderSB.ques_sb_gridview.setAdapter(imagePickerAdapter);
                    break;
            }

            // The recycled or newly inflated row is returned after binding.
            return convertView;
        }

        /**
         * 设置题目类型string
         */
        private String getQuesTypeString(QuestionListItemBean questionListItemBean) {
            // Builds the plain label used in row titles: a type name for types 1, 2, 4 and 5, and
            // nothing for any other type.
            StringBuffer sb = new StringBuffer();
            switch (questionListItemBean.getQuestionDTO().getType()) {
                //单选
                case 1:
                    sb.append(getString(R.string.single_choice_question));
                    break;
                //多选
                case 2:
                    sb.append(getString(R.string.multi_choice_question));
                    break;
                //判断
                case 4:
                    sb.append(getString(R.string.judge_question));
                    break;
                //主观
                case 5:
                    sb.append(getString(R.string.subject_question));
                    break;
            }

            //设置题目分数
            if (cardQuestionDTO.getScoreState() == 1 && questionListItemBean.getQuestionDTO().getType() != 5) {
                // A score is appended only when the test's scoreState is 1, the question is not
                // subjective, and the score text is not empty; for example, a score of "5" adds "
                // (5" followed by the score word and ")".
                if (!TextUtils.isEmpty(questionListItemBean.getQuestionDTO().getScore())) {
                    sb.append("  (" + questionListItemBean.getQuestionDTO().getScore() + getString(R.string.score_word) + ")");
                }
            }

            return sb.toString();
        }

        /**
         * 初始化图片选择器数据
         */
        private void initImagePicker() {
            // Configures the shared picker singleton: camera shown, no crop, rectangle style, an
            // 800×800 focus box, 1000×1000 output, and at most maxImgCount selections.
            imagePicker = ImagePicker.getInstance();
            imagePicker.setImageLoader(new ImagePickerGlideImageUrlLoader());
            imagePicker.setShowCamera(true);
            imagePicker.setCrop(false);
            imagePicker.setSaveRectangle(true);
            imagePicker.setSelectLimit(maxImgCount);
            imagePicker.setStyle(CropImageView.Style.RECTANGLE);
            imagePicker.setFocusWidth(800);
            imagePicker.setFocusHeight(800);
            imagePicker.setOutPutX(1000);
            imagePicker.setOutPutY(1000);
        }

        /**
         * 设置阅读图片adapter
         */
        class ImagePickerAdapter extends BaseAdapter {
            /**
             * type is 1 when the student uploaded images, 0 otherwise; submit mirrors the
             * question's submit flag.
             */
            private int type, submit;
            private ArrayList<ImageItem> mData;


            /**
             * An empty or null list becomes one blank ImageItem, so the grid always has at least
             * one cell to carry the unanswered or unsubmitted marker.
             */
            void setImages(ArrayList<ImageItem> data) {
                if (data != null && data.size() > 0) {
                    mData = data;
                } else {
                    mData = new ArrayList<>();
                    mData.add(new ImageItem());
                }
                notifyDataSetChanged();
            }

            ArrayList<ImageItem> getImages() {
                return mData;
            }


            /**
             * setImages runs before type and submit are assigned; its notifyDataSetChanged has no
             * observer yet, because the grid is attached afterwards.
             */
            ImagePickerAdapter(ArrayList<ImageItem> selList, int type, int submit) {
                this.setImages(selList);
                this.type = type;
                this.submit = submit;
            }

            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public Object getItem(int i) {
                return mData.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                SelectPicViewHolder holder = null;
                if (convertView == null) {

                    holder = new SelectPicViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.module_class_screenshot_recycle_item_image, null);
                    holder.iv_frame = (ImageView) convertView.findViewById(R.id.iv_img);
                    holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);

                    convertView.setTag(holder);
                } else {
                    holder = (SelectPicViewHolder) convertView.getTag();
                }
                //-----------------
                if (submit == 1) {
                    // Only when the question is submitted (1) and has images (type 1) is each cell
                    // loaded from its URL and made tappable; submitted without images shows the
                    // unanswered marker, and anything else shows the unsubmitted marker.
                    if (type == 1) {   //如果已经有图片就显示图片
                        if (mData != null && mData.size() > 0) {

                            ImageItem imageItem = mData.get(position);
                            if (imageItem != null && !TextUtils.isEmpty(imageItem.path)) {
                                // Loads the image URL with a default placeholder picture shown
                                // while loading and on failure.
                                GlideLoader.loadUrl(imageItem.path, holder.iv_img, R.mipmap.answer_pic_default);
                                holder.iv_frame.setVisibility(View.VISIBLE);
                                holder.iv_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(CardQuestionMainResourceActivity.this, ImagePreviewNoSelectActivity.class);
                                        // The preview screen takes the whole list from DataHolder
                                        // and opens at the tapped cell's position.
                                        DataHolder.getInstance().setData(mData);
                                        intent.putExtra("selected_image_position", position);
                                        CardQuestionMainResourceActivity.this.startActivity(intent);
                                    }
                                });
                            }
                        }
                    } else {
                        // The marker is set as the view's background instead of its image source.
                        holder.iv_img.setBackgroundResource(R.mipmap.answer_pic_unanswer);

                    }
                } else {
                    holder.iv_img.setBackgroundResource(R.mipmap.answer_pic_unsubmit);
                }

                //------------------
                return convertView;
            }

            /**
             * Cell view references kept in the convertView tag.
             */
            class SelectPicViewHolder {
                private ImageView iv_frame, iv_img;
            }
        }


        /**
         * 多选
         */
        class MulitAdapter extends BaseAdapter {

            /**
             * Display states built by initMCQuesStats; each holds the icon and the selected flag
             * for one option.
             */
            private ArrayList<QuestionOptionsDTO> choose_items;     //多选题选项

            /**
             * Keeps the given list as is; getCount and getView read it directly.
             */
            public MulitAdapter(ArrayList<QuestionOptionsDTO> choose_items) {
                this.choose_items = choose_items;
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
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = null;


                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.module_class_screenshot_grid_item_option, null);
                    viewHolder.select_item = (CheckBox) convertView.findViewById(R.id.select_item);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                //---------------------初始化数据//---------------------

                viewHolder.select_item.setButtonDrawable(null);
                // The check mark drawable is removed, so the option's background icon alone shows
                // its state.
                viewHolder.select_item.setBackgroundResource(choose_items.get(position).getIcon());
                // Options are display-only; disabling stops the student from toggling answers
                // here.
                viewHolder.select_item.setEnabled(false);

                //取消监听
                viewHolder.select_item.setOnCheckedChangeListener(null);
                //判断选中状态
                if (choose_items.get(position).isSelect()) {
                    // The listener is cleared first so that setting the checked state on a
                    // recycled cell fires no old callback; the state comes only from isSelect.
                    viewHolder.select_item.setChecked(true);

                } else {
                    viewHolder.select_item.setChecked(false);
                }

                return convertView;
            }

            private class ViewHolder {
                CheckBox select_item;
            }


        }

        /**
         * 单选、判断
         */
        class SingleAdapter extends BaseAdapter {

            /**
             * Option states from initSCQuesStats or initJUDGEQuesStats; the same adapter serves
             * single choice and judgment questions.
             */
            private ArrayList<QuestionOptionsDTO> choose_items;

            public SingleAdapter(ArrayList<QuestionOptionsDTO> choose_items) {
                this.choose_items = choose_items;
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
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.module_class_screenshot_grid_item_option, null);
                    viewHolder.select_item = (CheckBox) convertView.findViewById(R.id.select_item);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                //---------------------初始化数据
                //holder数据
                viewHolder.select_item.setButtonDrawable(null);
                // Same display as MulitAdapter: the icon becomes the background, and the cell is
                // disabled and checked from isSelect.
                viewHolder.select_item.setBackgroundResource(choose_items.get(position).getIcon());
                viewHolder.select_item.setEnabled(false);
                //取消监听
                viewHolder.select_item.setOnCheckedChangeListener(null);

                //判断选中状态
                if (choose_items.get(position).isSelect()) {
                    viewHolder.select_item.setChecked(true);

                } else {
                    viewHolder.select_item.setChecked(false);
                }
                return convertView;
            }

            private class ViewHolder {
                CheckBox select_item;
            }


        }

        /**
         * 单选、多选、判断Item
         */
        class ViewHolderSMJ {
            /**
             * Views of a choice row: the title, the result text, the answer and correct-answer
             * labels, and the option grid.
             */
            private TextView ques_title, ques_result;
            private TextView tvRightAnswer;
            private TextView tvAnswer;
            private CustomGridView ques_choose_gridview;
        }

        /**
         * 简答item
         */
        class ViewHolderSB {
            /**
             * Views of a subjective row: the title, the collapsible analysis, and the grid of
             * uploaded images.
             */
            private TextView ques_title;
            private TextViewExpandableAnimation ques_sb_tv;
            private CustomGridView ques_sb_gridview;
        }

        //初始化单选内容
        private ArrayList<QuestionOptionsDTO> initSCQuesStats(QuestionListItemBean questionListItemBean) {

            // Builds one state per option, with num taken from the question's option list. Answers
            // are 1-based digit strings, so "2" means option index 1, and icons are taken by that
            // index from six-entry arrays.
            int num = questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().size();
            ArrayList<QuestionOptionsDTO> sInfo = new ArrayList<>();
            // With no correct answer on the question, only the student's choice on a submitted
            // question is marked, using the selected icon; in every other case all options are
            // plain.
            if (TextUtils.isEmpty(questionListItemBean.getQuestionDTO().getAnswer())) {
                if (questionListItemBean.getSubmit() == 1) {
                    if (questionListItemBean.getStudentQuestionAnswerDTO() != null && !TextUtils.isEmpty(questionListItemBean.getStudentQuestionAnswerDTO().getAnswer())) {
                        // For example, a student answer of "3" gives sanswer 2, so the third
                        // option gets s_default[2] and is marked selected.
                        int sanswer = Integer.parseInt(questionListItemBean.getStudentQuestionAnswerDTO().getAnswer()) - 1;
                        for (int j = 0; j < questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().size(); j++) {
                            if (j == sanswer) {
                                sInfo.add(j, new QuestionOptionsDTO(j + 1, s_default[j], true));
                            } else {
                                sInfo.add(j, new QuestionOptionsDTO(j + 1, s_normalIcons[j], false));
                            }
                        }
                    } else {
                        for (int j = 0; j < questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().size(); j++) {
                            sInfo.add(j, new QuestionOptionsDTO(j + 1, s_normalIcons[j], false));
                        }
                    }
                } else {
                    for (int j = 0; j < questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().size(); j++) {
                        sInfo.add(j, new QuestionOptionsDTO(j + 1, s_normalIcons[j], false));
                    }
                }
            } else {
                // With a correct answer present, marking depends on whether the student answered
                // and whether the two answer strings are equal.
                if (questionListItemBean.getStudentQuestionAnswerDTO() != null && !TextUtils.isEmpty(questionListItemBean.getStudentQuestionAnswerDTO().getAnswer())) {
                    int answer = Integer.parseInt(questionListItemBean.getQuestionDTO().getAnswer()) - 1;
                    // A match shows only the correct option with the right icon and selected; the
                    // option text is copied onto each state.
                    if (questionListItemBean.getQuestionDTO().getAnswer().equals(questionListItemBean.getStudentQuestionAnswerDTO().getAnswer())) {
                        for (int j = 0; j < num; j++) {
                            QuestionOptionsDTO questionOptionsDTO;
                            if (j == answer) {
                                questionOptionsDTO = new QuestionOptionsDTO(j + 1, s_sRightIcons[j], true);

                            } else {
                                questionOptionsDTO = new QuestionOptionsDTO(j + 1, s_normalIcons[j], false);
                            }
                            questionOptionsDTO.setQuestionItem(questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().get(j).getQuestionItem());
                            sInfo.add(j, questionOptionsDTO);
                        }
                    } else {
                        // For example, correct "3" and student "1": index 2 is checked with the
                        // normal icon, and index 0 gets the wrong icon but is left unchecked.
                        int sanswer = Integer.parseInt(questionListItemBean.getStudentQuestionAnswerDTO().getAnswer()) - 1;
                        for (int j = 0; j < num; j++) {
                            QuestionOptionsDTO questionOptionsDTO;
                            if (j == answer) {
                                questionOptionsDTO = new QuestionOptionsDTO(j + 1, s_normalIcons[j], true);

                            } else if (j == sanswer) {
                                questionOptionsDTO = new QuestionOptionsDTO(j + 1, s_wrongIcons[j], false);
                            } else {
                                questionOptionsDTO = new QuestionOptionsDTO(j + 1, s_normalIcons[j], false);
                            }
                            questionOptionsDTO.setQuestionItem(questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().get(j).getQuestionItem());
                            sInfo.add(j, questionOptionsDTO);
                        }
                    }
                } else {
                    // Without a student answer, the correct option is checked with the plain icon
                    // and no right or wrong icons are used.
                    int answer = Integer.parseInt(questionListItemBean.getQuestionDTO().getAnswer()) - 1;
                    for (int j = 0; j < num; j++) {
                        QuestionOptionsDTO questionOptionsDTO;
                        if (j == answer) {
                            questionOptionsDTO = new QuestionOptionsDTO(j + 1, s_normalIcons[j], true);

                        } else {
                            questionOptionsDTO = new QuestionOptionsDTO(j + 1, s_normalIcons[j], false);
                        }
                        questionOptionsDTO.setQuestionItem(questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().get(j).getQuestionItem());
                        sInfo.add(j, questionOptionsDTO);
                    }
                }
            }
            return sInfo;
        }

        //初始化判断题内容
        private ArrayList<QuestionOptionsDTO> initJUDGEQuesStats(QuestionListItemBean questionListItemBean) {

            // Same flow as initSCQuesStats, but with the two-entry judgment icon arrays, so at
            // most two options can be indexed.
            int num = questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().size();
            ArrayList<QuestionOptionsDTO> jInfo = new ArrayList<>();
            if (TextUtils.isEmpty(questionListItemBean.getQuestionDTO().getAnswer())) {
                if (questionListItemBean.getSubmit() == 1) {
                    if (questionListItemBean.getStudentQuestionAnswerDTO() != null && !TextUtils.isEmpty(questionListItemBean.getStudentQuestionAnswerDTO().getAnswer())) {
                        int sanswer = Integer.parseInt(questionListItemBean.getStudentQuestionAnswerDTO().getAnswer()) - 1;
                        for (int j = 0; j < questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().size(); j++) {
                            if (j == sanswer) {
                                // A submitted student choice with no known correct answer gets the
                                // student-selected judgment icon and is checked.
                                jInfo.add(j, new QuestionOptionsDTO(j + 1, j_default[j], true));
                            } else {
                                jInfo.add(j, new QuestionOptionsDTO(j + 1, j_normalIcons[j], false));
                            }
                        }
                    } else {
                        for (int j = 0; j < questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().size(); j++) {
                            jInfo.add(j, new QuestionOptionsDTO(j + 1, j_normalIcons[j], false));
                        }
                    }
                } else {
                    for (int j = 0; j < questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().size(); j++) {
                        jInfo.add(j, new QuestionOptionsDTO(j + 1, j_normalIcons[j], false));
                    }
                }
            } else {
                if (questionListItemBean.getStudentQuestionAnswerDTO() != null && !TextUtils.isEmpty(questionListItemBean.getStudentQuestionAnswerDTO().getAnswer())) {
                    // Unlike single choice, every option in the answered branches stays unchecked;
                    // the right or wrong icon alone shows the result.
                    int answer = Integer.parseInt(questionListItemBean.getQuestionDTO().getAnswer()) - 1;
                    if (questionListItemBean.getQuestionDTO().getAnswer().equals(questionListItemBean.getStudentQuestionAnswerDTO().getAnswer())) {
                        for (int j = 0; j < num; j++) {
                            QuestionOptionsDTO questionOptionsDTO;
                            if (j == answer) {
                                questionOptionsDTO = new QuestionOptionsDTO(j + 1, j_sRightIcons[j], false);
                            } else {
                                questionOptionsDTO = new QuestionOptionsDTO(j + 1, j_normalIcons[j], false);
                            }
                            questionOptionsDTO.setQuestionItem(questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().get(j).getQuestionItem());
                            jInfo.add(j, questionOptionsDTO);
                        }
                    } else {
                        // On a mismatch only the student's option is marked with the wrong icon;
                        // the correct option keeps the normal icon.
                        int sanswer = Integer.parseInt(questionListItemBean.getStudentQuestionAnswerDTO().getAnswer()) - 1;
                        for (int j = 0; j < num; j++) {
                            QuestionOptionsDTO questionOptionsDTO;
                            if (j == sanswer) {
                                questionOptionsDTO = new QuestionOptionsDTO(j + 1, j_wrongIcons[j], false);
                            } else {
                                questionOptionsDTO = new QuestionOptionsDTO(j + 1, j_normalIcons[j], false);
                            }
                            questionOptionsDTO.setQuestionItem(questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().get(j).getQuestionItem());
                            jInfo.add(j, questionOptionsDTO);
                        }
                    }
                } else {
                    // Unanswered with a known answer: the correct option is checked and all icons
                    // stay normal.
                    int answer = Integer.parseInt(questionListItemBean.getQuestionDTO().getAnswer()) - 1;
                    for (int j = 0; j < num; j++) {
                        QuestionOptionsDTO questionOptionsDTO;
                        if (j == answer) {
                            questionOptionsDTO = new QuestionOptionsDTO(j + 1, j_normalIcons[j], true);
                        } else {
                            questionOptionsDTO = new QuestionOptionsDTO(j + 1, j_normalIcons[j], false);
                        }
                        questionOptionsDTO.setQuestionItem(questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().get(j).getQuestionItem());
                        jInfo.add(j, questionOptionsDTO);
                    }
                }
            }
            return jInfo;
        }


        //初始化多选内容
        private ArrayList<QuestionOptionsDTO> initMCQuesStats(QuestionListItemBean questionListItemBean) {

            // Multiple-choice answers are comma-separated 1-based option numbers, such as "1,3";
            // each number picks an option index and an icon from the six-entry arrays.
            int num = questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().size();
            ArrayList<QuestionOptionsDTO> mInfo = new ArrayList<>();
            if (TextUtils.isEmpty(questionListItemBean.getQuestionDTO().getAnswer())) {
                if (questionListItemBean.getSubmit() == 1) {
                    if (questionListItemBean.getStudentQuestionAnswerDTO() != null && !TextUtils.isEmpty(questionListItemBean.getStudentQuestionAnswerDTO().getAnswer())) {
                        // Without a correct answer, every option starts plain, and then each
                        // submitted student choice gets its selected icon; no option is checked.
                        String[] sanswers = questionListItemBean.getStudentQuestionAnswerDTO().getAnswer().split(",");
                        for (int j = 0; j < questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().size(); j++) {
                            mInfo.add(new QuestionOptionsDTO(j + 1, m_normalIcons[j], false));
                        }
                        for (int k = 0; k < sanswers.length; k++) {
                            // For example, "2,4" sets the icons at indices 1 and 3 to m_default.
                            int a = Integer.parseInt(sanswers[k]) - 1;
                            mInfo.get(a).setIcon(m_default[a]);
                        }
                    } else {
                        for (int j = 0; j < questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().size(); j++) {
                            mInfo.add(j, new QuestionOptionsDTO(j + 1, m_normalIcons[j], false));
                        }
                    }
                } else {
                    for (int j = 0; j < questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().size(); j++) {
                        mInfo.add(j, new QuestionOptionsDTO(j + 1, m_normalIcons[j], false));
                    }
                }
            } else {
                if (questionListItemBean.getStudentQuestionAnswerDTO() != null && !TextUtils.isEmpty(questionListItemBean.getStudentQuestionAnswerDTO().getAnswer())) {
                    String[] answers = questionListItemBean.getQuestionDTO().getAnswer().split(",");
                    // Compares the whole strings, so "1,3" and "3,1" do not count as equal; that
                    // case goes to the element-by-element branch below.
                    if (questionListItemBean.getQuestionDTO().getAnswer().equals(questionListItemBean.getStudentQuestionAnswerDTO().getAnswer())) {
                        for (int j = 0; j < num; j++) {
                            QuestionOptionsDTO questionOptionsDTO = new QuestionOptionsDTO(j + 1, m_normalIcons[j], false);
                            questionOptionsDTO.setQuestionItem(questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().get(j).getQuestionItem());
                            mInfo.add(j, questionOptionsDTO);
                        }
                        for (int l = 0; l < answers.length; l++) {
                            int b2 = Integer.parseInt(answers[l]) - 1;
                            mInfo.get(b2).setIcon(m_sRightIcons[b2]);
                        }
                    } else {
                        String[] sanswers = questionListItemBean.getStudentQuestionAnswerDTO().getAnswer().split(",");
                        // The options shared by both answers get the right icon, and the student's
                        // remaining choices get the wrong icon. For example, correct "1,3" and
                        // student "1,2": option 1 is right, option 2 is wrong, and option 3 stays
                        // normal.
                        String[] samesArray = StringUtils.intersect(answers, sanswers);
                        String[] s_differentArray = StringUtils.minus(sanswers, samesArray);
                        for (int j = 0; j < num; j++) {
                            QuestionOptionsDTO questionOptionsDTO = new QuestionOptionsDTO(j + 1, m_normalIcons[j], false);
                            questionOptionsDTO.setQuestionItem(questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().get(j).getQuestionItem());
                            mInfo.add(j, questionOptionsDTO);
                        }
                        if (samesArray.length > 0) {
                            for (int j = 0; j < samesArray.length; j++) {
                                int b = Integer.parseInt(samesArray[j]) - 1;
                                mInfo.get(b).setIcon(m_sRightIcons[b]);
                            }

                        }
                        if (s_differentArray.length > 0) {
                            for (int j = 0; j < s_differentArray.length; j++) {
                                //标记错选的选项
                                int b = Integer.parseInt(s_differentArray[j]) - 1;
                                mInfo.get(b).setIcon(m_wrongIcons[b]);

                            }
                        }
                    }
                } else {
                    questionListItemBean.getQuestionDTO().getAnswer().split(",");
                    for (int j = 0; j < num; j++) {
                        // Unanswered: all options keep the normal icon, with their text copied
                        // from the question.
                        QuestionOptionsDTO questionOptionsDTO = new QuestionOptionsDTO(j + 1, m_normalIcons[j], false);
                        questionOptionsDTO.setQuestionItem(questionListItemBean.getQuestionDTO().getQuestionOptionsDTO().get(j).getQuestionItem());
                        mInfo.add(j, questionOptionsDTO);
                    }


                }
            }
            return mInfo;
        }

        //显示正确答案与作答结果（resultType为-1或0时待批改，为1时正确）
        private void setAnswer_status(StudentQuestionAnswerDTO studentQuestionAnswerDTO, QuestionDTO questionOptionsDTO, TextView ques_result, TextView tvRightAnswer, TextView tvAnswer, int index) {
            // The correct-answer labels are shown only when the question has an answer, and their
            // text is chosen by index: 2 for judgment, 1 for single choice, 0 for multiple choice.
            if (questionOptionsDTO != null && !TextUtils.isEmpty(questionOptionsDTO.getAnswer())) {
                tvAnswer.setVisibility(View.VISIBLE);
                tvRightAnswer.setVisibility(View.VISIBLE);
                if (2 == index) {
                    // A judgment answer of "1" prints a check mark, and any other value prints a
                    // cross.
                    if ("1".equals(questionOptionsDTO.getAnswer())) {
                        tvRightAnswer.setText("√");
                    } else {
                        tvRightAnswer.setText("×");
                    }
                } else if (1 == index) {
                    // Maps one digit from 1 to 6 onto the letters A to F; any other value leaves
                    // the text the recycled label already held.
                    if ("1".equals(questionOptionsDTO.getAnswer())) {
                        tvRightAnswer.setText("A");
                    } else if ("2".equals(questionOptionsDTO.getAnswer())) {
                        tvRightAnswer.setText("B");
                    } else if ("3".equals(questionOptionsDTO.getAnswer())) {
                        tvRightAnswer.setText("C");
                    } else if ("4".equals(questionOptionsDTO.getAnswer())) {
                        tvRightAnswer.setText("D");
                    } else if ("5".equals(questionOptionsDTO.getAnswer())) {
                        tvRightAnswer.setText("E");
                    } else if ("6".equals(questionOptionsDTO.getAnswer())) {
                        tvRightAnswer.setText("F");
                    }
                } else if (index == 0) {
                    // Converts each listed number to its letter and joins them with no separator,
                    // so "1,3,4" becomes "ACD"; numbers outside 1 to 6 are dropped.
                    String[] sArray = questionOptionsDTO.getAnswer().split(",");
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int p = 0; p < sArray.length; p++) {
                        if ("1".equals(sArray[p])) {
                            stringBuilder.append("A");
                        } else if ("2".equals(sArray[p])) {
                            stringBuilder.append("B");
                        } else if ("3".equals(sArray[p])) {
                            stringBuilder.append("C");
                        } else if ("4".equals(sArray[p])) {
                            stringBuilder.append("D");
                        } else if ("5".equals(sArray[p])) {
                            stringBuilder.append("E");
                        } else if ("6".equals(sArray[p])) {
                            stringBuilder.append("F");
                        }
                    }
                    tvRightAnswer.setText(stringBuilder.toString());
                }
            } else {
                tvAnswer.setVisibility(View.GONE);
                tvRightAnswer.setVisibility(View.GONE);
            }

            // The result line is blank when there is no answer record or the answer is null; every
            // branch uses the same grey text colour.
            if (studentQuestionAnswerDTO != null) {
                if (studentQuestionAnswerDTO.getAnswer() != null) {
                    // Result types -1 and 0 mean waiting to be checked, and the correct answer is
                    // hidden again until grading is done.
                    if (studentQuestionAnswerDTO.getResultType() == -1 || studentQuestionAnswerDTO.getResultType() == 0) {
                        ques_result.setTextColor(0xffaaaaaa);
                        ques_result.setText(getString(R.string.wait_for_check));
                        tvRightAnswer.setVisibility(View.GONE);
                    } else if (studentQuestionAnswerDTO.getResultType() == 1) {
                        ques_result.setTextColor(0xffaaaaaa);
                        ques_result.setText(getString(R.string.right));
                    } else {
                        // Any other result type is an error when the answer text is not empty, and
                        // unanswered when it is empty.
                        if (studentQuestionAnswerDTO.getAnswer() != null && !studentQuestionAnswerDTO.getAnswer().equals("")) {
                            ques_result.setTextColor(0xffaaaaaa);
                            ques_result.setText(getString(R.string.error));
                        } else {
                            ques_result.setTextColor(0xffaaaaaa);
                            ques_result.setText(getString(R.string.un_answer));
                        }
                    }
                } else {
                    ques_result.setTextColor(0xffaaaaaa);
                    ques_result.setText("");
                }
            } else {
                ques_result.setTextColor(0xffaaaaaa);
                ques_result.setText("");
            }
        }
    }

}
