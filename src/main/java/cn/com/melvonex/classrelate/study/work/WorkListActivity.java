/*
 * Shows one course's homework in two swipeable tabs, in-progress and finished, each a
 * WorkListFragment made from the intent's courseId with list type 1 or 2. On start it asks the
 * server for the classes of that course. The first class becomes classId, and both fragments
 * receive it and refresh. When more than one class comes back, a full-screen popup lists them, and
 * picking one switches classId and reloads. A search bar in the top bar fills searchKey.
 * Searching, closing search, turning the page and changing class all end in searchUpdate, which
 * reloads only the visible page with the current key and class.
 */
package cn.com.melvonex.classrelate.study.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.bean.ClassCourseBean;
import cn.com.melvonex.classrelate.study.adapter.StudyFilesClassCourseAdapter;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.config.HttpAPI;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业列表
 */

public class WorkListActivity extends BaseActivity {
    private ImageView top_im_left, top_search;
    private EditText top_search_edit;
    /**
     * True while the search layout is shown; it stops a second open and makes the back key do
     * nothing.
     */
    private boolean isSearchOpen = false;
    /**
     * Follows the edit box through the text watcher, so it stays null until the user types or
     * closes search; it is sent to the fragments as the name filter.
     */
    private String searchKey;
    private View top_search_dis;
    private MyPagerAdapter adapter;
    private ViewPager vp;
    private SlidingTabLayout slidingTabLayout;
    private String courseId;
    private View top_divier;
    private TextView top_class_course;

    /**
     * Set only by a non-empty class response; the popup adapter shows this same list, so its
     * select flags decide which row is highlighted.
     */
    private ArrayList<ClassCourseBean> studentClassList;

    /**
     * Null until the class response arrives, then the first class's id, or "" when the course has
     * no classes.
     */
    private String classId;
    private PopupWindow mPopupWindow;

    private StudyFilesClassCourseAdapter classListCourseAdapter;
    private RecyclerView classlist_recyclerview;
    private WorkListFragment doingFrgament;
    private WorkListFragment endingFragment;

    private View wholeTopSearchLayout;

