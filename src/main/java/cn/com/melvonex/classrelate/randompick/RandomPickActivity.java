/*
 * Shows the result of a random pick. The screen swaps between a success panel, when the logged-in
 * user was picked, and a fail panel that shows who was. The first result comes from the intent
 * extra; later ones arrive as randompickresult events that go through the same fillData. The back
 * key is swallowed, so the screen closes only on a close event.
 */
package cn.com.melvonex.classrelate.randompick;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.RaceQuestionBean;
import cn.com.melvonex.common.event.CommonDataEvent;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.glide.GlideLoader;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.widget.custom.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 随机点将
 */

@Route(path = "/class/randompick/RandomPickActivity")
public class RandomPickActivity extends BaseActivity {


    private LinearLayout race_fail_layout;
    private CircleImageView race_success_head;
    private TextView race_success_name;
    private TextView race_success_group;
    private TextView race_fail_group;
    private LinearLayout race_success_layout;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_randompick_activity);
    }

    @Override
    protected void findViewById() {
        race_fail_layout = findViewById(R.id.race_fail_layout);
        race_success_head = findViewById(R.id.race_success_head);
        race_success_name = findViewById(R.id.race_success_name);
        race_success_group = findViewById(R.id.race_success_group);
        race_fail_group = findViewById(R.id.race_fail_group);
        race_success_layout = findViewById(R.id.race_success_layout);
    }

    /**
     * No views take clicks here.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        updateStatusBar(R.color.white);
        // The subscriber is not sticky, so events posted before this call are missed. The starting
        // state comes only from the intent extra.
        EventBus.getDefault().register(this);
        RaceQuestionBean raceQuestionBean = (RaceQuestionBean) getIntent().getSerializableExtra("raceQuestionBean");
        fillData(raceQuestionBean);

    }

    /**
     * A null bean leaves the panels as they are.
     */
    private void fillData(RaceQuestionBean raceQuestionBean) {
        if (raceQuestionBean == null) {//防止空指针
            return;
        }
        // A match with the logged-in user shows the success panel. Any other studentId, null
        // included, shows the fail panel.
        if (AccountUtils.getInstance().getLoginAccount().getUserId().equals(raceQuestionBean.getStudentId())) {//自己
            race_fail_layout.setVisibility(View.GONE);
            race_success_layout.setVisibility(View.VISIBLE);
            // currentType 1 hides the group label and 2 shows it. Other values leave it unchanged.
            if (raceQuestionBean.getCurrentType() == 1) {
                race_success_group.setVisibility(View.GONE);
            } else if (raceQuestionBean.getCurrentType() == 2) {
                race_success_group.setVisibility(View.VISIBLE);
                // For example, a group number of 5 fills R.string.group_name with "5", while -1
                // shows R.string.un_group instead.
                if (raceQuestionBean.getCurrentGroupNum() != -1) {
                    race_success_group.setText(String.format(getString(R.string.group_name), String.valueOf(raceQuestionBean.getCurrentGroupNum())));
                } else {
                    race_success_group.setText(getString(R.string.un_group));
                }
            }
        } else {
            race_success_layout.setVisibility(View.GONE);
            race_fail_layout.setVisibility(View.VISIBLE);
            // The picked student's photo and name are written into race_success_head and
            // race_success_name.
            GlideLoader.loadUrl(raceQuestionBean.getUserPhoto(), race_success_head, R.mipmap.personal_icon_default);
            race_success_name.setText(raceQuestionBean.getUserName());
            if (raceQuestionBean.getCurrentType() == 1) {
                race_fail_group.setVisibility(View.GONE);
            } else if (raceQuestionBean.getCurrentType() == 2) {
                race_fail_group.setVisibility(View.VISIBLE);
                if (raceQuestionBean.getCurrentGroupNum() != -1) {
                    race_fail_group.setText(String.format(getString(R.string.group_name), String.valueOf(raceQuestionBean.getCurrentGroupNum())));
                } else {
                    race_fail_group.setText(getString(R.string.un_group));
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if (event.getMessage().equals("cn.com.melvonex.ebook.randompickresult")) {//随机点将结果
            // The event must be a CommonDataEvent holding a RaceQuestionBean, or the casts throw.
            fillData((RaceQuestionBean) ((CommonDataEvent) event).getData());
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.randompickclose")) {//关闭随机点将
            finish();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open. All other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }

}
