/*
 * Shows the logged-in user's classes for a chosen term as a list that loads from the server in
 * pages, with pull-to-refresh and load-more. onRefresh resets to page 1, clears the shared
 * studyMyClassBeans list that backs the adapter, and calls getMyClassList. onLoadMoreRequested
 * asks for the next page while pageTotal is greater than the current page, and each successful
 * page is appended to that list. An item's more button opens a popup that pins or unpins it
 * through topClass, which refreshes the list when it succeeds.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.adapter.StudyMyClassAdapter;
import cn.com.melvonex.classrelate.study.adapter.StudyMyClassListItemClickListener;
import cn.com.melvonex.classrelate.study.decoration.DividerItemDecoration;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreView1;
import cn.com.melvonex.classrelate.widget.custompopuwindow.CustomPopuwindow;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.bean.StudyMyClassBean;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.AccountUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MyClassFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle key that newInstance writes the user type under and onCreate reads back.
     */
    public static final String TYPE = "type";
    private View mRootView;
    private RecyclerView recyclerView;
    private StudyMyClassAdapter studyMyClassAdapter;
    /**
     * The adapter is built on this same list object, so clearing or appending here needs only
     * notifyDataSetChanged to show up.
     */
    private ArrayList<StudyMyClassBean> studyMyClassBeans = new ArrayList<>();
    private SwipeRefreshLayout swipeLayout;
    /**
     * Sent as termId on every list request; it stays empty until setCurrentTermId is called.
     */
    private String currentTermId = "";
    private LinearLayout study_fragment_empty_layout;
    private CustomPopuwindow upTopPopuwindow, downTopPopuwindow;
    /**
     * Taken from the last non-empty successful response; onLoadMoreRequested compares it with
     * PageIndex.
     */
    private int pageTotal;//总页数
    /**
     * One-based page number; load-more raises it before requesting, and onError lowers it again so
     * a retry asks for the same page.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    /**
     * The item whose more button was tapped last; each popup is built once, so its click handler
     * reads this field to act on the current item rather than the first one.
     */
    private StudyMyClassBean topOrDownBean;
    private int type = 0;//用户类型

    /**
     * Putting the type in the arguments lets it survive fragment recreation; onCreate reads it and
     * both requests send it as userType.
     */
    public static Fragment newInstance(int type) {
        MyClassFragment myClassFragment = new MyClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        myClassFragment.setArguments(bundle);
        return myClassFragment;
    }

    /**
     * A new term restarts paging from page 1 and discards the rows already shown.
     */
    public void setCurrentTermId(String currentTermId) {
        this.currentTermId = currentTermId;
        onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again if the fragment's view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_class_myclass_fragment, container, false);
        }
        initView(mRootView);
        setListener();
        return mRootView;
    }

    private void initView(View mRootView) {
        swipeLayout = mRootView.findViewById(R.id.swipeLayout);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        study_fragment_empty_layout = mRootView.findViewById(R.id.study_fragment_empty_layout);
        // Shows the spinner at once; a response, or the offline branch in onRefresh, turns it off.
        swipeLayout.setRefreshing(true);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Divider height scales with screen width: at 1080 px, 1080/720f is 1.5, the int cast
        // gives 1, times 10 is 10 px; widths under 720 give 0.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0, (int) (ScreenUtils.getScreenWidth() / (float) 720) * 10, Color.parseColor("#F8F8F8")));
        studyMyClassAdapter = new StudyMyClassAdapter(R.layout.module_class_study_item, studyMyClassBeans);
        // Registers this fragment so the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end.
        studyMyClassAdapter.setOnLoadMoreListener(this, recyclerView);
        studyMyClassAdapter.setLoadMoreView(new CustomLoadMoreView1());
        recyclerView.setAdapter(studyMyClassAdapter);
        studyMyClassAdapter.setListener(new StudyMyClassListItemClickListener() {
            @Override
            public void onItemMoreClick(BaseViewHolder helper, StudyMyClassBean item) {
                if (item == null) {
                    return;
                }
                topOrDownBean = item;
                // A top value of 0 offers the pin popup, and any other value offers the unpin
                // popup; both call topClass, which sends the opposite state.
                if (item.getTop() == 0) {
                    if (upTopPopuwindow == null) {
                        upTopPopuwindow = new CustomPopuwindow(getActivity(), getString(R.string.class_study_toplist), R.mipmap.study_btn_top_1, new CustomPopuwindow.SingleBtnClickListener() {
                            @Override
                            public void click() {
                                topClass(topOrDownBean);
                            }
                        });
                    }
                    // Anchors the popup to the tapped row's more button, offset by 20.
                    upTopPopuwindow.showLeftHorizontal(helper.getView(R.id.study_item_more), 20);
                } else {
                    if (downTopPopuwindow == null) {
                        downTopPopuwindow = new CustomPopuwindow(getActivity(), getString(R.string.class_study_downlist), R.mipmap.study_btn_top_2, new CustomPopuwindow.SingleBtnClickListener() {
                            @Override
                            public void click() {
                                topClass(topOrDownBean);
                            }
                        });
                    }
                    downTopPopuwindow.showLeftHorizontal(helper.getView(R.id.study_item_more), 20);
                }
            }

            @Override
            public void onItemClick(BaseViewHolder helper, StudyMyClassBean item) {
                if (item == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MyClassDetailActivity.class);
                intent.putExtra("titleName", item.getName());
                // The detail screen gets the class name and id as extras.
                intent.putExtra("courseId", item.getId());
                startActivity(intent);
            }
        });
    }

    private void setListener() {

    }

    private void getMyClassList() {
        OkGo.<List<StudyMyClassBean>>post(HttpAPI.getInstance().buildAPI("/webservice/course/selectCourseByStudent"))
                .params("pageIndex", PageIndex)
                .params("pageSize", PageSize)
                .params("userId", AccountUtils.getInstance().getLoginAccount().getUserId())
                .params("termId", currentTermId)
                .params("userType", type)
                .tag(this)
                .execute(new QLPageListCallBack<StudyMyClassBean>(StudyMyClassBean.class) {
                    @Override
                    protected void onSuccessResponse(List<StudyMyClassBean> dataList, long pageIndex, long pageTotal, long totalNumber) {
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        // A non-empty page is appended; fewer than PageSize rows marks the last
                        // page. For example, 7 rows with a size of 10 calls loadMoreEnd, while a
                        // full 10 keeps load-more open.
                        if (dataList != null && dataList.size() != 0) {
                            MyClassFragment.this.pageTotal = (int) pageTotal;
                            study_fragment_empty_layout.setVisibility(View.GONE);
                            studyMyClassBeans.addAll(dataList);
                            studyMyClassAdapter.notifyDataSetChanged();
                            if (dataList.size() < PageSize) {
                                studyMyClassAdapter.loadMoreEnd();
                            } else {
                                studyMyClassAdapter.loadMoreComplete();
                            }
                        } else {
                            // An empty result shows the empty layout and leaves any rows already
                            // loaded in place.
                            study_fragment_empty_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<List<StudyMyClassBean>> response) {
                        super.onError(response);
                        swipeLayout.setEnabled(true);
                        swipeLayout.setRefreshing(false);
                        // Only a failed load-more rolls the page back and shows the retry state; a
                        // failed first page just stops the spinner.
                        if (PageIndex > 1) {
                            PageIndex--;
                            studyMyClassAdapter.loadMoreFail();
                        }
                    }
                });
    }

    private void topClass(StudyMyClassBean studyMyClassBean) {
        OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/course/setTopCourseByStudent"))
                .params("userType", type)
                .params("userId", AccountUtils.getInstance().getLoginAccount().getUserId())
                .params("id", studyMyClassBean.getId())
                .params("isTop", studyMyClassBean.getTop() == 0 ? 1 : 0)
                .execute(new QLStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Reloading from page 1 shows the list in the server's new order after the
                        // pin change.
                        onRefresh();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // When offline, the current rows stay, a toast is shown, and the spinner stops without a
        // request.
        if (NetworkUtils.isConnected()) {
            PageIndex = 1;
            if (studyMyClassBeans != null) {
                studyMyClassBeans.clear();
            }
            if (studyMyClassAdapter != null) {
                studyMyClassAdapter.notifyDataSetChanged();
            }
            getMyClassList();
        } else {
            ToastUtils.showShort(getString(R.string.check_network));
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is turned off while a page loads so a refresh cannot clear the list in the
        // middle of it; the response callbacks or the posted runnable turn it back on.
        swipeLayout.setEnabled(false);
        // With pageTotal 3 and PageIndex 3 no request is made, and the list is marked as ended.
        if (pageTotal > PageIndex) {
            PageIndex++;
            getMyClassList();
        } else {
            // Posts the end state to the next message-loop pass instead of changing the adapter
            // inside its own load-more callback.
            new Handler().post(() -> {
                swipeLayout.setEnabled(true);
                studyMyClassAdapter.loadMoreEnd();
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this fragment so their callbacks do not touch views
        // that have been destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
