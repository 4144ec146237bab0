/*
 * Shows the analysis of one true/false question. It fetches the question by test_id, shows its
 * screenshot in a zoomable view, and fills a two-cell grid with icons marking the answer key and
 * the student's choice. init sets the title from sign, then calls getData when the device is
 * online and test_id is present. getData stores the first entry of the response and calls
 * initShotData. initShotData loads the image and calls initQuesStats to build choose_items, then
 * creates the SingleAdapter from that list. initQuesStats also passes a pair of status codes to
 * setTvStatus depending on whether there is an answer key, whether the student submitted, and
 * whether they answered correctly.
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

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 说明:判断题解析
 */

@Route(path = "/class/screenshotresource/JUDEGQuestionResourceActivity")
public class JUDEGQuestionResourceActivity extends ScreenshotResourceBaseActivity {

    private ImageView iv_left;
    private PhotoView image_show_photoview;
    private GridView screen_shot_sc_gridview;
    private TextView tv_status;
    private TextView tvTitle;
    private TextView tvRightAnswer;
    private TextView tv_question_title;
    private RelativeLayout rlAnswer;
    private ArrayList<QuestionOptionsDTO> choose_items;
    private SingleAdapter singleAdapter;
    /**
     * -1 when the extra is missing, which leaves the title untouched. 1 shows the group title and
     * any other value the personal title.
     */
    private int sign;

