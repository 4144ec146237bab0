/*
 * Tests homework for a school whose H5 pages are on its cloud, which the setup turns on before
 * each test. The list screen's pager has an open page and an ended page, each a RecyclerView fed
 * by WorkListAdapter. names() reads the adapter's data rather than the views, so rows off screen
 * count too. openHomework opens the eleventh homework and reports its page as loaded. The tests
 * then call the detail screen's bridge methods directly: an album pick that is uploaded and handed
 * back through appPostFileH5, a request refused with a toast, and the back button passed on to the
 * page.
 */
package cn.com.melvonex.classrelate.study.work;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.MyClassDetailActivity;
import cn.com.melvonex.classrelate.study.StudyTestBase;
import cn.com.melvonex.classrelate.study.work.adapter.WorkListAdapter;
import cn.com.melvonex.common.bean.WorkBean;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkListActivityTest extends StudyTestBase {

    /** Homework is offered by a school whose H5 pages are on its cloud. */
    @Before
    public void schoolWithH5OnTheCloud() throws Exception {
        // The platform's school record is changed before anything opens, so 课后作业 shows up in the
        // class menu.
        Platform.data().find("schools", "id", "s1001").addProperty("h5OnSchoolCloud", true);
    }

    /** 课后作业 of the class's menu; the platform answers at once, maybe before the pager has made its lists. */
    private WorkListActivity openWorkList() {
        MyClassDetailActivity course = openClass(studyTab(), "高一数学");
        tap(course.getWindow().getDecorView(), "课后作业");
        return follow(WorkListActivity.class, 1000);
    }

    /** The list of a page of the pager, once its view is made. */
    private static RecyclerView list(WorkListActivity works, int page) {
        ViewPager pager = works.findViewById(R.id.vp);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        // The pager makes a page's view only once that page is set up, so the list cannot be read
        // before then.
        waitFor("the list of page " + page, () -> fragment.getView() != null);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /** The homework names a list holds, scrolled to its end (where the next page loads) if asked. */
    private static List<String> names(RecyclerView list, boolean toTheEnd) {
        if (toTheEnd) {
            // Reaching the last row is what asks for the next page, so passing true also starts
            // that load.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        List<String> names = new ArrayList<>();
        // The adapter's data is read, not its views, so rows off screen count and the order is the
        // data's own.
        for (WorkBean work : ((WorkListAdapter) list.getAdapter()).getData()) {
            names.add(work.getHomeworkName());
        }
        return names;
    }

    private WorkDetailActivity openHomework() throws IOException {
        WorkListActivity works = openWorkList();
        waitFor("the class's open homework", () -> visibleTexts(works).contains("第11次课后作业"));
        tap(works.getWindow().getDecorView(), "第11次课后作业");
        WorkDetailActivity detail = follow(WorkDetailActivity.class, 1000);
        pageLoaded(detail.findViewById(R.id.work_webview));
        return detail;
    }

    @Test
    public void theOpenHomeworkListsInOrderAlsoAfterSwitchingTabsWhileAPageLoads() {
        WorkListActivity works = openWorkList();
        List<String> open = new ArrayList<>();
        // Eleven open homework are expected, numbered from 第11次 down to 第1次; the first page holds
        // the first ten of them.
        for (int n = 11; n >= 1; n--) {
            open.add("第" + n + "次课后作业");
        }
        RecyclerView doing = list(works, 0);
        waitFor("the first page", () -> names(doing, false).equals(open.subList(0, 10)));

        // at the list's end the second page is asked; 已结束 and back before it arrives
        names(doing, true);
        idle();
        ViewPager pager = works.findViewById(R.id.vp);
        // Switching to the ended tab and back while the second page is on its way must not drop or
        // repeat rows when it arrives.
        pager.setCurrentItem(1);
        idle();
        pager.setCurrentItem(0);
        waitFor("the open homework in order", () -> open.equals(names(doing, true)));
        // After another second, the list must still be the same eleven, so a late answer has not
        // added a page twice.
        idleFor(1000);
        assertEquals(open, names(doing, true));
        // The ended tab holds only the two ended homework.
        assertEquals(Arrays.asList("已截止作业 1", "已截止作业 2"), names(list(works, 1), false));
    }

    @Test
    public void aHomeworkOpensAndAPictureReachesItsPage() throws Exception {
        WorkDetailActivity detail = openHomework();
        ShadowWebView page = shadowOf((WebView) detail.findViewById(R.id.work_webview));
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://smartclass.example/app_h5/#/homework/do?agent=android&apiHost=http://smartclass.example&token=")
                && url.endsWith("&id=hwt-11"));

        // the page asks for an attachment from the album
        detail.wakeMedia(WorkDetailActivity.CALL_BY_EXTRA_FILE, WorkDetailActivity.MEDIA_TYPE_ALBUM, 0);
        // The album request opens the image picker for a result.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(picture("answer.png"));
        shadowOf(detail).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));

        waitFor("the picture handed to the page", () -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("window.appPostFileH5("));
        JsonObject upload = saved("files").get(0);
        // The platform marks the stored file as uploaded, and its id then appears in the script's
        // data array.
        assertTrue(upload.get("_uploaded").getAsBoolean());
        String js = page.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.appPostFileH5({\"type\":2,\"data\":[{") && js.contains(upload.get("fileId").getAsString()));
    }

    @Test
    public void theHomeworkPageCanAttachTenFilesAtMostAndLeavesThroughItsOwnBack() throws Exception {
        WorkDetailActivity detail = openHomework();
        // With 10 as the last argument, where 0 opened the picker in the test above, the request
        // is refused with a toast and nothing is started.
        detail.wakeMedia(WorkDetailActivity.CALL_BY_EXTRA_FILE, WorkDetailActivity.MEDIA_TYPE_ALBUM, 10);
        assertEquals(getString(R.string.max_file_less_than_20), toast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        ShadowWebView page = shadowOf((WebView) detail.findViewById(R.id.work_webview));
        // The title bar's back is passed to the page as confirmGoback(1); the screen finishes when
        // the page answers through gobackPage.
        detail.findViewById(R.id.top_im_left).performClick();
        assertEquals("window.confirmGoback(1)", page.getLastEvaluatedJavascript());
        detail.gobackPage();
        assertTrue(detail.isFinishing());
    }
}
