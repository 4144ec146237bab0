/*
 * Names the events posted on the EventBus. AbsQLCallback passes tokenOutDate's value to
 * EventFactory.produce, and produce receives only that string, so the text is what identifies the
 * event. Posters and receivers should share these constants rather than retype the text. Most
 * fields are final compile-time constants, while several are plain static fields that any code can
 * reassign.
 */
package cn.com.melvonex.common.config;

/**
 * EventBus 统一管理的地方
 */

public class EventRules {
    public static final String weChatLoginIn = "cn.com.melvonex.ebook.wechatLogin"; // 小程序扫描登录
    /**
     * The value starts with weChatLoginIn's value plus a further segment, so a startsWith check on
     * weChatLoginIn would also match it; compare with equals.
     */
    public static final String refreshPersonalUI = "cn.com.melvonex.ebook.wechatLogin.refreshPersonalUI"; // 登录成功刷新UI
    /**
     * Also extends weChatLoginIn's value, so the same equals rule applies.
     */
    public static final String saveIconSuccess = "cn.com.melvonex.ebook.wechatLogin.saveIconSuccess"; // 保存头像成功
    public static final String islandConnect = "cn.com.melvonex.ebook.islandConnect"; // 课堂开启无互联网模式
    public static final String islandDiscuss = "cn.com.melvonex.ebook.islandDiscuss"; // 非分组课堂开启无互联网模式
    public static final String islandOver = "cn.com.melvonex.ebook.islandOver"; // 课堂授课结束
    /**
     * Posted by AbsQLCallback.convertResponse when the server returns code 4, 12 or 14, just
     * before the request fails with NetBusinessException.
     */
    public static final String tokenOutDate = "cn.com.melvonex.ebook.tokenoutdate"; // token过期
    public static final String closeSelectActivity = "cn.com.melvonex.ebook.closeSelectActivity"; // 关闭小程序登录选择界面
    /**
     * The value ends in socketConnectionSuccess, not the field name, so search logs and handlers
     * by the value.
     */
    public static final String socketConnected = "cn.com.melvonex.ebook.socketConnectionSuccess"; // socket连接成功
    public static final String socketRetrying = "cn.com.melvonex.ebook.socketRetrying"; // socket重连
    /**
     * The value ends in socketConnectionFail rather than the field name.
     */
    public static final String socketDisconnected = "cn.com.melvonex.ebook.socketConnectionFail"; // socket连接失败
    public static final String socketNoNetWork = "cn.com.melvonex.ebook.noNetWork"; // 无网络
    /**
     * The value ends in socketConnectionWait.
     */
    public static final String waitClass = "cn.com.melvonex.ebook.socketConnectionWait"; // 等待上课
    /**
     * The value ends in socketPCInClass, which is distinct from pcInClass's pcinclass.
     */
    public static final String duringClass = "cn.com.melvonex.ebook.socketPCInClass"; // 上课中
    public static final String offLine = "cn.com.melvonex.ebook.offline"; // 下线
    public static final String islandForceOffline = "cn.com.melvonex.ebook.islandForceOffline"; // 被强制下线
    /**
     * Shares its comment with disableFileMenuClick, but the two values differ, so they are
     * separate events and must stay paired.
     */
    public static final String enableFileMenuClick = "cn.com.melvonex.ebook.enableFileMenuClick"; // 文件夹下载锁屏
    public static final String disableFileMenuClick = "cn.com.melvonex.ebook.disableFileMenuClick"; // 文件夹下载锁屏
    public static final String closeFileMenu = "cn.com.melvonex.ebook.closeFileMenu"; // 关闭所有的文件夹
    public static final String completeAnswer = "cn.com.melvonex.ebook.completeanswer"; // 学生回答完毕教师执行完毕重置状态
    public static final String stopAnswerQuestion = "cn.com.melvonex.ebook.stopanswerquestion"; // 关闭答题
    public static final String cancelAnswerQuestion = "cn.com.melvonex.ebook.cancelanswerquestion"; // 取消答题
    public static final String updateCountType = "cn.com.melvonex.ebook.updatecounttype"; // 学生回答完毕教师执行完毕选中计数按钮重置状态
    /**
     * Not final, so it is not a compile-time constant: it cannot be a switch case label, and a
     * reassignment changes the text that every later poster sends.
     */
    public static String openLive = "cn.com.melvonex.ebook.openLive"; // 打开上课
    public static final String padStatusSynClose = "cn.com.melvonex.ebook.padstatussynclose"; // 通知PAD
    public static final String padSharesocketClose = "cn.com.melvonex.ebook.padclose"; // 关闭课堂共享功能
    public static final String padSharesocketDisconncation = "cn.com.melvonex.ebook.padSharesocketdisconncation"; // 共享功能socket断开连接
    public static final String randomPickResult = "cn.com.melvonex.ebook.randompickresult"; // 随机选人通过学生ID教师选择学生的提示
    public static final String randomPickClose = "cn.com.melvonex.ebook.randompickclose"; // 随机选人关闭
    public static final String refreshFileByReceive = "cn.com.melvonex.ebook.refreshFileByReceive"; // 收件的定时轮询
    public static final String refreshCourcesList = "cn.com.melvonex.ebook.refreshCourcesList"; // 收件箱内容更新
    //主页收件轮训
    public static final String refreshHomeListByReceive = "cn.com.melvonex.ebook.refreshHomeListByReceive";
    /**
     * The value is all lower case (pcinclass), and case matters when strings are compared.
     */
    public static final String pcInClass = "cn.com.melvonex.ebook.pcinclass"; //pc上课 点名执行此操作
    public static final String pcLeaveClass = "cn.com.melvonex.ebook.pcleaveclass"; //pc下课 过期点名
    public static final String refreshQuestionList = "cn.com.melvonex.ebook.refreshquestionlist";
    public static final String refreshWorkList = "cn.com.melvonex.ebook.refreshWorkList";
    /**
     * disableReportMenuClick, enableReportMenuClick and closeReportMenu share one comment but
     * carry three distinct values.
     */
    public static final String disableReportMenuClick = "cn.com.melvonex.ebook.disableReportMenuClick"; // 报告浏览
    public static final String enableReportMenuClick = "cn.com.melvonex.ebook.enableReportMenuClick"; // 报告浏览
    public static final String closeReportMenu = "cn.com.melvonex.ebook.closeReportMenu"; // 报告浏览