    /**
     * Order must match mFragments, because the pager reads both by position: 0 is in-progress and
     * 1 is finished.
     */
    private final String[] mTitles = {
            BaseAppApplication.getAppApplication().getString(R.string.doing),
            BaseAppApplication.getAppApplication().getString(R.string.finished)
    };
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the page on screen, kept by the page listener; searchUpdate uses it to pick the
     * fragment to reload.
     */
    private int correntFragment = 0;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_homeworklist_activity);
    }

    @Override
    protected void findViewById() {
        top_im_left = findViewById(R.id.top_im_left);
        top_search = findViewById(R.id.top_search);
        top_search_edit = findViewById(R.id.top_search_edit);
        top_search_dis = findViewById(R.id.top_search_dis);
        vp = findViewById(R.id.vp);
        slidingTabLayout = findViewById(R.id.tab_layout);
        top_divier = findViewById(R.id.top_divier);
        top_class_course = findViewById(R.id.top_class_course);
        wholeTopSearchLayout = findViewById(R.id.top_search_layout);
    }

    @Override
    protected void setListener() {
        top_search.setOnClickListener(listener);
        top_search_dis.setOnClickListener(listener);
        top_class_course.setOnClickListener(listener);
        top_im_left.setOnClickListener(listener);

        // Only the unspecified action code from the keyboard counts as a search: it takes the
        // box's text, hides the keyboard and reloads the visible page. Returning false lets the
        // default editor handling run as well.
        top_search_edit.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                searchKey = top_search_edit.getText().toString();
                hideInput();
                searchUpdate();
            }
            return false;
        });
        top_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps searchKey current on every keystroke, so a page switch or a class change
                // uses the typed text even before the search action.
                searchKey = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");

        // Both fragments are built once and kept, so searchUpdate and the class callbacks can call
        // them directly; 1 asks for in-progress work and 2 for finished work.
        doingFrgament = (WorkListFragment) WorkListFragment.newInstance(courseId, 1);
        endingFragment = (WorkListFragment) WorkListFragment.newInstance(courseId, 2);
        mFragments.add(doingFrgament);
        mFragments.add(endingFragment);

        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setCurrentItem(0);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turning to a tab reloads that tab with the current key and class, so a filter
                // set on the other tab also applies here.
                correntFragment = position;
                searchUpdate();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        slidingTabLayout.setViewPager(vp);

        // Runs last, so both fragments already exist when its callback calls them.
        getStudentClassList();
    }

    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (v.getId() == R.id.top_search) {
                if (!isSearchOpen) {
                    openSearch();
                }
            } else if (v.getId() == R.id.top_search_dis) {
                closeSearch();
            } else if (v.getId() == R.id.top_class_course) {
                // With one class the selector is hidden and no popup is built, so the click is
                // ignored.
                if (studentClassList.size() == 1)
                    return;
                showPopup(v);
            } else if (v.getId() == R.id.top_im_left) {
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // While search is open the back key is swallowed; search closes only through
        // top_search_dis.
        if (!isSearchOpen)
            super.onBackPressed();
    }

    private void openSearch() {
        wholeTopSearchLayout.setVisibility(View.VISIBLE);
        isSearchOpen = true;
        top_im_left.setVisibility(View.GONE);
        top_search.setVisibility(View.GONE);
        showInput(top_search_edit);
    }

    /**
     * The key is cleared before searchUpdate, so the visible page reloads without a filter.
     * setText("") also makes the watcher set searchKey to "".
     */
    private void closeSearch() {
        hideInput();
        isSearchOpen = false;
        searchKey = "";
        top_search_edit.setText("");
        searchUpdate();
        wholeTopSearchLayout.setVisibility(View.GONE);
        top_im_left.setVisibility(View.VISIBLE);
        top_search.setVisibility(View.VISIBLE);
    }

    /**
     * 输入框获得焦点并且弹出软键盘
     */
    public void showInput(final EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView gives null when the window has no decor view yet; in that case there is no
        // keyboard to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * Hands the pager the fragments made in init instead of creating new ones, so the references
     * held in doingFrgament and endingFragment are the pages on screen.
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
            return super.getItemId(position);
        }
    }

    /**
     * Only the visible page reloads here; the other page picks up the same key and class when it
     * is selected.
     */
    private void searchUpdate() {
        if (correntFragment == 0) {
            doingFrgament.updateList(searchKey, classId);
        } else {
            endingFragment.updateList(searchKey, classId);
        }
    }

    private void getStudentClassList() {
        // GET with the courseId and type "1". It is tagged with the activity so that onDestroy can
        // cancel it.
        OkGo.<List<ClassCourseBean>>get(HttpAPI.getInstance().buildAPI("/webservice/common/selectClassByCourserId"))
                .params("courseId", courseId)
                .params("type", "1")
                .tag(this).execute(new QLListCallBack<ClassCourseBean>(ClassCourseBean.class) {
            @Override
            public void onSuccess(Response<List<ClassCourseBean>> response) {

                if (response.body() != null && response.body().size() > 0) {
                    studentClassList = (ArrayList<ClassCourseBean>) response.body();
                    // The first class is marked selected so the popup highlights it on first open,
                    // matching the classId set on the next line.
                    studentClassList.get(0).setSelect(true);
                    classId = studentClassList.get(0).getClassId();
                    top_class_course.setText(studentClassList.get(0).getClassName());
                    // With a single class there is nothing to choose: the divider and selector are
                    // hidden and the arrow drawable is removed. With more classes the popup is
                    // built from this list.
                    if (studentClassList.size() == 1) {
                        top_divier.setVisibility(View.GONE);
                        top_class_course.setVisibility(View.GONE);
                        top_class_course.setCompoundDrawables(null, null, null, null);
                    } else {
                        top_divier.setVisibility(View.VISIBLE);
                        top_class_course.setVisibility(View.VISIBLE);
                        initPopupWindow();
                    }
                } else {
                    // An empty result still gives the fragments a non-null classId (""), so they
                    // load anyway.
                    classId = "";
                    top_divier.setVisibility(View.GONE);
                    top_class_course.setVisibility(View.GONE);
                }
                // Both lists are filled once classId is known: here, or by a list whose view is made later.
                doingFrgament.setTeachClassId(classId);
                endingFragment.setTeachClassId(classId);
                doingFrgament.onRefresh();
                endingFragment.onRefresh();
            }

            /**
             * 请求网络失败后调用
             *
             * @param response
             */
            @Override
            public void onError(Response<List<ClassCourseBean>> response) {
                // On failure the selector is hidden, and neither fragment is given a class or
                // refreshed here.
                super.onError(response);
                top_divier.setVisibility(View.GONE);
                top_class_course.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the class popup once. It fills the screen and is focusable, and it shares
     * studentClassList with its adapter.
     */
    private void initPopupWindow() {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.module_class_files_popupwindow, null, false);
        mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        classlist_recyclerview = popupWindow_view.findViewById(R.id.recyclerView);
        classlist_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        classListCourseAdapter = new StudyFilesClassCourseAdapter(R.layout.module_class_study_course_item, studentClassList);
        classlist_recyclerview.setAdapter(classListCourseAdapter);

        // Tapping a row makes that class current: the title and row colour change, the select flag
        // moves to it, the popup closes, both fragments get the new id and the visible page
        // reloads. Example: tapping position 2 sets classId to item 2's id and clears the flag on
        // every other item.
        classListCourseAdapter.setOnItemClickListener((adapter1, view, position) -> {
            classId = studentClassList.get(position).getClassId();
            top_class_course.setText(studentClassList.get(position).getClassName());
            TextView name_text = view.findViewById(R.id.tv_className);
            name_text.setTextColor(getResources().getColor(R.color.color_51caa9));

            for (ClassCourseBean classCourse : studentClassList) {
                // Rows are matched with equals, so the tapped bean and any bean equal to it are
                // marked selected.
                if (classCourse.equals(studentClassList.get(position))) {
                    classCourse.setSelect(true);
                } else {
                    classCourse.setSelect(false);
                }
            }

            mPopupWindow.dismiss();
            doingFrgament.setTeachClassId(classId);
            endingFragment.setTeachClassId(classId);
            searchUpdate();
            classListCourseAdapter.notifyDataSetChanged();
        });
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_66000000));
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The popup's root covers the whole screen, so a tap outside the list dismisses it.
        popupWindow_view.setOnClickListener(v -> mPopupWindow.dismiss());
    }

    /**
     * Places the popup just under the anchor view and sizes it to the display height minus the
     * anchor's height. Example: display 1920 px tall and anchor at y 200 with height 100 gives a
     * popup at y 300 that is 1820 px high.
     */
    private void showPopup(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        mPopupWindow.setHeight(height - view.getHeight());
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the class request so its callback cannot touch views after the activity is gone.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Converts a size from a 300 dp wide design to pixels on this screen. Example: 1080 px wide at
     * density 3 is 360 dp, so dpToTrans 10 gives 360*3*10/300 = 36 px.
     */
    public int dpToPx(int dpToTrans) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;//当前屏幕分辨率和160dpi的比例，320dpi的话就是320/160=2，所以一个dp相当于两个px
        int screenWidth = metrics.widthPixels;//包含状态栏的屏幕宽度px值，如分辨率是640*960，那么值就是640
        // The int cast drops any fraction of a dp, so the result can be a little under the exact
        // scale.
        int screenDensityDPI = (int) (screenWidth / density);//屏幕宽度的dp数
        //按300dp的设计宽度换算出px
        return (int) (screenDensityDPI * density * dpToTrans / 300.0f);
    }
}
