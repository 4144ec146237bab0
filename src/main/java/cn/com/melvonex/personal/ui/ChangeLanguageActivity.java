/*
 * Shows three language choices (simplified Chinese, traditional Chinese, English), marks the one
 * stored in the locale preferences, and asks for confirmation after any tap before switching. The
 * three choices share one integer code throughout: 0 for simplified Chinese, 1 for English and 2
 * for traditional Chinese, used by the stored preference, currentLanguageType and the dialog
 * title. Confirming saves the code locally, posts a language header to the server, and when that
 * request ends applies the locale, finishes every activity and relaunches the launcher route with
 * a flag marking it as a restart.
 */
package cn.com.melvonex.personal.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.LanguageServerUtil;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;
import cn.com.melvonex.personal.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dratavo.local.util.LocaleSPUtil;
import com.dratavo.local.util.LocaleUtil;

public class ChangeLanguageActivity extends BaseTitleActivity {

    private RelativeLayout chinese_simple_layout;
    private RelativeLayout chinese_tradition_layout;
    private RelativeLayout english_layout;
    private TextView chinese_simple_tv;
    private ImageView chinese_select_img;
    private TextView chinese_tradition_tv;
    private ImageView tradition_select_img;
    private TextView english_tv;
    private ImageView english_select_img;
    /**
     * 当前选择的语言
     */
    private int currentLanguageType = 0;

    /**
     * Kept as a field so the dialog's own left-button callback can dismiss it; a new dialog is
     * built and assigned on every row tap.
     */
    private Dialog confirmDialog;

