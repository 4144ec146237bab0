/*
 * Keeps the process-wide login account. It is cached in memory after the first read and stored
 * through PersistUtil under "ACCOUNT_DATA_NEW". A non-empty token means logged in; logging out
 * blanks the token but keeps the account. The class extension bean is held only in memory.
 */
package cn.com.melvonex.common.util;

import android.text.TextUtils;

import cn.com.melvonex.common.bean.LoginConfig;
import cn.com.melvonex.common.bean.co.CoClassExtendBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;

import com.ql.persitst.util.PersistUtil;

/**
 * 用户账号工具类
 */

public class AccountUtils {

    private static final String EMPTY_STR = "";

    /**
     * Lazily filled from storage by getLoginAccount and replaced by saveAccount.
     */
    private PlatformLoginBean accountBean;
    private CoClassExtendBean classExtendBean;

    private AccountUtils() {
    }

    public static AccountUtils getInstance() {
        return AccountUtilsHolder.INSTANCE;
    }

    /**
     * 判断是否登录
     *
     * @return true 登录过
     */
    public boolean isLogin() {
        final PlatformLoginBean account = getLoginAccount();
        // A stored account with an empty token counts as logged out.
        return account != null && !TextUtils.isEmpty(account.getToken());
    }

    /**
     * 退出登录
     */
    public void loginOut() {
        PlatformLoginBean account = getLoginAccount();
        if (account != null) {
            // Persisted with its token blanked, so later reads see a logged-out account.
            account.setToken(EMPTY_STR);
            saveAccount(account);
        }
    }

    /**
     * 获取登录的token
     */
    public String getLoginToken() {
        // Returns "" rather than null when logged out, so callers can always pass it as a header
        // value.
        if (isLogin()) {
            return getLoginAccount().getToken();
        }
        return EMPTY_STR;
    }

    /**
     * 保存账号
     */
    public void saveAccount(PlatformLoginBean account) {
        // accountBean refers to the passed object, so setRTMP below also changes the caller's
        // instance before it is stored.
        accountBean = account;
        LoginConfig loginConfig = PersistUtil.getInstance().getObject("LOGIN_CONFIG", LoginConfig.class);
        // RTMP is only set to true here, never cleared, when the stored login config's student
        // stream is "RTMP_CLIENT".
        if (loginConfig != null && "RTMP_CLIENT".equals(loginConfig.getStudentStream())) {
            accountBean.setRTMP(true);
        }
        PersistUtil.getInstance().putObject("ACCOUNT_DATA_NEW", account);
    }

    /**
     * return account model
     */
    public PlatformLoginBean getLoginAccount() {
        // If nothing is stored, the cache stays null and storage is read again on the next call.
        if (accountBean == null) {
            accountBean = PersistUtil.getInstance().getObject("ACCOUNT_DATA_NEW", PlatformLoginBean.class);
        }
        return accountBean;
    }

    public void cleanClassExtendInfo() {
        // Only the in-memory reference is dropped; nothing is persisted.
        classExtendBean = null;
    }

    public CoClassExtendBean getClassExtendInfo() {
        return classExtendBean;
    }

    public void setClassExtendBean(CoClassExtendBean classExtendBean) {
        this.classExtendBean = classExtendBean;
    }

    private static class AccountUtilsHolder {
        private static AccountUtils INSTANCE = new AccountUtils();
    }

}
