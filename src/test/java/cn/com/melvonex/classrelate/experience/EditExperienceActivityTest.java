/*
 * Tests the experience editor, opened through its ARouter route with the HISTORY and COURSEID
 * extras the class report passes. A whitespace-only text is refused with a toast, and a new one is
 * stored in the Platform's experiences under the lesson id. Leaving with text offers to keep a
 * draft, which the next opening shows instead of HISTORY.
 */
package cn.com.melvonex.classrelate.experience;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.ToolsTestBase;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EditExperienceActivityTest extends ToolsTestBase {

    /**
     * The experience the editor opens with; its length drives the counter beside the text field.
     */
    private static final String HISTORY = "学会了用定义判断函数的单调性。";

    /** Opens as the class report opens it (its lesson, the experience it shows); a blank one is refused, a new one replaces it. */
    @Test
    public void experienceIsSavedOnThePlatformABlankOneIsRefused() throws Exception {
        signedIn();
        EditExperienceActivity edit = open();
        EditText text = edit.findViewById(R.id.ask_edit_text);
        assertEquals(HISTORY, text.getText().toString());
        // The counter shows the text's length over 200: this 15-character HISTORY gives 15/200.
        assertEquals(HISTORY.length() + "/200", ((TextView) edit.findViewById(R.id.alert_text_view)).getText().toString());

        // Spaces and a newline alone count as blank, so the send is refused with a single toast.
        text.setText(" \n ");
        tap(edit.findViewById(R.id.send_button));
        assertEquals(Collections.singletonList("请输入具体内容"), toastTexts());

        text.setText("单调性要先看定义域，再比较函数值。");
        tap(edit.findViewById(R.id.send_button));
        waitFor("the saved dialog", () -> dialog() != null && visibleTexts(dialog().getWindow().getDecorView()).contains("保存成功"));
        List<JsonObject> saved = Platform.items("experiences");
        assertEquals(1, saved.size());
        assertEquals("单调性要先看定义域，再比较函数值。", saved.get(0).get("content").getAsString());
        // The saved record's _courseListId comes from the COURSEID extra that open() passes.
        assertEquals("cl100", saved.get(0).get("_courseListId").getAsString());
        tapDialog(cn.com.melvonex.common.R.id.common_dialog_center_button);
        assertTrue(edit.isFinishing());
    }

    /** Leaving with text asks whether to keep it: kept, it comes back instead of the shown experience; not kept, it is gone. */
    @Test
    public void leavingKeepsTheDraftOnlyWhenAsked() {
        signedIn();
        EditExperienceActivity edit = open();
        ((EditText) edit.findViewById(R.id.ask_edit_text)).setText("草稿：还没写完");
        // onKeyDown is called directly with a back key; the editor does not finish but asks first.
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(edit.isFinishing());
        // The right button keeps the draft and finishes; destroyFinished then clears the finished
        // editor before it is opened again.
        tapDialog(cn.com.melvonex.common.R.id.common_dialog_right_button);
        assertTrue(edit.isFinishing());
        destroyFinished();

        edit = open();
        assertEquals("草稿：还没写完", ((EditText) edit.findViewById(R.id.ask_edit_text)).getText().toString());
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The left button discards the draft, so the next opening falls back to HISTORY.
        tapDialog(cn.com.melvonex.common.R.id.common_dialog_left_button);
        assertTrue(edit.isFinishing());
        destroyFinished();

        assertEquals(HISTORY, ((EditText) open().findViewById(R.id.ask_edit_text)).getText().toString());
    }

    /**
     * Navigates by route rather than by class, with the same two extras the class report sends.
     */
    private EditExperienceActivity open() {
        ARouter.getInstance().build("/class/EditExperienceActivity").withString("HISTORY", HISTORY)
                .withString("COURSEID", "cl100").navigation();
        return follow(EditExperienceActivity.class, 3000);
    }
}
