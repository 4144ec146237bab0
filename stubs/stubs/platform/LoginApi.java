/*
 * Answers the platform's school-directory and account requests: register binds each request path
 * to a handler through Platform.open or Platform.route, and each handler reads or changes the
 * shared data reached through r.data(), such as the "users", "schools" and "clientVersions" lists
 * and named sections. Every sign-in path (account, unified auth, WeChat and binding) first finds a
 * user object and then hands it to loginBean, which copies that user, opens a session for its
 * userId to get the token, and adds the school's name. Handlers that bind, unbind, rename, change
 * the avatar or language, or delete an account change the stored user object itself rather than a
 * copy, so later requests see the change. Failures are thrown as PlatformError, with messages in
 * three languages picked by r.tr.
 */
package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import stubs.platform.Platform.PlatformError;

/**
 * Stands for the platform's school directory and account services: the encrypted school list,
 * the school settings, the login types, sign-in (account, unified auth, its web page, WeChat),
 * binding, sign-out, account removal, the user's name, avatar and language, and the version and
 * dictionary look-ups.
 */
final class LoginApi {

    private LoginApi() {
    }

    static void register() {
        Platform.open("/sysmanagement/school/listForCrypt", LoginApi::schoolListForCrypt);
        Platform.open("/sysmanagement/school/selectList", LoginApi::schoolList);
        Platform.open("/webservice/bizCurrentLoginType.action", LoginApi::loginType);
        Platform.open("/webservice/login", LoginApi::login);
        Platform.open("/webservice/ssoLogin", LoginApi::ssoLogin);
        Platform.open("/sysmanagement/thirdPartySSO/getUserInfo", LoginApi::ssoLogin);
        Platform.open("/webservice/loginByWechat.action", LoginApi::wechatLogin);
        Platform.route("/webservice/wechatBindUser", LoginApi::wechatBind);
        Platform.route("/webservice/unbindThirdpartStudent.action", LoginApi::unbind);
        Platform.route("/webservice/user/logout", r -> {
            r.data().closeSession(r.token());
            return "";
        });
        Platform.route("/webservice/user/deleteLoginSelf", r -> {
            r.user().addProperty("_deleted", true);
            r.data().closeSessionsOf(r.userId());
            return "";
        });
        Platform.route("/webservice/user/updateAvatar", LoginApi::updateAvatar);
        Platform.route("/webservice/user/updateNameAndAvatar", LoginApi::updateName);
        Platform.route("/webservice/app/updateStudentName", LoginApi::updateName);
        Platform.route("/sysmanagement/user/updateLang", r -> {
            r.user().addProperty("_lang", Platform.need(r, "lang"));
            return "";
        });
        Platform.open("/sysmanagement/dictionary/selectKeyValue", r -> Platform.found(
                Json.child(r.data().section("dictionary"), Platform.need(r, "key")), r.tr("字典项", "Dictionary entry", "字典項")));
        Platform.open("/devicemanagement/sys_client_ver/detail", LoginApi::clientVersion);
    }

    /** Every school, each address encrypted as the app's QLCryptUtil.decodeSchoolUrl reads it. */
    private static Object schoolListForCrypt(PlatformRequest r) {
        String key = Json.str(r.data().section("server"), "schoolUrlKey");
        JsonArray list = new JsonArray();
        for (JsonObject school : r.data().items("schools")) {
            JsonObject copy = school.deepCopy();
            copy.addProperty("website", encrypt(key, Json.str(school, "website")));
            if (school.has("ssoCallBackUrl")) {
                copy.addProperty("ssoCallBackUrl", encrypt(key, Json.str(school, "ssoCallBackUrl")));
            }
            list.add(copy);
        }
        return list;
    }

    /** The schools with their settings, addresses in plain text. */
    private static Object schoolList(PlatformRequest r) {
        return r.data().list("schools");
    }

