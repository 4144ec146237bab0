/*
 * Exercises the home feed and the screens reached from it on the main screen after joining a
 * class. Each test drives taps and the stubbed box and platform servers, then waits on the
 * adapter, views, dialogs, toasts or server records. The two helpers below are shared by the
 * tests: one scrolls a feed row into place so it gets a view holder, the other finds where an item
 * type sits in the adapter. The steps in each test run in order, and later steps rely on the state
 * the earlier ones left behind.
 */
package cn.com.melvonex.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.melvonex.classrelate.classreport.PicPreviewActivity;
import cn.com.melvonex.classrelate.enterclass.InputClassCodeActivity;
import cn.com.melvonex.common.bean.MainInfoListItem;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.host.AppTestBase;
import cn.com.melvonex.main.adapter.MainQuestionListAdapter;
import cn.com.melvonex.main.widget.BottomFeatureDialogFragment;
import cn.com.melvonex.main.widget.EditFileNameFragmentDialog;
import com.dratavo.socketmodule.SocketClient;
import stubs.box.Box;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestBase {

    /**
     * Scrolls first and lets layout run, because a RecyclerView only binds holders for rows it has
     * laid out; without this, rows off screen would come back as null.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Returns the first index whose item has the given type, reading the adapter's current data
     * each call; if no item has that type, the AssertionError fails the test and names the missing
     * type.
     */
    private static int positionOfType(MainQuestionListAdapter adapter, int type) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getType() == type) {
                return i;
            }
        }
        throw new AssertionError("no item of type " + type);
    }

    @Test
    public void feedShowsEveryItemTypeAndLoadsTheNextPage() {
        MainCollegeActivity main = joinClass("246810");
        RecyclerView list = findFragment(main, HomeFragment.class).getView().findViewById(R.id.recyclerview);
        MainQuestionListAdapter adapter = (MainQuestionListAdapter) list.getAdapter();
        // The first page holds 10 items; scrolling to the last row then asks for the next page,
        // which brings the total to 13.
        waitFor("the first page", () -> adapter.getData().size() == 10);

        row(list, adapter.getItemCount() - 1);
        waitFor("the second page", () -> adapter.getData().size() == 13);
        List<Integer> types = new ArrayList<>();
        for (MainInfoListItem item : adapter.getData()) {
            types.add(item.getType());
        }
        // Between them, the two pages must hold every type from 0 to 7.
        assertTrue(types.toString(), types.containsAll(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7)));
        assertTrue(visibleTexts(row(list, positionOfType(adapter, 3)).itemView).contains(main.getString(R.string.pcscreen_share)));
        assertTrue(visibleTexts(row(list, positionOfType(adapter, 6)).itemView).contains(main.getString(R.string.excellent)));

        // The first type-0 row opens the picture preview, and the started intent's url extra must
        // point at a PNG.
        row(list, positionOfType(adapter, 0)).itemView.performClick();
        Intent preview = shadowOf(app()).getNextStartedActivity();
        assertEquals(PicPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("url").endsWith(".png"));
    }

    @Test
    public void renamingAScreenshotRefusesABlankNameAndSavesANewOne() throws Exception {
        MainCollegeActivity main = joinClass("246810");
        RecyclerView list = findFragment(main, HomeFragment.class).getView().findViewById(R.id.recyclerview);
        MainQuestionListAdapter adapter = (MainQuestionListAdapter) list.getAdapter();
        waitFor("the feed", () -> adapter.getData().size() == 10);
        int position = positionOfType(adapter, 3);
        // The file id is kept so the platform's stored feed entry can be found again after
        // renaming, whatever its position is by then.
        String fileId = adapter.getData().get(position).getData().getFileId();

        row(list, position).itemView.findViewById(R.id.edit__class_picture).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_rename).performClick();
        idle();
        DialogFragment rename = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(EditFileNameFragmentDialog.class.getName());
        EditText name = rename.getDialog().findViewById(R.id.input_name_edit_text);
        // A name of spaces only must be refused with a toast, and the dialog stays open so the
        // same field can be filled again.
        name.setText("  ");
        rename.getDialog().findViewById(R.id.dialog_sure_button).performClick();
        assertEquals(main.getString(R.string.file_name_notnull), toast());

        name.setText("期中复习");
        rename.getDialog().findViewById(R.id.dialog_sure_button).performClick();
        // Looks up the type-3 position again on each poll, in case the feed has reloaded in the
        // meantime.
        waitFor("the new name in the feed", () -> {
            int at = positionOfType(adapter, 3);
            return "期中复习".equals(adapter.getData().get(at).getData().getFileName());
        });
        // Keeps the file name of the last feed entry whose data carries the same file id; entries
        // without a fileId are skipped.
        String saved = null;
        for (JsonObject item : Platform.items("feed")) {
            if (item.getAsJsonObject("data").has("fileId")
                    && fileId.equals(item.getAsJsonObject("data").get("fileId").getAsString())) {
                saved = item.getAsJsonObject("data").get("fileName").getAsString();
            }
        }
        assertEquals("期中复习", saved);

        // a rotation re-creates the screen with the dialog, which still names the file
        row(list, positionOfType(adapter, 3)).itemView.findViewById(R.id.edit__class_picture).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_rename).performClick();
        idle();
        // The rename dialog was reopened just before this step, so recreate() rebuilds the
        // activity with that dialog still open.
        ActivityController<?> screen = controllerOf(main);
        screen.recreate();
        idle();
        // screen.get() returns the newly created activity, so the dialog is looked up in its
        // fragment manager rather than in the old main's.
        DialogFragment restored = (DialogFragment) ((MainCollegeActivity) screen.get()).getSupportFragmentManager()
                .findFragmentByTag(EditFileNameFragmentDialog.class.getName());
        assertEquals("期中复习", ((EditText) restored.getDialog().findViewById(R.id.input_name_edit_text)).getText().toString());
    }

    /**
     * Reopens the tools sheet three times: once to read the class info dialog, once for a
     * snapshot, and once after the teacher turns off works show.
     */
    @Test
    public void toolsSheetShowsTheCourseAsksForASnapshotAndFollowsTheTeachersSwitches() throws Exception {
        MainCollegeActivity main = joinClass("246810");
        HomeFragment home = findFragment(main, HomeFragment.class);
        home.getView().findViewById(R.id.add_menu_button_with_list).performClick();
        idle();
        DialogFragment sheet = findFragment(main, BottomFeatureDialogFragment.class);
        sheet.getDialog().findViewById(R.id.class_layout).performClick();
        idle();
        Dialog info = ShadowDialog.getLatestDialog();
        // The class info dialog must show the course name, the teacher and the class code.
        assertTrue(visibleTexts(info.getWindow().getDecorView()).containsAll(Arrays.asList("高一数学", "王建国", "246810")));
        info.dismiss();

        idleFor(1000);
        home.getView().findViewById(R.id.add_menu_button_with_list).performClick();
        idle();
        findFragment(main, BottomFeatureDialogFragment.class).getDialog().findViewById(R.id.snap_shot_layout).performClick();
        // Tapping snapshot must send key 49202 to the box within three seconds.
        assertNotNull(Box.awaitKey(49202, 3000));

        // Key 49313 from the box turns the works-show flag off; the wait is on the app's global
        // flag, so the sheet opened next already reads it as off.
        Box.send(49313);
        waitFor("works show switched off", () -> !cn.com.melvonex.common.config.ENV.isShowWorksEnable);
        idleFor(1000);
        home.getView().findViewById(R.id.add_menu_button_with_list).performClick();
        idle();
        findFragment(main, BottomFeatureDialogFragment.class).getDialog().findViewById(R.id.workshow_layout).performClick();
        assertEquals(main.getString(R.string.teacher_closed_filesshow), toast());
        // With works show off, the tap only shows the teacher-closed toast and starts no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void leavingTheClassTellsTheBoxAndDisconnectsAndTheClassCanBeEnteredAgain() throws Exception {
        MainCollegeActivity main = joinClass("246810");
        View home = findFragment(main, HomeFragment.class).getView();
        // Key 40002 brings up the waiting view, which holds the exit button used next.
        Box.send(40002);
        waitFor("the waiting view", () -> home.findViewById(R.id.waitclass_layout).isShown());
        home.findViewById(R.id.exit_layout).performClick();
        idle();
        // The right button of the confirm dialog confirms the exit; the box must then receive key
        // 40004 carrying the signed-in user's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
        assertEquals("u1001", Box.awaitKey(40004, 3000).getUserId());
        idleFor(1000);
        waitFor("the box to drop the student", () -> Box.students().isEmpty());
        waitFor("the enter-class view", () -> home.findViewById(R.id.enter_layout).isShown());
        // Afterwards the socket client must report status 1 and the stored class extend info must
        // be cleared.
        assertEquals(1, SocketClient.getInstance().socketStatus);
        assertNull(AccountUtils.getInstance().getClassExtendInfo());
        // the enter view covers the rest: opaque, and above each other view still visible
        View enter = home.findViewById(R.id.enter_layout);
        ViewGroup frame = (ViewGroup) enter.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            View other = frame.getChildAt(i);
            // Each sibling in the enter view's parent must be the enter view itself, hidden, or
            // lower in Z than the enter view.
            assertTrue(other == enter || other.getVisibility() != View.VISIBLE || other.getZ() < enter.getZ());
        }
        assertEquals(PixelFormat.OPAQUE, enter.getBackground().getOpacity());

        idleFor(1100);
        home.findViewById(R.id.enter_class_button).performClick();
        // Tapping enter class after the wait must open the class code input screen within five
        // seconds.
        follow(InputClassCodeActivity.class, 5000);
    }

    @Test
    public void stateStripShowsTheGroupOfALoginWithoutVerTypeAndPlaysTheClassLive() throws Exception {
        // Works on a deep copy, so the platform's shared login reply is left unchanged for other
        // tests.
        JsonObject back = Platform.data().boxLoginBack().deepCopy();
        back.addProperty("groupNum", 2);
        back.addProperty("isGrouping", true);
        back.addProperty("groupId", "g-2");
        // The group fields are added and ver_type is removed, so the login reply has a group but
        // no ver_type.
        back.remove("ver_type");
        Box.configure(back, Platform.data().boxAttendCodes());
        MainCollegeActivity main = joinClass("246810");
        View state = findFragment(main, StateFragment.class).getView();
        waitFor("the group strip", () -> state.findViewById(R.id.group_layout).isShown());
        // With groupNum 2, the state strip must read 第2组.
        assertTrue(visibleTexts(state).contains("第2组"));

        // Key 50001 with living true and an RTMP URL shows the live strip, and tapping it must
        // show the player with the play sign and that URL in its visible texts.
        Box.send(50001, "{\"living\":true,\"rtmpUrl\":\"rtmp://127.0.0.1/live/room-301\"}");
        waitFor("the live strip", () -> state.findViewById(R.id.live_layout).isShown());
        state.findViewById(R.id.live_click_layout).performClick();
        waitFor("the live playing", () -> state.findViewById(R.id.ql_player).isShown()
                && String.join(" ", visibleTexts(state)).contains("\u25B6")
                && String.join(" ", visibleTexts(state)).contains("rtmp://127.0.0.1/live/room-301"));

        // Key 50002 ends the live class: the strip hides and the video manager has no current
        // player.
        Box.send(50002);
        waitFor("the live strip gone", () -> !state.findViewById(R.id.live_layout).isShown());
        assertNull(GSYVideoManager.instance().getCurrentPlayer());
    }
}
