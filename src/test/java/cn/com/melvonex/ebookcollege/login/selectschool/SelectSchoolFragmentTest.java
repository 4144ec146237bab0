/*
 * Covers the select-school screen. Declining privacy closes the app, while agreeing is remembered
 * across launches, and the not-found link opens a help dialog. An out-of-date platform answer at
 * login shows its dialog, then drops the picked school from the screen and the cache.
 */
package cn.com.melvonex.ebookcollege.login.selectschool;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;

import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.LoginTestBase;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;

import stubs.platform.Platform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SelectSchoolFragmentTest extends LoginTestBase {

    @Test
    public void privacyIsAskedUntilAgreedAndNotFoundHelpShows() {
        LoginHostActivity host = openLoginHost();
        assertFalse("no school yet", current(host).getView().findViewById(R.id.to_switch_login_button).isEnabled());
        // Declines through the privacy dialog's own button rather than dismissing it.
        privacyDialog(host).getDialog().findViewById(R.id.not_agree_text_view).performClick();
        idle();
        assertTrue("declining closes the app", host.isFinishing());

        // A new launch after declining must ask again, because nothing was agreed.
        launch();
        host = follow(LoginHostActivity.class, 1500);
        idle();
        agreePrivacy(host);
        assertNull(privacyDialog(host));
        click(current(host).getView().findViewById(R.id.not_found_alert_layout));
        Dialog help = shownCommonDialog();
        assertTrue(texts(help).contains(host.getString(R.string.your_school_not_found_alert)));
        click(help.findViewById(R.id.common_dialog_center_button));
        assertFalse(help.isShowing());

        // The third launch checks that the agreement given on the second one was persisted.
        launch();
        host = follow(LoginHostActivity.class, 1500);
        idle();
        assertNull("agreed once", privacyDialog(host));
    }

    @Test
    public void outOfDatePlatformShowsItsDialogAndGivesUpTheSchool() throws Exception {
        LoginHostActivity host = openLoginHost();
        agreePrivacy(host);
        pickSchool(host, "阳光实验中学");
        // Marks the stub's login-type answer as out of date after the school is picked, so only
        // the login tap meets it.
        Platform.data().section("loginType").addProperty("_outOfDate", true);
        View login = current(host).getView().findViewById(R.id.to_switch_login_button);
        assertTrue(login.isEnabled());
        click(login);
        waitFor("the out-of-date dialog", () -> shownCommonDialog() != null);
        Dialog dialog = shownCommonDialog();
        assertTrue(texts(dialog).contains(host.getString(R.string.platform_out_of_date)));
        click(dialog.findViewById(R.id.common_dialog_center_button));
        assertNull(shownCommonDialog());

        // Confirming must leave the user on the select screen with no school, login disabled, an
        // empty school cache and no loading indicator left running.
        assertTrue(current(host) instanceof SelectSchoolFragment);
        assertFalse(visibleTexts(current(host).getView()).contains("阳光实验中学"));
        assertFalse(login.isEnabled());
        assertTrue(SchoolCacheFactory.getInstance().getCache().isEmpty());
        assertFalse(loadingShown());
    }
}
