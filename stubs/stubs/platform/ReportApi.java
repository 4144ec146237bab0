package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.platform.Platform.PlatformError;

/**
 * Stands for the platform's class reports for a student: the report of one lesson, its
 * screenshot-question and test results, the lessons attended and the class files, grouped by day
 * and filtered the way the app's menus ask (course, file kind, suffix, time span, order, search).
 */
final class ReportApi {

    private ReportApi() {
    }

    static void register() {
        Platform.route("/webservice/app/selectCourseListReport", ReportApi::lessonReport);
        Platform.route("/webservice/app/getScreenAnswerDetailForReport", ReportApi::screenAnswers);
        Platform.route("/webservice/app/getTestAnswerListForReport", ReportApi::testResults);
        Platform.route("/webservice/app/getCourseListGroupByDate", ReportApi::lessonsByDay);
        Platform.route("/webservice/app/getCourseResourceFileGroupByDate", ReportApi::filesByDay);
        Platform.route("/webservice/app/getCourseListFileFolderInfo", ReportApi::lessonFiles);
        Platform.route("/webservice/app/getAllCourseForStu", ReportApi::courses);
        Platform.route("/webservice/app/getCourseListFileType", ReportApi::suffixes);
    }

    /** The report of one lesson (ClassReportDetailBean). */
    private static Object lessonReport(PlatformRequest r) throws PlatformError {
        String courseListId = Platform.need(r, "courseListId");
        JsonObject lesson = Platform.found(Teaching.lesson(r.data(), courseListId), r.tr("课程", "Lesson", "課程"));
        int sum = 0;
        int errors = 0;
        int right = 0;
        int tests = 0;
        for (JsonObject test : Teaching.testsOf(r.data(), courseListId)) {
            tests++;
            for (JsonObject question : Teaching.questions(test)) {
                JsonObject answer = Teaching.answer(r.data(), Json.str(test, "courseListTestId"),
                        Json.str(question, "questionId"), r.userId());
                if (answer == null) {
                    continue;
                }
                sum++;
                int mark = Teaching.mark(question, answer);
                if (mark == Teaching.RIGHT) {
                    right++;
                } else if (mark == Teaching.WRONG || mark == Teaching.PART_RIGHT) {
                    errors++;
                }
            }
        }
        int barrages = 0;
        for (JsonObject b : r.data().where("barrages", "_userId", r.userId())) {
            if (Json.eq(b, "_courseListId", courseListId)) {
                barrages++;
            }
        }
        String experience = null;
        for (JsonObject e : r.data().where("experiences", "_userId", r.userId())) {
            if (Json.eq(e, "_courseListId", courseListId)) {
                experience = Json.str(e, "content");
            }
        }
        JsonArray files = new JsonArray();
        for (JsonObject file : r.data().where("courseFiles", "courseListId", courseListId)) {
            files.add(fileItem(r, file));
        }
        // the student's group in the lesson's (one) grouping, named "<grouping>,<group>"
        JsonArray groupScores = new JsonArray();
        JsonObject group = Teaching.groupOf(lesson, r.userId());
        if (group != null) {
            double total = 0;
            for (com.google.gson.JsonElement m : group.getAsJsonArray("members")) {
                total += ClassApi.scoreOf(r, courseListId, m.getAsString());
            }
            groupScores.add(Json.obj("groupTeamName", r.tr("第1次分组", "Grouping 1", "第1次分組") + "," + Json.str(group, "groupName"),
                    "groupTeamScore", Teaching.twoDecimals(total)));
        }
        JsonObject report = Json.obj("danMuNum", barrages, "correctRate", Teaching.percent(right, sum),
                "courseListAction", lesson.has("_actions") ? lesson.get("_actions") : noActions(r),
                "errorsNum", errors, "sum", sum, "analysisDTOs", ClassApi.analysis(r, courseListId), "testSize", tests,
                "courseListFile", Json.obj("list", files, "data", "", "query", new JsonObject()),
                "courseReportFile", files,
                "scorePersonalAndGroupDTO", Json.obj("groupScoreList", groupScores,
                        "personalScore", sum == 0 ? "-" : Teaching.twoDecimals(ClassApi.scoreOf(r, courseListId, r.userId()))));
        if (experience != null) {
            report.addProperty("learningExperience", experience);
        }
        return report;
    }

