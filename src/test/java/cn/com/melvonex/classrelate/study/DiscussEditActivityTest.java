/*
 * Covers posting a new course topic. newTopic opens the math course's topic list, taps its push
 * button and waits for the editor's lesson tree to load, keeping the list in mList so that a test
 * can later watch the new topic arrive there. One test picks a lesson, fills in title and content,
 * and checks the saved discussion's fields, the success toast and the list's refresh. The other
 * folds and unfolds a chapter of the tree and checks that a blank title is refused and no save
 * request goes out.
 */
package cn.com.melvonex.classrelate.study;

import android.widget.EditText;
import android.widget.ListView;

import cn.com.melvonex.classrelate.R;

import com.google.gson.JsonObject;

import org.junit.Test;

import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DiscussEditActivityTest extends StudyTestBase {

    /**
     * Set by newTopic; the list stays behind the editor and is read after the editor finishes.
     */
    private DiscussListActiviy mList;

    private DiscussEditActivity newTopic() {
        mList = openMenu("高一数学", "课程讨论", DiscussListActiviy.class);
        waitFor("the course's topics", () -> visibleTexts(mList).contains("【置顶】本章学习讨论规则"));
        mList.findViewById(R.id.push_discuss).performClick();
        DiscussEditActivity edit = follow(DiscussEditActivity.class, 1000);
        waitFor("the lesson tree", () -> visibleTexts(edit).contains("1.2 函数"));
        return edit;
    }

    /** Taps the row of the lesson tree showing the text. */
    private static void tapLesson(ListView tree, String text) {
        // Only rows that are laid out are searched through getChildAt, so a row's adapter position
        // is the first visible position plus its child index; a lesson scrolled off screen ends in
        // the AssertionError below.
        for (int i = 0; i < tree.getChildCount(); i++) {
            if (findText(tree.getChildAt(i), text) != null) {
                tree.performItemClick(tree.getChildAt(i), tree.getFirstVisiblePosition() + i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no lesson " + text + " in " + visibleTexts(tree));
    }

    @Test
    public void aNewTopicWithItsLessonIsPostedAndListed() {
        DiscussEditActivity edit = newTopic();
        tapLesson(edit.findViewById(R.id.lessons_tree_list), "1.2 函数");
        ((EditText) edit.findViewById(R.id.edit_topic_theme)).setText("单调性的证明步骤");
        ((EditText) edit.findViewById(R.id.ask_edit_text)).setText("作差以后怎么判断符号？");
        edit.findViewById(R.id.send_topic).performClick();

        waitFor("the topic saved", () -> edit.isFinishing());
        assertEquals(getString(R.string.class_discuss_push_succes), toast());
        JsonObject topic = saved("discussions").stream()
                .filter(d -> d.get("topic").getAsString().equals("单调性的证明步骤")).findFirst().get();
        assertEquals("作差以后怎么判断符号？", topic.get("content").getAsString());
        // Only the chosen lesson's name goes into the lesson list sent with the topic.
        assertEquals("[{\"courseName\":\"1.2 函数\"}]", topic.get("courseStructureDTOList").toString());
        assertEquals("c101", topic.get("_courseId").getAsString());
        // the list takes the new topic in, shown with its author's role
        waitFor("the new topic listed", () -> visibleTexts(mList).contains("单调性的证明步骤"));
        assertTrue(visibleTexts(mList).contains(getString(R.string.student_str)));
    }

    @Test
    public void aTopicWithoutTitleIsRefusedAndTheLessonTreeFolds() {
        DiscussEditActivity edit = newTopic();
        ListView tree = edit.findViewById(R.id.lessons_tree_list);
        // the chapters come with their sections; a chapter folds and unfolds them
        assertEquals(5, tree.getCount());
        tapLesson(tree, "第一章 集合与函数");
        assertEquals(3, tree.getCount());
        assertFalse(visibleTexts(tree).contains("1.1 集合"));
        tapLesson(tree, "第一章 集合与函数");
        assertEquals(5, tree.getCount());

        ((EditText) edit.findViewById(R.id.edit_topic_theme)).setText("   ");
        ((EditText) edit.findViewById(R.id.ask_edit_text)).setText("没有标题的内容");
        // A title of spaces alone must be refused just like an empty one.
        edit.findViewById(R.id.send_topic).performClick();
        // idleFor gives any request the click might start time to reach the log before the log is
        // checked.
        idleFor(500);
        assertEquals(getString(R.string.class_input_discuss_title), toast());
        assertFalse(edit.isFinishing());
        assertFalse(Platform.requests().contains("POST /webservice/comment/save"));
    }
}
