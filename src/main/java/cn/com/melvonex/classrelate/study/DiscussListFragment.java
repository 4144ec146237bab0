/*
 * Shows one page-loaded discussion list for a course, chosen by the courseId, listType and elite
 * arguments set in newInstance. onStart schedules onRefresh, which clears the list, cancels this
 * fragment's pending requests and loads page 1. Load-more raises PageIndex while pageTotal is
 * larger, and each success appends to studyDiscussListBeans, which the adapter shares. A failed
 * load-more lowers PageIndex again. Pull-to-refresh is turned off during load-more and turned back
 * on in every callback. A refreshTopicFinish event also triggers onRefresh.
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
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonEvent;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 讨论列表
 */

public class DiscussListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    public static final String LIST_TYPE = "listType";
    public static final String COURSE_ID = "courseId";
    public static final String ELite = "elite";
    private View mRootView;
    private SwipeRefreshLayout swipeLayout ;
    /**
     * PageIndex starts at 1 and always names the last page requested. PageSize 10 is sent with
     * every request and also decides when the list is complete.
     */
    private int PageIndex = 1;
    private final int PageSize = 10;
    private DiscussListAdapter discussListAdapter;
    private ArrayList<StudyDiscussListBean> studyDiscussListBeans;
    /**
     * Updated only by non-empty successful pages. It stays 0 until then, so load-more ends at once
     * if no page has arrived yet.
     */
    private int pageTotal;
    private String courseId;
    private int listType;//操作类型 0全部讨论，1我发表的
    private String elite;//是否精华
    private LinearLayout discuss_empty_layout;

    public static Fragment newInstance(String courseId,int listType,String elite){
        Fragment fragment = new DiscussListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID,courseId);
        bundle.putInt(LIST_TYPE,listType);
        bundle.putString(ELite,elite);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing string arguments become "" and a missing listType becomes 0.
        courseId = getArguments().getString(COURSE_ID,"");
        listType = getArguments().getInt(LIST_TYPE);
        elite = getArguments().getString(ELite,"");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, but initView still runs
        // each time.
        if (mRootView == null){
            mRootView = inflater.inflate(R.layout.module_class_discusslist_fragment, container,false);
        }
        initView(mRootView);
        return mRootView;
    }

    private void initView(View mRootView) {
        EventBus.getDefault().register(this);
        swipeLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipeLayout);
        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        discuss_empty_layout = (LinearLayout) mRootView.findViewById(R.id.discuss_empty_layout);
        TextView empty_textview = (TextView) mRootView.findViewById(R.id.empty_textview);


        // The spinner starts right away. The data itself comes from the delayed onRefresh that
        // onStart schedules.
        swipeLayout.setRefreshing(true);
        swipeLayout.setOnRefreshListener(this);//下拉监听

        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // The divider drawn between items scales with screen width. For example, a 1080-pixel-wide
        // screen gives 1080 / 720 * 21 = 31.5, cut to 31 pixels.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //按屏幕宽度比例设置item之间的间隔
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0, (int) (ScreenUtils.getScreenWidth()/720f*21), Color.parseColor("#F8F8F8")));

        studyDiscussListBeans = new ArrayList<>();
        // The adapter holds the same list object that onRefresh clears and the callbacks append
        // to. This is why notifyDataSetChanged is enough to update the view.
        discussListAdapter = new DiscussListAdapter(R.layout.module_class_discusslist_item,studyDiscussListBeans);
        discussListAdapter.setOnLoadMoreListener(this,recyclerView);//加载更多监听
        discussListAdapter.setLoadMoreView(new CustomLoadMoreView1());
        recyclerView.setAdapter(discussListAdapter);

        discussListAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            Intent intent = new Intent(getActivity(), DiscussDetailActivity.class);
            // The click position indexes straight into the shared list to get the comment id for
            // the detail screen.
            intent.putExtra("commentId",studyDiscussListBeans.get(position).getId());
            startActivity(intent);
        });

        // Only listType 0 and 1 get custom empty text. The elite tab also uses 0, so it shows the
        // all-discussions empty message.
        if(listType==0){
            empty_textview.setText(getString(R.string.class_study_nodiscuss));
            empty_textview.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.study_course_alldiscuss_empty),null,null);
        }else if(listType==1) {
            empty_textview.setText(getString(R.string.class_study_nomydiscuss));
            empty_textview.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.study_course_mydiscuss_empty),null,null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, so coming back to it reloads from page 1 after 200
        // ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                });
            }
        }, 200);
    }
    //请求讨论列表
    private void getDiscussList() {
        OkGo.<List<StudyDiscussListBean>>post(HttpAPI.getInstance().buildAPI("/webservice/comment/list"))
                .params("pageIndex",PageIndex).params("pageSize",PageSize).params("type",4).params("courseId",courseId)
                .params("operationtype",listType).params("elite",elite)
                .tag(this).execute(new QLPageListCallBack<StudyDiscussListBean>(StudyDiscussListBean.class) {
            @Override
            protected void onSuccessResponse(List<StudyDiscussListBean> dataList, long pageIndex, long pageTotal, long totalNumber) {
                swipeLayout.setRefreshing(false);
                // Turns pull-to-refresh back on after onLoadMoreRequested turned it off.
                swipeLayout.setEnabled(true);
                // An empty or null page shows the empty layout when nothing is listed, leaves
                // pageTotal unchanged and ends load-more.
                if(dataList==null||dataList.size()==0){
                    if (studyDiscussListBeans.isEmpty()) {
                        discuss_empty_layout.setVisibility(View.VISIBLE);
                    }
                    discussListAdapter.loadMoreEnd();
                    swipeLayout.setRefreshing(false);
                    return;
                }
                // Set only from non-empty pages and narrowed from long to int.
                DiscussListFragment.this.pageTotal = (int) pageTotal;

                discuss_empty_layout.setVisibility(View.GONE);
                studyDiscussListBeans.addAll(dataList);
                discussListAdapter.notifyDataSetChanged();
                // A short page means the end. For example, 7 items end load-more, while 10 items
                // allow another request if pageTotal is still above PageIndex.
                if(dataList.size()<PageSize){
                    discussListAdapter.loadMoreEnd();
                }else {
                    discussListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Response<List<StudyDiscussListBean>> response) {
                super.onError(response);
                swipeLayout.setEnabled(true);
                // The failed page number is rolled back, so the next load-more asks for the same
                // page again. A failure on page 1 leaves PageIndex unchanged and does not call
                // loadMoreFail.
                if (PageIndex > 1) {
                    PageIndex--;
                    discussListAdapter.loadMoreFail();
                }
                if (studyDiscussListBeans.isEmpty()) {
                    discuss_empty_layout.setVisibility(View.VISIBLE);
                }
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isConnected()){
            // The null check covers a call made before initView has created the list.
            if(studyDiscussListBeans!=null){
                // The list is cleared and the adapter notified before the request, so the first
                // page is appended to an empty list.
                studyDiscussListBeans.clear();
                discussListAdapter.notifyDataSetChanged();
            }
            // Cancelling before resetting stops a late response from an older request from being
            // appended to the freshly cleared list.
            OkGo.getInstance().cancelTag(this);
            PageIndex =1;
            getDiscussList();
        }else {
            ToastUtils.showShort(getString(R.string.check_network));
            // Offline, the list is left as it is and only the spinner is stopped.
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off until the success or error callback, or the posted runnable
        // below, turns it back on.
        swipeLayout.setEnabled(false);
        // For example, pageTotal 3 with PageIndex 2 requests page 3. With PageIndex 3 it goes to
        // the else branch and ends load-more.
        if(pageTotal >PageIndex){
            PageIndex++;
            getDiscussList();
        }else {
            // The end of loading is posted to the Handler, so it runs after this callback returns
            // rather than inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setEnabled(true);
                    discussListAdapter.loadMoreEnd();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        // Every tab instance that is still registered receives this event, so all of them reload.
        if (event.getMessage().equals(EventRules.refreshTopicFinish)) {
            //发布新的话题之后 刷新
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消没有完成的网络请求
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView. After this the fragment receives no more refresh
        // events.
        EventBus.getDefault().unregister(this);
    }
}
