/*
 * Shows the current user's class questions, with pull-to-refresh and load-more paging of 20
 * questions per request. Each question from the server becomes two list rows, a time row followed
 * by a content row, in one flat list that the multi-type adapter shows. A course id from the
 * "COURSEID" extra filters the request when it is present, and refresh and load-more both go
 * through getMyAskListRequest.
 */
package cn.com.melvonex.classrelate.classreport;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.adapter.MyAskAdapter;
import cn.com.melvonex.classrelate.classreport.item.AskContentItem;
import cn.com.melvonex.classrelate.classreport.item.AskTimeItem;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreViewSmall;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.co.CoAskBean;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.HttpAPI;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/classreport/MyAskActivity")
public class MyAskActivity extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView askRecyclerView;
    private List<MultiItemEntity> voList = new ArrayList<>();
    private SwipeRefreshLayout swipeLayout;
    private MyAskAdapter adapter;
    /**
     * Page count from the last successful response; it is 0 before the first one, so load-more
     * reports the end until then.
     */
    private long pageTotal;
    private int PageIndex = 1;
    private int PageSize = 20;

    @Override
    public String updateTitle() {
        return getString(R.string.class_my_question);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_my_ask_activity);
    }

    @Override
    protected void findViewById() {
        askRecyclerView = (RecyclerView) findViewById(R.id.ask_recycler_view);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

        // The list stays invisible until the first response, success or error, makes it visible.
        askRecyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    protected void init() {
        // A fresh list replaces the one from the field initializer, and the adapter is bound to
        // it. All later changes go to this list object.
        voList = new ArrayList<>();
        adapter = new MyAskAdapter(voList);

        askRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(askRecyclerView);
        adapter.setEmptyView(R.layout.module_class_ask_empty);
        adapter.setOnLoadMoreListener(this, askRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreViewSmall());
        askRecyclerView.setAdapter(adapter);

        onRefresh();
    }

    private void getMyAskListRequest(String id, final boolean isRefresh) {
        GetRequest request = (GetRequest) OkGo.get(HttpAPI.getInstance().buildAPI("/webservice/app/getClassQuestionDetailPage")).tag(this);
        // An empty or missing course id leaves out courseListId instead of sending it empty.
        if (!TextUtils.isEmpty(id)) {
            request.params("courseListId", id, new boolean[0]);
        }
        request.params("pageIndex", PageIndex, new boolean[0]);
        request.params("pageSize", PageSize, new boolean[0]);
        request.execute(new QLPageListCallBack<CoAskBean>(CoAskBean.class) {
            @Override
            protected void onSuccessResponse(List<CoAskBean> voList, long pageIndex, long pageCount, long totalNum) {
                // A refresh clears the old rows only once its response arrives, so they stay shown
                // until then.
                if (isRefresh) {
                    cleanDataSource();
                }

                for (CoAskBean vo : voList) {
                    MyAskActivity.this.voList.add(new AskTimeItem(vo.getCreateTimeStr()));
                    MyAskActivity.this.voList.add(new AskContentItem(vo.getContent(), vo.getFileUrls()));
                }

                pageTotal = pageCount;
                askRecyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                swipeLayout.setEnabled(true);
                swipeLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);

                // The server's page index decides the load-more state, and the first page leaves
                // it unchanged. With pageCount 3, page 2 calls loadMoreComplete and page 3 calls
                // loadMoreEnd.
                if (pageIndex != 1) {
                    if (pageIndex < pageCount) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                swipeLayout.setEnabled(true);
                swipeLayout.setRefreshing(false);
                askRecyclerView.setVisibility(View.VISIBLE);
                adapter.setEnableLoadMore(true);
                // A failed load-more rolls PageIndex back so the next attempt asks for the same
                // page. A refresh keeps PageIndex at 1.
                if (!isRefresh) {
                    PageIndex--;
                }
                adapter.loadMoreFail();
            }
        });
    }

    private void cleanDataSource() {
        voList.clear();
    }

    @Override
    public void onRefresh() {
        PageIndex = 1;
        // Load-more is turned off during a refresh and turned back on by either callback, so the
        // two requests do not overlap.
        adapter.setEnableLoadMore(false);
        getMyAskListRequest(getIntent().getStringExtra("COURSEID"), true);
    }

    @Override
    public void onLoadMoreRequested() {
        // A load-more request that arrives during a refresh is ignored, and PageIndex stays the
        // same.
        if (swipeLayout.isRefreshing()) {
            return;
        }
        swipeLayout.setEnabled(false);
        if (pageTotal > PageIndex) {
            PageIndex++;
            getMyAskListRequest(getIntent().getStringExtra("COURSEID"), false);
        } else {
            // The end state is posted, so it runs after this load-more callback returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setEnabled(true);
                    adapter.loadMoreEnd();
                }
            });
        }
    }
}
