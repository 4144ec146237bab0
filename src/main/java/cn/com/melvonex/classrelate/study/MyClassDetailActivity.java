/*
 * Shows a student's course detail screen: a three-column grid of feature menus fetched from the
 * server, and a list of in-class attend codes that can be used to join a class. Each time the
 * screen resumes, both requests run again; their callbacks build each adapter once and after that
 * only swap in new data. Tapping a menu opens the matching screen with courseId. Tapping an attend
 * code either shows a toast, opens code entry through askCodeLength, or runs the chain
 * socketInfoBeggar then courseListRequest. That chain changes the shared HttpAPI base URL, stores
 * class info in AccountUtils, posts EventBus events and returns to the main activity.
 */
package cn.com.melvonex.classrelate.study;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.MyClassFileActivity;
import cn.com.melvonex.classrelate.study.adapter.MyClassDetailAdapter;
import cn.com.melvonex.classrelate.study.adapter.MyInClassDetailAdapter;
import cn.com.melvonex.classrelate.study.notify.NotifyActivity;
import cn.com.melvonex.classrelate.study.work.WorkListActivity;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.InClassAttendCodeBean;
import cn.com.melvonex.common.bean.InClassAttendCodeBeanList;
import cn.com.melvonex.common.bean.MenuBean;
import cn.com.melvonex.common.bean.co.CoClassExtendBean;
import cn.com.melvonex.common.bean.co.CoCourseBean;
import cn.com.melvonex.common.bean.co.CoSocketBean;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.common.widget.SpacingTopItemDecoration;
import cn.com.melvonex.common.widget.SpacingTopLeftItemDecoration;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.SocketConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each request is tagged with this activity so onDestroy can cancel it, and a sticky EventBus
 * subscription lets another part of the app close the screen.
 */
public class MyClassDetailActivity extends BaseTitleActivity {

    private RecyclerView class_detail_recycleview;//课程菜单
    /**
     * Container for the attend-code list; getInClassList shows or hides it depending on whether
     * any codes came back.
     */
    private LinearLayout classin_list_layout;
    private RecyclerView class_inclasslist_recycleview;//进入课堂列表

    private String titleName;
    private String courseId;
    private MyClassDetailAdapter myClassDetailAdapter;
    private MyInClassDetailAdapter myInClassDetailAdapter;

