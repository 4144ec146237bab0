package cn.com.melvonex.classrelate.study;

import cn.com.melvonex.classrelate.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.BeforeClass;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import cn.com.melvonex.host.AppTestBase;
import cn.com.melvonex.main.MainCollegeActivity;
import stubs.platform.Platform;
import stubs.servers.TlsSetup;

import static org.robolectric.Shadows.shadowOf;

/**
 * The study tab's tests start as the user does: the app from its launcher, signed in as student01 (李明), the
 * second tab of the main screen, then a class of the term and one of its menu entries. A tall screen, so that a
 * list shows its rows.
 */
@Config(qualifiers = "w360dp-h1280dp")
public abstract class StudyTestBase extends AppTestBase {

    /**
     * The app builds its HTTP client when Robolectric creates the application, before {@code @Before} starts the
     * servers; the trust store of the school-list host must be known by then, also in the first test of a run.
     */
    @BeforeClass
    public static void trustSchoolList() throws IOException {
        TlsSetup.prepare();
    }

    protected MainCollegeActivity mMain;

    /** From the start, signed in, the study tab with the classes of the first term listed. */
    protected StudyMainFragment studyTab() {
        launch();
        idleFor(1100);
        signIn("s1001", "student01", "123456");
        launch();
        mMain = follow(MainCollegeActivity.class, 1500);
        ViewPager pager = mMain.findViewById(cn.com.melvonex.main.R.id.main_college_viewpager);
        pager.setCurrentItem(1);
        StudyMainFragment study = findFragment(mMain, StudyMainFragment.class);
        waitFor("the classes of the term", () -> visibleTexts(study.getView()).contains("高一数学"));
        return study;
    }

    /** Opens a class of the study tab, as a tap on its row does, and waits for its menu. */
    protected MyClassDetailActivity openClass(StudyMainFragment study, String name) {
        tap(study.getView(), name);
        MyClassDetailActivity detail = follow(MyClassDetailActivity.class, 1000);
        waitFor("the class menu", () -> visibleTexts(detail).contains(getString(R.string.class_file)));
        return detail;
    }

    /** From the start, a class's menu entry opened. */
    protected <T extends Activity> T openMenu(String className, String menuName, Class<T> screen) {
        MyClassDetailActivity detail = openClass(studyTab(), className);
        tap(detail.getWindow().getDecorView(), menuName);
        return follow(screen, 1000);
    }

    /** The row of a list that shows the text. */
    protected static View rowOf(View root, String text) {
        View view = findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The page a WebView was told to load has loaded: its client hears it, as from the WebView. */
    protected static void pageLoaded(WebView webView) {
        ShadowWebView shadow = shadowOf(webView);
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        idle();
    }

    /** A picture in the phone's storage, as the picker hands it over. */
    protected static ImageItem picture(String name) throws IOException {
        File file = new File(app().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF38C3A1);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = name;
        item.size = file.length();
        return item;
    }

    /** The platform's items of a list as they are now ("discussions", "replies" ...). */
    protected static List<JsonObject> saved(String list) {
        try {
            return Platform.items(list);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static String getString(int resId) {
        return app().getString(resId);
    }
}
