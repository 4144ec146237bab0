/*
 * Runs a group discussion screen that is driven by EventBus events: on start it registers for
 * events, sends a bare socket packet with key 46008, and then fills in the group name, theme image
 * and a per-second countdown as matching events arrive in onEvent. Casting starts from the public
 * startCameraCast or startScreenCast. Each stores its choice in lastClickID and then either asks
 * over the socket for a free display window or goes straight to startRecorderLogic, which checks
 * the socket connection before opening the camera screen or the screen capture prompt. A document
 * returned under request code 300 is size-checked, uploaded, bound to the class over HTTP and
 * announced by a socket packet. Close events stop any screen service and finish the screen.
 */
package cn.com.melvonex.classrelate.groupinstruction;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.GroupAskWindowBean;
import cn.com.melvonex.common.bean.GroupDiscussionBean;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonDataEvent;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.DateUtils;
import cn.com.melvonex.common.util.NetUtils;
import cn.com.melvonex.common.util.PathUtils;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dratavo.qlcast.QLCast;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.config.SocketConfig;
import com.dratavo.socketmodule.packet.PacketWithID;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 分组教学
 */
@Route(path = "/class/groupinstruction/GroupDiscussionActivity")
public class GroupDiscussionActivity extends BaseActivity {

    //投屏的请求状态
    private final static int REQUEST_CODE = 1;
    /**
     * Shows the theme image, which Glide loads at its source size.
     */
    private  PhotoView image_show_photoview;
    private ImageView iv_left;
    private TextView iv_commit;
    private DialogFragment demonstraionDialogFragment;
    private TextView tv_title;
    private ImageView screen_opt_btn;
    //投屏类
    private MediaProjectionManager mMediaProjectionManager;
    /**
     * Created with no Looper argument while the activity is built on the main thread, so countdown
     * ticks run on the UI thread and can touch the views directly.
     */
    private Handler handler=new Handler();
    /**
     * The single pending countdown task, or null when none exists; startCountDown returns early
     * while this is non-null.
     */
    private Runnable countRunable;
    /**
     * Seconds left on the countdown, where -1 means none has been set; each tick shows it and then
     * decrements it, and the countdown ends once it drops below 0.
     */
    private int countTime=-1;
    private LinearLayout empty_discussion;

    private Dialog dialog;
    private ImageView empty_discussion_img;
    private TextView empty_disscussion_tv;
    /**
     * Cast source chosen by the user: 1 for the camera, 2 for screen capture, -1 for none. cast,
     * startRecorderLogic and the windowSpaceEnable branch of onEvent read it.
     */
    private int lastClickID=-1;

