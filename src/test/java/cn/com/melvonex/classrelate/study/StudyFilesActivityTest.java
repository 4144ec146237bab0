/*
 * Exercises study tasks and their files. Opening a task shows its files in a pager, and each
 * file's opening and leaving are stored on the platform as readings. A file still converting shows
 * that state, and after the screen returns from the background it shows failure if the platform
 * says so. A task that has ended is refused either from the list's own data or by the platform's
 * answer on tap.
 */
package cn.com.melvonex.classrelate.study;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.classrelate.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StudyFilesActivityTest extends StudyTestBase {

    /**
     * True once a reading with this file id and type is stored; the pager test shows type "0"
     * stored when a file is opened and "1" when it is left.
     */
    private static boolean read(String fileId, String type) {
        for (JsonObject reading : saved("readings")) {
            if (reading.get("fileId").getAsString().equals(fileId) && reading.get("type").getAsString().equals(type)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aStudyTasksFilesOpenAndTheirReadingReachesThePlatform() throws Exception {
        StudyFilesActivity files = openMenu("高一数学", "学习任务", StudyFilesActivity.class);
        waitFor("the class's study tasks", () -> visibleTexts(files).contains("限时预习：函数的单调性"));
        assertTrue(visibleTexts(files).contains("高一(1)班"));

        tap(files.getWindow().getDecorView(), "限时预习：函数的单调性");
        StudyFilesDetailActivity detail = follow(StudyFilesDetailActivity.class, 2000);
        assertEquals("限时预习：函数的单调性", detail.updateTitle());
        // Both the reading and the download must be seen, so the wait ends only once the PDF has
        // been fetched.
        waitFor("the PDF opened and read", () -> read("pf-1", "0")
                && Platform.requests().contains("GET /files/push/pf-1.pdf"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pdf_view).getVisibility());

        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor("the picture opened, the PDF left", () -> read("pf-2", "0") && read("pf-1", "1")
                && Platform.requests().contains("GET /files/push/pf-2.png"));
    }

    @Test
    public void aFileConvertingWhileTheScreenIsAwayShowsItsStateOnReturnAndAFailedReloadEnds() throws Exception {
        // The platform's record is changed before the list opens; here status 2 shows as
        // converting, and status 0, set later, as failed.
        JsonObject docx = Platform.data().find("pushFiles", "fileId", "pf-3");
        docx.addProperty("status", 2);
        StudyFilesActivity files = openMenu("高一数学", "学习任务", StudyFilesActivity.class);
        waitFor("the class's study tasks", () -> visibleTexts(files).contains("第1章 学习资料"));
        tap(files.getWindow().getDecorView(), "第1章 学习资料");
        StudyFilesDetailActivity detail = follow(StudyFilesDetailActivity.class, 2000);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        waitFor("the files", () -> pager.getAdapter() != null);
        pager.setCurrentItem(2);
        idle();
        // For a page that already exists, instantiateItem hands back the existing fragment, so
        // this view is the one on screen.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        waitFor("converting", () -> page.findViewById(R.id.tv_transforming).getVisibility() == View.VISIBLE);

        // the conversion fails while the app is in the background
        ActivityController<?> screen = controllerOf(detail);
        screen.pause().stop();
        docx.addProperty("status", 0);
        screen.start().resume();
        waitFor("the failure", () -> page.findViewById(R.id.cl_fail).getVisibility() == View.VISIBLE);

        // a reload that cannot reach the platform closes its loading dialog
        Platform.stop();
        page.findViewById(R.id.btn_reload).performClick();
        waitFor("the reload's failure told", () -> !toast().isEmpty());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEndedStudyTaskDoesNotOpen() throws Exception {
        StudyFilesActivity files = openMenu("高一数学", "学习任务", StudyFilesActivity.class);
        waitFor("the class's study tasks", () -> visibleTexts(files).contains("限时复习：集合（已截止）"));

        // ended by the list
        tap(files.getWindow().getDecorView(), "限时复习：集合（已截止）");
        assertEquals(getString(R.string.already_out_of_study_date), toast());
        // ended since the list was loaded: the platform says so
        Platform.data().find("pushTasks", "id", "task-timed").addProperty("_endTime", "2000-01-01 00:00");
        // Toasts are cleared so that the wait below sees only the toast for the platform's answer.
        org.robolectric.shadows.ShadowToast.reset();
        tap(files.getWindow().getDecorView(), "限时预习：函数的单调性");
        waitFor("the platform's answer", () -> !toast().isEmpty());
        assertEquals(getString(R.string.already_out_of_study_date), toast());
        // No screen was started for either ended task.
        assertNull(org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());
    }
}
