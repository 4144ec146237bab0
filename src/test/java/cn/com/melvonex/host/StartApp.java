package cn.com.melvonex.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import cn.com.melvonex.ebookcollege.AppApplication;

/**
 * The start command (see README): runs the app in its host, Robolectric, as Android would — the manifest's
 * application, then its launcher activity, its handlers and delays — with the stubs/ servers started; follows the
 * screens the app opens until it settles, prints the screen it reached and its visible texts, and saves a PNG of it.
 * The device's storage (the app's data folder) is kept in target/device between runs, so a first run shows the guide
 * and the next one goes on from there. Settings: -Dstart.signIn=school:user:password signs in first, as the login
 * screens do; -Dstart.reset=true starts from a new device.
 */
@Config(application = StartApp.Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    private static final File DEVICE = new File("target/device");

    /** The app on a device that keeps its storage: the saved data folder comes back before the app starts. */
    public static class Device extends AppApplication {
        @Override
        protected void attachBaseContext(Context base) {
            if (Boolean.getBoolean("start.reset")) {
                delete(DEVICE.toPath());
            }
            copy(DEVICE.toPath(), base.getDataDir().toPath());
            super.attachBaseContext(base);
        }
    }

    @Test
    public void start() throws Exception {
        String signIn = System.getProperty("start.signIn");
        if (signIn != null && !signIn.isEmpty()) {
            String[] parts = signIn.split(":");
            signIn(parts[0], parts[1], parts[2]);
        }
        Activity screen = launch();
        Activity next;
        while ((next = followAny(2500)) != null) {
            screen = next;
        }
        idleFor(1500);
        View root = screen.getWindow().getDecorView();
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + visibleTexts(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + visibleTexts(dialog.getWindow().getDecorView()));
        }
        System.out.println("PNG: " + png.getAbsolutePath());
        idle();
        delete(DEVICE.toPath());
        copy(app().getDataDir().toPath(), DEVICE.toPath());
    }

    private static void copy(Path from, Path to) {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void delete(Path dir) {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(dir)) {
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
