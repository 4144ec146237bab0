/*
 * Hosts an H5 questionnaire list in a WebView and links it to native class filtering and image
 * upload. init loads the page with the login token, courseId and language in its URL, registers
 * this activity as the AndroidJs bridge, and fetches the course's classes to fill a dropdown
 * popup. Picking a class calls window.handleClassChange in the page, while the page calls
 * postCurPage to show or hide the selector and wakeMedia to ask for images. Chosen or photographed
 * images pass through onActivityResult into selImageList, are uploaded, and the resulting file
 * list goes back through window.postFileToH5. Back presses walk WebView history first, then call
 * window.confirmGoback before leaving.
 */
package cn.com.melvonex.classrelate.study;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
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
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.adapter.StudyFilesClassCourseAdapter;
import cn.com.melvonex.classrelate.study.bean.ClassCourseBean;
import cn.com.melvonex.common.base.BaseActivity;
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

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireListActivity extends BaseActivity {

    private ImageView top_im_left;
    private WebView webview;
    private TextView top_tv_title;
    private TextView tvClassCourse;
    /**
     * Read from the courseId extra; used both in the page URL and as the query parameter of the
     * class request.
     */
    private String courseID;
    /**
     * Starts empty and is replaced by the server list in getClassData, which puts an all-classes
     * entry at the front; the popup adapter is built on this same list, so the select flags set on
     * click show up in it.
     */
    private List<ClassCourseBean> classCourseBeans = new ArrayList<>();
    private RecyclerView recyclerView;
    private PopupWindow mPopupWindow;
    private StudyFilesClassCourseAdapter studyFilesClassCourseAdapter;
    /**
     * Id of the class last picked in the popup; the all-classes entry carries an empty string, so
     * picking it sends '' to the page.
     */
    private String classId = null;
    /**
     * Intent title, shown at start and restored when the main page fails to load; otherwise the
     * page title replaces it.
     */
    private String title;

    public static final int REQUEST_CODE_SELECT = 100; //启动固定大小图片选择器
    public static final int REQUEST_CODE_PREVIEW = 101; //启动固定大小图片预览器

    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    /**
     * Default gallery limit set in initImagePicker.
     */
    private int maxImgCount = 4;               //允许选择图片最大数
    private ImagePicker imagePicker;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_questionnaire_activity);
        courseID = getIntent().getStringExtra("courseId");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void findViewById() {
        top_im_left = findViewById(R.id.top_im_left);
        top_tv_title = findViewById(R.id.top_tv_title);
        tvClassCourse = findViewById(R.id.tv_class_course);
        webview = findViewById(R.id.webview);
    }

    @Override
    protected void setListener() {
        top_im_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                } else {
                    // The script result is not awaited (null callback), so the activity finishes
                    // right after asking the page to run confirmGoback.
                    webview.evaluateJavascript("window.confirmGoback()", null);
                    finish();
                }
            }
        });
        tvClassCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showPopup shows nothing while mPopupWindow is null, which it stays unless the
                // class list held more than two entries.
                if (classCourseBeans.size() == 1) return;
                showPopup(v);
            }
        });
    }

    @Override
    protected void init() {
        top_tv_title.setText(title);
        initView();
        initImagePicker();
        getClassData();
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        WebSettings webSettings = webview.getSettings();
        // Needed for the H5 app itself and for the AndroidJs bridge methods it calls.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Together with the nocache timestamp in the URL, this makes each open fetch the page
        // fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //不允许file协议的页面访问任意来源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        initH5Args();
    }

    private void initH5Args() {
        // apiHost points the page at the same backupURL for its API calls; the token, courseId and
        // language header value travel in the hash-route query string.
        String url = ENV.backupURL + "/app_h5/#/questionnaireList?agent=android&apiHost=" + ENV.backupURL + "&token=" +
                AccountUtils.getInstance().getLoginToken() + "&courseId=" + courseID + "&nocache=" + System.currentTimeMillis() + "&language=" + LanguageServerUtil.generateLanguageHeader();
        webview.loadUrl(url);
        // Exposes this activity's @JavascriptInterface methods, wakeMedia and postCurPage, to page
        // script as window.AndroidJs.
        webview.addJavascriptInterface(this, "AndroidJs");
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {//title 为网页的 title
                super.onReceivedTitle(view, title);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses view.getTitle() rather than the title argument; runOnUiThread runs
                        // the update at once when already on the main thread.
                        top_tv_title.setText(view.getTitle());
                    }
                });

            }
        });
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A main-page load error while the network is up is treated as a server without
                // this page: the WebView is hidden and the intent title is restored. When offline,
                // or for sub-resources, nothing changes.
                if (request.isForMainFrame() && NetUtils.isNetConnected(QuestionnaireListActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webview.setVisibility(View.INVISIBLE);
                            top_tv_title.setText(title);
                            ToastUtils.showLong(getString(R.string.service_too_old));
                        }
                    });
                }

            }
        });

    }

    /**
     * Called from page script on the bridge thread. A maxNum of 0 or less is ignored. Type 2 opens
     * the camera with request code REQUEST_CODE_TAKE; any other type opens the gallery. Setting the limit on
     * the shared picker overrides the 4 set in initImagePicker for later picks.
     */
    @JavascriptInterface
    public void wakeMedia(int type, int maxNum) {
        if (0 >= maxNum)
            return;
        if (type == 2) {
            //拍照功能
            imagePicker.takePicture(QuestionnaireListActivity.this, ImagePicker.REQUEST_CODE_TAKE);
        } else {
            //相册功能
            ImagePicker.getInstance().setSelectLimit(maxNum);
            // The result returns to onActivityResult under REQUEST_CODE_SELECT; the camera branch
            // above returns under REQUEST_CODE_TAKE.
            Intent intent = new Intent(QuestionnaireListActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    /**
     * Called by page script on the bridge thread, hence runOnUiThread. "list" shows the selector
     * only when there are more than two entries, that is at least two real classes besides the
     * all-classes entry, matching getClassData; "detail" hides it; other values change nothing.
     */
    @JavascriptInterface
    public void postCurPage(String type) {
        if (type.equals("list")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (classCourseBeans != null && classCourseBeans.size() > 2) {
                        tvClassCourse.setVisibility(View.VISIBLE);
                    } else {
                        tvClassCourse.setVisibility(View.INVISIBLE);
                    }
                }
            });

        } else if (type.equals("detail")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvClassCourse.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void getClassData() {
        // Asks for the course's classes with type 1; tag(this) links the request to this activity
        // so OkGo can cancel it by tag.
        OkGo.<List<ClassCourseBean>>get(HttpAPI.getInstance().buildAPI("/webservice/common/selectClassByCourserId"))
                .params("courseId", courseID)
                .params("type", "1")
                .tag(this)
                .execute(new QLListCallBack<ClassCourseBean>(ClassCourseBean.class) {
                    @Override
                    public void onSuccess(Response<List<ClassCourseBean>> response) {
                        // Replaces the field outright, so the adapter built later in
                        // initPopupWindow holds this list.
                        classCourseBeans = response.body();
                        if (classCourseBeans != null && classCourseBeans.size() > 0) {
                            // Example: a response [A, B] becomes [All, A, B], size 3, so the
                            // selector shows and the popup is built; [A] becomes [All, A], size 2,
                            // and the selector stays hidden because there is nothing to filter.
                            ClassCourseBean classCourseBean = new ClassCourseBean();
                            classCourseBean.setClassId("");
                            classCourseBean.setClassName(getString(R.string.all_class_room));
                            classCourseBean.setSelect(true);
                            classCourseBeans.add(0, classCourseBean);
                            // The label starts on the all-classes name, matching the entry
                            // preselected above.
                            tvClassCourse.setText(classCourseBeans.get(0).getClassName());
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
                        // On failure no popup is built, so the selector stays hidden and inert.
                        tvClassCourse.setVisibility(View.INVISIBLE);
                    }
                });
    }

    private void initPopupWindow() {
        View popupWindowView = getLayoutInflater().inflate(R.layout.module_class_files_popupwindow, null);
        mPopupWindow = new PopupWindow(popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        recyclerView = popupWindowView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        studyFilesClassCourseAdapter = new StudyFilesClassCourseAdapter(R.layout.module_class_study_course_item, classCourseBeans);
        recyclerView.setAdapter(studyFilesClassCourseAdapter);
        studyFilesClassCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                classId = classCourseBeans.get(position).getClassId();
                tvClassCourse.setText(classCourseBeans.get(position).getClassName());
                TextView className = view.findViewById(R.id.tv_className);
                // Colors the tapped row at once; the notifyDataSetChanged below then redraws every
                // row from the select flags.
                className.setTextColor(getResources().getColor(R.color.color_51caa9));
                // Only entries equal to the tapped one end up selected; all others are cleared.
                for (ClassCourseBean mClassCourseBean : classCourseBeans) {
                    if (mClassCourseBean.equals(classCourseBeans.get(position))) {
                        mClassCourseBean.setSelect(true);
                    } else {
                        mClassCourseBean.setSelect(false);
                    }
                }
                // classId is placed inside single quotes in the script, so the all-classes entry
                // produces handleClassChange('').
                String classes = "window.handleClassChange('" + classId + "')";
                webview.evaluateJavascript(classes, null);
                mPopupWindow.dismiss();
                studyFilesClassCourseAdapter.notifyDataSetChanged();
            }

        });

        // A semi-transparent fill dims the screen below the list, and outside touches dismiss the
        // popup.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_66000000));
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Taps on the dimmed area of the popup's own root view also dismiss it.
        popupWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    private void showPopup(View parent) {
        int[] windowPos = new int[2];
        // 获取自身在屏幕上的位置
        parent.getLocationOnScreen(windowPos);
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        int height = wm.getDefaultDisplay().getHeight();
        // 弹窗显示在自身下方，占满剩余高度
        if (mPopupWindow != null) {
            // The popup fills the screen from the selector's bottom edge down. Example: a
            // 1920-pixel display, selector top at y=200 and height 100 gives a popup 1620 tall
            // shown at y=300.
            mPopupWindow.setHeight(height - windowPos[1] - parent.getHeight());
            mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, windowPos[1] + parent.getHeight());
        }
    }

    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings, and the limit wakeMedia later
        // sets, apply to every pick made through it.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());
        imagePicker.setShowCamera(false);  //是否显示拍照按钮
        imagePicker.setMultiMode(true); // 是否是多选模式
        imagePicker.setCrop(false);        //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //压缩后保存图片的方式
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery returns RESULT_CODE_ITEMS for REQUEST_CODE_SELECT, the preview returns
        // RESULT_CODE_BACK for REQUEST_CODE_PREVIEW, and the camera returns RESULT_OK for REQUEST_CODE_TAKE.
        // Each path replaces selImageList before uploading.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // The gallery hands back its picks in EXTRA_RESULT_ITEMS, while the preview branch
                // below reads EXTRA_IMAGE_ITEMS.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                uploadFileLogic();
                return;
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                uploadFileLogic();
                return;
            }
        } else {
            if (resultCode == RESULT_OK) {
                if (requestCode == ImagePicker.REQUEST_CODE_TAKE) {
                    // The taken photo is passed to galleryAddPic, then wrapped in a single
                    // ImageItem built from the same file's path, name and length so it can share
                    // the gallery upload path.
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
        }
    }

    private void uploadFileLogic() {
        // The dialog is dismissed in the non-empty success branch or in onError.
        showLoadingDialog();
        PlatformUpload.getInstance().uploadImageByPicker(selImageList, new PlatformUploadCallback() {
            @Override
            public void onSuccess(List<PlatformFileBean> dataList) {
                // The uploaded file beans are turned into JSON and passed straight as the argument
                // of window.postFileToH5, with the call posted to the UI thread where
                // evaluateJavascript is run.
                if (!dataList.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            webview.evaluateJavascript("window.postFileToH5(" + GsonUtils.toJson(dataList) + ")", null);
                        }
                    });

                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled here; other events, including the matching
        // key-up, go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
            } else {
                webview.evaluateJavascript("window.confirmGoback()", null);
                // With no history left, the page is told through confirmGoback and the event goes
                // on to the default back handling.
                return super.dispatchKeyEvent(event);
            }
            // Consuming the event while history exists keeps the activity open and only steps the
            // page back.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
