/*
 * Shows one course's shared files as a paged list loaded from the server, with pull-to-refresh and
 * scroll-to-load-more. A serialized bean, taken from saved state or else from the launching
 * intent, supplies the file type and course id that every request sends. The title, date and week
 * views are filled from it, so findViewById relies on loadViewLayout having run first. Each
 * successful page is appended both to the adapter's list and to listBean, and tapping a row opens
 * a picture preview over listBean. A refresh event on EventBus can switch the type and course and
 * reload from page one.
 */
package cn.com.melvonex.classrelate.classreport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.adapter.ClassFileFoderAdapter;
import cn.com.melvonex.classrelate.classreport.adapter.ClassFileFoldeLister;
import cn.com.melvonex.classrelate.classresource.adapter.WarpGridLayoutManager;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreView1;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;
import cn.com.melvonex.common.bean.ClassCourseFileBean;
import cn.com.melvonex.common.bean.ClassCourseFileListBean;
import cn.com.melvonex.common.bean.FileRefreshDataBean;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonDataEvent;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.util.NetUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 附件列表
 */
@Route(path = "/class/FileFoderActivity")
public class FileFoderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set by onRefresh and cleared only when a non-empty response arrives, so the next
     * data-bearing reply replaces the rows instead of appending to them.
     */
    private boolean isRefresh = false;//是否刷新

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private TextView tvDay;
    private TextView tvWeek;
    private ClassCourseFileBean data;
    private TextView tvTitle;
    private ImageView ivBack;
    private LinearLayout ll_time;
    private TextView tvNoContent;

    /**
     * Bundle key shared by onSaveInstanceState and onCreate to carry the launch bean across
     * recreation.
     */
    private static final String recoveryKey = "classCourceFileListBean";
    private ClassCourceFileListBean classCourceFileListBean;
    /**
     * Chooses the title text and is sent as fileBusinessType; it stays 0 when no bean was found,
     * which falls to the screenshot title.
     */
    private int fileType;
    private String courseListId;
    private String day;
    private String week;
    private String courseName;

    /**
     * The same list instance is handed to the adapter, so changing it and calling
     * notifyDataSetChanged is how rows change on screen.
     */
    private List<ClassCourceFileListBean> fileDataList = new ArrayList<>();
    private ClassFileFoderAdapter fileAdapter;

    /**
     * Page numbers start at 1; onRefresh resets to 1 and onLoadMoreRequested advances it.
     */
    private int PageIndex = 1;
    /**
     * Total page count from the last successful response; it stays 0 until then, so load-more ends
     * at once.
     */
    private long pageCount;
    /**
     * Sent as the page size and also used as the "last page" test: a page shorter than 10 ends
     * loading.
     */
    private int PageSize = 10;
    /**
     * Every file loaded since the last refresh, in display order; it is what the preview receives.
     */
    private List<ClassCourceFileListBean> listBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A saved bean takes precedence, because loadViewLayout reads the intent extra only while
        // this field is still null.
        if (savedInstanceState != null) {
            this.classCourceFileListBean = (ClassCourceFileListBean) savedInstanceState.getSerializable(recoveryKey);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_foder_file_activity);
        if (classCourceFileListBean == null) {
            classCourceFileListBean = (ClassCourceFileListBean) getIntent().getSerializableExtra("dataBean");
        }
        if (classCourceFileListBean != null) {
            fileType = classCourceFileListBean.getFileBusinessType();
            courseListId = classCourceFileListBean.getCourseListId();
            day = classCourceFileListBean.getDateTip();
            week = classCourceFileListBean.getWeek();
            courseName = classCourceFileListBean.getCourseName();
        }
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViewById() {
        tvDay = findViewById(R.id.resource_item_day);
        tvWeek = findViewById(R.id.resource_item_week);
        recyclerView = findViewById(R.id.recyclerView);
        swipeLayout = findViewById(R.id.swipeLayout);
        tvTitle = (TextView) findViewById(R.id.top_tv_title);
        ivBack = (ImageView) findViewById(R.id.top_im_left);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        // Type 1 picks the board title, 2 or 4 the mark title, and any other value, 0 included,
        // the screenshot title.
        if (1 == fileType) {
            tvTitle.setText(String.format(getString(R.string.course_name_board_share), courseName));
        } else if (2 == fileType || 4 == fileType) {
            tvTitle.setText(String.format(getString(R.string.course_name_mark_share), courseName));
        } else {
            tvTitle.setText(String.format(getString(R.string.big_screen_shot_share), courseName));
        }
        tvDay.setText(day);
        tvWeek.setText(week);
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        // Shows the spinner at once, since onRefresh below starts the first load; the callback or
        // the offline branch turns it off.
        swipeLayout.setRefreshing(true);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        WarpGridLayoutManager gridLayoutManager = new WarpGridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        fileAdapter = new ClassFileFoderAdapter(R.layout.module_class_file_item, fileDataList);
        // Scrolling to the list end calls onLoadMoreRequested on this activity.
        fileAdapter.setOnLoadMoreListener(FileFoderActivity.this, recyclerView);
        fileAdapter.setLoadMoreView(new CustomLoadMoreView1());
        recyclerView.setAdapter(fileAdapter);

        fileAdapter.setListen(lister);
        onRefresh();
    }

    /**
     * Sends the current page and page size with the file type and course id. It reads PageIndex
     * and isRefresh when the reply arrives, so callers set them before calling.
     */
    private void getData() {
        //pageSize;pageIndex;fileBusinessType;courseListId
        ((GetRequest) OkGo.get(HttpAPI.getInstance().buildAPI("/webservice/app/getCourseListFileFolderInfo")))
                .params("pageSize", PageSize)
                .params("pageIndex", PageIndex)
                .params("fileBusinessType", fileType)
                .params("courseListId", courseListId)
                .execute(new QLPageListCallBack<ClassCourseFileListBean>(ClassCourseFileListBean.class) {
                    @Override
                    protected void onSuccessResponse(List<ClassCourseFileListBean> data, long currentPageIndex,
                                                     long totalPageCount, long totalNumber) {
                        // Each response's first element carries the date, the week and the page's
                        // file list. An empty first page hides the list and leaves the old rows in
                        // place, and an empty later page ends loading.
                        if (data.size() > 0) {
                            tvDay.setText(data.get(0).getDateTip());
                            tvWeek.setText(data.get(0).getWeek());

                            if (isRefresh) {
                                isRefresh = false;
                                fileDataList.clear();
                                fileAdapter.notifyDataSetChanged();
                            }
                            swipeLayout.setRefreshing(false);
                            swipeLayout.setEnabled(true);
                            if (data.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_time.setVisibility(View.VISIBLE);
                                tvNoContent.setVisibility(View.GONE);
                                // Saved here so onLoadMoreRequested can compare it with PageIndex.
                                pageCount = totalPageCount;
                                fileDataList.addAll(data.get(0).getList());
                                fileAdapter.notifyDataSetChanged();
                                listBean.addAll(data.get(0).getList());
                                // For example, 7 files end loading. Exactly 10 allows another
                                // request, which pageCount then limits.
                                if (data.get(0).getList().size() < PageSize) {
                                    fileAdapter.loadMoreEnd();
                                } else {
                                    fileAdapter.loadMoreComplete();
                                }
                            } else {
                                tvNoContent.setVisibility(View.VISIBLE);
                                ll_time.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            if (!isRefresh && PageIndex > 1) {
                                fileAdapter.loadMoreEnd();
                            } else {
                                tvNoContent.setVisibility(View.VISIBLE);
                                ll_time.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            // Re-enables pull-to-refresh, which onLoadMoreRequested turns off
                            // while a page loads.
                            swipeLayout.setEnabled(true);
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        if (NetUtils.isNetConnected(this)) {
            isRefresh = true;
            PageIndex = 1;
            // listBean is emptied now, but the displayed rows are cleared only once a reply with
            // data arrives. Taps in between do nothing because of the empty check in lister.
            listBean.clear();
            getData();
        } else {
            // Offline: only the spinner stops; PageIndex, isRefresh and the rows stay as they
            // were.
            ToastUtils.showShort(getString(R.string.check_network));
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Blocks a pull-to-refresh while a page is loading. Either branch below turns it back on,
        // here or in the callback.
        swipeLayout.setEnabled(false);
        // With pageCount 3, PageIndex 2 fetches page 3, and PageIndex 3 ends loading.
        if (pageCount > PageIndex) {
            PageIndex++;
            getData();
        } else {

            // The end-of-list call is posted to the message loop instead of running inside the
            // adapter's own load-more callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setEnabled(true);
                    fileAdapter.loadMoreEnd();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so the view updates below are allowed
        // here.
        if (event.getMessage().equals("cn.com.melvonex.ebook.refreshFileByReceive")) {
            // Its posters send no data or the received type (an Integer): those only reload.
            if (event instanceof CommonDataEvent && ((CommonDataEvent) event).getData() instanceof FileRefreshDataBean) {
                FileRefreshDataBean data = (FileRefreshDataBean) ((CommonDataEvent) event).getData();
                // These overrides are not written back to classCourceFileListBean, so
                // onSaveInstanceState still saves the bean the screen opened with.
                fileType = data.getType();
                courseListId = data.getCourseListId();
                // Unlike findViewById, every type other than 1 gets the mark title here.
                if (1 == data.getType()) {
                    tvTitle.setText(String.format(getString(R.string.course_name_board_share), data.getCourseName()));
                } else {
                    tvTitle.setText(String.format(getString(R.string.course_name_mark_share), data.getCourseName()));
                }
            }
            // Reloads from page one with whichever type and course id are now set.
            onRefresh();
        }
    }

    ClassFileFoldeLister lister = new ClassFileFoldeLister() {
        @Override
        public void onClick(BaseViewHolder viewHolder, ClassCourceFileListBean data, int position) {
            // Returns when nothing has been loaded since the last refresh.
            if (listBean.size() == 0){
                return;
            }

            Intent intentPic = new Intent(FileFoderActivity.this, PicPreviewActivity.class);

            Bundle bundle = new Bundle();
            // The whole accumulated list goes to the preview, and position indexes into it, so the
            // preview can move across every loaded page. The cast holds because listBean is an
            // ArrayList.
            bundle.putSerializable("dataBundle", (Serializable) listBean);
            intentPic.putExtra("dataBundle", bundle);
            intentPic.putExtra("currentPosition", position);
            startActivity(intentPic);
        }

    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no bean was found, and onCreate then reads the intent again.
        if (classCourceFileListBean != null) {
            outState.putSerializable(recoveryKey, classCourceFileListBean);
        }

    }
}
