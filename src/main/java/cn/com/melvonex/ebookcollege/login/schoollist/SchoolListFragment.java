/*
 * Shows the school picker in the login flow. It has a full list with header rows, an index strip
 * that jumps to a header, and a search box that filters name rows into a second list. Data comes
 * from the activity-scoped LoginHostViewModel: its school list feeds the main adapter and rebuilds
 * the search watcher, its index-to-position map drives index jumps, and its layout status decides
 * what the back key does. Picking a row in either list goes through selectAndSave, which decodes
 * the URLs if needed, stores the choice, publishes it on the shared view model and navigates back.
 */
package cn.com.melvonex.ebookcollege.login.schoollist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.base.BaseClickProxy;
import cn.com.melvonex.common.base.BaseVMFragment;
import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.common.util.QLCryptUtil;
import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.ebookcollege.AppApplication;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentSchoolListBinding;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.ebookcollege.login.host.LoginHostViewModel;
import cn.com.melvonex.ebookcollege.login.schoollist.adapter.SchoolListAdapter;
import cn.com.melvonex.ebookcollege.login.schoollist.adapter.SearchIndexAdapter;
import cn.com.melvonex.ebookcollege.login.schoollist.callback.IndexSelectCallback;
import cn.com.melvonex.ebookcollege.login.schoollist.callback.SchoolListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchoolListFragment extends BaseVMFragment<SchoolListViewModel> {
    /**
     * Kept across view recreation, because afterViewCreated creates each adapter only while its
     * field is still null.
     */
    private SchoolListAdapter schoolListAdapter;
    private SchoolListAdapter searchListAdapter;
    /**
     * Rebuilt on each view creation because a LayoutManager can serve only one RecyclerView; the
     * index callback scrolls through this instance.
     */
    private LinearLayoutManager linearLayoutManager;
    private SearchIndexAdapter searchIndexAdapter;
    /**
     * Maps a header index name to its adapter position in the full list, as sent by the view
     * model. It stays null until the first emission, and until then every index tap reports no
     * match.
     */
    private HashMap<String, Integer> bindHashMap;
    private ImageView exitImageView;
    private EditText editText;
    private LoginHostViewModel loginHostViewModel;
    /**
     * Holds the watcher now attached to editText, so that the next list emission can detach it
     * before adding a fresh one.
     */
    private TextWatcher searchTextWatcher;

    @Override
    protected ViewDataBinding generateDataBinding(LayoutInflater inflater, ViewGroup container) {
        return ModuleAppFragmentSchoolListBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setDataForViewModels() {
        ((ModuleAppFragmentSchoolListBinding) mBinding).setLoginHostViewModel(loginHostViewModel);
        ((ModuleAppFragmentSchoolListBinding) mBinding).setSchoolListClickProxy(new SchoolListClickProxy());
    }

    @Override
    protected void initViewModels() {
        super.initViewModels();
        // The activity-scoped provider returns the same LoginHostViewModel instance that the
        // activity and its other fragments get. Outside a LoginHostActivity the field stays null.
        if (getActivity() != null && getActivity() instanceof LoginHostActivity) {
            loginHostViewModel = new ViewModelProvider(getActivity()).get(LoginHostViewModel.class);
        }
    }

    @Override
    protected void afterViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.afterViewCreated(view, savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getContext());
        if (schoolListAdapter == null) {
            // Both list adapters send taps to selectAndSave, so choosing from the search results
            // ends the same way as choosing from the full list.
            schoolListAdapter = new SchoolListAdapter(new SchoolListCallback() {
                @Override
                public void selectSchool(SchoolItemBean schoolItemBean) {
                    selectAndSave(schoolItemBean);
                }
            });
        }
        if (searchListAdapter == null) {
            searchListAdapter = new SchoolListAdapter(new SchoolListCallback() {
                @Override
                public void selectSchool(SchoolItemBean schoolItemBean) {
                    selectAndSave(schoolItemBean);
                }
            });
        }

        if (searchIndexAdapter == null) {
            searchIndexAdapter = new SearchIndexAdapter(new IndexSelectCallback() {
                @Override
                public boolean modifyIndexSelect(String indexName) {
                    // Returning false tells SearchIndexAdapter to drop its highlight; returning
                    // true makes it keep the tapped entry selected.
                    if (bindHashMap == null || bindHashMap.isEmpty()) {
                        return false;
                    }

                    if (bindHashMap.containsKey(indexName)) {
                        // Offset 0 puts the matching header row at the top of the list; for
                        // example, a map entry "B" -> 12 scrolls row 12 to the top.
                        linearLayoutManager.scrollToPositionWithOffset(bindHashMap.get(indexName), 0);
                        return true;
                    }
                    return false;
                }
            });
        }
        ((ModuleAppFragmentSchoolListBinding) mBinding).schoolIndexRecyclerView.setAdapter(searchIndexAdapter);
        ((ModuleAppFragmentSchoolListBinding) mBinding).schoolIndexRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((ModuleAppFragmentSchoolListBinding) mBinding).schoolListRecyclerView.setAdapter(schoolListAdapter);
        ((ModuleAppFragmentSchoolListBinding) mBinding).schoolListRecyclerView.setLayoutManager(linearLayoutManager);
        ((RecyclerView) mBinding.getRoot().findViewById(R.id.search_result_request_layout)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) mBinding.getRoot().findViewById(R.id.search_result_request_layout)).setAdapter(searchListAdapter);
        loginHostViewModel.getSchoolListLiveData().observe(getViewLifecycleOwner(), new Observer<List<SchoolItemBean>>() {
            @Override
            public void onChanged(List<SchoolItemBean> schoolItemBeans) {
                // With no schools there is nothing to search, so the input is disabled.
                if (schoolItemBeans.isEmpty()) {
                    editText.setEnabled(false);
                } else {
                    editText.setEnabled(true);
                }
                schoolListAdapter.setDataList(schoolItemBeans);
                // Each emission attaches a new watcher, and removing the old one first keeps
                // exactly one attached, so a keystroke filters only once.
                editText.removeTextChangedListener(searchTextWatcher);
                searchTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empties the previous result list in place before either branch runs.
                        searchListAdapter.getDataList().clear();
                        if (TextUtils.isEmpty(s)) {
                            // Empty text returns the layout to the full list and hides the clear
                            // icon.
                            loginHostViewModel.setStatusToContent();
                            exitImageView.setVisibility(View.INVISIBLE);
                        } else {
                            exitImageView.setVisibility(View.VISIBLE);
                            List<SchoolItemBean> list = new ArrayList<>();
                            // Reads the full adapter's current list on every keystroke, so the
                            // filter always covers the most recently loaded data.
                            for (SchoolItemBean s1 : schoolListAdapter.getDataList()) {
                                // Only name rows (containType SCHOOL_NAME_TYPE) match, and rows whose header
                                // index contains "#" are left out. Matching is a case-sensitive
                                // substring test, so "Tech" matches "Tech College" but not "tech".
                                if (s1.getContainType() == SchoolItemBean.SCHOOL_NAME_TYPE && !s1.getHeaderIndex().contains("#") && s1.getName().contains(s)) {
                                    list.add(s1);
                                }
                            }

                            // No match switches to the empty state, and any match switches to the
                            // result list; for example, a query found in three name rows shows
                            // exactly those three rows.
                            if (list.isEmpty()) {
                                loginHostViewModel.setStatusToEmpty();
                            } else {
                                loginHostViewModel.setStatusToSearch();
                            }
                            searchListAdapter.setDataList(list);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                editText.addTextChangedListener(searchTextWatcher);
            }
        });

        loginHostViewModel.getIndexToPositionLiveData().observe(getViewLifecycleOwner(), new Observer<HashMap<String, Integer>>() {
            @Override
            public void onChanged(HashMap<String, Integer> stringIntegerHashMap) {
                bindHashMap = stringIntegerHashMap;

            }
        });
        // These views are not binding fields, so they are looked up by id from the root.
        editText = (EditText) mBinding.getRoot().findViewById(R.id.condition_search_text);
        exitImageView = (ImageView) mBinding.getRoot().findViewById(R.id.icon_exit);
        // The callback is registered with the view lifecycle owner, so it is removed when the view
        // is destroyed, and a recreated view adds one fresh callback.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Integer siteStatusType = loginHostViewModel.getLayoutStatus().getValue();
                if (siteStatusType == null) {
                    // A missing status counts as 0, which falls through to exit().
                    siteStatusType = 0;
                }
                // 搜索中或搜索无结果时返回键只清空搜索文字
                if (siteStatusType == 4 || siteStatusType == 3) {
                    // Clearing the text fires onTextChanged with empty text, which sets the
                    // content status and hides the clear icon, so a second back press then leaves
                    // the page.
                    editText.getText().clear();
                } else {
                    exit();
                }
            }
        });
        // The school list is requested again each time the view is created.
        loginHostViewModel.requestSchoolDataFromNet();

    }

    private void selectAndSave(SchoolItemBean schoolItemBean) {
        // Recent rows (the cache), schools chosen before and the default address are plain already
        // (Base64 text has no "://"), so only cipher text is decoded.
        if (!URLUtil.isNetworkUrl(schoolItemBean.getUrl())) {
            schoolItemBean.setUrl(QLCryptUtil.decodeSchoolUrl(schoolItemBean.getUrl()));
        }
        if (!URLUtil.isNetworkUrl(schoolItemBean.getSsoCallBackUrl())) {
            schoolItemBean.setSsoCallBackUrl(QLCryptUtil.decodeSchoolUrl(schoolItemBean.getSsoCallBackUrl()));
        }
        // The cache is updated first, then the application's URLs, then the view model values.
        // postValue delivers on the main thread after this method returns, so observers see the
        // choice after navigate has been called.
        SchoolCacheFactory.getInstance().upDateCache(schoolItemBean);
        ((AppApplication) BaseAppApplication.getAppApplication()).updateUrl(schoolItemBean);
        loginHostViewModel.getCurrentSchool().postValue(schoolItemBean);
        loginHostViewModel.getGiveUpCacheLiveData().postValue(false);
        exit();
    }

    protected void exit() {
        // Every way out goes through this single navigation action: back press, the exit button
        // and a school selection.
        NavHostFragment.findNavController(this).navigate(R.id.action_select_school_back_select_school);
    }

    /**
     * Bound to the layout through setSchoolListClickProxy. Refresh and exit run only when
     * beforeClick() returns true, while clearing the text has no such check.
     */
    public class SchoolListClickProxy extends BaseClickProxy {
        /**
         * 刷新学校列表
         */
        public void refreshSchoolList() {
            if (beforeClick()) {
                loginHostViewModel.requestSchoolDataFromNet();
            }
        }

        /**
         * 清空搜索文字
         */
        public void clearEditText() {
            // Clearing goes through the search watcher, which restores the content status.
            editText.getText().clear();
        }

        /**
         * 退出该页面
         */
        @Override
        public void exitThisPage() {
            if (beforeClick()) {
                exit();
            }
        }

    }


}
