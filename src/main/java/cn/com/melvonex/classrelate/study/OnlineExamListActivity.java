/*
 * Hosts an H5 online exam list page in a WebView and links it to native UI. The page URL carries
 * the course, user, token and language. The page calls back through the AndroidJs bridge to report
 * which view it shows, to post an exam summary and to ask for images. A class list fetched from
 * the server fills a drop-down popup, and the chosen class is pushed into the page with
 * window.handleClassChange. Picked or photographed images come back through onActivityResult, are
 * uploaded, and the uploaded file list is handed to the page with window.postFileToH5.
 */
package cn.com.melvonex.classrelate.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.adapter.StudyFilesClassCourseAdapter;
import cn.com.melvonex.classrelate.study.bean.ClassCourseBean;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.ExamInfoBean;
import cn.com.melvonex.common.bean.Overview;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.glide.ImagePickerGlideImageLoader;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.common.util.LanguageServerUtil;
import cn.com.melvonex.common.util.NetUtils;
import cn.com.melvonex.common.widget.FIxedSSLWebViewClient;

import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class OnlineExamListActivity extends BaseActivity {
    /**
     * Class selector popup. It is built only in getClassData when there are at least two real
     * classes, so it may stay null, and showPopup checks for that.
     */
    private PopupWindow mPopupWindow;
    private String title;
    /**
     * Course id from the launching intent. It is sent both in the H5 URL and in the class query.
     */
    private String courseID;
    private TextView top_tv_title, tvClassCourse;
    /**
     * Entries shown in the class selector. The server response replaces this list, and its first
     * entry then becomes a synthetic all-classes item.
     */
    private List<ClassCourseBean> classCourseBeans = new ArrayList<>();
    private RecyclerView recyclerView;
    private StudyFilesClassCourseAdapter studyFilesClassCourseAdapter;
    /**
     * Id of the class picked in the popup. It stays null until a pick, and the all-classes item
     * sets it to the empty string.
     */
    private String classId = null;
    private ImagePicker imagePicker;
    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    /**
     * Default selection limit set on the shared picker in initImagePicker; wakeMedia overrides it
     * per request.
     */
    private int maxImgCount = 4;
    /**
     * Request codes matched in onActivityResult. The select code is used for gallery picks and the
     * preview code only for preview returns.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private ImageView top_im_left;
    private WebView webview;
    private ImageView img_info;
    private PopupWindow infoPoupuWindow;
    /**
     * Exam summary last posted by the page through postExamOverview. It is null until then, and
     * the info popup skips its fill-in while it is null.
     */
    private ExamInfoBean examInfoBean;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_questionnaire_activity);
        // Extras are read here so init can later show the title and build the URL with the course
        // id. Either extra is null if the caller omits it.
        courseID = getIntent().getStringExtra("courseId");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void findViewById() {
        top_im_left = findViewById(R.id.top_im_left);
        top_tv_title = findViewById(R.id.top_tv_title);
        tvClassCourse = findViewById(R.id.tv_class_course);
        img_info = findViewById(R.id.icon_examlist_info);
        webview = findViewById(R.id.webview);
    }

    @Override
    protected void setListener() {
        top_im_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back inside the page history first. Only at the root does it call
                // window.confirmGoback and close, the same rule dispatchKeyEvent applies to the
                // hardware back key.
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                } else {
                    webview.evaluateJavascript("window.confirmGoback()", null);
                    finish();
                }

            }
        });

        tvClassCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a single entry there is nothing to choose, so the popup is not opened. In
                // other cases showPopup still does nothing while the popup has not been built.
                if (classCourseBeans.size() == 1) {
                    return;
                }
                showPopup(v);
            }
        });

        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new summary popup is built on every tap, so it always reflects the latest
                // examInfoBean.
                initInfoPopupWindow(v);
            }
        });
    }

    @Override
    protected void init() {
        // Uses the views looked up in findViewById and the title read in loadViewLayout. The
        // intent title shows first and is replaced once the page reports its own title.
        top_tv_title.setText(title);
        initView();
        initImagePicker();
        // The class request and the page load run independently. They meet only when the page
        // reports its list view through postCurPage.
        getClassData();

    }

    private void initView() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on for the H5 app to run and for the AndroidJs bridge and
        // evaluateJavascript calls to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Together with the nocache timestamp in the URL, LOAD_NO_CACHE makes each opening fetch
        // the page fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        initH5Args();
    }

    private void initH5Args() {
        // Builds the hash-routed page URL. The API host passed to the page is the same base as the
        // page host. The current time in milliseconds makes every generated URL distinct.
        String url = ENV.backupURL + "/app_h5/#/onlineTestList?agent=android&apiHost=" + ENV.backupURL + "&token=" + AccountUtils.getInstance().getLoginToken() +
                "&courseId=" + courseID + "&userId=" + AccountUtils.getInstance().getLoginAccount().getUserId() + "&nocache=" + System.currentTimeMillis() + "&language=" + LanguageServerUtil.generateLanguageHeader();
        webview.loadUrl(url);
        // Exposes this activity to page scripts as window.AndroidJs. Only the methods marked
        // @JavascriptInterface (wakeMedia, postExamOverview and postCurPage) can be called from
        // the page.
        webview.addJavascriptInterface(this, "AndroidJs");
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Copies the loaded page's own title into the toolbar, replacing the title
                        // from the intent.
                        top_tv_title.setText(view.getTitle());
                    }
                });
            }
        });
        webview.setWebViewClient(new FIxedSSLWebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main-frame load while the device reports a connection gets this
                // handling. Sub-resource errors and offline failures are left to the WebView's
                // default behaviour.
                if (request.isForMainFrame() && NetUtils.isNetConnected(OnlineExamListActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Restores the title from the intent, hides the page and shows a long
                            // toast from a string resource.
                            top_tv_title.setText(title);
                            webview.setVisibility(View.INVISIBLE);
                            ToastUtils.showLong(getString(R.string.service_too_old));
                        }
                    });
                }
            }
        });
    }

    /**
     * 唤起相册
     */
    @JavascriptInterface
    public void wakeMedia(int type, final int maxNumber) {
        // type为2时直接调取摄像头，否则打开相册
        if (maxNumber <= 0) {
            // A non-positive count opens neither the camera nor the gallery.
            return;
        }
        if (type == 2) {
            // The photo comes back in onActivityResult as RESULT_OK under
            // ImagePicker.REQUEST_CODE_TAKE and becomes a one-image upload.
            imagePicker.takePicture(OnlineExamListActivity.this, ImagePicker.REQUEST_CODE_TAKE);
        } else {
            // This changes the limit on the shared picker instance, so it stays in effect for
            // later picks until set again. For example, maxNumber 2 caps the gallery grid at two
            // images.
            ImagePicker.getInstance().setSelectLimit(maxNumber);
            Intent intent = new Intent(OnlineExamListActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    /**
     * 获取考试的基本信息总分，总题量
     */
    @JavascriptInterface
    public void postExamOverview(String examInfoJson) {
        // Stores the parsed summary for the info popup. Nothing is displayed until the user taps
        // the info icon.
        examInfoBean = GsonUtils.jsonToBean(examInfoJson, ExamInfoBean.class);
    }

    /**
     * 获取当前页面
     */
    @JavascriptInterface
    public void postCurPage(final String postCurPage) {
        // Bridge calls arrive off the UI thread, so view changes are posted with runOnUiThread.
        // "list" hides the info icon and may show the class selector, "detail" does the reverse,
        // and any other value changes nothing.
        if (postCurPage.equals("list")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    img_info.setVisibility(View.INVISIBLE);
                    // Same threshold as getClassData: more than two entries means the all-classes
                    // item plus at least two real classes.
                    if (classCourseBeans != null && classCourseBeans.size() > 2) {
                        tvClassCourse.setVisibility(View.VISIBLE);
                    } else {
                        tvClassCourse.setVisibility(View.INVISIBLE);
                    }
                }
            });

        } else if (postCurPage.equals("detail")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvClassCourse.setVisibility(View.INVISIBLE);
                    img_info.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    private void getClassData() {
        String classUrl = HttpAPI.getInstance().buildAPI("/webservice/common/selectClassByCourserId");
        // Asks for the course's classes with type 1. Tagging the request with the activity lets
        // OkGo cancel it by that tag.
        GetRequest<List<ClassCourseBean>> classPostRequest = OkGo.<List<ClassCourseBean>>get(classUrl)
                .params("courseId", courseID)
                .params("type", "1")
                .tag(this);
        classPostRequest.execute(new QLListCallBack<ClassCourseBean>(ClassCourseBean.class) {
            @Override
            public void onSuccess(Response<List<ClassCourseBean>> response) {
                // The response body replaces the list, and it may be null.
                classCourseBeans = response.body();
                if (null != classCourseBeans && classCourseBeans.size() > 0) {
                    // Prepends an all-classes entry with an empty class id, marked selected, so
                    // index 0 is the default choice. For example, three classes from the server
                    // give a list of four, and the label shows the all-classes name.
                    ClassCourseBean classRoomBean = new ClassCourseBean();
                    classRoomBean.setClassId("");
                    classRoomBean.setClassName(getString(R.string.all_class_room));
                    classRoomBean.setSelect(true);
                    classCourseBeans.add(0, classRoomBean);
                    tvClassCourse.setText(classCourseBeans.get(0).getClassName());
                    // Only two or more real classes offer a choice, so only then is the selector
                    // shown and its popup built. A single class gives a size of 2 and keeps the
                    // selector hidden.
                    if (classCourseBeans.size() > 2) {
                        tvClassCourse.setVisibility(View.VISIBLE);
                        initPopupWindow();
                    } else {
                        tvClassCourse.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvClassCourse.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(Response<List<ClassCourseBean>> response) {
                super.onError(response);
                // On failure the selector stays hidden and no popup is built, so class filtering
                // is not offered.
                tvClassCourse.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initPopupWindow() {
        final View mPopupView = getLayoutInflater().inflate(R.layout.module_class_files_popupwindow, null);
        mPopupWindow = new PopupWindow(
                mPopupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        recyclerView = mPopupView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the classCourseBeans list object itself. The select flags changed
        // in the click handler are therefore what it redraws.
        studyFilesClassCourseAdapter = new StudyFilesClassCourseAdapter(R.layout.module_class_study_course_item, classCourseBeans);
        recyclerView.setAdapter(studyFilesClassCourseAdapter);
        studyFilesClassCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the picked id and shows its name, then marks every bean equal to the
                // tapped one as selected and clears the flag on the rest.
                classId = classCourseBeans.get(position).getClassId();
                tvClassCourse.setText(classCourseBeans.get(position).getClassName());
                TextView textView = view.findViewById(R.id.tv_className);
                textView.setTextColor(getResources().getColor(R.color.color_51caa9));
                for (ClassCourseBean bean : classCourseBeans) {
                    if (bean.equals(classCourseBeans.get(position))) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
                // Passes the class id to the page as a quoted string; the all-classes entry sends
                // ''.
                webview.evaluateJavascript("window.handleClassChange('" + classId + "')", null);
                mPopupWindow.dismiss();
                // The notify after dismissing redraws the new selection flags, so the list is
                // current the next time the popup opens.
                studyFilesClassCourseAdapter.notifyDataSetChanged();
            }
        });
        // Sets a translucent backdrop. With focus and outside touch enabled, a tap outside the
        // content or the back key dismisses the popup.
        ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.color_66000000));
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.setFocusable(true);//使PopupWindo获得焦点
        mPopupWindow.setOutsideTouchable(true);//使PopupWindow外部可以点击

        //设置点击事件，让PopupWindows消失
        mPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the popup's own root view also closes it.
                mPopupWindow.dismiss();
            }
        });
    }

    private void showPopup(View v) {
        //设置位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // 获取屏幕的高度
        int screenHeight = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        if (mPopupWindow != null) {
            // The popup fills the screen below the anchor: height = screen height − anchor top −
            // anchor height. For example, a 1920 px screen with an anchor at y 200 and 100 px tall
            // gives a 1620 px popup drawn at x 0, y 300, gravity 0.
            mPopupWindow.setHeight(screenHeight - location[1] - v.getHeight());
            mPopupWindow.showAtLocation(v, 0, 0, location[1] + v.getHeight());
        }
    }

    /**
     * 显示考试概况弹窗
     */
    private void initInfoPopupWindow(View v) {
        View mPopupView = getLayoutInflater().inflate(R.layout.module_class_examinfo_popuwindow, null);
        // The MATCH_PARENT height set here is overwritten further down with the space below the
        // info icon.
        infoPoupuWindow = new PopupWindow(
                mPopupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
        );
        infoPoupuWindow.setFocusable(true);//使PopupWindo获得焦点
        infoPoupuWindow.setOutsideTouchable(true);//使PopupWindow外部可以点击

        TextView info_title = mPopupView.findViewById(R.id.info_title);
        TextView info_sc_title = mPopupView.findViewById(R.id.info_sc_title);
        TextView info_mc_title = mPopupView.findViewById(R.id.info_mc_title);
        TextView info_judge_title = mPopupView.findViewById(R.id.info_judge_title);
        TextView info_sb_title = mPopupView.findViewById(R.id.info_sb_title);
        TextView info_fenxi_title = mPopupView.findViewById(R.id.info_fenxi_title);
        // With no summary posted yet, the rows keep the text and visibility from the layout.
        if (examInfoBean != null) {
            // The title always shows the question count. It adds the total score only when the
            // score parses to a non-zero number: totalScore "100" adds the grade text, while "" or
            // "0" leaves it off.
            if (scoreStringToInt(examInfoBean.getTotalScore())) {
                info_title.setText(getString(R.string.onlineexam_info_title) + "(" + String.format(getString(R.string.onlineexam_info_num), examInfoBean.getTotal()) + ")");
            } else {
                info_title.setText(getString(R.string.onlineexam_info_title) + "(" + String.format(getString(R.string.onlineexam_info_num), examInfoBean.getTotal()) + "," + String.format(getString(R.string.onlineexam_info_total_grade), examInfoBean.getTotalScore()) + ")");
            }
            //单选题
            if (examInfoBean.getOverview().get(0).getNum() > 0) {
                // Overview entries are read by fixed position: 0 single choice, 1 multiple choice,
                // 2 judgment and 3 submission. The list must hold at least four entries, or get
                // throws IndexOutOfBoundsException. A category with count 0 is hidden.
                info_sc_title.setVisibility(View.VISIBLE);
                // Each row appends its score only when the score is non-zero. For example, num 3
                // with score "6" shows the count and grade, while score "0" shows the count alone.
                if (scoreStringToInt(examInfoBean.getOverview().get(0).getScore())) {
                    info_sc_title.setText(getString(R.string.examinfo_sc) + String.format(getString(R.string.onlineexam_info_num), examInfoBean.getOverview().get(0).getNum()));
                } else {
                    info_sc_title.setText(getString(R.string.examinfo_sc) + String.format(getString(R.string.onlineexam_info_num), examInfoBean.getOverview().get(0).getNum()) + String.format(getString(R.string.onlineexam_info_grade), examInfoBean.getOverview().get(0).getScore()));
                }
            } else {
                info_sc_title.setVisibility(View.GONE);
            }
            //多选题
            if (examInfoBean.getOverview().get(1).getNum() > 0) {
                info_mc_title.setVisibility(View.VISIBLE);
                if (scoreStringToInt(examInfoBean.getOverview().get(1).getScore())) {
                    info_mc_title.setText(getString(R.string.examinfo_mc) + String.format(getString(R.string.onlineexam_info_num), examInfoBean.getOverview().get(1).getNum()));
                } else {
                    info_mc_title.setText(getString(R.string.examinfo_mc) + String.format(getString(R.string.onlineexam_info_num), examInfoBean.getOverview().get(1).getNum()) + String.format(getString(R.string.onlineexam_info_grade), examInfoBean.getOverview().get(1).getScore()));
                }
            } else {
                info_mc_title.setVisibility(View.GONE);
            }
            //判断题
            if (examInfoBean.getOverview().get(2).getNum() > 0) {
                info_judge_title.setVisibility(View.VISIBLE);
                if (scoreStringToInt(examInfoBean.getOverview().get(2).getScore())) {
                    info_judge_title.setText(getString(R.string.examinfo_judge) + String.format(getString(R.string.onlineexam_info_num), examInfoBean.getOverview().get(2).getNum()));
                } else {
                    info_judge_title.setText(getString(R.string.examinfo_judge) + String.format(getString(R.string.onlineexam_info_num), examInfoBean.getOverview().get(2).getNum()) + String.format(getString(R.string.onlineexam_info_grade), examInfoBean.getOverview().get(2).getScore()));
                }
            } else {
                info_judge_title.setVisibility(View.GONE);
            }
            //上交题
            if (examInfoBean.getOverview().get(3).getNum() > 0) {
                info_sb_title.setVisibility(View.VISIBLE);
                if (scoreStringToInt(examInfoBean.getOverview().get(3).getScore())) {
                    info_sb_title.setText(getString(R.string.examinfo_sb) + String.format(getString(R.string.onlineexam_info_num), examInfoBean.getOverview().get(3).getNum()));
                } else {
                    info_sb_title.setText(getString(R.string.examinfo_sb) + String.format(getString(R.string.onlineexam_info_num), examInfoBean.getOverview().get(3).getNum()) + String.format(getString(R.string.onlineexam_info_grade), examInfoBean.getOverview().get(3).getScore()));
                }
            } else {
                info_sb_title.setVisibility(View.GONE);
            }
            //分析题（可选的第五项）
            if (examInfoBean.getOverview().size() > 4) {
                // The fifth entry is optional. When the list has four entries, the analysis row
                // keeps its layout visibility.
                if (examInfoBean.getOverview().get(4).getNum() > 0) {
                    info_fenxi_title.setVisibility(View.VISIBLE);
                    if (scoreStringToInt(examInfoBean.getOverview().get(4).getScore())) {
                        info_fenxi_title.setText(getString(R.string.exainfo_fenxi) + String.format(getString(R.string.onlineexam_info_num), examInfoBean.getOverview().get(4).getNum()));
                    } else {
                        info_fenxi_title.setText(getString(R.string.exainfo_fenxi) + String.format(getString(R.string.onlineexam_info_num), examInfoBean.getOverview().get(4).getNum()) + String.format(getString(R.string.onlineexam_info_grade), examInfoBean.getOverview().get(4).getScore()));
                    }
                } else {
                    info_fenxi_title.setVisibility(View.GONE);
                }
            }
        }

        //设置点击事件，让PopupWindows消失
        mPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the full-screen content closes the summary.
                infoPoupuWindow.dismiss();
            }
        });
        //设置位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // 获取屏幕的高度
        int screenHeight = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        if (infoPoupuWindow != null) {
            // Same placement rule as showPopup, applied below the info icon.
            infoPoupuWindow.setHeight(screenHeight - location[1] - v.getHeight());
            infoPoupuWindow.showAtLocation(v, 0, 0, location[1] + v.getHeight());
        }
    }

    private void initImagePicker() {
        // Configures the shared picker: no camera tile in the grid, multi-select and no cropping.
        // The crop box and output sizes apply only when cropping is on.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setOutPutY(1000);
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // The grid returns the chosen items under EXTRA_RESULT_ITEMS.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                uploadFileLogic();
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // Preview returns carry the items under the "extra_image_items" key instead.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                selImageList.clear();
                selImageList.addAll(images);
                uploadFileLogic();
            }
        } else if (resultCode == RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            //发送广播通知图片增加了
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imageItem.name = imagePicker.getTakeImageFile().getName();
            imageItem.size = imagePicker.getTakeImageFile().length();
            selImageList.clear();
            selImageList.add(imageItem);
            uploadFileLogic();
        }
    }

    private void uploadFileLogic() {
        // The loading dialog stays up until the upload callback dismisses it.
        showLoadingDialog();
        PlatformUpload.getInstance().uploadImageByPicker(selImageList, new PlatformUploadCallback() {
            @Override
            public void onSuccess(final List<PlatformFileBean> dataList) {
                if (!dataList.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // The WebView must be touched on the UI thread, so this runs inside
                            // runOnUiThread. The file list goes to the page as a JSON array
                            // literal argument, e.g. window.postFileToH5([{...},{...}]).
                            webview.evaluateJavascript("window.postFileToH5(" + GsonUtils.toJson(dataList) + ")", null);
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                // On failure only the dialog is dismissed, and the page receives nothing.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts only to ACTION_DOWN of the back key, so each press is handled once. Inside the
        // page history it navigates back and consumes the event by returning true.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
            } else {
                // At the page root the page is told first, then the event goes to the default back
                // handling, which closes the activity.
                webview.evaluateJavascript("window.confirmGoback()", null);
                return super.dispatchKeyEvent(event);
            }
            return true;
        }
        // Other keys, and the back key's ACTION_UP, pass through unchanged.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 分数为空、无法解析或为0时返回true
     */
    public static boolean scoreStringToInt(String score) {
        // Callers use a true result to leave the grade text off a label.
        if (TextUtils.isEmpty(score)) {
            return true;
        }
        float scoreNum;
        try {
            // Parsing accepts decimals such as "2.5", which gives false. Text such as "abc" falls
            // to 0 and gives true, as does "0.0".
            scoreNum = Float.parseFloat(score);
        } catch (Exception e) {
            scoreNum = 0;
        }
        return scoreNum == 0;
    }
}
