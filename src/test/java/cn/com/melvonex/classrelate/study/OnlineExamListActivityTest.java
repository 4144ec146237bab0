/*
 * Opens the math course's online exams. They are an H5 page on the platform's host, and its URL
 * carries agent, API host, token, course and user. A class chosen from the popup reaches the page
 * as a handleClassChange call with that class's id and also shows in the header.
 */
package cn.com.melvonex.classrelate.study;

import android.webkit.WebView;
import android.widget.PopupWindow;

import cn.com.melvonex.classrelate.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnlineExamListActivityTest extends StudyTestBase {

    @Test
    public void theCoursesExamsShowForTheClassChosen() {
        OnlineExamListActivity exams = openMenu("高一数学", "在线考试", OnlineExamListActivity.class);
        ShadowWebView page = shadowOf((WebView) exams.findViewById(R.id.webview));
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://smartclass.example/app_h5/#/onlineTestList?agent=android&apiHost=http://smartclass.example&token=")
                && url.contains("&courseId=c101&userId=u1001&"));

        waitFor("the classes to choose from", () -> visibleTexts(exams).contains(getString(R.string.all_class_room)));
        exams.findViewById(R.id.tv_class_course).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // idle() lets the popup lay out its rows before one of them is tapped.
        idle();
        tap(popup.getContentView(), "高一(2)班");
        assertEquals("window.handleClassChange('k101b')", page.getLastEvaluatedJavascript());
        assertTrue(visibleTexts(exams).contains("高一(2)班"));
    }
}
