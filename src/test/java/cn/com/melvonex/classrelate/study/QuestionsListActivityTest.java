/*
 * Answers a question of the math course. The question list shows the course's questions but not
 * the pinned discussion topic. The detail screen loads the local askDetail page and hands it the
 * question's id, and a typed answer is saved as a reply to that question.
 */
package cn.com.melvonex.classrelate.study;

import android.webkit.WebView;
import android.widget.EditText;

import cn.com.melvonex.classrelate.R;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionsListActivityTest extends StudyTestBase {

    @Test
    public void aQuestionOfTheCourseIsAnswered() {
        QuestionsListActivity questions = openMenu("高一数学", "课程问答", QuestionsListActivity.class);
        waitFor("the course's questions", () -> visibleTexts(questions).contains("空集是任何集合的子集吗？"));
        assertTrue(visibleTexts(questions).contains("集合的表示方法有哪些？"));
        assertTrue(!visibleTexts(questions).contains("【置顶】本章学习讨论规则"));

        tap(questions.getWindow().getDecorView(), "空集是任何集合的子集吗？");
        QuestionsDetailActivity detail = follow(QuestionsDetailActivity.class, 1000);
        WebView page = detail.findViewById(R.id.question_web_detail);
        assertEquals("file:///android_asset/html/index.html#/askDetail", shadowOf(page).getLastLoadedUrl());
        pageLoaded(page);
        // The id reaches the page only in the script run after loading finishes, so pageLoaded has
        // to come first.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"commentId\":\"cq-2\""));

        ((EditText) detail.findViewById(R.id.question_input_edit)).setText("是的，空集是任何集合的子集");
        detail.findViewById(R.id.question_edit_send).performClick();
        waitFor("the answer saved", () -> !saved("replies").isEmpty());
        JsonObject reply = saved("replies").get(0);
        assertEquals("cq-2", reply.get("commentId").getAsString());
        // Replies sent from this screen carry type "3", stored as a string.
        assertEquals("3", reply.get("type").getAsString());
    }
}
