/*
 * Numeric status codes compared against the envelope's code field in
 * AbsQLCallback.convertResponse.
 */
package cn.com.melvonex.common.config;

/**
 * 与服务端交互时约定的状态码，代码中判断请求的状态使用此类
 */
public class CodeWithServer {
    /**
     * Only this value leads to processData; every other code throws NetBusinessException.
     */
    public final static int SUCCESS = 1;
    /**
     * Also used as the default when the envelope carries no code.
     */
    public final static int FAILURE = 2;
    public final static int LOGIN_FAILURE = 3;
    /**
     * Token失效
     */
    public final static int TOKEN_INVALID = 4;
    public final static int PERMISSON_DENIED = 5;
    public final static int DATA_NOTFOUND = 6;
    public final static int PARAM_NOTFOUND = 7;
    public final static int DATA_REPEAT = 8;
    public final static int RESOURCE_NOT_FOUND = 9;
    public final static int DATA_INVALID = 10;
    public final static int FILE_FORMATE_ERROR = 11;
    /**
     * Like TOKEN_INVALID and PLATFORM_NO_GRANT, this code posts the tokenOutDate event before the
     * error is thrown.
     */
    public final static int PLATFORM_OUT_OF_DATA = 12;
    // 平台API不可访问 404
    public final static int PLATFORM_NO_API = 404;
    // API无访问权限
    public final static int PLATFORM_NO_GRANT = 14;
    public static final int NO_SUCH_METHOD = 13;

}