    /** The three in-class actions the report lists, none of them used. */
    private static JsonArray noActions(PlatformRequest r) {
        JsonArray actions = new JsonArray();
        actions.add(Json.obj("name", r.tr("抢答", "Race to answer", "搶答"), "num", 0, "total", 0));
        actions.add(Json.obj("name", r.tr("随机点名", "Random pick", "隨機點名"), "num", 0, "total", 0));
        actions.add(Json.obj("name", r.tr("课堂提问", "Questions", "課堂提問"), "num", 0, "total", 0));
        return actions;
    }

    /**
     * The student's screenshot-question (or, with courseTestType 2, vote) results in a lesson
     * (ClassQuestionListBean): testType 0 personal, 1 group; resultType 1 keeps the wrong ones.
     */
    private static Object screenAnswers(PlatformRequest r) throws PlatformError {
        String courseListId = Platform.need(r, "courseListId");
        boolean group = "1".equals(r.param("testType", "0"));
        boolean errorsOnly = "1".equals(r.param("resultType", "0"));
        String kind = "2".equals(r.param("courseTestType", "")) ? "vote" : "screenshot";
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject test : Teaching.testsOf(r.data(), courseListId)) {
            if (!Json.eq(test, "_kind", kind) || Json.bool(test, "_group") != group) {
                continue;
            }
            boolean over = Json.integer(test, "_state", 1) == 2;
            for (JsonObject question : Teaching.questions(test)) {
                String testId = Json.str(test, "courseListTestId");
                JsonObject answer = Teaching.answer(r.data(), testId, Json.str(question, "questionId"), r.userId());
                int mark = Teaching.mark(question, answer);
                if (errorsOnly && mark != Teaching.WRONG && mark != Teaching.PART_RIGHT && mark != Teaching.NOT_SUBMITTED) {
                    continue;
                }
                if (!over && answer == null) {
                    continue;
                }
                JsonObject item = Json.obj("fileUrl", Json.str(test, "fileUrl"),
                        "answer", over || answer != null ? Teaching.rightAnswerText(question) : "",
                        "createTimeTip", Json.str(test, "_time"), "isAnonymous", Json.str(test, "isAnonymous"),
                        "courseListTestId", testId, "markingType", mark,
                        "questionType", Json.integer(question, "type", 1), "resultType", answer == null ? 0 : 1,
                        "questionId", Json.str(question, "questionId"));
                items.add(item);
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createTimeTip")).reversed());
        return Json.page(items, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    /** The lesson's card and bank tests with the student's score (InClassQuziListBean): testType 0 personal, 1 group. */
    private static Object testResults(PlatformRequest r) throws PlatformError {
        String courseListId = Platform.need(r, "courseListId");
        boolean group = "1".equals(r.param("testType", "0"));
        JsonObject lesson = Teaching.lesson(r.data(), courseListId);
        List<String> students = Teaching.studentsOf(r.data(), lesson);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject test : Teaching.testsOf(r.data(), courseListId)) {
            if (!(Json.eq(test, "_kind", "card") || Json.eq(test, "_kind", "bank")) || Json.bool(test, "_group") != group) {
                continue;
            }
            int submittedNum = 0;
            for (String id : students) {
                if (Teaching.submitted(r.data(), test, id)) {
                    submittedNum++;
                }
            }
            int questions = 0;
            int right = 0;
            double score = 0;
            for (JsonObject question : Teaching.questions(test)) {
                JsonObject answer = Teaching.answer(r.data(), Json.str(test, "courseListTestId"),
                        Json.str(question, "questionId"), r.userId());
                questions++;
                if (Teaching.mark(question, answer) == Teaching.RIGHT) {
                    right++;
                }
                score += Teaching.score(question, answer);
            }
            double rate = questions == 0 ? 0 : (double) right / questions;
            items.add(Json.obj("id", Json.str(test, "courseListTestId"), "courseListTestId", Json.str(test, "courseListTestId"),
                    "courseTestName", Json.str(test, "courseTestName"), "submitedNum", submittedNum,
                    "questionSource", Json.integer(test, "questionSource", 0), "score", Teaching.twoDecimals(score),
                    "scoreStatus", Json.integer(test, "scoreState", 0), "correctRate", rate,
                    "correctRatePercent", Teaching.percent(right, questions), "_time", Json.str(test, "_time")));
        }
        items.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "_time")).reversed());
        return Json.page(items, r.intParam("pageIndex", 1), r.intParam("pageSize", 15));
    }

    // ---- filters ----

    private static boolean allValue(String v) {
        return v == null || v.isEmpty() || "-1".equals(v) || "-100".equals(v);
    }

    /** courseId filter: one course, or -2 courses going on / -3 courses over, or all. */
    private static boolean courseMatches(PlatformRequest r, String courseId, String filter) {
        if (allValue(filter)) {
            return true;
        }
        if ("-2".equals(filter) || "-3".equals(filter)) {
            JsonObject course = Teaching.course(r.data(), courseId);
            return Json.bool(course, "_isEnd") == "-3".equals(filter);
        }
        return filter.equals(courseId);
    }

    /** timeLimit: 1 the last week, 2 the last month, 3 the last three months, else all. */
    private static boolean timeMatches(String time, String limit) {
        if ("1".equals(limit)) {
            return Dates.within(time, 7);
        } else if ("2".equals(limit)) {
            return Dates.within(time, 31);
        } else if ("3".equals(limit)) {
            return Dates.within(time, 92);
        }
        return true;
    }

    private static void sortByTime(List<JsonObject> items, String key, String timeSort) {
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject o) -> Json.str(o, key));
        items.sort("1".equals(timeSort) ? byTime : byTime.reversed());
    }

    /** Items grouped by the day of their time, each group {dateTip, week, list}, in the items' order. */
    private static List<JsonObject> byDay(PlatformRequest r, List<JsonObject> items, String key) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject item : items) {
            days.computeIfAbsent(Dates.dayOf(Json.str(item, key)), d -> new JsonArray()).add(item);
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            groups.add(Json.obj("dateTip", Dates.dayTip(day.getKey(), r.lang()), "week", Dates.week(day.getKey(), r.lang()),
                    "list", day.getValue()));
        }
        return groups;
    }

    // ---- lessons ----

    /** The lessons of the student's courses (ClassCourseListBean pages of day groups). */
    private static Object lessonsByDay(PlatformRequest r) {
        String search = r.param("searchKey", "").trim();
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject lesson : Teaching.lessonsOf(r.data(), r.userId())) {
            String time = Json.str(lesson, "_startTime");
            if (!courseMatches(r, Json.str(lesson, "_courseId"), r.param("courseId")) || !timeMatches(time, r.param("timeLimit"))
                    || !search.isEmpty() && !Json.str(lesson, "courseName").contains(search)) {
                continue;
            }
            lessons.add(Json.obj("courseListId", Json.str(lesson, "courseListId"), "courseName", Json.str(lesson, "courseName"),
                    "teacherName", Json.str(lesson, "teacherName"), "startTimeTip", Dates.clock(time),
                    "date", Dates.dayTip(time, r.lang()), "week", Dates.week(time, r.lang()), "_time", time));
        }
        sortByTime(lessons, "_time", r.param("timeSort", "0"));
        return Json.page(byDay(r, lessons, "_time"), r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    /** The student's courses (CoNewCourseBean): isEnd 0 going on, 1 over, else all. */
    private static Object courses(PlatformRequest r) {
        String isEnd = r.param("isEnd", "");
        JsonArray list = new JsonArray();
        for (JsonObject course : Teaching.coursesOf(r.data(), r.userId())) {
            if (("0".equals(isEnd) || "1".equals(isEnd)) && Json.bool(course, "_isEnd") != "1".equals(isEnd)) {
                continue;
            }
            list.add(Json.obj("courseId", Json.str(course, "courseId"), "courseName", Json.str(course, "courseName")));
        }
        return list;
    }

    // ---- class files ----

    /** A class file as the lists show it (ClassCourceFileListBean), with its day labels. */
    private static JsonObject fileItem(PlatformRequest r, JsonObject file) {
        JsonObject item = file.deepCopy();
        String time = Json.str(file, "createTime");
        item.addProperty("dateTip", Dates.dayTip(time, r.lang()));
        item.addProperty("week", Dates.week(time, r.lang()));
        return item;
    }

    /** The class files of the student's lessons that pass the filters, newest (or oldest) first. */
    private static List<JsonObject> files(PlatformRequest r, String businessType, String courseListId) {
        Set<String> lessons = new LinkedHashSet<>();
        for (JsonObject lesson : Teaching.lessonsOf(r.data(), r.userId())) {
            lessons.add(Json.str(lesson, "courseListId"));
        }
        String suffix = r.param("suffix", "");
        String search = r.param("searchKey", "").trim();
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject file : r.data().items("courseFiles")) {
            JsonObject lesson = Teaching.lesson(r.data(), Json.str(file, "courseListId"));
            if (!lessons.contains(Json.str(file, "courseListId"))
                    || courseListId != null && !courseListId.equals(Json.str(file, "courseListId"))
                    || !courseMatches(r, Json.str(lesson, "_courseId"), r.param("courseId"))
                    || !allValue(businessType) && !businessType.equals(Json.str(file, "_kind"))
                    || !allValue(suffix) && !suffixMatches(FileApi.suffix(Json.str(file, "fileName")), suffix)
                    || !timeMatches(Json.str(file, "createTime"), r.param("timeLimit"))
                    || !search.isEmpty() && !Json.str(file, "name").contains(search)) {
                continue;
            }
            files.add(fileItem(r, file));
        }
        sortByTime(files, "createTime", r.param("timeSort", "0"));
        return files;
    }

    private static boolean suffixMatches(String suffix, String filter) {
        for (String s : filter.split(",")) {
            if (s.trim().equalsIgnoreCase(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Class files of all the student's lessons (ClassCourseFileListBean pages of day groups).
     * fileBusinesssType (as the app spells it): 0 course resources, 1 whiteboard shares, 2 mark
     * shares, 3 videos, 4 audio, 5 big-screen shots, empty all.
     */
    private static Object filesByDay(PlatformRequest r) {
        List<JsonObject> files = files(r, r.param("fileBusinesssType", ""), null);
        return Json.page(byDay(r, files, "createTime"), r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    /** The files of one lesson of one kind (a file's fileBusinessType: 6 is the list filter's 5), as day groups. */
    private static Object lessonFiles(PlatformRequest r) throws PlatformError {
        String courseListId = Platform.need(r, "courseListId");
        String type = r.param("fileBusinessType", "");
        List<JsonObject> files = files(r, "6".equals(type) ? "5" : type, courseListId);
        return Json.page(byDay(r, files, "createTime"), r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    /** The suffixes of the student's class files of a kind (the app's file-type menu). */
    private static Object suffixes(PlatformRequest r) {
        Set<String> suffixes = new LinkedHashSet<>();
        for (JsonObject file : files(r, r.param("fileBusinessType", ""), null)) {
            suffixes.add(FileApi.suffix(Json.str(file, "fileName")));
        }
        JsonArray list = new JsonArray();
        for (String s : suffixes) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }
}
