/*
 * A screen for writing a course study note: the user types up to 200 characters, and sending them
 * posts the note to the server, where success, failure and leaving each open their own dialog.
 * init fills the field from a locally saved draft, or else from the HISTORY extra. Text changes
 * resize the input box, update the counter and enable the send button. The draft lives in
 * PersistUtil under "EXPERIENCE_DATA_PREFIX_" plus courseId; it is cleared on a successful send or
 * an empty exit, and kept or removed by the user's choice in the exit dialog. The back key and the
 * title bar's back action both go through exitLogic.
 */
package cn.com.melvonex.classrelate.experience;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.ql.persitst.util.PersistUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/class/EditExperienceActivity")
public class EditExperienceActivity extends BaseTitleActivity {

    private RelativeLayout editBarrageRl;
    private EditText barrageEditText;
    private TextView alertTextView;
    private TextView sendButton;
    /**
     * Read from the COURSEID extra in init; it is sent as courseListId and also forms the suffix
     * of the draft storage key, so drafts are kept per course.
     */
    private String courseId;
    /**
     * Dialog selectors for initDialog, limited at compile time by the DialogType annotation at the
     * end of the class.
     */
    public static final int SUCCESSTYPE = 1;
    public static final int ERRORTYPE = 2;
    public static final int EXITTYPE = 3;

