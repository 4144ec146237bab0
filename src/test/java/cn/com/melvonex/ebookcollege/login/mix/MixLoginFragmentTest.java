/*
 * Exercises the login screen's tabbed pager. It covers account sign-in, the refusal path, the
 * enabling of the login button, the set and order of tabs for three schools, and sign-in through
 * the unified-auth tab. The helpers reach into the current nav fragment for the pager, the tab
 * layout and the button, and they fill one tab's page with a name and password before tapping
 * login. Each test starts as a new user on a school's login screen, so the school picked decides
 * which tabs exist.
 */
package cn.com.melvonex.ebookcollege.login.mix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ql.persitst.util.PersistUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import cn.com.melvonex.common.bean.co.InnerLoginBean;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.LoginTestBase;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.main.MainCollegeActivity;

import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MixLoginFragmentTest extends LoginTestBase {

    /**
     * Asks the pager's adapter for the page at a position. Positions follow tab order, so 0 is the
     * web sign-on page when a school puts auth first.
     */
    private static Fragment page(LoginHostActivity host, int position) {
        ViewPager pager = current(host).getView().findViewById(R.id.vp);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static View loginButton(LoginHostActivity host) {
        return current(host).getView().findViewById(R.id.login_text_view);
    }

    private static List<String> tabs(LoginHostActivity host) {
        return visibleTexts(current(host).getView().findViewById(R.id.tab_layout));
    }

    /**
     * Taps a tab and lets the pages slide: Robolectric draws no frames by itself, so two are drawn (the pager
     * scrolls, and the tab layout takes its current tab from that scroll).
     */
    private static void selectTab(LoginHostActivity host, int position) {
        // The tab layout's first child holds one view per tab, in tab order, so the position picks
        // the tab to tap.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) current(host).getView().findViewById(R.id.tab_layout)).getChildAt(0);
        click(tabs.getChildAt(position));
        View screen = host.getWindow().getDecorView();
        // A single ARGB bitmap the size of the window is the target of both draws.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 2; i++) {
            idleFor(600);
            screen.draw(new Canvas(frame));
        }
    }

    /**
     * Takes the fields from the given tab's page, not from the page shown, so a tab other than 0
     * should be selected first.
     */
    private static void signIn(LoginHostActivity host, int tab, String name, String password) {
        View input = page(host, tab).getView();
        type(input.findViewById(R.id.et_name), name);
        type(input.findViewById(R.id.et_passward), password);
        click(loginButton(host));
    }

    @Test
    public void rightAccountOpensTheMainScreen() {
        LoginHostActivity host = loginScreenOf("阳光实验中学");
        signIn(host, 0, "student01", "123456");
        follow(MainCollegeActivity.class, 5000);
        assertTrue(host.isFinishing());
        assertEquals("u1001", AccountUtils.getInstance().getLoginAccount().getUserId());
        // A successful sign-in remembers the account under ACCOUNT_AND_PASSWORD with the name kept
        // and the password left null.
        InnerLoginBean remembered = PersistUtil.getInstance().getObject("ACCOUNT_AND_PASSWORD", InnerLoginBean.class);
        assertEquals("student01", remembered.getInnerLoginName());
        assertNull(remembered.getInnerLoginPassword());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginHostActivity host = loginScreenOf("阳光实验中学");
        signIn(host, 0, "student01", "654321");
        waitFor("the refusal", () -> "用户名或密码错误".equals(toast()));
        assertTrue(current(host) instanceof MixLoginFragment);
        assertFalse(loadingShown());
        assertFalse(AccountUtils.getInstance().isLogin());
        // No activity was started, so a refused sign-in keeps the user on the login screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void loginButtonStaysOffUntilBothFieldsAreFilled() {
        LoginHostActivity host = loginScreenOf("阳光实验中学");
        InputAccountFragment input = (InputAccountFragment) page(host, 0);
        View button = loginButton(host);
        // The button is enabled only once both fields hold text. It is off with neither field,
        // still off with the name alone, and on once a one-character password is added. Clearing
        // the name turns it off again.
        assertFalse(button.isEnabled());
        type(input.getView().findViewById(R.id.et_name), "student01");
        assertFalse(button.isEnabled());
        type(input.getView().findViewById(R.id.et_passward), "1");
        assertTrue(button.isEnabled());
        // The page's InnerLoginBean follows the fields as they are typed; an emptied field gives
        // an empty string, not null.
        assertEquals("student01", input.getInnerLoginBean().getInnerLoginName());
        assertEquals("1", input.getInnerLoginBean().getInnerLoginPassword());
        type(input.getView().findViewById(R.id.et_name), "");
        assertFalse(button.isEnabled());
        assertEquals("", input.getInnerLoginBean().getInnerLoginName());
    }

    @Test
    public void tabsFollowTheSchoolsAuthType() {
        LoginHostActivity host = loginScreenOf("阳光实验中学");
        String account = host.getString(R.string.account_login_str);
        String auth = host.getString(R.string.auth_login_str);
        // A school with only account sign-in shows a single tab and the WeChat icon.
        assertEquals(Arrays.asList(account), tabs(host));
        assertEquals(View.VISIBLE, current(host).getView().findViewById(R.id.wechat_login_image_view).getVisibility());

        back(host);
        pickSchool(host, "滨江大学");
        toLogin(host);
        // A school with unified auth adds a second tab after the account tab, and its page is also
        // an InputAccountFragment. The WeChat and island entries are hidden but keep their space.
        assertEquals(Arrays.asList(account, auth), tabs(host));
        assertTrue(page(host, 1) instanceof InputAccountFragment);
        assertEquals(View.INVISIBLE, current(host).getView().findViewById(R.id.wechat_login_image_view).getVisibility());
        assertEquals(View.INVISIBLE, current(host).getView().findViewById(R.id.island_login_text_view).getVisibility());

        back(host);
        pickSchool(host, "Cedar Valley College");
        toLogin(host);
        // When auth comes first, page 0 is the web sign-on page, and the login button is gone
        // until the account tab is selected.
        assertEquals("auth first (authOrder 1)", Arrays.asList(auth, account), tabs(host));
        assertTrue(page(host, 0) instanceof PageAuthFragment);
        assertEquals(View.GONE, loginButton(host).getVisibility());
        selectTab(host, 1);
        assertEquals(View.VISIBLE, loginButton(host).getVisibility());
        assertEquals(1, ((SlidingTabLayout) current(host).getView().findViewById(R.id.tab_layout)).getCurrentTab());
    }

    @Test
    public void unifiedAuthTabSignsInWithTheSchoolsAccount() throws Exception {
        LoginHostActivity host = loginScreenOf("滨江大学");
        selectTab(host, 1);
        signIn(host, 1, "zw2024", "sso123");
        follow(MainCollegeActivity.class, 5000);
        assertEquals("u2001", AccountUtils.getInstance().getLoginAccount().getUserId());
        // The stub platform records each request as method and path, which shows the auth tab
        // posted to ssoLogin.
        assertTrue(Platform.requests().contains("POST /webservice/ssoLogin"));
        // The auth account is remembered under its own key, apart from the account tab's.
        assertEquals("zw2024", PersistUtil.getInstance().getObject("AUTH_ACCOUNT_AND_PASSWORD", InnerLoginBean.class)
                .getInnerLoginName());
    }
}
