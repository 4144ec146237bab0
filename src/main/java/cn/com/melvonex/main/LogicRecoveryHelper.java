/*
 * Brings the phone's classroom state back in line with a status bean. First it updates the shared
 * group info in `ENV`. Then a run of independent `if` checks on the module key parses the bean's
 * JSON payload into a typed bean. Each match either posts an EventBus event, opens a screen
 * through an ARouter route, or hands off to `ScreenshotSwitchHelper`. Because the checks are not
 * chained with `else`, the group-count block, at most one module-key block, and the barrage block
 * can all run in a single call.
 */
package cn.com.melvonex.main;

import cn.com.melvonex.common.bean.BankQuestionEventBean;
import cn.com.melvonex.common.bean.GroupDiscussionStartBean;
import cn.com.melvonex.common.bean.GroupInstructionStartBean;
import cn.com.melvonex.common.bean.GroupTypeInfo;
import cn.com.melvonex.common.bean.LoginPCBackBean;
import cn.com.melvonex.common.bean.RaceQuestionBean;
import cn.com.melvonex.common.bean.ScreenCastBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.GsonUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.Packet;

import org.greenrobot.eventbus.EventBus;

public class LogicRecoveryHelper {
    /**
     * Created eagerly and holds no fields, so sharing the single instance carries no data from one
     * call to the next.
     */
    private static LogicRecoveryHelper instance = new LogicRecoveryHelper();

    public static LogicRecoveryHelper getInstance() {
        return instance;
    }