    /**
     * Each icon array is indexed by option position. Index 0 is answer code "1" (shown as √) and
     * index 1 is code "2" (shown as ×), so every loop below needs the option list to have at most
     * two entries.
     */
    private int[] normalIcons = {R.mipmap.ju_r_n1, R.mipmap.ju_w_n1};
    /**
     * Marks the key option when the student chose it.
     */
    private int[] sRightIcons = {R.mipmap.ju_r_s1, R.mipmap.ju_w_s1};
    /**
     * Marks the student's option when it differs from the key.
     */
    private int[] wrongIcons = {R.mipmap.ju_r_w1, R.mipmap.ju_w_w1};
    /**
     * Marks the student's choice when the question has no answer key.
     */
    private int[] mineIcons = {R.mipmap.class_m_correct_selected, R.mipmap.class_m_wrong_selected};
    private QuestionDTO questionDTO;
    private StudentQuestionAnswerDTO studentQuestionAnswerDTO;
    private QuestionList questionList;
    private String test_id;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_classresource_screenshot_judgeques_activity);
    }

    @Override
    protected void findViewById() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        image_show_photoview = (PhotoView) findViewById(R.id.image_show_photoview);
        screen_shot_sc_gridview = (GridView) findViewById(R.id.screen_shot_sc_gridview);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_question_title = (TextView) findViewById(R.id.tv_question_title);
        tvRightAnswer = (TextView) findViewById(R.id.tv_right_answer);
        rlAnswer = (RelativeLayout) findViewById(R.id.rl_answer);
        // The heading is constant for this screen, so it is set once while the views are looked
        // up.
        tv_question_title.setText(getString(R.string.judge_question));
    }

    @Override
    protected void setListener() {
        iv_left.setOnClickListener(listener);

    }

    @Override
    protected void init() {
        // Runs the base class setup before this screen reads its intent extras.
        super.init();
        if (getIntent() != null) {
            sign = getIntent().getIntExtra("sign", -1);
            if (-1 != sign) {
                if (1 == sign) {
                    tvTitle.setText(getString(R.string.screen_shot_group));
                } else {
                    tvTitle.setText(getString(R.string.screen_shot_personal));
                }
            }

            test_id = getIntent().getStringExtra("test_id");
            // When offline, only a toast is shown and the screen stays open with nothing loaded.
            if (NetworkUtils.isConnected()) {
                // A missing test_id can never be fetched, so the screen shows an error and closes.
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

    public void getData() {
        // The request is tagged with this activity so it can be cancelled through OkGo's tag-based
        // cancellation.
        OkGo.<QuestionList>get(HttpAPI.getInstance().buildAPI("/webservice/app/getTestQuestionInfoForStudent"))
                .tag(this)
                .params("courseListTestId", test_id)
                .execute(new QLObjectCallBack<QuestionList>(QuestionList.class) {
                    @Override
                    public void onSuccess(Response<QuestionList> response) {
                        questionList = response.body();
                        // Only the first entry of the returned list is used. The response must
                        // contain at least one entry.
                        questionDTO = questionList.getList().get(0).getQuestionDTO();
                        studentQuestionAnswerDTO = questionList.getList().get(0).getStudentQuestionAnswerDTO();
                        // The image and option grid are built only after both DTOs are stored,
                        // because initQuesStats reads them.
                        initShotData();
                    }

                    @Override
                    public void onError(Response<QuestionList> response) {
                        super.onError(response);
                        // On failure the grid is never built and only a toast explains why.
                        ToastUtils.showShort(getString(R.string.gain_question_data_fail));

                    }
                });
    }

    public void initShotData() {
        // The screenshot is optional. The grid is still built without it.
        if (!TextUtils.isEmpty(questionList.getFileUrl())) {
            GlideApp.with(this)
                    .load(questionList.getFileUrl())
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .into(image_show_photoview);
        }
        // Must run before the adapter is created, since it replaces choose_items, which the
        // adapter receives.
        initQuesStats();
        singleAdapter = new SingleAdapter(choose_items, this);
        screen_shot_sc_gridview.setAdapter(singleAdapter);
    }

    /*
   把每一道题的 选中(做对、做错、选中) 状态给标识出来
   */
    private void initQuesStats() {
        // A new list is built each call, so stale option states never carry over.
        choose_items = new ArrayList<>();
        // With no answer key there is no right answer to show, so the answer row is hidden and
        // only the student's own choice can be marked.
        if (TextUtils.isEmpty(questionDTO.getAnswer())) {
            rlAnswer.setVisibility(View.GONE);
            if (questionList.getSubmit() == 1) {
                if (studentQuestionAnswerDTO != null && !TextUtils.isEmpty(studentQuestionAnswerDTO.getAnswer())) {
                    // Converts the student's code to an option index, for example "2" gives i = 1.
                    // Option 2 then gets mineIcons[1] and is flagged selected, while option 1 gets
                    // normalIcons[0].
                    int i = Integer.parseInt(studentQuestionAnswerDTO.getAnswer()) - 1;
                    for (int j = 0; j < questionDTO.getQuestionOptionsDTO().size(); j++) {
                        QuestionOptionsDTO questionOptionsDTO;
                        if (j == i) {
                            questionOptionsDTO = new QuestionOptionsDTO(j + 1, mineIcons[j], true);
                        } else {
                            questionOptionsDTO = new QuestionOptionsDTO(j + 1, normalIcons[j], false);
                        }
                        // Adding at index j in increasing order is the same as appending, so
                        // positions match option numbers minus one.
                        choose_items.add(j, questionOptionsDTO);
                    }

                    tv_status.setVisibility(View.VISIBLE);
                    // Uses the same status codes as the branch where the student gave no answer.
                    setTvStatus(tv_status, 4, 0);
                } else {
                    for (int j = 0; j < questionDTO.getQuestionOptionsDTO().size(); j++) {
                        QuestionOptionsDTO questionOptionsDTO = new QuestionOptionsDTO(j + 1, normalIcons[j], false);
                        choose_items.add(j, questionOptionsDTO);
                    }

                    tv_status.setVisibility(View.VISIBLE);
                    setTvStatus(tv_status, 4, 0);
                }
            } else {
                for (int j = 0; j < questionDTO.getQuestionOptionsDTO().size(); j++) {
                    QuestionOptionsDTO questionOptionsDTO = new QuestionOptionsDTO(j + 1, normalIcons[j], false);
                    choose_items.add(j, questionOptionsDTO);
                }
                tv_status.setVisibility(View.VISIBLE);
                // Not submitted: every option is plain and status code 3 is shown, the same as in
                // the keyed branch below.
                setTvStatus(tv_status, 3, 0);
            }
        } else {
            // A key other than "1" or "2" leaves the right-answer text unchanged.
            if ("1".equals(questionDTO.getAnswer())) {
                tvRightAnswer.setText("√");
            } else if ("2".equals(questionDTO.getAnswer())) {
                tvRightAnswer.setText("×");
            }
            if (questionList.getSubmit() == 1) {

                // When submitted, a missing studentQuestionAnswerDTO is treated as no answer.
                if (studentQuestionAnswerDTO != null && !TextUtils.isEmpty(studentQuestionAnswerDTO.getAnswer())) {
                    // For example, key "1" gives t = 0. If the student also chose "1", option 1
                    // gets sRightIcons[0], option 2 stays plain, and status 2,2 is shown.
                    int t = Integer.parseInt(questionDTO.getAnswer()) - 1;
                    // The codes are compared as exact strings, so they must be written the same
                    // way to count as correct.
                    if (questionDTO.getAnswer().equals(studentQuestionAnswerDTO.getAnswer())) {
                        for (int j = 0; j < questionDTO.getQuestionOptionsDTO().size(); j++) {
                            QuestionOptionsDTO questionOptionsDTO;
                            if (j == t) {
                                questionOptionsDTO = new QuestionOptionsDTO(j + 1, sRightIcons[j], false);
                            } else {
                                questionOptionsDTO = new QuestionOptionsDTO(j + 1, normalIcons[j], false);
                            }
                            choose_items.add(j, questionOptionsDTO);
                        }

                        tv_status.setVisibility(View.VISIBLE);
                        setTvStatus(tv_status, 2, 2);
                    } else {
                        // For example, key "1" and student answer "2" give c = 1. Option 2 gets
                        // wrongIcons[1], the key option keeps its plain icon, and status 1,1 is
                        // shown.
                        int c = Integer.parseInt(studentQuestionAnswerDTO.getAnswer()) - 1;
                        for (int j = 0; j < questionDTO.getQuestionOptionsDTO().size(); j++) {
                            QuestionOptionsDTO questionOptionsDTO;
                            if (j == c) {
                                questionOptionsDTO = new QuestionOptionsDTO(j + 1, wrongIcons[j], false);
                            } else {
                                questionOptionsDTO = new QuestionOptionsDTO(j + 1, normalIcons[j], false);
                            }
                            choose_items.add(j, questionOptionsDTO);
                        }
                        tv_status.setVisibility(View.VISIBLE);
                        setTvStatus(tv_status, 1, 1);
                    }
                } else {
                    for (int j = 0; j < questionDTO.getQuestionOptionsDTO().size(); j++) {
                        QuestionOptionsDTO questionOptionsDTO = new QuestionOptionsDTO(j + 1, normalIcons[j], false);
                        choose_items.add(j, questionOptionsDTO);
                    }

                    tv_status.setVisibility(View.VISIBLE);
                    // Submitted with no answer: all options plain and status 0,0.
                    setTvStatus(tv_status, 0, 0);
                }
            } else {
                for (int j = 0; j < questionDTO.getQuestionOptionsDTO().size(); j++) {
                    QuestionOptionsDTO questionOptionsDTO = new QuestionOptionsDTO(j + 1, normalIcons[j], false);
                    choose_items.add(j, questionOptionsDTO);
                }
                tv_status.setVisibility(View.VISIBLE);
                // Not submitted: status 3,0, the same as the unkeyed case.
                setTvStatus(tv_status, 3, 0);
            }
        }
    }

    /**
     * Shared click handler kept as a field. It is attached only to the back icon, which closes the
     * screen.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_left) {
                finish();
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Only delegates to the base class.
        super.onDestroy();
    }
}