    private TextView tv_question_time;
    private TextView tv_question_type;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_group_discussion_activity);
    }

    @Override
    protected void findViewById() {
        image_show_photoview= (PhotoView) findViewById(R.id.image_show_photoview);
        empty_discussion= (LinearLayout) findViewById(R.id.empty_discussion);
        iv_commit= (TextView) findViewById(R.id.iv_commit);
        iv_left= (ImageView) findViewById(R.id.iv_left);
        tv_title= (TextView) findViewById(R.id.tv_title);
        screen_opt_btn= (ImageView) findViewById(R.id.screen_opt_btn);
        tv_question_time= (TextView) findViewById(R.id.tv_question_time);
        tv_question_type= (TextView) findViewById(R.id.tv_question_type);
        empty_discussion_img= (ImageView) findViewById(R.id.empty_discussion_img);
        empty_disscussion_tv= (TextView) findViewById(R.id.empty_disscussion_tv);
    }

    @Override
    protected void setListener() {
        iv_left.setOnClickListener(noDoubleClickListener);
        screen_opt_btn.setOnClickListener(noDoubleClickListener);
    }

    @Override
    protected void init() {
        updateStatusBar(R.color.white);
        // Paired with the unregister in onDestroy; onEvent receives its events on the main thread.
        EventBus.getDefault().register(this);

        // Stays hidden until a groupgettheme event carries a non-empty group number.
        iv_commit.setVisibility(View.GONE);
        if (ENV.ISLAND_MODE){
            tv_title.setText(getString(R.string.free_discuss));
            empty_discussion_img.setBackgroundResource(cn.com.melvonex.res.R.mipmap.class_pic_3);
            empty_disscussion_tv.setText(getString(R.string.free_discussing_etc));
        }else {
            tv_title.setText(cn.com.melvonex.res.R.string.str_group_teach);
        }
        // Needed later by startRecorderLogic to build the screen capture intent.
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Nothing here waits for an answer, so the empty placeholder stays until an event with a
        // theme URL reaches onEvent.
        getNewTheme();
        initDialogs();
    }

    private void getNewTheme() {
        PacketWithID socketInfo = new PacketWithID();
        socketInfo.setKey(46008);
        SocketClient.getInstance().sendPacket(socketInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE comes from the capture prompt opened in startRecorderLogic; null data means
        // the user declined the prompt.
        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                ToastUtils.showShort(getString(R.string.reject_demonstration));
                return;
            }

            // Capture starts only when socketStatus is CONNECT_TYPE, the same check as in startRecorderLogic.
            // This guards against the connection dropping while the prompt was open.
            if (SocketClient.getInstance().socketStatus == SocketConfig.CONNECT_TYPE) {
                // The granted resultCode and Intent are handed on unchanged, because
                // ScreenRecorder starts capture with them.
                ScreenRecorder.getInstance().startScreenService(resultCode, data);
            } else {
                ToastUtils.showShort(getString(R.string.connect_disable_cannot_cast));
            }

        } else if (requestCode == 300) {
            // Result for request code 300 should carry a picked document URI; if the data or its
            // URI is missing, nothing happens.
            if (null != data && null != data.getData()) {
                handleSingleDocument(data);
            }
        }
    }

    public void startCameraCast(){
        // Must be set before cast, because the later paths choose camera or screen from this
        // value.
        lastClickID=1;
        cast();
    }

    public void startScreenCast(){
        /***
         * 构造用于屏幕捕获的Intent,这里必须使用startActivityForResult方法来启动Intent，在onActivityResult回调中来接受授权
         */
        lastClickID=2;
        cast();
    }

    /**
     * Removes any pending tick, stops the blinking, hides both labels and clears the task, so the
     * next startCountDown builds a fresh one.
     */
    public void stopCountDown(){
        handler.removeCallbacks(countRunable);
        stopFlick(tv_question_time);
        tv_question_time.setVisibility(View.GONE);
        tv_question_type.setVisibility(View.GONE);
        countRunable=null;
    }



    public void stopScreenCast(){
        ScreenRecorder.getInstance().stopScreenService();
    }

    /**
     * Island mode asks whether a space is enabled, and cloud display version "3" with a screen
     * user id asks that user whether an empty window exists. Both of these only send a packet and
     * leave lastClickID set for the windowSpaceEnable branch of onEvent. Every other case launches
     * at once.
     */
    public void cast(){
        //投屏版本
        if (ENV.ISLAND_MODE){
            GroupAskWindowBean socketBean=new GroupAskWindowBean();
            socketBean.setKey(RulesConfig.ISLAND_ASK_SPACE_ENABLE);
            SocketClient.getInstance().sendPacket(socketBean);

        }else if(ENV.groupTypeInfo!=null ){
            if(ENV.groupTypeInfo.getVer_type().equals("3") && !TextUtils.isEmpty(ENV.groupTypeInfo.getScreenUserId())){
                GroupAskWindowBean socketBean=new GroupAskWindowBean();
                socketBean.setKey(RulesConfig.GROUP_ASK_EMPTY_WINOW_EXIST);
                socketBean.setTargetUserId(ENV.groupTypeInfo.getScreenUserId());
                SocketClient.getInstance().sendPacket(socketBean);
            }else{
                //非云显 直接点击
                startRecorderLogic();
            }
        }else {
            //非云显 直接点击
            startRecorderLogic();
        }

    }

    public void dismissMainAddMenu(){
        // Dismisses only when the fragment's dialog exists and is showing;
        // dismissAllowingStateLoss still works if an event arrives after the activity state has
        // been saved.
        if(demonstraionDialogFragment!=null && demonstraionDialogFragment.getDialog()!=null && demonstraionDialogFragment.getDialog().isShowing() ) {
            demonstraionDialogFragment.dismissAllowingStateLoss();
        }
    }

    /***
     * 开启录屏或录像服务
     */
    private void startRecorderLogic(){
        // With no connected socket it only shows a toast and leaves lastClickID as it was.
        if (SocketClient.getInstance().socketStatus==SocketConfig.CONNECT_TYPE){
            if(lastClickID==1){
                // The camera screen opens only after the CAMERA runtime permission is granted; a
                // denial does nothing.
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.CAMERA)
                        .onGranted(permissions -> {
                            startActivity(new Intent(this, CameraActivity.class));
                        })
                        .onDenied(permissions -> {

                        }).start();
            }else if (lastClickID==2){
                // The user's answer comes back in onActivityResult under REQUEST_CODE.
                startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
            }
            // Reset right away while the permission or capture prompt may still be open; neither
            // result path reads lastClickID.
            lastClickID=-1;
        }else{
            ToastUtils.showShort(getString(R.string.connect_disable_cannot_cast));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if (event.getMessage().equals("cn.com.melvonex.ebook.groupdiscussiontheme")){
            GroupDiscussionBean extroDataBean= (GroupDiscussionBean) ((CommonDataEvent)event).getData();
            if(extroDataBean!=null){
                if(!TextUtils.isEmpty(extroDataBean.getUrl())){
                    // The placeholder is hidden only when a URL is present; SIZE_ORIGINAL makes
                    // Glide decode the image at its source size instead of the view size.
                    empty_discussion.setVisibility(View.GONE);
                    GlideApp.with(this).
                            load(extroDataBean.getUrl()).
                            apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(image_show_photoview);
                }
            }
        }else if(event.getMessage().equals("cn.com.melvonex.ebook.groupcountdown")){
            GroupDiscussionBean groupCountTime= (GroupDiscussionBean) ((CommonDataEvent)event).getData();
            if(groupCountTime!=null){
                countTime=groupCountTime.getDuration();
                startCountDown();
            }
            // The casting menu is closed even when the countdown payload is null.
            dismissMainAddMenu();
        }else if(event.getMessage().equals("cn.com.melvonex.ebook.groupstopcountdown")){
            stopCountDown();
        }else if(event.getMessage().equals("cn.com.melvonex.ebook.groupgettheme")){
            GroupDiscussionBean data=(GroupDiscussionBean) ((CommonDataEvent)event).getData();
            if(data!=null){//组名，当前主题,倒计时
                if(!TextUtils.isEmpty(data.getGroupNum())){
                    iv_commit.setVisibility(View.VISIBLE);
                    iv_commit.setTextColor(getResources().getColor(R.color.color_3eb296));
                    iv_commit.setText(String.format(getString(R.string.group_name),data.getGroupNum()));
                }
                if(!TextUtils.isEmpty(data.getUrl())){
                    empty_discussion.setVisibility(View.GONE);
                    GlideApp.with(this).
                            load(data.getUrl()).
                            apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(image_show_photoview);
                }

                // A duration of -1 means no countdown is running. For example, 90 shows 90 down to
                // 0 over 91 ticks one second apart, and then the time blinks.
                if(data.getDuration()!=-1){
                    tv_question_time.setVisibility(View.VISIBLE);
                    countTime=data.getDuration();
                    startCountDown();
                }
            }
        }else if(event.getMessage().equals("cn.com.melvonex.ebook.groupclosetheme")){
            // On the teacher's close event, screen capture stops, the menu closes and the screen
            // finishes after a toast.
            stopScreenCast();
            dismissMainAddMenu();
            ToastUtils.showShort(getString(R.string.teacher_exit_group_teach));
            finish();
        }else if(event.getMessage().equals("cn.com.melvonex.ebook.groupStopScreenService")){
            //停止投屏
            stopScreenCast();
            ToastUtils.showShort(getString(R.string.demonstration_finish_other_cast));
        }else if(event.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")){
            // Same teardown as the close-theme branch, but without the toast.
            stopScreenCast();
            dismissMainAddMenu();
            finish();
        }else if(event.getMessage().equals(EventRules.windowSpaceEnable)){
            // The payload is unboxed straight to a primitive boolean.
            boolean windowSpaceEnable= (boolean) ((CommonDataEvent)event).getData();
            if(windowSpaceEnable){
                //进行分组推流
                if(AccountUtils.getInstance().getLoginAccount().isRTMP()){
                    ENV.rtmp_to_group =true;
                    StringBuffer url = new StringBuffer("rtmp://")
                            .append(NetUtils.getDomainName(HttpAPI.getInstance().getInternetUrl()))
                            .append(":18095/live/")
                            .append(AccountUtils.getInstance().getLoginAccount().getUserId());
                    QLCast.getInstance().setRTMPTargetUrl(url.toString());
                    // lastClickID picks the camera or the phone screen; with -1, neither starts.
                    if(lastClickID==1){
                        QLCast.getInstance().startCameraCast();
                    }
                    if (lastClickID==2){
                        QLCast.getInstance().startPhoneScreenCast();
                    }
                }else {
                    // Non-RTMP accounts take the normal path, which checks the socket connection
                    // again.
                    startRecorderLogic();
                }
            }else {
                showNoWindowDialog();
            }
        }
    }

    private void showNoWindowDialog() {
        // Any earlier no-space dialog is dismissed first, so at most one is on screen; the new
        // dialog's button listener has an empty body.
        if(dialog!=null){
            dialog.dismiss();
        }
            dialog=  new CommonDialogBuilder(this)
                .setDialogButtonNumberType(DialogSetting.ONEBUTTONTYPE)//设置按钮模式
                .setCenterButtonText(getString(R.string.i_see_str))//中间文字
                .setTopIcon(DialogSetting.ICONALERT)//TOP的图片
                .setTitleText(getString(R.string.no_space_waiting))//第一行文字
                .setListener(
                        new OneClickListener() {  @Override public void click(View view) { } }) .build();
            dialog.show();


    }

    private Dialog dialogSuccess;
    private Dialog dialogFailure;

    /**
     * Both dialogs are built once in init and reused. The failure dialog's right-hand button calls
     * submitShareData again with the stored shareDataPath, but only when the network is connected.
     */
    private void initDialogs()   {
        dialogSuccess = new CommonDialogBuilder(this)
                .setDialogButtonNumberType(DialogSetting.NOBUTTONTYPE)//设置按钮模式
                .setTitleText(getString(R.string.send_success_str))//第一行文字
                .setBoldTitle(true)//第一行文字是否加粗
                .setBoldCenterText(true)//中间是否加粗
                .setCancelAble(true)
                .build();

        dialogFailure = new CommonDialogBuilder(this)
                .setDialogButtonNumberType(DialogSetting.TWOBUTTONTYPE)//设置按钮模式
                .setTopIcon(DialogSetting.ICONERROR)//TOP的图片
                .setTitleText(getString(R.string.failure_send))//第一行文字
                .setLeftButtonText(getString(R.string.cancel_str))
                .setRightButtonText(getString(R.string.retry))
                .setBoldCenterText(true)//中间是否加粗
                .setBoldRightText(true)//右边是否加粗
                .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)//按钮颜色
                .setListener(
                        new TwoClickListener() {  @Override public void clickLeft(View view) { } @Override public void clickRight(View view) { if(NetworkUtils.isConnected()){ submitShareData(); }else{ ToastUtils.showShort(getString(R.string.please_open_network)); }  }  })
                .setAnimation(DialogSetting.TOPTOBOTTOM)
                .build();
    }

    private final NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (v.getId()==R.id.iv_left){
                finish();
            }else if(v.getId()==R.id.screen_opt_btn){//投屏
                // A new fragment is made on each tap and kept in the field so dismissMainAddMenu
                // can close it.
                demonstraionDialogFragment=new DemonstraionDialogFragment();
                demonstraionDialogFragment.show(getSupportFragmentManager(),demonstraionDialogFragment.getClass().getName());
            }
        }
    };

    //开启每秒执行一次的倒计时任务
    private void startCountDown() {
        // Only one countdown task may exist. A new duration that arrives while it runs only
        // replaces countTime, and the running task shows it on its next tick. A task that ended
        // clears itself, so a later duration starts a new countdown without the flicker.
        if(countRunable!=null)return;
        // Clears a blink left over from an earlier countdown that has ended.
        stopFlick(tv_question_time);
        tv_question_time.setVisibility(View.VISIBLE);
        tv_question_type.setVisibility(View.VISIBLE);
        // With countTime 3 the ticks show 3, 2, 1 and 0 a second apart; the next tick sees -1,
        // starts the blink and clears countRunable.
        countRunable=new Runnable() {
            @Override
            public void run() {
                if(countTime>=0){
                    tv_question_type.setText(getString(R.string.retain_time));
                    tv_question_time.setText(DateUtils.getCountTime(countTime));
                    tv_question_time.setTextColor(Color.parseColor("#FFB653"));
                    countTime--;
                    handler.postDelayed(this,1000);
                }else{
                    //倒计时结束，时间闪烁提示
                    startFlick(tv_question_time);
                    countRunable=null;
                }
            }
        };
        // The first tick is posted without delay, so the time appears at once.
        handler.post(countRunable);
    }

    private void startFlick(View view) {
        if (null == view) return;
        // Fades between full and 0.2 alpha in 500 ms steps, reversing forever, so each blink takes
        // one second until stopFlick clears it.
        Animation animation = new AlphaAnimation(1f, 0.2f);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    private void stopFlick(View view) {
        if (null == view) return;
        view.clearAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns false without calling the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //分享路径
    private String shareDataPath;

    private void handleSingleDocument(Intent data) {
        Uri uri = data.getData();
        try {
            // Any exception while turning the URI into a path, or thrown synchronously from
            // submitShareData, ends in the same failure toast.
            shareDataPath = PathUtils.getPath(this, uri);
            submitShareData();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(R.string.get_sharedata_fail);
        }
    }


    private void submitShareData() {
        // An empty path gives a toast. A file of 0 bytes, which is also what File.length reports
        // for a missing file, is rejected. Anything over 10485760 bytes (10 MiB) is rejected, so
        // exactly 10485760 bytes is allowed.
        if (!TextUtils.isEmpty(shareDataPath)) {
            long size = new File(shareDataPath).length();
            if (size == 0L) {
                ToastUtils.showShort(R.string.apply_filesize0_error);
                return;
            }
            if (size > (long) 10 * 1024 * 1024) {
                ToastUtils.showShort(R.string.apply_filesize10_error);
                return;
            }

            showLoadingDialog(getString(R.string.file_sending));
            PlatformUpload.getInstance().upLoadFileSandbox(new File(shareDataPath), new PlatformUploadCallback() {
                @Override
                protected void onSuccess(List<PlatformFileBean> dataList) {
                    // Only the first returned file id is bound.
                    if (dataList != null && dataList.size() > 0) {
                        sendBind(dataList.get(0).getFileId());
                    }
                }

                @Override
                protected void onError(Exception err) {
                    // Posted to the main looper so the failure dialog is shown on the UI thread
                    // whichever thread runs the callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(dialogFailure!=null){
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



    private void sendBind(String fileId) {
        // Binds the uploaded file to the class using the socket group id as attendCode; tagging
        // with this lets OkGo requests be found or cancelled by this activity.
        OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/fileClass/bindShareFile"))
                .tag(this)
                .params("attendCode", AccountUtils.getInstance().getClassExtendInfo().getSocketGroupId())
                .params("fileIds", fileId)
                .params("type", 2)
                .params("source", 2)
                .execute(new QLStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoadingDialog();
                        // After a successful bind, a STUDENT_FILE_SHARE packet with no other
                        // fields is sent over the socket before the success dialog shows.
                        PacketWithID socketInfo = new PacketWithID();
                        socketInfo.setKey(RulesConfig.STUDENT_FILE_SHARE);
                        SocketClient.getInstance().sendPacket(socketInfo);
                        if(dialogSuccess!=null){
                            dialogSuccess.show();
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        if(dialogFailure!=null){
                            dialogFailure.show();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        stopFlick(tv_question_time);
        // Passing null removes every pending callback and message, including any countdown tick
        // that was due to touch views after destroy.
        handler.removeCallbacksAndMessages(null);
        countRunable=null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
