/*
 * Lists integer message-type codes, described by the comments beside each, grouped by value: 10001
 * heartbeat, 40000s room join, leave and attendance, 41000s screen broadcast, 42000s questions,
 * answers and votes, 43000s demonstrations, 44000s race answering and random picks, 46000s group
 * discussion, 48000s file review and scoring, 49000s barrage, hand-raising and document sharing,
 * 50000s live streaming and 80000s island mode.
 */
package com.dratavo.socketmodule.config;

/**
 * Each value in the class appears only once, and declaration order does not follow numeric order,
 * so a new key must be checked against all of them to avoid a clash.
 */
public class RulesConfig {
    // 加入房间广播             40001
    public static final int LOGIN_BOX_KEY = 40001;
    // 收到加入房间回执         40002
    public static final int LOGIN_BOX_RESPOND_KEY = 40002;
    // 离开房间广播             40003
    public static final int OUT_LINE_KEY = 40003;
    // 学生退出（客户端使用）    40004
    public static final int STUDENT_EXIT = 40004;
    // 断开连接                 40000
    public static final int RECOVERY_KEY = 40000;
    // 心跳包                   10001
    public static final int HEART_BEAT_KEY = 10001;
    // 屏幕广播(学生屏幕截图上传)    41001
    public static final int SCREEN_BROADCAST_KEY = 41001;
    // 停止屏幕广播             41002
    public static final int STOP_SCREEN_BROADCAST_KEY = 41002;
    // 发送试题广播             42003
    public static final int CARD_QUESTIONS_KEY = 42003;
    // 发送试题截图
    public static final int SCREENSHOT_QUESTION_KEY = 42001;

    // 完成截图试题发送
    public static final int SCREENSHOT_QUESTIONS_COMPLETE_KEY = 42002;

    // 完成云阅卷试题发送
    public static final int CARD_QUESTIONS_COMPLETE_KEY = 42004;

    // 接收到教师机题库答案
    public static final int PC_QUESTIONBANK_ANSWER = 42005;

    // 完成客观题发送
    public static final int PC_QUESTIONBANK_ANSERED = 42006;

    // 接收到考试结束消息
    public static final int STOP_ANSWER_KEY = 42007;

    // 教师端点击取消答题
    public static final int CANCEL_ANSWER_KEY = 42008;

    // 开始考试倒计时
    public static final int COUNT_DOWN_KEY = 42009;

    // 同步考试倒计时
    public static final int SYC_COUNT_TIME = 42011;

    // 接受平板个人答案数据
    public static final int ALL_ANSWER_KEY = 42010;

    // 电脑端发起已到课电脑消息
    public static final int PC_INCLASS = 40009;

    // 电脑端自动已到出课消息
    public static final int PC_LEAVE_LINE = 40008;

    //  平板端生成考勤表
    public static final int GEN_CLASS_REPORT = 40010;
    // 教师端发起抢答倒计时消息
    public static final int READY_RACE_ANSWER_KEY = 44001;

    // 教师端开始抢答消息
    public static final int BEGIN_RACE_ANSWER_KEY = 44002;

    // 教师端点击结束抢答消息，获取用户信息
    public static final int EXIT_RACE_ANSWER_KEY = 44005;

    // 学生端抢答按钮点击，发送答案消息
    public static final int RACE_ANSWER_KEY = 44003;

    // 教师端发送抢答成功的信息
    public static final int SUCCESS_USER_INFORMATION_KEY = 44004;


    // 教师端获取随机数随机选中随机数
    public static final int RANDOM_PICK_RESULT = 44006;

    // 教师端获取随机数结束
    public static final int RANDOM_PICK_QUIT = 44007;

    // 学生端 当前教学资源分享
    public static final int STUDENT_DEMONSTRATION_KEY = 43001;
    // 老师端 关闭当前分享资源
    public static final int STOP_STUDENT_DEMONSTRATION_KEY = 43002;
    // 老师端 拒绝学生分享
    public static final int REFUSE_STUDENT_DEMONSTRATION_KEY = 43003;
    // 学生端 停止演示
    public static final int STUDENT_STOP_DEMONSTRATION_KEY = 43004;
    // 老师端 发送商品 退出书房 等被踢消息
    public static final int MODIFYINFO = 43005;
    // 老师端 演示和关闭RTSP变更通知    43009
    public static final int TEACHER_RESPONSE_DEMO_SWITCH = 43009;
    // demo视频RTSP准备完毕
    public static final int DEMO_RTSP_PREPARED = 43006;
    // 学生端 请求参与演示不继续推流
    public static final int STUDENT_REQUEST_DEMO = 43007;
    // 老师端 回复学生参与演示
    public static final int TEACHER_RESPONSE_DEMO = 43008;
    // 平板端接收组长发送的广播
    public static final int GROUP_INSTRUCTION_START = 46001;
    //平板端主播选组长
    public static final int GROUP_INSTRUCTION_SELECT = 46002;
    //平板端 组长应答页面关闭
    public static final int GROUP_INSTRUCTION_END = 46003;
    // 平板端 小组讨论页面开起
    public static final int GROUP_START_TEACHING = 46004;
    // 平板端 小组讨论话题发送
    public static final int GROUP_DISCUSSION_THEME = 46005;
    // 平板端 小组讨论倒计时开始
    public static final int GROUP_COUNT_DOWN = 46006;
    // 平板端 小组讨论页面关闭
    public static final int GROUP_CLOSE_THEME = 46007;
    // 平板端 小组讨论主播发送数据
    public static final int GROUP_SEND_THEME = 46008;
    // 平板端 小组讨论组长获取数据
    public static final int GROUP_GET_THEME = 46009;
    // 平板端 小组讨论倒计时结束
    public static final int GROUP_STOP_COUNT_DOWN = 46010;