    /**
     * DES/ECB/PKCS5Padding with the first 8 bytes of the key's UTF-8, as Base64: the scheme of the
     * app's DESUtil.decrypt.
     */
    static String encrypt(String key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The login types (LoginTypeBean); a platform older than the app (the section's _outOfDate) refuses with
     * code 12, the platform-out-of-date code.
     */
    private static Object loginType(PlatformRequest r) throws PlatformError {
        JsonObject section = r.data().section("loginType");
        if (Json.bool(section, "_outOfDate")) {
            throw new PlatformError(12, r.tr("平台版本过低", "The platform is out of date", "平台版本過低"));
        }
        return section;
    }

    /** The login answer (PlatformLoginBean) for a user, with a new session's token. */
    static JsonObject loginBean(PlatformRequest r, JsonObject user) {
        JsonObject bean = user.deepCopy();
        bean.addProperty("token", r.data().openSession(Json.str(user, "userId")));
        JsonObject school = r.data().find("schools", "id", Json.str(user, "_schoolId"));
        if (school != null) {
            bean.addProperty("schoolName", Json.str(school, "schoolName"));
        }
        return bean;
    }

    private static JsonObject account(PlatformRequest r, String nameKey, String passwordKey) {
        String name = r.param("username", "").trim();
        String password = r.param("password", "");
        String schoolId = r.param("schoolId");
        for (JsonObject user : r.data().items("users")) {
            if (Json.bool(user, "_deleted") || name.isEmpty() || !Json.eq(user, nameKey, name)) {
                continue;
            }
            if (schoolId != null && !schoolId.isEmpty() && !Json.eq(user, "_schoolId", schoolId)) {
                continue;
            }
            if (Json.eq(user, passwordKey, password)) {
                return user;
            }
        }
        return null;
    }

    /** Account sign-in: username and password of the school (schoolId) the app chose. */
    private static Object login(PlatformRequest r) throws PlatformError {
        JsonObject user = account(r, "_username", "_password");
        if (user == null) {
            throw new PlatformError(Platform.LOGIN_FAILURE,
                    r.tr("用户名或密码错误", "Incorrect user name or password", "用戶名或密碼錯誤"));
        }
        return loginBean(r, user);
    }

    /** Unified-auth sign-in, by the school's own account (the form and its web page alike). */
    private static Object ssoLogin(PlatformRequest r) throws PlatformError {
        JsonObject user = account(r, "_ssoAccount", "_ssoPassword");
        if (user == null) {
            throw new PlatformError(Platform.LOGIN_FAILURE,
                    r.tr("统一认证账号或密码错误", "Incorrect unified authentication account or password", "統一認證帳號或密碼錯誤"));
        }
        return loginBean(r, user);
    }

    /**
     * WeChat sign-in: the authorisation code names a WeChat account (openId); a bound one signs its
     * user in, an unbound one gets a guest account (bindType 2) that the app then binds.
     */
    private static Object wechatLogin(PlatformRequest r) throws PlatformError {
        JsonObject code = r.data().find("wechatCodes", "code", Platform.need(r, "code"));
        if (code == null) {
            throw new PlatformError(Platform.LOGIN_FAILURE,
                    r.tr("微信授权失败，请重试", "WeChat authorisation failed, please try again", "微信授權失敗，請重試"));
        }
        String openId = Json.str(code, "openId");
        String state = r.param("state", "");
        String schoolId = state.contains("-") ? state.substring(0, state.lastIndexOf('-')) : state;
        for (JsonObject user : r.data().items("users")) {
            if (!Json.bool(user, "_deleted") && Json.eq(user, "_wechatOpenId", openId)) {
                return loginBean(r, user);
            }
        }
        JsonObject guest = r.data().find("users", "userId", "guest-" + openId);
        if (guest == null) {
            guest = Json.obj("userId", "guest-" + openId, "userName", Json.str(code, "nickName"),
                    "avatar", "", "avatarRelativeUrl", "", "bindType", 2, "edit", 0, "loginType", 2,
                    "userType", "2", "isAudit", 0, "_wechatOpenId", openId, "_schoolId", schoolId, "_guest", true);
            r.data().list("users").add(guest);
        }
        return loginBean(r, guest);
    }

    /** Binds the signed-in WeChat account to the school account named by userName/password. */
    private static Object wechatBind(PlatformRequest r) throws PlatformError {
        JsonObject wechatUser = r.user();
        String openId = Json.str(wechatUser, "_wechatOpenId");
        String name = Platform.need(r, "userName");
        String password = r.param("password", "");
        JsonObject target = null;
        for (JsonObject user : r.data().items("users")) {
            if (!Json.bool(user, "_deleted") && !Json.bool(user, "_guest")
                    && Json.eq(user, "_username", name) && Json.eq(user, "_password", password)) {
                target = user;
            }
        }
        if (target == null) {
            throw new PlatformError(Platform.LOGIN_FAILURE,
                    r.tr("用户名或密码错误", "Incorrect user name or password", "用戶名或密碼錯誤"));
        }
        if (openId.isEmpty()) {
            throw Platform.error(r.tr("当前账号不是微信登录", "This account did not sign in with WeChat", "當前帳號不是微信登錄"));
        }
        target.addProperty("_wechatOpenId", openId);
        target.addProperty("bindType", 1);
        if (Json.bool(wechatUser, "_guest")) {
            r.data().list("users").remove(wechatUser);
            r.data().closeSessionsOf(r.userId());
        }
        return loginBean(r, target);
    }

    private static Object unbind(PlatformRequest r) {
        JsonObject user = r.user();
        if (Json.str(user, "_wechatOpenId").isEmpty()) {
            return false;
        }
        user.remove("_wechatOpenId");
        user.addProperty("bindType", 0);
        return true;
    }

    private static Object updateAvatar(PlatformRequest r) throws PlatformError {
        JsonObject file = Platform.found(r.data().find("files", "fileId", Platform.need(r, "fileId")),
                r.tr("文件", "File", "文件"));
        JsonObject user = r.user();
        user.addProperty("avatar", Json.str(file, "fullName"));
        user.addProperty("avatarRelativeUrl", Json.str(file, "fileUrl"));
        return "";
    }

    private static Object updateName(PlatformRequest r) throws PlatformError {
        String name = Platform.need(r, "name");
        JsonObject user = r.user();
        user.addProperty("userName", name);
        user.addProperty("edit", 1);
        String avatar = r.param("avatar");
        if (avatar != null && !avatar.isEmpty()) {
            user.addProperty("avatar", avatar);
        }
        return "";
    }

    /** The newest client version of a client type (PlatformUpdateBean). */
    private static Object clientVersion(PlatformRequest r) throws PlatformError {
        String type = r.param("clientType", "");
        JsonObject newest = null;
        for (JsonObject version : r.data().items("clientVersions")) {
            if (Json.eq(version, "clientType", type)
                    && (newest == null || Json.integer(version, "clientVerCode", 0) > Json.integer(newest, "clientVerCode", 0))) {
                newest = version;
            }
        }
        return Platform.found(newest, r.tr("版本信息", "Version", "版本信息"));
    }
}
