/*
 * Lets a student pick one group from a grid, sends that choice over the socket, and then reacts to
 * the teacher's end-of-grouping event. init reads the group count from the start bean in the
 * intent and builds numbered items. The grid's click listener keeps at most one item selected and
 * tracks its zero-based position in mCurrentGroup. Submit sends mCurrentGroup + 1, so the value
 * sent is one-based. Events posted on the main thread either close the screen or show a
 * confirmation dialog, and the back key is consumed, so the student cannot leave on their own.
 */
package cn.com.melvonex.classrelate.groupinstruction;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.groupinstruction.adapter.GroupInstructionAdapter;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.GroupInstructionEndBean;
import cn.com.melvonex.common.bean.GroupInstructionItemBean;
import cn.com.melvonex.common.bean.GroupInstructionSelectBean;
import cn.com.melvonex.common.bean.GroupInstructionStartBean;
import cn.com.melvonex.common.event.CommonDataEvent;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.OneClickListener;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Describe：分组教学学生选组界面 （Pad端）
 */

@Route(path = "/class/groupinstruction/GroupInstructionActivity")
public class GroupInstructionActivity extends BaseActivity {
    private TextView iv_commit;
    private TextView tv_left, tv_title;
    private Button group_submit;
    private GridView group_instruction_gridview;
    private GroupInstructionAdapter groupInstructionAdapter;
    /**
     * Stays 0 when the intent carries no start bean, and the grid is then built empty.
     */
    private int groupNums;
    private ArrayList<GroupInstructionItemBean> groups;
    /**
     * Zero-based index into groups of the selected cell, or -1 when none is selected; the submit
     * packet and the dialog title both add one to it.
     */
    private int mCurrentGroup = -1;
    //选组成功提示框
    protected Dialog dialogSuccess;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_group_instruction_activity);
    }

    @Override
    protected void findViewById() {
        iv_commit = this.findViewById(R.id.iv_commit);
        tv_left = findViewById(R.id.tv_left);
        tv_title = findViewById(R.id.tv_title);
        group_submit = this.findViewById(R.id.group_submit);
        group_instruction_gridview = this.findViewById(R.id.group_instruction_gridview);
        // With these controls hidden and the back key consumed in onKeyDown, the screen closes
        // only through events or the success dialog.
        tv_left.setVisibility(View.GONE);
        iv_commit.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        group_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no cell is selected, so nothing is sent and the student is prompted to
                // pick one.
                if (mCurrentGroup == -1) {
                    ToastUtils.showShort(getString(R.string.please_select_group));
                    return;
                }
                // The selection packet goes out only with a network connection; otherwise only a
                // toast is shown and the selection is kept for a retry.
                if (NetworkUtils.isConnected()) {
                    sendPacket();
                } else {
                    ToastUtils.showShort(getString(R.string.tip_no_net));
                }
            }
        });
    }

    private void sendPacket() {
        GroupInstructionSelectBean groupInstructionSelectBean = new GroupInstructionSelectBean();
        groupInstructionSelectBean.setKey(RulesConfig.GROUP_INSTRUCTION_SELECT);
        // Converts the grid position to a one-based group number, e.g. tapping the third cell
        // gives position 2 and sends group 3.
        groupInstructionSelectBean.setGroupNum(mCurrentGroup + 1);
        SocketClient.getInstance().sendPacket(groupInstructionSelectBean);
    }

    @Override
    protected void init() {
        updateStatusBar(R.color.white);
        // Registered here and unregistered in onDestroy, so onEvent can only fire while the
        // activity exists.
        EventBus.getDefault().register(this);
        tv_title.setText(cn.com.melvonex.res.R.string.str_group_teach);
        GroupInstructionStartBean groupInstructionStartBean = (GroupInstructionStartBean) getIntent().getSerializableExtra("groupInstructionStartBean");
        if (groupInstructionStartBean != null) {
            groupNums = groupInstructionStartBean.getGroupSize();
        }
        // A size of -1 from the start bean is treated as failed group info: a toast is shown and
        // finish is requested.
        if (groupNums == -1) {
            ToastUtils.showShort(getString(R.string.gain_group_information_fail));
            finish();
        }
        groups = new ArrayList<>();
        // Labels run from "1" to groupNums, e.g. groupNums 4 gives "1", "2", "3", "4" at positions
        // 0 to 3.
        for (int i = 1; i < groupNums + 1; i++) {
            GroupInstructionItemBean groupInstructionItemBean = new GroupInstructionItemBean();
            groupInstructionItemBean.setGroupNum("" + i);
            groups.add(groupInstructionItemBean);
        }
        groupInstructionAdapter = new GroupInstructionAdapter(this, groups, R.layout.module_class_group_instruction_item);
        group_instruction_gridview.setAdapter(groupInstructionAdapter);
        group_instruction_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected cell clears it; tapping any other cell selects it and
                // clears every other cell, so at most one stays selected.
                if (groups.get(position).isSelect()) {
                    groups.get(position).setSelect(false);
                    mCurrentGroup = -1;
                } else {
                    groups.get(position).setSelect(true);
                    mCurrentGroup = position;
                    for (int i = 0; i < groups.size(); i++) {
                        if (i != position) {
                            groups.get(i).setSelect(false);
                        }
                    }
                }
                // The button background shows whether a group is currently chosen.
                if (mCurrentGroup != -1) {
                    group_submit.setBackgroundResource(R.drawable.module_class_group_selectbtn_selector);
                } else {
                    group_submit.setBackgroundResource(R.drawable.module_class_group_selectbtn_unclick_bg);
                }
                // The beans are changed in place, so the grid has to be told to rebind its cells.
                groupInstructionAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A dialog that is still showing is dismissed so it does not stay attached to the finished
        // activity's window.
        if (dialogSuccess != null) {
            if (dialogSuccess.isShowing()) {
                dialogSuccess.dismiss();
            }
            dialogSuccess = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent commonEvent) {
        // The end message is cast to CommonDataEvent carrying a GroupInstructionEndBean. The two
        // other messages just close the screen, and any other message is ignored.
        if (commonEvent.getMessage().equals("cn.com.melvonex.ebook.groupinstructionend")) {
            groupEnd((GroupInstructionEndBean) ((CommonDataEvent) commonEvent).getData());
        } else if (commonEvent.getMessage().equals("cn.com.melvonex.ebook.padstatussynclose")) {
            finish();
        } else if (commonEvent.getMessage().equals("cn.com.melvonex.ebook.pcleaveclass")) {
            finish();
        }
    }

    private void groupEnd(GroupInstructionEndBean groupInstructionEndBean) {
        // Type 1 shows the confirmation dialog, type 2 shows a toast and closes, and type 3 closes
        // silently; any other value does nothing.
        switch (groupInstructionEndBean.getType()) {
            case 1:
                showSuccessDialog();
                break;
            case 2:
                ToastUtils.showShort(getString(R.string.teacher_already_group_for_you));
                finish();
                break;
            case 3:
                finish();
                break;
        }
    }

    private void showSuccessDialog() {
        // The dialog is built once and reused, so its title keeps the group number that was chosen
        // when it was first shown.
        if (dialogSuccess == null) {
            dialogSuccess = new CommonDialogBuilder(this).setDialogButtonNumberType(DialogSetting.ONEBUTTONTYPE)
                    .setTitleText(String.format(getString(R.string.you_already_select_group), Integer.valueOf(mCurrentGroup + 1)))
                    .setContentText(getString(R.string.group_result_by_teacher))
                    .setListener(new OneClickListener() {
                        @Override
                        public void click(View v) {
                            finish();
                        }
                    }).setCenterButtonText(getString(R.string.i_see_str))
                    .setAnimation(DialogSetting.TOPTOBOTTOM)
                    .build();

        }
        dialogSuccess.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it never reaches the default handling that
        // would finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
