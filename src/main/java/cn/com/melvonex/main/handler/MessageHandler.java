/*
 * Routes socket messages from the teacher side to the student app. handOutLogic receives an
 * integer key and a JSON string and, where the key needs it, turns the string into a bean with
 * GsonUtils. It then posts an EventBus event, opens a screen through ARouter, updates static ENV
 * flags or the shared class extend info, or stops screen recording. Many branches first call
 * disableStartActivity, which signals one BaseActivity over the LiveDataBus channel named after
 * its class, and only then post their own event. The keys form a single if-else chain, so at most
 * one branch runs per message, and a key with no branch does nothing here beyond the optional file
 * log.
 */
package cn.com.melvonex.main.handler;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.com.melvonex.classrelate.groupinstruction.GroupInstructionActivity;
import cn.com.melvonex.classrelate.groupinstruction.ScreenRecorder;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.AnswerRequestDemoBean;
import cn.com.melvonex.common.bean.BankQuestionEventBean;
import cn.com.melvonex.common.bean.FileListBean;
import cn.com.melvonex.common.bean.GroupAnswerWindowBean;
import cn.com.melvonex.common.bean.GroupDiscussionBean;
import cn.com.melvonex.common.bean.GroupDiscussionStartBean;
import cn.com.melvonex.common.bean.GroupInstructionEndBean;
import cn.com.melvonex.common.bean.GroupInstructionStartBean;
import cn.com.melvonex.common.bean.GroupTypeInfo;
import cn.com.melvonex.common.bean.LoginPCBackBean;
import cn.com.melvonex.common.bean.OpenLiveBean;
import cn.com.melvonex.common.bean.PadShareBean;
import cn.com.melvonex.common.bean.QuesVoteBean;
import cn.com.melvonex.common.bean.RaceQuestionBean;
import cn.com.melvonex.common.bean.RequestDemoSwitchBean;
import cn.com.melvonex.common.bean.ScreenCastBean;
import cn.com.melvonex.common.bean.ScreenShotTime;
import cn.com.melvonex.common.bean.SwitchActivityBean;
import cn.com.melvonex.common.bean.TeacherChangeScreenShotStatus;
import cn.com.melvonex.common.bean.co.CoClassExtendBean;
import cn.com.melvonex.common.bus.LiveDataBus;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.main.MainSingleIslandActivity;
import cn.com.melvonex.main.ScreenshotSwitchHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.handler.AbsMessageHandler;
import com.dratavo.socketmodule.packet.Packet;

import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclass of the socket module's AbsMessageHandler. It declares no fields, so all state it
 * changes lives in ENV, AccountUtils, ScreenRecorder and the two buses.
 */
public class MessageHandler extends AbsMessageHandler {

