/*
 * Drives the home tab of the main activity, switching between a join-class entry panel, a waiting
 * panel with course details and a paged list of class activity items. The switch is driven by
 * string-keyed EventBus events about the socket connection and class state. Top-bar and
 * group-discussion state is shared with the host activity through an activity-scoped
 * MainViewModel. List pages come from a web service: refresh resets to page one, and load-more
 * advances the page index, stepping back again if the request fails. Tapping an item routes by its
 * type and state to a preview, a result screen or the live question, while a child tap opens a
 * rename/delete popup. Leaving class sends an exit packet and disconnects the socket one second
 * later.
 */
package cn.com.melvonex.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.classreport.PicPreviewActivity;
import cn.com.melvonex.classrelate.freediscuss.ScanQRActivity;
import cn.com.melvonex.classrelate.groupinstruction.GroupDiscussionActivity;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreView1;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.BankQuestionEventBean;
import cn.com.melvonex.common.bean.GroupDiscussionStartBean;
import cn.com.melvonex.common.bean.MainInfoFileItem;
import cn.com.melvonex.common.bean.MainInfoListItem;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.callback.AbsQLCallback;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonDataEvent;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.CourseInfoDialog;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;
import cn.com.melvonex.main.adapter.MainQuestionListAdapter;
import cn.com.melvonex.main.widget.BottomFeatureDialogFragment;
import cn.com.melvonex.main.widget.EditFileNameFragmentDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.PacketWithID;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class HomeFragment extends BaseFragment {
    /**
     * Panels toggled by onMessageEvent: enter_layout while not in class, waitclass_layout once
     * joined but before class starts, and question_list_layout while class runs.
     */
    private RelativeLayout question_list_layout;
    private RelativeLayout waitclass_layout;
    private RelativeLayout enter_layout;

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    /**
     * Created only in initQuestionList, so it stays null until the first in-class event; getData
     * does nothing while it is null.
     */
    private MainQuestionListAdapter mainQuestionListAdapter;
    /**
     * Set from onAttach through onCurrentAttach, which runs before onCreate, where it is cast to
     * MainCollegeActivity.
     */
    private Context mContext;
    private View exitLayout;
    private TextView enterClassButton;
    private ImageView addMenuWithListImageView;
    private TextView discussButton;
    private TextView enterWeekLiveButton;
    private FragmentManager fragmentManager;

    private PlatformLoginBean accountBean;
    private ViewGroup ll_courese_info;
    private TextView tvCourse;
    private TextView tvTeacherName;
    private TextView tvCode;
    /**
     * Held so dismissMainAddMenu can close the menu when the connection or class state changes.
     */
    private DialogFragment bottomFeatureFragment;
    /**
     * Held so checkDialog can close a still-open exit prompt when the class state changes.
     */
    private Dialog exitDialog;

    /**
     * Scoped to the host activity, so the same instance is shared with the activity and anything
     * else it hosts.
     */
    private MainViewModel fatherViewModel;

    /**
     * One-based page number sent to the server; refresh sets it to 1, loadMore increments it, and
     * a failed load-more decrements it again.
     */
    private int PageIndex = 1;
    /**
     * A returned page shorter than this is treated as the last one.
     */
    private final int PageSize = 10;
    /**
     * Stays -1 until a non-empty response arrives; with -1, loadMore's test (-1 > PageIndex) is
     * false, so load-more simply ends.
     */
    private long pageCount = -1;
    /**
     * Used for the delayed disconnect; onDestroy removes any pending exitRunnable from it.
     */
    private Handler mHandler = new Handler();
    /**
     * Runs 1000 ms after the exit packet is sent, so the packet goes out before the socket is
     * closed and the class extend info is cleared.
     */
    Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            SocketClient.getInstance().disconnect();
            AccountUtils.getInstance().cleanClassExtendInfo();
        }
    };

    /**
     * Arguments are an empty bundle; the fragment reads no arguments.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * On API 23+ this overload records the context, and the Activity overload skips it, so
     * onCurrentAttach runs through only one path per API level.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 只在 API >= 23 走这里
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onCurrentAttach(context);
        }
    }

    /**
     * Counterpart of the Context overload: below API 23 the context is recorded here instead.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 只在 API < 23 走这里
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onCurrentAttach(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removing the saved child-fragment state stops super.onCreate from recreating child
        // fragments; initView adds a fresh StateFragment instead.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        fragmentManager = getChildFragmentManager();
        // The host must be a MainCollegeActivity; mContext is already set because attach runs
        // before onCreate.
        fatherViewModel = new ViewModelProvider(((MainCollegeActivity) mContext)).get(MainViewModel.class);
    }

    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only the first time; later calls reuse it and look up the
        // views and bind the listeners again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_main_homefragment, container, false);
        }

        // Subscribes onMessageEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView(mRootView);
        initEvent();
        return mRootView;
    }

    private void initEvent() {
        enterClassButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The code length has to be known before the class-code input screen opens, so
                // askCodeLength may make a network request first.
                askCodeLength();
            }
        });
        addMenuWithListImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A new menu dialog is made on each click and stored so dismissMainAddMenu can
                // close it.
                bottomFeatureFragment = new BottomFeatureDialogFragment();
                bottomFeatureFragment.show(getChildFragmentManager(), bottomFeatureFragment.getClass().getName());
            }
        });
        discussButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Outside island mode, the scanner opens only after the camera permission is
                // granted, and a denial does nothing; in island mode the group discussion screen
                // opens directly.
                if (!ENV.ISLAND_MODE) {
                    AndPermission.with(getActivity())
                            .runtime()
                            .permission(Permission.Group.CAMERA)
                            .onGranted(permissions -> ARouter.getInstance().build("/class/freediscuss/ScanQRActivity").navigation())
                            .onDenied(permissions -> {
                            })
                            .start();
                } else {//变为岛内模式进去
                    ARouter.getInstance().build("/class/groupinstruction/GroupDiscussionActivity").navigation();
                }
            }
        });

        enterWeekLiveButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ARouter.getInstance().build("/main/WeekLiveListActivity").navigation();
            }
        });
    }

    private void initView(View view) {
        question_list_layout = (RelativeLayout) view.findViewById(R.id.question_list_layout);
        waitclass_layout = (RelativeLayout) view.findViewById(R.id.waitclass_layout);
        enter_layout = (RelativeLayout) view.findViewById(R.id.enter_layout);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        enterClassButton = (TextView) view.findViewById(R.id.enter_class_button);
        addMenuWithListImageView = (ImageView) view.findViewById(R.id.add_menu_button_with_list);
        discussButton = (TextView) view.findViewById(R.id.enter_discuss_button);
        enterWeekLiveButton = (TextView) view.findViewById(R.id.enter_week_live_button);
        ll_courese_info = view.findViewById(R.id.ll_course_info);
        tvCourse = (TextView) view.findViewById(R.id.tv_course);
        tvTeacherName = (TextView) view.findViewById(R.id.tv_teacher);
        tvCode = (TextView) view.findViewById(R.id.tv_code);

        // StateFragment goes on the child fragment manager; because onCreate drops saved child
        // state, each creation adds exactly one instance here.
        fragmentManager.beginTransaction().add(R.id.state_container, new StateFragment(), StateFragment.class.getName()).commit();

        // RTMP accounts do not get the discussion entry.
        if (AccountUtils.getInstance().getLoginAccount().isRTMP()){
            discussButton.setVisibility(View.GONE);
        }else {
            discussButton.setVisibility(View.VISIBLE);
        }

        /*离开课堂*/
        exitLayout = view.findViewById(R.id.exit_layout);
        exitLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                exitDialog = new CommonDialogBuilder(getActivity())
                        .setTopIcon(R.mipmap.porfile_ic_quit, 96, 96)
                        .setButtonColorType(DialogSetting.REDBUTTONTYPE)
                        .setLeftButtonText(getString(R.string.cancel_str))
                        .setRightButtonText(getString(R.string.exit_str))
                        .setTitleText(getString(R.string.sure_exit_class))
                        .setListener(new TwoClickListener() {
                            @Override
                            public void clickLeft(View contentView) {

                            }

                            @Override
                            public void clickRight(View contentView) {
                                // 通知退出课堂，稍后断开连接
                                PacketWithID packetWithID = new PacketWithID();
                                packetWithID.setKey(RulesConfig.STUDENT_EXIT);
                                SocketClient.getInstance().sendPacket(packetWithID);
                                // The packet is sent first, and exitRunnable disconnects after
                                // 1000 ms; onDestroy cancels it if the fragment goes away before
                                // then.
                                mHandler.postDelayed(exitRunnable, 1000);
                            }
                        }).setAnimation(DialogSetting.TOPTOBOTTOM)
                        .setBoldLeftText(true)
                        .setBoldRightText(true)
                        .setBoldTitle(true)
                        .setCancelAble(true).build();
                exitDialog.show();
            }
        });
    }

    /**
     * Called on each connection or class-state change, so an exit prompt from the previous state
     * does not stay open.
     */
    public void checkDialog() {
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        }
    }

    /**
     * Delivered on the main thread; behaviour is chosen by comparing the event's message string,
     * and unknown messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        // Connection failure, no network and retrying all reset to the join entry: the list is
        // hidden, the exit entry is hidden, top state is reset, and menus and the exit dialog are
        // closed.
        if (event.getMessage().equals("cn.com.melvonex.ebook.socketConnectionFail")) {
            question_list_layout.setVisibility(View.GONE);
            enter_layout.setVisibility(View.VISIBLE);
            exitLayout.setVisibility(View.GONE);
            fatherViewModel.resetTopState();
            dismissMainAddMenu();
            checkDialog();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.noNetWork")) {
            question_list_layout.setVisibility(View.GONE);
            enter_layout.setVisibility(View.VISIBLE);
            exitLayout.setVisibility(View.GONE);
            fatherViewModel.resetTopState();
            dismissMainAddMenu();
            checkDialog();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.socketConnectionWait")) {

            // Joined but waiting for class: shows the exit entry and the waiting panel with course
            // details, which needs the class extend info to be set.
            enter_layout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.VISIBLE);
            question_list_layout.setVisibility(View.GONE);
            waitclass_layout.setVisibility(View.VISIBLE);
            showCourseInfo();
            fatherViewModel.resetTopState();
            dismissMainAddMenu();
            checkDialog();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.socketPCInClass")) {
            // Class has started: shows the list and builds a fresh adapter through
            // initQuestionList each time this event arrives.
            enter_layout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.VISIBLE);
            waitclass_layout.setVisibility(View.GONE);
            question_list_layout.setVisibility(View.VISIBLE);
            initQuestionList();
            checkDialog();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.groupclosetheme")) {
            //停止讨论
            fatherViewModel.getGroupLiveData().postValue(MainViewModel.GROUP_STATE_NOTHING);
            refresh();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.groupdiscussionStart")) {
            //开始讨论
            GroupDiscussionStartBean groupDiscussionStartBean = (GroupDiscussionStartBean) ((CommonDataEvent) event).getData();
            String s = String.format(getString(R.string.group_name), groupDiscussionStartBean.getGroupNum());
            // A ver_type of "1" marks joining as forced and sets the forbidden flag; this handler
            // never sets it back to false.
            if ("1".equals(groupDiscussionStartBean.getVer_type())) {//强制加入分组
                fatherViewModel.setForbiddenEnterGroup(true);
            }
            // The group name is the group_name string formatted with the group number, set before
            // the state change is posted so observers see the name.
            fatherViewModel.setGroupName(s);
            //变为分组讨论
            fatherViewModel.getGroupLiveData().postValue(MainViewModel.GROUP_STATE_GROUPING);
            refresh();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.refreshquestionlist") ||
                event.getMessage().equals("cn.com.melvonex.ebook.cancelanswerquestion")) {
            //更新接口数据
            refresh();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.pcleaveclass")) {
            //离开课堂，通知平板号，关闭问题列表滚动
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.padstatussynclose"));
            enter_layout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.VISIBLE);
            question_list_layout.setVisibility(View.GONE);
            waitclass_layout.setVisibility(View.VISIBLE);
            fatherViewModel.resetTopState();
            dismissMainAddMenu();
            checkDialog();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.islandDiscuss")) {
            // A scanner left open on top is closed whenever the island discussion state changes.
            if (ActivityUtils.getTopActivity() instanceof ScanQRActivity) {
                ActivityUtils.getTopActivity().finish();
            }
            // The button text reflects the new mode; leaving island mode also closes a group
            // discussion screen that is on top.
            if (ENV.ISLAND_MODE) {
                discussButton.setText(R.string.back_to_free_discuss);
            } else {
                discussButton.setText(R.string.island_login);
                if (ActivityUtils.getTopActivity() instanceof GroupDiscussionActivity) {//如果在分组讨论界面
                    ActivityUtils.finishActivity(ActivityUtils.getTopActivity());
                }
            }

        } else if (event.getMessage().equals("cn.com.melvonex.ebook.socketRetrying")) {
            question_list_layout.setVisibility(View.GONE);
            enter_layout.setVisibility(View.VISIBLE);
            exitLayout.setVisibility(View.GONE);
            fatherViewModel.resetTopState();
            dismissMainAddMenu();
            checkDialog();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.teacherChangeScreenShotStatus")) {
            dismissMainAddMenu();
        }
        // A separate if rather than another else-if; it refreshes the list when answers are
        // collected.
        if (event.getMessage().equals("cn.com.melvonex.ebook.refreshHomeListByReceive")) {//收到答案回收回答列表主页面数据更新
            refresh();
        }
    }


    private void initQuestionList() {
        // The account passed to the activity is preferred, and the logged-in account is the
        // fallback.
        if ((accountBean = ((BaseActivity) getActivity()).getPassAccount()) == null) {
            accountBean = AccountUtils.getInstance().getLoginAccount();
        }

        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before refresh runs, because getData returns early while
        // mainQuestionListAdapter is null.
        initRefreshLayout();
        initAdapter();
        // Shows the spinner right away; getData's success or error callback turns it off.
        swipeLayout.setRefreshing(true);
        refresh();
    }

    private void initAdapter() {
        mainQuestionListAdapter = new MainQuestionListAdapter(R.layout.module_main_questionlist_item);

        // Fires when the list scrolls to its end; loadMore decides whether another page exists.
        mainQuestionListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mainQuestionListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mainQuestionListAdapter.setLoadMoreView(new CustomLoadMoreView1());

        mainQuestionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routing by item type: 0, 2 and 3 preview the file URL, 1 previews by resource
                // id, 5 is a screenshot question, 7 a vote and 4 a card question; other types do
                // nothing.
                MainInfoListItem info = (MainInfoListItem) adapter.getData().get(position);
                String vote_resource_path = "";
                switch (info.getType()) {
                    /*拍照上传*/
                    case 0:
                    case 2:
                    case 3:
                        Intent intent = new Intent(getActivity(), PicPreviewActivity.class);
                        intent.putExtra("url", info.getData().getFileUrl());
                        if (getActivity() != null) {
                            getActivity().startActivity(intent);
                        }
                        break;
                    /*右手上传*/
                    case 1:
                        Intent intent1 = new Intent(getActivity(), PicPreviewActivity.class);
                        intent1.putExtra("resourceId", info.getData().getResourceId());
                        if (getActivity() != null) {
                            getActivity().startActivity(intent1);
                        }
                        break;
                    /*拍照题*/
                    case 5:
                        //判断状态
                        if (info.getState() == 2) {//已回收的
                            switch (info.getQtType()) {
                                case 1:
                                    vote_resource_path = "/class/screenshotresource/SCQuestionResourceActivity";
                                    break;
                                case 2:
                                    vote_resource_path = "/class/screenshotresource/MCQuestionResourceActivity";
                                    break;
                                case 4:
                                    vote_resource_path = "/class/screenshotresource/JUDEGQuestionResourceActivity";
                                    break;
                                case 5:
                                    vote_resource_path = "/class/screenshotresource/SBQuestionResourceActivity";
                                    break;
                                default:
                                    return;
                            }
                            ARouter.getInstance()
                                    .build(vote_resource_path)
                                    .withSerializable("test_id", info.getData().getTestId())
                                    .navigation();
                        } else {
                            BankQuestionEventBean bankQuestionEventBean1 = new BankQuestionEventBean();
                            bankQuestionEventBean1.setTest_id(info.getData().getTestId());
                            bankQuestionEventBean1.setQues_count_time(-1);
                            bankQuestionEventBean1.setQues_count_type(-1);
                            ScreenshotSwitchHelper.getInstance().getScreenShotQuestion(bankQuestionEventBean1);
                        }
                        break;
                    /*投票*/
                    case 7:
                        // For example, a vote with state 2 and qtType 2 opens
                        // VoteMCResourceActivity with the test, question and course-test ids and
                        // the state.
                        if (info.getState() == 2) {//已回收的
                            switch (info.getQtType()) {
                                case 1:
                                    vote_resource_path = "/class/vote/VoteSCResourceActivity";
                                    break;
                                case 2:
                                    vote_resource_path = "/class/vote/VoteMCResourceActivity";
                                    break;
                                case 4:
                                    vote_resource_path = "/class/vote/VoteJUDEGResourceActivity";
                                    break;
                                default:
                                    return;
                            }
                            ARouter.getInstance()
                                    .build(vote_resource_path)
                                    .withString("test_id", info.getData().getTestId())
                                    .withString("questionId", info.getData().getQuestionId())
                                    .withString("courseTestId", info.getData().getCourseTestId())
                                    .withInt("state", info.getState())
                                    .navigation();
                        } else {
                            BankQuestionEventBean bankQuestionEventBean2 = new BankQuestionEventBean();
                            bankQuestionEventBean2.setTest_id(info.getData().getTestId());
                            bankQuestionEventBean2.setQues_count_time(-1);
                            bankQuestionEventBean2.setQues_count_type(-1);
                            // isAnonymous is 1 for an anonymous vote and 0 for a named one, so
                            // only 1 sets the flag.
                            bankQuestionEventBean2.setAnonymous(info.getIsAnonymous() == 1);//	0实名 1匿名
                            ScreenshotSwitchHelper.getInstance().getScreenShotQuestion(bankQuestionEventBean2);
                        }
                        break;
                    /*卡片题*/
                    case 4:
                        if (info.getState() == 2) {//已回收的
                            // questionSource 0 is a card question and 1 a question-bank test; any
                            // other source does nothing in either state.
                            if (info.getQuestionSource() == 0) {
                                ARouter.getInstance().build("/class/cardquestionresource/CardQuestionMainResourceActivity")
                                        .withString("test_id", info.getData().getTestId())
                                        .navigation();
                            } else if (info.getQuestionSource() == 1) {
                                ARouter.getInstance().build("/class/questionbank/QuestionBankTestActivity")
                                        .withString("test_id", info.getData().getTestId())
                                        .withInt("state", info.getState())
                                        .navigation();
                            }

                        } else {
                            if (info.getQuestionSource() == 0) {
                                BankQuestionEventBean bankQuestionEventBean3 = new BankQuestionEventBean();
                                bankQuestionEventBean3.setTest_id(info.getData().getTestId());
                                bankQuestionEventBean3.setQues_count_time(-1);
                                bankQuestionEventBean3.setQues_count_type(-1);
                                // A live card question from source 0 is handed to the helper,
                                // while source 1 opens the bank test screen with the event bean
                                // attached.
                                ScreenshotSwitchHelper.getInstance().getCardQuestion(bankQuestionEventBean3);
                            } else if (info.getQuestionSource() == 1) {
                                BankQuestionEventBean bankQuestionEventBean3 = new BankQuestionEventBean();
                                bankQuestionEventBean3.setTest_id(info.getData().getTestId());
                                bankQuestionEventBean3.setQues_count_time(-1);
                                bankQuestionEventBean3.setQues_count_type(-1);
                                ARouter.getInstance().build("/class/questionbank/QuestionBankTestActivity")
                                        .withSerializable("bankQuestionEventBean", bankQuestionEventBean3)
                                        .withString("test_id", info.getData().getTestId())
                                        .withInt("state", info.getState())
                                        .navigation();
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mainQuestionListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped child view anchors the popup, and the item's file data goes into the
                // rename and delete actions.
                initPopWindow(view, mainQuestionListAdapter.getData().get(position).getData());
            }
        });
        recyclerView.setAdapter(mainQuestionListAdapter);
    }

    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(
                () -> {
                    refresh();
                });
    }

    private void getData(final boolean isRefresh) {
        // Without class extend info or before the list is set up, no request is sent and the
        // list is left as it is.
        if (AccountUtils.getInstance().getClassExtendInfo() == null || mainQuestionListAdapter == null) {
            return;
        }
        // Requests one page of the class's info flow, keyed by the parent course list id.
        OkGo.<List<MainInfoListItem>>get(HttpAPI.getInstance().buildAPI("/webservice/teachInfoFlow/newSelectPage"))
                .params("courseListId", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID())
                .params("pageIndex", PageIndex)
                .params("pageSize", PageSize)
                .execute(new QLPageListCallBack<MainInfoListItem>(MainInfoListItem.class) {
                    @Override
                    protected void onSuccessResponse(List<MainInfoListItem> dataList, long pageIndex, long pageTotal, long totalNumber) {
                        // The spinner is stopped on every successful response, empty or not.
                        swipeLayout.setRefreshing(false);
                        // The page count is updated only when the server reports items, so an
                        // empty class keeps the previous pageCount.
                        if (totalNumber > 0) {
                            pageCount = pageTotal;
                            question_list_layout.setVisibility(View.VISIBLE);
                            mainQuestionListAdapter.setEnableLoadMore(true);
                            if (isRefresh) {
                                // A refresh replaces the list, while a load-more appends to it.
                                mainQuestionListAdapter.setNewData(dataList);
                            } else {
                                mainQuestionListAdapter.addData(dataList);
                            }
                            // With PageSize 10, a page of 7 items ends load-more and re-enables
                            // swipe refresh, which loadMore had turned off; a full page of 10 only
                            // completes this load.
                            if (dataList.size() < PageSize) {
                                mainQuestionListAdapter.loadMoreEnd();
                                swipeLayout.setEnabled(true);
                            } else {
                                mainQuestionListAdapter.loadMoreComplete();
                            }
                        } else {
                            // When there are no items, the list is cleared and the in-class layout
                            // is shown as the empty view.
                            mainQuestionListAdapter.setNewData(null);
                            View noDataView = LayoutInflater.from(mContext).inflate(R.layout.module_main_homefragment_inclass, null);
                            mainQuestionListAdapter.setEmptyView(noDataView);
                        }
                        ((BaseActivity) mContext).dismissLoadingIfExist();
                    }

                    @Override
                    public void onError(Response<List<MainInfoListItem>> response) {
                        super.onError(response);
                        // A failed load-more steps PageIndex back, so the next attempt asks for
                        // the same page again; a failed refresh keeps it at 1.
                        if (!isRefresh) {
                            PageIndex--;
                        }
                        mainQuestionListAdapter.setEnableLoadMore(true);
                        swipeLayout.setRefreshing(false);
                        ((BaseActivity) mContext).dismissLoadingIfExist();
                    }
                });
    }

    private void refresh() {
        // Resetting to page 1 means the response replaces the list instead of appending to it.
        PageIndex = 1;
        getData(true);
        // The scroll happens at once, before the asynchronous response arrives.
        recyclerView.scrollToPosition(0);
    }

    private void loadMore() {
        // Swipe refresh is off while more pages load and is switched back on only when the end is
        // reached.
        swipeLayout.setEnabled(false);
        // For example, with pageCount 3, PageIndex 2 requests page 3, and at PageIndex 3 load-more
        // ends.
        if (pageCount > PageIndex) {
            PageIndex++;
            getData(false);
        } else {
            // Posted rather than run directly, so loadMoreEnd runs after the adapter's load-more
            // callback has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setEnabled(true);
                    mainQuestionListAdapter.loadMoreEnd();
                }
            });
        }
    }


    /**
     * Stores the attach context that onCreate, getData and the popups use.
     */
    protected void onCurrentAttach(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Cancels a pending disconnect before the fragment is torn down.
            mHandler.removeCallbacks(exitRunnable);
        }
        super.onDestroy();
        // Ends the subscription that onCreateView started.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs the class extend info to be set; it reads the teacher, group id and course name from
     * it.
     */
    public void showCourseInfoDialog() {
        CourseInfoDialog dialog = new CourseInfoDialog(getContext(), AccountUtils.getInstance().getClassExtendInfo().getTeacherName(),
                AccountUtils.getInstance().getClassExtendInfo().getSocketGroupId(),
                AccountUtils.getInstance().getClassExtendInfo().getCourseName());
        dialog.show();
    }

    private void showCourseInfo() {
        // Fills the waiting panel's course card from the current class extend info.
        ll_courese_info.setVisibility(View.VISIBLE);
        tvTeacherName.setText(AccountUtils.getInstance().getClassExtendInfo().getTeacherName());
        tvCode.setText(AccountUtils.getInstance().getClassExtendInfo().getSocketGroupId());
        tvCourse.setText(AccountUtils.getInstance().getClassExtendInfo().getCourseName());
    }

    /**
     * dismissAllowingStateLoss lets the dialogs close even after state has been saved; each one is
     * dismissed only if its dialog is showing.
     */
    public void dismissMainAddMenu() {
        if (bottomFeatureFragment != null && bottomFeatureFragment.getDialog() != null && bottomFeatureFragment.getDialog().isShowing()) {
            bottomFeatureFragment.dismissAllowingStateLoss();
        }
        if (editFileNameFragmentDialog != null && editFileNameFragmentDialog.getDialog() != null && editFileNameFragmentDialog.getDialog().isShowing()) {
            editFileNameFragmentDialog.dismissAllowingStateLoss();
        }

    }

    /**
     * Held so dismissMainAddMenu can close an open rename dialog.
     */
    private EditFileNameFragmentDialog editFileNameFragmentDialog;

    private void initPopWindow(View v, MainInfoFileItem mainInfoFileItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_main_opt_popup, null, false);
        TextView renameButton = view.findViewById(R.id.btn_rename);
        TextView deleteButton = view.findViewById(R.id.btn_delete);
        // A focusable popup, so it takes input until dismissed.
        PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        // Returning false passes every touch on to the popup's normal handling.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Shown below the tapped view, shifted 112 px to the left.
        popWindow.showAsDropDown(v, -112, 0);
        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown on the activity's fragment manager rather than the child manager, and kept
                // for dismissMainAddMenu.
                editFileNameFragmentDialog = new EditFileNameFragmentDialog(mainInfoFileItem);
                editFileNameFragmentDialog.show(getActivity().getSupportFragmentManager(), editFileNameFragmentDialog.getClass().getName());
                popWindow.dismiss();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes right after the delete prompt is shown.
                showDeleteCommnetDialog(mainInfoFileItem);
                popWindow.dismiss();

            }
        });
    }

    private void showDeleteCommnetDialog(MainInfoFileItem mainInfoFileItem) {
        // The title quotes name plus suffix with a trailing question mark; fileName "photo" and
        // suffix ".jpg" give "photo.jpg" in quotes followed by "?".
        String title = String.format(getString(R.string.delete_with_comment), "\"" + mainInfoFileItem.getFileName() + mainInfoFileItem.getFileSuffix() + "\"?");
        new CommonDialogBuilder(getContext())
                .setTopIcon(DialogSetting.ICONALERT)
                .setButtonColorType(DialogSetting.GREENBUTTONTYPE)
                .setLeftButtonText(getString(cn.com.melvonex.classrelate.R.string.cancel_str))
                .setRightButtonText(getString(cn.com.melvonex.classrelate.R.string.yes_str))
                .setTitleText(title)
                .setContentText(getString(cn.com.melvonex.classrelate.R.string.mycomment_delete_content))
                .setListener(new TwoClickListener() {
                    @Override
                    public void clickLeft(View contentView) {

                    }

                    @Override
                    public void clickRight(View contentView) {
                        // Only the right button deletes; the item is sent with type 3.
                        delete(mainInfoFileItem.getResourceId(), 3);
                    }
                })
                .setBoldLeftText(true)
                .setBoldRightText(true)
                .setBoldTitle(true)
                .setCancelAble(true).build().show();

    }

    /**
     * Posts the object id and type; processData returns null, so no payload is parsed, and success
     * only logs and reloads the list from page 1.
     */
    private void delete(String resourceId, int type) {
        OkGo.<String>post(HttpAPI.getInstance().buildAPI("/lesson/teachInfoFlow/deleteByObjId"))
                .params("objId", resourceId)
                .params("type", type)
                .execute(new AbsQLCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("oywf", "response-->" + response.body());
                        refresh();
                    }

                    @Override
                    protected String processData(String dataRaw) throws JSONException {
                        return null;
                    }
                });
    }

    /**
     * When the school's last cached settings allow variable code lengths, the length is fetched
     * first; otherwise the input screen opens with 4 digits.
     */
    public void askCodeLength() {
        if (SchoolCacheFactory.getInstance().getLastCache().isAttendCodeLength()) {
            ((BaseActivity) requireActivity()).showLoadingDialog();
            OkGo.<Integer>get(HttpAPI.getInstance().buildSchoolAPI("/lesson/attendCode/selectAttendCodeLength"))
                    .execute(new QLObjectCallBack<Integer>(Integer.class) {
                        @Override
                        public void onSuccess(Response<Integer> response) {

                            // Only 6 and 9 are kept; any other length, such as 8, falls back to 4.
                            int codeLength = response.body();
                            int TYPE_CODE = 4;
                            if (codeLength == 6) {
                                TYPE_CODE = 6;
                            } else if (codeLength == 9) {
                                TYPE_CODE = 9;
                            }
                            ((BaseActivity) requireActivity()).dismissLoadingDialog();
                            ARouter.getInstance()
                                    .build("/class/InputClassCodeActivity")
                                    .withInt("TYPE_CODE_INPUT", TYPE_CODE)
                                    .navigation();
                        }

                        @Override
                        public void onError(Response<Integer> response) {
                            // On failure the loading dialog is closed and the input screen does
                            // not open.
                            super.onError(response);
                            ((BaseActivity) requireActivity()).dismissLoadingDialog();
                        }
                    });
        } else {
            ARouter.getInstance()
                    .build("/class/InputClassCodeActivity")
                    .withInt("TYPE_CODE_INPUT", 4)
                    .navigation();
        }
    }
}