    // 接收PC端发送的“小组讨论卓屏服务”开始通知
    public static final int GROUP_SCREEN_SERVICE_OPEN = 46011;
    // 接收PC端发送的“小组讨论卓屏服务”结束通知
    public static final int GROUP_SCREEN_SERVICE_CLOSE = 46013;
    // 接收PC端发送的“停止小组讨论卓屏服务”通知
    public static final int GROUP_STOP_SCREEN_SERVICE = 46015;
    // 接收PC端发送的“教学视角页面关闭”通知
    public static final int GROUP_CLOSE_PC_BACK = 46014;


    // 小组回答时下课导致所有答案丢失，通知丢失的窗口id  {权限点id： 组长id: 丢失的window:[windowName]}
    public static final int GROUP_ANSWER_EMPTY_WINDOW_RESULT = 46115;

    // 学生端组内讨论时，pc选择下课学生回到正常状态  {由于老师回到上课屏幕或开始下课视频时窗口数量已变为0，通知学生不j处于组内讨论状态}
    public static final int GROUP_ASK_EMPTY_WINOW_EXIST = 46114;


    // 学生端请求教师端回顾文件列表   48002
    public static final int RECALL_FILE_LIST = 48002;
    // 教师端发送文件列表        48001
    public static final int SEND_FILE_LIST = 48001;

    // 教师端给学生加分
    public static final int TEACHER_ADD_SCORE = 48101;

    // 教师端开始直播指令 {直播用户id：liveId =****, 直播uid：liveUid:= ****，直播标题： 标题占位} 50001
    public static final int TEACHER_COMMAND_LIVE_OPEN = 50001;
    // 教师端结束直播指令 {直播用户id：liveId =****, 直播uid：liveUid:= ****，直播标题： 标题占位} 50002
    public static final int TEACHER_COMMAND_LIVE_FINISHED = 50002;

    //教师端终端告诉平板 开启文档分享传送
    public static final int TEACHER_OPEN_SHARE_DATA_STATUS = 49211;
    //教师端终端告诉平板 关闭文档分享传送
    public static final int TEACHER_CLOSE_SHARE_DATA_STATUS = 49213;
    //学生点击文档图片 请求教师端传送文档 学生传给教师
    public static final int STUDENT_CALL_TEACHER_SHARE_DATA_SUCCESS = 49212;


    // 发起弹幕
    public static final int STARTBARRAGE = 49001;
    // 发送弹幕
    public static final int SENDBARRAGE = 49002;
    // 停止弹幕
    public static final int STOPBARRAGE = 49003;

    //学生举手提问邀请
    public static final int STUDENT_SEND_ASK = 49101;
    //启动随机选人信息
    public static final int TEACHER_CHANGE_SCREEN_SHOT_STATUS = 49201;
    //发送学生截屏图片成功的文字
    public static final int STUDENT_ASK_SCREEN_SHOT = 49202;

    //启动随机选人成功之后 讲截屏答案传给老师不经过平板来传输学生答案
    public static final int TEACHER_ANSWER_SCREEN_SHOT_SUCCESS = 49203;
    //教师端终端告诉平板 开启文档分享传送
    public static final int TEACHER_OPEN_FILES_SHOW_STATUS = 49311;
    //教师端终端告诉平板 关闭文档分享传送
    public static final int TEACHER_CLOSE_FILES_SHOW_STATUS = 49313;

    //学生点击文档图片 请求教师端传送文档 学生传给教师
    public static final int STUDENT_CALL_TEACHER_FILES_SHOW_SUCCESS = 49312;

    //教师端选定开始接收学生投票
    public static final int TEACHER_SEND_VOTE = 42101;
    //学生答题传送给教师端
    public static final int STUDENT_ASK_VOTE = 42102;

    // 平板端 组内发言页面开启
    public static final int STUDENT_FILE_SHARE = 46130;

    // 平板端 组内发言 学生发送文件分享
    public static final int STUDENT_WORK_SHOW = 46131;

    // 岛模式
    /**
     * 开启教学广播，推送学生上课时的答案信息
     */
    public static final int PUSH_START_CAST_TO_ISLAND = 80005;
    /**
     * 关闭教学广播，推送学生下课时的答案信息
     */
    public static final int PUSH_STOP_CAST_TO_ISLAND = 80007;
    /**
     * 当前是岛模式，且有学生在线
     */
    public static final int ISLAND_STUDENT_CONNECTSUCCESS = 80002;
    /**
     * 学生掉线
     */
    public static final int ISLAND_CMD_STUDENT_OFFLINE = 80003;
    /**
     * 学生下课
     */
    public static final int ISLAND_CMD_STUDENT_OVER = 80004;
    /**
     * 通知岛内创建空间
     */
    public static final int ISLAND_ASK_SPACE_ENABLE = 80009;
}
