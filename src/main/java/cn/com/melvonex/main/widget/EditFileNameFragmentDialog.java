/*
 * Lets the user rename a file. The dialog fills an input with the item's current name, filters
 * what can be typed, and on confirm posts the trimmed name with the file id to the rename
 * endpoint. The item travels in the fragment arguments and is read back in onCreateView, so a
 * dialog that the system re-creates through the empty constructor still has it. While the request
 * runs, the host BaseActivity's loading dialog is shown and then hidden in both outcomes. Only a
 * successful rename posts a refresh event on EventBus.
 */
package cn.com.melvonex.main.widget;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.MainInfoFileItem;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.util.CustomCoinNameFilter;
import cn.com.melvonex.common.util.EmojiExcludeFilter;
import cn.com.melvonex.main.R;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改文件名称
 */

public class EditFileNameFragmentDialog extends DialogFragment {


    /**
     * Stored at attach and cast to BaseActivity for the loading dialog, so the dialog must be
     * shown from a BaseActivity.
     */
    private Context mContext;


    private EditText inputNameEditText;
    private TextView dialogCancelButton;
    private TextView dialogSureButton;
    private MainInfoFileItem mainInfoFileItem;

    /**
     * Needed by the fragment framework for re-creation; it relies on the arguments set by the
     * other constructor being restored.
     */
    public EditFileNameFragmentDialog() {
    }

    /**
     * The item is also put in the arguments, so a dialog that the system re-creates still has it.
     */
    public EditFileNameFragmentDialog(MainInfoFileItem mainInfoFileItem){
        this.mainInfoFileItem = mainInfoFileItem;
        Bundle arguments = new Bundle();
        arguments.putSerializable("mainInfoFileItem", mainInfoFileItem);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read from the arguments rather than the field, because only the arguments survive
        // re-creation. Without arguments, getArguments() returns null and this line throws.
        mainInfoFileItem = (MainInfoFileItem) getArguments().getSerializable("mainInfoFileItem");
        View view = inflater.inflate(R.layout.module_main_edit_filename_fragment, container, false);
        // initView must run first, because initEvent attaches listeners to the views that initView
        // looks up.
        initView(view);
        initEvent();
        return view;
    }

    private void initEvent() {
        dialogCancelButton.setOnClickListener(view -> dismissAllowingStateLoss());
        dialogSureButton.setOnClickListener(view -> {
            // A name made only of whitespace counts as empty, which matches the trim applied when
            // the name is sent.
            if (TextUtils.isEmpty(inputNameEditText.getText().toString().trim())){
                //名字不能为空
                ToastUtils.showShort(getResources().getString(R.string.file_name_notnull));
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

        // A null file name would throw at the setSelection call below, which uses its length to
        // put the cursor at the end.
        inputNameEditText.setText(mainInfoFileItem.getFileName());
        // setFilters replaces any filters declared in the layout, so these two are the only ones
        // applied, in this order.
        inputNameEditText.setFilters(new InputFilter[]{new CustomCoinNameFilter(20), new EmojiExcludeFilter()});
        inputNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true consumes Enter key events, so pressing Enter does nothing in the
                // field. IME actions with no key event return false and keep their default
                // handling.
                return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        //设置光标
        inputNameEditText.setSelection(mainInfoFileItem.getFileName().length());
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is cancelable by back or an outside tap; cancelling sends no request.
        dialog.setCancelable(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, 300 ms later. toggleSoftInput flips the keyboard state, so it
        // opens the keyboard only if it is currently hidden.
        new Handler().postDelayed(
                () -> {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) inputNameEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                , 300);
    }

    private void updateNameRequest() {
        // tag(this) marks the request with this dialog, so OkGo can cancel it by that tag.
        OkGo.<String>
                post(HttpAPI.getInstance().buildAPI("/lesson/teachInfoFlow/updateFileName"))
                .tag(this)
                .params("fileId",mainInfoFileItem.getFileId())
                .params("fileName",inputNameEditText.getText().toString().trim())
                .execute(new QLStringCallBack() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // onStart runs before the request is sent, so the loading dialog covers
                        // the whole round trip.
                        super.onStart(request);
                        ((BaseActivity)mContext).showLoadingDialog();
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        //请求成功
                        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
                        ((BaseActivity)mContext).dismissLoadingDialog();
                        dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // No refresh event is posted on failure, so lists keep showing the old
                        // name.
                        super.onError(response);
                        ((BaseActivity)mContext).dismissLoadingDialog();
                        dismiss();
                    }
                });
    }


    /**
     * 初始化EditText监听器
     */
    private void initEditTextListener(){
        inputNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The confirm button stays disabled while the trimmed text is empty, the same test
                // the click handler repeats. Before the first edit, the button's enabled state
                // comes from the layout.
                if (TextUtils.isEmpty(inputNameEditText.getText().toString().trim())){
                    dialogSureButton.setEnabled(false);
                }else {
                    dialogSureButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show throws IllegalStateException when the host has already saved its state. The
        // exception is swallowed, so in that case the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored){

        }

    }
}
