/*
 * Shows one subjective question from a screenshot test. It fetches the question for the intent's
 * test id, displays its image, shows a status label only while unsubmitted, and renders the
 * analysis as HTML when present. The images the student uploaded appear in a four-column grid.
 * Control runs from init to getData to initShotData, and tapping a grid image opens a full-screen
 * preview of all the student's images, starting at the tapped one. Requests are tagged with the
 * activity and cancelled in onDestroy.
 */
package cn.com.melvonex.classrelate.classresource.screenshotresource;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classresource.adapter.SBQuestionWebImageAdapter;
import cn.com.melvonex.common.bean.classbean.QuestionDTO;
import cn.com.melvonex.common.bean.classbean.QuestionList;
import cn.com.melvonex.common.bean.classbean.StudentQuestionAnswerDTO;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.glide.ImagePickerGlideImageUrlLoader;
import cn.com.melvonex.common.widget.htmltextview.HtmlHttpImageGetter;
import cn.com.melvonex.common.widget.htmltextview.HtmlTextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewNoSelectActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 主观题
 */
@Route(path = "/class/screenshotresource/SBQuestionResourceActivity")
public class SBQuestionResourceActivity extends ScreenshotResourceBaseActivity implements SBQuestionWebImageAdapter.OnRecyclerViewItemClickListener {
    private ImageView iv_left;                          //左关闭图标
    private TextView tv_question_title;                      //题目类型
    private TextView tv_status;                         //题目状态显示
    private PhotoView image_show_photoview;             //跟随缩放的photoview
    private RecyclerView photo_show_recyclerview;       //图片显示框
    private HtmlTextView htv_comment;                   //题解析
    private TextView tvTitle;                           //标题
    private TextView tv_title_comment;                  //题解析标题


    private int sign;                                   //标识小组、个人截图
    private String test_id;                             //测试ID

    private QuestionList questionList;                  //返回的数据对象
    private QuestionDTO questionDTO;                    //题目信息
    private StudentQuestionAnswerDTO studentQuestionAnswerDTO;          //学生答案信息
    private SBQuestionWebImageAdapter sbQuestionWebImageAdapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_classresource_screenshot_sbques_activity);
        updateStatusBar(R.color.white);
    }

    @Override
    protected void findViewById() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_question_title = (TextView) findViewById(R.id.tv_question_title);
        tv_status = (TextView) findViewById(R.id.tv_status);
        image_show_photoview = (PhotoView) findViewById(R.id.image_show_photoview);
        photo_show_recyclerview = (RecyclerView) findViewById(R.id.photo_show_recyclerview);
        htv_comment = (HtmlTextView) findViewById(R.id.htv_comment);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_title_comment = (TextView) findViewById(R.id.tv_title_comment);
        tv_question_title.setText(getString(R.string.subject_question));
    }

    @Override
    protected void setListener() {
        iv_left.setOnClickListener(listener);
    }

    @Override
    protected void init() {
        super.init();
        if (getIntent() != null) {
            // sign defaults to -1 when missing, leaving the layout's title; 1 selects the group
            // title and any other value the personal one.
            sign = getIntent().getIntExtra("sign", -1);
            if (-1 != sign) {
                if (1 == sign) {
                    tvTitle.setText(getString(R.string.screen_shot_group));
                } else {
                    tvTitle.setText(getString(R.string.screen_shot_personal));
                }
            }
            test_id = getIntent().getStringExtra("test_id");
            // Offline shows a toast and leaves the screen open; online with an empty test_id
            // toasts and finishes.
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
        // Tagged with this activity so onDestroy's cancelTag stops it.
        OkGo.<QuestionList>get(HttpAPI.getInstance().buildAPI("/webservice/app/getTestQuestionInfoForStudent"))
                .tag(this)
                .params("courseListTestId", test_id)
                .execute(new QLObjectCallBack<QuestionList>(QuestionList.class) {
                    @Override
                    public void onSuccess(Response<QuestionList> response) {
                        questionList = response.body();
                        // Only the first list entry is read; its question and student answer feed
                        // initShotData.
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
            // Glide bound to this activity, so the load follows its lifecycle; SIZE_ORIGINAL keeps
            // full resolution for zooming.
            GlideApp.with(this)
                    .load(questionList.getFileUrl())
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .into(image_show_photoview);
        }

        //判断提交状态
        if (0 == questionList.getSubmit()) {
            tv_status.setVisibility(View.VISIBLE);
        } else {
            tv_status.setVisibility(View.GONE);
        }

        //显示题解析
        if (!TextUtils.isEmpty(questionDTO.getAnalyse())) {
            tv_title_comment.setVisibility(View.VISIBLE);
            htv_comment.setVisibility(View.VISIBLE);
            htv_comment.setHtml(questionDTO.getAnalyse(), new HtmlHttpImageGetter(htv_comment, this));
        } else {
            tv_title_comment.setVisibility(View.GONE);
            htv_comment.setVisibility(View.GONE);
        }

        // Installed on the shared ImagePicker instance before the grid exists, so it is in place
        // before any preview can be opened from a tap.
        ImagePicker.getInstance().setImageLoader(new ImagePickerGlideImageUrlLoader());

        //学生提交的图片
        if (studentQuestionAnswerDTO != null && studentQuestionAnswerDTO.getFileInfoList() != null && studentQuestionAnswerDTO.getFileInfoList().size() > 0) {
            // Passes the file list, 0 and the submit value, and registers this activity for item
            // clicks.
            sbQuestionWebImageAdapter = new SBQuestionWebImageAdapter(SBQuestionResourceActivity.this, studentQuestionAnswerDTO.getFileInfoList(), 0, questionList.getSubmit());
            photo_show_recyclerview.setAdapter(sbQuestionWebImageAdapter);
            sbQuestionWebImageAdapter.setOnItemClickListener(SBQuestionResourceActivity.this);
            // Four images per row.
            photo_show_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
            photo_show_recyclerview.setHasFixedSize(true);
        } else {
            // No files: passes a null list, 1 and the submit value, and registers no click
            // listener, so onWebItemClick is only reachable in the branch above.
            sbQuestionWebImageAdapter = new SBQuestionWebImageAdapter(SBQuestionResourceActivity.this, null, 1, questionList.getSubmit());
            photo_show_recyclerview.setAdapter(sbQuestionWebImageAdapter);
            photo_show_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
            photo_show_recyclerview.setHasFixedSize(true);
        }
    }

    View.OnClickListener listener = view -> {
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    };


    @Override
    public void onWebItemClick(View view, int position) {
        // Builds one ImageItem per uploaded file, setting only its path; this reads
        // studentQuestionAnswerDTO, which is non-null whenever the click listener was registered.
        ArrayList<ImageItem> mediaItems = new ArrayList<>();

        for (int i = 0; i < studentQuestionAnswerDTO.getFileInfoList().size(); i++) {
            ImageItem mediaItem = new ImageItem();
            mediaItem.path = studentQuestionAnswerDTO.getFileInfoList().get(i).getFileUrl();
            mediaItems.add(mediaItem);
        }
//        跳转到查看大图界面
        Intent intent = new Intent(SBQuestionResourceActivity.this, ImagePreviewNoSelectActivity.class);
        // The image list goes through the DataHolder singleton rather than the intent; only the
        // start position travels as an extra.
        DataHolder.getInstance().setData(mediaItems);
        intent.putExtra("selected_image_position", position);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request tagged with this activity, so its callback cannot update
        // destroyed views.
        OkGo.getInstance().cancelTag(this);
    }

}
