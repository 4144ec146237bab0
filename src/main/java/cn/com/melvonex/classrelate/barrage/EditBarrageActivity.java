/*
 * Screen for writing and sending one barrage message of up to 30 characters for the current class.
 * The send button is enabled only while the box has text, and it posts the trimmed text to the
 * saveDanMu endpoint. On success the same text also goes out as a socket packet, the box and any
 * saved draft are cleared, and a success dialog closes the screen. Leaving with non-blank text
 * asks whether to keep a draft, which is stored under a fixed key in the persisted class file and
 * put back into the box on the next open. A sticky bus event carrying a fixed close message also
 * finishes the screen.
 */
package cn.com.melvonex.classrelate.barrage;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.BarrageBackupBean;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.ql.persitst.util.PersistUtil;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/class/EditBarrageActivity")
public class EditBarrageActivity extends BaseTitleActivity {

    /**
     * The three values accepted by initDialog; any other int shows no dialog.
     */
    public static final int SUCCESSTYPE = 1;
    public static final int ERRORTYPE = 2;
    public static final int EXITTYPE = 3;
    private String   courseId;
    private EditText barrageEditText;
    private TextView alertTextView;
    private TextView sendButton;

    @Override
    public String updateTitle() {
        return getString(R.string.barrage_str);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_edit_barrage_activity);
    }

    @Override
    protected void findViewById() {
        barrageEditText = findViewById(R.id.ask_edit_text);
        alertTextView = findViewById(R.id.alert_text_view);
        sendButton = findViewById(R.id.send_button);
    }

    @Override
    protected void setListener() {
        sendButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                sendBarrageRequest();
            }
        });

        barrageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(barrageEditText.getText().toString())) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
                // The counter shows the length in UTF-16 units, matching how the 30-unit
                // LengthFilter counts, so "hello" shows 5/30.
                alertTextView.setText(barrageEditText.getText().toString().length() + "/30");
            }
        });
        // Runs after the text watcher is attached, so the filters installed here act on the same
        // field whose length the watcher reports.
        disableEmoji(barrageEditText);
    }

    /**
     * Blocks hardware Enter and emoji-range input and caps the field at 30 units; setFilters
     * replaces any filters the field already had.
     */
    private void disableEmoji(EditText editText) {
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Only key events with the Enter key code are consumed, with a toast; IME actions
            // arrive with a null event and fall through by returning false.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                ToastUtils.showShort(getString(R.string.un_support_newline));
                return true;
            }
            return false;
        });
        InputFilter emojiFilter = new InputFilter() {
            // Matches characters from two surrogate-pair ranges plus the U+2600 to U+27FF block;
            // the case flags have no effect on these symbol ranges.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]" , Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // One match anywhere in the inserted chunk rejects the whole chunk, so pasting
                // "hi☀" inserts nothing. Returning null keeps the input unchanged.
                if (emojiMatcher.find()) {
                    ToastUtils.showShort(getString(R.string.un_support_emoji));
                    return "";
                }
                return null;
            }
        };
        // The emoji filter runs first, so the LengthFilter only trims input that has already
        // passed it.
        editText.setFilters(new InputFilter[] {emojiFilter, new InputFilter.LengthFilter(30)});
    }

    /**
     * Checks the trimmed text, so whitespace-only input enables the button through the watcher but
     * is stopped here with a toast.
     */
    private void sendBarrageRequest() {
        if (TextUtils.isEmpty(barrageEditText.getText().toString().trim())) {
            ToastUtils.showShort(getString(R.string.please_input_detail_content));
            return;
        }
        // The request is tagged with the activity, and both the course id and the content are
        // re-read at send time, so a retry from the error dialog sends the current box text.
        OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/app/saveDanMu")).tag(this)
                .params("courseListId", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID())
                .params("content" , barrageEditText.getText().toString().trim())
                .execute(new QLStringCallBack() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        ((BaseActivity) mContext).showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The packet must be sent before the box is cleared two lines below,
                        // because it reads the text from the box again.
                        sendPacket(barrageEditText.getText().toString().trim());
                        ((BaseActivity) mContext).dismissLoadingDialog();
                        barrageEditText.setText("");
                        // A sent message no longer needs a draft, so the stored one is removed and
                        // will not be restored on the next open.
                        PersistUtil.getInstance("/DURING_CLASS_FILE").removeKeyAndValue("TEMP_BARRAGE_DURING_CLASS");
                        initDialog(SUCCESSTYPE);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ((BaseActivity) mContext).dismissLoadingDialog();
                        initDialog(ERRORTYPE);
                    }
                });
    }

    @Override
    protected void init() {
        courseId = AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID();
        // Registration happens here and is undone in onDestroy. Because the subscriber is sticky,
        // a close event posted earlier is delivered at once and can finish the screen during init.
        EventBus.getDefault().register(this);
        // Restores a draft kept by the exit dialog and puts the cursor after its last character.
        String barrageContent = PersistUtil.getInstance("/DURING_CLASS_FILE").getString("TEMP_BARRAGE_DURING_CLASS");
        if (!TextUtils.isEmpty(barrageContent)) {
            barrageEditText.setText(barrageContent);
            barrageEditText.setSelection(barrageEditText.getText().length());
        }
    }

    /**
     * Source-only marker for the type parameter below; it declares no members and holds no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {

    }

    /**
     * Builds and shows one dialog for the given type. Success closes the screen on its button,
     * error offers a resend, and exit offers to keep or drop the draft.
     */
    private void initDialog(@DialogType int type) {
        if (type == SUCCESSTYPE) {
            new CommonDialogBuilder(this)
                    .setTopIcon(DialogSetting.ICONRIGHT)
                    .setDialogButtonNumberType(DialogSetting.NOBUTTONTYPE)
                    .setCenterButtonText(getString(R.string.i_see_str))
                    .setTitleText(getString(R.string.send_success_str))
                    .setBoldTitle(true)
                    .setBoldCenterText(true)
                    .setListener((OneClickListener) v -> finish())
                    .setCancelAble(true)
                    .build().show();
        } else if (type == ERRORTYPE) {
            // The error dialog's right button calls sendBarrageRequest again with whatever is in
            // the box; the left handler is empty.
            new CommonDialogBuilder(this)
                    .setTopIcon(DialogSetting.ICONERROR)
                    .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
                    .setRightButtonText(getString(R.string.send_again))
                    .setTitleText(getString(R.string.failure_send))
                    .setBoldTitle(true)
                    .setListener(new TwoClickListener() {
                        @Override
                        public void clickRight(View v) {
                            sendBarrageRequest();
                        }

                        @Override
                        public void clickLeft(View v) {

                        }
                    })
                    .setCancelAble(true)
                    .build().show();
        } else if (type == EXITTYPE) {
            new CommonDialogBuilder(this)
                    .setTopIcon(DialogSetting.ICONNONE)
                    .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
                    .setLeftButtonText(getString(R.string.not_retain))
                    .setRightButtonText(getString(R.string.retain))
                    .setTitleText(getString(R.string.retain_edit_or_not))
                    .setBoldTitle(true)
                    .setListener(new TwoClickListener() {
                        @Override
                        public void clickRight(View v) {
                            // Keeping the draft stores the untrimmed text, so leading or trailing
                            // spaces come back on the next open.
                            PersistUtil.getInstance("/DURING_CLASS_FILE").putString("TEMP_BARRAGE_DURING_CLASS", barrageEditText.getText().toString());
                            finish();
                        }

                        @Override
                        public void clickLeft(View v) {
                            // Dropping the draft deletes the stored text before closing.
                            PersistUtil.getInstance("/DURING_CLASS_FILE").removeKeyAndValue("TEMP_BARRAGE_DURING_CLASS");
                            finish();
                        }
                    })
                    .build().show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to exitLogic and returns without calling super.onKeyDown, so the default
        // back handling in this method never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitLogic();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitLogic() {
        // Blank or whitespace-only text closes the screen at once and discards any old draft;
        // otherwise the keep-or-drop dialog decides.
        if (TextUtils.isEmpty(barrageEditText.getText().toString().trim())) {
            PersistUtil.getInstance("/DURING_CLASS_FILE").removeKeyAndValue("TEMP_BARRAGE_DURING_CLASS");
            finish();
        } else {
            initDialog(EXITTYPE);
        }
    }


    /**
     * 点击后退按钮触发事件
     */
    @Override
    protected void popupActivity() {
        exitLogic();
    }

    /**
     * Sends the text as a packet keyed with the SENDBARRAGE rule through the shared socket client.
     */
    private void sendPacket(String barrage) {
        BarrageBackupBean packet = new BarrageBackupBean();
        packet.setKey(RulesConfig.SENDBARRAGE);
        packet.setBarrage(barrage);
        SocketClient.getInstance().sendPacket(packet);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; only a message equal to the fixed close string finishes the
     * screen, and any other CommonEvent is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent o) {
        if (o.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")) {
            finish();
        }
    }
}
