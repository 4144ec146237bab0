package cn.com.melvonex.classrelate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.com.melvonex.host.AppTestBase;
import cn.com.melvonex.main.HomeFragment;
import cn.com.melvonex.main.MainCollegeActivity;
import cn.com.melvonex.main.widget.BottomFeatureDialogFragment;
import stubs.box.Box;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the in-class tools' tests (issue 11): the home screen's tool sheet, what reached the box, toasts,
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

    /** The texts of the latest toast (utilcodex puts them in its own view). */
    protected static List<String> toast() {
        List<String> texts = new ArrayList<>();
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            collect(ShadowToast.getLatestToast().getView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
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

    /** Destroys the screens that finished themselves, as Android does, so they take no more events. */
    protected void reap() {
        idle();
        for (ActivityController<? extends Activity> controller : mControllers) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
    }

    /** Pictures in the device's gallery (MediaStore), as the picker lists them: real JPEG files. */
    protected static void gallery(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            BufferedImage image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
            image.setRGB(i, i, 0x3366CC);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo_" + i + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = app().getContentResolver().openOutputStream(uri)) {
                ImageIO.write(image, "jpg", out);
            }
        }
    }

    /** On the picker the app opened from {@code caller}, ticks the given cells, taps done and hands the result back. */
    protected void pick(Activity caller, int... cells) {
        ImageGridActivity grid = follow(ImageGridActivity.class, 3000);
        GridView grids = grid.findViewById(com.lzy.imagepicker.R.id.imagepicker_grid);
        waitFor("the gallery", () -> grids.getAdapter().getCount() > 0);
        for (int cell : cells) {
            grids.performItemClick(grids, cell, cell);
        }
        grid.findViewById(com.lzy.imagepicker.R.id.imagepicker_ok).performClick();
        shadowOf(caller).receiveResult(grid.getIntent(), shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        reap();
    }
}
