/*
 * Main screen of the student app once a user is logged in: three tab pages sit in a ViewPager kept
 * in step with a tab bar, while the activity runs the classroom socket session in the background.
 * onCreate starts SocketService if it is not running, and init registers with EventBus, the
 * connectivity and screen-lock broadcasts, the mDNS widget and the tabs. Server and PC messages
 * arrive as EventBus CommonEvents, and onMessageEvent routes each one by its message string. State
 * is shared through the account field, the SocketClient singleton's socketStatus, static ENV flags
 * and the class extend info held by AccountUtils. A shared document goes from onActivityResult
 * through handleSingleDocument and submitShareData to the upload, then sendBind and a socket
 * packet.
 */
package cn.com.melvonex.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.classrelate.classreport.MyClassFileActivity;
import cn.com.melvonex.classrelate.classreport.MyClassReportActivity;
import cn.com.melvonex.classrelate.enterclass.InputNameFragment;
import cn.com.melvonex.classrelate.groupinstruction.ScreenRecorder;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.base.BaseFragmentPagerAdapter;
import cn.com.melvonex.common.bean.FileListBean;
import cn.com.melvonex.common.bean.IslandSocketBean;
import cn.com.melvonex.common.bean.LoginPCBackBean;
import cn.com.melvonex.common.bean.LoginPCBean;
import cn.com.melvonex.common.bean.OpenLiveBean;
import cn.com.melvonex.common.bean.RequestDemoSwitchBean;
import cn.com.melvonex.common.bean.ScreenEventBean;
import cn.com.melvonex.common.bean.co.CoClassExtendBean;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.bean.platform.PlatformUpdateBean;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonDataEvent;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.BroadcastReceiverListener;
import cn.com.melvonex.common.util.NetUtils;
import cn.com.melvonex.common.util.PathUtils;
import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.common.vm.GlobalViewModel;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;
import cn.com.melvonex.main.handler.MessageHandler;
import cn.com.melvonex.main.service.SocketService;
import cn.com.melvonex.main.widget.PlatformUpdateDialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ql.persitst.util.PersistUtil;
import com.dratavo.qlcast.QLCast;
import com.dratavo.qlcast.QLCastCallback;
import com.dratavo.qlcast.ui.QLCameraActivity;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.config.SocketConfig;
import com.dratavo.socketmodule.bean.NotifySocketFail;
import com.dratavo.socketmodule.bean.NotifySocketReady;
import com.dratavo.socketmodule.packet.PacketWithID;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.velravan.mdns.MDNSCallback;
import com.velravan.mdns.MDNSLifeCycleWidget;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Registered under this ARouter path, so other modules can open it by path instead of by class
 * reference.
 */
