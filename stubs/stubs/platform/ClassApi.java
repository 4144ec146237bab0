package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.platform.Platform.PlatformError;

/**
 * Stands for the platform's in-class services (the classroom box answers the same paths in
 * class): entering a class by its attendance code (the box's address, the lesson, sign-in), the
 * lesson's feed, in-class tests (questions, answers, vote results), barrages, asks, learning
 * experiences, performance, file sharing and works shows, the middle screens and live lessons.
 */
final class ClassApi {

    private ClassApi() {
    }

    static void register() {
        Platform.route("/webservice/app/selectMachineInfo", ClassApi::selectMachineInfo);
        Platform.route("/webservice/app/getCourseListByAttendCode", ClassApi::courseByAttendCode);
        Platform.route("/webservice/app/checkAttendCodeisValid", r -> {
            JsonObject code = r.data().find("attendCodes", "attendCode", Platform.need(r, "code"));
            return code != null && !Json.eq(code, "_valid", "false") ? "1" : "0";
        });
        Platform.route("/webservice/app/saveStudentSign", ClassApi::saveStudentSign);
        Platform.route("/lesson/attendCode/selectAttendCodeLength", r -> {
            JsonObject school = r.data().find("schools", "id", Json.str(r.user(), "_schoolId"));
            return Json.integer(school, "_attendCodeLength", 4);
        });
        Platform.route("/webservice/teachInfoFlow/newSelectPage", ClassApi::feed);
        Platform.route("/lesson/teachInfoFlow/deleteByObjId", ClassApi::deleteFeedItem);
        Platform.route("/lesson/teachInfoFlow/updateFileName", ClassApi::renameFeedFile);
        Platform.route("/webservice/fileClass/bindShareFile", ClassApi::bindShareFile);
        Platform.route("/webservice/fileClass/queryShowFileByStudent", ClassApi::worksShown);
        Platform.route("/lesson/studentevaluation/isBindClassroom", r -> {
            JsonObject lesson = Teaching.lesson(r.data(), Platform.need(r, "courseListId"));
            return lesson != null && Json.bool(lesson, "_bindClassroom") ? "1" : "0";
        });
        Platform.route("/webservice/live/getMobileLive", ClassApi::live);
        Platform.route("/webservice/live/queryWeekendLiveByMobie", ClassApi::weekLives);
        Platform.route("/webservice/app/getTestQuestionInfoForStudent", r -> questionList(r, test(r)));
        Platform.route("/webservice/app/saveStudentQuestionAnswer", ClassApi::saveAnswers);
        Platform.route("/webservice/pc/submittedAnswerDetail", ClassApi::voteDetail);
        Platform.route("/webservice/app/getStudentPerformance", ClassApi::performance);
        Platform.route("/webservice/app/saveDanMu", ClassApi::saveBarrage);
        Platform.route("/webservice/app/getDanMuList", r -> mine(r, "barrages"));
        Platform.route("/webservice/app/saveClassQuestion", ClassApi::saveAsk);
        Platform.route("/webservice/app/getClassQuestionDetailPage", r -> mine(r, "asks"));
        Platform.route("/webservice/app/saveLearningExperience", ClassApi::saveExperience);
        Platform.route("/devicemanagement/discussBox/boxInitMediuListByCourseListId", r -> Json.obj("mediuList",
                Json.array(r.data().where("middleBoxes", "_courseListId", Platform.need(r, "courseListId")))));
    }

    // ---- entering a class ----

    private static JsonObject attendCode(PlatformRequest r, String code) throws PlatformError {
        JsonObject item = r.data().find("attendCodes", "attendCode", code);
        if (item == null) {
            throw new PlatformError(Platform.DATA_NOTFOUND, r.tr("考勤码不存在", "The attendance code does not exist", "考勤碼不存在"));
        }
        if (Json.eq(item, "_valid", "false")) {
            throw Platform.error(r.tr("考勤码已失效", "The attendance code has expired", "考勤碼已失效"));
        }
        return item;
    }

