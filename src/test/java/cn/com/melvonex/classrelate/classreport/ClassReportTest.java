/*
 * Drives the class report screens end to end under Robolectric. Each test signs in against the
 * Platform data, then opens a lesson's report in one of two ways: through the study tab's report
 * list, or directly with the intent that list uses. It then follows taps into the question, quiz,
 * vote and result screens, checking their texts, counters and list sizes. Several tests first edit
 * the Platform data before signing in or refreshing, so the screens load the changed records: they
 * copy a test and its answer under a new courseListTestId, add students, or change a question
 * type. Paging is checked by scrolling a list to its end and waiting for its adapter to grow past
 * the first page.
 */
package cn.com.melvonex.classrelate.classreport;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.barrage.MyBarrageActivity;
import cn.com.melvonex.classrelate.classreport.fragment.ScreenQuestionAllFragment;
import cn.com.melvonex.classrelate.classreport.fragment.ScreenQuestionErrorFragment;
import cn.com.melvonex.classrelate.classresource.cardquestionresource.CardQuestionMainResourceActivity;
import cn.com.melvonex.classrelate.classresource.screenshotresource.SCQuestionResourceActivity;
import cn.com.melvonex.classrelate.classresource.vote.VoteDetailActivity;
import cn.com.melvonex.classrelate.classresource.vote.VoteSCResourceActivity;
import cn.com.melvonex.classrelate.experience.EditExperienceActivity;
import cn.com.melvonex.common.bean.VoteDetailBean;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassReportTest extends ReportTestBase {

    /**
     * Reads the text of the TextView with the given id; a view of another class fails the cast,
     * and an id missing from the layout gives a null view and a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void reportListOpensReportWithItsCountersFilesAndButtons() {
        // studyIcon signs in as student01, switches the main screen to its study tab and taps the
        // class reports icon.
        studyIcon(R.id.study_fragment_classreports);
        MyClassReportActivity reports = follow(MyClassReportActivity.class, 1500);
        // The report list is expected to open on pager item 1, the page that holds
        // ReportFragment's lesson list.
        assertEquals(1, ((ViewPager) reports.findViewById(R.id.vp)).getCurrentItem());
        View list = findFragment(reports, ReportFragment.class).getView();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Lessons arrive asynchronously; waiting for a known course name makes sure the adapter
        // has data before row() searches it by courseListId.
        waitFor("the lessons", () -> findText(list, "高一语文") != null);
        // row() returns -1 if cl100 is absent, and tapRow would then get a null view holder, so
        // the wait above is needed first.
        tapRow(rows, row(rows, "cl100"));
        ClassReportActivity report = follow(ClassReportActivity.class, 1500);
        // tv_sum stays empty until the report data arrives, so a non-empty sum marks the report as
        // loaded.
        waitFor("the report", () -> !text(report, R.id.tv_sum).isEmpty());
        assertEquals("高一数学", text(report, R.id.tv_course_name));
        assertEquals("王建国", text(report, R.id.tv_teacher));
        assertEquals("12", text(report, R.id.tv_sum));
        assertEquals("12", text(report, R.id.tv_num));
        assertEquals("16", text(report, R.id.tv_practice_number_value));
        assertEquals("学会了用定义判断函数的单调性。", text(report, R.id.tv_learn_think));
        List<String> texts = visibleTexts(report);
        // The assertion message is the whole visible text list, so a failure shows what was
        // actually on screen.
        assertTrue(texts.toString(), texts.contains("函数的概念.pdf") && texts.contains("第1次分组"));
        assertEquals(3, ((RecyclerView) report.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        report.findViewById(R.id.tv_my_question).performClick();
        MyAskActivity asks = follow(MyAskActivity.class, 1500);
        waitFor("the questions", () -> findText(asks.getWindow().getDecorView(), "老师，第1题的第二步没听懂") != null);
        RecyclerView askRows = asks.findViewById(R.id.ask_recycler_view);
        scrollToEnd(askRows);
        waitFor("the second page", () -> askRows.getAdapter().getItemCount() >= 42);
        // The report activity is still reachable here, and its buttons are checked through
        // started(), which only reads the last started intent and never brings the barrage or
        // editor screen up.
        report.findViewById(R.id.tv_danmu).performClick();
        assertEquals("cl100", started(MyBarrageActivity.class).getStringExtra("COURSEID"));
        report.findViewById(R.id.tv_edit).performClick();
        // HISTORY carries the experience the report shows into the editor;
        // EditExperienceActivityTest opens the editor with the same extras.
        assertEquals("学会了用定义判断函数的单调性。", started(EditExperienceActivity.class).getStringExtra("HISTORY"));
    }

    @Test
    public void theGroupViewChosenBeforeTheReportArrivesWaitsForIt() {
        signedIn("student01", "123456");
        // The activity is only created, not resumed, so the group button is clicked before the
        // report data has arrived; the report must still load and show its sum afterwards.
        ClassReportActivity report = Robolectric.buildActivity(ClassReportActivity.class,
                reportIntent("cl100", "高一数学", "王建国")).create().get();
        report.findViewById(R.id.select_group_button).performClick();
        waitFor("the report", () -> !text(report, R.id.tv_sum).isEmpty());
        assertEquals("12", text(report, R.id.tv_sum));
    }

    @Test
    public void reportListPagesAndFilters() {
        studyIcon(R.id.study_fragment_classreports);
        MyClassReportActivity reports = follow(MyClassReportActivity.class, 1500);
        View list = findFragment(reports, ReportFragment.class).getView();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("the lessons", () -> findText(list, "高一语文") != null);
        // cl-h12 is not on the first page, so it can only appear after scrollToEnd asks for the
        // next one.
        assertFalse(listed(rows, "cl-h12"));
        scrollToEnd(rows);
        waitFor("the second page", () -> listed(rows, "cl-h12"));
        View menu = list.findViewById(R.id.report_smart_drop_menu);
        // filter opens the column titled with the first argument, then taps the remaining entries
        // in order; here the time column switches to the last week, which is expected to drop
        // cl-h9.
        filter(reports, menu, "全部时间", "最近一周");
        waitFor("a week's lessons", () -> !listed(rows, "cl-h9"));
        filter(reports, menu, "最近一周", "全部时间");
        waitFor("all lessons again", () -> listed(rows, "cl-h9"));
        // The course column takes two entry taps, a state in the first list and a course in the
        // second; choosing the English course is expected to remove cl101.
        filter(reports, menu, "全部课程", "进行中", "高一英语");
        waitFor("the English lessons", () -> !listed(rows, "cl101"));
        filter(reports, menu, "高一英语", "默认", "全部课程");
        waitFor("all courses again", () -> listed(rows, "cl101"));
        filter(reports, menu, "全部课程", "已结束", "初三物理");
        // A finished course with no lessons is expected to show tv_no_content instead of rows.
        waitFor("no lessons of the finished course", () -> list.findViewById(R.id.tv_no_content).getVisibility() == View.VISIBLE);
    }

    @Test
    public void screenQuestionsCountAfterARefreshListAllAndWrongAndOpenTheResult() throws Exception {
        signedIn("student01", "123456");
        ClassReportActivity report = report("cl100", "高一数学", "王建国");
        // a fill-in screenshot question answered (marked wrong) since: a refresh counts it, its rows open nothing
        JsonObject fill = Platform.data().find("tests", "courseListTestId", "ct-old-9").deepCopy();
        fill.addProperty("courseListTestId", "ct-fill");
        // Keeps the first 11 characters of the copied _time and replaces everything after them
        // with 23:59.
        fill.addProperty("_time", fill.get("_time").getAsString().substring(0, 11) + "23:59");
        // Only the first copied question gets type 3; any further questions keep the type of
        // ct-old-9.
        fill.getAsJsonArray("_questions").get(0).getAsJsonObject().addProperty("type", 3);
        Platform.data().list("tests").add(fill);
        JsonObject answer = Platform.data().find("answers", "courseListTestId", "ct-old-9").deepCopy();
        answer.addProperty("courseListTestId", "ct-fill");
        answer.addProperty("_checked", 2);
        Platform.data().list("answers").add(answer);
        // onRefresh reloads the report from the changed data, so the sum goes from 12 to 13 with
        // the added test counted.
        report.onRefresh();
        waitFor("the new count", () -> "13".equals(text(report, R.id.tv_sum)));

        report.findViewById(R.id.snap_layout).performClick();
        ScreenQuestionListActivity questions = follow(ScreenQuestionListActivity.class, 1500);
        assertTrue(visibleTexts(questions).contains("个人截屏提问"));
        RecyclerView rows = findFragment(questions, ScreenQuestionAllFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor("the questions", () -> rows.getAdapter().getItemCount() >= 10);
        scrollToEnd(rows);
        // 13 is the sum the report showed after the refresh, so the full list is reached only once
        // the second page is appended.
        waitFor("the second page", () -> rows.getAdapter().getItemCount() >= 13);
        RecyclerView wrong = findFragment(questions, ScreenQuestionErrorFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor("the wrong questions", () -> wrong.getAdapter().getItemCount() >= 10);
        // The first row of each list is expected to be the added fill-in question;
        // awaitStartedActivity(300) returning null shows that neither tap started a screen.
        tapRow(rows, 0);
        tapRow(wrong, 0);
        assertNull(awaitStartedActivity(300));
        tapRow(rows, 1);
        SCQuestionResourceActivity result = follow(SCQuestionResourceActivity.class, 1500);
        waitFor("the result", () -> visibleTexts(result).contains("B"));
        assertTrue(visibleTexts(result).toString(), visibleTexts(result).containsAll(Arrays.asList("个人截屏提问", "回答错误")));
    }

    @Test
    public void quizListPagesAndOpensTheCardResult() {
        signedIn("student01", "123456");
        ClassReportActivity report = report("cl100", "高一数学", "王建国");
        report.findViewById(R.id.practice_layout).performClick();
        InClassQuizActivity quiz = follow(InClassQuizActivity.class, 1500);
        RecyclerView rows = quiz.findViewById(R.id.recyclerView);
        // At least 15 rows are expected from the first load, and at least 17 only after scrolling
        // appends the next page.
        waitFor("the tests", () -> rows.getAdapter().getItemCount() >= 15);
        assertTrue(visibleTexts(quiz).containsAll(Arrays.asList("个人随堂测试", "第9次随堂测", "100%", "5.00")));
        scrollToEnd(rows);
        waitFor("the second page", () -> rows.getAdapter().getItemCount() >= 17);
        tapRow(rows, 0);
        CardQuestionMainResourceActivity card = follow(CardQuestionMainResourceActivity.class, 1500);
        waitFor("the card", () -> visibleTexts(card).contains("1.单选题 (5分)"));
        assertTrue(visibleTexts(card).containsAll(Arrays.asList("个人随堂测试", "正确", "A")));
    }

    @Test
    public void voteListOpensTheVoteResult() throws Exception {
        // A 1, B 2, and 3 of the class's students unanswered: only B is the highest bar
        Platform.data().find("answers", "id", "ans-6").addProperty("answer", "2");
        Platform.data().find("courses", "id", "c101").getAsJsonArray("_students").add("u1090");
        Platform.data().find("courses", "id", "c101").getAsJsonArray("_students").add("u1091");
        signedIn("student02", "abc123");
        ClassReportActivity report = report("cl101", "高一数学", "王建国");
        // The report's vote counter for cl101 is read right after report() returns, when the data
        // has already arrived.
        assertEquals("1", text(report, R.id.tv_vote_number_value));
        report.findViewById(R.id.vote_layout).performClick();
        VoteDetailActivity votes = follow(VoteDetailActivity.class, 1500);
        RecyclerView rows = votes.findViewById(R.id.recyclerView);
        waitFor("the votes", () -> rows.getAdapter().getItemCount() >= 1);
        assertTrue(visibleTexts(votes).containsAll(Arrays.asList("个人投票", "单选题", "实名投票")));
        tapRow(rows, 0);
        VoteSCResourceActivity result = follow(VoteSCResourceActivity.class, 1500);
        waitFor("my vote", () -> visibleTexts(result).contains("我的投票  A"));
        View histogram = result.findViewById(R.id.histogramView);
        // The per-option bars are read from the view's mData field by reflection; getDeclaredField
        // only finds fields declared on the view's own class, not inherited ones.
        Field data = histogram.getClass().getDeclaredField("mData");
        data.setAccessible(true);
        // The lambda cannot throw the checked IllegalAccessException, so it is rethrown as an
        // AssertionError; the wait ends once mData is set and holds one entry per option, three
        // here.
        waitFor("the votes per option", () -> {
            try {
                return data.get(histogram) != null && ((List<?>) data.get(histogram)).size() == 3;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        List<?> bars = (List<?>) data.get(histogram);
        // Only index 1, option B with two votes against A's one, is flagged as the maximum.
        assertFalse(((VoteDetailBean) bars.get(0)).isMax());
        assertTrue(((VoteDetailBean) bars.get(1)).isMax());
        assertFalse(((VoteDetailBean) bars.get(2)).isMax());
    }

    @Test
    public void aVoteOfATypeWithNoResultScreenOpensNone() throws Exception {
        // Setting the vote's question type to 3 gives it a type for which tapping the row is
        // expected to start nothing.
        Platform.data().find("tests", "courseListTestId", "ct-vote-1").getAsJsonArray("_questions").get(0)
                .getAsJsonObject().addProperty("type", 3);
        signedIn("student02", "abc123");
        report("cl101", "高一数学", "王建国").findViewById(R.id.vote_layout).performClick();
        VoteDetailActivity votes = follow(VoteDetailActivity.class, 1500);
        RecyclerView rows = votes.findViewById(R.id.recyclerView);
        waitFor("the votes", () -> rows.getAdapter().getItemCount() >= 1);
        tapRow(rows, 0);
        // getNextStartedActivity returns the next intent Robolectric recorded as started from this
        // activity, or null if the tap started none.
        assertNull(shadowOf(votes).getNextStartedActivity());
    }

    @Test
    public void otherResultScreensOpenByTheirRoutes() throws Exception {
        signedIn("student01", "123456");
        // a multiple-choice and a true/false vote that student01 answered
        for (String[] vote : new String[][]{{"mc", "2", "1,3"}, {"judge", "4", "2"}}) {
            JsonObject test = Platform.data().find("tests", "courseListTestId", "ct-vote-1").deepCopy();
            test.addProperty("courseListTestId", "ct-vote-" + vote[0]);
            test.getAsJsonArray("_questions").get(0).getAsJsonObject().addProperty("type", Integer.parseInt(vote[1]));
            Platform.data().list("tests").add(test);
            JsonObject answer = Platform.data().find("answers", "courseListTestId", "ct-vote-1").deepCopy();
            answer.addProperty("courseListTestId", "ct-vote-" + vote[0]);
            // The copied answer is attributed to user u1001 with this entry's answer, so the
            // result screen shows it as that user's vote.
            answer.addProperty("studentId", "u1001");
            answer.addProperty("answer", vote[2]);
            Platform.data().list("answers").add(answer);
        }
        // Each row holds an ARouter route, the test_id to open it with, a text asserted on the
        // screen, and a text waited for before that assertion.
        String[][] screens = {{"/class/screenshotresource/MCQuestionResourceActivity", "ct-mc-1", "回答正确", "AC"},
                {"/class/screenshotresource/JUDEGQuestionResourceActivity", "ct-judge-1", "判断题", "待提交"},
                {"/class/screenshotresource/SBQuestionResourceActivity", "ct-sb-1", "主观题", "我的作答"},
                {"/class/vote/VoteMCResourceActivity", "ct-vote-mc", "多选题", "我的投票  AC"},
                {"/class/vote/VoteJUDEGResourceActivity", "ct-vote-judge", "判断题", "我的投票  ×"}};
        for (String[] screen : screens) {
            // Every route gets the same questionId and sign 0; only the path and test_id differ
            // between rows.
            ARouter.getInstance().build(screen[0]).withString("test_id", screen[1]).withString("questionId", "q-vote-1")
                    .withInt("sign", 0).navigation();
            // followAny takes whichever activity the navigation started, since the routes lead to
            // different classes.
            Activity result = followAny(1500);
            waitFor(screen[3], () -> visibleTexts(result).contains(screen[3]));
            assertTrue(visibleTexts(result).contains(screen[2]));
        }
    }
}
