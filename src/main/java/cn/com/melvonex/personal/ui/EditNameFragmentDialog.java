/*
 * Shows a dialog that lets the user change their display name, prefilled from the stored login
 * account. Confirming with a non-blank name closes the dialog first and then sends the trimmed
 * name in a GET request. The host's loading dialog is shown through mContext while the request
 * runs. On success, the stored account is updated, marked as edited and saved, and a refresh event
 * is posted on EventBus. The host activity must be a BaseActivity, because the request callbacks
 * cast mContext to it.
 */
package cn.com.melvonex.personal.ui;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.CustomCoinNameFilter;
import cn.com.melvonex.personal.R;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;

public class EditNameFragmentDialog extends DialogFragment {
    private Context mContext;
    private EditText inputNameEditText;
    private TextView dialogCancelButton;
    private TextView dialogSureButton;

    /**
     * The two onAttach overloads split by API level so that onCurrentAttach runs once per attach.
     * On M and newer it runs from the Context overload; below M it runs from the Activity
     * overload.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //版本兼容问题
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
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are wired as soon as they are inflated, so the listeners exist before the dialog
        // is shown.
        View view = inflater.inflate(R.layout.module_person_edit_name_fragment, container, false);
        initView(view);
        initEvent();
        return view;
    }

    private void initEvent() {
        dialogCancelButton.setOnClickListener(v -> dismissAllowingStateLoss());
        // A blank name shows a toast and keeps the dialog open. Otherwise the dialog is dismissed
        // before the request is sent, and the callbacks still read inputNameEditText for the name
        // to save.
        dialogSureButton.setOnClickListener(v -> {
            if (TextUtils.isEmpty(inputNameEditText.getText().toString().trim())) {
                ToastUtils.showShort(getResources().getString(R.string.name_not_null));
                return;
            }
            dismissAllowingStateLoss();
            updateNameRequest();
        });
        initEditTextListener();
    }

    private void initView(View view) {
        inputNameEditText = view.findViewById(R.id.input_name_edit_text);
        dialogCancelButton = view.findViewById(R.id.dialog_cancel_button);
        dialogSureButton = view.findViewById(R.id.dialog_sure_button);
        // The stored account supplies the starting text, and the cursor is placed after it.
        PlatformLoginBean accountBean = AccountUtils.getInstance().getLoginAccount();
        inputNameEditText.setText(accountBean.getUserName());
        // Replaces the default filters with one CustomCoinNameFilter built with 40.
        inputNameEditText.setFilters(new InputFilter[]{new CustomCoinNameFilter(40)});
        inputNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Enter key events are consumed, so pressing Enter does not insert a line break or
                // trigger an action. Other editor actions fall through.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        inputNameEditText.setSelection(accountBean.getUserName().length());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // The transparent window background lets the layout draw its own dialog shape. The dialog
        // can be cancelled by back or by tapping outside it.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is toggled 300 ms after resume, after the dialog window has been shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputNameEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
    }

    private void updateNameRequest() {
        GetRequest getRequest = OkGo.<String>get(HttpAPI.getInstance().buildAPI(
                "/webservice/app/updateStudentName"))
                .tag(this)
                .params("name", inputNameEditText.getText().toString().trim());

        getRequest.execute(new QLStringCallBack() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                // The loading dialog belongs to the host activity because this dialog has already
                // been dismissed by the time the request starts.
                super.onStart(request);
                ((BaseActivity) mContext).showLoadingDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                PlatformLoginBean loginAccount = AccountUtils.getInstance().getLoginAccount();
                // Only the local account copy is changed: it is flagged as edited, renamed to the
                // trimmed text and saved. Listeners of the posted event then redraw the personal
                // screen.
                loginAccount.setEdit(1);
                loginAccount.setUserName(inputNameEditText.getText().toString().trim());
                AccountUtils.getInstance().saveAccount(loginAccount);
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.wechatLogin.refreshPersonalUI"));
                ((BaseActivity) mContext).dismissLoadingDialog();
                dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                // On failure the stored account is left unchanged, and only the loading dialog is
                // closed.
                super.onError(response);
                ((BaseActivity) mContext).dismissLoadingDialog();
                dismiss();
            }
        });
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
                // Keeps the sure button disabled while the trimmed name is empty, matching the
                // check made on click.
                if (TextUtils.isEmpty(inputNameEditText.getText().toString().trim())) {
                    dialogSureButton.setEnabled(false);
                } else {
                    dialogSureButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from super.show is swallowed, so the dialog is simply not shown
        // in that case.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }
}