    /**
     * Called with the message key and its raw JSON text. Most branches skip their work when
     * parsing gives null, but a few post or navigate anyway, as noted at each branch.
     */
    @Override
    protected void handOutLogic(int key, String message) {
        // When ENV.isNeedFileLog is set, the raw message is written to the log file before any key
        // is checked, so keys with no branch are logged too.
        if (ENV.isNeedFileLog) {
            LogUtils.file(message);
        }
        //登录失败
        if (key == 40002) {
            // For key 40002 the wait event goes out first. The class code entry screen is then
            // closed only if it is the top activity.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.socketConnectionWait"));
            Activity topActivity = ActivityUtils.getTopActivity();
            // The check compares class names as strings and Class.forName loads the class by the
            // same name. If that class is renamed or moved, the check never matches or the lookup
            // throws, and the screen stays open with only a stack trace printed.
            if (topActivity != null && topActivity.getClass().getName().equals("cn.com.melvonex.classrelate.enterclass.InputClassCodeActivity")) {
                try {
                    ActivityUtils.finishActivity((Class<Activity>) Class.forName("cn.com.melvonex.classrelate.enterclass.InputClassCodeActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (key == RulesConfig.ISLAND_STUDENT_CONNECTSUCCESS) {
            //主讲模式
            ENV.ISLAND_MODE = true;
            // ENV.ISLAND_MODE is set before this check, on both paths. When the main island screen
            // is already on top, only the host login screen is closed and the method returns, so
            // no discussion screen opens and no islandDiscuss event is posted.
            if (ActivityUtils.getTopActivity() instanceof MainSingleIslandActivity) {
                try {
                    ActivityUtils.finishActivity((Class<Activity>) Class.forName("cn.com.melvonex.ebookcollege.login.host.LoginHostActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
            // On the other path the host login screen is closed first, then the discussion screen
            // is opened and the islandDiscuss event is posted.
            try {
                ActivityUtils.finishActivity((Class<Activity>) Class.forName("cn.com.melvonex.ebookcollege.login.host.LoginHostActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            ARouter.getInstance().build("/class/groupinstruction/GroupDiscussionActivity").navigation();
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.islandDiscuss"));
        } else if (key == RulesConfig.PC_INCLASS) {
            //通知电脑连接成功
            LoginPCBackBean bean = GsonUtils.jsonToBean(message, LoginPCBackBean.class);
            // The parsed LoginPCBackBean is the payload of the pcinclass event. If the JSON does
            // not parse, nothing is posted.
            if (bean != null) {
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.pcinclass", bean));
            }
        } else if (key == RulesConfig.OUT_LINE_KEY) {
            //老师下线
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupStopScreenService"));
            // The stop-screen-service event above is posted before parsing, so it goes out even
            // when the message is not a valid Packet. The offline event needs a parsed Packet.
            Packet bean = GsonUtils.jsonToBean(message, Packet.class);
            if (bean != null) {
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.offline", bean));
            }

        } else if (key == RulesConfig.PC_LEAVE_LINE) {
            //离开课堂
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.pcleaveclass"));
        } else if (key == RulesConfig.SCREENSHOT_QUESTION_KEY) {
            //截屏过程中,通知学生答题器,平板上截屏题目
            BankQuestionEventBean bean = GsonUtils.jsonToBean(message, BankQuestionEventBean.class);
            // Key TEACHER_SEND_VOTE below is handled exactly like this one. Change both together.
            if (bean != null) {
                ScreenshotSwitchHelper.getInstance().getScreenShotQuestion(bean);
            }
        } else if (key == RulesConfig.TEACHER_SEND_VOTE) {
            //截屏过程中,通知学生答题器,平板上截屏题目
            BankQuestionEventBean bean = GsonUtils.jsonToBean(message, BankQuestionEventBean.class);
            if (bean != null) {
                ScreenshotSwitchHelper.getInstance().getScreenShotQuestion(bean);
            }
        } else if (key == RulesConfig.COUNT_DOWN_KEY) {
            // The parsed ScreenShotTime becomes the payload of the count type event. A failed
            // parse posts nothing.
            ScreenShotTime bean = GsonUtils.jsonToBean(message, ScreenShotTime.class);
            if (bean != null) {
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.updatecounttype", bean));
            }
        } else if (key == RulesConfig.STOP_ANSWER_KEY) {
            //老师停止答题
            Log.i("oywf", "停止答题");
            // Unlike most branches, the stop and cancel events are posted without a null check, so
            // their subscribers can receive a null QuesVoteBean. disableStartActivity runs before
            // each post.
            QuesVoteBean bean = GsonUtils.jsonToBean(message, QuesVoteBean.class);
            disableStartActivity();
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.stopanswerquestion", bean));
        } else if (key == RulesConfig.CANCEL_ANSWER_KEY) {
            //老师取消答题
            Log.i("oywf", "取消答题");
            QuesVoteBean bean = GsonUtils.jsonToBean(message, QuesVoteBean.class);
            disableStartActivity();
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.cancelanswerquestion", bean));
        } else if (key == RulesConfig.READY_RACE_ANSWER_KEY) {
            //抢答开始
            ARouter.getInstance().build("/class/racequestion/RaceQuestionActivity").navigation();
        } else if (key == RulesConfig.BEGIN_RACE_ANSWER_KEY) {
            //抢答开始成功
            Packet bean = GsonUtils.jsonToBean(message, Packet.class);
            if (bean != null) {
                // The ready screen of READY_RACE_ANSWER_KEY takes the sticky event and removes it, so the screen
                // opened here is told by eventBaseBean, as LogicRecoveryHelper does.
                EventBus.getDefault().postSticky(EventFactory.produce("cn.com.melvonex.ebook.racequestionstart"));
                // The parsed Packet travels as the serializable extra eventBaseBean. If parsing
                // fails, neither the sticky event nor the screen is produced.
                ARouter.getInstance().build("/class/racequestion/RaceQuestionActivity").withSerializable("eventBaseBean", bean).navigation();
            }
        } else if (key == RulesConfig.SUCCESS_USER_INFORMATION_KEY) {
            //抢答成功通知的推送
            RaceQuestionBean bean = GsonUtils.jsonToBean(message, RaceQuestionBean.class);
            if (bean != null) {
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.racequestionsuccess", bean));
            }
        } else if (key == RulesConfig.EXIT_RACE_ANSWER_KEY) {
            //抢答结束
            disableStartActivity();
            // disableStartActivity runs whether or not parsing succeeds. The close event carries
            // no payload, yet it is posted only when the Packet parses.
            Packet bean = GsonUtils.jsonToBean(message, Packet.class);
            if (bean != null) {
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.racequestionclose"));
            }
        } else if (key == RulesConfig.RANDOM_PICK_RESULT) {
            //教师端随机选人结果
            RaceQuestionBean raceQuestionBean = GsonUtils.jsonToBean(message, RaceQuestionBean.class);
            if (raceQuestionBean != null) {
                // The same parsed bean goes two ways: as the raceQuestionBean extra of the new
                // screen, and as the payload of the randompickresult event.
                ARouter.getInstance().build("/class/randompick/RandomPickActivity").withSerializable("raceQuestionBean", raceQuestionBean).navigation();
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.randompickresult", raceQuestionBean));
            }
        } else if (key == RulesConfig.RANDOM_PICK_QUIT) {
            //教师端随机选人结束
            disableStartActivity();
            // Quitting a random pick needs no payload. It signals through disableStartActivity and
            // then posts the close event.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.randompickclose"));
        } else if (key == RulesConfig.STUDENT_DEMONSTRATION_KEY) {
            //老师请求平板屏幕共享
            PadShareBean bean = GsonUtils.jsonToBean(message, PadShareBean.class);
            // The bean is passed without a null check, so a failed parse opens the selection
            // screen with a null PadShareBean extra.
            ARouter.getInstance().build("/class/screenrecorder/SelectionMethodActivity").withSerializable("PadShareBean", bean).navigation();
        } else if (key == RulesConfig.STOP_STUDENT_DEMONSTRATION_KEY) {
            //老师停止屏幕共享
            disableStartActivity();
            // This branch posts the same padstatussynclose event as a refused request, but it also
            // runs disableStartActivity first and stops the recorder's screen service afterwards.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.padstatussynclose"));
            ScreenRecorder.getInstance().stopScreenService();
        } else if (key == RulesConfig.REFUSE_STUDENT_DEMONSTRATION_KEY) {
            //老师拒绝屏幕共享
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.padstatussynclose"));
        } else if (key == RulesConfig.CARD_QUESTIONS_KEY) {
            //答题卡答题中
            BankQuestionEventBean bean = GsonUtils.jsonToBean(message, BankQuestionEventBean.class);
            if (bean != null) {
                // Answer card questions go to the same helper as screenshot questions, but through
                // getCardQuestion instead of getScreenShotQuestion.
                ScreenshotSwitchHelper.getInstance().getCardQuestion(bean);
            }
        } else if (key == RulesConfig.PC_QUESTIONBANK_ANSWER) {
            //题库答题中
            BankQuestionEventBean bean = GsonUtils.jsonToBean(message, BankQuestionEventBean.class);
            if (bean != null) {
                // The bank test screen receives the parsed bean as the extra
                // bankQuestionEventBean. Nothing opens if parsing fails.
                ARouter.getInstance().build("/class/questionbank/QuestionBankTestActivity").withSerializable("bankQuestionEventBean", bean).navigation();
            }
        } else if (key == 42010) {
            //老师统一关闭答题弹窗
            disableStartActivity();
            // Key 42010 reads no message content. It signals through disableStartActivity and then
            // posts completeanswer without a payload.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.completeanswer"));
        } else if (key == RulesConfig.STARTBARRAGE) {
            //老师打开弹幕输入
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.barrage.barrageStatusChange", true));
        } else if (key == RulesConfig.STOPBARRAGE) {
            //老师关闭弹幕输入
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.barrage.barrageStatusChange", false));
        } else if (key == RulesConfig.SCREEN_BROADCAST_KEY) {
            //老师推送PC投屏
            ScreenCastBean bean = GsonUtils.jsonToBean(message, ScreenCastBean.class);
            // A parsed bean is passed through unchanged.
            if (bean != null) {
                ARouter.getInstance().build("/screen/PcShareActivity").withSerializable("screenCastBean", bean).navigation();
            } else {
                // If parsing fails, the PC share screen still opens, with a default bean of mode 1
                // and key SCREEN_BROADCAST_KEY. So this key always opens the screen with a
                // non-null screenCastBean.
                ScreenCastBean defaultBean = new ScreenCastBean();
                defaultBean.setMode(1);
                defaultBean.setKey(RulesConfig.SCREEN_BROADCAST_KEY);
                ARouter.getInstance().build("/screen/PcShareActivity").withSerializable("screenCastBean", defaultBean).navigation();
            }
        } else if (key == RulesConfig.STOP_SCREEN_BROADCAST_KEY) {
            //老师关闭PC投屏
            disableStartActivity();
            // Closing a PC cast reuses the padstatussynclose event of the screen share branches,
            // after disableStartActivity.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.padstatussynclose"));
        } else if (key == RulesConfig.GROUP_INSTRUCTION_START) {
            //分组指导开始
            if (ActivityUtils.getTopActivity() instanceof GroupInstructionActivity) {
                // A GroupInstructionActivity already on top is finished before the new one is
                // requested, so a repeated start replaces the top instance rather than leaving it
                // underneath.
                ActivityUtils.getTopActivity().finish();
            }
            GroupInstructionStartBean groupInstructionStartBean = GsonUtils.jsonToBean(message, GroupInstructionStartBean.class);
            if (groupInstructionStartBean != null) {
                ARouter.getInstance().build("/class/groupinstruction/GroupInstructionActivity").withSerializable("groupInstructionStartBean", groupInstructionStartBean).navigation();
            }
            // The start event is posted even when parsing failed and no new screen was opened.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupinstructionstart"));
        } else if (key == RulesConfig.GROUP_INSTRUCTION_END) {
            //分组指导结束
            GroupInstructionEndBean groupInstructionEndBean = GsonUtils.jsonToBean(message, GroupInstructionEndBean.class);
            // For example, type 1 skips disableStartActivity, while type 0 or a null bean runs it.
            // A null bean still posts no end event.
            if (groupInstructionEndBean == null || groupInstructionEndBean.getType() != 1) {//1：选组界面留在提示框后，由其按钮关闭
                disableStartActivity();
            }
            if (groupInstructionEndBean != null) {
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupinstructionend", groupInstructionEndBean));
            }
        } else if (key == RulesConfig.GROUP_START_TEACHING) {
            //学生端--开启组内讨论
            GroupDiscussionStartBean groupDiscussionStartBean = GsonUtils.jsonToBean(message, GroupDiscussionStartBean.class);
            if (groupDiscussionStartBean != null) {
                // getClassExtendInfo is used without a null check. It must return an object
                // whenever a discussion start arrives with a parsable message.
                CoClassExtendBean ex = AccountUtils.getInstance().getClassExtendInfo();
                // The group id and name are stored in the shared class extend info before the
                // event goes out. Key GROUP_CLOSE_THEME resets them to empty strings.
                ex.setCourseListGroup(groupDiscussionStartBean.getGroupId());
                ex.setGroupName(groupDiscussionStartBean.getGroupName());
                // The start event is posted only when ver_type is non-null and not empty. With
                // ver_type "1" only the event goes out. With "2" the event goes out,
                // ENV.groupTypeInfo is replaced with the type and screen user id, and the
                // discussion screen opens. With null or "" nothing is posted, though the group id
                // and name were already stored above.
                if (groupDiscussionStartBean.getVer_type() != null && (groupDiscussionStartBean.getVer_type() == null || !groupDiscussionStartBean.getVer_type().equals(""))) {
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupdiscussionStart", groupDiscussionStartBean));
                    if (!groupDiscussionStartBean.getVer_type().equals("1")) {
                        ENV.groupTypeInfo = new GroupTypeInfo(groupDiscussionStartBean.getVer_type(), groupDiscussionStartBean.getScreenUserId());
                        ARouter.getInstance().build("/class/groupinstruction/GroupDiscussionActivity").navigation();
                    }
                }
            }
        } else if (key == RulesConfig.GROUP_DISCUSSION_THEME) {
            //组内讨论主题发送
            GroupDiscussionBean groupDiscussionBean = GsonUtils.jsonToBean(message, GroupDiscussionBean.class);
            // The theme, countdown and get-theme keys all parse a GroupDiscussionBean and forward
            // it under their own event name. Each skips the post when parsing fails.
            if (groupDiscussionBean != null) {
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupdiscussiontheme", groupDiscussionBean));
            }
        } else if (key == RulesConfig.GROUP_COUNT_DOWN) {
            //组内讨论发送倒计时
            GroupDiscussionBean groupDiscussionBean = GsonUtils.jsonToBean(message, GroupDiscussionBean.class);
            if (groupDiscussionBean != null) {
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupcountdown", groupDiscussionBean));
            }
        } else if (key == RulesConfig.GROUP_CLOSE_THEME) {
            //关闭组内讨论
            disableStartActivity();
            // This uses the same unchecked getClassExtendInfo as the start branch. The group id
            // and name are cleared after disableStartActivity and before the close event is
            // posted.
            CoClassExtendBean ex = AccountUtils.getInstance().getClassExtendInfo();
            ex.setCourseListGroup("");
            ex.setGroupName("");
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupclosetheme"));
        } else if (key == RulesConfig.GROUP_GET_THEME) {
            //组内讨论获取主题
            GroupDiscussionBean discussionBean = GsonUtils.jsonToBean(message, GroupDiscussionBean.class);
            if (discussionBean != null) {
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupgettheme", discussionBean));
            }
        } else if (key == RulesConfig.GROUP_STOP_COUNT_DOWN) {
            //停止组内讨论倒计时
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupstopcountdown"));
        } else if (key == RulesConfig.SEND_FILE_LIST) {
            //作品列表-发送作品列表
            FileListBean fileListBean = GsonUtils.jsonToBean(message, FileListBean.class);
            // Sending and recalling works pass the same FileListBean type under different event
            // names, each only when parsing succeeds.
            if (fileListBean != null) {
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.sendfilelist", fileListBean));
            }
        } else if (key == RulesConfig.RECALL_FILE_LIST) {
            //平板端--撤回作品列表
            FileListBean fileListBean = GsonUtils.jsonToBean(message, FileListBean.class);
            if (fileListBean != null) {
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.recallfilelist", fileListBean));
            }
        } else if (key == RulesConfig.GEN_CLASS_REPORT) {
            //课堂报告
            EventBus.getDefault().post(EventFactory.produce(EventRules.genClassReport));
        } else if (key == RulesConfig.GROUP_STOP_SCREEN_SERVICE) {
            //结束分组讨论PK
            disableStartActivity();
            // This is the same pair of steps as when the teacher stops a share: the
            // groupStopScreenService event, then stopping the recorder's screen service. The
            // teacher-offline branch posts this event too, but does not stop the service there.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.groupStopScreenService"));
            ScreenRecorder.getInstance().stopScreenService();
        } else if (key == RulesConfig.ISLAND_CMD_STUDENT_OFFLINE) {
            //强制离班
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.islandForceOffline"));
        } else if (key == RulesConfig.ISLAND_CMD_STUDENT_OVER) {
            //结课
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.islandOver"));
        } else if (key == 46115) {
            //封频上广播
            GroupAnswerWindowBean groupAnswerWindowBean = GsonUtils.jsonToBean(message, GroupAnswerWindowBean.class);
            // Key 46115 forwards only the window enable flag as the payload, not the whole bean.
            if (groupAnswerWindowBean != null) {
                EventBus.getDefault().post(EventFactory.produce(EventRules.windowSpaceEnable, groupAnswerWindowBean.isWindowEnable()));
            }
        } else if (key == RulesConfig.TEACHER_CHANGE_SCREEN_SHOT_STATUS){
            TeacherChangeScreenShotStatus bean=GsonUtils.jsonToBean(message,TeacherChangeScreenShotStatus.class);
            if (bean != null) {
                // The event is posted before ENV.isScreenShotOpen changes. A subscriber that runs
                // during this post and reads the flag sees the previous value.
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.teacherChangeScreenShotStatus",bean.isScreenshotEnable()));
                ENV.isScreenShotOpen=bean.isScreenshotEnable();
            }
        } else if (key == RulesConfig.TEACHER_OPEN_FILES_SHOW_STATUS){
            // Opening works display only sets the flag. The closing branch below also posts
            // teacherCloseFileShow.
            ENV.isShowWorksEnable=true;
        } else if (key == RulesConfig.TEACHER_CLOSE_FILES_SHOW_STATUS){
            ENV.isShowWorksEnable=false;
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.teacherCloseFileShow"));
        } else if (key == RulesConfig.TEACHER_OPEN_SHARE_DATA_STATUS){
            // The share data flag changes silently in both directions; no event is posted for
            // either state.
            ENV.isShareDataEnable=true;
        } else if (key == RulesConfig.TEACHER_CLOSE_SHARE_DATA_STATUS){
            ENV.isShareDataEnable=false;
        } else if (key == RulesConfig.TEACHER_ADD_SCORE || key == RulesConfig.TEACHER_ANSWER_SCREEN_SHOT_SUCCESS){
            // Two different keys share this branch, and both only request a question list refresh
            // without a payload.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
        } else if (key == RulesConfig.TEACHER_COMMAND_LIVE_OPEN){
            //直播地址
            OpenLiveBean openLiveBean = GsonUtils.jsonToBean(message, OpenLiveBean.class);
            //判断是否是rtmp协议的地址
            if (openLiveBean != null && openLiveBean.isLiving() && !TextUtils.isEmpty(openLiveBean.getRtmpUrl())
                    && openLiveBean.getRtmpUrl().startsWith("rtmp")) {
                // The live event goes out only for a stream marked living whose URL is non-empty
                // and starts with rtmp. A URL that begins with http, for example, is dropped
                // without notice.
                EventBus.getDefault().post(EventFactory.produce(EventRules.openLive, openLiveBean));
            }
        } else if (key == RulesConfig.TEACHER_COMMAND_LIVE_FINISHED){
            //直播结束
            EventBus.getDefault().post(EventFactory.produce(EventRules.finishedLive));
        } else if (key == RulesConfig.TEACHER_RESPONSE_DEMO){
            //提交已操作展示
            AnswerRequestDemoBean bean=GsonUtils.jsonToBean(message,AnswerRequestDemoBean.class);
            // Both demo responses are posted without a null check, so a failed parse sends a null
            // payload.
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.canRequestDemo",bean));
        } else if (key == RulesConfig.TEACHER_RESPONSE_DEMO_SWITCH){
            //作品展示时切换显示屏
            RequestDemoSwitchBean bean=GsonUtils.jsonToBean(message,RequestDemoSwitchBean.class);
            EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.switchRequestDemo",bean));
        }
    }

    /**
     * Posts a SwitchActivityBean on the LiveDataBus channel named after the class of the newest
     * BaseActivity in ActivityUtils' list. The receiver is matched by fully qualified class name.
     * If the list holds no BaseActivity, nothing is posted.
     */
    private void disableStartActivity() {
        // The order of ActivityUtils.getActivityList decides which activity gets the signal. The
        // loop takes the first BaseActivity in that order.
        final ListIterator<Activity> it = ActivityUtils.getActivityList().listIterator();

        BaseActivity activity = null;
        // utilcodex keeps the top activity first in its list, so the first match found walking
        // forward is the newest BaseActivity.
        while (it.hasNext()) {
            Activity cacheActivity = it.next();
            // Activities that are not BaseActivity are passed over and do not stop the search.
            if (cacheActivity instanceof BaseActivity) {
                activity = (BaseActivity) cacheActivity;
                // Only that one activity is signalled. Older BaseActivity entries receive
                // nothing.
                break;
            }
        }
        if (activity != null) {
            // A BaseActivity subclass receives this only if it observes the LiveDataBus channel
            // under its own getClass().getName(). Each call posts a new, empty SwitchActivityBean.
            LiveDataBus.getInstance().with(activity.getClass().getName()).postValue(new SwitchActivityBean());
        }
    }
}
