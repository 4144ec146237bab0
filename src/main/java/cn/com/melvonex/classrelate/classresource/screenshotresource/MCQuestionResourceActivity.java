/*
 * Shows one multiple-choice question from a screenshot test. It fetches the question for the test
 * id passed in the intent, loads the question image into a zoomable view, and fills a grid of
 * lettered options whose icons mark the student's picks and, when an answer key exists, which
 * picks are right or wrong. Control runs from init to getData, and on success to initShotData,
 * which calls initQuesStats to build choose_items before the adapter is created from that list.
 * The fetched questionList, questionDTO and studentQuestionAnswerDTO are fields shared by these
 * steps, and requests are tagged with the activity so onDestroy can cancel any that are still
 * pending.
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
import cn.com.melvonex.common.util.StringUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 多选题
 */
@Route(path = "/class/screenshotresource/MCQuestionResourceActivity")
public class MCQuestionResourceActivity extends ScreenshotResourceBaseActivity {

    private ImageView iv_left;                          //左关闭图标
    private TextView tvTitle;                           //标题
    private TextView tv_question_title;                 //题目类型
    private TextView tv_status;                         //状态显示
    private PhotoView image_show_photoview;             //跟随缩放的photoview
    private GridView screen_shot_sc_gridview;           //选项
    private int sign;                                   //标识小组、个人截图
    private String test_id;                             //测试ID

    private QuestionList questionList;                  //返回的数据对象
    private SingleAdapter single_adapter;               //选项适配器
    private QuestionDTO questionDTO;
    private StudentQuestionAnswerDTO studentQuestionAnswerDTO;
    private RelativeLayout rlAnswer;                    //正确答案模块
    private TextView tvAnswer;                          //正确答案
    private ArrayList<QuestionOptionsDTO> choose_items;


    /**
     * The four icon arrays are indexed by zero-based option position, so option number n (1 to 6)
     * uses index n-1; for example, answer "3" picks element 2 of whichever array applies.
     */
    private int[] normalIcons = new int[]{R.mipmap.class_m_a_up, R.mipmap.class_m_b_up, R.mipmap.class_m_c_up,
            R.mipmap.class_m_d_up, R.mipmap.class_m_e_up, R.mipmap.class_m_f_up};

