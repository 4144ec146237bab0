/*
 * Lets a logged-in user enter a real name, sends it to the server and then opens the main screen.
 * The view is wired in afterViewCreated: the saved account's avatar is loaded, the confirm button
 * follows whether the trimmed input is empty, and tapping the button runs updateNameRequest. On
 * success the saved account is updated and marked as edited, a refresh event is posted, the main
 * activity is opened and the host activity is finished. The context stored through onAttach is
 * used for image loading and the loading dialog.
 */
package cn.com.melvonex.ebookcollege.login.realname;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.navigation.fragment.NavHostFragment;

import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.BaseClickProxy;
import cn.com.melvonex.common.base.BaseVMFragment;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.CustomCoinNameFilter;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentRealNameBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 注释：RealNameFragment 用户填写真实姓名的页面
 */
public class RealNameFragment extends BaseVMFragment<RealNameViewModel> {
    private Context mContext;
    private ImageView inputNameIconImageView;
    // 真实姓名输入框
    private EditText inputNameEditText;
    // 输入框错误提示
    private TextView authInputAlertTextView;
    // 输入框确定按钮
    private TextView inputNameEnterButton;

    private PlatformLoginBean loginBean;

    /**
     * In androidx, onAttach(Context) calls onAttach(Activity) through super, so both overrides run
     * on every device; the opposite SDK checks make exactly one of them store the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (Build.VERSION.SDK_INT >= 23) {
            onCurrentAttach(context);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            onCurrentAttach(activity);
        }
    }

    /**
     * 保存当前依附的Context
     *
     * @param context context
     */
    protected void onCurrentAttach(Context context) {
        this.mContext = context;
    }

    @Override
    protected void afterViewCreated(View view, Bundle savedInstanceState) {
        super.afterViewCreated(view, savedInstanceState);
        // The saved account must not be null, because its avatar and, later, its name fields are
        // used directly.
        loginBean = AccountUtils.getInstance().getLoginAccount();
        inputNameEditText = view.findViewById(R.id.input_name_edit_text);
        inputNameEnterButton = view.findViewById(R.id.input_name_enter_button);
        inputNameIconImageView = view.findViewById(R.id.input_name_icon_image_view);
        authInputAlertTextView = view.findViewById(R.id.auth_input_alert_text_view);
        // The avatar is center-cropped and drawn as a circle, with the default personal icon shown
        // while loading and on failure.
        GlideApp.with(mContext)
                .load(loginBean.getAvatar())
                .apply(new RequestOptions().centerCrop().circleCrop().placeholder(R.mipmap.personal_icon_default).error(R.mipmap.personal_icon_default))
                .into(inputNameIconImageView);
        inputNameEditText.requestFocus();
        inputNameEditText.setFocusable(true);
        inputNameEditText.setFocusableInTouchMode(true);
        inputNameEnterButton.setOnClickListener(v -> updateNameRequest());
        // setFilters replaces any filters declared on the field in the layout.
        inputNameEditText.setFilters(new InputFilter[]{new CustomCoinNameFilter(40)});
        initEditTextListener();
        // Returns true only for an Enter key event, which consumes it so Enter does nothing in the
        // field; IME actions that arrive with a null event are not consumed.
        inputNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 禁止掉回车按钮
                return null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode();
            }
        });
    }

    @Override
    protected ViewDataBinding generateDataBinding(LayoutInflater inflater, ViewGroup container) {
        return ModuleAppFragmentRealNameBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setDataForViewModels() {
        ((ModuleAppFragmentRealNameBinding) mBinding).setRealNameProxy(new RealNameClickProxy());
    }

    private void initEditTextListener() {
        inputNameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty: "  " disables the button and " ab "
                // enables it. The text is read again from the field rather than from s.
                String inputName = inputNameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(inputName)) {
                    inputNameEnterButton.setEnabled(false);
                } else {
                    inputNameEnterButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * 更新名字请求
     */
    private void updateNameRequest() {
        // Nothing is sent while the alert view shows the input error message.
        if (authInputAlertTextView.getText().toString().equals(getString(R.string.auth_alert_error_input))) {
            return;
        }
        // Sends the trimmed name as a query parameter of a GET request tagged with this fragment.
        OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/user/updateNameAndAvatar")).tag(this).params("name",
                inputNameEditText.getText().toString().trim()).execute(new QLStringCallBack() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The cast requires the host to be a BaseActivity; the dialog is skipped if no
                // context was stored.
                if (mContext != null) {
                    ((BaseActivity) mContext).showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Marks the local account as edited and stores the trimmed name, read again from
                // the field, before saving, so later reads of the saved account see the new name.
                loginBean.setEdit(1);
                loginBean.setUserName(inputNameEditText.getText().toString().trim());
                AccountUtils.getInstance().saveAccount(loginBean);
                //刷新个人中心界面的用户名
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.wechatLogin.refreshPersonalUI"));

                if (mContext != null) {
                    ((BaseActivity) mContext).dismissLoadingDialog();
                }
                // Opens the main screen by route, then finishes the current activity so Back does
                // not return to this page; getActivity is null if the fragment has already been
                // detached.
                ARouter.getInstance().build("/main/MainCollegeActivity")
                        .withTransition(R.anim.slide_left_in, R.anim.slide_right_out).navigation();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failure only closes the dialog; the field keeps its text for another attempt.
                super.onError(response);
                if (mContext != null) {
                    ((BaseActivity) mContext).dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Bound into the layout in setDataForViewModels; exiting pops this destination off the
     * navigation back stack.
     */
    public class RealNameClickProxy extends BaseClickProxy {
        @Override
        public void exitThisPage() {
            NavHostFragment.findNavController(RealNameFragment.this).popBackStack();
        }
    }
}
