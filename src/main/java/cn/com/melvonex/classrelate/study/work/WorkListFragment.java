/*
 * One page of the homework list, filtered by list type, class id and an optional name. The
 * activity sets the class through setTeachClassId or updateList. onRefresh resets to page 1 and
 * posts the request, and onLoadMoreRequested asks for the next page while pageTotal is above
 * PageIndex. Each response is appended to workBeans, which the adapter shows, and the empty layout
 * appears when nothing has loaded. A matching CommonEvent also triggers a refresh. Requests carry
 * the fragment as their tag so they can be cancelled.
 */
package cn.com.melvonex.classrelate.study.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.work.adapter.WorkListAdapter;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreView1;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.bean.WorkBean;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonEvent;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String COURSE_ID = "courseId";
    public static final String LIST_TYPE = "listType";

    private View mRootView;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    /**
     * One-based. It is raised before a load-more request and lowered again if that request fails.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    private WorkListAdapter workListAdapter;
    private String courseId;
    private boolean isRefresh = false;
    private ArrayList<WorkBean> workBeans;
    /**
     * Taken from the last non-empty response. It stays 0 before then, so load-more ends at once.
     */
    private int pageTotal;
    private LinearLayout discuss_empty_layout;
    private TextView empty_textview;
    private String name;
    /**
     * Null means the activity has not given a class yet, so initView does not load.
     */
    private String teachClassId;
    private int listType;//1进行中，2已结束

    public static final String SHARE_DATA_KEY = "SHARE_DATA_KEY";

    /**
     * Puts the arguments in a Bundle, which onCreate reads back, so they survive the fragment
     * being re-created.
     */
    public static Fragment newInstance(String courseId, int listType) {
        Fragment fragment = new WorkListFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_ID, courseId);
        args.putInt(LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getArguments().getString(COURSE_ID, "");
        listType = getArguments().getInt(LIST_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is reused across view re-creation, but initView still runs every time,
        // building a fresh list and adapter.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_class_worklist_fragment,
                    container, false);
        }
        initView(mRootView);
        return mRootView;
    }

    private void initView(View mRootView) {
        EventBus.getDefault().register(this);
        swipeLayout = mRootView.findViewById(R.id.swipeLayout);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        discuss_empty_layout = mRootView.findViewById(R.id.discuss_empty_layout);
        empty_textview = mRootView.findViewById(R.id.empty_textview);

        // The spinner stays on until the first load finishes; that load is started through onRefresh
        // by the activity once the class is known, or at the end of this method if it was known first.
        swipeLayout.setRefreshing(true);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        workBeans = new ArrayList<>();
        workListAdapter = new WorkListAdapter(R.layout.module_class_worklist_item, workBeans);
        workListAdapter.setOnLoadMoreListener(this, recyclerView);
        workListAdapter.setLoadMoreView(new CustomLoadMoreView1());
        recyclerView.setAdapter(workListAdapter);
        workListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
            // The WorkBean is passed as an intent extra, so it has to be Serializable or
            // Parcelable for this call to compile.
            intent.putExtra(SHARE_DATA_KEY, workBeans.get(position));
            startActivity(intent);
        });

        if (listType == 1) {
            empty_textview.setText(getString(R.string.class_work_nodoing_work));
        } else {
            empty_textview.setText(getString(R.string.class_work_noending_work));
        }
        // Covers the case where the activity sent the class before the view existed, so the first
        // load starts here.
        if (teachClassId != null) {
            onRefresh();
        }
    }

    private void getWorkList() {
        // Every request sends the current page, size, name filter, list type and class; a null
        // name or class is passed to OkGo as is.
        OkGo.<List<WorkBean>>post(HttpAPI.getInstance().buildAPI("/webservice/homeworkTasks/listStudentTask"))
                .params("pageIndex", PageIndex)
                .params("pageSize", PageSize)
                .params("name", name)
                .params("type", listType)
                .params("teachClassId", teachClassId)
                .tag(this).execute(new QLPageListCallBack<WorkBean>(WorkBean.class) {
            @Override
            protected void onSuccessResponse(List<WorkBean> dataList, long pageIndex, long pageTotal, long totalNumber) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
                // onRefresh already emptied the list and notified the adapter. The list is cleared
                // again here before the first page is added.
                if (isRefresh) {
                    isRefresh = false;
                    workBeans.clear();
                    workListAdapter.notifyDataSetChanged();
                }

                // A full page means more may follow. Example: with PageSize 10, 10 items call
                // loadMoreComplete, while 7 items call loadMoreEnd.
                if (dataList != null && dataList.size() != 0) {
                    WorkListFragment.this.pageTotal = (int) pageTotal;
                    discuss_empty_layout.setVisibility(View.GONE);
                    workBeans.addAll(dataList);
                    workListAdapter.notifyDataSetChanged();
                    if (dataList.size() < PageSize) {
                        workListAdapter.loadMoreEnd();
                    } else {
                        workListAdapter.loadMoreComplete();
                    }
                } else {
                    if (workBeans.isEmpty()) {
                        discuss_empty_layout.setVisibility(View.VISIBLE);
                    }
                    workListAdapter.loadMoreEnd();
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Response<List<WorkBean>> response) {
                super.onError(response);
                swipeLayout.setEnabled(true);
                // On a load-more failure the page index is rolled back, so a retry asks for the
                // same page. Example: page 3 fails, PageIndex returns to 2, and the next load-more
                // asks for 3 again.
                if (PageIndex > 1) {
                    PageIndex--;
                    workListAdapter.loadMoreFail();
                }
                if (workBeans.isEmpty()) {
                    discuss_empty_layout.setVisibility(View.VISIBLE);
                }
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        if (workBeans == null) {// the list is not made yet: initView loads it
            return;
        }
        // Offline, no request is sent and the shown list is left as it is.
        if (NetworkUtils.isConnected()) {
            // A page asked before is dropped, and no next page is asked until the first one arrives.
            OkGo.getInstance().cancelTag(this);
            swipeLayout.setRefreshing(true);
            isRefresh = true;
            PageIndex = 1;
            workBeans.clear();
            workListAdapter.notifyDataSetChanged();
            getWorkList();
        } else {
            ToastUtils.showShort(getString(R.string.check_network));
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // Load-more is skipped during a refresh. Swipe is then disabled until a response
        // turns it back on.
        if (swipeLayout.isRefreshing()) {
            return;
        }
        swipeLayout.setEnabled(false);
        // Example: with pageTotal 3 and PageIndex 3 no request is made and the list is marked
        // ended.
        if (pageTotal > PageIndex) {
            PageIndex++;
            getWorkList();
        } else {
            // Posted to the main loop instead of run inside the adapter's load-more callback. It
            // re-enables swipe and ends the list.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setEnabled(true);
                    workListAdapter.loadMoreEnd();
                }
            });
        }
    }

    /**
     * Replaces both filters and reloads from page 1.
     */
    public void updateList(String name, String teachClassId) {
        this.name = name;
        this.teachClassId = teachClassId;
        onRefresh();
    }

    /**
     * Only stores the id; the caller must follow with onRefresh or updateList to load.
     */
    public void setTeachClassId(String teachClassId) {
        this.teachClassId = teachClassId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent message) {
        // Only this exact message refreshes the list; other CommonEvents are ignored.
        if ((message.getMessage()).equals("cn.com.melvonex.ebook.refreshWorkList")) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus here, while registration happens in initView each time the view is
        // built.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any request still running so its callback does not update views of a destroyed
        // layout.
        OkGo.getInstance().cancelTag(this);
    }
}
