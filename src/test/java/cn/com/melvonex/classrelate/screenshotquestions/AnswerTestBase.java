package cn.com.melvonex.classrelate.screenshotquestions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.host.AppTestBase;
import cn.com.melvonex.main.ScreenshotSwitchHelper;
import stubs.box.Box;
import stubs.platform.Platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-class answering from the program's start: the student joins class 246810, the box stand-in sends the
 * teacher's keys, and the platform stand-in keeps what the answer screens save.
 */
public abstract class AnswerTestBase extends AppTestBase {

    protected String mUserId;

    /**
     * ScreenshotSwitchHelper keeps the summary service of the process that made it (AppTestBase renews the
     * database's own statics): each test starts, as a new process, without it.
     */
    @Before
    public void freshSwitchHelper() throws Exception {
        setStatic(ScreenshotSwitchHelper.class, "instance");
        setStatic(ScreenshotSwitchHelper.class, "resourceSummaryService");
    }

    private static void setStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected void joinClass() {
        joinClass("246810");
        mUserId = AccountUtils.getInstance().getLoginAccount().getUserId();
    }

    /** A test of the data file copied under a new id (the teacher pushes it now), changed as given. */
    protected static void copyTest(String from, String id, Consumer<JsonObject> change) throws Exception {
        synchronized (Platform.data()) {
            JsonObject test = Platform.data().find("tests", "courseListTestId", from).deepCopy();
            test.addProperty("courseListTestId", id);
            test.addProperty("_state", 1);
            change.accept(test);
            Platform.data().list("tests").add(test);
        }
    }

    /**
     * The teacher sends a key with the event of a test (BankQuestionEventBean, anonymous, no countdown: the screen
     * asks for it by 42011); the screen the app opens for it is brought up.
     */
    protected <T extends Activity> T openOn(int key, String testId, Class<T> screen) {
        send(key, "{\"test_id\":\"" + testId + "\",\"ques_count_type\":-1,\"ques_count_time\":-1,\"isAnonymous\":true}");
        return follow(screen, 5000);
    }

    /** The teacher's box sends a key to this student (once the socket is logged in: it reconnects by itself). */
    protected void send(int key, String json) {
        waitFor("the student on the box", () -> Box.students().contains(mUserId));
        assertTrue(Box.send(key, json) > 0);
    }

    /** Waits until the box has received one more packet of {@code key} than {@code before}. */
    protected static void awaitBox(int key, int before) {
        waitFor("key " + key + " at the box", () -> Box.received(key).size() > before);
    }

    /** The answers the platform keeps for this student's test, by question id. */
    protected Map<String, String> savedAnswers(String testId) throws Exception {
        Map<String, String> saved = new LinkedHashMap<>();
        for (JsonObject answer : Platform.items("answers")) {
            if (testId.equals(answer.get("courseListTestId").getAsString())
                    && mUserId.equals(answer.get("studentId").getAsString())) {
                saved.put(answer.get("questionId").getAsString(), answer.get("answer").getAsString());
            }
        }
        return saved;
    }

    protected static int requests(String path) {
        int count = 0;
        for (String request : Platform.requests()) {
            if (request.endsWith(" " + path)) {
                count++;
            }
        }
        return count;
    }

    /** A user's tap, at a user's pace: a view that is not clickable (or enabled) takes no click. */
    protected static void tap(View view) {
        idleFor(1000);
        assertTrue("not shown: " + view, view.isShown());
        if (view.isClickable() && view.isEnabled()) {
            view.performClick();
        }
        idle();
    }

    protected static void tapDialog(int buttonId) {
        tap(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    /** Hands the result of a screen that finished to the screen that started it for a result. */
    protected void deliverResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        Intent request = finished.getIntent();
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        destroyFinished();
    }

    protected static JsonArray array(String json) {
        return com.google.gson.JsonParser.parseString(json).getAsJsonArray();
    }
}
