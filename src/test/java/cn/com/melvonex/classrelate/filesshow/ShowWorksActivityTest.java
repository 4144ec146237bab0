/*
 * Tests the works show screen, reached from the main college screen's tool sheet, under
 * Robolectric. Each test seeds the gallery, joins class 246810, opens the tool and drives the
 * screen through the ToolsTestBase helpers. The Box and Platform stubs record what the app sends,
 * and the tests read those records back. The class code passed to joinClass is the value both
 * stubs later expect. The gallery is always seeded with at least as many images as the highest
 * index pick later uses.
 */
package cn.com.melvonex.classrelate.filesshow;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.ToolsTestBase;
import cn.com.melvonex.classrelate.screenshotquestions.adapter.ImagePickerAdapter;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.main.MainCollegeActivity;
import stubs.box.Box;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShowWorksActivityTest extends ToolsTestBase {

    /** From the tool sheet: two photos go to the class's works show (49312 to the box) and come back in the list; 49313 closes it. */
    @Test
    public void photosAreShownToTheClassAndListedUntilTheTeacherClosesTheShow() throws Exception {
        gallery(3);
        MainCollegeActivity main = joinClass("246810");
        // The storage grant comes before the tool opens, so the photo picking below runs with read
        // access to the gallery.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openTool(main, cn.com.melvonex.main.R.id.workshow_layout);
        // Waits up to a 3000 limit for ShowWorksActivity to be started, then returns it.
        ShowWorksActivity works = follow(ShowWorksActivity.class, 3000);
        // Before anything is sent, the list must show its empty layout, so the single row checked
        // later can only be the new show.
        waitFor("the empty list", () -> shown(works, R.id.empty_layout));

        tap(works.findViewById(R.id.photo_select));
        // Indexes 0 and 1 pick two photos, and that count of 2 is checked below, both in the
        // uploaded list and in the row's nested adapter.
        pick(works, 0, 1);
        tap(works.findViewById(R.id.send));
        assertEquals("246810", boxGot(49312).get("socketGroupId").getAsString());
        List<JsonObject> shows = Platform.items("worksShows");
        assertEquals(1, shows.size());
        assertEquals(Arrays.asList("246810", "1", "u1001"), Arrays.asList(shows.get(0).get("_attendCode").getAsString(),
                shows.get(0).get("_source").getAsString(), shows.get(0).get("_userId").getAsString()));
        assertEquals(2, shows.get(0).getAsJsonArray("list").size());
        RecyclerView list = works.findViewById(R.id.recyclerView);
        // The list adapter is filled asynchronously, so the test waits for exactly one row, the
        // one show just sent.
        waitFor("the works in the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        idle();
        // The row's only visible text is compared with the platform record's own timeStr, so the
        // check does not depend on the clock.
        assertEquals(Collections.singletonList(shows.get(0).get("timeStr").getAsString()), visibleTexts(list));
        // Row 0 holds a nested RecyclerView with that show's photos.
        RecyclerView photos = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_recyclerview);
        assertEquals(2, photos.getAdapter().getItemCount());

        Box.send(49313, "{}");
        waitFor("the show to close", works::isFinishing);
        assertEquals(Collections.singletonList("老师已关闭作品展示"), toastTexts());
    }

    /** A closed show is refused from the tool sheet; once open again, a photo that can't be uploaded ends the wait with a word. */
    @Test
    public void closedShowIsRefusedAndAFailedUploadEndsTheWait() throws Exception {
        gallery(1);
        MainCollegeActivity main = joinClass("246810");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The show is closed before the tool is opened, so the tool sheet must refuse it.
        Box.send(49313, "{}");
        // ENV.isShowWorksEnable is a global flag set asynchronously from the box message, so the
        // test waits for it.
        waitFor("the show closed", () -> !ENV.isShowWorksEnable);
        openTool(main, cn.com.melvonex.main.R.id.workshow_layout);
        assertEquals(Collections.singletonList("老师已关闭作品展示"), toastTexts());
        // The refusal is only a toast, and no screen is started.
        assertNull(shadowOf(app()).getNextStartedActivity());

        Box.send(49311, "{}");
        waitFor("the show open", () -> ENV.isShowWorksEnable);
        openTool(main, cn.com.melvonex.main.R.id.workshow_layout);
        ShowWorksActivity works = follow(ShowWorksActivity.class, 3000);
        tap(works.findViewById(R.id.photo_select));
        pick(works, 0);
        RecyclerView picked = works.findViewById(R.id.photo_show_recyclerview);
        // Deleting the picked file from disk makes the send fail; assertTrue makes the test fail
        // outright if the file was not there to delete.
        assertTrue(new File(((ImagePickerAdapter) picked.getAdapter()).getImages().get(0).path).delete());
        tap(works.findViewById(R.id.send));
        waitFor("the upload's failure", () -> toastTexts().contains("图片压缩失败"));
        idle();
        // After the failure, the waiting dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Neither the box nor the platform may have received anything from the failed send.
        assertTrue(Box.received(49312).isEmpty());
        assertTrue(Platform.items("worksShows").isEmpty());
    }
}
