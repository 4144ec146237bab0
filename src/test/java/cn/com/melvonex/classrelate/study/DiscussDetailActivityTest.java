/*
 * Drives a discussion thread from the study tab: the pinned topic of the math course opens a
 * detail screen whose local H5 page, once loaded, is handed the thread's id, the host and the
 * user. A send with nothing typed is refused with a toast. A picture returned through the image
 * picker and typed text then go out together in one saveReply request, after which the page is
 * told to reload its list. Last, the page's delete call is made from a background thread, as the
 * WebView bridge makes it, and must open the confirm dialog without throwing.
 */
package cn.com.melvonex.classrelate.study;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import cn.com.melvonex.classrelate.R;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscussDetailActivityTest extends StudyTestBase {

    @Test
    public void aReplyWithAPictureReachesTheTopicAndAnEmptyOneIsRefused() throws Exception {
        DiscussListActiviy list = openMenu("高一数学", "课程讨论", DiscussListActiviy.class);
        waitFor("the course's topics", () -> visibleTexts(list).contains("【置顶】本章学习讨论规则"));
        tap(list.getWindow().getDecorView(), "【置顶】本章学习讨论规则");
        DiscussDetailActivity detail = follow(DiscussDetailActivity.class, 1000);

        // the local page, told the thread to show once it has loaded
        ShadowWebView page = shadowOf((WebView) detail.findViewById(R.id.question_web_detail));
        assertEquals("file:///android_asset/html/index.html#/discussDetail", page.getLastLoadedUrl());
        pageLoaded(detail.findViewById(R.id.question_web_detail));
        // The init script is read only after pageLoaded, since the thread's data goes to the page
        // when loading finishes rather than when the URL is loaded.
        String init = page.getLastEvaluatedJavascript();
        assertTrue(init, init.startsWith("window.initPageH5({") && init.contains("\"commentId\":\"d-top\"")
                && init.contains("\"hosturl\":\"http://smartclass.example\"") && init.contains("\"userId\":\"u1001\""));

        // Nothing has been typed or picked yet, so this send must be refused.
        detail.findViewById(R.id.question_edit_send).performClick();
        assertEquals(getString(R.string.please_input_detail_content), toast());

        detail.findViewById(R.id.question_edit_img).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(picture("venn.png"));
        // Hands back the picker's result as ImagePicker does, a list of one ImageItem under
        // EXTRA_RESULT_ITEMS; that item becomes the single entry of the reply's attachment array.
        shadowOf(detail).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        ((EditText) detail.findViewById(R.id.question_input_edit)).setText("画韦恩图更直观");
        detail.findViewById(R.id.question_edit_send).performClick();

        waitFor("the reply saved", () -> !saved("replies").isEmpty());
        JsonObject reply = saved("replies").get(0);
        assertEquals("d-top", reply.get("commentId").getAsString());
        assertEquals("画韦恩图更直观", reply.get("content").getAsString());
        assertEquals(1, reply.getAsJsonArray("attachment").size());
        // Exactly one saveReply request, so the empty send above posted nothing.
        assertEquals(1, Platform.requests().stream().filter("POST /webservice/comment/saveReply"::equals).count());
        waitFor("the page told to reload", () -> "window.refreshListH5()".equals(page.getLastEvaluatedJavascript()));
        // The new reply is shown by the reloaded page, not added to the screen's native views.
        assertFalse(visibleTexts(detail).contains("画韦恩图更直观"));

        // the page calls its bridge on a thread of its own
        Thread bridge = new Thread(() -> detail.delectComment("d-top", 1));
        // A one-element array lets the handler lambda keep the bridge thread's exception so it can
        // be checked after join.
        Throwable[] failure = new Throwable[1];
        bridge.setUncaughtExceptionHandler((thread, error) -> failure[0] = error);
        bridge.start();
        bridge.join();
        assertNull(failure[0]);
        // idle() runs the work handed to the main thread before the dialog is looked for.
        idle();
        assertTrue(dialogTexts().contains(getString(R.string.mycomment_delete_title)));
    }
}
