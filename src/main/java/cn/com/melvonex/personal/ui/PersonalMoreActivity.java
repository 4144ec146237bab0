/*
 * Settings screen in the personal section that offers logout, account unbinding, account deletion,
 * a user-notice page and an update check. Each account action goes through a CommonDialogBuilder
 * confirmation, then an OkGo GET built by HttpAPI. The shared loadingDialog field, through
 * showLoadingDialog and dismissLoadingDialog, covers the request while it runs. Logout, unbinding
 * and deletion each end by posting the same EventFactory event string on EventBus. The update
 * check observes an application-scoped GlobalViewModel and only decides whether the already-latest
 * label stays visible.
 */
package cn.com.melvonex.personal.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.lifecycle.Observer;

import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.bean.platform.PlatformUpdateBean;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.vm.GlobalViewModel;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;
import cn.com.melvonex.common.widget.loadingdialog.LoadingDialog;
import cn.com.melvonex.personal.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.ql.persitst.util.PersistUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;

public class PersonalMoreActivity extends BaseTitleActivity {

    /**
     * Result codes passed to initDialog; the DialogType annotation below lets lint reject any
     * other int at call sites.
     */
    public static final int SUCCESSTYPE = 1;
    public static final int ERRORTYPE = 2;
    @IntDef({SUCCESSTYPE, ERRORTYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {
    }

    private RelativeLayout rlCheckUpdate;
    private Button personModuleExitButton;
    private RelativeLayout unBind, unRegisterLayout,userNeedKnow;
    private PlatformLoginBean accountBean;
    /**
     * Current loading dialog, or null when none is showing; dismissLoadingDialog nulls it so the
     * next show builds a new one.
     */
    private Dialog loadingDialog;
    private TextView nowIsLastTextView;
    /**
     * Application-scoped model shared beyond this screen; assigned in checkVersionRequest.
     */
    private GlobalViewModel globalViewModel;


    @Override
    public String updateTitle() {
        return getString(R.string.personal_item_more);
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_person_personalmore_activity);
    }


    @Override
    protected void findViewById() {
        rlCheckUpdate = (RelativeLayout) findViewById(R.id.rl_checkUpdate);
        personModuleExitButton = (Button) findViewById(R.id.person_module_exit_button);
        unBind = (RelativeLayout) findViewById(R.id.rl_unbinding);
        unRegisterLayout = (RelativeLayout) findViewById(R.id.rl_unregister);
        userNeedKnow = (RelativeLayout) findViewById(R.id.rl_user_know);
        nowIsLastTextView = (TextView) findViewById(R.id.tv_isNewestVersion);
        // Must run after nowIsLastTextView is looked up, because checkVersionRequest may change
        // its visibility at once or from its observer.
        checkVersionRequest();

    }


    @Override
    protected void setListener() {

        personModuleExitButton.setOnClickListener(view -> initExitDialog());

        rlCheckUpdate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(PersonalMoreActivity.this, CheckUpdateActivity.class);
                startActivity(intent);

            }
        });

        unBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unbinding starts only after the user picks the unbind button in the tip dialog.
                showTipDialog();
            }
        });
        unRegisterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showUnRegisterDialog();
            }
        });



        userNeedKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates by an ARouter path string, so the target activity must be registered
                // under exactly this route.
                ARouter.getInstance().build("/personal/UserMustKnowActivity").navigation();

            }
        });
        // Deletion is offered only when the logged-in account's bind type is 2; any other value
        // removes the row from the layout.
        if (AccountUtils.getInstance().getLoginAccount().getBindType()==2){
            unRegisterLayout.setVisibility(View.VISIBLE);
        }else{
            unRegisterLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void init() {
        // Prefers an account handed to the screen by getPassAccount and falls back to the stored
        // login account when that is null.
        accountBean = getPassAccount();
        if (accountBean == null) {
            accountBean = AccountUtils.getInstance().getLoginAccount();
        }
    }

    private void initExitDialog() {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        // The left button only closes the dialog; the right one sends the logout request.
        dialogBuilder.setTopIcon(R.mipmap.porfile_ic_quit, 96, 96)
                .setButtonColorType(DialogSetting.REDBUTTONTYPE)
                .setLeftButtonText(getString(R.string.cancel_str))
                .setRightButtonText(getString(R.string.exit_str))
                .setTitleText(getString(R.string.exit_current_account_str))
                .setListener(new TwoClickListener() {
                    @Override
                    public void clickLeft(View view) {
                    }

                    @Override
                    public void clickRight(View view) {
                        // The loader starts in onStart, when OkGo begins the request, not when the
                        // button is tapped.
                        OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/user/logout")).execute(new QLStringCallBack() {
                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);
                                showLoadingDialog();
                            }

                            @Override
                            public void onSuccess(Response<String> response) {

                                dismissLoadingDialog();
                                // Success and error post the same event, so the logout flow
                                // continues whether or not the server call went through.
                                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.tokenoutdate"));
                            }

                            @Override
                            public void onError(Response<String> response) {
                                dismissLoadingDialog();
                                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.tokenoutdate"));
                            }
                        });
                    }
                }).setBoldLeftText(true)
                .setBoldRightText(true)
                .setBoldTitle(true)
                .setCancelAble(true)
                .build()
                .show();
    }

    //解绑
    private void unBind() {
        // The loader shows before the request is sent; both callbacks dismiss it.
        showLoadingDialog();
        OkGo.<Boolean>get(HttpAPI.getInstance().buildAPI("/webservice/unbindThirdpartStudent.action")).execute(new QLObjectCallBack<Boolean>(Boolean.class) {
            @Override
            public void onSuccess(Response<Boolean> response) {
                dismissLoadingDialog();
                // Unboxes the server's Boolean; a false result only dismisses the loader and shows
                // nothing else.
                boolean result = response.body();
                if (result) {
                    showResultDialog();

                }
            }
            @Override
            public void onError(Response<Boolean> response) {
                super.onError(response);
                dismissLoadingDialog();
            }
        });
    }

    private void showTipDialog() {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        // Here the left button is the destructive choice (unbind) and the right one keeps the
        // binding, the reverse of the logout dialog.
        dialogBuilder.setDialogButtonNumberType(DialogSetting.TWOBUTTONTYPE)
                .setTopIcon(DialogSetting.ICONERROR)
                .setTitleText(getString(R.string.ask_unbind_account))
                .setLeftButtonText(getString(R.string.unbind))
                .setRightButtonText(getString(R.string.retain))
                .setBoldTitle(true)
                .setListener(new TwoClickListener() {
                    @Override
                    public void clickLeft(View view) {
                        unBind();
                    }

                    @Override
                    public void clickRight(View view) {

                    }
                }).build().show();
    }

    private void showResultDialog() {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        // Has no buttons; the event is posted only from the OneClickListener, so nothing further
        // happens until the user triggers it.
        dialogBuilder.setDialogButtonNumberType(DialogSetting.NOBUTTONTYPE)
                .setTopIcon(DialogSetting.ICONRIGHT)
                .setTitleText(getString(R.string.unbind_success))
                .setBoldTitle(true)
                .setListener(new OneClickListener() {
                    @Override
                    public void click(View view) {
                        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.tokenoutdate"));
                    }
                })
                .setAnimation(DialogSetting.TOPTOBOTTOM)
                .build()
                .show();
    }

    private void initLoadingDialog(String text, boolean cancelAble) {
        try {
            // Reuses an existing dialog instead of stacking a second one, but still reapplies
            // cancelability and calls show again.
            if (loadingDialog == null) {
                // Null or empty text selects LoadingDialog's own default message;
                // showLoadingDialog passes null.
                if (TextUtils.isEmpty(text)) {
                    loadingDialog = new LoadingDialog(mContext);
                } else {
                    loadingDialog = new LoadingDialog(mContext, text);
                }
            }
            loadingDialog.setCancelable(cancelAble);
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoadingDialog() {
        // Not cancelable, so the user cannot back out while a request runs; the request callbacks
        // must dismiss it.
        initLoadingDialog(null, false);
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes the next show create a fresh dialog rather than reuse a
            // dismissed one.
            loadingDialog = null;
        }
    }

    private void showUnRegisterDialog() {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        dialogBuilder.setTopIcon(DialogSetting.ICONERROR)
                .setButtonColorType(DialogSetting.GREENBUTTONTYPE)
                .setLeftButtonText(getString(R.string.cancel_str))
                .setRightButtonText(getString(R.string.yes_str))
                .setTitleText(getString(R.string.un_register_alert))
                .setListener(new TwoClickListener() {
                    @Override
                    public void clickLeft(View view) {
                    }

                    @Override
                    public void clickRight(View view) {
                        // Only the right button deletes the account; cancel and outside taps just
                        // close the dialog.
                        unRegisterRequest();
                    }
                }).setBoldLeftText(true)
                .setBoldRightText(true)
                .setBoldTitle(true)
                .setCancelAble(true)
                .build()
                .show();
    }

    private void unRegisterRequest() {
        showLoadingDialog();
        OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/user/deleteLoginSelf")).execute(new QLStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoadingDialog();
                // Writes false to a persisted flag keyed by the prefix plus the current user id
                // (user 42 gives WECHAT_BIND_ACCOUNT_42) before the success dialog shows.
                PersistUtil.getInstance().putBoolean("WECHAT_BIND_ACCOUNT_" + AccountUtils.getInstance().getLoginAccount().getUserId(), false);
                initDialog(SUCCESSTYPE);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissLoadingDialog();
                // Failure shows an error dialog whose retry button calls unRegisterRequest again,
                // with no limit on repeats.
                initDialog(ERRORTYPE);
            }
        });
    }

    /**
     * Values other than the two DialogType constants fall through both branches and show nothing.
     */
    private void initDialog(@DialogType int type) {
        if (type==SUCCESSTYPE){
            // The success dialog posts the same logout event from its click listener, ending the
            // session after deletion.
            new CommonDialogBuilder(mContext)
                    .setTopIcon(DialogSetting.ICONRIGHT)
                    .setDialogButtonNumberType(DialogSetting.NOBUTTONTYPE)
                    .setCenterButtonText(getString(R.string.i_see_str))
                    .setTitleText(getString(R.string.un_register_success))
                    .setBoldTitle(true)
                    .setBoldCenterText(true)
                    .setListener((OneClickListener) view -> EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.tokenoutdate")))
                    .setCancelAble(true)
                    .build().show();
        }else if (type==ERRORTYPE){
            // Error dialog: only the right button is labelled (retry) and it repeats the deletion
            // request; the left listener does nothing.
            new CommonDialogBuilder(mContext)
                    .setTopIcon(DialogSetting.ICONERROR)
                    .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
                    .setRightButtonText(getString(R.string.retry))
                    .setTitleText(getString(R.string.un_register_error))
                    .setBoldTitle(true)
                    .setListener(new TwoClickListener() {
                        @Override
                        public void clickLeft(View view) {
                        }

                        @Override
                        public void clickRight(View view) {
                            unRegisterRequest();
                        }
                    })
                    .setCancelAble(true)
                    .build().show();
        }
    }


    private void checkVersionRequest() {
        // Fetched before the FORBIDDEN_UPDATE check, so the field is set even when no observer is
        // attached.
        globalViewModel = getApplicationScopeViewModel(GlobalViewModel.class);
        // With updates disabled the label is hidden at once and the server result is never
        // observed.
        if (ENV.FORBIDDEN_UPDATE) {
            nowIsLastTextView.setVisibility(View.INVISIBLE);
            return;
        }
        // The observer is bound to this activity's lifecycle, so it stops with the screen even
        // though the model outlives it; LiveData also delivers any value it already holds.
        globalViewModel.getUpdateLiveData().observe(this, new Observer<PlatformUpdateBean>() {
            @Override
            public void onChanged(PlatformUpdateBean platformUpdateBean) {
                if (platformUpdateBean != null) {
                    // -1 marks a missing or unparsable server code; it is never greater than a
                    // real app version code, so the label stays visible.
                    int versionCode = -1;
                    if (!TextUtils.isEmpty(platformUpdateBean.getClientVerCode())) {
                        try {
                            versionCode = Integer.parseInt(platformUpdateBean.getClientVerCode());
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                    // Hides the already-latest label only when the server offers a higher code,
                    // e.g. 120 against an installed 118; an equal or lower code leaves it as laid
                    // out.
                    if (versionCode > AppUtils.getAppVersionCode()) {
                        nowIsLastTextView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }


}
