/*
 * Shows a paged, pull-to-refresh list of course report entries grouped by date, filtered by three
 * drop-down menus for course, time range and sort order. onRefresh goes back to page 1 and calls
 * getData, which requests one page with the current filter fields. On success it flattens each
 * date group into fileListData, the list the adapter shows, as one marker row followed by that
 * group's entries. Load-more moves PageIndex forward while it is below pageCount, and an error on
 * a later page moves it back. The drop-menu listener writes courseid, timeType and sortType,
 * cancels requests tagged with this fragment and refreshes; EventBus messages can reset the
 * filters or enable, disable or close the menu.
 */
package cn.com.melvonex.classrelate.classreport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.adapter.ClassReportAdapter;
import cn.com.melvonex.classrelate.classreport.adapter.ClassReportLister;
import cn.com.melvonex.classrelate.classresource.adapter.WarpGridLayoutManager;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreView1;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.bean.ClassCourceLListBean;
import cn.com.melvonex.common.bean.ClassCourseListBean;
import cn.com.melvonex.common.bean.co.CoNewCourseBean;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonEvent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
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

public class ReportFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private View mRootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    /**
     * The adapter receives this same list instance, so rows are added or cleared in place and then
     * followed by notifyDataSetChanged; the field is never reassigned.
     */
    private List<ClassCourceLListBean> fileListData = new ArrayList<>();
    /**
     * Set in onAttach and used for the layout manager, the report intent and the no-network toast.
     */
    private Context mContext;
    private TextView tvNoContent;

    private ClassReportAdapter adapter;
    /**
     * PageIndex starts at 1 and goes back to 1 on every refresh. pageCount stays -1 until a
     * non-empty page sets it to the page total the server reports.
     */
    private int PageIndex = 1;
    /**
     * Sent with every page request; it is never changed.
     */
    private int PageSize = 10;
    private long pageCount = -1;

    /**
     * Sent as courseId, timeLimit and timeSort. The empty strings are what the "all" choices map
     * to, and resetSelectValue puts back these same start values.
     */
    private String courseid = "";
    private String timeType = "";
    private String sortType = "0";

    /**
     * Given to the adapter; a tap opens the report screen with the entry's course list id, teacher
     * name and course name as extras. The getActivity check skips the launch when the fragment has
     * no activity.
     */
    ClassReportLister lister = new ClassReportLister() {
        @Override
        public void onclick(BaseViewHolder helper, ClassCourceLListBean item) {
            Intent it = new Intent(new Intent(mContext, ClassReportActivity.class));
            it.putExtra("id", item.getCourseListId());
            it.putExtra("teacherName", item.getTeacherName());
            it.putExtra("courseName", item.getCourseName());
            if (getActivity() != null) {
                getActivity().startActivity(it);
            }
        }
    };
    /**
     * True from onRefresh until the next successful response, which uses it to clear the old rows
     * before appending the new page.
     */
    private boolean isRefresh = false;//是否刷新数据表示
    private SmartDropMenu smartDropMenu;

    /**
     * Kept as fields so dropMenuListener can tell by reference (==) which of the three menus
     * changed.
     */
    ConditionBean course;
    ConditionBean time;
    ConditionBean sort;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and reused, but initView and the EventBus
        // registration still run on every call, which rebuilds the adapter and starts a new
        // refresh.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_class_report_fragment, container, false);
        }
        initView(mRootView);
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new WarpGridLayoutManager(mContext, 1));
        return mRootView;
    }

    private void initView(View mRootView) {
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        swipeLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipeLayout);
        tvNoContent = (TextView) mRootView.findViewById(R.id.tv_no_content);
        smartDropMenu = mRootView.findViewById(R.id.report_smart_drop_menu);
        initDropMenu();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        recyclerView.setLayoutManager(new WarpGridLayoutManager(mContext, 1));

        // Two item layouts are passed along with the shared list; the adapter picks between them
        // per row.
        adapter = new ClassReportAdapter(R.layout.module_class_report_item, R.layout.module_class_classresource_list_item, fileListData);
        // When the list is scrolled to its end the adapter calls onLoadMoreRequested, which
        // fetches the next page.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView1());
        adapter.openLoadAnimation(2);

        adapter.setLister(lister);

        recyclerView.setAdapter(adapter);
        // The first page is loaded as soon as the views are ready. With no network, onRefresh
        // stops the spinner and shows a toast instead.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Sends one GET with the current page and filter fields. It is tagged with this fragment so
     * that onDestroy and filter changes can cancel it.
     */
    private void getData() {
        ((GetRequest) OkGo.get(HttpAPI.getInstance().buildAPI("/webservice/app/getCourseListGroupByDate"))
                .tag(this)
                .params("pageIndex", PageIndex)
                .params("pageSize", PageSize)
                .params("courseId", courseid)
                .params("timeLimit", timeType)
                .params("timeSort", sortType))
                .execute(new QLPageListCallBack<ClassCourseListBean>(ClassCourseListBean.class) {
                    @Override
                    protected void onSuccessResponse(List<ClassCourseListBean> dataList, long pageIndex, long pageTotal, long totalNumber) {
                        // Old rows are cleared only when a refresh is pending, so a refresh
                        // replaces the list while load-more pages append to it.
                        if (isRefresh) {
                            isRefresh = false;
                            if (fileListData.size() > 0) {
                                fileListData.clear();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Re-enables pull-to-refresh, which onLoadMoreRequested turns off while a
                        // page loads.
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        if (dataList.size() > 0) {
                            tvNoContent.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            swipeLayout.setVisibility(View.VISIBLE);
                            // pageCount changes only on a non-empty page; an empty response keeps
                            // the previous total.
                            pageCount = pageTotal;
                            addData(dataList);
                            adapter.notifyDataSetChanged();
                            // Page 1 leaves the load-more footer alone. Example with pageTotal 3:
                            // page 2 calls loadMoreComplete, so more can be requested, and page 3
                            // calls loadMoreEnd.
                            if (pageIndex != 1) {
                                if (pageIndex < pageTotal) {
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // On a refresh the old rows were already cleared above, so only this
                            // message remains.
                            tvNoContent.setVisibility(View.VISIBLE);
                            tvNoContent.setText(getResources().getString(R.string.class_no_content));
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // The PageIndex field is rolled back so the next load-more asks for the
                        // same page again. Example: a failure on page 3 resets it to 2, and the
                        // retry increments it to 3. A first-page failure instead hides the list
                        // and shows the error text.
                        if (PageIndex > 1) {
                            PageIndex -= 1;
                            adapter.loadMoreFail();
                            super.onError(response);
                            return;
                        }
                        tvNoContent.setVisibility(View.VISIBLE);
                        tvNoContent.setText(getString(R.string.network_request_error));
                        super.onError(response);
                        recyclerView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Each date group adds one row, built with true and an empty string and carrying the week and
     * date tip, followed by all of that group's entries. Example: two groups of 3 and 2 entries
     * add 7 rows.
     */
    private void addData(List<ClassCourseListBean> dataList) {
        for (ClassCourseListBean bean : dataList) {
            ClassCourceLListBean headerBean = new ClassCourceLListBean(true, "");
            headerBean.setWeek(bean.getWeek());
            headerBean.setDate(bean.getDateTip());
            fileListData.add(headerBean);
            fileListData.addAll(bean.getList());
        }
    }


    @Override
    public void onRefresh() {
        // isRefresh and PageIndex are reset only when a request will actually be sent.
        if (NetworkUtils.isConnected()) {
            isRefresh = true;
            PageIndex = 1;
            swipeLayout.setRefreshing(true);
            getData();
        } else {
            swipeLayout.setRefreshing(false);
            Toast.makeText(mContext, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off while a page loads. It is turned back on in the response
        // callbacks or in the posted runnable below.
        swipeLayout.setEnabled(false);
        // Example: with pageCount 3 and PageIndex 3, no request is sent and the list ends. While
        // pageCount is still -1 this branch always ends the list.
        if (pageCount > PageIndex) {
            PageIndex += 1;
            getData();
        } else {
            // The re-enable and loadMoreEnd run in a later main-thread message, after this
            // callback has returned.
            new Handler().post(() -> {
                swipeLayout.setEnabled(true);
                adapter.loadMoreEnd();
            });
        }
    }

    /**
     * Runs on the main thread and dispatches on the event's message text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        // The menu display and the filter values are both reset before the refresh, so the request
        // uses the default filters.
        if (event.getMessage().equals(EventRules.refreshReportFinish)) {
            smartDropMenu.resetMenuStatus();
            resetSelectValue();
            //重新刷新数据
            onRefresh();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.closeReportMenu")){
            smartDropMenu.closeMenuWithDelay();
        }else if (event.getMessage().equals("cn.com.melvonex.ebook.enableReportMenuClick")){
            smartDropMenu.setEnableClick(true);
        }else if (event.getMessage().equals("cn.com.melvonex.ebook.disableReportMenuClick")){
            smartDropMenu.setEnableClick(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels both request tags: list pages tagged with this fragment and course-list loads
        // tagged with dropMenuListener.
        OkGo.getInstance().cancelTag(this);
        OkGo.getInstance().cancelTag(dropMenuListener);
    }

    private void resetSelectValue() {
        courseid = "";
        timeType = "";
        sortType = "0";
    }

    private void initDropMenu() {
        // First-level course values are "-1", "0" and "1". A child value of "-100" stands for "all
        // courses" under its parent.
        ConditionBean firstConditionBean = new ConditionBean(getString(R.string.all_class), Arrays.asList(
                new SingleItemBean(getString(R.string.default_str), "-1", true),
                new SingleItemBean(getString(R.string.doing), "0", false),
                new SingleItemBean(getString(R.string.finished), "1",false)));
        course = firstConditionBean;
        // Only the first parent gets a fixed child list here. The children of parents "0" and
        // "1" are loaded on demand in updateSecondListData.
        course.getFirstReasonList().get(0).setChildSingleItemBeanList(Arrays.asList(new SingleItemBean(getString(R.string.all_class), "-100",true)));


        // Time-range values "1" to "3" pass through to timeLimit, and "-1" becomes an empty string
        // in dropMenuListener.
        ConditionBean firstConditionBean2 = new ConditionBean(getString(R.string.all_time), Arrays.asList(
                new SingleItemBean(getString(R.string.all_time), "-1", true),
                new SingleItemBean(getString(R.string.recent_one_week), "1",false),
                new SingleItemBean(getString(R.string.recent_one_month), "2",false),
                new SingleItemBean(getString(R.string.recent_three_month), "3",false)));
        time = firstConditionBean2;
        firstConditionBean2.setConditionContentType(ConditionBean.ONE_LIST_TYPE);

        // The sort menu shows icons only and has two items, "0" selected by default and "1", which
        // become timeSort.
        ConditionBean firstConditionBean3 = new ConditionBean(ConditionBean.ONLY_ICON_TYPE, Arrays.asList(
                new SingleItemBean(getString(R.string.time_new_to_old), "0", true, R.mipmap.ic_time_asc),
                new SingleItemBean(getString(R.string.time_old_to_new), "1", false, R.mipmap.ic_time_desc)));
        sort = firstConditionBean3;
        firstConditionBean3.setIconSize(59);
        firstConditionBean3.setConditionContentType(ConditionBean.ONE_LIST_TYPE);
        firstConditionBean3.setUnSelectedRes(R.mipmap.ic_time_asc);
        firstConditionBean3.setSelectedRes(R.mipmap.ic_time_desc);
        firstConditionBean3.setDisableSelectedIcon(true);

        // The menus are set up in the order course, time, sort, and all three report changes to
        // dropMenuListener.
        smartDropMenu.setupWithConditionViews(Arrays.asList(course, time, sort),swipeLayout);
        smartDropMenu.setRequestUpdateListener(dropMenuListener);
    }


    /**
     * Also serves as the tag for the course-list requests. Because that tag differs from the
     * fragment's own, cancelling the fragment's requests on a filter change does not cancel a
     * course-list load.
     */
    RequestUpdateListener dropMenuListener=new RequestUpdateListener() {
        @Override
        public void updateContentData(SingleItemBean parentItem, ConditionBean conditionBean) {
            // The "-100" child under parent "-1", "0" or "1" maps to courseid "", "-2" or "-3".
            // Any other child value is used as the course id as it is. A null result leaves
            // courseid unchanged.
            if (conditionBean == course) {
                if (conditionBean.getSingleItemResult() != null) {
                    if (conditionBean.getSingleItemResult().getValue().equals("-100")) {
                        if (parentItem.getValue().equals("-1")) {
                            courseid = "";
                        } else if (parentItem.getValue().equals("0")) {
                            courseid = "-2";
                        } else if (parentItem.getValue().equals("1")) {
                            courseid = "-3";
                        }
                    } else {
                        courseid = conditionBean.getSingleItemResult().getValue();
                    }
                }
            } else if (conditionBean == time) {
                if (conditionBean.getSingleItemResult() != null) {
                    if (conditionBean.getSingleItemResult().getValue().equals("-1")) {
                        timeType = "";
                    } else if (conditionBean.getSingleItemResult().getValue().equals("1")) {
                        timeType = "1";
                    } else if (conditionBean.getSingleItemResult().getValue().equals("2")) {
                        timeType = "2";
                    } else if (conditionBean.getSingleItemResult().getValue().equals("3")) {
                        timeType = "3";
                    }
                }
            } else if (conditionBean == sort) {
                if (conditionBean.getSingleItemResult() != null) {
                    if (conditionBean.getSingleItemResult().getValue().equals("0")) {
                        sortType = "0";
                    } else if (conditionBean.getSingleItemResult().getValue().equals("1")) {
                        sortType = "1";
                    }
                }
            }
            LogUtils.e("courseid"+courseid+";timeType"+timeType+";sortType"+sortType);
            swipeLayout.setRefreshing(true);
            // Any list request still running is cancelled before the refresh starts, so a response
            // for the old filters is dropped.
            OkGo.getInstance().cancelTag(ReportFragment.this);
            onRefresh();
        }

        @Override
        public void updateSecondListData(SingleItemBean parentItem, ConditionBean conditionBean) {
            // Parents "0" and "1" load their children from the server. Parent "-1" returns early
            // and keeps its fixed child list.
            if (conditionBean == course) {
                if (parentItem.getValue().equals("-1")) {
                    return;
                }
                ((GetRequest) OkGo.get(HttpAPI.getInstance().buildAPI("/webservice/app/getAllCourseForStu"))
                        .tag(dropMenuListener)
                        .params("isEnd",parentItem.getValue()))
                        .execute(new QLListCallBack<CoNewCourseBean>(CoNewCourseBean.class) {
                            @Override
                            public void onSuccess(Response<List<CoNewCourseBean>> response) {
                                List<CoNewCourseBean> dataList = response.body();
                                // The child list is rebuilt from scratch on each call: the "-100"
                                // all entry, then one unselected entry per course. Example: two
                                // courses give three children.
                                parentItem.setChildSingleItemBeanList(new ArrayList<>());
                                parentItem.getChildSingleItemBeanList().add(new SingleItemBean(getString(R.string.all_class), "-100", false));
                                for (CoNewCourseBean bean : dataList) {
                                    parentItem.getChildSingleItemBeanList().add(new SingleItemBean(bean.getCourseName(), bean.getCourseId(), false));
                                }
                                //设置选中状态
                                for (SingleItemBean itemBean : parentItem.getChildSingleItemBeanList()) {
                                    // A child is marked selected only when its value equals the
                                    // current result and the current first-level choice is this
                                    // same parent. This stops a course id picked under "0" from
                                    // showing as selected under "1".
                                    if (conditionBean.getSingleItemResult() != null) {
                                        //恢复上一次的选择
                                        if (itemBean.getValue().equals(conditionBean.getSingleItemResult().getValue())&&conditionBean.getFirstResult()==parentItem) {
                                            itemBean.setSelected(true);
                                        }
                                    }
                                }
                                // Hands the rebuilt child list to the menu to display.
                                smartDropMenu.updateSecondAdapter(parentItem,conditionBean);
                            }
                        });
            }
        }
    };

}
