/*
 * Tests the answer card pushed by 42003. A copied test with an added subjective fourth question is
 * opened, its choices and a text-to-image picture are entered, and the card must keep them across
 * a reopen and save them on commit, with 42004 reaching the box. The helpers reach a row by
 * scrolling the card's ListView, tick options by their 1-based value, and read the PDF view's page
 * count by reflection. The retry test flips the test's _state in the platform data so that the
 * first save fails, then checks the answers and the picture uploads after the second try.
 */
package cn.com.melvonex.classrelate.screenshotquestions;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.cardquestions.CardQuestionInputForImgActivity;
import cn.com.melvonex.classrelate.cardquestions.CardQuestionMainActivity;
import stubs.box.Box;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The answer card (42003): CardQuestionMainActivity, a ScreenShotQuestionBaseActivity like the screens here. */
public class CardQuestionTest extends AnswerTestBase {

    /** ct-card-1 (single, multiple, true/false; PDF material) with a subjective fourth question. */
    private static void cardWithSubjective(String id) throws Exception {
        copyTest("ct-card-1", id, test -> {
            // The fourth question is a deep copy of the first with new ids, type 5 and an empty
            // option list, so it is answered with a picture instead of choices.
            JsonObject subjective = test.getAsJsonArray("_questions").get(0).getAsJsonObject().deepCopy();
            subjective.addProperty("id", "q-card-4");
            subjective.addProperty("questionId", "q-card-4");
            subjective.addProperty("type", 5);
            subjective.add("questionOptionsDTO", new com.google.gson.JsonArray());
            test.getAsJsonArray("_questions").add(subjective);
        });
    }

    /** The answer card's row of a question, scrolled into view. */
    private static View row(CardQuestionMainActivity card, int position) {
        ListView list = card.findViewById(R.id.answer_card_listview);
        list.setSelection(position);
        idleFor(100);
        // getChildAt counts only the rows on screen, so the position is offset by the first
        // visible one; for example, position 3 with row 1 first visible is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static CheckBox option(CardQuestionMainActivity card, int position, int value) {
        GridView options = row(card, position).findViewById(R.id.ques_choose_gridview);
        // value is 1-based, so option 3 is the grid's child 2.
        return options.getChildAt(value - 1).findViewById(R.id.select_item);
    }

    private static int pdfPages(CardQuestionMainActivity card) {
        try {
            // Reads PDFView's private page count; if the field cannot be reached, the test fails
            // with an AssertionError instead of getting a count.
            Field pages = PDFView.class.getDeclaredField("mPageCount");
            pages.setAccessible(true);
            return pages.getInt(card.findViewById(R.id.pdf_view));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types a text on the text-to-image screen the card opened and saves it as a picture. */
    private void textToImage(CardQuestionMainActivity card, String text) {
        tap(row(card, 3).findViewById(R.id.select_text));
        CardQuestionInputForImgActivity input = follow(CardQuestionInputForImgActivity.class, 2000);
        ((EditText) input.findViewById(R.id.input_text)).setText(text);
        tap(input.findViewById(R.id.input_save));
        // The save is confirmed through the dialog's right button, and only then is the input
        // screen's result handed back to the card.
        tapDialog(cn.com.melvonex.common.R.id.common_dialog_right_button);
        deliverResult(card, input);
    }

    @Test
    public void answerCardOpensOn42003KeepsItsAnswersAndIsSavedAndAcknowledged() throws Exception {
        cardWithSubjective("ct-card-2");
        joinClass();
        CardQuestionMainActivity card = openOn(42003, "ct-card-2", CardQuestionMainActivity.class);
        // The PDF material must load as one page, fetched exactly once.
        waitFor("the PDF material", () -> pdfPages(card) == 1);
        assertEquals(1, requests("/files/tests/card-1.pdf"));
        tap(card.findViewById(R.id.iv_commit));
        // A commit with nothing answered sends no save request.
        assertEquals(0, requests("/webservice/app/saveStudentQuestionAnswer"));

        tap(option(card, 0, 3));
        tap(option(card, 1, 2));
        tap(option(card, 1, 4));
        tap(option(card, 2, 2));
        // Row 3 is the subjective question, and its answer becomes a single picture.
        textToImage(card, "见附图");

        // Interrupted: the teacher's next 42003 reopens the card with what was entered.
        card.findViewById(R.id.iv_left).performClick();
        destroyFinished();
        CardQuestionMainActivity again = openOn(42003, "ct-card-2", CardQuestionMainActivity.class);
        assertTrue(option(again, 0, 3).isChecked());
        assertTrue(option(again, 1, 2).isChecked() && option(again, 1, 4).isChecked());
        // The picture made by textToImage is the only item in the reopened subjective row's grid.
        assertEquals(1, ((GridView) row(again, 3).findViewById(R.id.ques_sb_gridview)).getAdapter().getCount());

        tap(again.findViewById(R.id.iv_commit));
        awaitBox(42004, 0);
        Map<String, String> saved = savedAnswers("ct-card-2");
        assertEquals("3", saved.get("q-card-1"));
        assertEquals("2,4", saved.get("q-card-2"));
        assertEquals("2", saved.get("q-card-3"));
        // The subjective answer is saved as a JSON array of files, and the fileId of its first
        // entry must be marked uploaded in the platform data.
        String fileId = array(saved.get("q-card-4")).get(0).getAsJsonObject().get("fileId").getAsString();
        assertTrue(Platform.data().find("files", "fileId", fileId).get("_uploaded").getAsBoolean());
    }

    @Test
    public void retryAfterAFailedSaveSendsEachAnswerOnce() throws Exception {
        cardWithSubjective("ct-card-3");
        joinClass();
        CardQuestionMainActivity card = openOn(42003, "ct-card-3", CardQuestionMainActivity.class);
        tap(option(card, 0, 1));
        textToImage(card, "x");
        synchronized (Platform.data()) {
            // With _state 2 on the test, the first commit is expected to end in the failure
            // dialog.
            Platform.data().find("tests", "courseListTestId", "ct-card-3").addProperty("_state", 2);
        }
        tap(card.findViewById(R.id.iv_commit));
        waitFor("the failure", () -> dialogTexts().contains(card.getString(R.string.terrible_submit_fail)));

        synchronized (Platform.data()) {
            Platform.data().find("tests", "courseListTestId", "ct-card-3").addProperty("_state", 1);
        }
        // The dialog's right button retries the commit once _state is back to 1.
        tapDialog(cn.com.melvonex.common.R.id.common_dialog_right_button);
        awaitBox(42004, 0);
        assertEquals("1", savedAnswers("ct-card-3").get("q-card-1"));
        // one upload of the one picture a try
        assertEquals(2, requests("/webservice/file/replaceByUrl"));
    }
}
