package cn.com.melvonex.ebookcollege.login;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.com.melvonex.common.widget.dialog.CommonDialog;
import cn.com.melvonex.common.widget.loadingdialog.LoadingDialog;
import cn.com.melvonex.ebookcollege.LauncherActivity;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.dialog.PrivacyDialogFragment;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.ebookcollege.login.mix.MixLoginFragment;
import cn.com.melvonex.ebookcollege.login.schoollist.SchoolListFragment;
import cn.com.melvonex.ebookcollege.login.selectschool.SelectSchoolFragment;
import cn.com.melvonex.host.AppTestBase;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * The login screens as a new user meets them: the app started from its launcher, the guide skipped, the privacy
 * dialog agreed, a school picked from the school-list server and the login screen opened.
 */
public abstract class LoginTestBase extends AppTestBase {

    /** From the launcher, skipping the first run's guide, to the login host on its first screen. */
    protected LoginHostActivity openLoginHost() {
        LauncherActivity launcher = launch();
        idleFor(1100);
        launcher.findViewById(R.id.skip_textview).performClick();
        LoginHostActivity host = follow(LoginHostActivity.class, 2000);
        waitFor("the select-school screen", () -> current(host) instanceof SelectSchoolFragment);
        return host;
    }

    /** The login host's screen now shown (the nav host's current fragment). */
    protected static Fragment current(LoginHostActivity host) {
        NavHostFragment nav = (NavHostFragment) host.getSupportFragmentManager().findFragmentById(R.id.login_host_fragment);
        return nav.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected static PrivacyDialogFragment privacyDialog(LoginHostActivity host) {
        return (PrivacyDialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag(PrivacyDialogFragment.class.getName());
    }

    protected static void agreePrivacy(LoginHostActivity host) {
        PrivacyDialogFragment privacy = privacyDialog(host);
        assertNotNull("the privacy dialog shows", privacy);
        privacy.getDialog().findViewById(R.id.agree_and_next_text_view).performClick();
        idle();
    }

    /** Opens the school list from the select-school screen and waits for the list from the server. */
    protected static RecyclerView openSchoolList(LoginHostActivity host) {
        click(current(host).getView().findViewById(R.id.school_detail_layout));
        waitFor("the school list", () -> current(host) instanceof SchoolListFragment);
        RecyclerView list = current(host).getView().findViewById(R.id.school_list_recycler_view);
        waitFor("the schools", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        return list;
    }

    /** Taps the n-th row (from 0) showing the given text in a list. */
    protected static void tapRow(RecyclerView list, String text, int n) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text) && n-- == 0) {
                click(list.getChildAt(i));
                return;
            }
        }
        fail("no row " + text + " in " + rows(list));
    }

    /** The visible texts of a list's rows, in order. */
    protected static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(String.join(" ", visibleTexts(list.getChildAt(i))));
        }
        return texts;
    }

    /** Picks a school from the school list and comes back to the select-school screen. */
    protected static void pickSchool(LoginHostActivity host, String name) {
        tapRow(openSchoolList(host), name, 0);
        waitFor("back on select school", () -> current(host) instanceof SelectSchoolFragment
                && visibleTexts(current(host).getView()).contains(name));
    }

    /**
     * Taps the select-school screen's login button and waits for the login screen and its tabs (a remembered
     * unified-auth name selects its tab 500 ms after the screen opens).
     */
    protected static MixLoginFragment toLogin(LoginHostActivity host) {
        click(current(host).getView().findViewById(R.id.to_switch_login_button));
        waitFor("the login screen", () -> current(host) instanceof MixLoginFragment);
        idleFor(600);
        return (MixLoginFragment) current(host);
    }

    /** New user to the login screen of a school. */
    protected LoginHostActivity loginScreenOf(String school) {
        LoginHostActivity host = openLoginHost();
        agreePrivacy(host);
        pickSchool(host, school);
        toLogin(host);
        return host;
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void back(LoginHostActivity host) {
        host.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    protected static void type(View field, String text) {
        ((EditText) field).setText(text);
        idle();
    }

    /** The app's common dialog now showing, or null. */
    protected static Dialog shownCommonDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** Whether the app's loading dialog shows. */
    protected static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    protected static List<String> texts(Dialog dialog) {
        return visibleTexts(dialog.getWindow().getDecorView());
    }
}
