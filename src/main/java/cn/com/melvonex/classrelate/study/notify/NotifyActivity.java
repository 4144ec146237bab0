/*
 * Lists the notices of one class in a course, with pull-to-refresh, paging and a popup for
 * choosing the class. afterOnCreate sets up the views and calls getClassData, which fetches the
 * course's classes, makes the first one current and loads page 1 through requestData. Each page of
 * notices is appended to voList, and then netWorkDataProcess runs on a single worker thread: it
 * copies voList, runs ProcessNoticeDataTask on the copy, and on the UI thread replaces both voList
 * and the adapter data with the result. pageIndex and pageTotal are shared by refresh, load-more
 * and the response callbacks. onDestroy cancels requests tagged with this activity and shuts the
 * worker down.
 */
package cn.com.melvonex.classrelate.study.notify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.databinding.ModuleClassNotifyListFragmentBinding;
import cn.com.melvonex.classrelate.study.adapter.StudyFilesClassCourseAdapter;
import cn.com.melvonex.classrelate.study.bean.ClassCourseBean;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreViewSmall;
import cn.com.melvonex.common.base.BaseClickProxy;
import cn.com.melvonex.common.base.BaseVMActivity;
import cn.com.melvonex.common.bean.SingleNotice;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.NetUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通知列表
 */