@Route(path = "/main/MainCollegeActivity")
public class MainCollegeActivity extends BaseActivity implements MDNSCallback {
    /**
     * Added to the activity lifecycle as an observer in initMDNSWidget; both of its callbacks into
     * this class are empty.
     */
    private MDNSLifeCycleWidget mdnsLifeCircleWidget;
    private CommonTabLayout main_college_tablayout;
    private ViewPager main_college_viewpager;
    /**
     * The icon arrays line up by index with the pages built in initViewPager: 0 home, 1 class, 2
     * personal. The tab loop runs over mIconUnselectIds.length and reads mIconSelectIds at the
     * same index, so both arrays need the same length as the fragment list.
     */
    private int[] mIconUnselectIds = {R.mipmap.home_tab_class_n, R.mipmap.home_tab_study_n, R.mipmap.home_tab_me_n};
    private int[] mIconSelectIds = {R.mipmap.home_tab_class_s, R.mipmap.home_tab_study_s, R.mipmap.home_tab_me_s};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    /**
     * Order must match the tab icons, because a tab index is passed straight to setCurrentItem.
     */
    private ArrayList<BaseFragment> fragments;
    private BaseFragment personalFragment;//个人中心
    private BaseFragment classFragment;//课堂
    private HomeFragment homeFragment1;//首页
    /**
     * dialogSuccess and dialogFailure are built once in initDialogs and reused for every
     * share-data upload result.
     */
    private Dialog dialogSuccess;
    private Dialog dialogFailure;
    //是由后台返回还是由客户端自己识别的文件类型
    private static final int NORMALFILETYPE = 0x00;
    private static final int WHITEBOARDFILETYPE = 0x01;
    private static final int POSTILFILETYPE = 0x02;
    //查看课堂智慧
    private static final int SEEREPORTTYPE = 0x03;
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileType {
    }

    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 means the first
     * back press can never count as a second one.
     */
    private long TOUCH_TIME = 0; // 触摸时间
    /**
     * Window in which a second back press quits, checked in onKeyDown.
     */
    private static final long WAIT_TIME = 2000L; // 再点一次退出程序时间
    /**
     * Registered in initWifiStatusReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver wifiStatus_Receiver;
    private BroadcastReceiverListener screenListener;

    private GlobalViewModel globalViewModel;
    /**
     * Kept so showUpdateDialog can dismiss an earlier update dialog before it shows a new one.
     */
    DialogFragment updateDialog;
    private MainViewModel mainViewModel;
    /**
     * Read again after network loss, on unlock and on the WeChat connect event. connectSocket,
     * beginLogicAfterConnect and getPassAccount read this field, not AccountUtils directly.
     */
    private PlatformLoginBean account;
    /**
     * Set when the class-report event arrives and read 1500 ms later by classRoomBing.
     */
    private String courseListId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //监听PC端socket消息
        if (!ServiceUtils.isServiceRunning(SocketService.class)) {
            // The running check keeps the service from being started a second time. From API 26 it
            // must go through startForegroundService, which requires the service to call
            // startForeground soon after it starts.
            Intent intent = new Intent(getApplicationContext(), SocketService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        // The service is started before super.onCreate, so it is already requested when the base
        // class goes on with its setup.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Copies the "H5 on school cloud" flag from the last cached school into the global ENV
        // flag for other screens to read.
        ENV.isH5FromCloud = SchoolCacheFactory.getInstance().getLastCache().isH5OnSchoolCloud();

        // Scoped to this activity; onMessageEvent uses it to push demo-switch and live-state
        // changes.
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
    }

    @Override
    protected void loadViewLayout() {
        // Layout and status-bar colour are set here; findViewById below depends on this layout's
        // ids.
        setContentView(R.layout.module_main_maincollege_activity);
        updateStatusBar(R.color.white);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findViewById() {
        // Both views must be bound before init runs initViewPager, which uses them directly.
        main_college_viewpager = (ViewPager) findViewById(R.id.main_college_viewpager);
        main_college_tablayout = (CommonTabLayout) findViewById(R.id.main_college_tablayout);
    }

    @Override
    protected void init() {
        // EventBus registration comes first in init, so events posted while the later steps run
        // can already reach the subscriber methods.
        EventBus.getDefault().register(this);
        initWifiStatusReceiver();
        initScreenLockListener();
        initMDNSWidget();
        initViewPager();
        // Clearing class extend info means connectSocket, signedRequest and sendBind have no class
        // to use until new class info is stored.
        AccountUtils.getInstance().cleanClassExtendInfo();
        // The account is read before initRealNameDialog and the RTMP check, which both dereference
        // it, so a null login account would throw here.
        account = AccountUtils.getInstance().getLoginAccount();
        initRealNameDialog();
        initDialogs();
        // The cast library is set up only for accounts flagged as RTMP.
        if (account.isRTMP()) {
            initQLCast();
        }
    }

    /**
     * Registers callbacks with the cast singleton. On success the push URL is announced over the
     * socket; on error or finish exitQLCast tells the other side the cast stopped.
     * ENV.isScreenServiceOpen mirrors a running screen cast, and forbiddenShowFileDialog reads it
     * to hold back file dialogs.
     */
    private void initQLCast() {
        QLCast.getInstance().initAppContext(getApplicationContext()).initQLCastCallback(new QLCastCallback() {
            @Override
            public void onSuccess() {
                // Group mode sends GROUP_SCREEN_SERVICE_OPEN with the student's id and name; the
                // other branch sends DEMO_RTSP_PREPARED with only the URL.
                if (ENV.rtmp_to_group) {
                    ScreenEventBean screenEventBean = new ScreenEventBean();
                    screenEventBean.setKey(RulesConfig.GROUP_SCREEN_SERVICE_OPEN);
                    screenEventBean.setUrl(QLCast.getInstance().getPushUrl());
                    screenEventBean.setStudent_id(account.getUserId());
                    screenEventBean.setStudent_name(account.getUserName());
                    SocketClient.getInstance().sendPacket(screenEventBean);
                    if (QLCast.getInstance().isScreen()) {
                        ENV.isScreenServiceOpen = true;
                    }
                } else {
                    ScreenEventBean screenEventBean = new ScreenEventBean();
                    //开始屏幕共享
                    screenEventBean.setKey(RulesConfig.DEMO_RTSP_PREPARED);
                    screenEventBean.setUrl(QLCast.getInstance().getPushUrl());
                    SocketClient.getInstance().sendPacket(screenEventBean);
                    if (QLCast.getInstance().isScreen()) {
                        ENV.isScreenServiceOpen = true;
                        // Only in non-group mode does a started screen cast also ask the selection
                        // screen to close.
                        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.closeSelectActivity"));
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                // onError and onFinish act the same way. The flag is reset here only in group mode
                // with a screen cast.
                exitQLCast();
                if (ENV.rtmp_to_group && QLCast.getInstance().isScreen()) {
                    ENV.isScreenServiceOpen = false;
                }
            }

            @Override
            public void onFinish() {
                exitQLCast();
                if (ENV.rtmp_to_group && QLCast.getInstance().isScreen()) {
                    ENV.isScreenServiceOpen = false;
                }
            }
        });
    }

    /**
     * Group mode sends GROUP_SCREEN_SERVICE_CLOSE with an empty URL and name but the real student
     * id; otherwise a bare STUDENT_STOP_DEMONSTRATION_KEY packet is sent.
     */
    private void exitQLCast() {
        if (ENV.rtmp_to_group) {
            ScreenEventBean screenEventBean = new ScreenEventBean();
            screenEventBean.setKey(RulesConfig.GROUP_SCREEN_SERVICE_CLOSE);
            screenEventBean.setUrl("");
            screenEventBean.setStudent_id(account.getUserId());
            screenEventBean.setStudent_name("");
            SocketClient.getInstance().sendPacket(screenEventBean);
        } else {
            PacketWithID packet = new PacketWithID();
            packet.setKey(RulesConfig.STUDENT_STOP_DEMONSTRATION_KEY);
            SocketClient.getInstance().sendPacket(packet);
        }
    }

    private void initMDNSWidget() {
        // The widget gets the application context, a service name and the TCP service type to look
        // for, and reports back through this activity's MDNSCallback methods.
        mdnsLifeCircleWidget = new MDNSLifeCycleWidget(BaseAppApplication.getAppApplication(), "ql_box", "_ql_highschool._tcp.", this);
        // Added as a lifecycle observer, so the widget follows this activity's lifecycle without
        // explicit start or stop calls.
        getLifecycle().addObserver(mdnsLifeCircleWidget);
    }

    private void initRealNameDialog() {
        // An account whose name is not confirmed yet (edit != 1) is asked for it first.
        if (account.getEdit() != 1) {
            // Uses the framework fragment manager, while the update dialog uses the support one.
            new InputNameFragment().show(getFragmentManager(), "InputNameFragment");
        }
        // The version check runs whether or not the name dialog was shown.
        checkVersionRequest();
    }

    private void initDialogs() {
        // No buttons and cancelable, so it only confirms that the shared file reached the PC.
        dialogSuccess = new CommonDialogBuilder(this)
                .setDialogButtonNumberType(DialogSetting.NOBUTTONTYPE)
                .setTitleText(getString(cn.com.melvonex.classrelate.R.string.send_success_str))
                .setBoldTitle(true)
                .setBoldCenterText(true)
                .setCancelAble(true)
                .build();
        // The right button retries submitShareData with the same shareDataPath; the left handler
        // is empty.
        dialogFailure = new CommonDialogBuilder(this)
                .setDialogButtonNumberType(DialogSetting.TWOBUTTONTYPE)
                .setTopIcon(DialogSetting.ICONERROR)
                .setTitleText(getString(cn.com.melvonex.classrelate.R.string.failure_send))
                .setLeftButtonText(getString(cn.com.melvonex.classrelate.R.string.cancel_str))
                .setRightButtonText(getString(cn.com.melvonex.classrelate.R.string.retry))
                .setBoldCenterText(true)
                .setBoldRightText(true)
                .setButtonColorType(DialogSetting.BLACKBUTTONTYPE) //代表右边红色
                .setListener(new TwoClickListener() {
                    @Override
                    public void clickLeft(View v) {

                    }

                    @Override
                    public void clickRight(View v) {
                        // The network is checked first so a retry without a connection only shows
                        // a toast and does not start an upload.
                        if (NetworkUtils.isConnected()) {
                            submitShareData();
                        } else {
                            ToastUtils.showShort(getString(cn.com.melvonex.classrelate.R.string.please_open_network));
                        }
                    }
                })
                .setAnimation(DialogSetting.TOPTOBOTTOM)
                .build();
    }

    private void initViewPager() {
        // Tab titles are empty, so the tab bar shows only icons.
        for (int i = 0; i < mIconUnselectIds.length; i++) {
            mTabEntities.add(new TabEntity("", mIconSelectIds[i], mIconUnselectIds[i]));
        }
        fragments = new ArrayList<>();
        homeFragment1 = HomeFragment.newInstance();
        // Both fragments are fetched by route path and cast to BaseFragment, so the classes behind
        // these paths must extend it.
        classFragment = (BaseFragment) ARouter.getInstance().build("/class/StudyMainFragment").navigation();
        personalFragment = (BaseFragment) ARouter.getInstance().build("/personal/PersonalFragment").navigation();
        fragments.add(homeFragment1);
        fragments.add(classFragment);
        fragments.add(personalFragment);
        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 3 is above the two neighbours that three pages need, so every page stays
        // alive when the user switches tabs.
        main_college_viewpager.setOffscreenPageLimit(3);
        main_college_viewpager.setAdapter(baseFragmentPagerAdapter);
        main_college_tablayout.setTabData(mTabEntities);
        main_college_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                main_college_viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        main_college_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                main_college_tablayout.setCurrentTab(position);
                // Leaving the class tab (index 1) closes its file and report menus; leaving home
                // (index 0) closes the home add menu.
                if (position != 1) {
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.closeFileMenu"));
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.closeReportMenu"));
                }
                if (position != 0) {
                    homeFragment1.dismissMainAddMenu();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state. Menu clicks are disabled while a page is
                // dragged or settling and enabled again once it stops.
                if (state == 0) {
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.enableFileMenuClick"));
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.enableReportMenuClick"));
                } else {
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.disableFileMenuClick"));
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.disableReportMenuClick"));
                }
            }
        });
        // The app opens on the home tab.
        main_college_viewpager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MessageHandler is installed as the socket's logic class only when none is set yet, so a
        // handler set elsewhere is not replaced on resume.
        if (SocketClient.getInstance().getLogicClass() == null)
            SocketClient.getInstance().setLogicClass(MessageHandler.class);
    }

    /**
     * Fixed icon pair per tab, read by the tab bar through CustomTabEntity.
     */
    class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

    private void initWifiStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        // This connectivity action is sticky, so registering usually delivers the current state to
        // onReceive right away.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        wifiStatus_Receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                //进入学校云地址，切换至备用地址
                HttpAPI.getInstance().setInternetUrl(ENV.backupURL);
                // Before the state is read, every broadcast points HttpAPI's internet URL at
                // ENV.backupURL. Status codes from NetUtils follow the case labels: 0 none, -1
                // unknown, 1 Wi-Fi, 2 to 4 mobile.
                int status = NetUtils.getNetworkState(BaseAppApplication.getAppApplication());
                // With no network the session is torn down in full: business closed, socket
                // dropped, listeners told, recording stopped and class info cleared. Without class
                // info a later reconnect from connectSocket cannot start.
                if (status == 0) {
                    closeBusiness();
                    SocketClient.getInstance().disconnect();
                    EventBus.getDefault().post(new CommonEvent("cn.com.melvonex.ebook.noNetWork"));
                    EventBus.getDefault().post(new CommonEvent(EventRules.interruptUpload));
                    ScreenRecorder.getInstance().stopScreenService();
                    AccountUtils.getInstance().cleanClassExtendInfo();
                    account = AccountUtils.getInstance().getLoginAccount();
                } else {
                    // Unknown networks change nothing. Wi-Fi and mobile both reconnect and
                    // interrupt uploads, and only Wi-Fi also posts socketConnectionFail.
                    switch (status) {
                        case -1://未知网络
                            break;
                        case 1://wifi网络
                            closeSocketAndReconn();
                            EventBus.getDefault().post(new CommonEvent("cn.com.melvonex.ebook.socketConnectionFail"));
                            EventBus.getDefault().post(new CommonEvent(EventRules.interruptUpload));
                            break;
                        case 2://移动网络2g
                        case 3://移动网络3g
                        case 4://移动网络4g
                            closeSocketAndReconn();
                            EventBus.getDefault().post(new CommonEvent(EventRules.interruptUpload));
                            break;
                    }
                }
            }
        };
        // Registered on the activity context, so it must be unregistered before the activity is
        // gone, as onDestroy does.
        registerReceiver(wifiStatus_Receiver, filter);
    }

    /**
     * 监听屏幕锁屏/解锁
     */
    private void initScreenLockListener() {
        // Screen events arrive through this helper, which is unregistered in onDestroy.
        screenListener = new BroadcastReceiverListener(this);
        screenListener.start(new BroadcastReceiverListener.ScreenStateListener() {

            @Override
            public void onUserPresent() {
                // In island mode the unlock and screen-off handlers do nothing.
                if (ENV.ISLAND_MODE) {
                    return;
                }
                // After unlock the account is re-read. The attend code is checked with the server,
                // and the socket reconnects only if the body is exactly "1" and socketStatus is OFFLINE_TYPE.
                account = AccountUtils.getInstance().getLoginAccount();
                if (account == null || AccountUtils.getInstance().getClassExtendInfo() == null) {
                    return;
                }
                String code = AccountUtils.getInstance().getClassExtendInfo().getSocketGroupId();
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                // Inside the anonymous listener, this refers to the listener object, so the
                // request tag is the listener and not the activity.
                OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/app/checkAttendCodeisValid"))
                        .params("code", code)
                        .tag(this)
                        .execute(new QLStringCallBack() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // An attend code still valid with the socket offline is the only
                                // case that reconnects after unlock.
                                if (response.body().equals("1")) {
                                    if (SocketClient.getInstance().socketStatus == SocketConfig.OFFLINE_TYPE) {
                                        connectSocket();
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                            }
                        });
            }

            @Override
            public void onHome() {

            }

            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                if (ENV.ISLAND_MODE) {
                    return;
                }
                // Only when socketStatus is CONNECT_TYPE does screen-off close PcShareActivity, stop
                // recording, end business and disconnect. It is looked up by class name, so a
                // missing class only prints a stack trace.
                if (SocketClient.getInstance().socketStatus == SocketConfig.CONNECT_TYPE) {
                    if (ActivityUtils.isActivityExists("cn.com.dratavo.player", "cn.com.dratavo.player.PcShareActivity")) {
                        try {
                            // An unchecked cast of the class looked up by name, which
                            // finishActivity needs as an Activity class.
                            ActivityUtils.finishActivity((Class<? extends Activity>) Class.forName("cn.com.dratavo.player.PcShareActivity"));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    ScreenRecorder.getInstance().stopScreenService();
                    closeBusiness();
                    SocketClient.getInstance().disconnect();
                }
            }

        });
    }

    /**
     * The socket connects only when all of these hold: account set, class extend info present, IP
     * non-empty, port non-zero, network connected and socketStatus OFFLINE_TYPE. Otherwise it silently does
     * nothing, and only a null account is logged.
     */
    private void connectSocket() {
        if (account == null) {
            Log.i("oywf", "account==null");
            return;
        }
        // Each getter call fetches class info again, so every piece comes from the state at that
        // moment.
        if (AccountUtils.getInstance() != null && AccountUtils.getInstance().getClassExtendInfo() != null) {
            if (!TextUtils.isEmpty(AccountUtils.getInstance().getClassExtendInfo().getSocketIp())
                    && AccountUtils.getInstance().getClassExtendInfo().getSocketPort() != 0
                    && NetworkUtils.isConnected() && SocketClient.getInstance().socketStatus == SocketConfig.OFFLINE_TYPE) {
                SocketClient.getInstance().connect(AccountUtils.getInstance().getClassExtendInfo().getSocketIp(), AccountUtils.getInstance().getClassExtendInfo().getSocketPort());
            }
        }
    }

    /**
     * The single subscriber for CommonEvent messages, run on the main thread. Events with a
     * payload are cast to CommonDataEvent of the expected bean, so the sender must post that
     * subtype with matching data or the cast throws. onCloseRTMPEvent also receives every
     * CommonEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        if (event.getMessage().equals("cn.com.melvonex.ebook.pcinclass")) {
            // The PC's feature switches are copied into ENV and the demo switch before success is
            // checked, so they apply even when the login is refused and the socket is dropped.
            LoginPCBackBean backBean = ((CommonDataEvent<LoginPCBackBean>) (event)).getData();
            ENV.isScreenShotOpen = backBean.isScreenshotEnable();
            ENV.isShowWorksEnable = backBean.isShowWorksEnable();
            ENV.isShareDataEnable = backBean.isShareDataEnable();
            mainViewModel.changeDemoSwitchState(backBean.isPresentationEnable());
            // On success in-class listeners are notified and the live state reset if a live is
            // running, and LogicRecoveryHelper brings the pad's state in line with the PC.
            if (backBean.isSuccess()) {
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.socketPCInClass"));
                if (backBean.isLive()) {
                    mainViewModel.setmLiveInfo(null);
                    mainViewModel.getLiveStateLiveData().postValue(MainViewModel.LIVE_STATE_ZIP);
                }
                LogicRecoveryHelper.getInstance().fixPadCurrentStatus(backBean);
            } else {
                SocketClient.getInstance().disconnect();
            }
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.sendfilelist")) {
            FileListBean fileListBean = ((CommonDataEvent<FileListBean>) (event)).getData();
            if (fileListBean.getFiles() != null && fileListBean.getFiles().size() > 0) {
                if (fileListBean.getFileList() != null && fileListBean.getFileList().size() > 0) {
                    // When a dialog is not allowed, only lists are refreshed, and whiteboard or
                    // postil types (1, 2) also refresh the home list.
                    if (forbiddenShowFileDialog()) {
                        if ((1 == fileListBean.getFileList().get(0).getType() || 2 == fileListBean.getFileList().get(0).getType()))//如果发送的是电子白板，则强制刷新首页列表，注意服务器是让先调用，才是改变列表
                            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshHomeListByReceive"));
                        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshFileByReceive"));
                    } else if (1 != fileListBean.getFileList().get(0).getType() && 2 != fileListBean.getFileList().get(0).getType()) {
                        // Normal files show a dialog. With type 0, three files and first file
                        // "a.pdf", the title is the receive_file text with 3 and the content is
                        // "a.pdf".
                        produceFileDialog(fileListBean.getFileList().get(0).getType(), fileListBean.getFileList().size(), fileListBean.getFileList().get(0).getName());
                        produceFileDialog(fileListBean.getFileList().get(0).getType(), fileListBean.getFileList().size(), fileListBean.getFileList().get(0).getName());
                    } else {
                        // Whiteboard and postil files reach this branch only when a dialog is
                        // allowed; they refresh the question list and post the file refresh with
                        // the type attached.
                        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
                        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshFileByReceive", fileListBean.getFileList().get(0).getType()));
                    }
                }
            }
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.recallfilelist")) {
            //强制消失
            dismissFileDialog();
            // A recalled file list force-closes any receive dialog before the file list refreshes.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshFileByReceive"));
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.tokenoutdate")) {
            // An expired token logs the user out and returns to the login screen through offLine.
            offLine();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.wechatLogin.connectSocketByCode")) {
            // The account is read again first because connectSocket reads the field, not
            // AccountUtils.
            account = AccountUtils.getInstance().getLoginAccount();
            connectSocket();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.wechatLogin.studentSignedByBox")) {
            // The property sent is 0 for a normal student and 1 for an auditor. isAuditor is
            // stored so the login packet sent once the socket is ready carries the same role.
            signedRequest(0);
            isAuditor = false;
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.wechatLogin.studentSignedByBox_isAuditor")) {
            signedRequest(1);
            isAuditor = true;
        } else if (event.getMessage().equals(EventRules.genClassReport)) {
            // The report push ends the class: the persisted in-class file content is cleared,
            // business is closed and the socket dropped.
            PersistUtil.getInstance("/DURING_CLASS_FILE").deleteFileContent();
            //当pad在上课过程中收到课堂智慧推送后，关pad端
            closeBusiness();
            SocketClient.getInstance().disconnect();
            // getClassExtendInfo is dereferenced here, so class info must still be present when
            // the report event arrives.
            courseListId = AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID();
            // The no-argument Handler uses this thread's looper, which is the main one under
            // ThreadMode.MAIN. A listening teacher (getIsAudit not 0) goes straight to the report
            // dialog after 1500 ms; others first ask whether they are bound to a classroom.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AccountUtils.getInstance().getLoginAccount().getIsAudit() == 0) {//不是听课老师
                        classRoomBing();
                    } else {
                        produceFileDialog(SEEREPORTTYPE, 0, null);
                    }
                }
            }, 1500);
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.offline")) {
            // Kicked off by another device: the session and login are cleared and EventBus is
            // unregistered at once, so no further events arrive here.
            SocketClient.getInstance().disconnect();
            closeBusiness();
            EventBus.getDefault().unregister(this);
            AccountUtils.getInstance().cleanClassExtendInfo();
            AccountUtils.getInstance().loginOut();
            new CommonDialogBuilder(this)
                    .setDialogButtonNumberType(DialogSetting.ONEBUTTONTYPE)
                    .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
                    .setCenterButtonText(getString(R.string.i_see_str))
                    .setTitleText(getString(R.string.have_been_squeezed_offline))
                    .setContentText(getString(R.string.login_other_device))
                    .setTopIcon(DialogSetting.ICONERROR)
                    .setBoldTitle(true)
                    .setListener((OneClickListener) view -> {
                        // The dialog's one button is the only way on: it finishes every activity
                        // and opens the login screen.
                        ActivityUtils.finishAllActivities();
                        jumpToLogin();
                    })
                    .build().show();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.groupclosetheme")) {
            ScreenRecorder.getInstance().stopScreenService();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.islandConnect")) {
            // The island port arrives as a string; Integer.parseInt throws NumberFormatException
            // on a non-numeric value.
            IslandSocketBean bean = ((CommonDataEvent<IslandSocketBean>) (event)).getData();
            if (NetworkUtils.isConnected()) {
                if (SocketClient.getInstance().socketStatus == SocketConfig.OFFLINE_TYPE) {
                    // Offline connects; already connected only warns; reconnecting is dropped and
                    // connected again to the new address.
                    SocketClient.getInstance().connect(bean.getIslandSocketIp(), Integer.parseInt(bean.getIslandSocketPort()));
                } else if (SocketClient.getInstance().socketStatus == SocketConfig.CONNECT_TYPE) {
                    ToastUtils.showShort(getString(R.string.do_not_repeat_the_code_when_connected));
                } else if (SocketClient.getInstance().socketStatus == SocketConfig.RECONNECT_NOW_TYPE) {
                    SocketClient.getInstance().disconnect();
                    SocketClient.getInstance().connect(bean.getIslandSocketIp(), Integer.parseInt(bean.getIslandSocketPort()));
                }
            } else {
                ToastUtils.showShort(getString(R.string.check_network_status_first));
            }
            // The check runs after 2000 ms even when there was no network or the socket was
            // already connected. Any socketStatus other than CONNECT_TYPE at that moment gets a toast and a
            // disconnect.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SocketClient.getInstance().socketStatus != SocketConfig.CONNECT_TYPE) {
                        ToastUtils.showShort(getResources().getText(R.string.please_connect_right_class_network));
                        SocketClient.getInstance().disconnect();
                    }
                }
            }, 2000);
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.islandForceOffline") || event.getMessage().equals("cn.com.melvonex.ebook.islandOver")) {
            // A forced offline and a normal island end are handled the same way: close,
            // disconnect, notify the discussion screen, toast.
            closeBusiness();
            SocketClient.getInstance().disconnect();
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.islandDiscuss"));
            ToastUtils.showShort(getString(R.string.already_stop_island));
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.completeanswer")) {
            // Both answer events lead to one question-list refresh.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.stopanswerquestion")) {
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
        }  else if (event.getMessage().equals(EventRules.openLive)) {
            // Only the live state is reset, the same as in the live branch of pcinclass.
            OpenLiveBean openLiveBean = ((CommonDataEvent<OpenLiveBean>) (event)).getData();
            mainViewModel.setmLiveInfo(null);
            mainViewModel.getLiveStateLiveData().postValue(MainViewModel.LIVE_STATE_ZIP);
        } else if (event.getMessage().equals(EventRules.finishedLive)) {
            mainViewModel.setmLiveInfo(null);
            // A full-screen player is returned to normal play before the state switches to
            // nothing.
            if (GSYVideoManager.isFullState(this)) {
                EventBus.getDefault().post(EventFactory.produce(EventRules.backToNormalPlay));
            }
            mainViewModel.getLiveStateLiveData().postValue(MainViewModel.LIVE_STATE_NOTHING);
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.selectFistTab")) {
            // Sets the tab bar and the pager together; the page listener would also sync the tab.
            main_college_tablayout.setCurrentTab(0);
            main_college_viewpager.setCurrentItem(0);
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.switchRequestDemo")) {
            // The request-demo screen opens only when the switch turns on, but the view model gets
            // the new state either way.
            RequestDemoSwitchBean bean = ((CommonDataEvent<RequestDemoSwitchBean>) (event)).getData();
            if (bean.isEnable()) {
                startActivity(new Intent(this, RequestDemoActivity.class));
            }
            mainViewModel.changeDemoSwitchState(bean.isEnable());
        }

    }

    /**
     * Starts false. It is set by the last sign-in event and read when the socket login packet is
     * built.
     */
    private boolean isAuditor;

    /**
     * Order: drop the socket, close business, clear class info, log out, finish every activity,
     * then open login.
     */
    private void offLine() {
        SocketClient.getInstance().disconnect();
        //关闭业务
        closeBusiness();
        AccountUtils.getInstance().cleanClassExtendInfo();//清理班级扩展信息
        AccountUtils.getInstance().loginOut();
        ActivityUtils.finishAllActivities();
        jumpToLogin();
    }

    private void jumpToLogin() {
        // Login is opened by ARouter path, so this module needs no class reference to it.
        ARouter.getInstance().build("/app/LoginHostActivity").navigation();
    }

    /**
     * It only posts padstatussynclose; subscribers elsewhere do the closing, and onCloseRTMPEvent
     * here stops the cast when the camera screen is on top.
     */
    private void closeBusiness() {
        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.padstatussynclose"));
    }

    private void closeSocketAndReconn() {
        // When socketStatus is OFFLINE_TYPE nothing is reconnected; only a log line is written.
        if (SocketClient.getInstance().socketStatus != SocketConfig.OFFLINE_TYPE) {
            // The socket is disconnected first because connectSocket does nothing unless
            // socketStatus is OFFLINE_TYPE.
            SocketClient.getInstance().disconnect();
            connectSocket();
        } else {
            Log.e("TAG", "closeSocketAndReconn:");
        }
    }

    /**
     * 更新APP弹框
     */
    private void showUpdateDialog(PlatformUpdateBean updateBean) {
        // At most one update dialog is shown: an earlier one is dismissed before the new one
        // replaces it.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        updateDialog = PlatformUpdateDialogFragment.newInstance(updateBean);
        updateDialog.show(getSupportFragmentManager(), updateDialog.getClass().getName());
    }

    /**
     * Skipped when updates are forbidden. The observer is attached before requestVersionInfo, so
     * the result of this request is delivered to it.
     */
    private void checkVersionRequest() {
        if (ENV.FORBIDDEN_UPDATE) {
            return;
        }
        // The view model is application-scoped, but the observer below is tied to this activity's
        // lifecycle, and onDestroy calls cleanGlobalVM.
        globalViewModel = getApplicationScopeViewModel(GlobalViewModel.class);
        globalViewModel.getUpdateLiveData().observe(this, new Observer<PlatformUpdateBean>() {
            @Override
            public void onChanged(PlatformUpdateBean updateBean) {
                if (updateBean != null) {
                    // An empty or non-numeric version stays -1 and never beats the installed code.
                    // Example: "105" against installed 104 shows the dialog; "abc" or "104" does
                    // not.
                    int versionCode = -1;
                    if (!TextUtils.isEmpty(updateBean.getClientVerCode())) {
                        try {
                            versionCode = Integer.parseInt(updateBean.getClientVerCode());
                        } catch (Exception e) {

                        }
                    }
                    if (versionCode > AppUtils.getAppVersionCode()) {
                        showUpdateDialog(updateBean);
                    }
                }
            }
        });
        globalViewModel.requestVersionInfo();
    }

    /**
     * 签到接口
     */
    private void signedRequest(int property) {
        // Reads the course list id from class extend info, so a sign event needs class info
        // present. Failure drops the socket; success is ignored.
        OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/app/saveStudentSign"))
                .params("courseListId", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID())
                .params("source", "1")
                .params("property", property)
                .execute(new QLStringCallBack() {

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        SocketClient.getInstance().disconnect();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                });
    }

    /**
     * Back in a full-screen player returns to normal play and is consumed. Home is consumed too.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //KEYCODE_BACK:返回按键 KEYCODE_HOME:主页键
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (GSYVideoManager.isFullState(this)) {
                EventBus.getDefault().post(EventFactory.produce(EventRules.backToNormalPlay));
                return true;
            }
        }
        if ((keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Double-press exit: a press at 10,000 ms stores the time and toasts; a press at
            // 11,500 ms is 1,500 ms later, under 2,000, so the socket closes and the activity
            // finishes. At 12,500 ms it would toast again.
            if ((System.currentTimeMillis() - TOUCH_TIME) < WAIT_TIME) {
                SocketClient.getInstance().disconnect();
                closeBusiness();
                finish();
            } else {
                TOUCH_TIME = System.currentTimeMillis();
                ToastUtils.showShort(getString(R.string.click_again_exit));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tears down in order: dialog, screen listener, global VM, EventBus, connectivity receiver,
     * socket, and last the SocketService that onCreate started.
     */
    @Override
    protected void onDestroy() {
        dismissFileDialog();
        super.onDestroy();
        if (screenListener != null) {
            screenListener.unregisterBroadcastReceiver();
        }
        if (globalViewModel != null) {
            globalViewModel.cleanGlobalVM();
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver(wifiStatus_Receiver);
        SocketClient.getInstance().disconnect();
        stopService(new Intent(this, SocketService.class));
    }

    /**
     * Holds the single receive or report dialog; produceFileDialog replaces it and
     * dismissFileDialog clears it.
     */
    private Dialog fileDialog;

    /**
     * The field is nulled even when the dialog was not showing, so the next produceFileDialog
     * starts clean.
     */
    private void dismissFileDialog() {
        if (fileDialog != null) {
            if (fileDialog.isShowing()) {
                fileDialog.dismiss();
            }
            fileDialog = null;
        }
    }
    //登录账号，供fragment调用


    @Override
    public PlatformLoginBean getPassAccount() {
        // Handed to fragments; it can be null after an unlock re-read that returned null.
        return account;
    }

    /**
     * 描述：提示弹窗
     */
    private void produceFileDialog(@FileType int type, int number, String topFileName) {
        // Shown on the top activity so it appears over any screen in front, except
        // PcShareActivity, where this activity is used instead.
        if (fileDialog != null) {
            if (fileDialog.isShowing())
                fileDialog.dismiss();
            fileDialog = null;
        }
        CommonDialogBuilder builder = new CommonDialogBuilder(ActivityUtils.getTopActivity().getClass().getName()
                .equals("cn.com.dratavo.player.PcShareActivity") ? MainCollegeActivity.this : ActivityUtils.getTopActivity());
        // Type picks the icon and title: 1 or 2 share icon, 0 file icon, anything else the check
        // icon and course-finish title. File titles format the file count into the string.
        if (type == WHITEBOARDFILETYPE || type == POSTILFILETYPE) {
            builder.setTopIcon(R.mipmap.class_ic_share, 96, 96);
        } else if (type == NORMALFILETYPE) {
            builder.setTopIcon(R.mipmap.class_ic_file, 96, 96);
        } else {
            builder.setTopIcon(DialogSetting.ICONRIGHT);
        }
        if (type == WHITEBOARDFILETYPE) {
            builder.setTitleText(String.format(getString(R.string.receive_board_share), number));
        } else if (type == POSTILFILETYPE) {
            builder.setTitleText(String.format(getString(R.string.receive_mark_share), number));
        } else if (type == NORMALFILETYPE) {
            builder.setTitleText(String.format(getString(R.string.receive_file), number));
        } else {
            builder.setTitleText(getString(R.string.course_finish));
        }
        builder.setBoldTitle(true);
        if (type == SEEREPORTTYPE) {
            // For the report dialog the content is the course name, so class info must still be
            // set.
            builder.setContentText(AccountUtils.getInstance().getClassExtendInfo().getCourseName());
        } else {
            builder.setContentText(topFileName);
        }
        builder.setCancelAble(true);
        builder.setRightButtonText(getString(R.string.view));
        builder.setLeftButtonText(getString(R.string.close_str));
        // Only file dialogs get the bold right text and the file-count badge.
        if (type != SEEREPORTTYPE) {
            builder.setBoldRightText(true);
            builder.setFileNumber(number);
        }
        builder.setListener(new TwoClickListener() {
            @Override
            public void clickLeft(View v) {
                // Closing with the left button and cancelling do the same thing: post
                // skipToReportUpdateClass, then refresh files for file types or the report list
                // for the report type.
                EventBus.getDefault().post(EventFactory.produce(EventRules.skipToReportUpdateClass));
                if (type == NORMALFILETYPE || type == WHITEBOARDFILETYPE || type == POSTILFILETYPE) {
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshFileByReceive"));
                } else {
                    EventBus.getDefault().post(EventFactory.produce(EventRules.refreshReportFinish));
                }
            }

            @Override
            public void clickRight(View v) {
                if (type != SEEREPORTTYPE) {
                    // If the target screen is already on top, an event makes it jump to the page
                    // instead of starting a second copy.
                    if (ActivityUtils.getTopActivity() instanceof MyClassFileActivity) {
                        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.file.skipToFilePage"));
                    } else {
                        ActivityUtils.getTopActivity().startActivity(new Intent(MainCollegeActivity.this, MyClassFileActivity.class));
                    }
                } else {
                    if (ActivityUtils.getTopActivity() instanceof MyClassReportActivity) {
                        EventBus.getDefault().post(EventFactory.produce(EventRules.skipToReport));
                    } else {
                        ActivityUtils.getTopActivity().startActivity(new Intent(MainCollegeActivity.this, MyClassReportActivity.class));
                    }
                }
            }
        });
        fileDialog = builder.build();
        // The cancel listener repeats the left-button events, so a back press or outside tap
        // refreshes the same lists.
        fileDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventBus.getDefault().post(EventFactory.produce(EventRules.skipToReportUpdateClass));
                if (type == NORMALFILETYPE || type == WHITEBOARDFILETYPE || type == POSTILFILETYPE) {
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshFileByReceive"));
                } else {
                    EventBus.getDefault().post(EventFactory.produce(EventRules.refreshReportFinish));
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        fileDialog.show();
    }

    /**
     * File dialogs are held back while a screen cast runs or while PcShareActivity or
     * CameraActivity is on top.
     */
    private boolean forbiddenShowFileDialog() {
        return ENV.isScreenServiceOpen
                || ActivityUtils.getTopActivity().getClass().getName().equals("cn.com.dratavo.player.PcShareActivity") || ActivityUtils.getTopActivity().getClass().getName().equals("cn.com.melvonex.classrelate.groupinstruction.CameraActivity");
    }

    /**
     * mDNS results are ignored here; the socket address comes from class extend info or island
     * events.
     */
    @Override
    public void mDNSUseful(String urlFromMDNS, int portFromMDNS) {

    }

    @Override
    public void mDNSUseless() {

    }

    /**
     * Runs for every CommonEvent along with onMessageEvent, but only stops the cast when the
     * camera screen is on top and the message is one of these close or disconnect events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseRTMPEvent(CommonEvent event) {
        if (ActivityUtils.getTopActivity() instanceof QLCameraActivity) {
            switch (event.getMessage()) {
                case "cn.com.melvonex.ebook.padstatussynclose":
                case "cn.com.melvonex.ebook.groupclosetheme":
                case "cn.com.melvonex.ebook.groupStopScreenService":
                case "cn.com.melvonex.ebook.padSharesocketdisconncation":
                case "cn.com.melvonex.ebook.padclose":
                    QLCast.getInstance().stopCast();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * socket连接成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void beginLogicAfterConnect(NotifySocketReady target) {
        // Fires when the socket is ready. Without an account no login packet is sent.
        if (target == null) {
            return;
        }
        if (account == null) {
            return;
        }
        CoClassExtendBean classExtendBean = AccountUtils.getInstance().getClassExtendInfo();
        // With no class info the group id is sent as an empty string.
        SocketClient.getInstance().setUserAndGroupID(account.getUserId(), classExtendBean == null ? "" : classExtendBean.getSocketGroupId());
        LoginPCBean bean = new LoginPCBean();
        bean.setAccount(account.getStudyNo());
        bean.setKey(RulesConfig.LOGIN_BOX_KEY);
        bean.setUserId(account.getUserId());
        // userType 6, appType 1 and connectType 1 are fixed. The avatar fills both the photo and
        // the relative URL, and isAuditor comes from the last sign event.
        bean.setUserType(6);
        bean.setAppType(1);
        bean.setUserName(account.getUserName());
        bean.setConnectType(1);
        bean.setPhoto(account.getAvatar());
        bean.setAvatarRelativeUrl(account.getAvatar());
        bean.setAuditor(isAuditor);
        SocketClient.getInstance().sendPacket(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SocketConnectFail(NotifySocketFail notifySocketFail) {
        // A connect failure is handled only when the QR scan screen is on top: it is closed, the
        // socket dropped and a toast shown. Otherwise the failure is ignored here.
        if (ActivityUtils.getTopActivity().getClass().getName().equals("cn.com.melvonex.classrelate.freediscuss.ScanQRActivity")) {
            try {
                ActivityUtils.finishActivity((Class<? extends Activity>) Class.forName("cn.com.melvonex.classrelate.freediscuss.ScanQRActivity"));
                SocketClient.getInstance().disconnect();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            ToastUtils.showShort(getString(R.string.socket_connect_fail));
        }
    }

    /**
     * Lets fragments reach the pager, for example to change the page.
     */
    public ViewPager getMain_college_viewpager() {
        return main_college_viewpager;
    }

    /**
     * Gives other code the home fragment, for example to close its add menu.
     */
    public HomeFragment getHomeFragment1() {
        return homeFragment1;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the home add menu whenever the activity leaves the screen.
        homeFragment1.dismissMainAddMenu();
    }

    /**
     * Set by handleSingleDocument and read again by the failure dialog's retry, so a retry resends
     * the same file.
     */
    private String shareDataPath;//共享资料文件地址

    /**
     * The request code is not checked: any result carrying a data URI is handled as a document to
     * share. A null URI means the picker was left without a choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获取选中的文件
        if (data != null) {
            if (data.getData() != null) {//否则为点击返回
                // Sharing depends on ENV.isShareDataEnable, which the pcinclass event sets from
                // the PC.
                if (ENV.isShareDataEnable) {
                    handleSingleDocument(data);
                } else {
                    ToastUtils.showShort(R.string.teacher_closing_sharedata);
                }
            }
        }
    }

    private void handleSingleDocument(Intent data) {
        Uri documentUri = data.getData();
        try {
            // PathUtils turns the content URI into a file path; any exception here or in the
            // submit shows the fetch-failed toast.
            shareDataPath = PathUtils.getPath(this, documentUri);
            submitShareData();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(R.string.get_sharedata_fail);
        }
    }

    /**
     * 上传文件服务器
     */
    private void submitShareData() {
        if (!TextUtils.isEmpty(shareDataPath)) {
            //默认代表30M
            long maxFileSize = 1024 * 1024 * 30;
            File file = new File(shareDataPath);
            long fileSize = file.length();
            // File.length returns 0 for a missing file as well as an empty one, so both get the
            // size-zero toast.
            if (fileSize == 0) {
                ToastUtils.showShort(cn.com.melvonex.classrelate.R.string.apply_filesize0_error);
                return;
            }
            if (fileSize > maxFileSize) {
                ToastUtils.showShort(R.string.apply_filesize30_error);
                return;
            }
            // The loading dialog stays up until a result callback dismisses it.
            showLoadingDialog(getString(R.string.file_sending));
            PlatformUpload.getInstance().upLoadFileSandbox(new File(shareDataPath), new PlatformUploadCallback() {
                @Override
                protected void onSuccess(List<PlatformFileBean> fileBeans) {
                    // Only the first returned file id is bound to the class.
                    if (fileBeans != null && fileBeans.size() > 0) {
                        sendBind(fileBeans.get(0).getFileId());
                    }
                }

                @Override
                protected void onError(Exception e) {
                    // The failure dialog is posted to the main looper so show runs on the UI
                    // thread whatever thread the upload reports from.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogFailure != null) {
                                dialogFailure.show();
                            }
                        }
                    });
                    dismissLoadingDialog();
                }
            });
        } else {
            ToastUtils.showShort(R.string.get_sharedata_fail);
        }
    }

    /**
     * 通知PC有文件发送。
     */
    private void sendBind(String fileid) {
        // attendCode is the socket group id, so the class extend info must be set. On success,
        // packet STUDENT_CALL_TEACHER_SHARE_DATA_SUCCESS tells the PC that a file was shared.
        OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/fileClass/bindShareFile")).tag(this)
                .params("attendCode", AccountUtils.getInstance().getClassExtendInfo().getSocketGroupId())
                .params("fileIds", fileid)
                .params("type", 2)
                .execute(new QLStringCallBack() {

                    // Success closes the loading dialog, tells the PC over the socket and shows
                    // the success dialog.
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        PacketWithID packetWithID = new PacketWithID();
                        packetWithID.setKey(RulesConfig.STUDENT_CALL_TEACHER_SHARE_DATA_SUCCESS);
                        SocketClient.getInstance().sendPacket(packetWithID);
                        if (dialogSuccess != null) {
                            dialogSuccess.show();
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        if (dialogFailure != null) {
                            dialogFailure.show();
                        }
                    }

                });
    }

    /**
     * 判断该学生是否绑定班牌一体机
     */
    private void classRoomBing() {
        // Built from ENV.backupURL directly, not through HttpAPI.buildAPI, and sends the course
        // list id saved when the report event came in.
        OkGo.<String>post(ENV.backupURL + "/lesson/studentevaluation/isBindClassroom").params("courseListId", courseListId).execute(new QLStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                // A bound student ("1") opens CommitWebActivity and keeps the class info. Any
                // other answer, like a failed request, shows the report dialog and then clears the
                // class info.
                if (response.body().equals("1")) {
                    startActivity(new Intent(MainCollegeActivity.this, CommitWebActivity.class));
                } else {
                    produceFileDialog(SEEREPORTTYPE, 0, null);
                    AccountUtils.getInstance().cleanClassExtendInfo();
                }
            }

            @Override
            public void onError(Response<String> response) {
                produceFileDialog(SEEREPORTTYPE, 0, null);
                AccountUtils.getInstance().cleanClassExtendInfo();
            }
        });
    }


}
