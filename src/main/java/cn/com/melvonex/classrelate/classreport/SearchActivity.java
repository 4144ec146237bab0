/*
 * Search screen that sends a typed keyword to one of two paged server endpoints and lists the
 * results, grouped by date, in one RecyclerView. The searchHint extra from the launching intent
 * decides which adapter is attached and which request runs. The keyboard search action stores the
 * keyword and calls onRefresh, which resets to page one. Reaching the end of the list fires the
 * load-more listener, which moves to the next page while pageIndex is below the server's page
 * total. Both response callbacks flatten each date group into a header row followed by its items
 * and append them to the adapter's backing list; on the last page they add a shared footer showing
 * the running item count.
 */
package cn.com.melvonex.classrelate.classreport;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.adapter.ClassFileAdapter;
import cn.com.melvonex.classrelate.classreport.adapter.ClassFileLister;
import cn.com.melvonex.classrelate.classreport.adapter.ClassReportAdapter;
import cn.com.melvonex.classrelate.classreport.adapter.ClassReportLister;
import cn.com.melvonex.classrelate.classresource.adapter.WarpGridLayoutManager;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreView1;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;
import cn.com.melvonex.common.bean.ClassCourceLListBean;
import cn.com.melvonex.common.bean.ClassCourseFileListBean;
import cn.com.melvonex.common.bean.ClassCourseListBean;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.NetUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so that a pull-down gesture on swipeLayout calls onRefresh, the
 * same entry point the keyboard search action uses.
 */
