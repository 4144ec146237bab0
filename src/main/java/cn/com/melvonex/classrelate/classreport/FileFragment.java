/*
 * A fragment that shows a paged, date-grouped list of shared course files, filtered by four
 * drop-down conditions: course, file type with suffix, time range and sort order. initView builds
 * the menu and adapter, then calls onRefresh, which resets PageIndex to 1 and sets isRefresh
 * before getData sends the current filter fields. A successful response clears the rows if it
 * answers a refresh, flattens each date group through addData, and ends or completes load-more by
 * comparing PageIndex with the reported page total. Menu selections go through dropMenuListener,
 * which rewrites the filter fields, cancels list requests tagged with the fragment and refreshes.
 * EventBus messages can reset the filters or change the menu's state, and the fragment is
 * registered in onCreateView and unregistered in onDestroy.
 */
package cn.com.melvonex.classrelate.classreport;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.adapter.ClassFileAdapter;
import cn.com.melvonex.classrelate.classreport.adapter.ClassFileLister;
import cn.com.melvonex.classrelate.classresource.adapter.WarpGridLayoutManager;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreView1;
import cn.com.melvonex.common.base.BaseFragment;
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
 * 共享文件
 */
public class FileFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private View mRootView;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private TextView tvNoContent;
    private ClassFileAdapter fileAdapter;
    /**
     * Row list handed to the adapter at construction; the code mutates it in place and then calls
     * notifyDataSetChanged, so rows appear only after that call.
     */
    private List<ClassCourceFileListBean> fileDataList = new ArrayList<>();
    /**
     * Page total from the last non-empty successful response; it stays 0 until one arrives, so a
     * load-more request before that goes straight to loadMoreEnd.
     */
    private long pageCount;
    /**
     * One-based page number sent as pageIndex; load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int PageIndex = 1;
    private int PageSize = 5;
    /**
     * Filter fields read by getData; "-1" in courseid, fileType or timeType is sent as an empty
     * string, while suffixType is sent unchanged.
     */
    private String courseid = "-1";
    private String fileType = "-1";
    private String suffixType = "";
    private String timeType = "-1";
    private String sortType = "0";

    /**
     * Click handler given to the adapter; it opens the tapped file bean through FileOpenUtils.
     */
    private ClassFileLister lister = new ClassFileLister() {
        @Override
        public void onClick(BaseViewHolder holder, ClassCourceFileListBean bean) {
            FileOpenUtils.openFileAuto(getActivity(), bean);
        }
    };
    /**
     * Set by onRefresh and cleared by the first successful response, which then replaces the rows
     * instead of appending; onError reads it to tell a failed refresh from a failed load-more.
     */
    private boolean isRefresh = false;
    private SmartDropMenu smartDropMenu;
    /**
     * The listener picks a branch by comparing a callback's ConditionBean with these fields by
     * identity, so they must be the same instances that were given to the menu.
     */
    ConditionBean course;
    ConditionBean file;
    ConditionBean time;
    ConditionBean sort;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and reused on later calls, but initView and EventBus
        // registration run on every call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_class_file_fragment, container, false);
        }
        initView(mRootView);
        EventBus.getDefault().register(this);
        return mRootView;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        tvNoContent = view.findViewById(R.id.tv_no_content);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        smartDropMenu = view.findViewById(R.id.file_smart_drop_menu);
        // swipeLayout must already be assigned here, because initDropMenu passes it to
        // setupWithConditionViews.
        initDropMenu();
        //主动刷新
        swipeLayout.setRefreshing(true);
        swipeLayout.setOnRefreshListener(this);
        //设置刷新时动画的颜色
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        // A one-column grid, so each row spans the full width.
        recyclerView.setLayoutManager(new WarpGridLayoutManager(getActivity(), 1));
        // Two layouts are passed; addData puts marker rows built with true between the file rows,
        // and the adapter is given both layouts to draw them.
        fileAdapter = new ClassFileAdapter(R.layout.module_class_file_item,
                R.layout.module_class_classresource_list_item, fileDataList);
        fileAdapter.setOnLoadMoreListener(this, recyclerView);
        fileAdapter.setLoadMoreView(new CustomLoadMoreView1());
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.setListen(lister);
        // Starts the first load with the default filters; the spinner was already switched on
        // above.
        onRefresh();
    }

    @SuppressWarnings("unchecked")
    private void addData(List<ClassCourseFileListBean> dataList) {
        for (ClassCourseFileListBean bean : dataList) {
            ClassCourceFileListBean flag = new ClassCourceFileListBean(true, "");
            flag.setWeek(bean.getWeek());
            flag.setDateTip(bean.getDateTip());
            fileDataList.add(flag);
            fileDataList.addAll(bean.getList());
        }
    }

    /**
     * Requests the page PageIndex with the current filters, tagged with the fragment so
     * cancelTag(this) can drop it. For example, the course group "in progress" sets courseid to
     * "-2", which is sent as is, while the default "-1" is sent empty.
     */
    private void getData() {
        LogUtils.e("courseid" + courseid + ";fileType" + fileType + ";suffixType" + suffixType + ";timeType" + timeType + ";sortType" + sortType);
        ((GetRequest) OkGo.get(HttpAPI.getInstance().buildAPI("/webservice/app/getCourseResourceFileGroupByDate")))
                .tag(this)
                .params("pageIndex", PageIndex)
                .params("pageSize", PageSize)
                .params("courseId", courseid.equals("-1") ? "" : courseid)//课程id（筛选条件）,不传默认全部（-1全部，-2正在进行，-3已结束）
                .params("fileBusinesssType", fileType.equals("-1") ? "" : fileType)//文件业务类型，课程资源（不传是默认课程资源）,（0是课程资源，1是白板分享，2是标记分享，3是视频，4是音频,5是大屏截屏）
                .params("suffix", suffixType)//文件后缀（筛选条件）所有（-1），视频（mp4），音频（mp3），电子书（pdf），图片（png,jpg,gif,bmp）,其它（除mp4,mp3,pdf,png,jpg,gif,bmp后缀以外的文件）
                .params("timeLimit", timeType.equals("-1") ? "" : timeType)//时间段查询（筛选条件）（最近一周传1，最近一个月传2，最近三个月传3，全部传空）
                .params("timeSort", sortType)//时间排序（0从新到旧，1从旧到新）
                .execute(new QLPageListCallBack<ClassCourseFileListBean>(ClassCourseFileListBean.class) {
                    @Override
                    protected void onSuccessResponse(List<ClassCourseFileListBean> dataList, long pageIndex, long pageTotal, long totalNumber) {
                        LogUtils.d("dataList:" + dataList.toString());
                        // Old rows are cleared only when the response answers a refresh, so a
                        // load-more page is appended after the rows already shown.
                        if (isRefresh) {
                            isRefresh = false;
                            fileDataList.clear();
                            fileAdapter.notifyDataSetChanged();
                        }
                        // Swipe is enabled again here because onLoadMoreRequested disables it
                        // while a page is loading.
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // When the page is empty, no rows are added, pageCount is left as it was,
                        // and the list is swapped for the no-content text.
                        if (dataList.size() > 0) {
                            tvNoContent.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // The page total reported by the server is kept here.
                            // onLoadMoreRequested requests another page only while it exceeds
                            // PageIndex.
                            pageCount = pageTotal;
                            // Example: with pageTotal 3, page 1 calls loadMoreComplete; load-more
                            // then asks for pages 2 and 3, and page 3 calls loadMoreEnd.
                            addData(dataList);
                            fileAdapter.notifyDataSetChanged();
                            // When the last page reported by pageTotal has arrived, the load-more
                            // footer is ended. Otherwise the adapter is told another page may follow.
                            if (PageIndex >= pageTotal) {
                                fileAdapter.loadMoreEnd();
                            } else {
                                fileAdapter.loadMoreComplete();
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            tvNoContent.setVisibility(View.VISIBLE);
                            tvNoContent.setText(getResources().getString(R.string.class_no_content));
                        }
                    }

                    // On a failed load-more, PageIndex goes back by one so a retry asks for the
                    // same page; on a failed refresh it stays at 1. In both cases the list is
                    // hidden and the network error text is shown.
                    @Override
                    public void onError(Response response) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        if (!isRefresh) {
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

    @Override
    public void onRefresh() {
        if (NetUtils.isNetConnected(getActivity())) {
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
        swipeLayout.setEnabled(false);
        if (pageCount > PageIndex) {
            PageIndex++;
            getData();
        } else {
            // The handler is created on the calling thread's looper, so re-enabling swipe and
            // ending the footer run in a later message, after this callback has returned.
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
        OkGo.getInstance().cancelTag(this);
        OkGo.getInstance().cancelTag(dropMenuListener);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        if (event.getMessage().equals("cn.com.melvonex.ebook.refreshFileByReceive")) {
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
     * Restores the same defaults as the field initializers, which match the items selected by
     * default in initDropMenu.
     */
    private void resetSelectValue() {
        courseid = "-1";
        fileType = "-1";
        suffixType = "";
        timeType = "-1";
        sortType = "0";
    }

    /**
     * Builds the four conditions and hands them to the menu in this order. Course group values
     * "-1", "0" and "1" are later sent as isEnd, and a child value of "-100" marks "all" within a
     * group.
     */
    private void initDropMenu() {
        course = new ConditionBean(getString(R.string.all_class), Arrays.asList(
                new SingleItemBean(getString(R.string.default_str), "-1", true),
                new SingleItemBean(getString(R.string.doing), "0", false),
                new SingleItemBean(getString(R.string.finished), "1", false)));
        // The default entry gets a fixed child list because updateSecondListData returns early for
        // "-1". "0" and "1" fetch a course list.
        course.getFirstReasonList().get(0).setChildSingleItemBeanList(Arrays.asList(
                new SingleItemBean(getString(R.string.all_class), "-100", true)));
        // Time item values are the same codes that updateContentData copies into timeType.
        time = new ConditionBean(getString(R.string.all_time), Arrays.asList(
                new SingleItemBean(getString(R.string.all_time), "-1", true),
                new SingleItemBean(getString(R.string.recent_one_week), "1", false),
                new SingleItemBean(getString(R.string.recent_one_month), "2", false),
                new SingleItemBean(getString(R.string.recent_three_month), "3", false))
        );
        time.setConditionContentType(ConditionBean.ONE_LIST_TYPE);
        // File first-level values are business types; their child lists of suffixes are fetched by
        // updateSecondListData, starting with the default entry at the end of this method.
        file = new ConditionBean(getString(R.string.all_file), Arrays.asList(
                new SingleItemBean(getString(R.string.default_str), "-1", true),
                new SingleItemBean(getString(R.string.big_screen_shot_str), "5", false),
                new SingleItemBean(getString(R.string.class_file), "0", false),
                new SingleItemBean(getString(R.string.board_share), "1", false),
                new SingleItemBean(getString(R.string.mark_share), "2", false),
                new SingleItemBean(getString(R.string.video_file), "3", false),
                new SingleItemBean(getString(R.string.audio_file), "4", false)
        ));
        // Temporary child list for the default entry, replaced once the suffix request below
        // succeeds.
        file.getFirstReasonList().get(0).setChildSingleItemBeanList(Arrays.asList(
                new SingleItemBean(getString(R.string.all_file), "", true)));
        // Icon-only condition whose item values "0" and "1" become sortType.
        sort = new ConditionBean(ConditionBean.ONLY_ICON_TYPE, Arrays.asList(
                new SingleItemBean(getString(R.string.time_new_to_old), "0", true, R.mipmap.ic_time_asc),
                new SingleItemBean(getString(R.string.time_old_to_new), "1", false, R.mipmap.ic_time_desc)));
        sort.setIconSize(59);
        sort.setConditionContentType(ConditionBean.ONE_LIST_TYPE);
        //条件标题的right icon
        sort.setUnSelectedRes(R.mipmap.ic_time_asc);
        sort.setSelectedRes(R.mipmap.ic_time_desc);

        sort.setDisableSelectedIcon(true);

        smartDropMenu.setupWithConditionViews(Arrays.asList(course, file, time, sort), swipeLayout);
        smartDropMenu.setRequestUpdateListener(dropMenuListener);
        //初始化文件类型的二级列表
        dropMenuListener.updateSecondListData(file.getFirstReasonList().get(0), file);
    }

    /**
     * Created as a field initializer, so it exists before initView calls initDropMenu; it also
     * serves as the tag for second-level list requests.
     */
    RequestUpdateListener dropMenuListener = new RequestUpdateListener() {
        @Override
        public void updateContentData(SingleItemBean singleItemBean, ConditionBean conditionBean) {
            if (conditionBean == course && conditionBean.getSingleItemResult() != null) {
                // "-100" means all courses within the chosen group: "-1" gives "-1", "0" gives
                // "-2" and "1" gives "-3". Any other value is a course id and is used directly.
                // For example, choosing finished and then all classes yields "-3".
                if (conditionBean.getSingleItemResult().getValue().equals("-100")) {
                    if (singleItemBean.getValue().equals("-1"))
                        courseid = "-1";
                    else if (singleItemBean.getValue().equals("0"))
                        courseid = "-2";
                    else if (singleItemBean.getValue().equals("1"))
                        courseid = "-3";
                } else
                    courseid = conditionBean.getSingleItemResult().getValue();
            } else if (conditionBean == time && conditionBean.getSingleItemResult() != null) {
                // Only the four listed values change timeType; any other value leaves it
                // unchanged.
                if (conditionBean.getSingleItemResult().getValue().equals("-1"))
                    timeType = "-1";
                else if (conditionBean.getSingleItemResult().getValue().equals("1"))
                    timeType = "1";
                else if (conditionBean.getSingleItemResult().getValue().equals("2"))
                    timeType = "2";
                else if (conditionBean.getSingleItemResult().getValue().equals("3"))
                    timeType = "3";
            } else if (conditionBean == file && conditionBean.getSingleItemResult() != null) {
                LogUtils.e(singleItemBean);
                // The business type comes from the first-level item and the suffix from the
                // second-level result, where "-100" becomes "-1". For example, class file then pdf
                // gives fileType "0" and suffixType "pdf".
                if (singleItemBean.getValue().equals("-1"))
                    fileType = "-1";
                else if (singleItemBean.getValue().equals("0"))
                    fileType = "0";
                else if (singleItemBean.getValue().equals("1"))
                    fileType = "1";
                else if (singleItemBean.getValue().equals("2"))
                    fileType = "2";
                else if (singleItemBean.getValue().equals("3"))
                    fileType = "3";
                else if (singleItemBean.getValue().equals("4"))
                    fileType = "4";
                else if (singleItemBean.getValue().equals("5"))
                    fileType = "5";
                else
                    LogUtils.e();

                if (conditionBean.getSingleItemResult().getValue().equals("-100"))
                    suffixType = "-1";
                else
                    suffixType = conditionBean.getSingleItemResult().getValue();
            } else if (conditionBean == sort && conditionBean.getSingleItemResult() != null) {
                if (conditionBean.getSingleItemResult().getValue().equals("0"))
                    sortType = "0";
                else if (conditionBean.getSingleItemResult().getValue().equals("1"))
                    sortType = "1";
            }

            // Pending list requests are cancelled first so a response for the old filters cannot
            // arrive after the new refresh; second-level requests use another tag and are not
            // affected.
            swipeLayout.setRefreshing(true);
            OkGo.getInstance().cancelTag(FileFragment.this);
            onRefresh();
        }

        @Override
        public void updateSecondListData(SingleItemBean singleItemBean, ConditionBean conditionBean) {
            if (conditionBean == course) {
                // The default course group keeps the fixed child list built in initDropMenu, so no
                // request is made.
                if (singleItemBean.getValue().equals("-1"))
                    return;
                ((GetRequest) OkGo.get(HttpAPI.getInstance().buildAPI("/webservice/app/getAllCourseForStu")))
                        .tag(dropMenuListener)
                        .params("isEnd", singleItemBean.getValue())
                        .execute(new QLListCallBack<CoNewCourseBean>(CoNewCourseBean.class) {
                            @Override
                            public void onSuccess(Response<List<CoNewCourseBean>> response) {
                                List<CoNewCourseBean> dataList = response.body();
                                // Rebuilds the children with "-100" first, then one item per
                                // course whose value is its course id.
                                singleItemBean.setChildSingleItemBeanList(new ArrayList<>());
                                singleItemBean.getChildSingleItemBeanList().add(new SingleItemBean(getString(R.string.all_class), "-100", false));
                                for (CoNewCourseBean bean : dataList) {
                                    singleItemBean.getChildSingleItemBeanList().add(new SingleItemBean(bean.getCourseName(), bean.getCourseId(), false));
                                }

                                // Reselects the current result only when this group is the
                                // condition's chosen first-level item, so a course with the same
                                // id in another group is not marked.
                                for (SingleItemBean item : singleItemBean.getChildSingleItemBeanList()) {
                                    if (conditionBean.getSingleItemResult() != null && item.getValue().equals(conditionBean.getSingleItemResult().getValue())
                                            && conditionBean.getFirstResult() == singleItemBean)
                                        item.setSelected(true);
                                }
                                smartDropMenu.updateSecondAdapter(singleItemBean, conditionBean);
                            }
                        });
            } else if (conditionBean == file) {
                ((GetRequest) OkGo.get(HttpAPI.getInstance().buildAPI("/webservice/app/getCourseListFileType")))
                        .tag(dropMenuListener)
                        .params("fileBusinessType", singleItemBean.getValue())
                        .execute(new QLListCallBack<String>(String.class) {

                            @Override
                            public void onSuccess(Response<List<String>> response) {
                                String rightSingleItemValue = "";
                                if (singleItemBean.getChildSingleItemBeanList() != null) {
                                    for (SingleItemBean item : singleItemBean.getChildSingleItemBeanList()) {
                                        if (item.isSelected()) {
                                            rightSingleItemValue = item.getValue();
                                        }
                                    }
                                }
                                // The child list is rebuilt on every success: an all-files item
                                // with value "-100" first, marked as default only for the "-1"
                                // group, then one item per returned suffix with the string as both
                                // label and value.
                                singleItemBean.setChildSingleItemBeanList(new ArrayList<>());
                                SingleItemBean beanFist = new SingleItemBean(getString(R.string.all_file), "-100", false);
                                if (singleItemBean.getValue().equals("-1")) {
                                    beanFist.setDefault(true);
                                }
                                beanFist.setSelected(false);
                                singleItemBean.getChildSingleItemBeanList().add(beanFist);
                                LogUtils.e(beanFist);
                                LogUtils.e(rightSingleItemValue + ";" + singleItemBean.getValue());
                                for (String value : response.body()) {
                                    singleItemBean.getChildSingleItemBeanList().add(new SingleItemBean(value, value, false));
                                }
                                // On first load, with nothing chosen yet and the default group,
                                // all-files is selected. Otherwise only the item matching the
                                // current result in the chosen group is selected.
                                if (conditionBean.getSingleItemResult() == null && conditionBean.getFirstResult() == null &&
                                        singleItemBean.getValue().equals("-1")) {
                                    //初始化，全部文件默认选中
                                    beanFist.setSelected(true);
                                } else {
                                    for (SingleItemBean item : singleItemBean.getChildSingleItemBeanList()) {
                                        if (conditionBean.getSingleItemResult() != null && item.getValue().equals(conditionBean.getSingleItemResult().getValue())
                                                && conditionBean.getFirstResult() == singleItemBean) {
                                            item.setSelected(true);
                                        }
                                    }
                                }
                                // Pushes the rebuilt list to the menu's second-level view; the
                                // course branch does the same after its request.
                                smartDropMenu.updateSecondAdapter(singleItemBean, conditionBean);
                            }
                        });
            }
        }

    };
}
