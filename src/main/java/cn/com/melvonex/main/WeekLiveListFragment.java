/*
 * Lists one day's live broadcasts from a WeekLiveList stored in the fragment arguments, and opens
 * a broadcast when its item is tapped. A live item is checked again with the server before the
 * detail screen opens; other states only show a toast. Pull to refresh asks the host
 * WeekLiveListActivity to reload the whole week. The activity then calls setData, which stops the
 * spinner, stores the new day in the arguments and rebinds the adapter.
 */
package cn.com.melvonex.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.bean.LiveInfoResponse;
import cn.com.melvonex.common.bean.LiveList;
import cn.com.melvonex.common.bean.WeekLiveList;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日的直播列表
 */
public class WeekLiveListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    private RecyclerView mRecyclerView;
    private LiveListForDayAdapter mAdapter;
    private boolean isRefresh = false;
    private WeekLiveList mWeekLiveList;
    /**
     * Refers to the bean's own live list, which setData replaces.
     */
    private List<LiveList> mDataList = new ArrayList<>();

    public static final String WeekLiveListFragmentTAG = "WeekLiveListFragmentTAG";

    /**
     * The day is passed through arguments so a recreated fragment can read it again in onCreate.
     */
    public static Fragment newInstance(WeekLiveList weekLiveList) {
        WeekLiveListFragment fragment = new WeekLiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(WeekLiveListFragmentTAG, weekLiveList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            WeekLiveList weekLiveList = (WeekLiveList) getArguments().getSerializable(WeekLiveListFragmentTAG);
            mWeekLiveList = weekLiveList;
            // Replaces the empty default with the day's list taken from the arguments.
            mDataList = mWeekLiveList.getLiveList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.module_main_week_live_fragment, container, false);
        mRecyclerView = rootView.findViewById(R.id.recycler_view_for_day);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_layout);
        mAdapter = new LiveListForDayAdapter(new OnLiveClickCallBack() {
            @Override
            public void click(LiveList liveList) {
                requestLiveInfo(liveList);
            }
        });
        // Binds whatever list onCreate or setData stored, so data that arrived before the view
        // existed is shown.
        mAdapter.setNewData(this.mDataList);
        // Shown by the adapter when the day has no broadcasts.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.module_main_live_empty, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.notifyDataSetChanged();

        return rootView;
    }

    /**
     * 通过liveID，获取最新的RTMP地址
     * @param currentData 当前点击的对象
     */
    private void requestLiveInfo(LiveList currentData) {
        // LIVE_LIVING asks the server again for current addresses before opening. LIVE_NOT_START
        // means not started, and any other value counts as finished.
        if (currentData.getLiveStatus() == LiveList.LIVE_LIVING) {
            // Tagged with this fragment so onDestroyView cancels a pending lookup.
            OkGo.<LiveInfoResponse>get(HttpAPI.getInstance().buildAPI("/webservice/live/getMobileLive"))
                    .tag(this)
                    .params("liveId", currentData.getLiveId())
                    .execute(new QLObjectCallBack<LiveInfoResponse>(LiveInfoResponse.class) {
                        @Override
                        public void onSuccess(Response<LiveInfoResponse> response) {
                            LiveInfoResponse liveInfo = response.body();
                            if (liveInfo == null) {
                                return;
                            }

                            // enable 1 opens the detail screen with the full response, the course
                            // name for the title and the live id for its polling. 0 means not
                            // started, and any other value, such as the 2 the detail screen treats
                            // as ended, counts as finished.
                            if (liveInfo.getEnable() == 1) {
                                Intent intent =  new Intent(requireActivity(), WeekLiveDetailActivity.class);
                                intent.putExtra(WeekLiveDetailActivity.LIVE_INFO_TAG, liveInfo);
                                intent.putExtra(WeekLiveDetailActivity.LIVE_NAME_TAG, currentData.getCourseCodeName());
                                intent.putExtra(WeekLiveDetailActivity.LIVE_ID_TAG, currentData.getLiveId());
                                startActivity(intent);
                            } else if (liveInfo.getEnable() == 0) {
                                ToastUtils.showShort(R.string.live_unstart);
                            } else {
                                ToastUtils.showShort(R.string.module_main_live_already_finished);
                            }
                        }
                    });

        } else if (currentData.getLiveStatus() == LiveList.LIVE_NOT_START) {
            ToastUtils.showShort(R.string.live_unstart);
        } else {
            ToastUtils.showShort(R.string.module_main_live_already_finished);
        }
    }

    @Override
    public void onRefresh() {
        // The refreshed data comes back through setData, called by the activity for each fragment.
        if (requireActivity() instanceof WeekLiveListActivity) {
            ((WeekLiveListActivity) requireActivity()).gainWeekListData(false);
        }
    }

    public void disableRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setData(WeekLiveList weekLiveList) {
        // Stops the spinner first, so a finished refresh always clears it even before the view is
        // bound.
        disableRefresh();
        if (getArguments() != null) {
            // Keeping the arguments current means onCreate of a recreated fragment restores the
            // refreshed day, not the original one.
            getArguments().putSerializable(WeekLiveListFragmentTAG, weekLiveList);
        }
        mWeekLiveList = weekLiveList;
        mDataList = mWeekLiveList.getLiveList();
        // mAdapter is null before onCreateView; the stored list is then bound when the view is
        // created.
        if (mAdapter != null) {
            mAdapter.setNewData(mDataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels lookups tagged with this fragment so a late response does not start an activity
        // from a fragment whose view is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }
}
