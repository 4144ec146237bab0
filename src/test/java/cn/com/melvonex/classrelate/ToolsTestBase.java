package cn.com.melvonex.classrelate;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;


import cn.com.melvonex.host.AppTestBase;
import cn.com.melvonex.main.HomeFragment;
import cn.com.melvonex.main.MainCollegeActivity;
import cn.com.melvonex.main.widget.BottomFeatureDialogFragment;
import stubs.box.Box;


/**
 * Helpers of the in-class tools' tests: the home screen's tool sheet, what reached the box, toasts,
 * dialogs, the gallery the image picker lists and activity results.
 */
public abstract class ToolsTestBase extends AppTestBase {

    /** Signs in as student01 and starts the app (past the first run's guide) to the main screen, out of class. */
    protected MainCollegeActivity signedIn() {
        launch();
        idleFor(1100);
        signIn("s1001", "student01", "123456");
        launch();
        return follow(MainCollegeActivity.class, 3000);
    }

    /** Opens the home screen's tool sheet and taps one of its entries. */
    protected void openTool(MainCollegeActivity main, int entryId) {
        HomeFragment home = findFragment(main, HomeFragment.class);
        tap(home.getView().findViewById(cn.com.melvonex.main.R.id.add_menu_button_with_list));
        BottomFeatureDialogFragment sheet = findFragment(main, BottomFeatureDialogFragment.class);
        sheet.getDialog().findViewById(entryId).performClick();
        idle();
    }

    /** Taps a view as a user does, a second after the last tap (the app's listeners drop quicker taps). */
    protected static void tap(View view) {
        idleFor(1100);
        view.performClick();
        idle();
    }

    /** Waits until the box got a packet with the key from this app and returns its body. */
    protected static JsonObject boxGot(int key) {
        return boxGot(key, 1);
    }

    /** Waits until the box got {@code count} packets with the key and returns the body of the last one. */
    protected static JsonObject boxGot(int key, int count) {
        waitFor(count + " x key " + key + " at the box", () -> Box.received(key).size() >= count);
        return Box.received(key).get(count - 1).getBody();
    }

    /** The dialog shown last, when it is still showing. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps a button of the dialog shown last. */
    protected static void tapDialog(int buttonId) {
        dialog().findViewById(buttonId).performClick();
        idle();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

}
