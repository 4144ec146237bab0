/*
 * Drives the box's class-end message, key 40010, through the app in two setups. In the first, the
 * app opens the rating web page; its URL carries the course list id and the login token, the box
 * has no students left, and the page's back button leads to the class report. In the second, the
 * app instead shows a course-finished dialog naming the course and clears the stored class extend
 * info.
 */
package cn.com.melvonex.main;

import android.app.Dialog;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.com.melvonex.classrelate.classreport.MyClassReportActivity;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.host.AppTestBase;
import stubs.box.Box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommitWebActivityTest extends AppTestBase {

    @Test
    public void classEndInABoundClassroomOpensTheRatingPage() {
        joinClass("135790");
        // The token is read before the class-end message, so the URL check compares against the
        // login the class was joined with.
        String token = AccountUtils.getInstance().getLoginToken();
        Box.send(40010);
        CommitWebActivity rate = follow(CommitWebActivity.class, 5000);
        String url = shadowOf((WebView) rate.findViewById(R.id.commit_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/app_h5/#/comment?courseListId=cl102&pageFrom=lesson&agent=android"));
        assertTrue(url, url.contains("&token=" + token));
        assertTrue(Box.students().isEmpty());

        rate.findViewById(R.id.top_im_left).performClick();
        follow(MyClassReportActivity.class, 1000);
    }

    /**
     * Same class-end key as above, but after joining with the other code the app stays on its main
     * screen and shows a dialog.
     */
    @Test
    public void classEndElsewhereShowsTheCourseFinished() {
        MainCollegeActivity main = joinClass("246810");
        Box.send(40010);
        waitFor("the course-finished dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.course_finish)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("高一数学"));
        assertEquals(null, AccountUtils.getInstance().getClassExtendInfo());
    }
}
