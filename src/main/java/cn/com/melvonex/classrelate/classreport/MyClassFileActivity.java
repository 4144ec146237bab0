/*
 * Shows a paged, pull-to-refresh list of class resource files grouped by date, filtered by a
 * drop-down menu of course, file type with suffix, time range and sort order. The menu listener
 * writes each choice into the string filter fields; onRefresh then resets to page 1 and getData
 * sends those fields with the page number to the server. Each response is flattened into
 * fileDataList, which the adapter shares and shows. Reaching the end of the list calls
 * onLoadMoreRequested, which moves PageIndex forward until pageCount is reached. EventBus messages
 * can reset the filters and reload, or close and lock the menu, and the registration made in
 * loadViewLayout is undone in onDestroy.
 */
package cn.com.melvonex.classrelate.classreport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.adapter.ClassFileAdapter;
import cn.com.melvonex.classrelate.classreport.adapter.ClassFileLister;
import cn.com.melvonex.classrelate.classresource.adapter.WarpGridLayoutManager;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreView1;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;
import cn.com.melvonex.common.bean.ClassCourseFileListBean;
import cn.com.melvonex.common.bean.co.CoNewCourseBean;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.util.FileOpenUtils;
import cn.com.melvonex.common.util.NetUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.velravan.smartdropmenu.SmartDropMenu;
import com.velravan.smartdropmenu.bean.ConditionBean;
import com.velravan.smartdropmenu.bean.SingleItemBean;
import com.velravan.smartdropmenu.callback.RequestUpdateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the swipe layout's refresh listener and the adapter's load-more listener, so both
 * gestures end in getData with the shared paging fields.
 */
