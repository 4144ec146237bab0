package cn.com.melvonex.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dratavo.socketmodule.SocketClient;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import cn.com.melvonex.classrelate.enterclass.InputClassCodeActivity;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.common.bean.co.InnerLoginBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.QLCryptUtil;
import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.common.widget.dialog.CommonDialog;
import cn.com.melvonex.ebookcollege.AppApplication;
import cn.com.melvonex.ebookcollege.LauncherActivity;
import cn.com.melvonex.ebookcollege.login.mix.MixLoginViewModel;
import cn.com.melvonex.main.HomeFragment;
import cn.com.melvonex.main.MainCollegeActivity;

import stubs.box.Box;
import stubs.servers.Servers;
import stubs.servers.TlsSetup;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the app's tests: Robolectric starts the manifest's application, the stubs/ servers run
 * on this machine, and the activities that the app starts are brought up in turn, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected final List<ActivityController<? extends Activity>> mControllers = new ArrayList<>();

    /**
     * Trusts the school list's certificate before Robolectric makes the application (it runs before the first
     * test's application, whose HTTP client takes the trust store then): without it the first test of a JVM
     * that calls https://school-list.example (signIn) fails its handshake.
     */
    @BeforeClass
    public static void trustSchoolList() throws Exception {
        TlsSetup.prepare();
    }

    @Before
    public void startServers() throws Exception {
        Servers.start();
        Servers.reset();
    }

    /** Bytes of the largest frame the device's encoder takes: 1280x720 NV12. */
    private static final int ENCODER_FRAME_BYTES = 1280 * 720 * 3 / 2;

    /**
     * The device's H.264 encoder, the host's part as the dex listing is: Robolectric lists no codec. It is listed
     * (ShadowMediaCodecList, for the app's own look at the encoder's colour formats) and made (ShadowMediaCodec,
     * with {@link ShadowAvcEncoder}'s H.264 output and input surface); each frame queued, as NV12 bytes or through
     * the surface, comes out as one encoded buffer.
     */
    @Before
    public void giveTheDeviceAnAvcEncoder() {
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                        .setIsEncoder(true).setColorFormats(new int[]{CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                                CodecCapabilities.COLOR_FormatSurface}).build()).build());
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(
                ENCODER_FRAME_BYTES, ENCODER_FRAME_BYTES, (in, out) -> out.put(in)));
    }

    @After
    public void tearDownApp() throws Exception {
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            try {
                mControllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity that finished itself may refuse a second destroy
            }
        }
        idle();
        resetStatics();
    }

    /**
     * Signs in as the login screens do, for tests of what comes after: the school from the school-list server is
     * made the app's server (SchoolListFragment), then the account login's answer is saved (MixLoginFragment).
     */
    protected PlatformLoginBean signIn(String schoolId, String userName, String password) {
        final List<SchoolItemBean> schools = new ArrayList<>();
        final List<String> failure = new ArrayList<>();
        OkGo.<List<SchoolItemBean>>get("https://school-list.example/sysmanagement/school/listForCrypt")
                .execute(new QLListCallBack<SchoolItemBean>(SchoolItemBean.class) {
                    @Override
                    public void onSuccess(Response<List<SchoolItemBean>> response) {
                        schools.addAll(response.body());
                    }

                    @Override
                    public void onError(Response<List<SchoolItemBean>> response) {
                        super.onError(response);
                        failure.add(String.valueOf(response.getException()));
                    }
                });
        waitFor("the school list", () -> !schools.isEmpty() || !failure.isEmpty());
        assertTrue("school list: " + failure, failure.isEmpty());
        for (SchoolItemBean school : schools) {
            if (schoolId.equals(school.getId())) {
                school.setUrl(QLCryptUtil.decodeSchoolUrl(school.getUrl()));
                school.setSsoCallBackUrl(QLCryptUtil.decodeSchoolUrl(school.getSsoCallBackUrl()));
                SchoolCacheFactory.getInstance().upDateCache(school);
                ((AppApplication) BaseAppApplication.getAppApplication()).updateUrl(school);
            }
        }
        InnerLoginBean login = new InnerLoginBean();
        login.setInnerLoginName(userName);
        login.setInnerLoginPassword(password);
        MixLoginViewModel viewModel = new MixLoginViewModel();
        final List<Response<PlatformLoginBean>> answers = new ArrayList<>();
        viewModel.getLoginAccountLiveData().observeForever(answers::add);
        viewModel.accountLoginRequest(login, schoolId, false);
        waitFor("the login answer", () -> !answers.isEmpty());
        PlatformLoginBean account = answers.get(0).body();
        AccountUtils.getInstance().saveAccount(account);
        return account;
    }

    /** The services the app started, by class, brought up once each as Android would (see {@link #startServices}). */
    protected final Map<String, ServiceController<? extends Service>> mServices = new LinkedHashMap<>();

    /**
     * Joins the class of {@code code} from the program's start, as a user does: puts the device on Wi-Fi (the code
     * screen refuses mobile data), reaches the main screen with {@link #launchSignedIn()} (signed in as
     * student01/123456 at s1001 unless an account is signed in already), then taps HomeFragment's
     * "enter class", types the code on InputClassCodeActivity, confirms, and confirms the notice that a class of
     * educationType 3 shows. Returns the main screen once the box stand-in has the student logged in
     * ({@code Box.students()}) and the home shows the class (the box's 40009 handled). No leaveClass is needed:
     * the test's teardown closes the app, which disconnects.
     */
    protected MainCollegeActivity joinClass(String code) {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainCollegeActivity main = launchSignedIn();
        String userId = AccountUtils.getInstance().getLoginAccount().getUserId();
        HomeFragment home = findFragment(main, HomeFragment.class);
        home.getView().findViewById(cn.com.melvonex.main.R.id.enter_class_button).performClick();
        InputClassCodeActivity input = follow(InputClassCodeActivity.class, 5000);
        EditText box = input.findViewById(cn.com.melvonex.classrelate.R.id.code_edit_text);
        if (box.getVisibility() != View.VISIBLE) {
            box = input.findViewById(cn.com.melvonex.classrelate.R.id.line_edit_text);
        }
        box.setText(code);
        input.findViewById(cn.com.melvonex.classrelate.R.id.code_input_enter_button).performClick();
        waitFor("the box to log in " + userId, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof CommonDialog && dialog.isShowing()) {
                View confirm = dialog.findViewById(cn.com.melvonex.common.R.id.common_dialog_center_button);
                if (confirm != null && confirm.getVisibility() == View.VISIBLE) {
                    confirm.performClick();
                }
            }
            return Box.students().contains(userId);
        });
        View inClass = home.getView().findViewById(cn.com.melvonex.main.R.id.question_list_layout);
        waitFor("the home to show the class", () -> inClass.getVisibility() == View.VISIBLE);
        destroyFinished();
        return main;
    }

    /**
     * Starts the app as a returning user and brings up the main screen: signs in as student01/123456 at s1001 unless
     * an account is signed in, marks the first run's guide as seen (the launcher's own "update.ini" mark, so no guide
     * stays under the main screen), {@code launch()}es, follows to MainCollegeActivity, brings up the services the
     * app started (SocketService) and destroys the finished launcher.
     */
    protected MainCollegeActivity launchSignedIn() {
        if (!AccountUtils.getInstance().isLogin()) {
            signIn("s1001", "student01", "123456");
        }
        app().getSharedPreferences("update.ini", Context.MODE_PRIVATE).edit()
                .putInt("VERSIONCODE", com.blankj.utilcode.util.AppUtils.getAppVersionCode()).commit();
        launch();
        MainCollegeActivity main = follow(MainCollegeActivity.class, 1500);
        startServices();
        destroyFinished();
        return main;
    }

    /**
     * Destroys the activities that finished themselves (the launchers, the code screen ...), as Android does once
     * they are gone, so that utilcodex's activity list holds only live ones; their controllers are dropped.
     */
    protected void destroyFinished() {
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            Activity activity = mControllers.get(i).get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    mControllers.get(i).pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // a screen that never resumed refuses the pause
                }
                mControllers.remove(i);
            }
        }
        idle();
    }

    /** Pictures in the device's gallery (MediaStore), as the image picker lists them: real JPEG files. */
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

    /** On the image picker the app opened from {@code caller}: ticks the given cells, taps done, hands the result back. */
    protected void pick(Activity caller, int... cells) {
        ImageGridActivity grid = follow(ImageGridActivity.class, 3000);
        GridView grids = grid.findViewById(com.lzy.imagepicker.R.id.imagepicker_grid);
        waitFor("the gallery", () -> grids.getAdapter().getCount() > 0);
        for (int cell : cells) {
            grids.performItemClick(grids, cell, cell);
        }
        grid.findViewById(com.lzy.imagepicker.R.id.imagepicker_ok).performClick();
        shadowOf(caller).receiveResult(grid.getIntent(), shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        destroyFinished();
    }

    /** Brings up the services the app started (each class created once, then given the start), as Android would. */
    @SuppressWarnings("unchecked")
    protected void startServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = mServices.get(name);
            try {
                if (controller == null) {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    mServices.put(name, controller);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            controller.withIntent(intent).startCommand(0, 1);
        }
        idle();
    }

    /** Starts the app as the launcher does and brings up the first screen. */
    protected LauncherActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), LauncherActivity.class);
        return start(LauncherActivity.class, intent);
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        mControllers.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** The controller that started {@code activity} (with start or follow). */
    protected ActivityController<? extends Activity> controllerOf(Activity activity) {
        return mControllers.stream().filter(c -> c.get() == activity).findFirst().get();
    }

    /** Brings up the activity the app started last (after letting its delays run), or fails. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> expected, long maxMillis) {
        Intent intent = awaitStartedActivity(maxMillis);
        if (intent == null) {
            fail("no activity was started; expected " + expected.getName());
        }
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return start(expected, intent);
    }

    /**
     * Waits until {@code asker} has started an activity for a result that {@code wanted} accepts and returns it; those
     * it started before (screens started without a result are listed too) are passed over.
     */
    protected static ShadowActivity.IntentForResult awaitStartedForResult(Activity asker, String what,
                                                                          Predicate<ShadowActivity.IntentForResult> wanted) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(what, () -> {
            ShadowActivity.IntentForResult next;
            while (found[0] == null && (next = shadowOf(asker).getNextStartedActivityForResult()) != null) {
                found[0] = wanted.test(next) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Brings up whatever activity the app started last; null if none. */
    @SuppressWarnings("unchecked")
    protected Activity followAny(long maxMillis) throws ClassNotFoundException {
        Intent intent = awaitStartedActivity(maxMillis);
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected Intent awaitStartedActivity(long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        Intent last = null;
        while (true) {
            idleFor(100);
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                last = intent;
            }
            if (last != null || System.currentTimeMillis() > end) {
                return last;
            }
            sleep(20);
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's handlers and delays of the next millis run. */
    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idleFor(50);
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The first visible TextView under root whose text is {@code text}, or null. */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text: the nearest view with a click listener, from the text up. */
    protected static void tap(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("no \"" + text + "\" shown in " + visibleTexts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The texts of the toast shown last (utilcodex's ToastUtils puts them in its own view); empty if none. */
    protected static List<String> toastTexts() {
        idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        List<String> texts = new ArrayList<>();
        if (toast != null && toast.getView() != null) {
            texts.addAll(visibleTexts(toast.getView()));
        } else if (toast != null && ShadowToast.getTextOfLatestToast() != null) {
            texts.add(ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }

    /** The text of the toast shown last, in one line; "" if none. */
    protected static String toast() {
        return String.join(" ", toastTexts());
    }

    /** The visible texts of the dialog shown last, while it shows; empty otherwise. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? visibleTexts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    /** The fragment of the given class shown in an activity, searched through child fragment managers. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F findFragment(FragmentActivity activity, Class<F> cls) {
        return (F) findFragment(activity.getSupportFragmentManager().getFragments(), cls);
    }

    private static Fragment findFragment(List<Fragment> fragments, Class<?> cls) {
        for (Fragment fragment : fragments) {
            if (cls.isInstance(fragment)) {
                return fragment;
            }
            Fragment child = findFragment(fragment.getChildFragmentManager().getFragments(), cls);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Robolectric keeps one class loader for many tests, so the statics of ARouter and EventBus would carry one
     * test's application and activities into the next: reset them as a new process would have them.
     */
    public static void resetStatics() throws Exception {
        setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
        setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        setStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        // the app's own singletons that hold one process's files, database, account and socket
        SocketClient.getInstance().disconnect();
        renew("com.dratavo.socketmodule.SocketClient$SingletonHolder", "instance");
        renew("cn.com.melvonex.common.util.AccountUtils$AccountUtilsHolder", "INSTANCE");
        ((Map<?, ?>) getStatic("com.ql.persitst.util.PersistUtil", "sInstances")).clear();
        setStatic("com.dratavo.local.util.LocaleSPUtil", "sInstance", null);
        setStatic("cn.com.melvonex.common.base.BaseAppApplication", "sDaoSession", null);
        for (String service : new String[]{"DownFile", "HistoryLoginIPList", "HomeworkSummary", "LoginUserInfo",
                "PreviewSummary", "ResourceSummary", "ReviewSummary", "SearchSubjectType", "Subject", "TLocalMediaFileRelation"}) {
            Class<?> cls = Class.forName("cn.com.melvonex.greendaogen.service.impl." + service + "Service");
            for (Field f : cls.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    private static Object getStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Puts a new instance of the holder's singleton in place, as a new process would make it. */
    private static void renew(String holder, String field) throws Exception {
        Field f = Class.forName(holder).getDeclaredField(field);
        f.setAccessible(true);
        java.lang.reflect.Constructor<?> constructor = f.getType().getDeclaredConstructor();
        constructor.setAccessible(true);
        f.set(null, constructor.newInstance());
    }

    private static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
