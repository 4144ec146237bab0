/*
 * Lets the user type a class invite code, resolves it first to a classroom device and then to a
 * course, records the join and returns to the main screen. The TYPE_CODE_INPUT extra picks the
 * input: 9 uses a plain line field, while 6 or 4 (the default) uses a segmented CodeEditText, and
 * finalEditText points at whichever one is shown so that every later step reads the code from it.
 * Tapping enter runs isBoxExistRequest, then socketInfoBeggar, then courseListRequest, then
 * nextEnterClassStep. Each network step points HttpAPI's base URL at the device host, or back at
 * ENV.backupURL on failure. Results are shared with other modules through AccountUtils and
 * EventBus events, and findViewById must run before setListener and init because both read
 * finalEditText.
 */
package cn.com.melvonex.classrelate.enterclass;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.widget.codeEdit.CodeEditText;
import cn.com.melvonex.classrelate.widget.codeEdit.VerificationAction;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.common.bean.co.CoClassExtendBean;
import cn.com.melvonex.common.bean.co.CoCourseBean;
import cn.com.melvonex.common.bean.co.CoSocketBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.CourseInfoDialog;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.SocketConfig;

import org.greenrobot.eventbus.EventBus;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Registered with ARouter under this path so other modules can open the screen by route string
 * instead of by class reference.
 */
@Route(path = "/class/InputClassCodeActivity")
public class InputClassCodeActivity extends BaseTitleActivity {