    /** The box holding the class of an attendance code (CoSocketBean). */
    private static Object selectMachineInfo(PlatformRequest r) throws PlatformError {
        JsonObject code = attendCode(r, Platform.need(r, "attendCode"));
        JsonObject box = r.data().section("box");
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"socketIp", "socketPort", "serverPort", "machineNo"}) {
            bean.add(key, code.has(key) ? code.get(key) : box.get(key));
        }
        bean.addProperty("socketPort", Integer.getInteger("stubs.box.port", Json.integer(bean, "socketPort", 0)));
        bean.addProperty("serverPort", String.valueOf(Integer.getInteger("stubs.box.httpPort",
                Json.integer(bean, "serverPort", 0))));
        return bean;
    }

    /** The lesson of an attendance code on the box that asks (CoCourseBean). */
    private static Object courseByAttendCode(PlatformRequest r) throws PlatformError {
        JsonObject code = attendCode(r, Platform.need(r, "code").trim());
        String machine = code.has("machineNo") ? Json.str(code, "machineNo") : Json.str(r.data().section("box"), "machineNo");
        String asked = r.param("currentMachineNo");
        if (asked != null && !asked.isEmpty() && !asked.equals(machine)) {
            throw Platform.error(r.tr("考勤码与当前设备不匹配", "The attendance code belongs to another classroom",
                    "考勤碼與當前設備不匹配"));
        }
        JsonObject lesson = Platform.found(Teaching.lesson(r.data(), Json.str(code, "_courseListId")),
                r.tr("课程", "Lesson", "課程"));
        JsonObject bean = Json.obj("courseListId", Json.str(lesson, "courseListId"),
                "courseName", Json.str(lesson, "courseName"), "teacherName", Json.str(lesson, "teacherName"),
                "deviceValue", Json.str(lesson, "deviceValue"),
                "educationType", Json.integer(code, "educationType", Json.integer(lesson, "educationType", 1)));
        return bean;
    }

    /** Records the student's sign-in to a lesson (property 1 = auditing). */
    private static Object saveStudentSign(PlatformRequest r) throws PlatformError {
        String courseListId = Platform.need(r, "courseListId");
        Platform.found(Teaching.lesson(r.data(), courseListId), r.tr("课程", "Lesson", "課程"));
        JsonArray signs = r.data().list("signs");
        for (int i = signs.size() - 1; i >= 0; i--) {
            JsonObject sign = signs.get(i).getAsJsonObject();
            if (Json.eq(sign, "userId", r.userId()) && Json.eq(sign, "courseListId", courseListId)) {
                signs.remove(i);
            }
        }
        signs.add(Json.obj("userId", r.userId(), "courseListId", courseListId, "source", r.param("source", ""),
                "property", r.intParam("property", 0), "signTime", Dates.now()));
        return "";
    }

    // ---- the lesson's feed ----

    /** The state of a test as the feed shows it to a user: 3 once the user has submitted. */
    private static int testState(PlatformRequest r, JsonObject test) {
        int state = Json.integer(test, "_state", 1);
        if (state == 1 && Teaching.submitted(r.data(), test, r.userId())) {
            return 3;
        }
        return state;
    }

    private static Object feed(PlatformRequest r) throws PlatformError {
        String courseListId = Platform.need(r, "courseListId");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : r.data().where("feed", "_courseListId", courseListId)) {
            JsonObject copy = item.deepCopy();
            JsonObject data = Json.child(copy, "data");
            JsonObject test = data == null ? null : Teaching.test(r.data(), Json.str(data, "testId"));
            if (test != null) {
                copy.addProperty("state", testState(r, test));
            }
            items.add(copy);
        }
        items.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "_time")).reversed());
        return Json.page(items, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    private static Object deleteFeedItem(PlatformRequest r) throws PlatformError {
        String objId = Platform.need(r, "objId");
        String type = r.param("type", "");
        JsonArray feed = r.data().list("feed");
        boolean removed = false;
        for (int i = feed.size() - 1; i >= 0; i--) {
            JsonObject item = feed.get(i).getAsJsonObject();
            if (Json.eq(Json.child(item, "data"), "resourceId", objId) && (type.isEmpty() || Json.eq(item, "type", type))) {
                feed.remove(i);
                removed = true;
            }
        }
        if (!removed) {
            throw new PlatformError(Platform.DATA_NOTFOUND, r.tr("资源不存在", "The item does not exist", "資源不存在"));
        }
        return "";
    }

    private static Object renameFeedFile(PlatformRequest r) throws PlatformError {
        String fileId = Platform.need(r, "fileId");
        String name = Platform.need(r, "fileName");
        boolean found = false;
        for (JsonObject item : r.data().items("feed")) {
            JsonObject data = Json.child(item, "data");
            if (Json.eq(data, "fileId", fileId)) {
                data.addProperty("fileName", name);
                found = true;
            }
        }
        if (!found) {
            throw new PlatformError(Platform.DATA_NOTFOUND, r.tr("文件不存在", "The file does not exist", "文件不存在"));
        }
        return "";
    }

    // ---- sharing and works shows ----

    /**
     * A student shares uploaded files with the class: type 1 puts them in the works show (source 1
     * class, 2 group), type 2 hands them to the teacher's screen.
     */
    private static Object bindShareFile(PlatformRequest r) throws PlatformError {
        String attendCode = Platform.need(r, "attendCode");
        List<String> ids = Teaching.fileIds(Platform.need(r, "fileIds"));
        JsonArray files = Teaching.files(r.data(), ids);
        if (files.size() == 0) {
            throw new PlatformError(Platform.DATA_NOTFOUND, r.tr("文件不存在", "The file does not exist", "文件不存在"));
        }
        int type = r.intParam("type", 2);
        String source = r.param("source", "1");
        if (type == 1) {
            JsonArray shown = new JsonArray();
            for (JsonElement e : files) {
                JsonObject file = e.getAsJsonObject();
                shown.add(Json.obj("fileUrl", Json.str(file, "fileUrl"), "name", Json.str(file, "fileName")));
            }
            r.data().list("worksShows").add(Json.obj("timeStr", Dates.nowMinute(), "list", shown,
                    "_userId", r.userId(), "_attendCode", attendCode, "_source", source, "_time", Dates.now()));
        } else {
            JsonArray idArray = new JsonArray();
            for (String id : ids) {
                idArray.add(id);
            }
            r.data().list("shares").add(Json.obj("userId", r.userId(), "attendCode", attendCode,
                    "fileIds", idArray, "source", source, "time", Dates.now()));
        }
        return "";
    }

    /** The works a student has shown in this class (FilesShowListBean), newest first. */
    private static Object worksShown(PlatformRequest r) throws PlatformError {
        String attendCode = Platform.need(r, "attendCode");
        String source = r.param("source", "");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject show : r.data().where("worksShows", "_userId", r.userId())) {
            if (Json.eq(show, "_attendCode", attendCode) && (source.isEmpty() || Json.eq(show, "_source", source))) {
                result.add(show);
            }
        }
        result.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "_time")).reversed());
        return Json.array(result);
    }

    // ---- live lessons ----

    /** A live lesson (LiveInfoResponse) by liveId, or the one of the class of an attendance code. */
    private static Object live(PlatformRequest r) throws PlatformError {
        JsonObject live = null;
        String liveId = r.param("liveId");
        if (liveId != null && !liveId.isEmpty()) {
            live = r.data().find("lives", "liveId", liveId);
        } else {
            JsonObject code = attendCode(r, Platform.need(r, "attendCode"));
            live = r.data().find("lives", "_courseListId", Json.str(code, "_courseListId"));
        }
        live = Platform.found(live, r.tr("直播", "Live lesson", "直播"));
        return Json.obj("enable", Json.integer(live, "liveStatus", 0), "isMulti", Json.integer(live, "_isMulti", 0),
                "viewlist", live.has("_viewlist") ? live.get("_viewlist") : new JsonArray());
    }

    /** This week's live lessons (WeekLiveBean): one entry per day, Monday first, today selected. */
    private static Object weekLives(PlatformRequest r) {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            String date = day.format(Dates.DAY);
            JsonArray lives = new JsonArray();
            for (JsonObject live : r.data().items("lives")) {
                if (Json.eq(live, "_date", date)) {
                    JsonObject copy = live.deepCopy();
                    copy.addProperty("dateCn", Dates.week(day.getDayOfWeek(), r.lang()));
                    copy.addProperty("dateMMDD", day.format(DateTimeFormatter.ofPattern("MM-dd")));
                    lives.add(copy);
                }
            }
            days.add(Json.obj("dateCn", Dates.week(day.getDayOfWeek(), r.lang()), "dateForYYYMMMDD", date,
                    "dateFormat", day.format(DateTimeFormatter.ofPattern("MM.dd")), "liveList", lives));
        }
        return Json.obj("weekLiveList", days, "type", 0, "selectDay", today.getDayOfWeek().getValue() - 1);
    }

    // ---- tests and answers ----

    private static JsonObject test(PlatformRequest r) throws PlatformError {
        return Platform.found(Teaching.test(r.data(), Platform.need(r, "courseListTestId")),
                r.tr("测试", "Test", "測試"));
    }

    /** The student's view of an answer (studentQuestionAnswerDTO). */
    static JsonObject answerDto(PlatformRequest r, JsonObject test, JsonObject question, JsonObject answer) {
        JsonObject dto = answer.deepCopy();
        JsonObject lesson = Teaching.lesson(r.data(), Json.str(test, "_courseListId"));
        dto.addProperty("courseListName", Json.str(lesson, "courseName"));
        dto.addProperty("questionTitle", Json.str(question, "_title"));
        dto.addProperty("resultType", Teaching.mark(question, answer));
        dto.addProperty("score", Teaching.twoDecimals(Teaching.score(question, answer)));
        JsonArray fileInfo = new JsonArray();
        if (Json.integer(question, "type", 1) == 5) {
            for (JsonElement file : Teaching.files(r.data(), Teaching.fileIds(Json.str(answer, "answer")))) {
                fileInfo.add(Json.obj("fileUrl", Json.str(file.getAsJsonObject(), "fullName")));
            }
        }
        dto.add("fileInfoList", fileInfo);
        return dto;
    }

    /**
     * A test as the student sees it (QuestionList, and CardQuestionDTO for card tests): its
     * questions, and the student's own answers; the right answers only once the test is over or
     * the student has submitted.
     */
    static JsonObject questionList(PlatformRequest r, JsonObject test) {
        String userId = r.userId();
        boolean submitted = Teaching.submitted(r.data(), test, userId);
        boolean over = Json.integer(test, "_state", 1) == 2;
        JsonArray list = new JsonArray();
        for (JsonObject question : Teaching.questions(test)) {
            JsonObject dto = question.deepCopy();
            if (!submitted && !over) {
                dto.addProperty("answer", "");
                dto.addProperty("analyse", "");
            }
            JsonObject answer = Teaching.answer(r.data(), Json.str(test, "courseListTestId"), Json.str(question, "questionId"), userId);
            JsonObject item = Json.obj("questionDTOForAnswer", dto, "submit", answer == null ? 0 : 1);
            if (answer != null) {
                item.add("studentQuestionAnswerDTO", answerDto(r, test, question, answer));
            }
            list.add(item);
        }
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"fileUrl", "fileType", "type", "scoreState", "totalScore", "isAnonymous"}) {
            if (test.has(key)) {
                bean.add(key, test.get(key));
            }
        }
        bean.add("list", list);
        bean.addProperty("submit", submitted ? 1 : 0);
        return bean;
    }

    /** Saves the student's answers ([{questionId, answer}]) to a test that is not over. */
    private static Object saveAnswers(PlatformRequest r) throws PlatformError {
        JsonObject test = test(r);
        if (Json.integer(test, "_state", 1) == 2) {
            throw Platform.error(r.tr("答题已结束", "Answering has ended", "答題已結束"));
        }
        // A group test is answered once per group: once a member has submitted it, the others get 40007.
        JsonObject group = Json.bool(test, "_group")
                ? Teaching.groupOf(Teaching.lesson(r.data(), Json.str(test, "_courseListId")), r.userId()) : null;
        for (JsonElement member : group == null ? new JsonArray() : group.getAsJsonArray("members")) {
            if (!member.getAsString().equals(r.userId()) && Teaching.submitted(r.data(), test, member.getAsString())) {
                throw new PlatformError(40007, r.tr("题目已全部提交", "All questions have been submitted", "題目已全部提交"));
            }
        }
        JsonArray given;
        try {
            given = JsonParser.parseString(Platform.need(r, "answerJson")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new PlatformError(Platform.PARAM_NOTFOUND, r.tr("答案格式错误", "Malformed answer", "答案格式錯誤"));
        }
        String testId = Json.str(test, "courseListTestId");
        JsonArray answers = r.data().list("answers");
        for (JsonElement e : given) {
            JsonObject one = e.getAsJsonObject();
            String questionId = Json.str(one, "questionId");
            JsonObject question = Teaching.question(test, questionId);
            if (question == null) {
                throw new PlatformError(Platform.DATA_NOTFOUND, r.tr("试题不存在", "The question does not exist", "試題不存在"));
            }
            JsonObject old = Teaching.answer(r.data(), testId, questionId, r.userId());
            if (old != null) {
                answers.remove(old);
            }
            JsonObject answer = Json.obj("id", r.data().newId(), "courseListTestId", testId, "questionId", questionId,
                    "studentId", r.userId(), "studentName", Teaching.nameOf(r.data(), r.userId()),
                    "answer", Json.str(one, "answer"), "courseListId", r.param("courseListId", Json.str(test, "_courseListId")),
                    "courseListGroupId", r.param("groupTeamId", ""), "courseListGroupGid", "", "_time", Dates.now());
            answers.add(answer);
        }
        return "";
    }

    /** The vote result of a question (VoteDetailBean list): who chose each option, and who did not answer. */
    private static Object voteDetail(PlatformRequest r) throws PlatformError {
        JsonObject test = test(r);
        JsonObject question = Platform.found(Teaching.question(test, Platform.need(r, "questionId")),
                r.tr("试题", "Question", "試題"));
        String testId = Json.str(test, "courseListTestId");
        String right = "," + Json.str(question, "answer").replace(" ", "") + ",";
        JsonArray result = new JsonArray();
        List<String> answered = new ArrayList<>();
        JsonArray options = question.has("questionOptionsDTO") ? question.getAsJsonArray("questionOptionsDTO") : new JsonArray();
        for (int i = 0; i < options.size(); i++) {
            String value = String.valueOf(i + 1);
            JsonArray students = new JsonArray();
            for (JsonObject a : r.data().where("answers", "courseListTestId", testId)) {
                if (Json.eq(a, "questionId", Json.str(question, "questionId"))
                        && ("," + Json.str(a, "answer") + ",").contains("," + value + ",")) {
                    students.add(Json.obj("studentId", Json.str(a, "studentId"), "studentName", Json.str(a, "studentName")));
                    answered.add(Json.str(a, "studentId"));
                }
            }
            result.add(Json.obj("name", Teaching.label(question, value), "correct", right.contains("," + value + ",") ? 1 : 0,
                    "studentList", students, "isMax", false));
        }
        JsonArray missing = new JsonArray();
        for (String id : Teaching.studentsOf(r.data(), Teaching.lesson(r.data(), Json.str(test, "_courseListId")))) {
            if (!answered.contains(id)) {
                missing.add(Json.obj("studentId", id, "studentName", Teaching.nameOf(r.data(), id)));
            }
        }
        result.add(Json.obj("name", r.tr("未作答", "Unanswered", "未作答"), "correct", 0, "studentList", missing, "isMax", false));
        return result;
    }

    // ---- performance ----

    /**
     * sum/errorsNum pairs for screenshot, card test and vote questions, each first for the tests
     * answered alone (the student's answers), then for the group tests (the answers of the
     * student's group).
     */
    static JsonArray analysis(PlatformRequest r, String courseListId) {
        JsonObject lesson = Teaching.lesson(r.data(), courseListId);
        JsonObject group = Teaching.groupOf(lesson, r.userId());
        JsonArray result = new JsonArray();
        for (String kind : new String[]{"screenshot", "card", "vote"}) {
            for (boolean groupTests : new boolean[]{false, true}) {
                int sum = 0;
                int errors = 0;
                for (JsonObject test : Teaching.testsOf(r.data(), courseListId)) {
                    if (!Json.eq(test, "_kind", kind) || Json.bool(test, "_group") != groupTests) {
                        continue;
                    }
                    for (JsonObject question : Teaching.questions(test)) {
                        for (JsonObject a : r.data().where("answers", "courseListTestId", Json.str(test, "courseListTestId"))) {
                            String student = Json.str(a, "studentId");
                            boolean counts = groupTests ? group != null && Json.contains(group, "members", student)
                                    : student.equals(r.userId());
                            if (counts && Json.eq(a, "questionId", Json.str(question, "questionId"))) {
                                sum++;
                                int mark = Teaching.mark(question, a);
                                if (mark == Teaching.WRONG || mark == Teaching.PART_RIGHT) {
                                    errors++;
                                }
                            }
                        }
                    }
                }
                result.add(Json.obj("sum", sum, "errorsNum", errors));
            }
        }
        return result;
    }

    /** A student's total score in a lesson. */
    static double scoreOf(PlatformRequest r, String courseListId, String userId) {
        double total = 0;
        for (JsonObject test : Teaching.testsOf(r.data(), courseListId)) {
            for (JsonObject question : Teaching.questions(test)) {
                total += Teaching.score(question, Teaching.answer(r.data(), Json.str(test, "courseListTestId"),
                        Json.str(question, "questionId"), userId));
            }
        }
        return total;
    }

    private static int count(PlatformRequest r, String list, String courseListId) {
        int n = 0;
        for (JsonObject item : r.data().where(list, "_userId", r.userId())) {
            if (Json.eq(item, "_courseListId", courseListId)) {
                n++;
            }
        }
        return n;
    }

    /**
     * How the student did in a lesson (CoPerformanceWholeBean); groupScoreList holds the student's own group of
     * each grouping, the current one last (the app opens the last page when isInGroup is 1).
     */
    private static Object performance(PlatformRequest r) throws PlatformError {
        String courseListId = Platform.need(r, "courseListId");
        JsonObject lesson = Platform.found(Teaching.lesson(r.data(), courseListId), r.tr("课程", "Lesson", "課程"));
        int correct = 0;
        int error = 0;
        int notMarked = 0;
        int notSubmitted = 0;
        for (JsonObject test : Teaching.testsOf(r.data(), courseListId)) {
            for (JsonObject question : Teaching.questions(test)) {
                int mark = Teaching.mark(question, Teaching.answer(r.data(), Json.str(test, "courseListTestId"),
                        Json.str(question, "questionId"), r.userId()));
                if (mark == Teaching.RIGHT) {
                    correct++;
                } else if (mark == Teaching.WAIT_CHECK) {
                    notMarked++;
                } else if (mark == Teaching.NOT_SUBMITTED) {
                    notSubmitted++;
                } else {
                    error++;
                }
            }
        }
        List<String> students = Teaching.studentsOf(r.data(), lesson);
        double all = 0;
        for (String id : students) {
            all += scoreOf(r, courseListId, id);
        }
        JsonArray groupScores = new JsonArray();
        for (JsonObject group : Teaching.groups(lesson)) {
            if (!Json.contains(group, "members", r.userId())) {
                continue;
            }
            double sum = 0;
            int members = 0;
            for (JsonElement m : group.getAsJsonArray("members")) {
                sum += scoreOf(r, courseListId, m.getAsString());
                members++;
            }
            groupScores.add(Json.obj("groupName", Json.str(group, "groupName"),
                    "averageGroupScore", Teaching.twoDecimals(members == 0 ? 0 : sum / members), "groupScore", (int) Math.round(sum)));
        }
        JsonObject courseScore = Json.obj("avgClassScore", Teaching.twoDecimals(students.isEmpty() ? 0 : all / students.size()),
                "groupAndAverageScore", Json.obj("isInGroup", Teaching.groupOf(lesson, r.userId()) == null ? 0 : 1,
                        "groupScoreList", groupScores),
                "personalScore", (int) Math.round(scoreOf(r, courseListId, r.userId())));
        JsonObject interactions = Json.child(Json.child(lesson, "_interactions"), r.userId());
        JsonObject interate = Json.obj("danMuNum", count(r, "barrages", courseListId),
                "pickNum", Json.integer(interactions, "pickNum", 0),
                "questionNum", count(r, "asks", courseListId),
                "responderNum", Json.integer(interactions, "responderNum", 0));
        return Json.obj("answerPerformance", Json.obj("correctNum", correct, "errorNum", error,
                "notMarkingtNum", notMarked, "notSubmitNum", notSubmitted),
                "courseScore", courseScore, "interatePerformance", interate, "answerAnalysis", analysis(r, courseListId));
    }

    // ---- barrages, asks, experiences ----

    private static JsonObject lessonOf(PlatformRequest r) throws PlatformError {
        return Platform.found(Teaching.lesson(r.data(), Platform.need(r, "courseListId")), r.tr("课程", "Lesson", "課程"));
    }

    private static Object saveBarrage(PlatformRequest r) throws PlatformError {
        JsonObject lesson = lessonOf(r);
        String content = Platform.need(r, "content");
        r.data().list("barrages").add(Json.obj("content", content, "createTimeTip", Dates.nowMinute(),
                "_userId", r.userId(), "_courseListId", Json.str(lesson, "courseListId"), "_time", Dates.now()));
        return "";
    }

    private static Object saveAsk(PlatformRequest r) throws PlatformError {
        JsonObject lesson = lessonOf(r);
        String content = r.param("content", "");
        List<String> ids = Teaching.fileIds(r.param("fileIds"));
        if (content.trim().isEmpty() && ids.isEmpty()) {
            throw new PlatformError(Platform.PARAM_NOTFOUND, r.tr("提问内容不能为空", "The question is empty", "提問內容不能為空"));
        }
        JsonArray urls = new JsonArray();
        for (JsonElement file : Teaching.files(r.data(), ids)) {
            urls.add(Json.str(file.getAsJsonObject(), "fullName"));
        }
        r.data().list("asks").add(Json.obj("content", content, "createTimeStr", Dates.nowMinute(), "fileUrls", urls,
                "_isShow", r.intParam("isShow", 1), "_userId", r.userId(),
                "_courseListId", Json.str(lesson, "courseListId"), "_time", Dates.now()));
        return "";
    }

    /** One learning experience per student and lesson: saving again replaces it. */
    private static Object saveExperience(PlatformRequest r) throws PlatformError {
        JsonObject lesson = lessonOf(r);
        String content = Platform.need(r, "content");
        JsonArray experiences = r.data().list("experiences");
        for (int i = experiences.size() - 1; i >= 0; i--) {
            JsonObject e = experiences.get(i).getAsJsonObject();
            if (Json.eq(e, "_userId", r.userId()) && Json.eq(e, "_courseListId", Json.str(lesson, "courseListId"))) {
                experiences.remove(i);
            }
        }
        experiences.add(Json.obj("content", content, "_userId", r.userId(),
                "_courseListId", Json.str(lesson, "courseListId"), "_time", Dates.now()));
        return "";
    }

    /** The user's own items of a list, optionally of one lesson, newest first, a page at a time. */
    private static Object mine(PlatformRequest r, String list) {
        String courseListId = r.param("courseListId", "");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : r.data().where(list, "_userId", r.userId())) {
            if (courseListId.isEmpty() || Json.eq(item, "_courseListId", courseListId)) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "_time")).reversed());
        return Json.page(items, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
    }
}