public class NotifyActivity extends BaseVMActivity<NotifyViewModel> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;

    private SwipeRefreshLayout swipeLayout;

    private TextView top_tv_title;

    private PopupWindow mPopupWindow;

    private TextView tvClassCourse;

    /**
     * Number of notices requested per page, sent as the "pageSize" parameter.
     */
    public static final int pageSize = 10;

    /**
     * Read from the intent; while it is empty, requestData sends nothing.
     */
    private String courseID;

    private String title;

    private List<ClassCourseBean> classCourseBeans = new ArrayList<>();

    /**
     * The class whose notices are listed; it is null until the class list arrives.
     */
    private ClassCourseBean currentCourseBean;

    private StudyFilesClassCourseAdapter studyFilesClassCourseAdapter;

    /**
     * Holds raw notices as pages arrive, then holds the processed list after each processing run.
     * Both the worker thread and the UI thread touch it, so every access is inside
     * synchronized(voList).
     */
    private List<MultiItemEntity> voList = new ArrayList<>();

    private NotifyAdapter notifyListAdapter;

    private NotifyViewModel notifyViewModel;

    /**
     * A single thread runs the processing tasks one at a time in the order they are submitted, so
     * pages that arrive close together are processed in sequence.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * One-based page of the latest request; pageTotal is taken from the server's reply on a
     * refresh.
     */
    private long pageIndex = 1;
    private long pageTotal = 1;

    @Override
    protected ViewDataBinding generateDataBinding() {
        return DataBindingUtil.setContentView(this, R.layout.module_class_notify_list_fragment);
    }

    @Override
    protected void setDataForViewModels() {
        ((ModuleClassNotifyListFragmentBinding) mBinding).setVm(mViewModel);
        ((ModuleClassNotifyListFragmentBinding) mBinding).setProxy(new NotifyListClickProxy());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so they are already set when the base class's
        // create steps run.
        courseID = getIntent().getStringExtra("courseId");
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate() {
        super.afterOnCreate();
        // currentCourseBean is set before any notices are requested, so the detail screen always
        // gets the id of the class whose list is shown.
        notifyListAdapter = new NotifyAdapter(new ArrayList<>(), new NotifyItemClickListener() {
            @Override
            public void click(SingleNotice singleNotice) {
                Intent intent = new Intent(NotifyActivity.this, NotifyDetailActivity.class);
                intent.putExtra("courseId", courseID);
                intent.putExtra("classesId", currentCourseBean.getClassId());
                intent.putExtra("noticeBean", singleNotice);
                startActivity(intent);
            }
        });
        View rootView = mBinding.getRoot();
        top_tv_title = rootView.findViewById(R.id.top_tv_title);
        recyclerView = rootView.findViewById(R.id.notice_recycler_view);
        tvClassCourse = rootView.findViewById(R.id.tv_class_course);
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        top_tv_title.setText(title);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(notifyListAdapter);
        notifyViewModel = new ViewModelProvider(this).get(NotifyViewModel.class);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        notifyListAdapter.setOnLoadMoreListener(this, recyclerView);
        notifyListAdapter.setLoadMoreView(new CustomLoadMoreViewSmall());
        tvClassCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });
        // Starts the chain: the class list first, then that class's notices.
        getClassData();
    }

    /**
     * Sizes the popup to fill the space from the bottom edge of the anchor down to the screen
     * bottom. For example, an anchor at y=300 with a height of 100 on a 1920-pixel screen gives a
     * height of 1520, and the popup is shown at y=400.
     */
    private void showPopup(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int popupHeight = screenHeight - location[1] - view.getHeight();


        mPopupWindow.setHeight(popupHeight);
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
    }


    private void getClassData() {
        // The loading state lasts until the notices are processed or an error status is posted.
        mViewModel.postLoadingStatus();
        OkGo.<List<ClassCourseBean>>get(HttpAPI.getInstance().buildAPI("/webservice/common/selectClassByCourserId"))
                .params("courseId", courseID)
                .params("type", "1")
                .execute(new QLListCallBack<ClassCourseBean>(ClassCourseBean.class) {
                    @Override
                    public void onSuccess(Response<List<ClassCourseBean>> response) {
                        classCourseBeans = response.body();
                        // More than one class shows the picker; a single class is shown without
                        // one; no classes at all ends in the error state.
                        if (classCourseBeans.size() > 1) {
                            tvClassCourse.setVisibility(View.VISIBLE);
                            initPopupWindow();
                        }
                        if (classCourseBeans.size() > 0) {
                            // The first class is the default and is marked selected so the picker
                            // highlights it.
                            currentCourseBean = classCourseBeans.get(0);
                            currentCourseBean.setSelect(true);
                            tvClassCourse.setText(currentCourseBean.getClassName());
                            requestData(true);

                        } else {
                            mViewModel.postErrorStatus();
                        }
                    }

                    @Override
                    public void onError(Response<List<ClassCourseBean>> response) {
                        super.onError(response);
                        mViewModel.postErrorStatus();
                    }
                });
    }

    /**
     * 初始化弹窗布局
     */
    private void initPopupWindow() {
        View popupView = getLayoutInflater().inflate(R.layout.module_class_files_popupwindow, null);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        studyFilesClassCourseAdapter = new StudyFilesClassCourseAdapter(R.layout.module_class_study_course_item, classCourseBeans);
        recyclerView.setAdapter(studyFilesClassCourseAdapter);
        studyFilesClassCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a class resets to page 1 and reloads with cleanData true, so the old
                // class's notices are dropped when the new ones arrive.
                currentCourseBean = classCourseBeans.get(position);
                tvClassCourse.setText(currentCourseBean.getClassName());
                TextView textView = view.findViewById(R.id.tv_className);
                textView.setTextColor(getResources().getColor(R.color.color_51caa9));
                pageIndex = 1;
                requestData(true);
                // After this loop only the tapped entry has its select flag set to true.
                for (ClassCourseBean courseScheduleBean : classCourseBeans) {
                    if (courseScheduleBean.equals(classCourseBeans.get(position))) {
                        courseScheduleBean.setSelect(true);
                    } else {
                        courseScheduleBean.setSelect(false);
                    }
                }
                mPopupWindow.dismiss();
                // Redraws the picker rows so they show the new select flags.
                studyFilesClassCourseAdapter.notifyDataSetChanged();
            }
        });
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_66000000));
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A tap on the popup's own view outside the list closes it.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    //请求当前班级的通知列表
    private void requestData(final boolean cleanData) {
        // A request is sent only when both the course id and the class id are present; otherwise
        // no request is made and no callback runs.
        if (!TextUtils.isEmpty(courseID) && currentCourseBean != null && !TextUtils.isEmpty(currentCourseBean.getClassId())) {
            // The tag lets onDestroy cancel this request.
            OkGo.<List<SingleNotice>>get(HttpAPI.getInstance().buildAPI("/webservice/notice/selectNoticePageStudentList"))
                    .tag(this)
                    .params("courseId", courseID)
                    .params("classesId", currentCourseBean.getClassId())
                    .params("pageIndex", pageIndex)
                    .params("pageSize", pageSize)
                    .execute(new QLPageListCallBack<SingleNotice>(SingleNotice.class) {

                        @Override
                        protected void onSuccessResponse(List<SingleNotice> dataList, long pageIndex, long pageTotal, long totalNumber) {
                            // A refresh clears the old items before this page is appended and
                            // takes pageTotal from this reply. The callback's pageIndex parameter
                            // shadows the field, hence the NotifyActivity.this prefix.
                            if (cleanData) {
                                cleanDataSource();
                                NotifyActivity.this.pageIndex = 1;
                                NotifyActivity.this.pageTotal = pageTotal;
                            }
                            // After onDestroy shuts the executor down, execute would be rejected,
                            // so a late response is dropped here.
                            if (singleThreadExecutor.isShutdown()) {
                                return;
                            }
                            synchronized (voList) {
                                // Appends the raw page to voList; every processing run works on
                                // the whole of voList, not only the newest page.
                                voList.addAll(dataList);
                            }
                            singleThreadExecutor.execute(netWorkDataProcess);
                        }

                        @Override
                        public void onError(Response response) {
                            super.onError(response);
                            // Load-more has already advanced pageIndex, so on failure it steps
                            // back and the next scroll asks for the same page again. For example,
                            // if page 3 fails, pageIndex returns to 2, and the next load-more
                            // requests 3 once more.
                            if (!cleanData) {
                                NotifyActivity.this.pageIndex--;
                            }
                            // Turns refresh and load-more back on, since both may have been
                            // switched off when this request started.
                            swipeLayout.setEnabled(true);
                            swipeLayout.setRefreshing(false);
                            recyclerView.setVisibility(View.VISIBLE);
                            notifyListAdapter.setEnableLoadMore(true);
                            notifyListAdapter.loadMoreFail();
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {

        if (NetUtils.isNetConnected(this)) {
            pageIndex = 1;
            // Load-more is turned off during a refresh so that both kinds of request don't run at
            // the same time.
            notifyListAdapter.setEnableLoadMore(false);
            requestData(true);
        } else {
            ToastUtils.showShort(getString(R.string.check_network));
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * 加载更多消息列表
     */
    @Override
    public void onLoadMoreRequested() {
        // No paging while a refresh is in progress.
        if (swipeLayout.isRefreshing()) {
            return;
        }
        // Pull-to-refresh stays off while a page loads; processing, its failure or the end-of-list
        // branch turns it back on.
        swipeLayout.setEnabled(false);
        // For example, with pageTotal 3 and pageIndex 3 there is nothing left, and the list is
        // marked as ended.
        if (pageTotal > pageIndex) {
            pageIndex++;
            requestData(false);
        } else {
            // This runs on a later pass of the current thread's looper, not inside this callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setEnabled(true);
                    notifyListAdapter.loadMoreEnd();
                }
            });
        }
    }

    /**
     * Runs on singleThreadExecutor and turns the accumulated notices into the list the adapter
     * shows.
     */
    Runnable netWorkDataProcess = new Runnable() {

        @Override
        public void run() {
            try {
                // This map is handed to the task to fill and is not read afterwards in this
                // method.
                final LinkedHashMap<String, Integer> dateSectionMapping = new LinkedHashMap<>();
                new ArrayList<>();
                List<SingleNotice> voList1 = new ArrayList<>();
                // The copy is made under the lock, so processing can run without holding it while
                // network callbacks keep appending.
                synchronized (voList) {
                    for (MultiItemEntity multiItemEntity : voList) {
                        voList1.add((SingleNotice) multiItemEntity);
                    }
                }
                // call() runs directly on this worker thread.
                final List<? extends MultiItemEntity> finalResultList = new ProcessNoticeDataTask(voList1, dateSectionMapping).call();
                if (finalResultList.size() > 0) {
                    mViewModel.postContentStatus();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
                            synchronized (voList) {
                                // From here on voList holds the processed list in place of the raw
                                // notices.
                                cleanDataSource();
                                voList.addAll(finalResultList);
                                // The adapter gets its own copy, so later changes to voList don't
                                // reach it until the next setNewData.
                                multiItemEntityList.addAll(voList);
                            }
                            notifyListAdapter.setNewData(multiItemEntityList);
                            swipeLayout.setEnabled(true);
                            swipeLayout.setRefreshing(false);
                            notifyListAdapter.setEnableLoadMore(true);
                            // Page 1 leaves the load-more footer alone; later pages finish it as
                            // complete while more pages remain and as ended otherwise. For
                            // example, page 2 of 3 gives complete and page 3 of 3 gives end.
                            if (pageIndex != 1) {
                                if (pageIndex < pageTotal) {
                                    notifyListAdapter.loadMoreComplete();
                                } else {
                                    notifyListAdapter.loadMoreEnd();
                                }
                            }
                        }
                    });
                } else {
                    // An empty result posts the empty status and clears the list.
                    mViewModel.postEmptyStatus();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyListAdapter.setNewData(new ArrayList<MultiItemEntity>());
                            swipeLayout.setEnabled(true);
                            swipeLayout.setRefreshing(false);
                            notifyListAdapter.setEnableLoadMore(true);
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure while processing restores the controls and shows the load-more
                // failure footer.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        notifyListAdapter.setEnableLoadMore(true);
                        notifyListAdapter.loadMoreFail();
                    }
                });
            }
        }
    };

    private void cleanDataSource() {
        // Uses the same lock as every other access to voList.
        synchronized (voList) {
            voList.clear();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the tagged requests stops their callbacks after destroy. After shutdown,
        // queued tasks still finish, but new ones are refused, which the check in the success
        // callback relies on.
        OkGo.getInstance().cancelTag(this);
        singleThreadExecutor.shutdown();
        super.onDestroy();
    }

    public class NotifyListClickProxy extends BaseClickProxy {

        @Override
        public void exitThisPage() {
            super.exitThisPage();
            finish();
        }

        /**
         * Starts over from the class list, but only when the base class's beforeClick returns
         * true.
         */
        public void retry() {
            if (beforeClick()) {
                getClassData();
            }
        }
    }
}
