/*
 * Runs the race-to-answer screen, where each layout branch shows one of four panels (ready, act,
 * success, fail) and hides the other three. init registers with EventBus, reads the intent extras
 * and renders a RaceQuestionBean through fillData. Pressing race_btn sends a RACE_ANSWER_KEY
 * packet over SocketClient. Later CommonEvent messages reach onEvent, which opens the act panel,
 * renders a result through the same fillData, or closes the screen. Registration in init is paired
 * with unregister in onDestroy.
 */
package cn.com.melvonex.classrelate.racequestion;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.RaceQuestionBean;
import cn.com.melvonex.common.event.CommonDataEvent;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.glide.GlideLoader;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.widget.custom.CircleImageView;

import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.Packet;
import com.dratavo.socketmodule.packet.PacketWithID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 抢答
 */
@Route(path = "/class/racequestion/RaceQuestionActivity")
public class RaceQuestionActivity extends BaseActivity {

    private LinearLayout race_act_layout;
    private Button race_btn;
    private LinearLayout race_fail_layout;
    private CircleImageView race_success_head;
    private TextView race_success_name;
    private TextView race_success_group;
    private TextView race_fail_group;
    private LinearLayout race_ready_layout;
    private LinearLayout race_success_layout;
    private ImageView iv_back;

    /**
     * Sends a bid packet that carries only RACE_ANSWER_KEY. This listener reads no reply; the
     * result panels are driven by onEvent.
     */
    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            PacketWithID packet = new PacketWithID();
            packet.setKey(RulesConfig.RACE_ANSWER_KEY);
            SocketClient.getInstance().sendPacket(packet);
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_racequestion_activity);
    }

    @Override
    protected void findViewById() {
        race_act_layout = findViewById(R.id.race_act_layout);
        race_btn = findViewById(R.id.race_btn);
        race_fail_layout = findViewById(R.id.race_fail_layout);
        race_success_head = findViewById(R.id.race_success_head);
        race_success_name = findViewById(R.id.race_success_name);
        race_success_group = findViewById(R.id.race_success_group);
        race_fail_group = findViewById(R.id.race_fail_group);
        race_ready_layout = findViewById(R.id.race_ready_layout);
        race_success_layout = findViewById(R.id.race_success_layout);
        // The back control is bound to the view with id iv_left.
        iv_back = findViewById(R.id.iv_left);
    }

    @Override
    protected void setListener() {
        race_btn.setOnClickListener(listener);
        iv_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        updateStatusBar(R.color.white);
        // The subscriber is sticky, and delivery is on the main thread. Because of this,
        // registering here at once hands onEvent the latest sticky CommonEvent. That runs before
        // the intent extras below are read, so the extras can still overwrite the panel it chose.
        EventBus.getDefault().register(this);
        RaceQuestionBean raceQuestionBean = (RaceQuestionBean) getIntent().getSerializableExtra("raceQuestionBean");
        Packet eventBaseBean = (Packet) getIntent().getSerializableExtra("eventBaseBean");
        // Only the presence of this extra matters; its contents are never read. fillData runs
        // afterwards, so a non-null bean replaces the act panel with a success or fail panel.
        if (eventBaseBean != null) {
            race_ready_layout.setVisibility(View.GONE);
            race_success_layout.setVisibility(View.GONE);
            race_fail_layout.setVisibility(View.GONE);
            race_act_layout.setVisibility(View.VISIBLE);
        }
        fillData(raceQuestionBean);
    }

    /**
     * Renders one answer result. A null bean changes nothing and keeps whatever panel is already
     * shown.
     */
    private void fillData(RaceQuestionBean raceQuestionBean) {
        if (raceQuestionBean == null) {//防止空指针
            return;
        }
        // Compares the logged-in user's id with the bean's studentId. A null studentId falls to
        // the else branch.
        if (AccountUtils.getInstance().getLoginAccount().getUserId().equals(raceQuestionBean.getStudentId())) {//自己
            race_ready_layout.setVisibility(View.GONE);
            race_act_layout.setVisibility(View.GONE);
            race_fail_layout.setVisibility(View.GONE);
            race_success_layout.setVisibility(View.VISIBLE);
            // currentType 1 hides the group label and 2 shows it. Any other value leaves the
            // label's visibility as it was.
            if (raceQuestionBean.getCurrentType() == 1) {
                race_success_group.setVisibility(View.GONE);
            } else if (raceQuestionBean.getCurrentType() == 2) {
                race_success_group.setVisibility(View.VISIBLE);
                // -1 marks no group. For example, a group number of 3 is formatted into
                // R.string.group_name as "3", while -1 shows R.string.un_group.
                if (raceQuestionBean.getCurrentGroupNum() != -1) {
                    race_success_group.setText(String.format(getString(R.string.group_name), String.valueOf(raceQuestionBean.getCurrentGroupNum())));
                } else {
                    race_success_group.setText(getString(R.string.un_group));
                }

            }
        } else {
            race_ready_layout.setVisibility(View.GONE);
            race_act_layout.setVisibility(View.GONE);
            race_success_layout.setVisibility(View.GONE);
            race_fail_layout.setVisibility(View.VISIBLE);
            // In this branch the winner's photo and name are loaded into race_success_head and
            // race_success_name, with a default icon while the image loads or if it fails.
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

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Compares event.getMessage() by value, so a null message would throw here.
        if (event.getMessage().equals("cn.com.melvonex.ebook.racequestionstart")) {//开始抢答
            race_ready_layout.setVisibility(View.GONE);
            race_success_layout.setVisibility(View.GONE);
            race_fail_layout.setVisibility(View.GONE);
            race_act_layout.setVisibility(View.VISIBLE);
            // Removes every sticky event of every type from the default bus, not just this one, so
            // a later registration does not replay this start. Success and close events are left
            // in place.
            EventBus.getDefault().removeAllStickyEvents();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.racequestionsuccess")) {//抢答成功
            // Casts the event to CommonDataEvent, so a success message must arrive as a
            // CommonDataEvent carrying a RaceQuestionBean.
            fillData((RaceQuestionBean) ((CommonDataEvent) event).getData());
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.racequestionclose")) {//关闭抢答
            finish();
        } else if (event.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }

}
