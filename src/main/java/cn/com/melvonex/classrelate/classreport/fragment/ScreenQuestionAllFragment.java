/*
 * Shows a paged, pull-to-refresh list of screen-answer questions for one course list, fetched from
 * the report endpoint with resultType 0. onRefresh resets to page 1 and replaces the list.
 * onLoadMoreRequested asks for the next page while the server's page total is above the current
 * index, and the OkGo callback appends the result. PageIndex and pageCount hold the shared paging
 * state: a failed next-page request steps PageIndex back, and pull-to-refresh is disabled while a
 * load-more is running. Tapping a row routes to a detail screen chosen by question type.
 */
package cn.com.melvonex.classrelate.classreport.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.adapter.ClassScreenQuestionAdapter;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreView1;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.bean.ClassQuestionListBean;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.NetUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ScreenQuestionAllFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View mRootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private TextView tvNoContent;
    private ClassScreenQuestionAdapter classScreenQuestionAdapter;
    /**
     * 1-based index of the last requested page. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int PageIndex = 1;
    /**
     * Also the last-page threshold: a response with fewer items than this ends paging.
     */
    private int PageSize = 10;
    private String courseListId;
    /**
     * Page total reported by the server. It stays -1 until the first non-empty response, so a
     * load-more before that finds no next page.
     */
    private long pageCount = -1;
    private int sign;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, but initView still runs each time, building a
        // new adapter and starting a fresh refresh.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_class_screen_question_all_fragment, container, false);
        }
        // Arguments must carry "id" and "sign". A missing "sign" reads as 0.
        courseListId = getArguments().getString("id");
        sign = getArguments().getInt("sign");
        initView(mRootView);
        return mRootView;
    }

    private void initView(View mRootView) {
        classScreenQuestionAdapter = new ClassScreenQuestionAdapter(R.layout.module_class_screenquestion_list_item);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        swipeLayout = mRootView.findViewById(R.id.swipeLayout);
        tvNoContent = mRootView.findViewById(R.id.tv_no_content);
        //给swipeLayout设置要监听的事件为OnRefresh，由onRefresh函数来做具体的响应
        swipeLayout.setOnRefreshListener(this);
        //swipeLayout的刷新图标颜色,可以设置多个，这样每转一圈颜色就会改变一次
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
          /* LinearLayoutManager是线性布局的意思，recyclerView不仅可以设置List和grid的效果，还可以设置横向和纵向的显示效果，
           我们这里要做的是竖向列表的效果，所以用到线性布局*/
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        classScreenQuestionAdapter.setOnLoadMoreListener(this);
        //动画
        classScreenQuestionAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        classScreenQuestionAdapter.setLoadMoreView(new CustomLoadMoreView1());
        recyclerView.setAdapter(classScreenQuestionAdapter);
        //手动调用表示加载数据并刷新
        swipeLayout.setRefreshing(true);
        // Runs after the adapter is attached, so the first response has a list to fill.
        onRefresh();

        classScreenQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassQuestionListBean classQuestionListBean = (ClassQuestionListBean) adapter.getData().get(position);
                int type = classQuestionListBean.getQuestionType();
                //按题型进入对应的页面
                String path = "";
                // Only types 1, 2, 4 and 5 have routes; any other type (3, fill-in) opens nothing.
                switch (type) {
                    //单选题
                    case 1:
                        path = "/class/screenshotresource/SCQuestionResourceActivity";
                        break;
                    //多选题
                    case 2:
                        path = "/class/screenshotresource/MCQuestionResourceActivity";
                        break;
                    //判断题
                    case 4:
                        path = "/class/screenshotresource/JUDEGQuestionResourceActivity";
                        break;
                    //简答题
                    case 5:
                        path = "/class/screenshotresource/SBQuestionResourceActivity";
                        break;
                }
                if (path.isEmpty()) {
                    return;
                }
                ARouter.getInstance().build(path)
                        .withSerializable("test_id",classQuestionListBean.getCourseListTestId())
                        .withSerializable("sign",sign)
                        .navigation();

            }
        });
    }

    private void getScreenQuestionData(final boolean isRefresh) {
        String url = HttpAPI.getInstance().buildAPI("/webservice/app/getScreenAnswerDetailForReport");
        // Only sign 1 gives testType 1; every other value, including a missing 0, sends testType
        // 0.
        if (sign == 1){
            url +="?testType=" + sign;
        }else {
            url +="?testType=0";
        }
        // The request is tagged with this fragment so onDestroy can cancel it. resultType 0 is
        // what sets this list apart from the error-only fragment's request.
        OkGo.<String>get(url)
                .tag(this)
                .params("pageIndex", PageIndex)
                .params("pageSize", PageSize)
                .params("courseListId", courseListId)
                .params("resultType", 0)
                .execute(new QLPageListCallBack<ClassQuestionListBean>(ClassQuestionListBean.class) {
                    @Override
                    protected void onSuccessResponse(List<ClassQuestionListBean> dataList, long pageIndex, long pageTotal, long totalNumber) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // An empty page only shows the no-content text; the adapter's list and
                        // pageCount are left as they were.
                        if (dataList.size() > 0) {
                            pageCount = pageTotal;
                            tvNoContent.setVisibility(View.GONE);
                            if (isRefresh) {
                                classScreenQuestionAdapter.setNewData(dataList);
                            } else {
                                classScreenQuestionAdapter.addData(dataList);
                            }
                            // Example: with PageSize 10, a page of 7 items ends paging even if
                            // pageCount reports more pages, while exactly 10 items keeps load-more
                            // on.
                            if (dataList.size() < PageSize) {
                                classScreenQuestionAdapter.loadMoreEnd();
                            } else {
                                classScreenQuestionAdapter.loadMoreComplete();
                            }
                        } else {
                            tvNoContent.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<List<ClassQuestionListBean>> response) {
                        // The refresh spinner is reset, and a failed next page is given back for a retry.
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // During a refresh PageIndex is 1, so only a load-more is rolled back.
                        // Example: if page 3 fails, PageIndex returns to 2 and the next load-more
                        // asks for page 3 again.
                        if (PageIndex > 1) {
                            PageIndex--;
                            classScreenQuestionAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        if (NetUtils.isNetConnected(getActivity())) {
            //重置刷新起始位置
            PageIndex = 1;
            // Load-more is switched off during the refresh, so scrolling cannot request page 2
            // while page 1 is being replaced.
            classScreenQuestionAdapter.setEnableLoadMore(false);
            getScreenQuestionData(true);
        } else {
            ToastUtils.showShort(getString(R.string.check_network));
            // No request is made without a network, so the spinner started in initView has to be
            // stopped here.
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        //设置swipeLayout在获取更多的时候不能触发刷新动作
        swipeLayout.setEnabled(false);
        // Example: with pageTotal 3, PageIndex 2 fetches page 3, while PageIndex 3 means there is
        // no next page.
        if (pageCount > PageIndex) {
            //还有下一页，继续加载
            PageIndex++;
            getScreenQuestionData(false);
        } else {
            // loadMoreEnd is posted rather than called directly, which defers the adapter change
            // until the current load-more callback has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setEnabled(true);
                    classScreenQuestionAdapter.loadMoreEnd();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still pending under this fragment's tag.
        OkGo.getInstance().cancelTag(this);
    }
}
