/*
 * Robolectric tests of the main screen, each starting from a signed-in launch or a joined class
 * through helpers of the base class. They check what the user sees, what the platform data and the
 * box record, and which services and screens start. The cases cover the three tabs, the one-time
 * name prompt, the update prompt and its download, sign-out after the session is closed, the
 * two-press back exit, and service discovery tied to the screen's lifetime. Outcomes that are not
 * ready at once are polled with waitFor, and idle() runs between a click and the assertion on its
 * result.
 */
package cn.com.melvonex.main;

import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowNsdManager;

import java.io.File;

import cn.com.melvonex.classrelate.enterclass.InputNameFragment;
import cn.com.melvonex.classrelate.study.StudyMainFragment;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.service.UpdateService;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.host.AppTestBase;
import cn.com.melvonex.main.widget.PlatformUpdateDialogFragment;
import cn.com.melvonex.personal.ui.PersonalFragment;
import com.dratavo.socketmodule.SocketClient;
import stubs.box.Box;
import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainCollegeActivityTest extends AppTestBase {

    @Test
    public void threeTabsShowHomeStudyAndPersonal() {
        MainCollegeActivity main = launchSignedIn();
        ViewPager pager = main.findViewById(R.id.main_college_viewpager);
        // The tab layout's first child holds one view per tab, so its child count is the tab count
        // and getChildAt(i) is the tab at pager position i.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_college_tablayout)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertTrue(findFragment(main, HomeFragment.class).getView().isShown());

        // Clicking tab 2 must move the pager to page 2, whose personal page shows the signed-in
        // account's name.
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(visibleTexts(findFragment(main, PersonalFragment.class).getView()).contains("李明"));

        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(findFragment(main, StudyMainFragment.class).getView().isShown());
    }

    @Test
    public void unconfirmedNameIsAskedForOnceOnTheMainScreen() throws Exception {
        // Signs in with an account that has no confirmed name, then opens the main screen through
        // the router instead of a direct launch.
        signIn("s1001", "student02", "abc123");
        // the account login goes on to the main screen whatever the name (MixLoginFragment)
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/MainCollegeActivity").navigation();
        MainCollegeActivity main = follow(MainCollegeActivity.class, 1500);
        // The prompt is looked up by its tag on the framework fragment manager, not the support
        // one.
        InputNameFragment ask = (InputNameFragment) main.getFragmentManager().findFragmentByTag("InputNameFragment");
        android.widget.EditText name = ask.getView().findViewById(cn.com.melvonex.classrelate.R.id.input_name_edit_text);
        name.setText("赵一");
        ask.getView().findViewById(cn.com.melvonex.classrelate.R.id.input_name_enter_button).performClick();
        // Saving the name sets the account's edit flag to 1; the test polls for that before
        // checking the name locally and in the platform's users list.
        waitFor("the name saved", () -> AccountUtils.getInstance().getLoginAccount().getEdit() == 1);
        assertEquals("赵一", AccountUtils.getInstance().getLoginAccount().getUserName());
        assertTrue(Platform.items("users").toString().contains("赵一"));

        // A second signed-in launch must not ask again, because the name is now confirmed.
        assertNull(launchSignedIn().getFragmentManager().findFragmentByTag("InputNameFragment"));
    }

    @Test
    public void newerVersionPromptsAndDownloadsTheUpdate() throws Exception {
        // Setting every client version's code to 252 gives the platform a newer version to offer,
        // so the prompt appears on launch.
        for (JsonObject version : Platform.data().items("clientVersions")) {
            version.addProperty("clientVerCode", "252");
        }
        MainCollegeActivity main = launchSignedIn();
        waitFor("the update prompt", () -> main.getSupportFragmentManager()
                .findFragmentByTag(PlatformUpdateDialogFragment.class.getName()) != null);
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(PlatformUpdateDialogFragment.class.getName());
        idle();
        assertTrue(visibleTexts(prompt.getDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.dialog_update_later)));

        // The right button accepts the update: the next started service must be the update
        // service, given the apk name and a URL ending in the platform's file path.
        prompt.getDialog().findViewById(R.id.right_button).performClick();
        idle();
        Intent update = shadowOf(app()).peekNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        assertEquals("SmartClass4.2.0.apk", update.getStringExtra("apk_name"));
        assertTrue(update.getStringExtra("download_url").endsWith("/files/app/SmartClass4.2.0.apk"));
        // Runs the started services so the download takes place, then polls until the apk in the
        // app's apk directory is non-empty.
        startServices();
        File apk = new File(ENV.apkDirFile, "SmartClass4.2.0.apk");
        waitFor("the apk downloaded", () -> apk.length() > 0);
    }

    @Test
    public void expiredTokenSignsOutToLogin() throws Exception {
        MainCollegeActivity main = joinClass("246810");
        // Closing the platform session makes the current token invalid before the box sends 48101.
        Platform.data().closeSession(AccountUtils.getInstance().getLoginToken());
        Box.send(48101);
        // After that the app must open the login host, finish the main screen, clear the login and
        // drop off the box's student list.
        follow(LoginHostActivity.class, 5000);
        assertTrue(main.isFinishing());
        assertFalse(AccountUtils.getInstance().isLogin());
        waitFor("the box to drop the student", () -> Box.students().isEmpty());
    }

    @Test
    public void secondBackWithinTwoSecondsLeavesTheApp() {
        MainCollegeActivity main = joinClass("246810");
        // The first back press only shows the press-again toast; the screen stays and the socket
        // status stays at 3.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.click_again_exit), toast());
        assertFalse(main.isFinishing());
        assertEquals(3, SocketClient.getInstance().socketStatus);

        // A second press straight after the first finishes the screen, and the student leaves the
        // box.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        waitFor("the box to drop the student", () -> Box.students().isEmpty());
    }

    @Test
    public void discoversTheBoxServiceWhileTheMainScreenLives() {
        MainCollegeActivity main = launchSignedIn();
        NsdManager nsd = (NsdManager) app().getSystemService(android.content.Context.NSD_SERVICE);
        ShadowNsdManager shadow = shadowOf(nsd);
        // Exactly one discovery listener is registered for this service type while the screen is
        // alive.
        assertEquals(1, shadow.getDiscoveryListeners("_ql_highschool._tcp.").size());
        NsdManager.DiscoveryListener listener = shadow.getDiscoveryListeners("_ql_highschool._tcp.").get(0);

        NsdServiceInfo other = new NsdServiceInfo();
        other.setServiceName("printer");
        other.setServiceType("_ql_highschool._tcp.");
        // A service found under another name gets no resolve request; only the one named ql_box is
        // resolved.
        listener.onServiceFound(other);
        assertNull(shadow.getResolveListeners(other));
        NsdServiceInfo box = new NsdServiceInfo();
        box.setServiceName("ql_box");
        box.setServiceType("_ql_highschool._tcp.");
        listener.onServiceFound(box);
        assertEquals(1, shadow.getResolveListeners(box).size());

        // Takes the last-started controller through pause, stop and destroy and removes it from
        // mControllers; the discovery listener must then be gone.
        mControllers.get(mControllers.size() - 1).pause().stop().destroy();
        mControllers.remove(mControllers.size() - 1);
        assertNull(shadow.getDiscoveryListeners("_ql_highschool._tcp."));
    }
}
