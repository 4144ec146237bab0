package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.platform.Platform.PlatformError;

/**
 * Stands for the platform's study services for a student outside class: terms and courses (and
 * pinning one to the top), a course's menu, classes, attendance codes, handouts and chapters,
 * notices, messages, study tasks and their files with reading progress, homework, course
 * discussions with their replies, and feedback.
 */
final class StudyApi {

    private StudyApi() {
    }

    static void register() {
        Platform.route("/webservice/course/selectTermByStudent", StudyApi::terms);
        Platform.route("/webservice/course/selectCourseByStudent", StudyApi::courses);
        Platform.route("/webservice/course/setTopCourseByStudent", StudyApi::setTop);
        Platform.route("/sysmanagement/user/menuList", StudyApi::menus);
        Platform.route("/lesson/course/queryCourseAttendCode", StudyApi::attendCodes);
        Platform.route("/webservice/common/selectClassByCourserId", StudyApi::classes);
        Platform.route("/webservice/app/selectCourseStructureWithHandout", r -> Json.array(
                r.data().where("handouts", "_courseId", Platform.need(r, "courseId"))));
        Platform.route("/webservice/structure/tree", StudyApi::chapters);
        Platform.route("/webservice/notice/selectNoticePageStudentList", StudyApi::notices);
        Platform.route("/webservice/notice/selectNoticeDetail", StudyApi::notice);
        Platform.route("/webservice/message/selectMessage", r -> Json.page(messages(r),
                r.intParam("pageIndex", 1), r.intParam("pageSize", 10)));
        Platform.route("/webservice/message/updateMessage", StudyApi::updateMessage);
        Platform.route("/webservice/message/selectCount", r -> {
            int unread = 0;
            for (JsonObject m : messages(r)) {
                if (Json.integer(m, "isRead", 0) == 0) {
                    unread++;
                }
            }
            return unread;
        });
        Platform.route("/webservice/pushdata/selectPushStudentList", StudyApi::tasks);
        Platform.route("/webservice/pushdata/isEnd", r -> Json.obj("isEnd", isEnd(task(r)) ? 1 : 0));
        Platform.route("/webservice/pushdata/details", r -> {
            JsonObject task = task(r);
            return Json.obj("id", Json.str(task, "id"), "topic", Json.str(task, "content"), "pushFilesDTOList", taskFiles(r, task));
        });
        Platform.route("/webservice/pushdata/saveReadingProgress", StudyApi::saveReading);
        Platform.route("/webservice/homeworkTasks/listStudentTask", StudyApi::homework);
        Platform.route("/webservice/comment/list", StudyApi::discussions);
        Platform.route("/webservice/comment/detail", StudyApi::commentDetail);
        Platform.route("/webservice/comment/save", StudyApi::saveTopic);
        Platform.route("/webservice/comment/saveReply", StudyApi::saveReply);
        Platform.route("/webservice/comment/delete", StudyApi::deleteComment);
        Platform.route("/webservice/app/saveFeedbackInfo", StudyApi::saveFeedback);
    }

    // ---- terms and courses ----

    private static Object terms(PlatformRequest r) {
        return Json.array(r.data().where("terms", "_schoolId", Json.str(r.user(), "_schoolId")));
    }

