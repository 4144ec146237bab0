/*
 * Shows a modal dialog that asks the user for a display name next to their avatar and sends the
 * name to the server. On success the stored account is updated, a refresh event is posted and the
 * dialog closes. The host context is captured during attach and must be a BaseActivity, because it
 * is cast to read the account and to show or hide the loading dialog. The enter button is enabled
 * only while the trimmed text is non-empty, and the dialog cannot be cancelled by the user.
 */
package cn.com.melvonex.classrelate.enterclass;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.CustomCoinNameFilter;

import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;

public class InputNameFragment extends DialogFragment {

    private RelativeLayout inputNameContentLayout;
    private LinearLayout inputNameInsideLayout;
    private EditText inputNameEditText;
    private TextView inputNameEnterButton;
    private ImageView inputNameIconImageView;
    private TextView authInputAlertTextView;

    /**
     * Set in onCurrentAttach and used for image loading and the loading dialog. The network
     * callbacks check it for null before toggling loading.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each onAttach override forwards only on its own side of API 23. This way onCurrentAttach
        // runs once, whichever attach callback the platform delivers on that version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onCurrentAttach(context);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onCurrentAttach(activity);
        }
    }

    protected void onCurrentAttach(Context context) {
        mContext = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be removed before the content view is created, which is why it
        // is done first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.module_class_input_name_fragment, container, false);

        inputNameContentLayout = rootView.findViewById(R.id.input_name_content_layout);
        inputNameInsideLayout = rootView.findViewById(R.id.input_name_inside_layout);
        inputNameEditText = rootView.findViewById(R.id.input_name_edit_text);
        inputNameEnterButton = rootView.findViewById(R.id.input_name_enter_button);
        inputNameIconImageView = rootView.findViewById(R.id.input_name_icon_image_view);
        authInputAlertTextView = rootView.findViewById(R.id.auth_input_alert_text_view);


        // The avatar comes from the host's pass account and is cropped to a circle. The default
        // icon is shown while loading and again if loading fails.
        GlideApp
                .with(mContext)
                .load(((BaseActivity) mContext).getPassAccount().getAvatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .circleCrop()
                        .placeholder(R.mipmap.personal_icon_default)
                        .error(R.mipmap.personal_icon_default)
                )
                .into(inputNameIconImageView);
        inputNameEditText.requestFocus();
        inputNameEditText.setFocusable(true);
        inputNameEditText.setFocusableInTouchMode(true);

        inputNameEnterButton.setOnClickListener(v -> updateNameRequest());
        inputNameEditText.setFilters(new InputFilter[]{new CustomCoinNameFilter(40)});

        initEditTextListener();

        inputNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for an Enter key event consumes it, so Enter does not act in the
                // field. IME actions that arrive without a key event return false and keep their
                // default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        return rootView;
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
                // Text made only of whitespace counts as empty, so a name of just spaces can never
                // be submitted.
                if (TextUtils.isEmpty(inputNameEditText.getText().toString().trim())) {
                    inputNameEnterButton.setEnabled(false);
                } else {
                    inputNameEnterButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dlg = getDialog();
        // A transparent window background lets the layout's own shape show. Because the dialog is
        // not cancelable, back and outside taps do nothing, and the success path's
        // dismissAllowingStateLoss is the only dismissal in this class.
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a 300 ms delay the soft keyboard is toggled. A new Handler is made on each resume,
        // and the post is never removed.
        new Handler().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) inputNameEditText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }, 300);
    }

    public boolean stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim().equals(str);
    }


    private void updateNameRequest() {
        // If the alert text shows the input-error string, the request is skipped entirely.
        if (authInputAlertTextView.getText().toString().equals(getString(R.string.auth_alert_error_input))) {
            return;
        }
        OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/user/updateNameAndAvatar"))
                .tag(this)
                .params("name", inputNameEditText.getText().toString().trim())
                .execute(new QLStringCallBack() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (mContext != null) {
                            ((BaseActivity) mContext).showLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The name is read from the field again after success, and the pass
                        // account is marked as edited with 1 before it is saved through
                        // AccountUtils. The refresh event goes out after the save, so any listener
                        // sees the stored account.
                        PlatformLoginBean bean = ((BaseActivity) mContext).getPassAccount();
                        bean.setEdit(1);
                        bean.setUserName(inputNameEditText.getText().toString().trim());
                        AccountUtils.getInstance().saveAccount(bean);
                        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.wechatLogin.refreshPersonalUI"));
                        if (mContext != null) {
                            ((BaseActivity) mContext).dismissLoadingDialog();
                        }
                        // Allowing state loss lets the dialog close even if the response arrives
                        // after the host has saved its state, where a plain dismiss would throw.
                        dismissAllowingStateLoss();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure only the loading dialog is hidden, so the dialog stays open
                        // and the user can try again.
                        super.onError(response);
                        if (mContext != null) {
                            ((BaseActivity) mContext).dismissLoadingDialog();
                        }
                    }
                });
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from showing, for example after the host has saved its state,
        // is swallowed, and the dialog is then simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

}
