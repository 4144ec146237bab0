/*
 * Drives the ask tool inside a joined class: opens it from the home tool sheet, picks gallery
 * pictures and either sends or keeps a draft, then checks the box, the platform's "asks" items and
 * the screen. The first test needs the refusal toast for a picture-only question before the real
 * send; the second needs the draft dialog's keep button so that a fresh screen restores the draft.
 */
package cn.com.melvonex.classrelate.ask;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.ToolsTestBase;
import cn.com.melvonex.main.MainCollegeActivity;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditAskActivityTest extends ToolsTestBase {

    /** From the tool sheet: a question without text is refused; one with two pictures is uploaded, saved and told to the box (49101). */
    @Test
    public void questionWithPicturesIsUploadedSavedAndToldToTheBox() throws Exception {
        gallery(3);
        MainCollegeActivity main = joinClass("246810");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openTool(main, cn.com.melvonex.main.R.id.ask_layout);
        EditAskActivity ask = follow(EditAskActivity.class, 3000);

        tap(ask.findViewById(R.id.select_image));
        pick(ask, 0, 2);
        RecyclerView pictures = ask.findViewById(R.id.photo_show_recyclerview);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Counted before sending so the new question is found by index, whatever is already on the
        // platform.
        int asked = Platform.items("asks").size();
        tap(ask.findViewById(R.id.send_button));
        // Pictures but no text: this must be the only toast shown so far.
        assertEquals(Collections.singletonList("请输入具体内容"), toastTexts());

        ((EditText) ask.findViewById(R.id.ask_edit_text)).setText("第二步为什么要变号？");
        ((CheckBox) ask.findViewById(R.id.ask_no_name_checked_box)).setChecked(true);
        tap(ask.findViewById(R.id.send_button));
        // boxGot waits until the 49101 packet arrives; the platform is read only after that.
        assertEquals("u1001", boxGot(49101).get("userId").getAsString());
        List<JsonObject> asks = Platform.items("asks");
        assertEquals(asked + 1, asks.size());
        JsonObject saved = asks.get(asked);
        assertEquals("第二步为什么要变号？", saved.get("content").getAsString());
        assertEquals("cl101", saved.get("_courseListId").getAsString());
        assertEquals(2, saved.getAsJsonArray("fileUrls").size());
        // The anonymity box was checked, and the saved item has _isShow 0.
        assertEquals(0, saved.get("_isShow").getAsInt());
        waitFor("the success dialog", () -> dialog() != null && visibleTexts(dialog().getWindow().getDecorView()).contains("发送成功"));
        // The picture list is emptied once the send succeeded.
        assertEquals(0, pictures.getAdapter().getItemCount());
        tapDialog(cn.com.melvonex.common.R.id.common_dialog_center_button);
        assertTrue(ask.isFinishing());
    }

    /** Leaving a question half written and keeping it brings back its text, pictures and anonymity next time. */
    @Test
    public void keptDraftComesBackWithItsPictures() throws Exception {
        gallery(2);
        MainCollegeActivity main = joinClass("246810");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openTool(main, cn.com.melvonex.main.R.id.ask_layout);
        EditAskActivity ask = follow(EditAskActivity.class, 3000);
        tap(ask.findViewById(R.id.select_image));
        pick(ask, 1);
        ((EditText) ask.findViewById(R.id.ask_edit_text)).setText("还没想好怎么问");
        ((CheckBox) ask.findViewById(R.id.ask_no_name_checked_box)).setChecked(true);
        // Going back through the key handler makes the screen ask about the draft; its right
        // button keeps it.
        ask.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tapDialog(cn.com.melvonex.common.R.id.common_dialog_right_button);
        assertTrue(ask.isFinishing());
        // With the old screen destroyed, the second opening is a new activity that has to restore
        // the text, the anonymity and the pictures itself.
        destroyFinished();

        openTool(main, cn.com.melvonex.main.R.id.ask_layout);
        EditAskActivity again = follow(EditAskActivity.class, 3000);
        assertEquals("还没想好怎么问", ((EditText) again.findViewById(R.id.ask_edit_text)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.ask_no_name_checked_box)).isChecked());
        RecyclerView pictures = again.findViewById(R.id.photo_show_recyclerview);
        assertEquals(1, pictures.getAdapter().getItemCount());
        // The restored picture must also make the list visible, not only fill its adapter.
        assertEquals(View.VISIBLE, pictures.getVisibility());
    }
}
