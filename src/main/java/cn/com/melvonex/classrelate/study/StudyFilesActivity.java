/*
 * Shows the study materials pushed to students for one course, one class at a time. The intent
 * supplies courseId and title, and the first refresh runs once the views are set up. Because no
 * class is chosen at first, that refresh fetches the course's classes, picks the first one and
 * then loads page 1 of its items. Pull-to-refresh, returning to the screen and choosing another
 * class in the popup all go through onRefresh, while scrolling to the end pages forward through
 * onLoadMoreRequested. Tapping an item opens the detail screen, with an expiry check first for
 * time-limited items.
 */
package cn.com.melvonex.classrelate.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.adapter.ClassFilesAdapter;
import cn.com.melvonex.classrelate.study.adapter.StudyFilesClassCourseAdapter;
import cn.com.melvonex.classrelate.study.bean.ClassCourseBean;
import cn.com.melvonex.classrelate.study.bean.PushStudentListBean;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreViewSmall;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.TaskEndBean;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.CodeWithServer;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.exception.NetBusinessException;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂中教学互动资料推送列表
 */
public class StudyFilesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerViewList;
    private ClassFilesAdapter classFilesAdapter;
    private String courseId;
    private String title;
    private TextView top_tv_title;
    private TextView tvClassCourse;
    private RecyclerView recyclerView;
    private PopupWindow mPopupWindow;
    private StudyFilesClassCourseAdapter studyFilesClassCourseAdapter;
    /**
     * Holds the classes of the course. getClassData replaces this list with the server's list, and
     * the popup adapter is later built on that same list object.
     */
    private List<ClassCourseBean> classCourseBeans = new ArrayList<>();
    /**
     * Stays null until a non-empty class list arrives. onRefresh uses null to decide whether to
     * fetch classes first or to load items straight away.
     */
    private String classId = null;
    /**
     * Backing list of classFilesAdapter. It is only cleared and appended in place, so the adapter
     * always reads the current rows and click positions index into it directly.
     */
    private List<PushStudentListBean> pushStudentListBeans = new ArrayList<>();
    /**
     * Set by onRefresh and consumed by the next accepted page response. That response clears the
     * old rows before appending its own.
     */
    private boolean isRefresh = false;
    /**
     * One-based page number. Load-more raises it before requesting the next page, and a failed
     * request lowers it back.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    /**
     * Total page count from the last accepted response. It starts at 0, so load-more asks for
     * nothing until the first page has arrived.
     */
    private long pageCount;
    private ImageView ivBack;
    private TextView tvNoContent;

    @Override
    protected void init() {

    }

    @Override
    protected void loadViewLayout() {
        // courseId is read before the layout is set and is sent with every list and class request.
        courseId = getIntent().getStringExtra("courseId");
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.module_class_study_files_activity);
    }

    @Override
    protected void findViewById() {
        top_tv_title = (TextView) findViewById(R.id.top_tv_title);
        tvClassCourse = (TextView) findViewById(R.id.tv_class_course);
        recyclerViewList = (RecyclerView) findViewById(R.id.recyclerView);
        ivBack = (ImageView) findViewById(R.id.top_im_left);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);

        top_tv_title.setText(title);
        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(0x2f, 0xdf, 0xbd));

        classFilesAdapter = new ClassFilesAdapter(R.layout.module_class_study_files_item, pushStudentListBeans);
        classFilesAdapter.bindToRecyclerView(recyclerViewList);
        classFilesAdapter.setOnLoadMoreListener(this, recyclerViewList);
        classFilesAdapter.setLoadMoreView(new CustomLoadMoreViewSmall());
        recyclerViewList.setAdapter(classFilesAdapter);

        // Shows the spinner and starts the first load at once, without waiting for a pull gesture.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void setListener() {


        tvClassCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is only built when there is more than one class, so a single class
                // leaves nothing to choose.
                if (classCourseBeans.size() == 1) return;
                showPopup(view);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        classFilesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PushStudentListBean targetBean = pushStudentListBeans.get(position);
                // Items with getIsTime() equal to 0 open directly. Any other value goes through
                // the local and server expiry checks first.
                if (targetBean.getIsTime() == 0) {
                    jumpToStudyFilesDetailActivity(targetBean);
                } else {
                    // The item's own end flag blocks opening at once, without a network request.
                    if(targetBean.isEnd()){
                        ToastUtils.showShort(R.string.already_out_of_study_date);
                        return;
                    }

                    // This request uses ENV.backupURL instead of HttpAPI.buildAPI. Its activity
                    // tag lets onDestroy cancel it.
                    OkGo.<TaskEndBean>get(ENV.backupURL + "/webservice/pushdata/isEnd")
                            .tag(StudyFilesActivity.this)
                            .params("id", targetBean.getId())
                            .execute(new QLObjectCallBack<TaskEndBean>(TaskEndBean.class) {

                                @Override
                                public void onSuccess(Response<TaskEndBean> response) {
                                    TaskEndBean bean = response.body();
                                    // A null body does nothing at all: no toast and no navigation.
                                    if (bean != null) {
                                        if (bean.getIsEnd() == 0) {
                                            jumpToStudyFilesDetailActivity(targetBean);
                                        } else {
                                            ToastUtils.showShort(R.string.already_out_of_study_date);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response<TaskEndBean> response) {
                                    if (response.getException() instanceof NetBusinessException) {
                                        NetBusinessException baseResponse = (NetBusinessException) response.getException();
                                        // A business error with code PLATFORM_NO_API from the end check opens
                                        // the detail just as an unexpired item would; any other
                                        // error falls through to the default error handling.
                                        if (baseResponse.getNetErrorBean().getCode() == CodeWithServer.PLATFORM_NO_API) {
                                            jumpToStudyFilesDetailActivity(targetBean);
                                        } else {
                                            super.onError(response);
                                        }
                                    } else {
                                        super.onError(response);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * 通过班级获取资料列表
     */
    private void getListData(final String classId) {
        // Snapshot of the page this request is for. The callbacks compare it, and the requested
        // classId, with the current fields and drop stale responses. Example: page 2 is in flight
        // when the user pulls to refresh, which sets PageIndex to 1. The late page-2 reply has 2
        // != 1 and is ignored.
        final int requestPageIndex = PageIndex;
        OkGo.<List<PushStudentListBean>>get(HttpAPI.getInstance().buildAPI("/webservice/pushdata/selectPushStudentList"))
                .params("classId", classId)
                .params("courseId", courseId)
                .params("pageIndex", PageIndex)
                .params("pageSize", PageSize)
                .tag(this)
                .execute(new QLPageListCallBack<PushStudentListBean>(PushStudentListBean.class) {

                    @Override
                    protected void onSuccessResponse(List<PushStudentListBean> dataList, long pageIndex, long pageTotal, long totalNumber) {
                        if (requestPageIndex != PageIndex || !TextUtils.equals(classId, StudyFilesActivity.this.classId)) {
                            return;
                        }
                        // On the first accepted page after a refresh, old rows are cleared and the
                        // adapter notified before the new rows are added.
                        if (isRefresh) {
                            pushStudentListBeans.clear();//首页刷新时，要先清除调将要更新的数据
                            isRefresh = false;
                            classFilesAdapter.notifyDataSetChanged();
                        }

                        // A total of 0 swaps the list for the empty-content text. Any other total
                        // shows the list again.
                        if (totalNumber == 0) {
                            tvNoContent.setVisibility(View.VISIBLE);
                            recyclerViewList.setVisibility(View.GONE);
                        } else {
                            tvNoContent.setVisibility(View.GONE);
                            recyclerViewList.setVisibility(View.VISIBLE);
                        }

                        pageCount = pageTotal;
                        pushStudentListBeans.addAll(dataList);
                        classFilesAdapter.notifyDataSetChanged();
                        // Swiping is turned off while loading more, so each accepted response
                        // turns it back on.
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);


                        // onRefresh turned load-more off, and it is turned back on only once data
                        // has arrived.
                        classFilesAdapter.setEnableLoadMore(true);

                        // The page index here comes from the server. Page 1 leaves the load-more
                        // footer alone. For later pages, page 2 of 3 calls loadMoreComplete so
                        // more can load, while page 3 of 3 calls loadMoreEnd.
                        if (pageIndex != 1) {
                            if (pageIndex < pageTotal) {
                                classFilesAdapter.loadMoreComplete();

                            } else {
                                classFilesAdapter.loadMoreEnd();
                            }
                        }
                    }


                    @Override
                    public void onError(Response<List<PushStudentListBean>> response) {
                        // A stale failure is dropped without the default error handling, so it
                        // never disturbs the current page state.
                        if (requestPageIndex != PageIndex || !TextUtils.equals(classId, StudyFilesActivity.this.classId)) {
                            return;
                        }
                        super.onError(response);
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);
                        // Rolls the page back so the next load-more asks for the same page again.
                        // Example: page 3 fails, PageIndex returns to 2, and the retry raises it
                        // to 3 again.
                        if (PageIndex > 1) {
                            PageIndex--;
                            classFilesAdapter.loadMoreFail();
                        }
                    }

                });
    }

    /**
     * Places the class popup just below the anchor and lets it fill the rest of the screen.
     * Example: display height 1920, anchor top 200, anchor height 100 gives a height of 1620 shown
     * at y 300. It does nothing when no popup was built.
     */
    private void showPopup(View view) {
        int positions[] = new int[2];
        view.getLocationOnScreen(positions);
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int Height = wm.getDefaultDisplay().getHeight();
        if (mPopupWindow != null) {
            mPopupWindow.setHeight(Height - positions[1] - view.getHeight());
            mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, positions[1] + view.getHeight());
        }
    }

    private void getClassData() {
        OkGo.<List<ClassCourseBean>>get(HttpAPI.getInstance().buildAPI("/webservice/common/selectClassByCourserId"))
                .params("courseId", courseId)
                .params("type", "1")
                .tag(this)
                .execute(new QLListCallBack<ClassCourseBean>(ClassCourseBean.class) {
                    @Override
                    public void onSuccess(final Response<List<ClassCourseBean>> response) {
                        // The field is replaced, not filled. Any popup adapter built earlier still
                        // points at the older list.
                        classCourseBeans = response.body();
                        if (classCourseBeans != null && classCourseBeans.size() > 0) {
                            // The first class becomes the default: its id drives the item request
                            // and it is flagged as selected for the popup.
                            classId = classCourseBeans.get(0).getClassId();
                            classCourseBeans.get(0).setSelect(true);
                            tvClassCourse.setText(classCourseBeans.get(0).getClassName());
                            // A single class hides the selector and builds no popup. Two or more
                            // show it and build the popup over this list.
                            if (classCourseBeans.size() == 1) {
                                tvClassCourse.setVisibility(View.GONE);
                            } else {
                                tvClassCourse.setVisibility(View.VISIBLE);
                                initPopupWindow();
                            }

                            getListData(classId);
                        } else {
                            // For a null or empty class list, classId stays null, so the next
                            // refresh asks for the classes again instead of loading items.
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout.setEnabled(true);
                            tvNoContent.setVisibility(View.VISIBLE);
                            recyclerViewList.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Response<List<ClassCourseBean>> response) {
                        // classId is also left null on error, so a later refresh retries the class
                        // request.
                        super.onError(response);
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);

                    }
                });
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        // Built after a class list with more than one entry arrives.
        View popupWindow_view = getLayoutInflater().inflate(R.layout.module_class_files_popupwindow, null, false);
        mPopupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        recyclerView = (RecyclerView) popupWindow_view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        studyFilesClassCourseAdapter = new StudyFilesClassCourseAdapter(R.layout.module_class_study_course_item, classCourseBeans);
        recyclerView.setAdapter(studyFilesClassCourseAdapter);
        studyFilesClassCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // classId must be set before onRefresh so the refresh loads the chosen class. It
                // also makes the stale-response checks drop replies still in flight for the
                // previous class.
                classId = classCourseBeans.get(position).getClassId();
                tvClassCourse.setText(classCourseBeans.get(position).getClassName());
                TextView tvClassName = (TextView) view.findViewById(R.id.tv_className);
                // Colors the tapped row's text right away. The loop below then updates the select
                // flags, and the adapter is notified after the popup closes.
                tvClassName.setTextColor(getResources().getColor(R.color.color_51caa9));
                classId = classCourseBeans.get(position).getClassId();
                onRefresh();

                // Entries equal to the tapped one are flagged selected and all others are cleared,
                // so the popup highlights only the current choice.
                for (ClassCourseBean ClassCourseBean : classCourseBeans) {
                    if (ClassCourseBean.equals(classCourseBeans.get(position))) {
                        ClassCourseBean.setSelect(true);
                    } else {
                        ClassCourseBean.setSelect(false);
                    }
                }
                mPopupWindow.dismiss();
                studyFilesClassCourseAdapter.notifyDataSetChanged();
            }
        });

        // Semi-transparent backdrop behind the class list, used together with outside-touch
        // dismissal.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_66000000));
        mPopupWindow.setBackgroundDrawable(dw);
        // 设置弹出窗体可获取焦点
        mPopupWindow.setFocusable(true);
        //设置点击窗口外面可以关闭窗口
        mPopupWindow.setOutsideTouchable(true);

        // 点击弹出窗体的空白区域时关闭窗口
        popupWindow_view.setOnClickListener(new View.OnClickListener() {
            // Clicks that reach the root view, outside the list rows, close the popup without
            // changing the class.
            public void onClick(View v) {

                mPopupWindow.dismiss();

            }
        });
    }

    @Override
    public void onRefresh() {
        // When offline, only the spinner is stopped and a toast shown. The page index, rows and
        // load-more state are left unchanged.
        if (NetworkUtils.isConnected()) {
            PageIndex = 1;
            swipeRefreshLayout.setRefreshing(true);
            isRefresh = true;
            // Load-more stays off during a refresh so a next-page request cannot run against the
            // page-1 reload. The success callback turns it back on.
            classFilesAdapter.setEnableLoadMore(false);
            // With no class chosen yet, getClassData fetches the classes and then calls
            // getListData itself.
            if (classId == null) {
                getClassData();
            } else {
                getListData(classId);
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(mContext, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // No load-more while a refresh is running. The refresh will reset paging anyway.
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        classFilesAdapter.notifyDataSetChanged();
        // Swiping is blocked during load-more. The list callbacks or the end branch turn it back
        // on.
        swipeRefreshLayout.setEnabled(false);
        // Example: with pageCount 3 and PageIndex 2, the index becomes 3 and page 3 is requested.
        // With PageIndex already 3, nothing is requested.
        if (pageCount > (PageIndex)) {
            PageIndex++;
            getListData(classId);
        } else {
            // post runs the end-of-list update as a later message on the main thread instead of
            // inside this listener call.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setEnabled(true);
                    classFilesAdapter.loadMoreEnd();
                }
            });
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back to the screen, for example from the detail screen, reloads the current class
        // from page 1.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity: the class list, the item pages and the
        // expiry check.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Opens the detail screen with the item's id, its content as the title, and the class
     * currently selected.
     */
    private void jumpToStudyFilesDetailActivity(PushStudentListBean targetBean){
        Intent intent = new Intent(StudyFilesActivity.this, StudyFilesDetailActivity.class);
        intent.putExtra("id", targetBean.getId());
        intent.putExtra("title", targetBean.getContent());
        intent.putExtra("classId", classId);
        startActivity(intent);
    }
}
