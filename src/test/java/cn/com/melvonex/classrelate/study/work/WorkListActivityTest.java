package cn.com.melvonex.classrelate.study.work;

import android.content.Intent;
import android.webkit.WebView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.MyClassDetailActivity;
import cn.com.melvonex.classrelate.study.StudyTestBase;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.ArrayList;

import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkListActivityTest extends StudyTestBase {

    /** Homework is offered by a school whose H5 pages are on its cloud. */
    @Before
    public void schoolWithH5OnTheCloud() throws Exception {
        Platform.data().find("schools", "id", "s1001").addProperty("h5OnSchoolCloud", true);
    }

    private WorkDetailActivity openHomework() throws IOException {
        MyClassDetailActivity course = openClass(studyTab(), "高一数学");
        tap(course.getWindow().getDecorView(), "课后作业");
        Intent intent = awaitStartedActivity(1000);
        WorkListActivity works;
        // the platform answers after the screen's first frame, as on a device: the lists are made by then
        synchronized (Platform.data()) {
            works = start(WorkListActivity.class, intent);
            idleFor(100);
        }
        waitFor("the class's open homework", () -> visibleTexts(works).contains("第11次课后作业"));
        tap(works.getWindow().getDecorView(), "第11次课后作业");
        WorkDetailActivity detail = follow(WorkDetailActivity.class, 1000);
        pageLoaded(detail.findViewById(R.id.work_webview));
        return detail;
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
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(picture("answer.png"));
        shadowOf(detail).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));

        waitFor("the picture handed to the page", () -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("window.appPostFileH5("));
        JsonObject upload = saved("files").get(0);
        assertTrue(upload.get("_uploaded").getAsBoolean());
        String js = page.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.appPostFileH5({\"type\":2,\"data\":[{") && js.contains(upload.get("fileId").getAsString()));
    }

    @Test
    public void theHomeworkPageCanAttachTenFilesAtMostAndLeavesThroughItsOwnBack() throws Exception {
        WorkDetailActivity detail = openHomework();
        detail.wakeMedia(WorkDetailActivity.CALL_BY_EXTRA_FILE, WorkDetailActivity.MEDIA_TYPE_ALBUM, 10);
        assertEquals(getString(R.string.max_file_less_than_20), toast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        ShadowWebView page = shadowOf((WebView) detail.findViewById(R.id.work_webview));
        detail.findViewById(R.id.top_im_left).performClick();
        assertEquals("window.confirmGoback(1)", page.getLastEvaluatedJavascript());
        detail.gobackPage();
        assertTrue(detail.isFinishing());
    }
}
