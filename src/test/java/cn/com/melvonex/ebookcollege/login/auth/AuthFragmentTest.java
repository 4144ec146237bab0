/*
 * Runs the unified-auth web sign-on from a school's login screen. The auth tab's button opens an
 * AuthFragment whose WebView loads the server's sign-on page, and the test plays the form's
 * redirect through that page's WebViewClient. A right account reaches the main screen. A wrong one
 * closes the page with the server's message, and back then steps out one screen at a time.
 */
package cn.com.melvonex.ebookcollege.login.auth;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.LoginTestBase;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.ebookcollege.login.mix.MixLoginFragment;
import cn.com.melvonex.ebookcollege.login.selectschool.SelectSchoolFragment;
import cn.com.melvonex.main.MainCollegeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthFragmentTest extends LoginTestBase {

    /**
     * Base URL of the test server; the sign-on page and the getUserInfo redirect both start with
     * it.
     */
    private static final String SERVER = "http://smartclass.example";

    /** Taps the auth tab's button (the tab Cedar Valley College shows first) and returns the sign-on page. */
    private static WebView openSignOnPage(LoginHostActivity host) {
        click(current(host).getView().findViewById(R.id.auth_page_login_text_view));
        AuthFragment auth = findFragment(host, AuthFragment.class);
        return auth.getView().findViewById(R.id.sso_webview);
    }

    /** The page's form sends the browser to getUserInfo with the account typed in. */
    private static boolean submit(WebView web, String account, String password) {
        // Calls the client directly, as the WebView would on navigation. A true result means the
        // client takes over the URL instead of letting the page load it.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                SERVER + "/sysmanagement/thirdPartySSO/getUserInfo?username=" + account + "&password=" + password);
    }

    @Test
    public void webSignOnThroughTheAuthTabOpensTheMainScreen() {
        LoginHostActivity host = loginScreenOf("Cedar Valley College");
        WebView web = openSignOnPage(host);
        assertEquals(SERVER + "/sso/login?redirect_uri=" + SERVER, shadowOf(web).getLastLoadedUrl());
        assertTrue(submit(web, "zw2024", "sso123"));
        follow(MainCollegeActivity.class, 5000);
        assertEquals("u2001", AccountUtils.getInstance().getLoginAccount().getUserId());
    }

    @Test
    public void refusedSignOnClosesThePageAndBackLeavesIt() {
        LoginHostActivity host = loginScreenOf("Cedar Valley College");
        View holder = current(host).getView().findViewById(R.id.auth_holder_container);
        assertTrue(submit(openSignOnPage(host), "zw2024", "wrong"));
        // The refusal shows only as a toast; after one more idle the page has closed itself and
        // its holder is gone.
        waitFor("the refusal", () -> "统一认证账号或密码错误".equals(toast()));
        idle();
        assertNull(findFragment(host, AuthFragment.class));
        assertEquals(View.GONE, holder.getVisibility());
        assertFalse(AccountUtils.getInstance().isLogin());

        idleFor(1000);
        openSignOnPage(host);
        // The first back closes the open sign-on page and keeps the login screen; only the next
        // back leaves for school selection.
        back(host);
        assertNull(findFragment(host, AuthFragment.class));
        assertTrue(current(host) instanceof MixLoginFragment);
        back(host);
        assertTrue(current(host) instanceof SelectSchoolFragment);
    }
}
