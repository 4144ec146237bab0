/*
 * Relative server paths, each beginning with "/", that HttpAPI joins to a base URL. As interface
 * fields they are implicitly public static final, and HttpAPI reaches them by implementing
 * APIHolder, which extends this interface. The paths sit under the /sysmanagement, /webservice,
 * /lesson and /devicemanagement roots, and a few keep a .action suffix that must stay in the
 * string. Because every path starts with "/", buildSchoolAPI always takes its direct-concatenation
 * branch for them.
 */
package cn.com.melvonex.common.config;

/**
 * 规范api的修改路径
 */

public interface OriginalAPIConfig {
    /**
     * 用户菜单
     */
    String getUserMenu = "/sysmanagement/user/menuList";
    /**
     * 校园配置
     */
    String schoolConfig = "/sysmanagement/school/selectList";
    /**
     * 更新学生姓名
     */
    String updateStudentName = "/webservice/app/updateStudentName";
    /**
     * selectFileInfoOne, saveListByEmptyData and replaceByUrl all sit under /webservice/file.
     */
    String selectFileInfoOne = "/webservice/file/selectFileInfoOne";
    String saveListByEmptyData = "/webservice/file/saveListByEmptyData";
    /**
     * 转换PDF接口
     */
    String reloadOneToPdf = "/webservice/file/reloadOneToPdf";
    String replaceByUrl = "/webservice/file/replaceByUrl";
    /**
     * 教师端获取点赞答赞名单的接口
     */
    String getVoteDetal = "/webservice/pc/submittedAnswerDetail";
    /**
     * 查看梯队
     */
    String getStudentPerformance = "/webservice/app/getStudentPerformance";
    /**
     * 检测app版本
     */
    String updateUrl = "/webservice/appVersionCheck.action";

    /**
     * 无互联网模式 获取主界面课程信息
     */
    String mainListInfo = "/webservice/teachInfoFlow/newSelectPage";
    /**
     * 无互联网模式 获取主界面中屏信息
     */
    String getMiddleScreenListInfo = "/devicemanagement/discussBox/boxInitMediuListByCourseListId";
    /**
     * 离线课堂根据课程ID和关键字返回所有匹配的文件
     */
    String bizTeachInfoFlowDetailFileList = "/webservice/teachInfoFlow/bizTeachInfoFlowDetailFileList.action";
    /**
     * 文件展示
     */
    String studentFilesShow = "/webservice/fileClass/queryShowFileByStudent";
    /**
     * 平台文件展示
     */
    String bindShareShow = "/webservice/fileClass/bindShareFile";

    /**
     * 离线课堂查询学生答题信息
     */
    String bizStudentQuestionAnswerItemListForScreenWithStudent = "/webservice/app/getScreenAnswerDetailForReport";
    /**
     * The path is getTestAnswerListForReport, not the constant's name, so search server logs by
     * the path.
     */
    String bizStudentQuestionAnswerItemListForTestWithStudent = "/webservice/app/getTestAnswerListForReport";
    /**
     * 保存学生答题信息
     */
    String bizStudentQuestionAnswerItemSave = "/webservice/app/saveStudentQuestionAnswer";

    /**
     * 有互联网模式，课程列表
     */
    String getCourseByStudent = "/webservice/course/selectCourseByStudent";
    /**
     * setTopCourseByStudent and getStudyTerms share the /webservice/course root with
     * getCourseByStudent.
     */
    String setTopCourseByStudent = "/webservice/course/setTopCourseByStudent";
    String getStudyTerms = "/webservice/course/selectTermByStudent";

    /**
     * 返回课堂当前登录方式接口（PC端用户名密码登陆、微信扫码登陆、本地登陆）
     */
    String bizCurrentLoginType = "/webservice/bizCurrentLoginType.action";
    /**
     * 无互联网模式获取课程列表
     */
    String bizCourseListFileFolder = "/webservice/app/getCourseListFileFolderInfo";
    /**
     * Both GroupByDate paths sit under /webservice/app; the constant names do not match the path
     * names.
     */
    String bizCourseLsFileListSelfGroupByDate = "/webservice/app/getCourseResourceFileGroupByDate";
    String bizCourseLsListSelfGroupByDate = "/webservice/app/getCourseListGroupByDate";
    /**
     * 无互联网模式获取课程列表 by code
     */
    String bizAttendCodeItemGetCourseList = "/webservice/app/getCourseListByAttendCode";
    /**
     * 离线课堂获取课程上课信息
     */
    String bizCourseReportInfo = "/webservice/app/selectCourseListReport";
    /**
     * 保存学生签到信息
     */
    String saveStudentSign = "/webservice/app/saveStudentSign";

    /**
     * 查询所有课程(无互联网模式)
     */
    String getAllCourseForStu = "/webservice/app/getAllCourseForStu";


    /**
     * 机器IP判断机器是否注册
     */
    String selectMachineInfo = "/webservice/app/selectMachineInfo";
    /**
     * 保存教室信息
     */
    String classRoomBing = "/lesson/studentevaluation/isBindClassroom";
    /**
     * 课程中的签到及考勤码码
     */
    String vaildCode = "/webservice/app/checkAttendCodeisValid";
    /**
     * Also under /webservice/app, like the sign and feedback saves.
     */
    String saveLearningExperience = "/webservice/app/saveLearningExperience";
    /**
     * 学生进入课堂时获取考勤码的接口
     */
    String attendCodeByStudent = "/lesson/course/queryCourseAttendCode";
    /**
     * 学生进入课堂时获取考勤码长度的接口
     */
    String selectAttendCodeLength = "/lesson/attendCode/selectAttendCodeLength";
    String saveFeedbackInfo = "/webservice/app/saveFeedbackInfo";
    /**
     * 课程文件类型
     */
    String getCourseListFileType = "/webservice/app/getCourseListFileType";