public class SearchActivity extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TextView tvCancel;

    private TextView tvNocontent;

    private RecyclerView recyclerView;
    private ClassFileAdapter fileAdapter;
    private ClassReportAdapter reportAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private EditText etSearch;

    /**
     * Compared against string resources in init, onRefresh and the load-more listener to choose
     * between report search and file search.
     */
    private String searchHint;

    /**
     * Backing list handed to reportAdapter in init, so the adapter reads every add or clear made
     * here; it mixes date header rows with course rows.
     */
    private List<ClassCourceLListBean> fileListData = new ArrayList<ClassCourceLListBean>();

    private String tvSearchName;

    /**
     * Backing list for fileAdapter; it is filled the same way as fileListData, with header rows
     * between file items.
     */
    private List<ClassCourceFileListBean> fileDataList = new ArrayList<ClassCourceFileListBean>();
    /**
     * Page total from the last successful response; it starts at -1, so before the first success
     * the load-more check pageCount > pageIndex fails and loading ends.
     */
    private long pageCount = -1;
    /**
     * Page numbers start at 1; the load-more listener increments this before requesting, and an
     * error on a later page rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size, and also compared against the number of groups returned to detect the
     * last page: 3 groups < 1000 means no more pages.
     */
    private int pageSize = 1000;
    /**
     * Set by onRefresh and consumed by the next successful response, which clears the old rows
     * before appending the new page.
     */
    private boolean isRefresh = false;
    /**
     * Running totals of item rows; header rows are not counted. Each one resets on refresh and is
     * shown in the footer.
     */
    private int reportResultCount = 0;
    private int fileResultCount = 0;

    private CustomLoadMoreView1 customLoadMoreView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_search_activity);
    }

    /**
     * One footer view inflated once and shared by both adapters; each response removes it before
     * re-adding, so it never appears twice.
     */
    TextView textView;

    @Override
    protected void findViewById() {
        searchHint = getIntent().getStringExtra("searchHint");
        tvCancel = findViewById(R.id.tv_cancel);
        etSearch = findViewById(R.id.et_search);
        tvNocontent = findViewById(R.id.tv_no_content);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        etSearch.setHint(searchHint);
        // Opens the keyboard straight away so the user can type without first tapping the field.
        KeyboardUtils.showSoftInput(etSearch);
        textView = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.module_class_search_foot_view, null, false);
        customLoadMoreView = new CustomLoadMoreView1();
    }

    @Override
    protected void setListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The keyword is only taken from the keyboard's search action; the text watcher above does
        // nothing with edits.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty field shows a toast and leaves tvSearchName unchanged, so no
                    // request is sent.
                    if (TextUtils.isEmpty(textView.getText().toString())) {
                        ToastUtils.showShort(getString(R.string.please_input_search_content));
                    } else {
                        KeyboardUtils.hideSoftInput(SearchActivity.this);
                        // Stored so that later pull-to-refresh and load-more calls repeat the same
                        // keyword.
                        tvSearchName = textView.getText().toString();
                        // Calling onRefresh directly does not animate the spinner, so it is
                        // switched on here first.
                        swipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                    }
                    //  消耗掉这个动作
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void init() {
        // Both adapters share one item layout for headers and take a second layout for content
        // rows; only one is attached, below.
        reportAdapter = new ClassReportAdapter(R.layout.module_class_report_item, R.layout.module_class_classresource_list_item, fileListData);
        fileAdapter = new ClassFileAdapter(R.layout.module_class_file_item, R.layout.module_class_classresource_list_item, fileDataList);
        // Both adapters get the same listener, which picks the request by searchHint, not by which
        // adapter fired.
        reportAdapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
        fileAdapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
        recyclerView.setLayoutManager(new WarpGridLayoutManager(this, 1));
        reportAdapter.setLister(lister);
        fileAdapter.setListen(fileLister);
        reportAdapter.setLoadMoreView(customLoadMoreView);
        fileAdapter.setLoadMoreView(customLoadMoreView);
        // Any hint other than the report-search string shows the file adapter.
        if (getString(R.string.search_class_report).equals(searchHint)) {
            recyclerView.setAdapter(reportAdapter);
        } else {
            recyclerView.setAdapter(fileAdapter);
        }
    }

    /**
     * For each date group, adds a header row built with true and an empty string, followed by the
     * group's courses. It returns only the number of courses: 2 groups of 3 and 4 items add 9 rows
     * and return 7.
     */
    private int addData(List<ClassCourseListBean> classCourseListBeans) {
        int size = 0;
        for (ClassCourseListBean classCourseListBean : classCourseListBeans) {
            ClassCourceLListBean itemData = new ClassCourceLListBean(true, "");
            itemData.setWeek(classCourseListBean.getWeek());
            itemData.setDate(classCourseListBean.getDateTip());
            fileListData.add(itemData);
            fileListData.addAll(classCourseListBean.getList());
            size += classCourseListBean.getList().size();
        }
        return size;
    }

    /**
     * Same flattening as addData for file groups; header rows are not counted in the returned
     * size.
     */
    private int addFileData(List<ClassCourseFileListBean> classCoursefileBeans) {
        int size = 0;
        for (ClassCourseFileListBean classCoursefileBean : classCoursefileBeans) {
            ClassCourceFileListBean itemData = new ClassCourceFileListBean(true, "");
            itemData.setWeek(classCoursefileBean.getWeek());
            itemData.setDateTip(classCoursefileBean.getDateTip());
            fileDataList.add(itemData);
            fileDataList.addAll(classCoursefileBean.getList());
            size += classCoursefileBean.getList().size();
        }
        return size;
    }

    /**
     * Runs when the adapter reaches its load-more row; it either fetches the next page or tells
     * the adapter that nothing is left.
     */
    BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Pull-to-refresh is turned off while a page loads, so a refresh cannot clear the list
            // mid-load; the end and error paths turn it back on.
            swipeRefreshLayout.setEnabled(false);
            // With pageCount 3, pages 2 and 3 are fetched; at pageIndex 3 the else branch ends
            // loading.
            if (pageCount > pageIndex) {
                pageIndex = pageIndex + 1;

                // Any hint other than the file-search string runs the report request.
                if (getString(R.string.search_class_file).equals(searchHint)) {
                    getFileData(tvSearchName);
                } else {
                    getReportData(tvSearchName);
                }
            } else {
                // The end state is posted to the main looper, so it is applied after this
                // load-more callback returns.
                new Handler().post(() -> {
                    swipeRefreshLayout.setEnabled(true);
                    if (getString(R.string.search_class_file).equals(searchHint)) {
                        fileAdapter.loadMoreEnd(false);
                    } else {
                        reportAdapter.loadMoreEnd(false);
                    }
                });
            }
        }
    };

    /**
     * GET request for report results using the current pageIndex and pageSize. It is tagged with
     * the activity so onDestroy can cancel it. The callback's pageIndex parameter shadows the
     * field inside onSuccessResponse.
     */
    private void getReportData(String searchKey) {
        ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(
                HttpAPI.getInstance().buildAPI("/webservice/app/getCourseListGroupByDate"))
                .tag(this))
                .params("pageIndex", pageIndex, new boolean[0]))
                .params("pageSize", pageSize, new boolean[0]))
                .params("searchKey", searchKey, new boolean[0]))
                .execute(new QLPageListCallBack<ClassCourseListBean>(ClassCourseListBean.class) {

                    @Override
                    protected void onSuccessResponse(List<ClassCourseListBean> dataList, long pageIndex, long pageTotal, long totalNumber) {
                        // A refresh replaces the list: rows, count and footer are cleared before
                        // the first page is appended.
                        if (isRefresh) {
                            isRefresh = false;
                            fileListData.clear();
                            reportResultCount = 0;
                            reportAdapter.removeFooterView(textView);
                            reportAdapter.notifyDataSetChanged();
                        }
                        // An empty page hides the list and shows the no-content text, even when
                        // earlier pages had rows.
                        if (dataList.size() > 0) {
                            tvNocontent.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            // Taken from every non-empty response, so the load-more check uses the
                            // latest total.
                            pageCount = pageTotal;
                            int size = addData(dataList);
                            reportResultCount += size;
                            reportAdapter.notifyDataSetChanged();
                            // Fewer groups than pageSize marks the last page: loading ends and the
                            // footer shows the running total.
                            if (dataList.size() < pageSize) {
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.setEnabled(true);
                                reportAdapter.loadMoreEnd(true);
                                // 在底部显示结果数量
                                textView.setText(String.format(getString(R.string.search_result), reportResultCount));
                                reportAdapter.addFooterView(textView);
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                // A full page ends this load-more round so the adapter can ask for
                                // the next page later.
                                reportAdapter.loadMoreComplete();
                            }
                        } else {
                            tvNocontent.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);
                        // Here pageIndex is the field: a failed page 2 or later returns it to the
                        // previous value so a retry asks for the same page. A failed first page
                        // only stops the spinner.
                        if (pageIndex > 1) {
                            pageIndex = pageIndex - 1;
                            reportAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Same paging flow as getReportData, against the file endpoint and fileAdapter.
     */
    private void getFileData(final String searchKey) {
        ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(
                HttpAPI.getInstance().buildAPI("/webservice/app/getCourseResourceFileGroupByDate"))
                .tag(this))
                .params("pageIndex", pageIndex, new boolean[0]))
                .params("pageSize", pageSize, new boolean[0]))
                .params("searchKey", searchKey, new boolean[0]))
                .execute(new QLPageListCallBack<ClassCourseFileListBean>(ClassCourseFileListBean.class) {

                    @Override
                    protected void onSuccessResponse(List<ClassCourseFileListBean> dataList, long pageIndex, long pageTotal, long totalNumber) {
                        if (isRefresh) {
                            isRefresh = false;
                            fileDataList.clear();
                            fileResultCount = 0;
                            // 删除之前的文本项
                            fileAdapter.removeFooterView(textView);
                            fileAdapter.notifyDataSetChanged();
                        }
                        if (dataList.size() > 0) {
                            tvNocontent.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // The page total is stored and rows are added only when the response
                            // has data.
                            pageCount = pageTotal;
                            int size = addFileData(dataList);
                            fileResultCount += size;
                            fileAdapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                            // Same last-page rule as the report request: fewer groups than
                            // pageSize ends loading and adds the count footer.
                            if (dataList.size() < pageSize) {
                                fileAdapter.loadMoreEnd(true);
                                swipeRefreshLayout.setEnabled(true);
                                // 在底部显示结果数量
                                textView.setText(String.format(getString(R.string.search_result), fileResultCount));
                                fileAdapter.addFooterView(textView);
                            } else {
                                fileAdapter.loadMoreComplete();
                            }
                        } else {
                            tvNocontent.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);
                        // Rolls back the page advanced by the load-more listener so the adapter's
                        // retry requests it again.
                        if (pageIndex > 1) {
                            pageIndex = pageIndex - 1;
                            fileAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Shared entry for pull-down and keyboard search. With no network it shows a toast and stops
     * the spinner; otherwise it starts again from page one.
     */
    @Override
    public void onRefresh() {
        if (NetUtils.isNetConnected(this)) {
            // Before any search has been made there is no keyword, so a pull-down only stops the
            // spinner.
            if (tvSearchName != null) {
                isRefresh = true;
                pageIndex = 1;
                if (getString(R.string.search_class_file).equals(searchHint)) {
                    getFileData(tvSearchName);
                } else {
                    getReportData(tvSearchName);
                }
            } else {
                // Re-enabling keeps pull-to-refresh usable afterwards.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
            }
        } else {
            ToastUtils.showShort(getString(R.string.check_network));
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Items whose fileBusinessType is 1, 2 or 6 go to the folder route; every other value goes to
     * the file-open route. Both receive the whole item as a serializable extra.
     */
    ClassFileLister fileLister = new ClassFileLister() {
        @Override
        public void onClick(BaseViewHolder helper, ClassCourceFileListBean item) {
            if (1 == item.getFileBusinessType() || 2 == item.getFileBusinessType() || 6 == item.getFileBusinessType()) {
                ARouter.getInstance().build("/class/FileFoderActivity").withSerializable("dataBean", item).navigation();
            } else {
                ARouter.getInstance().build("/class/FileOpenActivity").withSerializable("dataBean", item).navigation();
            }
        }
    };

    /**
     * Opens ClassReportActivity for the tapped course, passing its id, teacher name and course
     * name as extras.
     */
    ClassReportLister lister = new ClassReportLister() {
        @Override
        public void onclick(BaseViewHolder helper, ClassCourceLListBean item) {
            Intent intent = new Intent(new Intent(SearchActivity.this, ClassReportActivity.class));
            intent.putExtra("id", item.getCourseListId());
            intent.putExtra("teacherName", item.getTeacherName());
            intent.putExtra("courseName", item.getCourseName());
            startActivity(intent);
        }
    };

    /**
     * Cancels every request tagged with this activity, so no callback reaches the views after the
     * screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Title shown by the base title activity.
     */
    @Override
    public String updateTitle() {
        return getString(R.string.search);
    }
}
