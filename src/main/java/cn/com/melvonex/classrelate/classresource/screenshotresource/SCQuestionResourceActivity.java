/*
 * Shows one single-choice question as a zoomable screenshot above a grid of numbered options,
 * marked according to the student's submission. init reads the group/personal flag and the test id
 * from the intent. When online with a non-empty id, getData fetches the question info, and its
 * success handler keeps the first list entry's question and student answer. initShotData then
 * loads the image and builds the option items through initQuesStats, which picks one icon per
 * option and a status label from three facts: whether the question has a correct answer, whether
 * the test was submitted, and what the student chose. Pending requests carry this activity as
 * their tag and are cancelled in onDestroy.
 */
package cn.com.melvonex.classrelate.classresource.screenshotresource;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classresource.screenshotresource.adapter.SingleAdapter;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.classbean.QuestionDTO;
import cn.com.melvonex.common.bean.classbean.QuestionList;
import cn.com.melvonex.common.bean.classbean.QuestionOptionsDTO;
import cn.com.melvonex.common.bean.classbean.StudentQuestionAnswerDTO;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.glide.GlideApp;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 试题(图片截图)
 */
@Route(path = "/class/screenshotresource/SCQuestionResourceActivity")
public class SCQuestionResourceActivity extends ScreenshotResourceBaseActivity {

    private ImageView iv_left;
    private PhotoView image_show_photoview;
    private TextView tv_status;
    private GridView screen_shot_sc_gridview;
    private TextView tvTitle;
    private TextView tv_question_title;
    private QuestionList questionList;
    private QuestionDTO questionDTO;
    /**
     * Option items handed to the grid adapter; initQuesStats replaces this with a fresh list on
     * every call.
     */
    private ArrayList<QuestionOptionsDTO> choose_items;
    private SingleAdapter singleAdapter;
    /**
     * Value of the intent extra "sign": 1 selects the group title, and any other value except the
     * -1 default selects the personal title.
     */
    private int sign;
    private RelativeLayout rlAnswer;
    private TextView tvAnswer;
    private String test_id;
    private StudentQuestionAnswerDTO studentQuestionAnswerDTO;


    /**
     * Icon tables indexed by option position 0 to 5, in plain, correct, wrong and student-selected
     * variants; every option loop indexes them by position, so a question is expected to have at
     * most six options.
     */
    private int[] normalIcons = {
            R.mipmap.class_d_a_n,
            R.mipmap.class_d_b_n,
            R.mipmap.class_d_c_n,
            R.mipmap.class_d_d_n,
            R.mipmap.class_e_d_n,
            R.mipmap.class_d_f_n,
    };

    private int[] sRightIcons = {
            R.mipmap.class_a_correct,
            R.mipmap.class_b_correct,
            R.mipmap.class_c_correct,
            R.mipmap.class_d_correct,
            R.mipmap.class_e_correct,
            R.mipmap.class_f_correct,
    };

    private int[] wrongIcons = {
            R.mipmap.class_a_wrong,
            R.mipmap.class_b_wrong,
            R.mipmap.class_c_wrong,
            R.mipmap.class_d_wrong,
            R.mipmap.class_e_wrong,
            R.mipmap.class_f_wrong
    };