    /**
     * 登录
     */
    String innerLogin = "/webservice/login";
    /**
     * 交互小程序，列表中选择班级中的座位之后，进入登录成功页面
     */
    String wechatBindUser = "/webservice/wechatBindUser";

    /**
     * The only path in this group under /sysmanagement; the rest use /webservice or /lesson.
     */
    String changePlatformLanguage = "/sysmanagement/user/updateLang";
    /**
     * commentDelete, commentSaveReply, saveTopic and getTopicList all share /webservice/comment.
     */
    String commentDelete = "/webservice/comment/delete";
    String commentSaveReply = "/webservice/comment/saveReply";
    String saveTopic = "/webservice/comment/save";
    String getTopicList = "/webservice/comment/list";
    String getLessonTree = "/webservice/structure/tree";
    /**
     * The path spelling queryWeekendLiveByMobie must match the server exactly.
     */
    String queryWeekendLiveByMobie = "/webservice/live/queryWeekendLiveByMobie";
    /**
     * deleteByObjId and updateFileName use the /lesson/teachInfoFlow root, not the
     * /webservice/teachInfoFlow root used by other paths.
     */
    String deleteByObjId = "/lesson/teachInfoFlow/deleteByObjId";
    String updateFileName = "/lesson/teachInfoFlow/updateFileName";

    /**
     * 无互联网模式  查询某课程的课程文件结构(含讲义)
     */
    String selectCourseStructureWithHandout = "/webservice/app/selectCourseStructureWithHandout";

    String getMobileLive = "/webservice/live/getMobileLive";
    /**
     * getStudentWorkList and selectNeedDaelCount share /webservice/homeworkTasks; the second path
     * is spelled selectNeedDealCount.
     */
    String getStudentWorkList = "/webservice/homeworkTasks/listStudentTask";
    String selectNeedDaelCount = "/webservice/homeworkTasks/selectNeedDealCount";
    /**
     * A plain path with no .action suffix.
     */
    String deleteLoginSelf = "/webservice/user/deleteLoginSelf";
    /**
     * selectPushStudentList, saveReadingProgress, taskEndOrNot and details all share
     * /webservice/pushdata.
     */
    String selectPushStudentList = "/webservice/pushdata/selectPushStudentList";
    //  保存学生的阅读进度
    String saveReadingProgress = "/webservice/pushdata/saveReadingProgress";
    /**
     * 课堂通知部分
     */
    String selectNoticePageStudentList = "/webservice/notice/selectNoticePageStudentList";
    /**
     * Shares /webservice/notice with the notice list path above.
     */
    String selectNoticeDetail = "/webservice/notice/selectNoticeDetail";
    String selectNoticeUnReadCount = "/webservice/notice/selectNoticeUnReadCount";
    /**
     * updateMessage, selectMessage and selectMessageCount share /webservice/message.
     */
    String updateMessage = "/webservice/message/updateMessage";

    /**
     * The path is listForCrypt under /sysmanagement/school.
     */
    String selectSchoolList = "/sysmanagement/school/listForCrypt";

    String taskEndOrNot = "/webservice/pushdata/isEnd";

    /**
     * 提交答案部分
     */
    String questionContent = "/webservice/app/getTestQuestionInfoForStudent";
    String details = "/webservice/pushdata/details";
    String selectMessage = "/webservice/message/selectMessage";
    String selectMessageCount = "/webservice/message/selectCount";

    /**
     * The path is /sysmanagement/dictionary/selectKeyValue; search by that, not by the constant
     * name.
     */
    String fakeVersionAPI = "/sysmanagement/dictionary/selectKeyValue";

    /**
     * 修改姓名和头像
     */
    String updateAvatar = "/webservice/user/updateAvatar";
    /**
     * Sits beside updateAvatar under /webservice/user.
     */
    String updateNameAndAvatar = "/webservice/user/updateNameAndAvatar";


    String selectClassByCourserId = "/webservice/common/selectClassByCourserId";
    /**
     * saveDanMu and getDanMuList share /webservice/app.
     */
    String saveDanMu = "/webservice/app/saveDanMu";
    String getDanMuList = "/webservice/app/getDanMuList";
    String ssoLogin = "/webservice/ssoLogin";
    /**
     * loginByWechat and unbindThirdpartStudent keep the .action suffix, unlike ssoLogin.
     */
    String loginByWechat = "/webservice/loginByWechat.action";
    String unbindThirdpartStudent = "/webservice/unbindThirdpartStudent.action";
    /**
     * The only path in this closing group under /devicemanagement.
     */
    String platformUpdate = "/devicemanagement/sys_client_ver/detail";
    String logout = "/webservice/user/logout";
    String saveClassQuestion = "/webservice/app/saveClassQuestion";
    String getClassQuestionDetailPage = "/webservice/app/getClassQuestionDetailPage";

}