    //恢复手机端状态
    public void fixPadCurrentStatus(LoginPCBackBean loginPCBackBean) {
        // A null bean changes nothing, not even `ENV.groupTypeInfo`.
        if (loginPCBackBean == null) {
            return;
        }
        // This is overwritten on every non-null call, before any module handling. The
        // `GROUP_START_TEACHING` branch may replace it again later in the same call.
        ENV.groupTypeInfo = new GroupTypeInfo(loginPCBackBean.getVer_type(), loginPCBackBean.getScreenUserId());

        // The key is compared with a literal value, and the close event carries no payload.
        if (loginPCBackBean.getModuleKey() == 40000) {
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.padstatussynclose"));
        }

        // Runs whatever the module key is. A count of 3, for example, stores the group id, saves
        // the account and posts `groupdiscussionStart` with groupNum "3". If the key is also
        // `GROUP_START_TEACHING`, that event can be posted twice in one call.
        if (loginPCBackBean.getGroupNum() > 0) {
            PlatformLoginBean bean = AccountUtils.getInstance().getLoginAccount();
            AccountUtils.getInstance().getClassExtendInfo().setCourseListGroup(loginPCBackBean.getGroupId());
            AccountUtils.getInstance().saveAccount(bean);
            LogUtils.d("groupId:" + loginPCBackBean.getGroupId() + "======newGroupId" + AccountUtils.getInstance().getClassExtendInfo().getCourseListGroup());
            GroupDiscussionStartBean groupDiscussionStartBean = new GroupDiscussionStartBean();
            groupDiscussionStartBean.setGroupId(loginPCBackBean.getGroupId());
            groupDiscussionStartBean.setVer_type(loginPCBackBean.getVer_type());
            groupDiscussionStartBean.setGroupNum(loginPCBackBean.getGroupNum() + "");
            //创建分组数通知
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupdiscussionStart", groupDiscussionStartBean));
        }

        if (loginPCBackBean.getModuleKey() == RulesConfig.GROUP_INSTRUCTION_START) {
            // A null result from parsing skips the whole block, so neither the screen nor the
            // event follows.
            GroupInstructionStartBean groupInstructionStartBean = GsonUtils.jsonToBean(loginPCBackBean.getModuleBean(), GroupInstructionStartBean.class);
            if (groupInstructionStartBean != null) {
                ARouter.getInstance()
                        .build("/class/groupinstruction/GroupInstructionActivity")
                        .withSerializable("groupInstructionStartBean", groupInstructionStartBean).navigation();
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupinstructionstart"));
            }
        }
        if (loginPCBackBean.getModuleKey() == RulesConfig.GROUP_START_TEACHING) {
            try {
                // Blocks the calling thread for 200 ms before parsing. An interrupt is only
                // printed, and handling goes on.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            GroupDiscussionStartBean groupDiscussionStartBean = GsonUtils.jsonToBean(loginPCBackBean.getModuleBean(), GroupDiscussionStartBean.class);
            if (groupDiscussionStartBean != null) {
                AccountUtils.getInstance().getClassExtendInfo().setCourseListGroup(groupDiscussionStartBean.getGroupId());
                AccountUtils.getInstance().getClassExtendInfo().setGroupName(groupDiscussionStartBean.getGroupName());
                // In effect this passes only when `ver_type` is non-null and non-empty. An empty
                // type stores the group id and name but posts nothing.
                if (groupDiscussionStartBean.getVer_type()!=null &&(groupDiscussionStartBean.getVer_type()==null|| !groupDiscussionStartBean.getVer_type().equals(""))) {
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupdiscussionStart", groupDiscussionStartBean));
                    // Type "1" only posts the start event. Any other type, for example "2", also
                    // sets `groupTypeInfo` to ("2", screenUserId) and opens the discussion screen.
                    if (!groupDiscussionStartBean.getVer_type().equals("1")) {
                        ENV.groupTypeInfo = new GroupTypeInfo(groupDiscussionStartBean.getVer_type(), groupDiscussionStartBean.getScreenUserId());
                        ARouter.getInstance()
                                .build("/class/groupinstruction/GroupDiscussionActivity")
                                .navigation();
                    }
                }
            }
        }

        //手机接受关闭分组讨论消息
        if (loginPCBackBean.getModuleKey() == RulesConfig.GROUP_CLOSE_THEME) {
            // Closing clears both the group id and the name to empty strings, saves the account,
            // and then notifies listeners.
            PlatformLoginBean bean = AccountUtils.getInstance().getLoginAccount();
            AccountUtils.getInstance().getClassExtendInfo().setCourseListGroup("");
            AccountUtils.getInstance().getClassExtendInfo().setGroupName("");
            AccountUtils.getInstance().saveAccount(bean);
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupclosetheme"));
        }
        //同步截屏图片
        if (loginPCBackBean.getModuleKey() == RulesConfig.SCREENSHOT_QUESTION_KEY) {
            // The screenshot key and `TEACHER_SEND_VOTE` treat their payload the same way: parse
            // it into a `BankQuestionEventBean` and pass it to `getScreenShotQuestion`.
            BankQuestionEventBean bankQuestionEventBean = GsonUtils.jsonToBean(loginPCBackBean.getModuleBean(), BankQuestionEventBean.class);
            if (bankQuestionEventBean != null) {
                ScreenshotSwitchHelper.getInstance().getScreenShotQuestion(bankQuestionEventBean);
            }
        }
        //关闭小键盘截屏图片
        if (loginPCBackBean.getModuleKey() == RulesConfig.TEACHER_SEND_VOTE) {
            // Same handling as the screenshot key above.
            BankQuestionEventBean bankQuestionEventBean = GsonUtils.jsonToBean(loginPCBackBean.getModuleBean(), BankQuestionEventBean.class);
            if (bankQuestionEventBean != null) {
                ScreenshotSwitchHelper.getInstance().getScreenShotQuestion(bankQuestionEventBean);
            }
        }
        //读卡通知
        if (loginPCBackBean.getModuleKey() == RulesConfig.CARD_QUESTIONS_KEY) {
            // Card-reading payloads go to `getCardQuestion` instead of the screenshot handler.
            BankQuestionEventBean bankQuestionEventBean = GsonUtils.jsonToBean(loginPCBackBean.getModuleBean(), BankQuestionEventBean.class);
            if (bankQuestionEventBean != null) {
                ScreenshotSwitchHelper.getInstance().getCardQuestion(bankQuestionEventBean);
            }
        }
        //题库选择
        if (loginPCBackBean.getModuleKey() == RulesConfig.PC_QUESTIONBANK_ANSWER) {
            // The parsed question is passed to the test screen under the extra
            // "bankQuestionEventBean".
            BankQuestionEventBean bankQuestionEventBean = GsonUtils.jsonToBean(loginPCBackBean.getModuleBean(), BankQuestionEventBean.class);
            if (bankQuestionEventBean != null) {
                ARouter.getInstance()
                        .build("/class/questionbank/QuestionBankTestActivity")
                        .withSerializable("bankQuestionEventBean", bankQuestionEventBean).navigation();
            }
        }
        //流媒体投屏
        if (loginPCBackBean.getModuleKey() == RulesConfig.SCREEN_BROADCAST_KEY) {
            // When parsing fails, a default bean with mode 1 and this key is sent instead, so this
            // key always opens the share screen.
            ScreenCastBean screenCastBean = GsonUtils.jsonToBean(loginPCBackBean.getModuleBean(), ScreenCastBean.class);
            if (screenCastBean != null) {
                ARouter.getInstance()
                        .build("/screen/PcShareActivity")
                        .withSerializable("screenCastBean", screenCastBean).navigation();
            } else {
                ScreenCastBean castBean = new ScreenCastBean();
                castBean.setMode(1);
                castBean.setKey(RulesConfig.SCREEN_BROADCAST_KEY);
                ARouter.getInstance()
                        .build("/screen/PcShareActivity")
                        .withSerializable("screenCastBean", castBean).navigation();
            }
        }

        //抢答
        if (loginPCBackBean.getModuleKey() == RulesConfig.READY_RACE_ANSWER_KEY) {
            // Three keys share this route and differ only in the extra they pass: none here, a
            // `Packet` under "eventBaseBean", or a `RaceQuestionBean` under "raceQuestionBean".
            ARouter.getInstance()
                    .build("/class/racequestion/RaceQuestionActivity")
                    .navigation();
        }

        //弹题箱
        if (loginPCBackBean.getModuleKey() == RulesConfig.BEGIN_RACE_ANSWER_KEY) {
            // The payload is parsed as a socket `Packet`. A null result opens nothing.
            Packet packet = GsonUtils.jsonToBean(loginPCBackBean.getModuleBean(), Packet.class);
            if (packet != null) {
                ARouter.getInstance()
                        .build("/class/racequestion/RaceQuestionActivity")
                        .withSerializable("eventBaseBean", packet)
                        .navigation();
            }
        }

        //抢答结果
        if (loginPCBackBean.getModuleKey() == RulesConfig.SUCCESS_USER_INFORMATION_KEY) {
            // The race result bean is forwarded to the same race screen under its own extra key.
            RaceQuestionBean raceQuestionBean = GsonUtils.jsonToBean(loginPCBackBean.getModuleBean(), RaceQuestionBean.class);
            if (raceQuestionBean != null) {
                ARouter.getInstance()
                        .build("/class/racequestion/RaceQuestionActivity")
                        .withSerializable("raceQuestionBean", raceQuestionBean)
                        .navigation();
            }
        }

        //随机抽题结果
        if (loginPCBackBean.getModuleKey() == RulesConfig.RANDOM_PICK_RESULT) {
            // A result both opens the random-pick screen and posts the same bean as an event.
            RaceQuestionBean raceQuestionBean = GsonUtils.jsonToBean(loginPCBackBean.getModuleBean(), RaceQuestionBean.class);
            if (raceQuestionBean != null) {
                ARouter.getInstance()
                        .build("/class/randompick/RandomPickActivity")
                        .withSerializable("raceQuestionBean", raceQuestionBean).navigation();
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.randompickresult", raceQuestionBean));
            }
        }

        if (loginPCBackBean.getModuleKey() == RulesConfig.RANDOM_PICK_QUIT) {
            // Quitting posts only an event and opens no screen.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.randompickclose"));
        }

        //弹幕
        if (loginPCBackBean.isBarrage()) {
            // Only a true flag is posted. A false flag sends nothing, so barrage-off is never
            // forwarded from here.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.barrage.barrageStatusChange", loginPCBackBean.isBarrage()));
        }
    }
}
