/*
 * Shows a paged list of screen-answer questions for one lesson, filtered to group or personal
 * votes by the type extra, and opens the result screen for a tapped question. Pull-to-refresh
 * reloads page 1 and replaces the list; reaching the end fetches the next page and appends it, and
 * pageCount from the last non-empty response decides when no pages remain. Refresh turns load-more
 * off before reloading, and load-more disables pull-to-refresh until its request ends. Requests
 * are tagged with the activity and cancelled in onDestroy.
 */
package cn.com.melvonex.classrelate.classresource.vote;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classresource.vote.adapter.VoteListAdapter;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreView1;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.ClassQuestionListBean;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.NetUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

/**
 * 投票信息界面
 */
public class VoteDetailActivity extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipeLayout;
    private VoteListAdapter voteListAdapter;
    private RecyclerView recyclerView;
    private String courseListId;
    private int sign;
    private TextView tvNoContent;
    /**
     * 1-based; onRefresh resets it to 1, each load-more request raises it first, and a failed
     * load-more lowers it again.
     */
    private int PageIndex = 1;//分页请求的第几页
    private int PageSize = 10;//分页每页数据容量
    /**
     * Stays -1 until a non-empty page arrives, so any load-more before then is ended at once.
     */
    private long pageCount = -1;//信息总的页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so sign and courseListId are already set if the base
        // setup calls updateTitle or findViewById, which depend on them.
        courseListId = getIntent().getStringExtra("id");
        // Type 2 means group: it picks the group title and sends testType=1. Any other value,
        // including the default 1, means personal and sends testType=0.
        sign = getIntent().getIntExtra("type", 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {

    }

    @Override
    public void onRefresh() {
        if (NetUtils.isNetConnected(this)) {
            PageIndex = 1;
            // Load-more is switched off so that a page append can't run while page 1 is reloading.
            voteListAdapter.setEnableLoadMore(false);
            getScreenQuestionData(true);
        } else {
            // With no network no request is made, so no callback would stop the spinner; it is
            // stopped here.
            ToastUtils.showShort(getString(R.string.check_network));
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays disabled until a response or the end-of-list branch below turns it
        // back on.
        swipeLayout.setEnabled(false);
        // More pages remain only while the server's page count exceeds the current page: with
        // pageCount 3 and PageIndex 3 the list is ended.
        if (pageCount > PageIndex) {
            PageIndex += 1;
            getScreenQuestionData(false);
        } else {
            // Ending the list is posted to the current thread's looper, so it runs after this
            // listener call returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setEnabled(true);
                    voteListAdapter.loadMoreEnd();
                }
            });
        }
    }

    @Override
    public String updateTitle() {
        return getString(sign == 2 ? R.string.vote_group : R.string.vote_personal);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.moudle_class_vote_list_activity);
    }

    @Override
    protected void findViewById() {
        // The adapter is built before onRefresh below, which uses it.
        voteListAdapter = new VoteListAdapter(R.layout.module_class_vote_item);
        recyclerView = findViewById(R.id.recyclerView);
        swipeLayout = findViewById(R.id.swipeLayout);
        tvNoContent = findViewById(R.id.tv_no_content);

        //设置监听
        swipeLayout.setOnRefreshListener(this);
        //设置进度条颜色
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        voteListAdapter.setOnLoadMoreListener(this);
        voteListAdapter.openLoadAnimation(2);
        voteListAdapter.setLoadMoreView(new CustomLoadMoreView1());
        recyclerView.setAdapter(voteListAdapter);
        // setRefreshing(true) shows the spinner but does not call the listener, so the first page
        // is requested explicitly right after.
        swipeLayout.setRefreshing(true);
        onRefresh();
        voteListAdapter.setOnItemClickListener((adapter, view, position) -> {
            String path;
            ClassQuestionListBean item = (ClassQuestionListBean) adapter.getData().get(position);
            // Question type picks the result screen: 1 single choice, 2 multiple choice, 4
            // true/false. Other types have none.
            switch (item.getQuestionType()) {
                case 1:
                    path = "/class/vote/VoteSCResourceActivity";
                    break;
                case 2:
                    path = "/class/vote/VoteMCResourceActivity";
                    break;
                case 4:
                    path = "/class/vote/VoteJUDEGResourceActivity";
                    break;
                default:
                    return;
            }
            // These extra keys match the ones VoteJUDEGResourceActivity reads in init.
            ARouter.getInstance().build(path)
                    .withString("test_id", item.getCourseListTestId())
                    .withString("questionId", item.getQuestionId())
                    .withInt("state", item.getState())
                    .navigation();
        });
    }

    /**
     * 获取数据
     */
    private void getScreenQuestionData(boolean isRefreshData) {
        String testApi = HttpAPI.getInstance().buildAPI("/webservice/app/getScreenAnswerDetailForReport");
        // testType is written into the URL by hand, while the remaining values are added as
        // request parameters; sign 2 sends 1 and any other sign sends 0.
        String path = sign == 2 ? "?testType=1" : "?testType=0";
        ((GetRequest) OkGo.get(testApi + path))
                .tag(this)
                .params("pageIndex", PageIndex)//分页请求的第几页
                .params("pageSize", PageSize)//分页每页数据容量
                .params("courseListId", courseListId)//当前课时id
                .params("resultType", 0)//结果类型
                .params("courseTestType", "2")//测试类型
                .execute(new QLPageListCallBack<ClassQuestionListBean>(ClassQuestionListBean.class) {
                    @Override
                    protected void onSuccessResponse(List<ClassQuestionListBean> dataList, long pageindex, long pageCount1, long totalNum) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // An empty page shows the no-content text and leaves pageCount and the
                        // list as they were.
                        if (dataList.size() > 0) {
                            pageCount = pageCount1;
                            tvNoContent.setVisibility(View.GONE);
                            if (isRefreshData) {
                                voteListAdapter.setNewData(dataList);
                            } else {
                                voteListAdapter.addData(dataList);
                            }
                            // A short page ends paging even if pageCount says more remain: 7 items
                            // with PageSize 10 stops load-more.
                            if (dataList.size() < PageSize) {
                                voteListAdapter.loadMoreEnd();
                            } else {
                                voteListAdapter.loadMoreComplete();
                            }
                        } else {
                            tvNoContent.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // Only a failed load-more is undone, so the next attempt asks for the same
                        // page again; a failed refresh keeps the current list.
                        if (PageIndex > 1) {
                            PageIndex--;
                            voteListAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity so its callbacks don't touch the views
        // of a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void setListener() {

    }
}
