package cn.com.melvonex.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.common.bean.co.InnerLoginBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.QLCryptUtil;
import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.ebookcollege.AppApplication;
import cn.com.melvonex.ebookcollege.LauncherActivity;
import cn.com.melvonex.ebookcollege.login.mix.MixLoginViewModel;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import stubs.servers.Servers;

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

    @Before
    public void startServers() throws Exception {
        Servers.start();
        Servers.reset();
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
        OkGo.<List<SchoolItemBean>>get("https://school-list.example/sysmanagement/school/listForCrypt")
                .execute(new QLListCallBack<SchoolItemBean>(SchoolItemBean.class) {
                    @Override
                    public void onSuccess(Response<List<SchoolItemBean>> response) {
                        schools.addAll(response.body());
                    }
                });
        waitFor("the school list", () -> !schools.isEmpty());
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
        long end = System.currentTimeMillis() + 15000;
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
    }

    private static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