    /** The student's courses of a term (StudyMyClassBean pages), the ones pinned to the top first. */
    private static Object courses(PlatformRequest r) {
        String termId = r.param("termId", "");
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject course : Teaching.coursesOf(r.data(), r.userId())) {
            if (termId.isEmpty() || Json.eq(course, "_termId", termId)) {
                JsonObject copy = course.deepCopy();
                copy.addProperty("top", Json.contains(course, "_topBy", r.userId()) ? 1 : 0);
                courses.add(copy);
            }
        }
        courses.sort(Comparator.comparing((JsonObject o) -> -Json.integer(o, "top", 0)));
        return Json.page(courses, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    private static Object setTop(PlatformRequest r) throws PlatformError {
        JsonObject course = Platform.found(r.data().find("courses", "id", Platform.need(r, "id")),
                r.tr("课程", "Course", "課程"));
        if (!course.has("_topBy")) {
            course.add("_topBy", new JsonArray());
        }
        JsonArray topBy = course.getAsJsonArray("_topBy");
        for (int i = topBy.size() - 1; i >= 0; i--) {
            if (topBy.get(i).getAsString().equals(r.userId())) {
                topBy.remove(i);
            }
        }
        if ("1".equals(r.param("isTop"))) {
            topBy.add(r.userId());
        }
        return "";
    }

    private static JsonObject course(PlatformRequest r) throws PlatformError {
        return Platform.found(Teaching.course(r.data(), Platform.need(r, "courseId")), r.tr("课程", "Course", "課程"));
    }

    /** The course menu (MenuBean) in the codes asked for, with the unread notices on the notice entry. */
    private static Object menus(PlatformRequest r) throws PlatformError {
        JsonObject course = course(r);
        List<String> wanted = new ArrayList<>();
        for (String code : r.param("filterMenuCodeList", "").split(",")) {
            if (!code.trim().isEmpty()) {
                wanted.add(code.trim());
            }
        }
        JsonArray menus = new JsonArray();
        for (JsonObject menu : r.data().items("menus")) {
            String code = Json.str(menu, "menuCode");
            if (!wanted.isEmpty() && !wanted.contains(code)) {
                continue;
            }
            JsonObject copy = menu.deepCopy();
            if ("en".equals(r.lang()) && menu.has("_menuNameEn")) {
                copy.addProperty("menuName", Json.str(menu, "_menuNameEn"));
            }
            int notices = 0;
            if ("S:Notice".equals(code)) {
                for (JsonObject notice : r.data().where("notices", "_courseId", Json.str(course, "courseId"))) {
                    if (!Json.contains(notice, "_readBy", r.userId())) {
                        notices++;
                    }
                }
            }
            copy.addProperty("noticeNum", notices);
            menus.add(copy);
        }
        return menus;
    }

    /** The attendance codes of the course's lessons (InClassAttendCodeBeanList). */
    private static Object attendCodes(PlatformRequest r) throws PlatformError {
        JsonObject course = course(r);
        JsonArray codes = new JsonArray();
        for (JsonObject code : r.data().items("attendCodes")) {
            JsonObject lesson = Teaching.lesson(r.data(), Json.str(code, "_courseListId"));
            if (lesson == null || !Json.eq(lesson, "_courseId", Json.str(course, "courseId")) || Json.eq(code, "_valid", "false")) {
                continue;
            }
            boolean signed = false;
            for (JsonObject sign : r.data().where("signs", "userId", r.userId())) {
                if (Json.eq(sign, "courseListId", Json.str(lesson, "courseListId"))) {
                    signed = true;
                }
            }
            codes.add(Json.obj("attendCode", Json.str(code, "attendCode"), "property", Json.integer(code, "property", 0),
                    "sign", signed ? 1 : 0, "educationType", Json.integer(code, "educationType", 1),
                    "teachName", Json.str(code, "teachName"), "teachClassName", Json.str(code, "teachClassName")));
        }
        return Json.obj("attendCode", codes);
    }

    /** The student's classes in a course (ClassCourseBean). */
    private static Object classes(PlatformRequest r) throws PlatformError {
        JsonObject course = course(r);
        JsonArray classes = new JsonArray();
        for (JsonObject c : r.data().where("classes", "_courseId", Json.str(course, "courseId"))) {
            if (Json.contains(c, "_students", r.userId())) {
                classes.add(c);
            }
        }
        return classes;
    }

    private static Object chapters(PlatformRequest r) throws PlatformError {
        JsonObject course = course(r);
        return Json.array(r.data().where("chapters", "_courseId", Json.str(course, "courseId")));
    }

    // ---- notices and messages ----

    private static JsonObject noticeView(PlatformRequest r, JsonObject notice) {
        JsonObject copy = notice.deepCopy();
        copy.addProperty("isRead", Json.contains(notice, "_readBy", r.userId()) ? 1 : 0);
        return copy;
    }

    /** The notices of a course to a class (SingleNotice pages), newest first. */
    private static Object notices(PlatformRequest r) throws PlatformError {
        String courseId = Platform.need(r, "courseId");
        String classId = r.param("classesId", "");
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject notice : r.data().where("notices", "_courseId", courseId)) {
            if (classId.isEmpty() || Json.contains(notice, "_classIds", classId)) {
                notices.add(noticeView(r, notice));
            }
        }
        notices.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createTime")).reversed());
        return Json.page(notices, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    /** One notice (NotifyDetailBean); reading it marks it read for the student. */
    private static Object notice(PlatformRequest r) throws PlatformError {
        JsonObject notice = Platform.found(r.data().find("notices", "id", Platform.need(r, "noticeId")),
                r.tr("通知", "Notice", "通知"));
        if (!notice.has("_readBy")) {
            notice.add("_readBy", new JsonArray());
        }
        if (!Json.contains(notice, "_readBy", r.userId())) {
            notice.getAsJsonArray("_readBy").add(r.userId());
        }
        JsonObject view = noticeView(r, notice);
        view.addProperty("userType", Json.integer(r.user(), "userType", 2));
        return view;
    }

    private static List<JsonObject> messages(PlatformRequest r) {
        List<JsonObject> messages = new ArrayList<>(r.data().where("messages", "_userId", r.userId()));
        messages.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createTime")).reversed());
        return messages;
    }

    /** Marks a message read (isRead) or answers an invitation (result 1 accept, 2 refuse). */
    private static Object updateMessage(PlatformRequest r) throws PlatformError {
        String id = Platform.need(r, "id");
        JsonObject message = null;
        for (JsonObject m : messages(r)) {
            if (Json.eq(m, "id", id)) {
                message = m;
            }
        }
        Platform.found(message, r.tr("消息", "Message", "消息"));
        if (r.param("isRead") != null) {
            message.addProperty("isRead", r.intParam("isRead", 1));
        }
        if (r.param("result") != null) {
            message.addProperty("result", r.intParam("result", 0));
            message.addProperty("isRead", 1);
        }
        return "";
    }

    // ---- study tasks ----

    private static JsonObject task(PlatformRequest r) throws PlatformError {
        return Platform.found(r.data().find("pushTasks", "id", Platform.need(r, "id")), r.tr("学习任务", "Study task", "學習任務"));
    }

    /** A timed task (isTime 1) is over once its end time has passed. */
    private static boolean isEnd(JsonObject task) {
        return Json.integer(task, "isTime", 0) != 0 && Json.str(task, "_endTime").compareTo(Dates.nowMinute()) < 0;
    }

    private static JsonArray taskFiles(PlatformRequest r, JsonObject task) {
        JsonArray files = new JsonArray();
        if (task.has("_fileIds")) {
            for (JsonElement id : task.getAsJsonArray("_fileIds")) {
                JsonObject file = r.data().find("pushFiles", "fileId", id.getAsString());
                if (file != null) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /** The study tasks pushed to a class of a course (PushStudentListBean pages), with the student's progress. */
    private static Object tasks(PlatformRequest r) {
        String courseId = r.param("courseId", "");
        String classId = r.param("classId", "");
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject task : r.data().items("pushTasks")) {
            if (!courseId.isEmpty() && !Json.eq(task, "_courseId", courseId)
                    || !classId.isEmpty() && !Json.eq(task, "_classId", classId)) {
                continue;
            }
            JsonObject copy = task.deepCopy();
            JsonArray files = taskFiles(r, task);
            int read = 0;
            for (JsonElement f : files) {
                String fileId = Json.str(f.getAsJsonObject(), "fileId");
                for (JsonObject reading : r.data().where("readings", "userId", r.userId())) {
                    if (Json.eq(reading, "taskId", Json.str(task, "id")) && Json.eq(reading, "fileId", fileId)) {
                        read++;
                        break;
                    }
                }
            }
            copy.add("pushFilesDTOList", files);
            copy.addProperty("isEnd", isEnd(task));
            copy.addProperty("rate", files.size() == 0 ? 0 : read * 100 / files.size());
            copy.addProperty("isNew", read == 0 ? 1 : 0);
            tasks.add(copy);
        }
        tasks.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createTime")).reversed());
        return Json.page(tasks, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    private static Object saveReading(PlatformRequest r) throws PlatformError {
        JsonObject task = task(r);
        String fileId = Platform.need(r, "fileId");
        JsonArray readings = r.data().list("readings");
        for (int i = readings.size() - 1; i >= 0; i--) {
            JsonObject reading = readings.get(i).getAsJsonObject();
            if (Json.eq(reading, "userId", r.userId()) && Json.eq(reading, "taskId", Json.str(task, "id"))
                    && Json.eq(reading, "fileId", fileId)) {
                readings.remove(i);
            }
        }
        readings.add(Json.obj("userId", r.userId(), "taskId", Json.str(task, "id"), "fileId", fileId,
                "rate", r.param("rate", "100"), "classId", r.param("classId", ""), "type", r.param("type", ""),
                "time", Dates.now()));
        return "";
    }

    // ---- homework ----

    /** The homework of a class (WorkBean pages): type 1 still open, 2 over; name searches. */
    private static Object homework(PlatformRequest r) {
        String classId = r.param("teachClassId", "");
        String type = r.param("type", "");
        String name = r.param("name", "").trim();
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject work : r.data().items("homework")) {
            boolean over = Json.str(work, "_endTime").compareTo(Dates.nowMinute()) < 0;
            if (!classId.isEmpty() && !Json.eq(work, "teachClassId", classId)
                    || "1".equals(type) && over || "2".equals(type) && !over
                    || !name.isEmpty() && !Json.str(work, "homeworkName").contains(name)) {
                continue;
            }
            JsonObject copy = work.deepCopy();
            copy.addProperty("isOvertime", over ? 1 : 0);
            copy.addProperty("endTimeStr", Json.str(work, "_endTime"));
            works.add(copy);
        }
        works.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "_endTime")).reversed());
        return Json.page(works, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    // ---- discussions ----

    /**
     * A course's discussion topics, or its questions with type 3 (StudyDiscussListBean pages): operationtype 1 the
     * student's own, elite "1" the picked ones.
     */
    private static Object discussions(PlatformRequest r) throws PlatformError {
        String courseId = Platform.need(r, "courseId");
        boolean mine = "1".equals(r.param("operationtype", "0"));
        boolean elite = "1".equals(r.param("elite", ""));
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject topic : r.data().where("3".equals(r.param("type")) ? "courseQuestions" : "discussions", "_courseId", courseId)) {
            if (mine && !Json.eq(topic, "_creatorId", r.userId()) || elite && Json.integer(topic, "elite", 0) != 1) {
                continue;
            }
            topics.add(topic);
        }
        topics.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createTime")).reversed());
        topics.sort(Comparator.comparing((JsonObject o) -> -Json.integer(o, "top", 0)));
        return Json.page(topics, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    /** A new discussion topic in a course, tied to the chapters chosen (courseStructureIds). */
    private static Object saveTopic(PlatformRequest r) throws PlatformError {
        JsonObject course = course(r);
        String topic = Platform.need(r, "topic");
        JsonArray chapters = new JsonArray();
        for (String id : Teaching.fileIds(r.param("courseStructureIds"))) {
            JsonObject chapter = r.data().find("chapters", "id", id);
            if (chapter != null) {
                chapters.add(Json.obj("courseName", Json.str(chapter, "name")));
            }
        }
        JsonObject user = r.user();
        r.data().list("discussions").add(Json.obj("id", r.data().newId(), "topic", topic,
                "content", r.param("content", ""), "creatorName", Json.str(user, "userName"), "createTime", Dates.nowMinute(),
                "photo", Json.str(user, "avatar"), "top", 0, "elite", 0, "isNew", 1, "status", 0, "role", 1,
                "browse", "0", "reply", 0, "laststReplyDay", "", "latestReplyTime", "",
                "commentFileDTOList", new JsonArray(), "courseStructureDTOList", chapters,
                "_courseId", Json.str(course, "courseId"), "_creatorId", r.userId(),
                "_commentAuthority", r.param("commentAuthority", "1")));
        return "";
    }

    /**
     * One discussion topic, or course question with type 3, with its replies (replyList), as the app's local detail
     * page (assets html/index.html) reads it.
     */
    private static Object commentDetail(PlatformRequest r) throws PlatformError {
        String id = Platform.need(r, "id");
        JsonObject item = Platform.found(r.data().find("3".equals(r.param("type")) ? "courseQuestions" : "discussions", "id", id),
                r.tr("评论", "Comment", "評論"));
        JsonObject view = item.deepCopy();
        view.addProperty("creatorId", Json.str(item, "_creatorId"));
        JsonArray replies = new JsonArray();
        for (JsonObject reply : r.data().where("replies", "commentId", id)) {
            replies.add(reply);
        }
        view.add("replyList", replies);
        return view;
    }

    /** A reply to a discussion topic (type 4) or a course question (type 3). */
    private static Object saveReply(PlatformRequest r) throws PlatformError {
        String commentId = Platform.need(r, "commentId");
        JsonObject target = r.data().find("discussions", "id", commentId);
        if (target == null) {
            target = r.data().find("courseQuestions", "id", commentId);
        }
        Platform.found(target, r.tr("评论", "Comment", "評論"));
        String content = r.param("content", "");
        List<String> files = Teaching.fileIds(r.param("attachment"));
        if (content.trim().isEmpty() && files.isEmpty()) {
            throw new PlatformError(Platform.PARAM_NOTFOUND, r.tr("回复内容不能为空", "The reply is empty", "回覆內容不能為空"));
        }
        r.data().list("replies").add(Json.obj("id", r.data().newId(), "commentId", commentId, "content", content,
                "attachment", Teaching.files(r.data(), files), "type", r.param("type", ""), "source", r.param("source", ""),
                "userId", r.userId(), "userName", Teaching.nameOf(r.data(), r.userId()), "createTime", Dates.nowMinute()));
        target.addProperty("reply", Json.integer(target, "reply", 0) + 1);
        target.addProperty("latestReplyTime", Dates.nowMinute());
        target.addProperty("laststReplyDay", Dates.dayTip(Dates.now(), r.lang()));
        return "";
    }

    /** Deletes the student's own reply (type 2), or own topic or course question (any other type). */
    private static Object deleteComment(PlatformRequest r) throws PlatformError {
        String id = Platform.need(r, "id");
        boolean reply = "2".equals(r.param("type"));
        String list = reply ? "replies" : "discussions";
        JsonObject item = r.data().find(list, "id", id);
        if (item == null && !reply) {
            list = "courseQuestions";
            item = r.data().find(list, "id", id);
        }
        Platform.found(item, r.tr("评论", "Comment", "評論"));
        String owner = reply ? Json.str(item, "userId") : Json.str(item, "_creatorId");
        if (!owner.equals(r.userId())) {
            throw new PlatformError(5, r.tr("只能删除自己发布的内容", "You can only delete your own posts", "只能刪除自己發布的內容"));
        }
        r.data().list(list).remove(item);
        if (reply) {
            JsonObject topic = r.data().find("discussions", "id", Json.str(item, "commentId"));
            if (topic == null) {
                topic = r.data().find("courseQuestions", "id", Json.str(item, "commentId"));
            }
            if (topic != null) {
                topic.addProperty("reply", Math.max(0, Json.integer(topic, "reply", 0) - 1));
            }
        }
        return "";
    }

    private static Object saveFeedback(PlatformRequest r) throws PlatformError {
        String content = Platform.need(r, "content");
        r.data().list("feedbacks").add(Json.obj("userId", r.userId(), "type", r.param("type", ""), "content", content,
                "attachment", Teaching.files(r.data(), Teaching.fileIds(r.param("attachment"))),
                "contact", r.param("contact", ""), "versionInfo", r.param("versionInfo", ""),
                "userType", r.param("userType", ""), "time", Dates.now()));
        return "";
    }
}
