package cn.com.melvonex.common.base;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import cn.com.melvonex.classrelate.study.ClassTalkActivity;
import cn.com.melvonex.common.R;
import cn.com.melvonex.host.AppTestBase;
import cn.com.melvonex.personal.ui.AboutNoteActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseTitleActivityTest extends AppTestBase {

    /**
     * The title bar is made after the screen's loadViewLayout (the handouts' title, read from the extras there, shows)
     * and its back is wired before the screen's init (the note page's own back, set in init, wins over the default
     * finish: it tells the page first).
     */
    @Test
    public void titleComesAfterTheLayoutAndBackIsWiredBeforeInit() {
        signIn("s1001", "student01", "123456");
        // as MyClassDetailActivity opens its "S:Handout" menu
        ClassTalkActivity talk = start(ClassTalkActivity.class, new Intent(app(), ClassTalkActivity.class)
                .putExtra("courseId", "c101").putExtra("title", "课程讲义"));
        assertEquals("课程讲义", ((TextView) talk.findViewById(R.id.common_title_text_view)).getText().toString());
        talk.findViewById(R.id.common_title_back_image_view).performClick();
        assertTrue(talk.isFinishing());

        // as PersonalFragment opens "my notes"
        AboutNoteActivity note = start(AboutNoteActivity.class, new Intent(app(), AboutNoteActivity.class));
        note.findViewById(R.id.common_title_back_image_view).performClick();
        WebView page = note.findViewById(cn.com.melvonex.personal.R.id.note_webview);
        assertEquals("window.confirmGoback()", shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(note.isFinishing());
    }
}
