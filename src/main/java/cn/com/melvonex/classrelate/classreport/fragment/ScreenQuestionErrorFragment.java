/*
 * Shows a paged, pull-to-refresh list of only the wrongly answered screen questions for one course
 * list, using resultType 1 on the same report endpoint. A refresh restarts at page 1 and replaces
 * the adapter data, while a load-more raises PageIndex and appends. The server's page total, kept
 * in pageCount, decides whether another page exists. A failed load-more lowers PageIndex again so
 * it can be retried, and pull-to-refresh is blocked until each load-more finishes. A row tap opens
 * a detail screen picked by question type.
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

public class ScreenQuestionErrorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View mRootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private TextView tvNoContent;
    private ClassScreenQuestionAdapter classScreenQuestionAdapter;
    /**
     * Current page, starting at 1; it moves up on load-more and back down when that request fails.
     */
    private int PageIndex = 1;
    /**
     * Requested page size. A shorter response is taken as the last page.
     */
    private int PageSize = 10;
    private String courseListId;
    /**
     * Server page total, or -1 before any non-empty page has arrived, which makes
     * onLoadMoreRequested end paging straight away.
     */
    private long pageCount = -1;
    private int sign;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This inflates the same layout as the all-questions fragment. The root view is reused,
        // but initView runs on every call and starts a new refresh.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_class_screen_question_all_fragment, container, false);
        }
        // Both values come from the arguments bundle; "sign" defaults to 0 when absent.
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
        // Triggered once the adapter is attached to the RecyclerView, so the first page has
        // somewhere to go.
        onRefresh();

        classScreenQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassQuestionListBean classQuestionListBean = (ClassQuestionListBean) adapter.getData().get(position);
                int type = classQuestionListBean.getQuestionType();
                //按题型进入对应的页面
                String path = "";
                // Routes exist for types 1, 2, 4 and 5 only; other types (3, fill-in) open nothing.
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
                // test_id and sign are passed to the detail page.
                ARouter.getInstance().build(path)
                        .withSerializable("test_id",classQuestionListBean.getCourseListTestId())
                        .withInt("sign", sign)
                        .navigation();

            }
        });
    }

    private void getScreenQuestionData(final boolean isRefresh) {
        String url = HttpAPI.getInstance().buildAPI("/webservice/app/getScreenAnswerDetailForReport");
        // testType is 1 only when sign is 1 and 0 for any other value.
        if (sign == 1){
            url +="?testType=" + sign;
        }else {
            url +="?testType=0";
        }
        // The request is tagged with this fragment for cancellation in onDestroy. resultType 1 is
        // the only parameter that differs from the all-questions request.
        OkGo.<String>get(url)
                .tag(this)
                .params("pageIndex", PageIndex)
                .params("pageSize", PageSize)
                .params("courseListId", courseListId)
                .params("resultType", 1)
                .execute(new QLPageListCallBack<ClassQuestionListBean>(ClassQuestionListBean.class) {
                    @Override
                    protected void onSuccessResponse(List<ClassQuestionListBean> dataList, long pageIndex, long pageTotal, long totalNumber) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // When the page is empty only the no-content text changes; the existing
                        // list and pageCount stay as they were.
                        if (dataList.size() > 0) {
                            tvNoContent.setVisibility(View.GONE);
                            pageCount = pageTotal;
                            if (isRefresh) {
                                classScreenQuestionAdapter.setNewData(dataList);
                            } else {
                                classScreenQuestionAdapter.addData(dataList);
                            }

                            // Example: 10 items per page, so a response of 4 ends paging, while a
                            // full 10 leaves load-more enabled.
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
                        // The error path resets the refresh spinner and gives a failed next page back for a retry.
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // A refresh runs with PageIndex 1, so nothing is rolled back for it. A
                        // failed page 2 sets PageIndex back to 1, and the next load-more requests
                        // page 2 again.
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
            // Blocks load-more while page 1 is reloaded, so a scroll cannot ask for page 2 in the
            // middle of a refresh.
            classScreenQuestionAdapter.setEnableLoadMore(false);
            getScreenQuestionData(true);
        } else {
            ToastUtils.showShort(getString(R.string.check_network));
            // No request is sent when offline, so the spinner turned on in initView is stopped
            // here.
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        //设置swipeLayout在获取更多的时候不能触发刷新动作
        swipeLayout.setEnabled(false);
        // Example: with pageCount 4 and PageIndex 4 paging ends, while PageIndex 3 loads page 4.
        if (pageCount > PageIndex) {
            //还有下一页，继续加载
            PageIndex++;
            getScreenQuestionData(false);
        } else {
            // The end of paging is posted to the main thread's queue, so the adapter is changed
            // only after this load-more callback returns.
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
        // Drops any request still pending under this fragment's tag.
        OkGo.getInstance().cancelTag(this);
    }
}
