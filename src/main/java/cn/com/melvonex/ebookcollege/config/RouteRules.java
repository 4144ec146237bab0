package cn.com.melvonex.ebookcollege.config;

/**
 * 路由规则
 */
public class RouteRules {

    /**
     * 登录主页
     */
    public static final String LOGIN_HOST_ACTIVITY = "/app/LoginHostActivity";

    /**
     * 本地登录页面
     */
    public static final String LOCAL_LOGIN_LOGINACTIVITY = "/login/LocalLoginActivity";

    /**
     * 内部人员登录页面
     */
    public static final String INNER_LOGIN_ACTIVITY = "/inner/InnerLoginActivity";

    /**
     * 主页
     */
    public static final String MAIN_MAINACTIVITY = "/main/MainCollegeActivity";


}
