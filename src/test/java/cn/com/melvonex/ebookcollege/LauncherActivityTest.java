/*
 * Drives the app's launcher through its three start paths: on a first run it shows the five-page
 * guide, on a later run with no account it goes straight to the login host, and with a signed-in
 * account it goes to the main screen.
 */
package cn.com.melvonex.ebookcollege;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.host.AppTestBase;
import cn.com.melvonex.main.MainCollegeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LauncherActivityTest extends AppTestBase {

    @Test
    public void firstRunShowsFivePageGuideAndSkipLeadsToLoginHost() {
        LauncherActivity launcher = launch();
        // Advances the idle clock 1100 ms before the guide is read, the same wait the login tests
        // use before skipping it.
        idleFor(1100);
        ViewPager guide = launcher.findViewById(R.id.guide_view_page);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(5, guide.getAdapter().getCount());

        launcher.findViewById(R.id.skip_textview).performClick();
        follow(LoginHostActivity.class, 2000);
    }

    @Test
    public void nextRunLoggedOutGoesToLoginHost() {
        // The first launch is left to run, so the second launch finds the guide gone and moves on
        // by itself.
        launch();
        idleFor(1100);
        LauncherActivity second = launch();
        assertEquals(View.GONE, second.findViewById(R.id.guide_view_page).getVisibility());
        follow(LoginHostActivity.class, 1500);
        assertTrue(second.isFinishing());
    }

    @Test
    public void signedInAccountGoesToMainScreen() {
        launch();
        idleFor(1100);
        // The signed-in account's getEdit() is 1 here, and the next launch from that state goes to
        // the main screen.
        assertEquals(1, signIn("s1001", "student01", "123456").getEdit());
        launch();
        follow(MainCollegeActivity.class, 1500);
    }
}
