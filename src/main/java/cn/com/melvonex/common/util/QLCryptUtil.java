/*
 * Decrypts an encoded school URL through DESUtil with the fixed key held in
 * PASS_WORD_FOR_SCHOOL_URL.
 */
package cn.com.melvonex.common.util;

public class QLCryptUtil {
    public static final String PASS_WORD_FOR_SCHOOL_URL = "SCHOOL_URL_KEY_PLACEHOLDER";

    public static String decodeSchoolUrl(String string) {
        return DESUtil.decrypt(PASS_WORD_FOR_SCHOOL_URL, string);

    }
}