public class MyClassFileActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The adapter is built over this same list in init, so it is changed in place (clear, add) and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<ClassCourceFileListBean> fileDataList = new ArrayList<>();

    private int PageIndex = 1;//当前页号
    private int PageSize = 10;//每页显示条数
    /**
     * Set only from a response with total > 0; until then it stays 0, so an early load-more
     * request ends the list instead of fetching.
     */
    private long pageCount;//总页数
    /**
     * The -1 sentinel is sent as an empty courseId; the course menu can also set -2 or -3 for a
     * whole group of courses.
     */
    private String courseid = "-1";//课程id
    private String fileType = "-1";//文件类型 0 课件文件 1 板书共享 2 标注共享 3 视频文件 4 音频文件 5 大屏截图
    private String suffixType = "";//文件后缀类型
    private String timeType = "-1";//时间类型 -1 不限制 1 最近一周 2 最近一个月 3 最近3个月
    private String sortType = "0";//0 最近上传 1 最早上传
    private ClassFileAdapter fileAdapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_file_fragment);
        // Pairs with the unregister in onDestroy; onMessageEvent receives the posted CommonEvent
        // messages while registered.
        EventBus.getDefault().register(this);
    }

    private ImageView top_im_left;
    private TextView tv_search;
    private RecyclerView recyclerView;
    private TextView tvNoContent;
    private SwipeRefreshLayout swipeLayout;
    private SmartDropMenu smartDropMenu;


    @Override
    protected void findViewById() {
        top_im_left = findViewById(R.id.top_im_left);
        tv_search = findViewById(R.id.tv_search);
        recyclerView = findViewById(R.id.recyclerView);
        tvNoContent = findViewById(R.id.tv_no_content);
        swipeLayout = findViewById(R.id.swipeLayout);
        smartDropMenu = (SmartDropMenu) findViewById(R.id.file_smart_drop_menu);
    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(view -> {
            Intent intent = new Intent(MyClassFileActivity.this, SearchActivity.class);
            intent.putExtra("searchHint", getString(R.string.search_class_file));
            startActivity(intent);
        });
        top_im_left.setOnClickListener(view -> finish());
    }

    @Override
    protected void init() {
        // A missing extra becomes -1 so that initDropMenu adds a course column and requests carry
        // no course filter.
        courseid = getIntent().getStringExtra("courseId");
        if (courseid == null) {
            courseid = "-1";
        }
        // initDropMenu decides whether to show the course column from courseid, so courseid has to
        // be settled first.
        initDropMenu();
        // Shows the spinner for the first load, which the onRefresh call at the end of init
        // starts.
        swipeLayout.setRefreshing(true);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        recyclerView.setLayoutManager(new WarpGridLayoutManager(MyClassFileActivity.this, 1));
        // The adapter takes two layouts, one for file rows and one for date header rows, plus the
        // shared list.
        fileAdapter = new ClassFileAdapter(R.layout.module_class_file_item, R.layout.module_class_classresource_list_item, fileDataList);
        fileAdapter.setOnLoadMoreListener(this, recyclerView);
        fileAdapter.setLoadMoreView(new CustomLoadMoreView1());
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.setListen(lister);
        onRefresh();
    }


    /**
     * Flattens the grouped response: each group adds one bean built with (true, "") that carries
     * only the week and date tip, followed by that group's files; groups of 3 and 2 files add 7
     * rows.
     */
    private void addData(List<ClassCourseFileListBean> data) {
        for (ClassCourseFileListBean courseFileListBean : data) {
            ClassCourceFileListBean bean = new ClassCourceFileListBean(true, "");
            bean.setWeek(courseFileListBean.getWeek());
            bean.setDateTip(courseFileListBean.getDateTip());
            fileDataList.add(bean);
            fileDataList.addAll(courseFileListBean.getList());
        }
    }

    /**
     * 获取资源文件
     */
    private void getData() {
        // The -1 sentinels of course, file type and time become empty strings while suffix and
        // sort go as they are; tag(this) lets onDestroy and a menu change cancel this request by
        // tag.
        LogUtils.e("courseid" + courseid + ";fileType" + fileType + ";suffixType" + suffixType + ";timeType" + timeType + ";sortType" + sortType);
        ((GetRequest) OkGo.get(HttpAPI.getInstance().buildAPI("/webservice/app/getCourseResourceFileGroupByDate")))
                .tag(this)
                .params("pageIndex", PageIndex, new boolean[0])
                .params("pageSize", PageSize, new boolean[0])
                .params("courseId", "-1".equals(courseid) ? "" : courseid, new boolean[0])
                .params("fileBusinesssType", "-1".equals(fileType) ? "" : fileType, new boolean[0])
                .params("suffix", suffixType, new boolean[0])
                .params("timeLimit", "-1".equals(timeType) ? "" : timeType, new boolean[0])
                .params("timeSort", sortType, new boolean[0])
                .execute(new QLPageListCallBack<ClassCourseFileListBean>(ClassCourseFileListBean.class) {
                    @Override
                    protected void onSuccessResponse(List<ClassCourseFileListBean> t, long pageIndex, long pageTotal, long total) {
                        // A refresh clears the old rows only when the reply arrives, so the
                        // previous page stays visible while loading.
                        if (isRefresh) {
                            isRefresh = false;
                            fileDataList.clear();
                            fileAdapter.notifyDataSetChanged();
                        }
                        // Swipe is turned back on here because onLoadMoreRequested turns it off
                        // while a page loads.
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        if (total > 0) {
                            tvNoContent.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            pageCount = pageTotal;
                            addData(t);
                            fileAdapter.notifyDataSetChanged();
                            // With PageIndex 3 and pageTotal 3 the footer shows the end state and
                            // stops asking; with PageIndex 2 it stays ready for another page.
                            if (PageIndex >= pageTotal) {
                                fileAdapter.loadMoreEnd();
                            } else {
                                fileAdapter.loadMoreComplete();
                            }
                        } else {
                            // An empty result hides the list and shows the no-content text;
                            // pageCount and the footer are left as they were.
                            recyclerView.setVisibility(View.GONE);
                            tvNoContent.setVisibility(View.VISIBLE);
                            tvNoContent.setText(getResources().getString(R.string.class_no_content));
                        }

                    }

                    @Override
                    public void onError(Response response) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // Only a failed load-more rolls the page back, so the next attempt asks
                        // for the same page again: a failure on page 2 leaves PageIndex at 1, and
                        // the retry requests page 2.
                        if (!isRefresh && PageIndex > 1) {
                            PageIndex--;
                            fileAdapter.loadMoreFail();
                        }
                        tvNoContent.setVisibility(View.VISIBLE);
                        tvNoContent.setText(getString(R.string.network_request_error));
                        super.onError(response);
                        recyclerView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 设置item的点击事件
     */
    private ClassFileLister lister = new ClassFileLister() {
        // Tapping a file row hands its bean to FileOpenUtils.openFileAuto; date header rows go
        // through the same listener only if the adapter sends them.
        @Override
        public void onClick(BaseViewHolder holder, ClassCourceFileListBean bean) {
            FileOpenUtils.openFileAuto(MyClassFileActivity.this, bean);
        }
    };

    /**
     * Set by onRefresh and cleared by the first successful reply, which tells onSuccessResponse to
     * drop the old rows and onError to keep PageIndex as it is.
     */
    private boolean isRefresh = false;

    //刷新
    @Override
    public void onRefresh() {
        // Offline, no request is made: a toast is shown, the spinner stops and PageIndex and the
        // rows stay unchanged.
        if (NetUtils.isNetConnected(this)) {
            isRefresh = true;
            PageIndex = 1;
            getData();

        } else {
            ToastUtils.showShort(getString(R.string.check_network));
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is blocked while a page loads so both cannot change PageIndex and the
        // list at once; success, error or the posted runnable turn it back on.
        swipeLayout.setEnabled(false);
        // pageCount comes from the last successful reply; with 4 pages and PageIndex 4 no request
        // is made.
        if (pageCount > PageIndex) {
            PageIndex++;
            getData();
        } else {
            // The end state is posted to the main looper so it runs after this load-more callback
            // has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setEnabled(true);
                    fileAdapter.loadMoreEnd();
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only requests tagged with this activity, such as getData; the menu's option
        // requests carry no tag.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        // Both the received-file and skip-to-file messages reset the menu and the filter fields to
        // defaults before reloading from page 1.
        if (event.getMessage().equals("cn.com.melvonex.ebook.refreshFileByReceive")) {
            smartDropMenu.resetMenuStatus();
            resetSelectValue();
            onRefresh();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.file.skipToFilePage")) {
            smartDropMenu.resetMenuStatus();
            resetSelectValue();
            onRefresh();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.closeFileMenu")) {
            smartDropMenu.closeMenuWithDelay();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.enableFileMenuClick")) {
            smartDropMenu.setEnableClick(true);
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.disableFileMenuClick")) {
            smartDropMenu.setEnableClick(false);
        }
    }

    /**
     * Brings the filter fields back to the defaults that match resetMenuStatus, so the reload
     * after a reset sends no leftover filter.
     */
    private void resetSelectValue() {
        // Without a course column (opened with a courseId extra) the course stays the one given.
        courseid = course == null ? getIntent().getStringExtra("courseId") : "-1";//课程id
        fileType = "-1";//文件类型 0 课件文件 1 板书共享 2 标注共享 3 视频文件 4 音频文件 5 大屏截图
        suffixType = "";//文件后缀类型
        timeType = "-1";//时间类型 -1 不限制 1 最近一周 2 最近一个月 3 最近3个月
        sortType = "0";//0 最近上传 1 最早上传
    }

    /**
     * Menu columns kept as fields because dropMenuListener tells which column changed by comparing
     * references; course stays null when a courseId was given.
     */
    ConditionBean course;
    ConditionBean file;
    ConditionBean time;
    ConditionBean sort;

    /**
     * 下拉列表的初始化配置
     */
    private void initDropMenu() {
        // The course column is built only when no course was passed in; its Default entry holds a
        // single preselected All classes child with value -100.
        if (courseid.equals("-1")) {
            course = new ConditionBean(getString(R.string.all_class), Arrays.asList(new SingleItemBean(getString(R.string.default_str), "-1", true),
                    new SingleItemBean(getString(R.string.doing), "0", false),
                    new SingleItemBean(getString(R.string.finished), "1", false)));
            course.getFirstReasonList().get(0).setChildSingleItemBeanList(Arrays.asList(new SingleItemBean(getString(R.string.all_class), "-100", true)));
        }
        // Time is a flat one-level list whose values 1 to 3 match the timeType codes.
        time = new ConditionBean(getString(R.string.all_time), Arrays.asList(new SingleItemBean(getString(R.string.all_time), "-1", true),
                new SingleItemBean(getString(R.string.recent_one_week), "1", false),
                new SingleItemBean(getString(R.string.recent_one_month), "2", false),
                new SingleItemBean(getString(R.string.recent_three_month), "3", false)));
        time.setConditionContentType(ConditionBean.ONE_LIST_TYPE);

        // First-level values are the fileType codes; the Default entry (-1) starts with a
        // placeholder child that the call at the end of this method replaces with the server's
        // suffix list.
        file = new ConditionBean(getString(R.string.all_file), Arrays.asList(new SingleItemBean(getString(R.string.default_str), "-1", true),
                new SingleItemBean(getString(R.string.big_screen_shot_str), "5", false),
                new SingleItemBean(getString(R.string.class_file), "0", false),
                new SingleItemBean(getString(R.string.board_share), "1", false),
                new SingleItemBean(getString(R.string.mark_share), "2", false),
                new SingleItemBean(getString(R.string.video_file), "3", false),
                new SingleItemBean(getString(R.string.audio_file), "4", false)));
        file.getFirstReasonList().get(0).setChildSingleItemBeanList(Arrays.asList(new SingleItemBean(getString(R.string.all_file), "", true)));

        // Sort shows only an icon; values 0 and 1 match sortType, and the selected-state icon is
        // turned off.
        sort = new ConditionBean(ConditionBean.ONLY_ICON_TYPE, Arrays.asList(new SingleItemBean(getString(R.string.time_new_to_old), "0", true, R.mipmap.ic_time_asc),
                new SingleItemBean(getString(R.string.time_old_to_new), "1", false, R.mipmap.ic_time_desc)));
        sort.setIconSize(59);
        sort.setConditionContentType(ConditionBean.ONE_LIST_TYPE);
        sort.setUnSelectedRes(R.mipmap.ic_time_asc);
        sort.setSelectedRes(R.mipmap.ic_time_desc);
        sort.setDisableSelectedIcon(true);
        // The menu shows the columns in list order, with or without the course column.
        if (courseid.equals("-1")) {
            smartDropMenu.setupWithConditionViews(Arrays.asList(new ConditionBean[]{course, file, time, sort}), swipeLayout);
        } else {
            smartDropMenu.setupWithConditionViews(Arrays.asList(new ConditionBean[]{file, time, sort}), swipeLayout);
        }
        smartDropMenu.setRequestUpdateListener(dropMenuListener);
        // Loads the suffix children for the file column's Default entry once at start, so All
        // files is listed and preselected before the user opens the menu.
        dropMenuListener.updateSecondListData(file.getFirstReasonList().get(0), file);


    }

    RequestUpdateListener dropMenuListener = new RequestUpdateListener() {
        @Override
        public void updateContentData(SingleItemBean singleItemBean, ConditionBean conditionBean) {
            // The branch is chosen by which column object changed; singleItemBean is the
            // first-level entry and getSingleItemResult is the chosen child.
            if (conditionBean == course && conditionBean.getSingleItemResult() != null) {
                // With All classes (-100) as the child, the group decides the code: Default gives
                // -1, in progress (0) gives -2 and finished (1) gives -3; picking Finished then
                // All classes sends courseId -3.
                if (conditionBean.getSingleItemResult().getValue().equals("-100")) {
                    if (singleItemBean.getValue().equals("-1")) {
                        courseid = "-1";
                    } else if (singleItemBean.getValue().equals("0")) {
                        courseid = "-2";
                    } else if (singleItemBean.getValue().equals("1")) {
                        courseid = "-3";
                    }

                } else {
                    // Any other child is a real course, and its value is the course id from
                    // getAllCourseForStu.
                    courseid = conditionBean.getSingleItemResult().getValue();
                }
            } else if (conditionBean == time && conditionBean.getSingleItemResult() != null) {
                // Only the known values -1 to 3 are copied; any other value leaves timeType
                // unchanged.
                if (conditionBean.getSingleItemResult().getValue().equals("-1")) {
                    timeType = "-1";
                } else if (conditionBean.getSingleItemResult().getValue().equals("1")) {
                    timeType = "1";
                } else if (conditionBean.getSingleItemResult().getValue().equals("2")) {
                    timeType = "2";
                } else if (conditionBean.getSingleItemResult().getValue().equals("3")) {
                    timeType = "3";
                }
            } else if (conditionBean == file && conditionBean.getSingleItemResult() != null) {
                LogUtils.e(singleItemBean);
                // The first-level entry sets the file type and the child sets the suffix: Video
                // (3) with a suffix child S gives fileType 3 and suffix S.
                if (singleItemBean.getValue().equals("-1")) {
                    fileType = "-1";
                } else if (singleItemBean.getValue().equals("0")) {
                    fileType = "0";
                } else if (singleItemBean.getValue().equals("1")) {
                    fileType = "1";
                } else if (singleItemBean.getValue().equals("2")) {
                    fileType = "2";
                } else if (singleItemBean.getValue().equals("3")) {
                    fileType = "3";
                } else if (singleItemBean.getValue().equals("4")) {
                    fileType = "4";
                } else if (singleItemBean.getValue().equals("5")) {
                    fileType = "5";
                } else {
                    LogUtils.e();
                }

                // All files (-100) clears the suffix filter; any other child value is a suffix
                // string from the server.
                if (conditionBean.getSingleItemResult().getValue().equals("-100")) {
                    suffixType = "";
                } else {
                    suffixType = conditionBean.getSingleItemResult().getValue();
                }
            } else if (conditionBean == sort && conditionBean.getSingleItemResult() != null) {
                if (conditionBean.getSingleItemResult().getValue().equals("0")) {
                    sortType = "0";
                } else if (conditionBean.getSingleItemResult().getValue().equals("1")) {
                    sortType = "1";
                }
            }
            // Shows the spinner and drops any getData still running, so an old reply cannot be
            // merged into the newly filtered list before it reloads from page 1.
            swipeLayout.setRefreshing(true);
            OkGo.getInstance().cancelTag(MyClassFileActivity.this);
            onRefresh();
        }

        @Override
        public void updateSecondListData(SingleItemBean singleItemBean, ConditionBean conditionBean) {
            // The course list is rebuilt on each call, so it follows the server's current list for
            // that group.
            if (conditionBean == course) {
                // The in-progress ("0") and finished ("1") groups fetch their course lists.
                // Default ("-1") returns without a request.
                if (singleItemBean.getValue().equals("-1")) {
                    return;
                }
                ((GetRequest) OkGo.get(HttpAPI.getInstance().buildAPI("/webservice/app/getAllCourseForStu")))
                        .params("isEnd", singleItemBean.getValue())
                        .execute(new QLListCallBack<CoNewCourseBean>(CoNewCourseBean.class) {
                            @Override
                            public void onSuccess(Response<List<CoNewCourseBean>> response) {
                                // The children are rebuilt from scratch: All classes (-100) first,
                                // then one child per course with its name as label and its id as
                                // value.
                                singleItemBean.setChildSingleItemBeanList(new ArrayList<>());
                                singleItemBean.getChildSingleItemBeanList().add(new SingleItemBean(getString(R.string.all_class), "-100", false));
                                for (CoNewCourseBean courseBean : response.body()) {
                                    singleItemBean.getChildSingleItemBeanList().add(new SingleItemBean(courseBean.getCourseName(), courseBean.getCourseId(), false));
                                }

                                // The check is restored only when this group is the one last
                                // chosen, so another group with the same child value does not show
                                // it as selected.
                                for (SingleItemBean bean : singleItemBean.getChildSingleItemBeanList()) {
                                    if (conditionBean.getSingleItemResult() != null && bean.getValue().equals(conditionBean.getSingleItemResult().getValue())) {
                                        if (conditionBean.getFirstResult() == singleItemBean) {
                                            bean.setSelected(true);
                                        }
                                    }
                                }

                                // Hands the rebuilt children to the menu so its second-level list
                                // is redrawn.
                                smartDropMenu.updateSecondAdapter(singleItemBean, conditionBean);
                            }
                        });
            } else if (conditionBean == file) {
                ((GetRequest) OkGo.get(HttpAPI.getInstance().buildAPI("/webservice/app/getCourseListFileType")))
                        .params("fileBusinessType", singleItemBean.getValue())
                        .params("courseId", "-1".equals(courseid) ? "" : courseid)
                        .execute(new QLListCallBack<String>(String.class) {
                            // Called for the file column: the request asks for the suffixes of the
                            // chosen type within the current course, with -1 sent as an empty
                            // courseId.
                            @Override
                            public void onSuccess(Response<List<String>> response) {
                                // Scans the old children for the selected value before they are
                                // replaced; it is only written to the log below.
                                List<SingleItemBean> currList = singleItemBean.getChildSingleItemBeanList();
                                String seleValue = "";
                                if (currList != null) {
                                    for (SingleItemBean bean : singleItemBean.getChildSingleItemBeanList()) {
                                        if (bean.isSelected()) {
                                            seleValue = bean.getValue();
                                        }
                                    }
                                }

                                // Unlike the placeholder set in initDropMenu, the rebuilt All
                                // files child uses -100, which updateContentData turns back into
                                // an empty suffix.
                                singleItemBean.setChildSingleItemBeanList(new ArrayList<>());
                                SingleItemBean defaultValue = new SingleItemBean(getString(R.string.all_file), "-100", false);
                                if (singleItemBean.getValue().equals("-1")) {//如果是全部的话，就默认选中
                                    defaultValue.setDefault(true);
                                }
                                defaultValue.setSelected(false);

                                singleItemBean.getChildSingleItemBeanList().add(defaultValue);
                                LogUtils.e(defaultValue);
                                LogUtils.e(seleValue + ";" + singleItemBean.getValue());
                                // Each suffix string is used as both label and value of its child.
                                for (String list : response.body()) {
                                    singleItemBean.getChildSingleItemBeanList().add(new SingleItemBean(list, list, false));
                                }

                                // On the first call from initDropMenu nothing is chosen yet, so
                                // All files under Default is checked; later calls restore the
                                // previous choice the same way as the course list.
                                if (conditionBean.getSingleItemResult() == null && conditionBean.getFirstResult() == null && singleItemBean.getValue().equals("-1")) {
                                    defaultValue.setSelected(true);
                                } else {
                                    for (SingleItemBean bean : singleItemBean.getChildSingleItemBeanList()) {
                                        if (conditionBean.getSingleItemResult() != null && bean.getValue().equals(conditionBean.getSingleItemResult().getValue())) {
                                            if (conditionBean.getFirstResult() == singleItemBean) {
                                                bean.setSelected(true);
                                            }
                                        }
                                    }
                                }

                                // Redraws the second-level list with the new suffix children.
                                smartDropMenu.updateSecondAdapter(singleItemBean, conditionBean);
                            }
                        });
            }
        }

    };


}