    //    正确答案的图标
    private int[] sRightIcons = new int[]{R.mipmap.mr_a_s, R.mipmap.mr_b_s, R.mipmap.mr_c_s,
            R.mipmap.mr_d_s, R.mipmap.mr_e_s, R.mipmap.mr_f_s};
    //    错误答案图标
    private int[] wrongIcons = new int[]{R.mipmap.mr_a_w, R.mipmap.mr_b_w, R.mipmap.mr_c_w,
            R.mipmap.mr_d_w, R.mipmap.mr_e_w, R.mipmap.mr_f_w};
    //    我的答案图标
    private int[] mineIcons = new int[]{R.mipmap.class_m_a_selected, R.mipmap.class_m_b_selected, R.mipmap.class_m_c_selected,
            R.mipmap.class_m_d_selected, R.mipmap.class_m_e_selected, R.mipmap.class_m_f_selected};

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
        rlAnswer = (RelativeLayout) findViewById(R.id.rl_answer);
        tvAnswer = (TextView) findViewById(R.id.tv_right_answer);
        tv_question_title.setText(getString(R.string.multi_choice_question));
    }

    @Override
    protected void setListener() {
        iv_left.setOnClickListener(listener);
    }

    @Override
    protected void init() {
        super.init();
        // sign falls back to -1 when the extra is absent, and then the title keeps whatever the
        // layout gives it; 1 selects the group title and any other value the personal one.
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
            // With no network, only a toast is shown and the activity stays open with empty views;
            // with a network but an empty test_id, it toasts and closes.
            if (NetworkUtils.isConnected()) {
                if (!TextUtils.isEmpty(test_id)) {
                    getData();//请求数据
                } else {
                    ToastUtils.showShort(getString(R.string.gain_question_failure));
                    finish();
                }
            } else {
                ToastUtils.showShort(getString(R.string.check_network));
            }
        }
    }

    /**
     * 网络请求
     */
    public void getData() {
        // The tag set here is what cancelTag in onDestroy matches, so a response cannot arrive
        // after the activity is gone.
        OkGo.<QuestionList>get(HttpAPI.getInstance().buildAPI("/webservice/app/getTestQuestionInfoForStudent"))
                .tag(this)
                .params("courseListTestId", test_id)
                .execute(new QLObjectCallBack<QuestionList>(QuestionList.class) {
                    @Override
                    public void onSuccess(Response<QuestionList> response) {
                        questionList = response.body();
                        // Only the first entry of the returned list is used, for both the question
                        // and the student's answer.
                        questionDTO = questionList.getList().get(0).getQuestionDTO();
                        studentQuestionAnswerDTO = questionList.getList().get(0).getStudentQuestionAnswerDTO();
                        initShotData();
                    }

                    @Override
                    public void onError(Response<QuestionList> response) {
                        super.onError(response);
                        ToastUtils.showShort(getString(R.string.gain_question_data_fail));
                    }
                });
    }

    /**
     * 初始化数据和状态
     */
    public void initShotData() {
        //设置题目图片
        if (!TextUtils.isEmpty(questionList.getFileUrl())) {
            // Loading through the application context rather than the activity, at
            // Target.SIZE_ORIGINAL, so the PhotoView gets the full-resolution bitmap to zoom into.
            GlideApp.with(BaseAppApplication.getAppApplication())
                    .load(questionList.getFileUrl())
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .into(image_show_photoview);
        }

        // Must run before the adapter is built, because initQuesStats replaces choose_items with a
        // new list and the adapter takes whatever list the field holds at that moment.
        initQuesStats();
        single_adapter = new SingleAdapter(choose_items, this);
        screen_shot_sc_gridview.setAdapter(single_adapter);

    }

    /**
     * 判断状态
     */
    private void initQuesStats() {
        // A fresh list on each call, so a repeated call does not append a second set of options.
        choose_items = new ArrayList<>();
        //给定匹配的图片
        if (TextUtils.isEmpty(questionDTO.getAnswer())) {
            rlAnswer.setVisibility(View.GONE);
            //给定选中提交的答案
            if (questionList.getSubmit() == 1) {
                if (studentQuestionAnswerDTO != null && !TextUtils.isEmpty(studentQuestionAnswerDTO.getAnswer())) {
                    // The student's answer is comma-separated 1-based option numbers; "1,3" gives
                    // indices 0 and 2, so options A and C get their mineIcons.
                    String[] qa = studentQuestionAnswerDTO.getAnswer().split(",");
                    // One item per option in the question, numbered i+1 with its normal icon and
                    // false.
                    for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                        QuestionOptionsDTO item = new QuestionOptionsDTO(i + 1, normalIcons[i], false);
                        choose_items.add(item);
                    }
                    for (int i = 0; i < qa.length; i++) {
                        int index = Integer.parseInt(qa[i]) - 1;
                        choose_items.get(index).setIcon(mineIcons[index]);
                    }
                    tv_status.setVisibility(View.VISIBLE);
                    // Submitted questions without a key pass (4, 0) whether or not a student
                    // answer is stored; unsubmitted ones pass (3, 0).
                    setTvStatus(tv_status, 4, 0);
                } else {
                    for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                        QuestionOptionsDTO item = new QuestionOptionsDTO(i + 1, normalIcons[i], false);
                        // Inserting at index i while i equals the current size is the same as
                        // appending.
                        choose_items.add(i, item);
                    }
                    tv_status.setVisibility(View.VISIBLE);
                    setTvStatus(tv_status, 4, 0);
                }
            } else {//没提交
                for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                    QuestionOptionsDTO item = new QuestionOptionsDTO(i + 1, normalIcons[i], false);
                    choose_items.add(i, item);
                }
                tv_status.setVisibility(View.VISIBLE);
                setTvStatus(tv_status, 3, 0);
            }
        } else {
            if (!TextUtils.isEmpty(questionDTO.getAnswer())) {
                // Turns the key into letters with no separator, so "1,3" becomes "AC"; any entry
                // other than "1" to "6" adds nothing.
                String[] qa = questionDTO.getAnswer().split(",");
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < qa.length; i++) {
                    if ("1".equals(qa[i])) {
                        builder.append("A");
                    } else if ("2".equals(qa[i])) {
                        builder.append("B");
                    } else if ("3".equals(qa[i])) {
                        builder.append("C");
                    } else if ("4".equals(qa[i])) {
                        builder.append("D");
                    } else if ("5".equals(qa[i])) {
                        builder.append("E");
                    } else if ("6".equals(qa[i])) {
                        builder.append("F");
                    }
                }
                tvAnswer.setText(builder.toString());
            }

            if (questionList.getSubmit() == 1) {//已提交
                // Split as stored, without removing spaces; sameOptions strips spaces only for its
                // own comparison.
                String[] qa = questionDTO.getAnswer().split(",");
                if (studentQuestionAnswerDTO != null && !TextUtils.isEmpty(studentQuestionAnswerDTO.getAnswer())) {
                    // The options are compared regardless of order, so "3,1" matches "1,3".
                    if (sameOptions(questionDTO.getAnswer(), studentQuestionAnswerDTO.getAnswer())) {
                        // On a full match, each key option gets its right icon; key "1,3" marks
                        // indices 0 and 2 with sRightIcons, and the status gets (2, 2).
                        for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                            QuestionOptionsDTO item = new QuestionOptionsDTO(i + 1, normalIcons[i], false);
                            choose_items.add(item);
                        }
                        for (int i = 0; i < qa.length; i++) {
                            int index = Integer.parseInt(qa[i]) - 1;
                            choose_items.get(index).setIcon(sRightIcons[index]);
                        }
                        tv_status.setVisibility(View.VISIBLE);
                        setTvStatus(tv_status, 2, 2);
                    } else {
                        // The options shared by key and answer (intersectArr) get the right icon,
                        // and the student's other options (minusAnswer, as StringUtils computes
                        // it) get the wrong icon. Key options the student did not pick keep the
                        // normal icon. The status gets (1, 1).
                        String[] studentAnswer = studentQuestionAnswerDTO.getAnswer().split(",");
                        String[] intersectArr = StringUtils.intersect(qa, studentAnswer);   //相同的答案
                        String[] minusAnswer = StringUtils.minus(studentAnswer, intersectArr);
                        for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                            QuestionOptionsDTO item = new QuestionOptionsDTO(i + 1, normalIcons[i], false);
                            choose_items.add(item);
                        }
                        for (int i = 0; i < intersectArr.length; i++) {
                            int index = Integer.parseInt(intersectArr[i]) - 1;
                            choose_items.get(index).setIcon(sRightIcons[index]);
                        }
                        if (minusAnswer != null) {
                            for (int i = 0; i < minusAnswer.length; i++) {
                                // Entries of minusAnswer are trimmed before parsing, unlike those
                                // of intersectArr.
                                int index = Integer.parseInt(minusAnswer[i].trim()) - 1;
                                choose_items.get(index).setIcon(wrongIcons[index]);
                            }
                        }
                        tv_status.setVisibility(View.VISIBLE);
                        setTvStatus(tv_status, 1, 1);
                    }
                } else {
                    // Submitted but with no stored student answer: every option stays plain and
                    // the status gets (0, 0).
                    for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                        QuestionOptionsDTO item = new QuestionOptionsDTO(i + 1, normalIcons[i], false);
                        choose_items.add(item);
                    }
                    tv_status.setVisibility(View.VISIBLE);
                    setTvStatus(tv_status, 0, 0);
                }
            } else {//没提交
                String[] qa = questionDTO.getAnswer().split(",");
                // Not submitted: options stay plain, but the correct-answer text set above stays
                // visible because rlAnswer is not hidden in this branch.
                for (int i = 0; i < questionDTO.getQuestionOptionsDTO().size(); i++) {
                    QuestionOptionsDTO item = new QuestionOptionsDTO(i + 1, normalIcons[i], false);
                    choose_items.add(item);
                }
                tv_status.setVisibility(View.VISIBLE);
                setTvStatus(tv_status, 3, 0);
            }
        }

    }

    /**
     * Strips spaces, splits on commas, sorts both arrays and compares them element by element. "3,
     * 1" and "1,3" both become ["1","3"] and match. Repeated entries count, so "1,1,3" does not
     * match "1,3".
     */
    private static boolean sameOptions(String key, String answer) {
        String[] keyArr = key.replace(" ", "").split(",");
        String[] answerArr = answer.replace(" ", "").split(",");
        Arrays.sort(keyArr);
        Arrays.sort(answerArr);
        return Arrays.equals(keyArr, answerArr);
    }

    /**
     * Only the back icon is wired to this listener; it closes the activity.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_left) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity, so onSuccess cannot touch views
        // after destruction.
        OkGo.getInstance().cancelTag(this);
    }
}
