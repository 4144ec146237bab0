/*
 * Drives the barrage tool of a joined class against the platform and the box. The first test sends
 * two barrages in turn, each after a whitespace-only attempt is refused, then checks their order
 * on the platform and that the performance screen counts and lists them. The second stops the
 * platform so the send fails, checks that nothing reached the box, and resends from the failure
 * dialog with the platform back.
 */
package cn.com.melvonex.classrelate.barrage;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.ToolsTestBase;
import cn.com.melvonex.classrelate.barrage.adaper.MyBarrageAdapter;
import cn.com.melvonex.classrelate.performance.PerformanceNewActivity;
import cn.com.melvonex.main.MainCollegeActivity;
import stubs.box.Box;
import stubs.box.Box;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EditBarrageActivityTest extends ToolsTestBase {

    /**
     * From the tool sheet: a blank barrage is refused; two barrages are saved on the platform and reach the box
     * (49002); the performance screen counts them and opens them as "my barrages".
     */
    @Test
    public void barragesAreSavedReachTheBoxAndAreCountedABlankOneIsRefused() throws Exception {
        MainCollegeActivity main = joinClass("246810");
        // Existing items are counted so the new ones are read from that index.
        int before = Platform.items("barrages").size();
        List<String> sent = Arrays.asList("这个例题讲得好", "能再讲一遍吗");
        for (int i = 0; i < sent.size(); i++) {
            String barrage = sent.get(i);
            openTool(main, cn.com.melvonex.main.R.id.danmu_layout);
            EditBarrageActivity edit = follow(EditBarrageActivity.class, 3000);
            EditText text = edit.findViewById(R.id.ask_edit_text);
            // Whitespace only gets the same refusal toast as empty text.
            text.setText("   ");
            tap(edit.findViewById(R.id.send_button));
            assertEquals(Collections.singletonList("请输入具体内容"), toastTexts());

            text.setText(barrage);
            // The counter is the typed length over the limit of 30: 7/30 for the first barrage,
            // 6/30 for the second.
            assertEquals(barrage.length() + "/30", ((TextView) edit.findViewById(R.id.alert_text_view)).getText().toString());
            tap(edit.findViewById(R.id.send_button));
            // Waiting for i + 1 packets means the second round isn't satisfied by the first
            // round's packet.
            assertEquals(barrage, boxGot(49002, i + 1).get("barrage").getAsString());
            waitFor("the success dialog", () -> dialog() != null && visibleTexts(dialog().getWindow().getDecorView()).contains("发送成功"));
            tapDialog(cn.com.melvonex.common.R.id.common_dialog_center_button);
            assertTrue(edit.isFinishing());
            // The finished editor is destroyed, so the next round opens a fresh one from the
            // sheet.
            destroyFinished();
        }
        List<JsonObject> barrages = Platform.items("barrages");
        assertEquals(before + 2, barrages.size());
        for (int i = 0; i < sent.size(); i++) {
            JsonObject saved = barrages.get(before + i);
            // Matched by position: the platform must hold them in sending order, with this class's
            // course list and this student's user id.
            assertEquals(Arrays.asList(sent.get(i), "cl101", "u1001"), Arrays.asList(saved.get("content").getAsString(),
                    saved.get("_courseListId").getAsString(), saved.get("_userId").getAsString()));
        }

        openTool(main, cn.com.melvonex.main.R.id.performance_layout);
        PerformanceNewActivity perf = follow(PerformanceNewActivity.class, 3000);
        TextView count = perf.findViewById(R.id.barrage_number_text_view);
        // The count is loaded, so it is waited for rather than read at once.
        waitFor("the barrage count", () -> count.getText().toString().equals("2"));
        tap(perf.findViewById(R.id.barrage_number_layout));
        MyBarrageActivity mine = follow(MyBarrageActivity.class, 3000);
        RecyclerView list = mine.findViewById(R.id.barrage_recycler_view);
        // The adapter holds four entries for the two barrages; the idle after it lets rows bind
        // before their texts are read.
        waitFor("my barrages", () -> ((MyBarrageAdapter) list.getAdapter()).getData().size() == 4);
        idle();
        assertTrue(visibleTexts(list).containsAll(sent));
    }

    /** A barrage the platform doesn't take (unreachable) isn't told to the box; the failure's "send again" sends it. */
    @Test
    public void failedBarrageIsNotToldToTheBoxAndCanBeSentAgain() throws Exception {
        MainCollegeActivity main = joinClass("246810");
        openTool(main, cn.com.melvonex.main.R.id.danmu_layout);
        EditBarrageActivity edit = follow(EditBarrageActivity.class, 3000);
        ((EditText) edit.findViewById(R.id.ask_edit_text)).setText("网络不好也要发");
        // The finally block restarts the platform even when the wait fails, so later tests get a
        // running one.
        Platform.stop();
        try {
            tap(edit.findViewById(R.id.send_button));
            waitFor("the failure dialog", () -> dialog() != null && visibleTexts(dialog().getWindow().getDecorView()).contains("发送失败"));
        } finally {
            Platform.start();
        }
        // Checked while the failure dialog is still up, before any resend.
        assertTrue(Box.received(49002).isEmpty());
        // The failure dialog's right button sends again, now with the platform running.
        tapDialog(cn.com.melvonex.common.R.id.common_dialog_right_button);
        assertEquals("网络不好也要发", boxGot(49002).get("barrage").getAsString());
        assertEquals("网络不好也要发", last(Platform.items("barrages")).get("content").getAsString());
    }

    private static JsonObject last(List<JsonObject> items) {
        return items.get(items.size() - 1);
    }
}