    /**
     * Holds the latest server menu list, with the local class-file entry at index 0; the grid
     * click listener reads this field, so positions always match the data last shown.
     */
    private ArrayList<MenuBean> menuBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so updateTitle and later requests see them
        // during the base-class setup; a missing extra leaves the field null and sends a null
        // courseId.
        titleName = getIntent().getStringExtra("titleName");
        courseId = getIntent().getStringExtra("courseId");
        super.onCreate(savedInstanceState);
        // Because onEvent is sticky, a close event that was posted before this registration is
        // delivered at once and finishes the screen straight away.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_myclassdetail_activity);
    }

    @Override
    protected void findViewById() {

        class_detail_recycleview = findViewById(R.id.class_detail_recycleview);
        classin_list_layout = findViewById(R.id.classin_list_layout);
        class_inclasslist_recycleview = findViewById(R.id.class_inclasslist_recycleview);
    }

    /**
     * No listeners are attached here; the click listeners are set inside the request callbacks
     * each time data arrives.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are fetched on every resume, not only on create, so they refresh when the
        // user comes back from any screen opened here.
        getMenuNames();//请求菜单
        getInClassList();//进入课堂列表
    }

    @Override
    public String updateTitle() {
        return titleName;
    }

    /**
     * 请求菜单数据
     */
    private void getMenuNames() {
        String filterMenuCodes;
        // The two filters differ only in S:Homework, which is requested only when
        // ENV.isH5FromCloud is true.
        if (ENV.isH5FromCloud) {
            filterMenuCodes = "S:QuestionInLesson,S:Handout,S:ExamOnline,S:StudyTask,S:Homework,S:Discuss,S:Questionnaire,S:Notice";
        } else {
            filterMenuCodes = "S:QuestionInLesson,S:Handout,S:ExamOnline,S:StudyTask,S:Discuss,S:Questionnaire,S:Notice";
        }
        OkGo.<List<MenuBean>>get(HttpAPI.getInstance().buildAPI("/sysmanagement/user/menuList"))
                .params("filterMenuCodeList", filterMenuCodes)
                .params("orderByParams", 1)
                .params("courseId", courseId)
                .tag(this)
                .execute(new QLListCallBack<MenuBean>(MenuBean.class) {
                    @Override
                    public void onSuccess(Response<List<MenuBean>> response) {
                        menuBeanList = (ArrayList<MenuBean>) response.body();

                        // A local class-file entry is put at index 0 on every response, so
                        // position 0 is always class file; its code matches no switch case and
                        // reaches the default branch.
                        MenuBean menuBean = new MenuBean();
                        menuBean.setMenuCode("myclassfile");
                        menuBean.setMenuName(getString(R.string.class_file));
                        menuBeanList.add(0, menuBean);

                        // The adapter, layout manager and decoration are created only once,
                        // because addItemDecoration adds to a list and a second call would stack
                        // another 20 of spacing on every refresh.
                        if (myClassDetailAdapter == null) {
                            myClassDetailAdapter = new MyClassDetailAdapter(R.layout.module_class_myclassdetail_item, menuBeanList);
                            class_detail_recycleview.setAdapter(myClassDetailAdapter);
                            class_detail_recycleview.setLayoutManager(new GridLayoutManager(MyClassDetailActivity.this, 3));
                            class_detail_recycleview.addItemDecoration(new SpacingTopLeftItemDecoration(20));
                        } else {
                            myClassDetailAdapter.setNewData(menuBeanList);
                        }
                        // The listener is replaced on each success; it looks items up in
                        // menuBeanList by position, so it matches whichever list setNewData last
                        // showed.
                        myClassDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                MenuBean bean = menuBeanList.get(position);
                                Intent intent = null;
                                // The switch matches the server menu codes used in the filter; any
                                // other code, including the local class-file entry, falls to
                                // default and opens MyClassFileActivity.
                                switch (bean.getMenuCode()) {
                                    case "S:Handout":
                                        intent = new Intent(MyClassDetailActivity.this, ClassTalkActivity.class);
                                        intent.putExtra("courseId", courseId);
                                        intent.putExtra("title", bean.getMenuName());
                                        startActivity(intent);
                                        break;
                                    case "S:ExamOnline":
                                        intent = new Intent(MyClassDetailActivity.this, OnlineExamListActivity.class);
                                        intent.putExtra("title", bean.getMenuName());
                                        intent.putExtra("courseId", courseId);
                                        startActivity(intent);
                                        break;
                                    case "S:StudyTask":
                                        intent = new Intent(MyClassDetailActivity.this, StudyFilesActivity.class);
                                        intent.putExtra("title", bean.getMenuName());
                                        intent.putExtra("courseId", courseId);
                                        startActivity(intent);
                                        break;
                                    case "S:Homework":
                                        intent = new Intent(MyClassDetailActivity.this, WorkListActivity.class);
                                        intent.putExtra("title", bean.getMenuName());
                                        intent.putExtra("courseId", courseId);
                                        startActivity(intent);
                                        break;
                                    // Discuss and QuestionInLesson pass only courseId and no title
                                    // extra, unlike the other screens.
                                    case "S:Discuss":
                                        intent = new Intent(MyClassDetailActivity.this, DiscussListActiviy.class);
                                        intent.putExtra("courseId", courseId);
                                        startActivity(intent);
                                        break;
                                    case "S:QuestionInLesson":
                                        intent = new Intent(MyClassDetailActivity.this, QuestionsListActivity.class);
                                        intent.putExtra("courseId", courseId);
                                        startActivity(intent);
                                        break;
                                    case "S:Notice":
                                        intent = new Intent(MyClassDetailActivity.this, NotifyActivity.class);
                                        intent.putExtra("title", bean.getMenuName());
                                        intent.putExtra("courseId", courseId);
                                        startActivity(intent);
                                        break;
                                    case "S:Questionnaire":
                                        intent = new Intent(MyClassDetailActivity.this, QuestionnaireListActivity.class);
                                        intent.putExtra("title", bean.getMenuName());
                                        intent.putExtra("courseId", courseId);
                                        startActivity(intent);
                                        break;
                                    default:
                                        intent = new Intent(MyClassDetailActivity.this, MyClassFileActivity.class);
                                        intent.putExtra("courseId", courseId);
                                        startActivity(intent);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 请求进入课堂数据
     */
    private void getInClassList() {
        OkGo.<InClassAttendCodeBeanList>get(HttpAPI.getInstance().buildAPI("/lesson/course/queryCourseAttendCode"))
                .params("courseId", courseId)
                .tag(this)
                .execute(new QLObjectCallBack<InClassAttendCodeBeanList>(InClassAttendCodeBeanList.class) {
                    @Override
                    public void onSuccess(Response<InClassAttendCodeBeanList> response) {

                        // The list section is visible only for a non-null, non-empty attend-code
                        // list; an empty list hides it with GONE so it takes no space.
                        if (response.body().getAttendCode() != null && response.body().getAttendCode().size() > 0) {
                            classin_list_layout.setVisibility(View.VISIBLE);
                        } else {
                            classin_list_layout.setVisibility(View.GONE);
                        }

                        // This list is captured by the click listener created in this same
                        // callback, so the listener always indexes the list that this response
                        // supplied.
                        ArrayList<InClassAttendCodeBean> inClassAttendCodeBeans = response.body().getAttendCode();

                        if (myInClassDetailAdapter == null) {
                            myInClassDetailAdapter = new MyInClassDetailAdapter(R.layout.module_class_inclasslist_item, inClassAttendCodeBeans);
                            // Vertical scrolling is turned off in this layout manager, so the list
                            // never scrolls inside its own bounds.
                            class_inclasslist_recycleview.setLayoutManager(new LinearLayoutManager(MyClassDetailActivity.this) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            });
                            class_inclasslist_recycleview.setAdapter(myInClassDetailAdapter);
                            // Like the menu grid, the 30 spacing decoration is added only when the
                            // adapter is first created, so refreshes do not add more spacing.
                            class_inclasslist_recycleview.addItemDecoration(new SpacingTopItemDecoration(30));
                        } else {
                            myInClassDetailAdapter.setNewData(inClassAttendCodeBeans);
                        }
                        // Child-click, not item-click, is used here, so only child views that the
                        // adapter registers for clicks trigger this handler.
                        myInClassDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                InClassAttendCodeBean inClassAttendCodeBean = inClassAttendCodeBeans.get(position);
                                // A sign of 0 never joins directly. With socketStatus CONNECT_TYPE it only
                                // shows inclass_notsame; otherwise it opens code input, passing
                                // true as DISABLE_AUDIT when educationType is 3.
                                if (inClassAttendCodeBean.getSign() == 0) {
                                    if (SocketClient.getInstance().socketStatus == SocketConfig.CONNECT_TYPE) {
                                        ToastUtils.showShort(getString(R.string.inclass_notsame));
                                    } else {
                                        askCodeLength(inClassAttendCodeBean.getEducationType() == 3);
                                    }
                                } else {

                                    // With socketStatus CONNECT_TYPE and both codes present, this branch only
                                    // reports whether the current group id equals this attend
                                    // code. If either code is empty, or the status is not CONNECT_TYPE, it
                                    // fetches socket info and joins.
                                    if (SocketClient.getInstance().socketStatus == SocketConfig.CONNECT_TYPE) {
                                        // courseListRequest stores the trimmed attend code as this
                                        // socket group id, so when it is stored, a match means
                                        // this row's code is the one last joined.
                                        String socketCode = AccountUtils.getInstance().getClassExtendInfo().getSocketGroupId();
                                        String attendCode = inClassAttendCodeBean.getAttendCode();
                                        if (TextUtils.isEmpty(socketCode) || TextUtils.isEmpty(attendCode)) {
                                            // The loading dialog shown here is dismissed by
                                            // socketInfoBeggar or courseListRequest on every exit
                                            // path they take.
                                            showLoadingDialog();
                                            socketInfoBeggar(inClassAttendCodeBean.getAttendCode(), inClassAttendCodeBean.getProperty());
                                        } else {
                                            if (socketCode.equals(attendCode)) {
                                                ToastUtils.showShort(getString(R.string.inclass_same));
                                            } else {
                                                ToastUtils.showShort(getString(R.string.inclass_notsame));
                                            }
                                        }
                                    } else {
                                        showLoadingDialog();
                                        socketInfoBeggar(inClassAttendCodeBean.getAttendCode(), inClassAttendCodeBean.getProperty());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Response<InClassAttendCodeBeanList> response) {
                        // On a failed request the section becomes INVISIBLE, which keeps its
                        // layout space, unlike the GONE used for an empty list.
                        classin_list_layout.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * 请求Socket信息
     */
    private void socketInfoBeggar(String attendCode, int property) {
        // An empty attend code stops the chain before any request; the caller's loading dialog is
        // closed here because no callback will do it.
        if (TextUtils.isEmpty(attendCode)) {
            dismissLoadingDialog();
            return;
        }
        // The machine lookup is always built on ENV.backupURL and not through buildAPI, so it does
        // not depend on whatever base URL an earlier join left set.
        OkGo.<CoSocketBean>get(ENV.backupURL + "/webservice/app/selectMachineInfo")
                .tag(this)
                .params("attendCode", attendCode)
                .execute(new QLObjectCallBack<CoSocketBean>(CoSocketBean.class) {
                    @Override
                    public void onSuccess(Response<CoSocketBean> response) {
                        CoSocketBean mCoSocketBean = response.body();
                        // A missing body or machine number ends the join quietly: the dialog
                        // closes, and neither the base URL nor the stored class info changes.
                        String machineCode = mCoSocketBean != null ? mCoSocketBean.getMachineNo() : null;
                        if (mCoSocketBean == null || TextUtils.isEmpty(machineCode)) {
                            dismissLoadingDialog();
                        } else {
                            int port = 80;
                            if (!TextUtils.isEmpty(mCoSocketBean.getServerPort())) {
                                try {
                                    port = Integer.parseInt(mCoSocketBean.getServerPort());
                                } catch (Exception e) {
                                    LogUtils.e("后台返回http端口错误");
                                }
                            }
                            // The base URL is switched before courseListRequest builds its URL
                            // with buildAPI; both failure paths in courseListRequest put
                            // ENV.backupURL back.
                            HttpAPI.getInstance().setInternetUrl("http://" + mCoSocketBean.getSocketIp() + ":" + port);
                            // The machine number is passed on as currentMachine; socketPort, not
                            // serverPort, is the value later stored for the socket connection.
                            courseListRequest(mCoSocketBean, mCoSocketBean.getMachineNo(), attendCode, property);
                        }
                    }

                    @Override
                    public void onError(Response<CoSocketBean> response) {
                        super.onError(response);
                        // Resets the base URL to the backup address so that later buildAPI calls
                        // point at the default server after a failed lookup.
                        HttpAPI.getInstance().setInternetUrl(ENV.backupURL);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 查询班级信息，并且进行socket连接
     *
     * @param mCoSocketBean   班级socket信息
     * @param currentMachine  当前班级盒子号
     * @param attendCode      课堂码
     */
    private void courseListRequest(CoSocketBean mCoSocketBean, String currentMachine, String attendCode, int property) {
        // Uses buildAPI, so the request goes to whatever base URL socketInfoBeggar just set.
        OkGo.<CoCourseBean>get(HttpAPI.getInstance().buildAPI("/webservice/app/getCourseListByAttendCode"))
                .tag(this)
                .params("code", attendCode)
                .params("currentMachineNo", currentMachine)
                .params("deviceType", 1)
                .execute(new QLObjectCallBack<CoCourseBean>(CoCourseBean.class) {
                    @Override
                    public void onSuccess(Response<CoCourseBean> response) {
                        CoCourseBean mCoCourseBean = response.body();
                        if (mCoCourseBean == null) {
                            HttpAPI.getInstance().setInternetUrl(ENV.backupURL);
                            dismissLoadingDialog();
                            return;
                        }
                        // Combines the socket address from the machine lookup with the course
                        // details from this response into one record; the attend code is trimmed
                        // before it is stored as the group id.
                        CoClassExtendBean classExtendBean = new CoClassExtendBean();
                        classExtendBean.setSocketIp(mCoSocketBean.getSocketIp());
                        classExtendBean.setSocketPort(mCoSocketBean.getSocketPort());
                        classExtendBean.setParentCourseListID(mCoCourseBean.getCourseListId());
                        classExtendBean.setSocketGroupId(attendCode.trim());
                        classExtendBean.setMachineCode(currentMachine);
                        classExtendBean.setCourseName(mCoCourseBean.getCourseName());
                        classExtendBean.setTeacherName(mCoCourseBean.getTeacherName());
                        // The class info is stored before any event is posted, so handlers of the
                        // events below can already read the new socket address and group id.
                        AccountUtils.getInstance().setClassExtendBean(classExtendBean);

                        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.wechatLogin.connectSocketByCode"));
                        // property 0 joins as a regular student (isAudit 0, studentSignedByBox);
                        // any other value marks the account as auditor (isAudit 1) and posts the
                        // auditor variant.
                        if (property == 0) {
                            AccountUtils.getInstance().getLoginAccount().setIsAudit(0);
                            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.wechatLogin.studentSignedByBox"));
                        } else {
                            AccountUtils.getInstance().getLoginAccount().setIsAudit(1);
                            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.wechatLogin.studentSignedByBox_isAuditor"));
                        }
                        // The dialog is closed before navigation so it does not outlive this
                        // activity when finishToActivity finishes it.
                        dismissLoadingDialog();
                        try {
                            // Finishes every activity above the main activity, which is looked up
                            // by name; false keeps the main activity open. If the class is not
                            // found, the trace is printed, this screen stays, and selectFistTab is
                            // not posted.
                            ActivityUtils.finishToActivity((Class) Class.forName("cn.com.melvonex.main.MainCollegeActivity"), false);
                            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.selectFistTab"));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<CoCourseBean> response) {
                        super.onError(response);
                        // Any failure here undoes the base-URL change made in socketInfoBeggar and
                        // clears the dialog, leaving the stored class info as it was.
                        HttpAPI.getInstance().setInternetUrl(ENV.backupURL);
                        dismissLoadingDialog();
                    }
                });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent commonEvent) {
        // Only the padstatussynclose message closes this screen; all other CommonEvent messages
        // are ignored.
        if (commonEvent.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests tagged with this activity; the attend-code-length request
        // in askCodeLength sets no tag, so this call does not cancel it.
        OkGo.getInstance().cancelTag(this);
        // Unregisters after the base-class teardown so that no later event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求课堂码长度，并打开课堂码输入页
     * @param isAudit 传给输入页的 DISABLE_AUDIT
     */
    public void askCodeLength(boolean isAudit) {
        // The code length is asked from the server only when the last school cache enables it;
        // otherwise the input page opens at once with length 4.
        if (SchoolCacheFactory.getInstance().getLastCache().isAttendCodeLength()) {
            showLoadingDialog();
            OkGo.<Integer>get(HttpAPI.getInstance().buildSchoolAPI("/lesson/attendCode/selectAttendCodeLength"))
                    .execute(new QLObjectCallBack<Integer>(Integer.class) {
                        @Override
                        public void onSuccess(Response<Integer> response) {
                            // Only 6 and 9 are taken from the server; any other value, for example
                            // 8, keeps the default of 4.
                            int codeType = 4;
                            if(response.body() == 6){
                                codeType = 6;
                            }else if(response.body() == 9){
                                codeType = 9;
                            }
                            dismissLoadingDialog();
                            // The dialog closes before navigating; the caller's isAudit, which is
                            // true when educationType is 3, is passed through unchanged.
                            ARouter.getInstance().build("/class/InputClassCodeActivity").withInt("TYPE_CODE_INPUT", codeType).withBoolean("DISABLE_AUDIT", isAudit).navigation();
                        }

                        @Override
                        public void onError(Response<Integer> response) {
                            super.onError(response);
                            // On failure only the dialog closes; the code input page is not
                            // opened.
                            dismissLoadingDialog();
                        }
                    });
        } else {
            ARouter.getInstance().build("/class/InputClassCodeActivity").withInt("TYPE_CODE_INPUT", 4).withBoolean("DISABLE_AUDIT", isAudit).navigation();
        }
    }

}
