/*
 * Hashes text with MD5 and returns the digest as hex.
 */
package cn.com.melvonex.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class CipherUtils {

    /**
     * @return 32 位小写十六进制 MD5
     */
    public static String md5(String input) {
        try {
            // Hashes the UTF-8 bytes, so the result does not depend on the platform's default
            // charset; a null input throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, and
                // %02x pads 10 to 0a.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
