/*
 * Lists in-class quiz results for one course, either personal or group as given by the intent
 * "type", with pull-to-refresh and load-more paging of 15 rows. Refresh and load-more both go
 * through getClassQuizListData. The isRefresh flag tells the shared callback whether to clear the
 * old rows before it adds the new page. Tapping a row opens one of two routes, depending on the
 * question source.
 */
package cn.com.melvonex.classrelate.classreport;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.adapter.InClassQuizAdapter;
import cn.com.melvonex.classrelate.classreport.adapter.InClassQuizLister;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreView1;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.InClassQuziListBean;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.NetUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class InClassQuizActivity extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned only in updateTitle: 1 selects the personal title and testType=0, and any other
     * value selects group and testType=1. Until updateTitle runs it is 0.
     */
    private int type;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private InClassQuizAdapter inClassQuizAdapter;
    private TextView tvNoContent;
    private String courseListId;


    private List<InClassQuziListBean> inClassQuziListData = new ArrayList<>();
    /**
     * Starts at -1, so load-more reports the end until a non-empty page has set a real page count.
     */
    private long pageCount = -1;
    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;

    @Override
    public String updateTitle() {
        // The request URL and the card route also read type, so they depend on updateTitle having
        // been called first.
        type = getIntent().getIntExtra("type", -1);
        return getString(type == 1 ? R.string.class_test_personal : R.string.class_test_group);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_inclass_file_fragment);
        courseListId = getIntent().getStringExtra("id");
        // The adapter holds this same list object, and the callback changes the list in place and
        // then notifies, rather than replacing it.
        inClassQuizAdapter = new InClassQuizAdapter(R.layout.module_class_inclass_quiz_item, inClassQuziListData);
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
    }

    @Override
    protected void setListener() {
        inClassQuizAdapter.setLister(new InClassQuizLister() {
            @Override
            public void onclick(BaseViewHolder holder, InClassQuziListBean item) {
                // Source 0 opens the card question page with the quiz type as "sign". Any other
                // source opens the question bank page in state 2 with the course id.
                if (item.getQuestionSource() == 0) {
                    //详情页
                    ARouter.getInstance()
                            .build("/class/cardquestionresource/CardQuestionMainResourceActivity")
                            .withSerializable("test_id", item.getCourseListTestId())
                            .withBoolean("isClassQuiz", true)
                            .withSerializable("sign", type)
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/class/questionbank/QuestionBankTestActivity")
                            .withString("test_id", item.getCourseListTestId())
                            .withInt("state", 2)
                            .withString("courseID", courseListId)
                            .navigation();
                }
            }
        });
    }

    @Override
    protected void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(inClassQuizAdapter);
        // A programmatic setRefreshing does not trigger the listener, so the first page is loaded
        // by calling onRefresh directly.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        inClassQuizAdapter.setLoadMoreView(new CustomLoadMoreView1());
        inClassQuizAdapter.setOnLoadMoreListener(this, recyclerView);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (NetUtils.isNetConnected(this)) {
            // Old rows stay on screen until the response arrives; the callback clears them then
            // because isRefresh is set.
            isRefresh = true;
            pageIndex = 1;
            getClassQuizListData();
        } else {
            ToastUtils.showShort(getString(R.string.check_network));
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is turned off while a page loads, so a refresh cannot reset pageIndex in
        // the middle of the load. Every path turns it back on.
        swipeRefreshLayout.setEnabled(false);
        // With pageCount 3, a request at pageIndex 2 loads page 3, and a request at 3 ends paging.
        if (pageCount > pageIndex) {
            pageIndex++;
            getClassQuizListData();
        } else {
            // The end state is posted rather than set directly, so it is applied after this
            // load-more callback returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setEnabled(true);
                    inClassQuizAdapter.loadMoreEnd(false);
                }
            });
        }
    }

    //测验
    private void getClassQuizListData() {
        String url = HttpAPI.getInstance().buildAPI("/webservice/app/getTestAnswerListForReport");
        // The quiz kind is sent as testType, which is 0 for personal (type 1) and 1 for every
        // other type.
        if (type == 1) {
            url += "?testType=0";
        } else {
            url += "?testType=1";
        }
        ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(url).tag(this))
                .params("pageIndex", pageIndex, new boolean[0]))
                .params("pageSize", pageSize, new boolean[0]))
                .params("courseListId", courseListId, new boolean[0])).execute(new QLPageListCallBack<InClassQuziListBean>(InClassQuziListBean.class) {
            @Override
            protected void onSuccessResponse(List<InClassQuziListBean> voList, long pageIndex, long pageCount, long totalNum) {
                if (isRefresh) {
                    isRefresh = false;
                    inClassQuziListData.clear();
                    inClassQuizAdapter.notifyDataSetChanged();
                }
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);

                // An empty page hides the list and shows the no-content text only when no rows
                // are loaded. pageCount is updated only from non-empty pages.
                if (voList.size() > 0) {
                    tvNoContent.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    InClassQuizActivity.this.pageCount = pageCount;
                    inClassQuziListData.addAll(voList);
                    inClassQuizAdapter.notifyDataSetChanged();
                    // A short page ends paging. With pageSize 15, a page of 9 rows calls
                    // loadMoreEnd, and a page of exactly 15 leaves load-more open.
                    if (voList.size() < pageSize) {
                        inClassQuizAdapter.loadMoreEnd();
                    } else {
                        inClassQuizAdapter.loadMoreComplete();
                    }
                } else if (inClassQuziListData.isEmpty()) {
                    tvNoContent.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    inClassQuizAdapter.loadMoreEnd();
                }

            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
                // This pageIndex is the field. A failed later page is rolled back so a retry asks
                // for the same page, while a failed first page only stops the spinner.
                if (pageIndex > 1) {
                    pageIndex--;
                    inClassQuizAdapter.loadMoreFail();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In-flight requests tagged with this activity are cancelled, so their callbacks do not
        // touch views after destroy.
        OkGo.getInstance().cancelTag(this);
    }
}