    TextView schoolNameTextView;
    ImageView switchSchoolImageView;
    private CodeEditText codeEditText;
    private EditText lineEditText;
    private TextView codeInputEnterButton;
    private Handler handler;
    private CheckBox cbAuditor;
    private Dialog resetDialog;
    private Dialog switchSchoolDialog;
    private View holderView;
    PlatformLoginBean account;
    private EditText finalEditText;
    private ImageView ivTip;
    /**
     * Starts from the DISABLE_AUDIT extra and is forced to true once a course with education type
     * 3 is found. When true, the auditor option is hidden and nextEnterClassStep always signs in
     * as a non-auditor.
     */
    private boolean disableAudit; // 课程不允许旁听
    private static int TIMELIMIT = 3000;
    /**
     * Expected code length, 9, 6 or 4. It sets the segment count of CodeEditText and the length
     * below which the enter button is disabled.
     */
    private int typeOfCodeInput;
    public static final int CODE_TYPE_NINE = 9;
    public static final int CODE_TYPE_SIX = 6;
    public static final int CODE_TYPE_FOUR = 4;
    /**
     * True only for nine-character codes, which switches input from the segmented widget to the
     * plain EditText.
     */
    private boolean enableLineEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated instance finishes at once instead of restoring a half-finished join,
        // although super.onCreate below still runs.
        if (savedInstanceState != null) {
            finish();
        }
        // The extras are read before super.onCreate because findViewById depends on enableLineEdit
        // and disableAudit already holding their final values.
        disableAudit = getIntent().getBooleanExtra("DISABLE_AUDIT", false);
        typeOfCodeInput = getIntent().getIntExtra("TYPE_CODE_INPUT", CODE_TYPE_FOUR);
        if (typeOfCodeInput == CODE_TYPE_NINE) {
            enableLineEdit = true;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_input_class_code_activity);
    }

    @Override
    protected void findViewById() {
        codeEditText = findViewById(R.id.code_edit_text);
        lineEditText = findViewById(R.id.line_edit_text);
        // Only one of the two inputs is ever visible, and finalEditText aliases it. Comparing
        // against it by reference in setListener chooses which listener to attach.
        if (enableLineEdit) {
            codeEditText.setVisibility(View.GONE);
            lineEditText.setVisibility(View.VISIBLE);
            finalEditText = lineEditText;
        } else {
            codeEditText.setVisibility(View.VISIBLE);
            lineEditText.setVisibility(View.GONE);
            finalEditText = codeEditText;
        }
        codeInputEnterButton = findViewById(R.id.code_input_enter_button);
        cbAuditor = findViewById(R.id.cb_auditor);
        // Checked means a normal join with isAudit 0 in nextEnterClassStep, so the default is a
        // regular sign-in and unchecking it opts into auditing.
        cbAuditor.setChecked(true);
        ivTip = findViewById(R.id.iv_tip);
        schoolNameTextView = findViewById(R.id.school_name_text_view);
        switchSchoolImageView = findViewById(R.id.go_to_select_school_image_view);
        holderView = findViewById(R.id.audit_holder);
        if (disableAudit) {
            holderView.setVisibility(View.GONE);
        }
        // The segmented widget is sized to the expected length, so 6 gives six boxes. The line
        // field has no such setting and is checked by length in its watcher instead.
        if (!enableLineEdit) {
            codeEditText.setFigures(typeOfCodeInput);
        }
        finalEditText.requestFocus();
        finalEditText.setFocusable(true);
        finalEditText.setFocusableInTouchMode(true);
        // Shows the last cached school name if there is one; without a cache or a name, the
        // layout's default text stays.
        SchoolItemBean schoolItem = SchoolCacheFactory.getInstance().getLastCache();
        if (schoolItem != null) {
            if (schoolItem.getName() != null) {
                schoolNameTextView.setText(schoolItem.getName());
            }
        }
    }

    @Override
    protected void setListener() {
        if (codeEditText == finalEditText) {
            codeEditText.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {

                @Override
                public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                    // Disables enter whenever the widget reports fewer characters than expected.
                    // Only onInputCompleted enables it again, so a partial code can never be
                    // submitted.
                    if (count < typeOfCodeInput) {
                        codeInputEnterButton.setEnabled(false);
                    }
                }

                @Override
                public void onInputCompleted(CharSequence s) {
                    codeInputEnterButton.setEnabled(true);
                }
            });
        } else {
            lineEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only an exact length of nine enables enter, so 8 or 10 characters both leave
                    // it disabled.
                    if (s.toString().length() == CODE_TYPE_NINE) {
                        codeInputEnterButton.setEnabled(true);
                    } else {
                        codeInputEnterButton.setEnabled(false);
                    }
                }
            });
        }
        codeInputEnterButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // In island mode joining a class is refused with a toast and no request is made.
                if (ENV.ISLAND_MODE) {
                    ToastUtils.showShort(getString(R.string.using_island_cannot_enter_class));
                    return;
                }

                // An existing socket in status RECONNECT_NOW_TYPE is disconnected before the new code is looked up.
                if (SocketClient.getInstance().socketStatus == SocketConfig.RECONNECT_NOW_TYPE) {
                    SocketClient.getInstance().disconnect();
                }
                isBoxExistRequest();
            }
        });

        ivTip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showTipDialog();
            }
        });
        switchSchoolImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showSwitchSchoolDialog();
            }
        });
    }

    /**
     * Dismisses any dialog still showing from an earlier tap before building a new one, so only
     * one is on screen. Confirming posts the tokenoutdate event, and cancelling does nothing.
     */
    private void showSwitchSchoolDialog() {
        if (switchSchoolDialog != null) {
            if (switchSchoolDialog.isShowing()) {
                switchSchoolDialog.dismiss();
            }
        }
        switchSchoolDialog = new CommonDialogBuilder(this)
                .setTopIcon(DialogSetting.ICONNONE)
                .setDialogButtonNumberType(DialogSetting.TWOBUTTONTYPE)
                .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
                .setLeftButtonText(getString(R.string.cancel_str))
                .setRightButtonText(getString(R.string.yes_str))
                .setTitleText(getString(R.string.change_school_need_relogin))
                .setContentText(getString(R.string.sure_continue_change_school))
                .setBoldTitle(true)
                .setBoldContent(true)
                .setBoldRightText(true)
                .disableTitleMargin(true)
                .forceContentTextColor(0xff333333)
                .setListener(new TwoClickListener() {
                    @Override
                    public void clickRight(View view) {
                        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.tokenoutdate"));
                    }

                    @Override
                    public void clickLeft(View view) {

                    }
                })
                .setCancelAble(true)
                .build();
        switchSchoolDialog.show();
    }

    @Override
    protected void init() {
        // When a saved class join exists, its socket group id, which is the code entered last
        // time, is prefilled. That same saved value stops the runnable below from raising the
        // keyboard.
        account = AccountUtils.getInstance().getLoginAccount();
        if (account != null) {
            if (AccountUtils.getInstance().getClassExtendInfo() != null) {
                if (!TextUtils.isEmpty(AccountUtils.getInstance().getClassExtendInfo().getSocketGroupId())) {
                    finalEditText.setText(AccountUtils.getInstance().getClassExtendInfo().getSocketGroupId());
                }
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested again on every resume so the visible input has the cursor after
        // returning from another screen or dialog.
        finalEditText.setFocusable(true);
        finalEditText.setFocusableInTouchMode(true);
        finalEditText.requestFocus();
        finalEditText.findFocus();
    }

    // 尚未保存邀请码时弹出软键盘
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (account != null) {
                if (AccountUtils.getInstance().getClassExtendInfo() != null) {
                    if (!TextUtils.isEmpty(AccountUtils.getInstance().getClassExtendInfo().getSocketGroupId())) {
                        return;
                    }
                }
            }
            InputMethodManager imm = (InputMethodManager) finalEditText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    };


    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh Handler is created on every start, and onStop removes the callback from the
        // current one. The field is null until the first onStart, which the lifecycle always
        // delivers before onStop.
        handler = new Handler();
        handler.postDelayed(runnable, 300);
    }


    @Override
    public String updateTitle() {
        return getString(R.string.invite_code);
    }

    /**
     * 根据邀请码查询设备信息
     */
    private void isBoxExistRequest() {
        // On mobile data the lookup is refused with a toast, and neither the keyboard nor the
        // loading state changes.
        if (NetworkUtils.isMobileData()) {
            ToastUtils.showShort(R.string.use_wifi_first);
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        showLoadingDialog();
        // The trimmed code is sent, so surrounding spaces in the line field do not change the
        // lookup.
        socketInfoBeggar(finalEditText.getText().toString().trim());
    }

    /**
     * 从服务器乞求socketinfo
     *
     * @param attendCode
     */
    private void socketInfoBeggar(String attendCode) {
        // This first lookup always goes to ENV.backupURL, whatever host HttpAPI currently points
        // at.
        OkGo.<CoSocketBean>get(ENV.backupURL + "/webservice/app/selectMachineInfo")
                .tag(this)
                .params("attendCode", attendCode)
                .execute(new QLObjectCallBack<CoSocketBean>(CoSocketBean.class) {
                    @Override
                    public void onSuccess(Response<CoSocketBean> response) {
                        CoSocketBean socketBean = response.body();
                        String machineCode = null;
                        if (socketBean != null) {
                            machineCode = socketBean.getMachineNo();
                        }
                        // A missing body or empty machine number ends the flow quietly: the
                        // loading dialog closes and no message is shown from here.
                        if (socketBean == null || TextUtils.isEmpty(machineCode)) {
                            dismissLoadingDialog();
                            return;
                        }
                        // The port defaults to 80. For example "8080" gives 8080, while a blank or
                        // unparsable value such as "abc" logs an error and keeps 80.
                        int port = 80;
                        if (!TextUtils.isEmpty(socketBean.getServerPort())) {
                            try {
                                port = Integer.parseInt(socketBean.getServerPort());
                            } catch (Exception e) {
                                LogUtils.e("后台返回http端口错误");
                            }
                        }
                        HttpAPI.getInstance().setInternetUrl("http://" + socketBean.getSocketIp() + ":" + port);
                        courseListRequest(socketBean, socketBean.getMachineNo());
                    }

                    @Override
                    public void onError(Response<CoSocketBean> response) {
                        // The backup URL is restored before the base error handling runs, so a
                        // failed lookup does not leave later requests aimed at a stale device
                        // host.
                        HttpAPI.getInstance().setInternetUrl(ENV.backupURL);
                        super.onError(response);
                        dismissLoadingDialog();
                    }
                });
    }


    private void courseListRequest(CoSocketBean response, String machineCode) {
        // Built with buildAPI, so it goes to the device host set in socketInfoBeggar. The code is
        // read again from the input field rather than taken from the earlier call's argument.
        OkGo.<CoCourseBean>get(HttpAPI.getInstance().buildAPI("/webservice/app/getCourseListByAttendCode"))
                .tag(this)
                .params("code", finalEditText.getText().toString().trim())
                .params("currentMachineNo", machineCode)
                .params("deviceType", 1)
                .execute(new QLObjectCallBack<CoCourseBean>(CoCourseBean.class) {
                    @Override
                    public void onSuccess(Response<CoCourseBean> coCourseData) {
                        CoCourseBean data = coCourseData.body();
                        if (data == null) {
                            HttpAPI.getInstance().setInternetUrl(ENV.backupURL);
                            dismissLoadingDialog();
                            return;
                        }
                        // Education type 3 forces a non-auditing join and shows a notice that
                        // cannot be cancelled. The join goes ahead only when its single button is
                        // pressed, and disableAudit stays true for the rest of this activity's
                        // life.
                        if (3 == data.getEducationType()) {
                            disableAudit = true;
                            new CommonDialogBuilder(InputClassCodeActivity.this)
                                    .setTopIcon(DialogSetting.ICONNONE)
                                    .setDialogButtonNumberType(DialogSetting.ONEBUTTONTYPE)
                                    .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
                                    .setCenterButtonText(getString(R.string.yes_str))
                                    .setTitleText(getString(R.string.alert_before_enter_class))
                                    .setContentText(getString(R.string.content_before_enter_class))
                                    .setBoldTitle(true)
                                    .setBoldContent(true)
                                    .setListener((OneClickListener) view -> nextEnterClassStep(data, response, machineCode))
                                    .setCancelAble(false)
                                    .build()
                                    .show();
                        } else {
                            nextEnterClassStep(data, response, machineCode);
                        }
                    }

                    @Override
                    public void onError(Response<CoCourseBean> response) {
                        super.onError(response);
                        // Same failure handling as the device lookup: the base URL is reset and
                        // loading is dismissed.
                        HttpAPI.getInstance().setInternetUrl(ENV.backupURL);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Copies socket details from the device lookup and course details from the course lookup into
     * a new CoClassExtendBean and stores it in AccountUtils. The bean is stored before any event
     * is posted, so the saved join info is in place when the events are delivered.
     */
    private void nextEnterClassStep(CoCourseBean coCourseBean, CoSocketBean response, String machineCode) {
        CoClassExtendBean coClassExtend = new CoClassExtendBean();
        coClassExtend.setSocketIp(response.getSocketIp());
        coClassExtend.setSocketPort(response.getSocketPort());
        coClassExtend.setParentCourseListID(coCourseBean.getCourseListId());
        coClassExtend.setSocketGroupId(finalEditText.getText().toString().trim());
        coClassExtend.setMachineCode(machineCode);
        coClassExtend.setCourseName(coCourseBean.getCourseName());
        coClassExtend.setTeacherName(coCourseBean.getTeacherName());
        coClassExtend.setDeviceValue(coCourseBean.getDeviceValue());
        AccountUtils.getInstance().setClassExtendBean(coClassExtend);

        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.wechatLogin.connectSocketByCode"));
        // Three outcomes: if auditing is disabled, or the box is checked, isAudit is set to 0 and
        // the plain sign-in event is posted; otherwise isAudit is set to 1 and the auditor sign-in
        // event is posted.
        if (disableAudit) {
            AccountUtils.getInstance().getLoginAccount().setIsAudit(0); //确保不是旁听
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.wechatLogin.studentSignedByBox"));//只做课程签到处理
        } else if (cbAuditor.isChecked()) {
            AccountUtils.getInstance().getLoginAccount().setIsAudit(0); //确认不是旁听
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.wechatLogin.studentSignedByBox"));//只做课程签到处理
        } else {
            AccountUtils.getInstance().getLoginAccount().setIsAudit(1); //确认是旁听
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.wechatLogin.studentSignedByBox_isAuditor"));//只做课程签到与旁听处理
        }
        dismissLoadingDialog();


        //返回主页面并选中第一个标签
        try {
            // The main activity is looked up by name, and finishToActivity with false closes every
            // activity above it while keeping it open, then the first tab is selected by event. If
            // the class cannot be found, only the stack trace is printed and this screen stays
            // open.
            Class targetActivity = Class.forName("cn.com.melvonex.main.MainCollegeActivity");
            ActivityUtils.finishToActivity(targetActivity, false);
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.selectFistTab"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showTipDialog() {
        // The keyboard is hidden first so it does not cover the tip dialog.
        KeyboardUtils.hideSoftInput(this);
        CourseInfoDialog dialog = new CourseInfoDialog(this, getString(R.string.enter_class_alert));
        dialog.show();
    }

    @Override
    protected void onDestroy() {

        if (resetDialog != null) {
            resetDialog.dismiss();
        }
        // The switch-school dialog is dismissed before super.onDestroy so its window is not left
        // attached to a destroyed activity.
        if (switchSchoolDialog != null) {
            switchSchoolDialog.dismiss();
        }

        super.onDestroy();
    }
}
