/*
 * Follows three WeChat sign-in outcomes from the login screen. A new WeChat user binds a school
 * account, a new user skips the bind and gives a real name, and an already-bound user signs in
 * after a cancelled attempt. Each answer is sent through the SDK's own message channel, so it
 * enters the app the same way a real reply would. The stub platform's user records are then read
 * back to check what the bind or the name changed there.
 */
package cn.com.melvonex.ebookcollege.login.mix;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.ql.persitst.util.PersistUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

import cn.com.dratavo.smartclass.wxapi.WXEntryActivity;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.login.LoginTestBase;
import cn.com.melvonex.ebookcollege.login.bindalert.BindAlertFragment;
import cn.com.melvonex.ebookcollege.login.binddetail.BindDetailFragment;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.ebookcollege.login.realname.RealNameFragment;
import cn.com.melvonex.main.MainCollegeActivity;

import stubs.platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat sign-in: WeChat isn't installed here, so the app's not-installed branch runs; WeChat's answer reaches
 * cn.com.dratavo.smartclass.wxapi.WXEntryActivity as its IWXAPIEventHandler callback, then MixLoginFragment.
 */
public class WeChatLoginTest extends LoginTestBase {

    /** WeChat answers the sign-in request: the SDK's own channel starts the app's WXEntryActivity with it. */
    private void weChatAnswers(int errCode, String code) {
        // errCode and code are what the tests vary to choose the outcome; the state field stays
        // the same in every answer.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Adds the token key that the channel sends alongside the serialised response.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=WX_APP_ID_PLACEHOLDER";
        // send must succeed, and the WXEntryActivity it starts must already be finishing after
        // passing the answer on.
        assertTrue(MMessageActV2.send(app(), args));
        assertTrue(follow(WXEntryActivity.class, 1000).isFinishing());
    }

    /**
     * Scans the stub's users list for the given userId and returns null when none matches.
     */
    private static JsonObject platformUser(String userId) throws Exception {
        for (JsonObject user : Platform.items("users")) {
            if (userId.equals(user.get("userId").getAsString())) {
                return user;
            }
        }
        return null;
    }

    @Test
    public void newWeChatUserBindsASchoolAccountAndReachesTheMainScreen() throws Exception {
        LoginHostActivity host = loginScreenOf("阳光实验中学");
        click(current(host).getView().findViewById(R.id.wechat_login_image_view));
        // WeChat isn't installed, so the tap brings up the common dialog offering to install it;
        // its right button opens the market page for the WeChat package.
        Dialog install = shownCommonDialog();
        assertTrue(texts(install).contains(host.getString(R.string.install_wechat_str)));
        click(install.findViewById(R.id.common_dialog_right_button));
        assertEquals("market://details?id=com.tencent.mm", shadowOf(app()).getNextStartedActivity().getDataString());

        // The code wx-code-new belongs to no bound account, so the app asks the user to bind
        // instead of signing in.
        weChatAnswers(0, "wx-code-new");
        waitFor("the bind prompt", () -> current(host) instanceof BindAlertFragment);
        click(current(host).getView().findViewById(R.id.to_bind_detail_button));
        waitFor("the bind form", () -> current(host) instanceof BindDetailFragment);
        View form = current(host).getView();
        View bind = form.findViewById(R.id.btn_login);
        type(form.findViewById(R.id.et_name), "student02");
        // The bind button stays off with the name alone and is enabled once a password is typed.
        assertFalse(bind.isEnabled());
        type(form.findViewById(R.id.et_passward), "abc123");
        click(bind);
        follow(MainCollegeActivity.class, 5000);
        assertEquals("u1002", AccountUtils.getInstance().getLoginAccount().getUserId());
        // Binding stores the open id wx-open-9001 on the chosen school user, u1002, in the stub's
        // records.
        assertEquals("wx-open-9001", platformUser("u1002").get("_wechatOpenId").getAsString());
    }

    @Test
    public void skippedBindAsksTheRealNameThenOpensTheMainScreen() throws Exception {
        LoginHostActivity host = loginScreenOf("阳光实验中学");
        weChatAnswers(0, "wx-code-new");
        waitFor("the bind prompt", () -> current(host) instanceof BindAlertFragment);
        // Skipping asks for confirmation. The dialog's left button confirms, and the app goes on
        // to the real-name page.
        click(current(host).getView().findViewById(R.id.skip_bind));
        Dialog confirm = shownCommonDialog();
        assertTrue(texts(confirm).contains(host.getString(R.string.sure_skip_bind_alert_title)));
        click(confirm.findViewById(R.id.common_dialog_left_button));
        waitFor("the real-name page", () -> current(host) instanceof RealNameFragment);
        // The skip is remembered under a key that carries the guest id built from the same open
        // id.
        assertTrue(PersistUtil.getInstance().getBoolean("WECHAT_BIND_ACCOUNT_guest-wx-open-9001"));

        View page = current(host).getView();
        View enter = page.findViewById(R.id.input_name_enter_button);
        // A name of spaces only keeps the enter button off, so blank input doesn't count as a
        // name.
        type(page.findViewById(R.id.input_name_edit_text), "  ");
        assertFalse(enter.isEnabled());
        type(page.findViewById(R.id.input_name_edit_text), "刘洋");
        click(enter);
        follow(MainCollegeActivity.class, 5000);
        PlatformLoginBean account = AccountUtils.getInstance().getLoginAccount();
        assertEquals("刘洋", account.getUserName());
        // The entered name becomes the signed-in account's userName with getEdit() of 1, and it is
        // saved on the guest user in the platform's records.
        assertEquals(1, account.getEdit());
        assertEquals("刘洋", platformUser("guest-wx-open-9001").get("userName").getAsString());
    }

    @Test
    public void boundWeChatOpensTheMainScreenAndACancelledAnswerFails() throws Exception {
        // With the stub's loginType section set to 1, tapping the WeChat icon only shows the
        // cannot-use toast and no install dialog.
        Platform.data().section("loginType").addProperty("loginType", 1);
        LoginHostActivity host = loginScreenOf("阳光实验中学");
        click(current(host).getView().findViewById(R.id.wechat_login_image_view));
        assertEquals(host.getString(R.string.cannot_wechat_login), toast());
        assertNull(shownCommonDialog());

        // errCode -2 is the SDK's user-cancel code; the app shows the failure toast and stays on
        // the login screen.
        weChatAnswers(-2, null);
        assertEquals(host.getString(R.string.we_login_fail_str), toast());
        assertTrue(current(host) instanceof MixLoginFragment);
        // A code tied to a bound account signs straight in as u1001 with no bind step.
        weChatAnswers(0, "wx-code-1001");
        follow(MainCollegeActivity.class, 5000);
        assertEquals("u1001", AccountUtils.getInstance().getLoginAccount().getUserId());
    }
}
