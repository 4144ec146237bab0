/*
 * Paged list of barrage messages, fetched 20 at a time from the getDanMuList endpoint and filtered
 * by the COURSEID intent extra when that extra is non-empty. Pull-to-refresh resets to page 1 and
 * replaces the list, while scrolling to the end asks for the next page as long as the server's
 * page count allows and then appends. Each entry returned becomes two rows, a time row followed by
 * a content row, in the list the adapter shares. Swipe refresh is switched off during a load-more,
 * and a load-more is ignored while a refresh is running.
 */
package cn.com.melvonex.classrelate.barrage;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.barrage.adaper.MyBarrageAdapter;
import cn.com.melvonex.classrelate.barrage.item.BarrageContentItem;
import cn.com.melvonex.classrelate.barrage.item.BarrageTimeItem;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreViewSmall;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.co.CoBarrageBean;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.NetUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/class/MyBarrageActivity")
public class MyBarrageActivity extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Rows for the adapter, always added in pairs of time then content, so 20 entries make 40
     * rows.
     */
    private List<MultiItemEntity> voList = new ArrayList<>();

    private RecyclerView barrageRecyclerView;

    /**
     * Page to request next, starting at 1. Load-more increments it and a failed load-more
     * decrements it again.
     */
    private int PageIndex = 1;

    private int PageSize = 20;

    private MyBarrageAdapter     adapter;
    private SwipeRefreshLayout   swipeLayout;
    private String               studentId;
    /**
     * Page count from the last successful response; it stays 0 until the first page arrives.
     */
    private long                 pageTotal;

    @Override
    public String updateTitle() {
        return getString(R.string.class_my_barrage);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_my_barrage_activity);
    }

    @Override
    protected void findViewById() {
        studentId = AccountUtils.getInstance().getLoginAccount().getUserId();
        barrageRecyclerView = findViewById(R.id.barrage_recycler_view);
        swipeLayout = findViewById(R.id.swipeLayout);
        // Kept invisible until the first response or error arrives.
        barrageRecyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    protected void init() {
        // The adapter is built on this exact list instance, so rows added or cleared later show up
        // after notifyDataSetChanged.
        voList = new ArrayList<>();
        adapter = new MyBarrageAdapter((ArrayList<MultiItemEntity>) voList);
        barrageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(barrageRecyclerView);
        adapter.setEmptyView(R.layout.module_class_barrage_empty);
        adapter.setOnLoadMoreListener(this, barrageRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreViewSmall());
        barrageRecyclerView.setAdapter(adapter);
        // Loads the first page right away, through the same path as pull-to-refresh.
        onRefresh();
    }

    private void getBarrageListRequest(String courseId, boolean isClean) {
        GetRequest<String> getRequest = OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/app/getDanMuList")).tag(this);
        if (!TextUtils.isEmpty(courseId)) {
            getRequest.params("courseListId", courseId);
        }
        getRequest.params("pageIndex", PageIndex);
        getRequest.params("pageSize", PageSize);
        getRequest.execute(new QLPageListCallBack<CoBarrageBean>(CoBarrageBean.class) {

            @Override
            protected void onSuccessResponse(List<CoBarrageBean> dataList, long pageIndex, long pageCount, long totalCount) {
                // Clearing is done on success only, so a failed refresh keeps the old rows on
                // screen.
                if (isClean) {
                    cleanDataSource();
                }
                for (CoBarrageBean barrageBean : dataList) {
                    voList.add(new BarrageTimeItem(barrageBean.getCreateTimeTip()));
                    voList.add(new BarrageContentItem(barrageBean.getContent()));
                }
                pageTotal = pageCount;
                barrageRecyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                swipeLayout.setEnabled(true);
                swipeLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                // Page 1 leaves the load-more state untouched. For pageCount 3, page 2 calls
                // loadMoreComplete and page 3 calls loadMoreEnd.
                if (pageIndex != 1L) {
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
                barrageRecyclerView.setVisibility(View.VISIBLE);
                adapter.setEnableLoadMore(true);
                // A failed load-more moves the page index back, so the next load-more asks for the
                // same page again; a failed refresh is already at 1.
                if (!isClean) {
                    PageIndex--;
                }
                adapter.loadMoreFail();
            }
        });
    }

    private void cleanDataSource() {
        // Clears in place and does not reassign, keeping the instance the adapter holds.
        voList.clear();
    }

    @Override
    public void onRefresh() {
        // Without a network the refresh spinner is stopped and no request is made.
        if (NetUtils.isNetConnected(this)) {
            PageIndex = 1;
            getBarrageListRequest(getIntent().getStringExtra("COURSEID"), true);
        } else {
            ToastUtils.showShort(getString(R.string.check_network));
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Ignored while a refresh is running, so the two requests never race over PageIndex.
        if (swipeLayout.isRefreshing()) {
            return;
        }
        adapter.notifyDataSetChanged();
        swipeLayout.setEnabled(false);
        // With pageTotal 3 and PageIndex 2, the index becomes 3 and page 3 is fetched. At
        // PageIndex 3 the list is marked ended instead.
        if (pageTotal > PageIndex) {
            PageIndex++;
            getBarrageListRequest(getIntent().getStringExtra("COURSEID"), false);
        } else {
            // Ending is posted to the main looper rather than run inside this adapter callback,
            // and swipe refresh is turned back on at the same time.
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
