/*
 * Study home screen with two tabs, "my class" (userType 0) and "visit class" (userType 1), each
 * backed by a MyClassFragment, plus a term dropdown, a message badge and shortcuts to messages,
 * files and reports. onCreateView builds the two child fragments, and initView wires the views and
 * pager, registers for EventBus and loads the terms. getAllTerms fetches the terms for the current
 * userType, selects the first one (or "0" when none is valid) and passes the term id to the child
 * fragment for that tab. The term list is reloaded when the tab changes or when the
 * "socketPCInClass" event arrives. The message badge is refreshed on every onStart.
 */
package cn.com.melvonex.classrelate.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.MyClassFileActivity;
import cn.com.melvonex.classrelate.classreport.MyClassReportActivity;
import cn.com.melvonex.classrelate.study.adapter.StudyTermsAdapter;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.bean.StudyTermsBean;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonEvent;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * desc：学习页面的主页，包括消息、资料和报告三个图标处理
 */
@Route(path = "/class/StudyMainFragment")
public class StudyMainFragment extends BaseFragment {
    // 所有的 学期 列表
    private ArrayList<StudyTermsBean> studyTermsBeans;
    private ImageView study_fragment_classfiles, study_fragment_classreports;
    private ImageView study_fragment_message;
    private TextView study_fragment_classselect_text;
    private RelativeLayout study_selectterm_layout;
    private RecyclerView studyterams_recyclerview;
    private FrameLayout study_terms_layout;
    private ImageView study_fragment_classselect_arrow;
    private View study_message_red;
    private StudyTermsAdapter studyTermsAdapter;
    private SlidingTabLayout tab_layout;
    private ViewPager study_class_viewpager;
    private MyPagerAdapter adapter;
    /**
     * Term id last passed to a child fragment. It starts as "" and is replaced by the first term's
     * id, a clicked term's id, or "0" when the server returns no usable term.
     */
    private String currentTermId = "";
    /**
     * Tab titles, indexed the same as mFragments: 0 is my class and 1 is visit class.
     */
    private final String[] mTitles = {BaseAppApplication.getAppApplication().getString(R.string.class_myclass),
            BaseAppApplication.getAppApplication().getString(R.string.class_visitclass)};
    /**
     * Always set to the selected pager position, so it is also the index of the visible child
     * fragment and the userType sent to the server.
     */
    private int userType = 0; // 0：学生上课 1：学生听课
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyClassFragment myClassFragment;
    private MyClassFragment myOtherFragment;
    /**
     * Inflated only once and reused on later onCreateView calls, so the view fields and listeners
     * are attached to the same view tree.
     */
    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved child-fragment state is dropped before super.onCreate, so the children are not
        // restored. onCreateView then creates the pages afresh, and those are the instances held
        // in myClassFragment and myOtherFragment.
        if (savedInstanceState != null) {
            //清理掉保存的fragment状态
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_class_study_fragment, container, false);
        }
        // The argument matches the tab's userType, so 0 is the class-taking tab and 1 is the
        // visiting tab.
        myClassFragment = (MyClassFragment) MyClassFragment.newInstance(0);
        myOtherFragment = (MyClassFragment) MyClassFragment.newInstance(1);


        mFragments.add(myClassFragment);
        mFragments.add(myOtherFragment);
        initView(mRootView);
        setListener();
        return mRootView;
    }

    private void setListener() {
        study_terms_layout.setOnClickListener(listener);
        study_fragment_message.setOnClickListener(listener);
        study_selectterm_layout.setOnClickListener(listener);
        study_fragment_classfiles.setOnClickListener(listener);
        study_fragment_classreports.setOnClickListener(listener);

    }

    private void initView(View mRootView) {

        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        study_selectterm_layout = (RelativeLayout) mRootView.findViewById(R.id.study_selectterm_layout);
        study_terms_layout = (FrameLayout) mRootView.findViewById(R.id.study_terms_layout);
        studyterams_recyclerview = (RecyclerView) mRootView.findViewById(R.id.studyterams_recyclerview);
        study_message_red = mRootView.findViewById(R.id.study_message_red);
        study_fragment_classselect_text = (TextView) mRootView.findViewById(R.id.study_fragment_classselect_text);
        study_fragment_classselect_arrow = (ImageView) mRootView.findViewById(R.id.study_fragment_classselect_arrow);
        study_fragment_message = (ImageView) mRootView.findViewById(R.id.study_fragment_message);
        study_fragment_classfiles = (ImageView) mRootView.findViewById(R.id.study_fragment_classfiles);
        study_fragment_classreports = (ImageView) mRootView.findViewById(R.id.study_fragment_classreports);
        tab_layout = (SlidingTabLayout) mRootView.findViewById(R.id.tab_layout);
        study_class_viewpager = (ViewPager) mRootView.findViewById(R.id.study_class_viewpager);
        adapter = new MyPagerAdapter(getChildFragmentManager());
        //设置当前项选项卡
        study_class_viewpager.setCurrentItem(0);
        study_class_viewpager.setAdapter(adapter);
        tab_layout.setViewPager(study_class_viewpager);

        study_class_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * 当viewpager中的fragment改变时回调（滑动、setcurrentItem）
             * 切换后重新获取学期列表
             * */
            @Override
            public void onPageSelected(int position) {
                // Switching tabs closes the term dropdown and resets its arrow before the other
                // tab's terms are loaded.
                study_terms_layout.setVisibility(View.GONE);
                study_fragment_classselect_arrow.setBackgroundResource(R.mipmap.ic_arrow_green_down);
                userType = position;
                refreshTerms();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        getAllTerms();
    }

    private void getAllTerms() {
        // userType is captured when the request is made. If the user switches tabs before the
        // response arrives, the result no longer applies and is dropped at the check below.
        final int requestUserType = userType;
        OkGo.<List<StudyTermsBean>>get(HttpAPI.getInstance().buildAPI("/webservice/course/selectTermByStudent"))
                .tag(this)
                .params("userType", userType)
                .execute(new QLListCallBack<StudyTermsBean>(StudyTermsBean.class) {
                    @Override
                    public void onSuccess(Response<List<StudyTermsBean>> response) {
                        if (requestUserType != userType) {
                            return;
                        }

                        studyTermsBeans = (ArrayList<StudyTermsBean>) response.body();
                        // The list counts as usable only if it is non-empty and its first entry
                        // has a termId. Otherwise the else branch sends "0" to the visible child,
                        // e.g. for an empty list or a first entry with a null termId.
                        if (studyTermsBeans != null && studyTermsBeans.size() > 0
                                && studyTermsBeans.get(0) != null && studyTermsBeans.get(0).getTermId() != null) {
                            studyTermsAdapter = new StudyTermsAdapter(R.layout.module_class_studyterms_item, studyTermsBeans);
                            studyterams_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                            studyterams_recyclerview.setAdapter(studyTermsAdapter);
                            // Picking a term updates the label, closes the dropdown and passes the
                            // term id only to the child of the current tab.
                            studyTermsAdapter.setOnItemClickListener((adapter, view, position) -> {
                                currentTermId = studyTermsBeans.get(position).getTermId();
                                study_fragment_classselect_text.setText(studyTermsBeans.get(position).getTermName());

                                // 点击后关闭选择列表
                                study_terms_layout.setVisibility(View.GONE);
                                study_fragment_classselect_arrow.setBackgroundResource(R.mipmap.ic_arrow_green_down);
                                if (userType == 0) {
                                    myClassFragment.setCurrentTermId(currentTermId);
                                } else
                                    myOtherFragment.setCurrentTermId(currentTermId);
                            });
                            // By default the first term in the server's order is selected. After
                            // either branch, the chosen id is passed to the child whose index
                            // equals userType.
                            currentTermId = studyTermsBeans.get(0).getTermId();
                            study_fragment_classselect_text.setText(studyTermsBeans.get(0).getTermName());
                        } else {
                            currentTermId = "0";
                            study_fragment_classselect_text.setText(getString(R.string.class_select_default));
                        }
                        //获取显示的子Fragment
                        if (userType == 0)
                            myClassFragment.setCurrentTermId(currentTermId);
                        else
                            myOtherFragment.setCurrentTermId(currentTermId);
                    }

                    // On failure the label, the list and the children keep whatever they showed
                    // before.
                    @Override
                    public void onError(Response<List<StudyTermsBean>> response) {

                    }
                });
    }

    /**
     * 获取消息数量
     */
    private void getMessageCount() {
        // This request carries no tag, so the cancelTag in onDestroyView does not cancel it.
        OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/message/selectCount"))
                .execute(new QLStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // The body is read as a plain integer count: "3" shows the red dot, and
                        // "0" hides it while keeping its space in the layout.
                        if (Integer.parseInt(response.body()) > 0)
                            study_message_red.setVisibility(View.VISIBLE);
                        else
                            study_message_red.setVisibility(View.INVISIBLE);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the badge is refreshed each time the user comes back to this
        // screen.
        getMessageCount();
    }

    /**
     * One listener handles all five clickable views and tells them apart by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.study_fragment_message) {
                startActivity(new Intent(getActivity(), MessageActivity.class));

            } else if (view.getId() == R.id.study_selectterm_layout) {
                // The term bar toggles the dropdown, and the arrow turns up when the dropdown is
                // open and down when it is closed.
                if (study_terms_layout.getVisibility() == View.VISIBLE) {
                    study_terms_layout.setVisibility(View.GONE);
                    study_fragment_classselect_arrow.setBackgroundResource(R.mipmap.ic_arrow_green_down);
                } else {
                    study_terms_layout.setVisibility(View.VISIBLE);
                    study_fragment_classselect_arrow.setBackgroundResource(R.mipmap.ic_arrow_green_up);
                }
            } else if (view.getId() == R.id.study_terms_layout) {
                // Tapping the dropdown's container area closes it, the same way choosing a term
                // does.
                study_terms_layout.setVisibility(View.GONE);
                study_fragment_classselect_arrow.setBackgroundResource(R.mipmap.ic_arrow_green_down);
            } else if (view.getId() == R.id.study_fragment_classfiles) {
                startActivity(new Intent(getActivity(), MyClassFileActivity.class));

            } else if (view.getId() == R.id.study_fragment_classreports) {
                startActivity(new Intent(getActivity(), MyClassReportActivity.class));
            }
        }
    };

    /**
     * desc：清空学期列表并重新从服务器获取
     */
    private void refreshTerms() {
        // The old terms are cleared at once so the dropdown does not show another tab's terms
        // while the new request is pending.
        if (studyTermsBeans != null) {
            studyTermsBeans.clear();
            if (studyTermsAdapter != null) {
                studyTermsAdapter.notifyDataSetChanged();
            }
        }
        getAllTerms();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        // Only this event message reloads the terms, and other CommonEvent messages are ignored.
        // The handler runs on the main thread because it touches views.
        if (event.getMessage().equals("cn.com.melvonex.ebook.socketPCInClass")) {
            refreshTerms();
        }
    }

    @Override
    public void onDestroyView() {
        // cancelTag stops only the pending OkGo requests tagged with this fragment, such as the
        // term request.
        super.onDestroyView();
        //视图销毁后，取消所有请求
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps the subscription active while
        // only the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pages come straight from mFragments and titles from mTitles, so both must keep the same
     * length and order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


        @Override
        public long getItemId(int position) {
            // Returns the default id based on position, so each tab keeps the same id across
            // adapter instances.
            return super.getItemId(position);
        }
    }
}
