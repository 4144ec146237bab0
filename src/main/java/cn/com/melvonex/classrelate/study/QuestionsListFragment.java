/*
 * Paged list of one course's questions, either all of them or the user's own, that reloads page
 * one each time the fragment starts. A swipe refresh or onStart clears the list and asks for page
 * 1. The adapter's load-more hook asks for the next page until pageTotal is reached. Every request
 * carries this fragment as its OkGo tag, so refresh and onDestroyView can cancel requests still in
 * flight. questionBeans is the same list the adapter shows, so changes to it become visible
 * through notifyDataSetChanged.
 */
package cn.com.melvonex.classrelate.study;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.adapter.DiscussListAdapter;
import cn.com.melvonex.classrelate.study.decoration.DividerItemDecoration;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreView1;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.bean.StudyDiscussListBean;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.HttpAPI;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程提问列表（全部提问 / 我的提问），点击打开提问详情。
 * 与讨论列表同一个接口，type 为 3（提问）。
 */
public class QuestionsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    public static final String COURSE_ID = "courseId";
    public static final String LIST_TYPE = "listType";
    private View mRootView;
    private SwipeRefreshLayout swipeLayout;
    /**
     * The page index is 1-based. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int PageIndex = 1;
    private final int PageSize = 10;
    private DiscussListAdapter questionListAdapter;
    private ArrayList<StudyDiscussListBean> questionBeans;
    /**
     * The page count from the last non-empty response. It is 0 until then, so a load-more before
     * any data ends at once.
     */
    private int pageTotal;
    private String courseId;
    private int listType;//操作类型 0全部提问，1我的提问
    private LinearLayout discuss_empty_layout;

    public static Fragment newInstance(String courseId, int listType) {
        Fragment fragment = new QuestionsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, courseId);
        bundle.putInt(LIST_TYPE, listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made with newInstance; without arguments this fails.
        courseId = getArguments().getString(COURSE_ID, "");
        listType = getArguments().getInt(LIST_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so the views and adapter are built once
        // and the loaded rows survive.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_class_discusslist_fragment, container, false);
            initView(mRootView);
        }
        return mRootView;
    }

    private void initView(View mRootView) {
        swipeLayout = mRootView.findViewById(R.id.swipeLayout);
        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclerView);
        discuss_empty_layout = mRootView.findViewById(R.id.discuss_empty_layout);
        TextView empty_textview = mRootView.findViewById(R.id.empty_textview);

        // Shows the spinner before the first load, which onStart starts.
        swipeLayout.setRefreshing(true);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider scales 21 px from a 720-px-wide design. For example, a 1080-px-wide screen
        // gives 1080 / 720 * 21 = 31.5, stored as 31 px.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0, (int) (ScreenUtils.getScreenWidth() / 720f * 21), Color.parseColor("#F8F8F8")));

        questionBeans = new ArrayList<>();
        questionListAdapter = new DiscussListAdapter(R.layout.module_class_discusslist_item, questionBeans);
        questionListAdapter.setOnLoadMoreListener(this, recyclerView);
        questionListAdapter.setLoadMoreView(new CustomLoadMoreView1());
        recyclerView.setAdapter(questionListAdapter);

        questionListAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            Intent intent = new Intent(getActivity(), QuestionsDetailActivity.class);
            // The adapter shows questionBeans itself, so the click position indexes it directly.
            intent.putExtra("commentId", questionBeans.get(position).getId());
            startActivity(intent);
        });

        if (listType == 1) {
            empty_textview.setText(getString(R.string.study_no_my_question));
        } else {
            empty_textview.setText(getString(R.string.study_no_question));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 每次回到页面（如从详情返回）都重新加载第一页
        new Handler().postDelayed(this::onRefresh, 200);
    }

    //请求提问列表
    private void getQuestionList() {
        // The same endpoint serves discussions. type 3 selects questions, and operationtype passes
        // listType (0 all, 1 mine).
        OkGo.<List<StudyDiscussListBean>>post(HttpAPI.getInstance().buildAPI("/webservice/comment/list"))
                .params("pageIndex", PageIndex).params("pageSize", PageSize).params("type", 3).params("courseId", courseId)
                .params("operationtype", listType)
                .tag(this).execute(new QLPageListCallBack<StudyDiscussListBean>(StudyDiscussListBean.class) {
            @Override
            protected void onSuccessResponse(List<StudyDiscussListBean> dataList, long pageIndex, long pageTotal, long totalNumber) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
                if (dataList == null || dataList.size() == 0) {
                    // The empty view is shown only when nothing is loaded, so an empty later page
                    // keeps the earlier rows visible.
                    if (questionBeans.isEmpty()) {
                        discuss_empty_layout.setVisibility(View.VISIBLE);
                    }
                    questionListAdapter.notifyDataSetChanged();
                    questionListAdapter.loadMoreEnd();
                    return;
                }
                // Stored only from non-empty pages. onLoadMoreRequested compares it with
                // PageIndex.
                QuestionsListFragment.this.pageTotal = (int) pageTotal;
                discuss_empty_layout.setVisibility(View.GONE);
                questionBeans.addAll(dataList);
                questionListAdapter.notifyDataSetChanged();
                // A short page means it was the last page. For example, 7 rows with a page size of
                // 10 ends loading.
                if (dataList.size() < PageSize) {
                    questionListAdapter.loadMoreEnd();
                } else {
                    questionListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Response<List<StudyDiscussListBean>> response) {
                super.onError(response);
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
                if (questionBeans.isEmpty()) {
                    discuss_empty_layout.setVisibility(View.VISIBLE);
                }
                // The failed page number is rolled back so the next load-more asks for it again.
                // Page 1 is never lowered.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                questionListAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isConnected()) {
            // Cancelling first stops an older response from appending rows to the list about to be
            // cleared.
            OkGo.getInstance().cancelTag(this);
            questionBeans.clear();
            questionListAdapter.notifyDataSetChanged();
            PageIndex = 1;
            getQuestionList();
        } else {
            // Offline, the current rows stay and only the spinner stops.
            ToastUtils.showShort(getString(R.string.check_network));
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is disabled while a page loads. The response, failure or end branch
        // re-enables it.
        swipeLayout.setEnabled(false);
        // For example, with pageTotal 3: PageIndex 2 loads page 3, and PageIndex 3 ends.
        if (pageTotal > PageIndex) {
            PageIndex++;
            getQuestionList();
        } else {
            // Posted so it runs after the adapter's load-more callback has returned.
            new Handler().post(() -> {
                swipeLayout.setEnabled(true);
                questionListAdapter.loadMoreEnd();
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消没有完成的网络请求
        OkGo.getInstance().cancelTag(this);
    }
}