    /**
     * Used only in the branch without a correct answer, to mark the student's own pick.
     */
    private int[] mineIcons = new int[]{
            R.mipmap.class_d_a_selected,
            R.mipmap.class_d_b_selected,
            R.mipmap.class_d_c_selected,
            R.mipmap.class_d_d_selected,
            R.mipmap.class_d_e_selected,
            R.mipmap.class_d_f_selected,
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_classresource_screenshot_judgeques_activity);
    }

    @Override
    protected void findViewById() {
        iv_left = findViewById(R.id.iv_left);
        image_show_photoview = findViewById(R.id.image_show_photoview);
        screen_shot_sc_gridview = findViewById(R.id.screen_shot_sc_gridview);
        tv_status = findViewById(R.id.tv_status);
        tvTitle = findViewById(R.id.tv_title);
        tv_question_title = findViewById(R.id.tv_question_title);
        rlAnswer = findViewById(R.id.rl_answer);
        tvAnswer = findViewById(R.id.tv_right_answer);
        tv_question_title.setText(getString(R.string.single_choice_question));
    }

    @Override
    protected void setListener() {
        iv_left.setOnClickListener(listener);
    }

    @Override
    protected void init() {
        super.init();
        if (getIntent() != null) {
            sign = getIntent().getIntExtra("sign", -1);
            // A missing extra yields -1 and leaves the title text as the layout sets it.
            if (-1 != sign){
                if (1 == sign) {
                    tvTitle.setText(getString(R.string.screen_shot_group));
                } else {
                    tvTitle.setText(getString(R.string.screen_shot_personal));
                }
            }
            test_id = getIntent().getStringExtra("test_id");
            // Without a connection nothing is requested and the screen stays open with only a
            // toast, while an empty test id closes the screen because no question can be fetched.
            if (NetworkUtils.isConnected()) {
                if (!TextUtils.isEmpty(test_id)) {
                    getData();
                } else {
                    ToastUtils.showShort(getString(R.string.gain_question_failure));
                    finish();
                }
            } else {
                ToastUtils.showShort(getString(R.string.check_network));
            }
        }
    }

    public void getData(){
        // The request is tagged with the activity so that onDestroy can cancel it through
        // cancelTag.
        GetRequest getRequest = (GetRequest) OkGo.get(HttpAPI.getInstance().buildAPI("/webservice/app/getTestQuestionInfoForStudent")).tag(this);
        ((GetRequest) getRequest.params("courseListTestId",test_id,new boolean[]{})).execute(new QLObjectCallBack<QuestionList>(QuestionList.class) {
            @Override
            public void onSuccess(Response<QuestionList> response) {
                questionList = response.body();
                // Only the first entry is used; a null or empty list leaves the screen without
                // image or options.
                if (questionList.getList() != null && questionList.getList().size() > 0){
                    questionDTO = questionList.getList().get(0).getQuestionDTO();
                    studentQuestionAnswerDTO = questionList.getList().get(0).getStudentQuestionAnswerDTO();
                    initShotData();
                }
            }

            @Override
            public void onError(Response<QuestionList> response) {
                super.onError(response);
                ToastUtils.showShort(getString(R.string.gain_question_data_fail));
            }
        });
    }

    public void initShotData(){
        // SIZE_ORIGINAL asks Glide for the image at its source dimensions rather than scaled to
        // the view, which keeps detail for zooming in the PhotoView; the application context is
        // used as the Glide scope.
        if(!TextUtils.isEmpty(questionList.getFileUrl())) {
            GlideApp.with(BaseAppApplication.getAppApplication()).load(questionList.getFileUrl()).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(image_show_photoview);
        }
        // Must run before the adapter is built, because initQuesStats creates the choose_items
        // list that the adapter receives.
        initQuesStats();
        singleAdapter = new SingleAdapter(choose_items, this);
        screen_shot_sc_gridview.setAdapter(singleAdapter);
    }

    View.OnClickListener listener = v -> {
        int ids = v.getId();
        if (ids == R.id.iv_left) {  //左上角返回键
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any question request still tagged with this activity, so its callback does not
        // touch views after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Rebuilds choose_items with one entry per option (number i + 1, icon, selected flag) and sets
     * tv_status. The string indices passed to setTvStatus are 4 for submitted with no correct
     * answer, 3 for not yet submitted, 2 for answered correctly, 1 for answered wrongly and 0 for
     * submitted without an answer. Color index 2 gives the right background, 1 the error one and 0
     * the normal one.
     */
    private void initQuesStats(){
        choose_items = new ArrayList<>();
        if (TextUtils.isEmpty(questionDTO.getAnswer())){
            //无正确答案
            rlAnswer.setVisibility(View.GONE);

            // getSubmit is turned into a string, so only a value that prints as "1" counts as
            // submitted; anything else, null included, is treated as pending.
            if("1".equals(String.valueOf(questionList.getSubmit()))){
                //1：已交   0：未交
                if (studentQuestionAnswerDTO != null &&
                        !TextUtils.isEmpty(studentQuestionAnswerDTO.getAnswer())) {
                    // Answers are 1-based option numbers: a stored answer "3" gives mine = 2, so
                    // the third option gets mineIcons[2] and is flagged selected.
                    int mine = Integer.parseInt(studentQuestionAnswerDTO.getAnswer()) - 1;

                    //已提交且有作答
                    for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                        QuestionOptionsDTO choose_item;
                        if (i == mine) {
                            choose_item = new QuestionOptionsDTO(i + 1, mineIcons[i],true);
                        } else {
                            choose_item = new QuestionOptionsDTO(i + 1, normalIcons[i],false);
                        }
                        choose_items.add(i, choose_item);
                    }

                    tv_status.setVisibility(View.VISIBLE);
                    setTvStatus(tv_status,4,0);
                }else{
                    //已提交且无作答
                    for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                        QuestionOptionsDTO choose_item;

                        choose_item = new QuestionOptionsDTO(i + 1, normalIcons[i],false);
                        choose_items.add(i, choose_item);
                    }

                    tv_status.setVisibility(View.VISIBLE);
                    setTvStatus(tv_status,4,0);
                }
            }else {
                //待提交状态
                for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                    QuestionOptionsDTO choose_item;

                    choose_item = new QuestionOptionsDTO(i + 1, normalIcons[i],false);
                    choose_items.add(i, choose_item);
                }

                tv_status.setVisibility(View.VISIBLE);
                setTvStatus(tv_status,3,0);
            }
        }else{

            //有正确答案
            if ("1".equals(questionDTO.getAnswer())) {
                tvAnswer.setText("A");
            } else if ("2".equals(questionDTO.getAnswer())) {
                tvAnswer.setText("B");
            } else if ("3".equals(questionDTO.getAnswer())) {
                tvAnswer.setText("C");
            } else if ("4".equals(questionDTO.getAnswer())) {
                tvAnswer.setText("D");
            }else if("5".equals(questionDTO.getAnswer())){
                tvAnswer.setText("E");
            }else if ("6".equals(questionDTO.getAnswer())){
                tvAnswer.setText("F");
            }

            if("1".equals(String.valueOf(questionList.getSubmit()))){
                if (studentQuestionAnswerDTO != null && !TextUtils.isEmpty(studentQuestionAnswerDTO.getAnswer())){
                    // Zero-based index of the correct option: answer "2" gives right = 1 and
                    // sRightIcons[1]. The match test below compares the two answer strings
                    // directly.
                    int right = Integer.parseInt(questionDTO.getAnswer()) - 1;
                    if (questionDTO.getAnswer().equals(studentQuestionAnswerDTO.getAnswer())) {
                        //已提交，答案正确
                        for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                            QuestionOptionsDTO choose_item;
                            if (i == right) {
                                choose_item = new QuestionOptionsDTO(i + 1, sRightIcons[i],true);
                            } else {
                                choose_item = new QuestionOptionsDTO(i + 1, normalIcons[i],false);
                            }
                            choose_items.add(i, choose_item);
                        }

                        tv_status.setVisibility(View.VISIBLE);
                        setTvStatus(tv_status,2,2);
                    }else {
                        //已提交，答案错误
                        int mine = Integer.parseInt(studentQuestionAnswerDTO.getAnswer()) - 1;
                        for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                            QuestionOptionsDTO choose_item;
                            if (i == mine) {
                                choose_item = new QuestionOptionsDTO(i + 1, wrongIcons[i],false);
                            } else {
                                choose_item = new QuestionOptionsDTO(i + 1, normalIcons[i],false);
                            }
                            choose_items.add(i, choose_item);
                        }

                        tv_status.setVisibility(View.VISIBLE);
                        setTvStatus(tv_status,1,1);
                    }
                }else {
                    //已提交，未作答
                    for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                        QuestionOptionsDTO choose_item;

                        choose_item = new QuestionOptionsDTO(i + 1, normalIcons[i],false);
                        choose_items.add(i, choose_item);
                    }

                    tv_status.setVisibility(View.VISIBLE);
                    setTvStatus(tv_status,0,0);
                }

            }else{
                //未提交状态
                for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                    QuestionOptionsDTO choose_item;

                    choose_item = new QuestionOptionsDTO(i + 1, normalIcons[i],false);
                    choose_items.add(i, choose_item);
                }

                tv_status.setVisibility(View.VISIBLE);
                setTvStatus(tv_status,3,0);
            }

        }
    }
}
