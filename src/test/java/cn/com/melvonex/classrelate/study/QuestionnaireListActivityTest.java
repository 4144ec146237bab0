/*
 * Checks that a picture the questionnaire page asks for goes through the image picker, is uploaded
 * and is handed back to the page. First the page's URL is checked for its host and course. Then
 * wakeMedia is called directly, as the page's bridge would call it, and the picker's result is fed
 * back. The page must then be called with postFileToH5 carrying the id the platform gave the saved
 * file.
 */
package cn.com.melvonex.classrelate.study;

import android.content.Intent;
import android.webkit.WebView;

import cn.com.melvonex.classrelate.R;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionnaireListActivityTest extends StudyTestBase {

    @Test
    public void aPictureForAQuestionnaireReachesItsPage() throws Exception {
        QuestionnaireListActivity questionnaires = openMenu("高一数学", "问卷调查", QuestionnaireListActivity.class);
        ShadowWebView page = shadowOf((WebView) questionnaires.findViewById(R.id.webview));
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://smartclass.example/app_h5/#/questionnaireList?agent=android&apiHost=http://smartclass.example&token=")
                && url.contains("&courseId=c101&"));

        // the page asks for pictures from the album
        questionnaires.wakeMedia(1, 3);
        Intent pick = shadowOf(questionnaires).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(picture("survey.png"));
        shadowOf(questionnaires).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));

        // String.valueOf turns a missing script, null while nothing has been evaluated, into text
        // that fails the check instead of throwing.
        waitFor("the picture handed to the page", () -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("window.postFileToH5("));
        // The first stored file is this upload, and its id must appear in the script.
        String fileId = saved("files").get(0).get("fileId").getAsString();
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().contains("\"fileId\":\"" + fileId + "\""));
    }
}
