package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Stands for the platform's teaching records as its services read them: courses and who takes
 * them, lessons (course lists) and their groups, in-class tests with their questions, the
 * students' answers and how each answer is marked.
 */
final class Teaching {

    /** Marking states as the report lists show them. */
    static final int WAIT_CHECK = 0;
    static final int RIGHT = 1;
    static final int WRONG = 2;
    static final int PART_RIGHT = 3;
    static final int NOT_SUBMITTED = 4;

    private Teaching() {
    }

    static JsonObject course(PlatformData d, String courseId) {
        return d.find("courses", "courseId", courseId);
    }

    static JsonObject lesson(PlatformData d, String courseListId) {
        return d.find("lessons", "courseListId", courseListId);
    }

    static JsonObject test(PlatformData d, String courseListTestId) {
        return d.find("tests", "courseListTestId", courseListTestId);
    }

    /** The courses a user takes. */
    static List<JsonObject> coursesOf(PlatformData d, String userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject course : d.items("courses")) {
            if (Json.contains(course, "_students", userId)) {
                result.add(course);
            }
        }
        return result;
    }

    /** The lessons of the courses a user takes. */
    static List<JsonObject> lessonsOf(PlatformData d, String userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject lesson : d.items("lessons")) {
            JsonObject course = course(d, Json.str(lesson, "_courseId"));
            if (course != null && Json.contains(course, "_students", userId)) {
                result.add(lesson);
            }
        }
        return result;
    }

    /** The students of a lesson (those of its course). */
    static List<String> studentsOf(PlatformData d, JsonObject lesson) {
        List<String> ids = new ArrayList<>();
        JsonObject course = lesson == null ? null : course(d, Json.str(lesson, "_courseId"));
        if (course != null && course.has("_students")) {
            for (JsonElement e : course.getAsJsonArray("_students")) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    static String nameOf(PlatformData d, String userId) {
        JsonObject user = d.user(userId);
        return user == null ? "" : Json.str(user, "userName");
    }

    /** The group of a lesson a user is in, or null. */
    static JsonObject groupOf(JsonObject lesson, String userId) {
        if (lesson == null || !lesson.has("_groups")) {
            return null;
        }
        for (JsonElement e : lesson.getAsJsonArray("_groups")) {
            if (Json.contains(e.getAsJsonObject(), "members", userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<JsonObject> groups(JsonObject lesson) {
        List<JsonObject> groups = new ArrayList<>();
        if (lesson != null && lesson.has("_groups")) {
            for (JsonElement e : lesson.getAsJsonArray("_groups")) {
                groups.add(e.getAsJsonObject());
            }
        }
        return groups;
    }

    static List<JsonObject> testsOf(PlatformData d, String courseListId) {
        return d.where("tests", "_courseListId", courseListId);
    }

    static List<JsonObject> questions(JsonObject test) {
        List<JsonObject> result = new ArrayList<>();
        if (test != null && test.has("_questions")) {
            for (JsonElement e : test.getAsJsonArray("_questions")) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    static JsonObject question(JsonObject test, String questionId) {
        for (JsonObject q : questions(test)) {
            if (Json.eq(q, "questionId", questionId)) {
                return q;
            }
        }
        return null;
    }

    /** A user's answer to one question of a test, or null. */
    static JsonObject answer(PlatformData d, String testId, String questionId, String userId) {
        for (JsonObject a : d.items("answers")) {
            if (Json.eq(a, "courseListTestId", testId) && Json.eq(a, "questionId", questionId)
                    && Json.eq(a, "studentId", userId)) {
                return a;
            }
        }
        return null;
    }

    /** Whether a user has answered every question of a test. */
    static boolean submitted(PlatformData d, JsonObject test, String userId) {
        List<JsonObject> questions = questions(test);
        if (questions.isEmpty()) {
            return false;
        }
        for (JsonObject q : questions) {
            if (answer(d, Json.str(test, "courseListTestId"), Json.str(q, "questionId"), userId) == null) {
                return false;
            }
        }
        return true;
    }

    private static TreeSet<String> values(String answer) {
        TreeSet<String> set = new TreeSet<>();
        for (String v : answer.split(",")) {
            if (!v.trim().isEmpty()) {
                set.add(v.trim());
            }
        }
        return set;
    }

    /**
     * How an answer to a question is marked: right, wrong, partly right, or waiting (subjective);
     * not submitted when there is no answer.
     */
    static int mark(JsonObject question, JsonObject answer) {
        if (answer == null) {
            return NOT_SUBMITTED;
        }
        int type = Json.integer(question, "type", 1);
        if (type == 5 || type == 3) {
            return answer.has("_checked") ? Json.integer(answer, "_checked", WAIT_CHECK) : WAIT_CHECK;
        }
        TreeSet<String> right = values(Json.str(question, "answer"));
        TreeSet<String> given = values(Json.str(answer, "answer"));
        // a question with no key (a vote) takes any choice
        if (right.isEmpty() || right.equals(given)) {
            return RIGHT;
        }
        if (type == 2 && !given.isEmpty() && right.containsAll(given)) {
            return PART_RIGHT;
        }
        return WRONG;
    }

    /** The score an answer earns: the question's score when right, half of it when partly right. */
    static double score(JsonObject question, JsonObject answer) {
        double full;
        try {
            full = Double.parseDouble(Json.str(question, "score"));
        } catch (NumberFormatException e) {
            full = 0;
        }
        int mark = mark(question, answer);
        return mark == RIGHT ? full : mark == PART_RIGHT ? full / 2 : 0;
    }

    /** An option value as the app labels it: A, B, C ... (√ and × for true/false questions). */
    static String label(JsonObject question, String value) {
        if (Json.integer(question, "type", 1) == 4) {
            return "1".equals(value) ? "√" : "×";
        }
        try {
            return String.valueOf((char) ('A' + Integer.parseInt(value.trim()) - 1));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** The right answer of a question in letters ("A,C", "√"), empty for subjective ones. */
    static String rightAnswerText(JsonObject question) {
        int type = Json.integer(question, "type", 1);
        if (type == 5 || type == 3) {
            return "";
        }
        List<String> labels = new ArrayList<>();
        for (String v : values(Json.str(question, "answer"))) {
            labels.add(label(question, v));
        }
        return String.join(",", labels);
    }

    /** The file ids named in an attachment text: a JSON list of {"fileId":…} or ids joined by ",". */
    static List<String> fileIds(String text) {
        List<String> ids = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return ids;
        }
        String t = text.trim();
        if (t.startsWith("[")) {
            try {
                for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("fileId")) {
                        ids.add(e.getAsJsonObject().get("fileId").getAsString());
                    } else if (e.isJsonPrimitive()) {
                        ids.add(e.getAsString());
                    }
                }
                return ids;
            } catch (RuntimeException ignored) {
                // not JSON: read it as a list joined by ","
            }
        }
        for (String id : t.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The file records (PlatformFileBean) of some ids, in order; unknown ids are left out. */
    static JsonArray files(PlatformData d, List<String> ids) {
        JsonArray files = new JsonArray();
        for (String id : ids) {
            JsonObject file = d.find("files", "fileId", id);
            if (file != null) {
                files.add(file);
            }
        }
        return files;
    }

    static String percent(int part, int whole) {
        return whole == 0 ? "0%" : Math.round(part * 100.0 / whole) + "%";
    }

    static String twoDecimals(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
