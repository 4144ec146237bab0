/*
 * Shared int codes: answer-status values 0 to 4, and colour indices 0 to 2.
 */
package cn.com.melvonex.classrelate.common;

public class Constant {
    //正确答案
    public static final int INDEX_ANSWER_STATUS_RIGHT = 2;
    //错误答案
    public static final int INDEX_ANSWER_STATUS_WRONG = 1;
    //没有作答
    public static final int INDEX_ANSWER_STATUS_NOT_DONE = 0;
    //未提交状态
    public static final int INDEX_ANSWER_STATUS_NOSUBMIT = 3;
    //未批阅状态
    public static final int INDEX_ANSWER_STATUS_NOCHECK = 4;
    /**
     * Colour indices reuse 0 to 2, so the caller must know which set a value belongs to.
     */
    public static final int INDEX_COLOR_GREY = 0;
    public static final int INDEX_COLOR_RED = 1;
    public static final int INDEX_COLOR_GREEN = 2;
}