    @Override
    public String updateTitle() {
        return getString(R.string.change_language);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_person_change_language_activity);

    }

    @Override
    protected void findViewById() {
        chinese_simple_layout = findViewById(R.id.chinese_simple_layout);
        chinese_tradition_layout = findViewById(R.id.chinese_tradition_layout);
        english_layout = findViewById(R.id.english_layout);
        chinese_simple_tv = findViewById(R.id.chinese_simple_tv);
        chinese_select_img = findViewById(R.id.chinese_select_img);
        chinese_tradition_tv = findViewById(R.id.chinese_tradition_tv);
        tradition_select_img = findViewById(R.id.tradition_select_img);
        english_tv = findViewById(R.id.english_tv);
        english_select_img = findViewById(R.id.english_select_img);

    }

    @Override
    protected void init() {

    }

    /**
     * Besides attaching click handlers, this sets the initial check marks from the stored
     * preference, so the selection shown matches what was saved rather than currentLanguageType,
     * which starts at 0.
     */
    @Override
    protected void setListener() {
        //初始化语言
        int selectLanguage = LocaleSPUtil.getInstance(this).getSelectLanguage();
        // Any stored value other than 1 or 2 falls through to simplified Chinese; for example a
        // stored 2 shows only the traditional row as selected, and 7 shows simplified.
        if (selectLanguage == 1) {
            chinese_simple_tv.setSelected(false);
            chinese_select_img.setVisibility(View.INVISIBLE);
            chinese_tradition_tv.setSelected(false);
            tradition_select_img.setVisibility(View.INVISIBLE);
            english_tv.setSelected(true);
            english_select_img.setVisibility(View.VISIBLE);
        } else if (selectLanguage == 2) {
            chinese_simple_tv.setSelected(false);
            chinese_select_img.setVisibility(View.INVISIBLE);
            chinese_tradition_tv.setSelected(true);
            tradition_select_img.setVisibility(View.VISIBLE);
            english_tv.setSelected(false);
            english_select_img.setVisibility(View.INVISIBLE);
        } else {
            //默认简体
            chinese_simple_tv.setSelected(true);
            chinese_select_img.setVisibility(View.VISIBLE);
            chinese_tradition_tv.setSelected(false);
            tradition_select_img.setVisibility(View.INVISIBLE);
            english_tv.setSelected(false);
            english_select_img.setVisibility(View.INVISIBLE);
        }
        // One shared listener serves all three rows and tells them apart by view id.
        chinese_simple_layout.setOnClickListener(listener);
        chinese_tradition_layout.setOnClickListener(listener);
        english_layout.setOnClickListener(listener);
    }


    /**
     * The check marks and currentLanguageType change as soon as a row is tapped, before
     * confirmation; cancelling the dialog leaves the new mark on screen while the saved language
     * stays as it was.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (R.id.chinese_simple_layout == v.getId()) {
                //简体中文
                chinese_simple_tv.setSelected(true);
                chinese_select_img.setVisibility(View.VISIBLE);
                chinese_tradition_tv.setSelected(false);
                tradition_select_img.setVisibility(View.INVISIBLE);
                english_tv.setSelected(false);
                english_select_img.setVisibility(View.INVISIBLE);
                currentLanguageType = 0;
            } else if (R.id.chinese_tradition_layout == v.getId()) {
                //繁体中文
                chinese_simple_tv.setSelected(false);
                chinese_select_img.setVisibility(View.INVISIBLE);
                chinese_tradition_tv.setSelected(true);
                tradition_select_img.setVisibility(View.VISIBLE);
                english_tv.setSelected(false);
                english_select_img.setVisibility(View.INVISIBLE);
                currentLanguageType = 2;
            } else if (R.id.english_layout == v.getId()) {
                //英文
                chinese_simple_tv.setSelected(false);
                chinese_select_img.setVisibility(View.INVISIBLE);
                chinese_tradition_tv.setSelected(false);
                tradition_select_img.setVisibility(View.INVISIBLE);
                english_tv.setSelected(true);
                english_select_img.setVisibility(View.VISIBLE);
                currentLanguageType = 1;
            }
            // The dialog opens on every tap, including a tap on the row that is already selected.
            initDialog();
        }
    };


    /**
     * Turns the code into the localized language name wrapped in 【】 and puts it into the title
     * template; for code 1 the title's placeholder receives "【" + the English name + "】".
     */
    private void initDialog() {
        String currentLanguageString = null;
        switch (currentLanguageType) {
            case 0:
                //简体中文
                currentLanguageString = "【" + getString(R.string.language_simple_chinese) + "】";
                break;
            case 1:
                //英文
                currentLanguageString = "【" + getString(R.string.language_english) + "】";
                break;
            case 2:
                //繁体中文
                currentLanguageString = "【" + getString(R.string.language_traditional_chinese) + "】";
                break;
        }
        // The bracketed name fills the placeholder of the setting_language_sucess_title format
        // string.
        String title = String.format(getString(R.string.setting_language_sucess_title), currentLanguageString);

        //弹出语言切换确认框
        confirmDialog = new CommonDialogBuilder(this)
                .setDialogButtonNumberType(DialogSetting.TWOBUTTONTYPE)
                .setTitleText(title)
                .setContentText(getString(R.string.setting_language_sucess_content))
                .setLeftButtonText(getString(R.string.cancel_str))
                .setRightButtonText(getString(R.string.yes_str))
                .setBoldCenterText(true)
                .setBoldRightText(true)
                .setTopIcon(DialogSetting.ICONNONE)
                .setButtonColorType(DialogSetting.GREENBUTTONTYPE)
                .setListener(new TwoClickListener() {
                    @Override
                    public void clickLeft(View view) {
                        // Cancelling only closes the dialog; nothing is saved and no request is
                        // sent.
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void clickRight(View view) {
                        //切换语言
                        changeLanguage(currentLanguageType);
                    }
                })
                .setAnimation(DialogSetting.TOPTOBOTTOM)
                .build();
        confirmDialog.show();
    }

    /**
     * The parameter shadows the field of the same name, so everything below uses the value passed
     * in.
     */
    private void changeLanguage(int currentLanguageType) {
        //保存所选语言
        LocaleSPUtil localeSPUtil = LocaleSPUtil.getInstance(mContext.getApplicationContext());
        // The choice is persisted before the network call, so it is kept locally even if the
        // server update fails.
        localeSPUtil.saveLanguage(currentLanguageType);
        String language = LanguageServerUtil.generateLanguageHeader();
        // The post is tagged with this activity so OkGo can cancel it by tag; the single "lang"
        // parameter carries the header string built just before.
        OkGo.<String>post(HttpAPI.getInstance().buildAPI("/sysmanagement/user/updateLang"))
                .tag(this)
                .params("lang", language) //更新服务端语言
                .execute(new QLObjectCallBack<String>(String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onFinish() {
                        // The locale switch and restart are done in onFinish, which OkGo calls
                        // after success or failure, so the app restarts with the new language
                        // whether or not the server accepted it; the relaunch carries
                        // forbiddenStartServiceAgain=true.
                        super.onFinish();
                        //更新系统语言
                        LocaleUtil.setApplicationLanguage(mContext);
                        //执行重启
                        ActivityUtils.finishAllActivities();
                        //重启app并且携带参数表明这是一个重启操作，不在进行doAppInit操作
                        ARouter
                                .getInstance()
                                .build("/app/LauncherActivity")
                                .withBoolean("forbiddenStartServiceAgain", true)
                                .navigation();
                    }
                });


    }

}