    @Override
    public String updateTitle() {
        return getString(R.string.class_study_notes);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_edit_experience_activity);
    }

    @Override
    protected void findViewById() {
        editBarrageRl = (RelativeLayout) findViewById(R.id.edit_barrage_rl);
        barrageEditText = (EditText) findViewById(R.id.ask_edit_text);
        alertTextView = (TextView) findViewById(R.id.alert_text_view);
        sendButton = (TextView) findViewById(R.id.send_button);
        // Starts the counter at zero; afterTextChanged rewrites it, and its limit matches the
        // LengthFilter set in disableEmoji.
        alertTextView.setText("0/200");
    }

    @Override
    protected void setListener() {
        sendButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //发送弹幕请求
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
                // Recomputes the box height after every edit from an estimated line count, since
                // the layout is not asked for its real line count.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) editBarrageRl.getLayoutParams();

                String text = barrageEditText.getText().toString();
                int enterCount = 0;

                for (int i = 0; i < barrageEditText.getText().length(); i++) {
                    if (text.charAt(i) == '\n') {//EditText默认每行有18个字符
                        enterCount++;
                    }
                }
                //行数
                int lineCount = (barrageEditText.getText().length() - enterCount) / 18 + enterCount;

                //默认高度包含3行的高度
                int defaultHeight = ScreenUtils.getScreenWidth() * 267 / 720;
                //刚开始的三行高度不需要变
                if (lineCount >= 3 && lineCount <= 11) {//最多显示11行，除了前三行多余部分开始滚动
                    // Three lines still give the default height here, because lineCount 3 falls
                    // into this branch with zero extra lines.
                    int height = (lineCount - 3) * ScreenUtils.getScreenWidth() * 46 / 720 + defaultHeight;//默认高度+行数N*每行高度
                    params.height = height;
                } else if (lineCount <= 3) {
                    params.height = defaultHeight;
                } else {
                    // Beyond 11 lines the height is held at the 11-line value (267+8*46 = 635 at
                    // width 720), and further text scrolls inside the box.
                    int screenHeight = ScreenUtils.getScreenWidth() * 8 * 46 / 720 + defaultHeight;
                    params.height = screenHeight;
                }
                editBarrageRl.setLayoutParams(params);

                //更改发送状态
                if (TextUtils.isEmpty(barrageEditText.getText().toString())) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
                alertTextView.setText(barrageEditText.getText().toString().length() + "/200");
            }
        });
        // Set after the listeners so that the field has both the emoji filter and the
        // 200-character limit before the user types.
        disableEmoji(barrageEditText);
    }

    private void disableEmoji(EditText editText) {
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            // Returning "" drops the whole inserted chunk, so pasted text that holds even one
            // matching character is rejected entirely. Returning null keeps the input unchanged.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtils.showShort(getString(R.string.un_support_emoji));
                    return "";
                }
                return null;
            }
        };
        // The emoji filter comes first and the length cap second. setFilters replaces any filters
        // the field already had.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = emojiFilter;

        filters[1] = new InputFilter.LengthFilter(200);
        editText.setFilters(filters);
    }

    private void sendBarrageRequest() {
        // Blank or whitespace-only input is refused with a toast before any request is made.
        if (TextUtils.isEmpty(barrageEditText.getText().toString().trim())) {
            ToastUtils.showShort(getString(R.string.please_input_detail_content));
            return;
        }

        // The request is tagged with this activity. The trimmed text is sent, and courseId goes
        // with it as courseListId.
        OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/app/saveLearningExperience"))
                .tag(this)
                .params("courseListId", courseId)
                .params("content", barrageEditText.getText().toString().trim())
                .execute(new QLStringCallBack() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                        ((BaseActivity) mContext).showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        ((BaseActivity) mContext).dismissLoadingDialog();
                        //提交做笔记成功刷新列表,通知做笔记界面添加显示内容
                        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.experience.experienceChange", barrageEditText.getText().toString().trim()));
                        // Clearing the field fires afterTextChanged, which resets the counter to
                        // 0/200, shrinks the box and disables the send button.
                        barrageEditText.setText("");
                        // The draft is removed so that reopening this course does not restore text
                        // that has already been saved.
                        PersistUtil.getInstance().removeKeyAndValue("EXPERIENCE_DATA_PREFIX_" + courseId);
                        initDialog(SUCCESSTYPE);
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        ((BaseActivity) mContext).dismissLoadingDialog();
                        // The failure dialog's right button calls sendBarrageRequest again, which
                        // re-validates the field and repeats the request.
                        initDialog(ERRORTYPE);
                    }
                });
    }

    @Override
    protected void init() {
        courseId = getIntent().getStringExtra("COURSEID");
        // A saved draft takes precedence over the HISTORY extra. This step relies on
        // barrageEditText already being bound by findViewById.
        String localContent = PersistUtil.getInstance().getString("EXPERIENCE_DATA_PREFIX_" + courseId);
        //显示暂存内容
        if (!TextUtils.isEmpty(localContent)) {
            barrageEditText.setText(localContent);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("HISTORY"))) { //暂存为空显示历史内容
            barrageEditText.setText(getIntent().getStringExtra("HISTORY"));
        }
        // Places the cursor at the end of any restored text.
        barrageEditText.setSelection(barrageEditText.getText().length());
    }

    /**
     * Builds one of three dialogs. In the success dialog the centre button finishes the activity.
     * In the failure dialog the left button does nothing, and in the exit dialog both buttons
     * close the screen.
     */
    private void initDialog(@DialogType int type) {
        if (type == SUCCESSTYPE) {
            new CommonDialogBuilder(this)
                    .setTopIcon(DialogSetting.ICONRIGHT)
                    .setDialogButtonNumberType(DialogSetting.NOBUTTONTYPE)
                    .setCenterButtonText(getString(R.string.i_see_str))
                    .setTitleText(getString(R.string.save_success_str))
                    .setBoldTitle(true)
                    .setBoldCenterText(true)
                    .setListener((OneClickListener) view -> finish())
                    .setCancelAble(true)
                    .build()
                    .show();
        } else if (type == ERRORTYPE) {
            new CommonDialogBuilder(EditExperienceActivity.this)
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
                    .build()
                    .show();
        } else if (type == EXITTYPE) {
            new CommonDialogBuilder(EditExperienceActivity.this)
                    .setTopIcon(DialogSetting.ICONNONE)
                    .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
                    .setLeftButtonText(getString(R.string.not_retain))
                    .setRightButtonText(getString(R.string.retain))
                    .setTitleText(getString(R.string.retain_edit_or_not))
                    .setBoldTitle(true)
                    .setListener(new TwoClickListener() {
                        @Override
                        public void clickLeft(View v) {
                            // 不暂存
                            PersistUtil.getInstance().removeKeyAndValue("EXPERIENCE_DATA_PREFIX_" + courseId);
                            finish();
                        }

                        @Override
                        public void clickRight(View v) {
                            // 暂存
                            PersistUtil.getInstance().putString("EXPERIENCE_DATA_PREFIX_" + courseId, barrageEditText.getText().toString());
                            finish();
                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled by exitLogic instead of the superclass handler, so the screen
        // closes only through finish calls on the exit paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitLogic();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exitLogic() {
        // With no text beyond whitespace there is nothing to keep, so the draft is deleted and the
        // screen closes without asking.
        if (TextUtils.isEmpty(barrageEditText.getText().toString().trim())) {
            PersistUtil.getInstance().removeKeyAndValue("EXPERIENCE_DATA_PREFIX_" + courseId);
            finish();
        } else {
            initDialog(EXITTYPE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself, such as taps outside the views, hide the soft
        // keyboard while a view has focus. The return value is whether the keyboard was hidden,
        // and the superclass handler is skipped in that case.
        if (getCurrentFocus() != null) {
            //点击空白位置 隐藏软键盘
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void popupActivity() {
        // Routes the title bar's back action through the same draft-saving exit flow as the
        // hardware back key.
        exitLogic();
    }

    /**
     * Source-only annotation that limits initDialog's argument to the three constants above.
     */
    @IntDef(value = {SUCCESSTYPE, ERRORTYPE, EXITTYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {

    }
}