    //    文件
    public static final String skipToFile = "cn.com.melvonex.ebook.file.skipToFilePage";
    /**
     * Not final, like skipToReportUpdateClass below, so either can be reassigned at runtime.
     */
    public static String skipToReport = "cn.com.melvonex.ebook.file.skipToReport";
    /**
     * The value starts with skipToReport's value, so a prefix check on skipToReport would match
     * both.
     */
    public static String skipToReportUpdateClass = "cn.com.melvonex.ebook.file.skipToReportUpdateClass";


    public static final String teacherChangeScreenShotStatus = "cn.com.melvonex.ebook.teacherChangeScreenShotStatus";
    public static final String experienceChange = "cn.com.melvonex.ebook.experience.experienceChange";

    public static final String groupGetTheme = "cn.com.melvonex.ebook.groupgettheme"; // 分组获取分组
    /**
     * Shares its comment with groupDiscussionStart; the values differ only in their last segment
     * (groupdiscussiontheme against groupdiscussionStart).
     */
    public static final String groupDiscussionTheme = "cn.com.melvonex.ebook.groupdiscussiontheme"; // 分组开始拍照讨论
    public static final String groupDiscussionStart = "cn.com.melvonex.ebook.groupdiscussionStart"; // 分组开始拍照讨论
    public static final String groupStopCountDown = "cn.com.melvonex.ebook.groupstopcountdown"; // 分组停止计时开始上传
    public static final String groupCountDown = "cn.com.melvonex.ebook.groupcountdown"; // 分组开始计时
    public static final String groupCloseTheme = "cn.com.melvonex.ebook.groupclosetheme"; // 关闭分组结果
    public static final String groupInstructionStart = "cn.com.melvonex.ebook.groupinstructionstart"; // 分组开始拍照上传
    public static final String groupInstructionEnd = "cn.com.melvonex.ebook.groupinstructionend"; // 分组拍照上传结束

    public static final String recallFileList = "cn.com.melvonex.ebook.recallfilelist";//撤回未发送文件
    public static final String sendFileList = "cn.com.melvonex.ebook.sendfilelist";//发送文件列表 刷新


    //抢答
    public static final String raceQuestionStart = "cn.com.melvonex.ebook.racequestionstart";//开始抢答
    /**
     * raceQuestionStart, raceQuestionSuccess and raceQuestionClose all share the racequestion stem
     * in their values.
     */
    public static final String raceQuestionSuccess = "cn.com.melvonex.ebook.racequestionsuccess";//抢答成功
    public static final String raceQuestionClose = "cn.com.melvonex.ebook.racequestionclose";//关闭抢答

    /**
     * Not final, as are the report and class fields and interruptUpload further down, so each
     * holds whatever text was last assigned.
     */
    public static String backToNormalPlay = "cn.com.melvonex.ebook.playerBackToNormal"; // 播放器回到全屏

    //  生成课堂报告
    public static String genClassReport = "cn.com.melvonex.ebook.genClassReport";

    //  刷新课堂信息列表
    public static String refreshClassData = "cn.com.melvonex.ebook.refreshClassData";

    //  下课
    public static String finishedLive = "cn.com.melvonex.ebook.finishedLive";

    public static String windowSpaceEnable = "cn.com.melvonex.ebook.windowSpaceEnable";

    public static String refreshTopicFinish = "cn.com.melvonex.ebook.refreshTopicFinish";

    /**
     * Not final; its value differs from refreshTopicFinish only in the middle segment.
     */
    public static String refreshReportFinish = "cn.com.melvonex.ebook.refreshReportFinish";
    //  停止屏幕共享
    public static final String groupStopScreenService = "cn.com.melvonex.ebook.groupStopScreenService";

    /**
     * Not final; reassigning it changes the text for every later poster.
     */
    public static String interruptUpload = "cn.com.melvonex.ebook.interruptUpload";    // 长时间进入后台，中断长连接上传

    public static final String studentSignedByBox = "cn.com.melvonex.ebook.wechatLogin.studentSignedByBox";
    /**
     * The value is studentSignedByBox's value plus _isAuditor, so only an equals check tells the
     * two apart.
     */
    public static final String studentSignedByBox_isAuditor = "cn.com.melvonex.ebook.wechatLogin.studentSignedByBox_isAuditor";

    /**
     * The value sits under the same wechatLogin segment as the sign-in events above.
     */
    public static final String connectSocketByCode = "cn.com.melvonex.ebook.wechatLogin.connectSocketByCode"; //根据code连接socket
    public static final String barrageStatusChange = "cn.com.melvonex.ebook.barrage.barrageStatusChange";//弹幕开关

    public static final String selectFistTab = "cn.com.melvonex.ebook.selectFistTab";

    public static final String canRequestDemo = "cn.com.melvonex.ebook.canRequestDemo";
    public static final String switchRequestDemo = "cn.com.melvonex.ebook.switchRequestDemo";

    public static final String teacherCloseFileShow = "cn.com.melvonex.ebook.teacherCloseFileShow";
}
