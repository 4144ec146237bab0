/*
 * Shows the account and password fields of the mixed login screen and keeps a login button owned
 * by the caller enabled only while both the account name and the password are non-empty. The hint
 * text and the login bean arrive through the arguments and are read in onCreate. The bean is then
 * handed to the data binding before the fields are wired. When the hint equals the name hint, the
 * account field accepts only ASCII letters and digits. The eye icon toggles whether the password
 * is shown.
 */
package cn.com.melvonex.ebookcollege.login.mix;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import cn.com.melvonex.common.base.BaseVMFragment;
import cn.com.melvonex.common.base.BaseViewModel;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.co.InnerLoginBean;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentInputBinding;

/**
 * 注释：用户输入用户名/密码的fragment
 */
public class InputAccountFragment extends BaseVMFragment<BaseViewModel> {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String TOP_ALERT = "TOP_ALERT";
    public static final String LOGIN_BEAN = "LOGIN_BEAN";
    EditText accountTextView;
    EditText passwordTextView;
    private InnerLoginBean innerLoginBean;
    private boolean isPasswordVisible;
    // 密码输入框 眼睛View
    private View showPasswordImageView;
    // 顶部提示语
    private String topAlert;
    private TextView loginButton;

    /**
     * The hint and the bean go into the arguments, but loginButton is only set on the field, so an
     * instance rebuilt by the system from its arguments has a null loginButton; the text watchers
     * check for that.
     */
    public static Fragment newInstance(String topAlert, InnerLoginBean innerLoginBean, TextView loginButton) {
        InputAccountFragment inputAccountFragment = new InputAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TOP_ALERT, topAlert);
        bundle.putSerializable(LOGIN_BEAN, innerLoginBean);
        inputAccountFragment.setArguments(bundle);
        inputAccountFragment.loginButton = loginButton;
        return inputAccountFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a default given, getString never returns null here, so the equals call in
        // afterOnCreateView cannot throw.
        topAlert = getArguments().getString(TOP_ALERT, "");
        innerLoginBean = (InnerLoginBean) getArguments().getSerializable(LOGIN_BEAN);
    }

    @Override
    protected ViewDataBinding generateDataBinding(LayoutInflater inflater, ViewGroup container) {
        return ModuleAppFragmentInputBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setDataForViewModels() {
        ((ModuleAppFragmentInputBinding) mBinding).setInnerLoginBean(innerLoginBean);
    }

    @Override
    protected void afterOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.afterOnCreateView(inflater, container, savedInstanceState);
        accountTextView = mBinding.getRoot().findViewById(R.id.et_name);
        passwordTextView = mBinding.getRoot().findViewById(R.id.et_passward);
        showPasswordImageView = mBinding.getRoot().findViewById(R.id.show_password_image_view);
        showPasswordImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                modifyPassword();
            }
        });
        accountTextView.setHint(topAlert);
        // 用户名提示时只允许输入数字和英文字母
        if (topAlert.equals(getString(R.string.hint_name))) {
            DigitsKeyListener dkl = new DigitsKeyListener() {

                // DigitsKeyListener reports a numeric input type by default, which brings up a
                // number pad; returning plain text keeps a letter keyboard while the
                // accepted-character filter still applies.
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_TEXT;
                }

                @Override
                protected char[] getAcceptedChars() {
                    // 数字、英文
                    String str = "0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
                    // Characters outside this set are dropped as they are typed; for example,
                    // typing "ab_9" leaves "ab9".
                    char[] numberChars = str.toCharArray();
                    return numberChars;
                }

            };
            accountTextView.setKeyListener(dkl);
        } else {
            // Any other hint leaves the field as plain text with no character restriction.
            accountTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Both watchers read the name and the password from the bound bean, not from the edited
        // text s. They enable the button only when neither is empty; for example, name "abc" with
        // an empty password disables it.
        accountTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(innerLoginBean.getInnerLoginName()) && !TextUtils.isEmpty(innerLoginBean.getInnerLoginPassword())) {
                    // 登录按钮
                    if (loginButton != null) {
                        loginButton.setEnabled(true);
                    }
                } else {
                    if (loginButton != null) {
                        loginButton.setEnabled(false);
                    }
                }
            }
        });
        // Same rule as the account watcher, so editing either field re-evaluates the button.
        passwordTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(innerLoginBean.getInnerLoginName()) && !TextUtils.isEmpty(innerLoginBean.getInnerLoginPassword())) {
                    // 登录按钮
                    if (loginButton != null) {
                        loginButton.setEnabled(true);
                    }
                } else {
                    if (loginButton != null) {
                        loginButton.setEnabled(false);
                    }
                }
            }

        });
    }

    /**
     * Flips between hidden and visible password input and swaps the eye icon to match;
     * isPasswordVisible starts false, so the first tap shows the password.
     */
    private void modifyPassword() {
        if (isPasswordVisible) {
            passwordTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showPasswordImageView.setBackgroundResource(R.mipmap.login_ic_password_unsee);
            isPasswordVisible = false;
        } else {
            passwordTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showPasswordImageView.setBackgroundResource(R.mipmap.login_ic_password_see);
            isPasswordVisible = true;
        }
        // A password input type switches the field to a monospace typeface; resetting to the
        // default keeps the font the same in both states.
        passwordTextView.setTypeface(Typeface.DEFAULT);
        // Changing the input type can move the cursor, so it is put back after the last character.
        passwordTextView.setSelection(passwordTextView.getText().toString().length());
    }

    /**
     * Returns the bean read from the arguments, the instance bound into the layout.
     */
    public InnerLoginBean getInnerLoginBean() {
        return innerLoginBean;
    }
}
