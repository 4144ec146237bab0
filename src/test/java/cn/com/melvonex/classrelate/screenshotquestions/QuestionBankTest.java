package cn.com.melvonex.classrelate.screenshotquestions;

import android.webkit.WebView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.questionbank.QuestionBankTestActivity;
import cn.com.melvonex.common.util.AccountUtils;
import stubs.box.Box;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The question bank's H5 test (42005): QuestionBankTestActivity, a ScreenShotQuestionBaseActivity like the
 * screens here. Robolectric's WebView runs no script: the page's calls into AndroidJs are made as it makes them.
 */
@Config(shadows = QuestionBankTest.ShadowLoadedWebView.class)
public class QuestionBankTest extends AnswerTestBase {

    /** Robolectric's WebView reports no progress; a page here is loaded whole (100), as FixedWebViewClient waits for. */
    @Implements(WebView.class)
    public static class ShadowLoadedWebView extends ShadowWebView {
        @Implementation
        protected int getProgress() {
            return 100;
        }
    }

    @Test
    public void bankTestOpensOn42005AndThePageGetsCountdownPicturesAndSubmits() throws Exception {
        gallery(2);
        joinClass();
        QuestionBankTestActivity bank = openOn(42005, "ct-bank-1", QuestionBankTestActivity.class);
        WebView page = bank.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.contains("/app_h5/#/practise?agent=android&"));
        assertTrue(url, url.contains("&token=" + AccountUtils.getInstance().getLoginToken() + "&courseListId=cl101"
                + "&testId=ct-bank-1&state=1&"));

        // The page has loaded: the screen asks the box for the countdown and hands it to the page.
        int asks = Box.received(42011).size();
        shadow.getWebViewClient().onPageStarted(page, url, null);
        shadow.getWebViewClient().onPageFinished(page, url);
        idleFor(600);
        awaitBox(42011, asks);
        send(42009, "{\"ques_count_type\":1,\"ques_count_time\":60}");
        waitFor("the countdown on the page", () -> "window.postCountTimeToH5(1,60)".equals(shadow.getLastEvaluatedJavascript()));

        QuestionBankTestActivity androidJs = (QuestionBankTestActivity) shadow.getJavascriptInterface("AndroidJs");
        androidJs.wakeMedia(1, 2);
        pick(bank, 0, 1);
        waitFor("the pictures on the page", () -> shadow.getLastEvaluatedJavascript().startsWith("window.postFileToH5("));
        String call = shadow.getLastEvaluatedJavascript();
        JsonArray files = array(call.substring("window.postFileToH5(".length(), call.length() - 1));
        assertEquals(2, files.size());
        for (int i = 0; i < 2; i++) {
            String fileId = files.get(i).getAsJsonObject().get("fileId").getAsString();
            assertTrue(Platform.data().find("files", "fileId", fileId).get("_uploaded").getAsBoolean());
        }

        androidJs.submitSuccess();
        awaitBox(42006, 0);
        assertTrue(bank.isFinishing());
    }
}
