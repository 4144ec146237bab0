/*
 * Tests the single-question answer screens pushed by 42001 and the vote pushed by 42101. Each test
 * joins the class, opens the screen for a test from the platform data, and checks what is saved
 * and which key reaches the box. A commit with no answer must send no save request. A saved answer
 * is acknowledged by 42002, or by 42102 for a vote. Further cases are the teacher's countdown and
 * closing keys, a fill-in question that opens nothing, a subjective answer of pictures kept across
 * a reopen, and a group test a mate has already submitted.
 */
package cn.com.melvonex.classrelate.screenshotquestions;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.com.melvonex.classrelate.R;
import stubs.box.Box;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreenshotQuestionTest extends AnswerTestBase {

    /**
     * Path of the save request, counted to prove that an empty commit saves nothing.
     */
    private static final String SAVE = "/webservice/app/saveStudentQuestionAnswer";

    /** Ticks option {@code value} (1-based) of a screenshot question's grid. */
    private static void choose(ScreenShotQuestionBaseActivity screen, int value) {
        GridView grid = screen.findViewById(R.id.screen_shot_sc_gridview);
        // value is 1-based, so option 2 is grid child 1.
        tap(grid.getChildAt(value - 1).findViewById(R.id.select_item));
    }

    private static void tapCommit(ScreenShotQuestionBaseActivity screen) {
        tap(screen.findViewById(R.id.iv_commit));
    }

    @Test
    public void singleChoiceOpensOn42001AndIsSavedAndAcknowledged() throws Exception {
        joinClass();
        // The 42011 count is taken before the screen opens, so awaitBox waits for the screen's own
        // ask.
        int asks = Box.received(42011).size();
        SCQuestionActivity screen = openOn(42001, "ct-sc-1", SCQuestionActivity.class);
        assertTrue(visibleTexts(screen).contains(screen.getString(R.string.single_choice_question)));
        awaitBox(42011, asks);

        tapCommit(screen);
        assertEquals(0, requests(SAVE));

        choose(screen, 2);
        tapCommit(screen);
        awaitBox(42002, 0);
        assertEquals("2", savedAnswers("ct-sc-1").get("q-sc-1"));
        waitFor("the success dialog", () -> dialogTexts().contains(screen.getString(R.string.submit_success)));
        idleFor(1000);
        // After its success dialog the single-choice screen stays open on its answered layout.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.answering_layout).getVisibility());
    }

    @Test
    public void aFillInQuestionOpensNoScreen() throws Exception {
        // The copy's first question gets type 3; the app fetches the question but starts no screen
        // for it.
        copyTest("ct-sc-1", "ct-fill-1", test -> test.getAsJsonArray("_questions").get(0).getAsJsonObject().addProperty("type", 3));
        joinClass();
        int asked = requests("/webservice/app/getTestQuestionInfoForStudent");
        send(42001, "{\"test_id\":\"ct-fill-1\",\"ques_count_type\":-1,\"ques_count_time\":-1}");
        waitFor("the question asked for", () -> requests("/webservice/app/getTestQuestionInfoForStudent") > asked);
        idleFor(1000);
        // No activity was started after the fetch.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void multipleChoiceSavesBothChoicesAndReopensAnswered() throws Exception {
        copyTest("ct-mc-1", "ct-mc-2", test -> { });
        joinClass();
        MCQuestionActivity screen = openOn(42001, "ct-mc-2", MCQuestionActivity.class);
        tapCommit(screen);
        assertEquals(0, requests(SAVE));

        choose(screen, 1);
        choose(screen, 3);
        tapCommit(screen);
        awaitBox(42002, 0);
        // Both ticked options are saved joined by a comma: ticks on 1 and 3 give "1,3".
        assertEquals("1,3", savedAnswers("ct-mc-2").get("q-mc-1"));
        idleFor(1000);
        screen.findViewById(R.id.iv_left).performClick();
        destroyFinished();

        // The teacher pushes it again: the kept copy opens it as answered, with no new download.
        int fetches = requests("/webservice/app/getTestQuestionInfoForStudent");
        MCQuestionActivity again = openOn(42001, "ct-mc-2", MCQuestionActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.answering_layout).getVisibility());
        // As the question is already answered, the commit button is gone.
        assertEquals(View.GONE, again.findViewById(R.id.iv_commit).getVisibility());
        // An unchanged request count shows that the reopen used the kept copy.
        assertEquals(fetches, requests("/webservice/app/getTestQuestionInfoForStudent"));
    }

    @Test
    public void judgeOn42001AndVoteOn42101AreSavedWithTheirKeys() throws Exception {
        joinClass();
        JUDGEQuestionActivity judge = openOn(42001, "ct-judge-1", JUDGEQuestionActivity.class);
        assertTrue(visibleTexts(judge).contains(judge.getString(R.string.judge_question)));
        choose(judge, 2);
        tapCommit(judge);
        awaitBox(42002, 0);
        assertEquals("2", savedAnswers("ct-judge-1").get("q-judge-1"));
        judge.findViewById(R.id.iv_left).performClick();
        destroyFinished();

        // A vote uses the single-choice screen but its own keys, 42101 to open it and 42102 to
        // acknowledge it.
        SCQuestionActivity vote = openOn(42101, "ct-vote-1", SCQuestionActivity.class);
        assertTrue(visibleTexts(vote).contains(vote.getString(R.string.vote_anonymous)));
        choose(vote, 3);
        tapCommit(vote);
        awaitBox(42102, 0);
        assertEquals("3", savedAnswers("ct-vote-1").get("q-vote-1"));
        waitFor("the success dialog", () -> dialogTexts().contains(vote.getString(R.string.submit_success)));
        idleFor(1000);
        // Unlike the single choice, the vote screen closes itself after its success dialog.
        assertTrue(vote.isFinishing());
    }

    @Test
    public void teacherCountsDownStopsCancelsAndClosesTheQuestion() throws Exception {
        joinClass();
        int asks = Box.received(42011).size();
        JUDGEQuestionActivity screen = openOn(42001, "ct-judge-1", JUDGEQuestionActivity.class);
        awaitBox(42011, asks);
        // A countdown of 3 seconds reads 00:02 after one second, and the time-over toast is
        // expected two seconds later.
        send(42009, "{\"ques_count_type\":1,\"ques_count_time\":3}");
        waitFor("the countdown", () -> toast().equals(screen.getString(R.string.teacher_start_count_down)));
        idleFor(1000);
        assertEquals("00:02", ((TextView) screen.findViewById(R.id.tv_question_time)).getText().toString());
        idleFor(2000);
        waitFor("the end of the countdown", () -> screen.getString(R.string.answer_time_over).equals(toast()));
        // When the countdown ends, the screen finishes.
        assertTrue(screen.isFinishing());
        destroyFinished();

        // Each row holds a closing key, its body, and the expected toast, or null when no toast is
        // checked.
        String[][] closings = {{"42008", "{\"testType\":1}", screen.getString(R.string.cancel_answer)},
                {"42007", "{\"testType\":2}", screen.getString(R.string.stop_vote)}, {"42010", "{}", null}};
        for (String[] closing : closings) {
            // Each closing key is sent to a newly opened screen, since the previous one was
            // finished and destroyed.
            JUDGEQuestionActivity again = openOn(42001, "ct-judge-1", JUDGEQuestionActivity.class);
            send(Integer.parseInt(closing[0]), closing[1]);
            waitFor("closing on " + closing[0], again::isFinishing);
            if (closing[2] != null) {
                assertEquals(closing[2], toast());
            }
            destroyFinished();
        }
    }

    @Test
    public void subjectiveAnswerOfTextAndPicturesIsKeptThenUploadedAndSaved() throws Exception {
        gallery(3);
        joinClass();
        SBQuestionActivity screen = openOn(42001, "ct-sb-1", SBQuestionActivity.class);
        tapCommit(screen);
        assertEquals(0, requests(SAVE));

        // Text to image: a draft left with back comes again, then the saved text is a picture.
        tap(screen.findViewById(R.id.select_text));
        InputForImgActivity input = follow(InputForImgActivity.class, 2000);
        ((EditText) input.findViewById(R.id.input_text)).setText("f(x2)-f(x1)>0");
        // Leaving by the title back button keeps the typed text as a draft, which the next open
        // shows again.
        tap(input.findViewById(cn.com.melvonex.common.R.id.common_title_back_image_view));
        destroyFinished();
        tap(screen.findViewById(R.id.select_text));
        input = follow(InputForImgActivity.class, 2000);
        assertEquals("f(x2)-f(x1)>0", ((EditText) input.findViewById(R.id.input_text)).getText().toString());
        tap(input.findViewById(R.id.input_save));
        tapDialog(cn.com.melvonex.common.R.id.common_dialog_right_button);
        deliverResult(screen, input);

        tap(screen.findViewById(R.id.select_image));
        pick(screen, 0, 2);
        RecyclerView pictures = screen.findViewById(R.id.photo_show_recyclerview);
        // The text picture and the picked gallery pictures together make three items.
        assertEquals(3, pictures.getAdapter().getItemCount());

        // Interrupted: the teacher's next push of the question reopens it with the three pictures.
        screen.findViewById(R.id.iv_left).performClick();
        destroyFinished();
        SBQuestionActivity again = openOn(42001, "ct-sb-1", SBQuestionActivity.class);
        pictures = again.findViewById(R.id.photo_show_recyclerview);
        // The reopened screen restores all three pictures.
        assertEquals(3, pictures.getAdapter().getItemCount());

        tapCommit(again);
        awaitBox(42002, 0);
        String saved = savedAnswers("ct-sb-1").get("q-sb-1");
        // The answer is a JSON array with one file per picture, and each file must be marked
        // uploaded.
        assertEquals(3, array(saved).size());
        for (int i = 0; i < 3; i++) {
            String fileId = array(saved).get(i).getAsJsonObject().get("fileId").getAsString();
            assertTrue(Platform.data().find("files", "fileId", fileId).get("_uploaded").getAsBoolean());
        }
    }

    @Test
    public void groupTestAlreadySubmittedByAMateShowsAllSubmitted() throws Exception {
        copyTest("ct-sc-g1", "ct-sc-g2", test -> { });
        joinClass();
        SCQuestionActivity screen = openOn(42001, "ct-sc-g2", SCQuestionActivity.class);
        choose(screen, 4);
        synchronized (Platform.data()) {
            // A mate's answer is copied onto ct-sc-g2 under u1002, so the group test counts as
            // already submitted when this student commits.
            JsonObject mate = Platform.data().find("answers", "courseListTestId", "ct-sc-g1").deepCopy();
            mate.addProperty("courseListTestId", "ct-sc-g2");
            mate.addProperty("studentId", "u1002");
            Platform.data().list("answers").add(mate);
        }
        tapCommit(screen);
        waitFor("all submitted", () -> dialogTexts().contains(screen.getString(R.string.all_question_submitted_back_to_list)));
        // In the group case nothing is saved for this student and no 42002 reaches the box.
        assertTrue(savedAnswers("ct-sc-g2").isEmpty());
        assertEquals(0, Box.received(42002).size());
    }
}
