/*
 * Decrypts Base64 DES ciphertext with a text key and returns the plaintext.
 */
package cn.com.melvonex.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 解密。方案：密钥取 key 的 UTF-8 字节的前 8 个字节（DESKeySpec），算法 DES/ECB/PKCS5Padding；
 * data 是密文的 Base64 文本；结果按 UTF-8 转为字符串。
 */
public class DESUtil {

    /**
     * @return 明文；data 为空或无法解密时返回 null
     */
    public static String decrypt(String key, String data) {
        try {
            // DESKeySpec reads only the first 8 key bytes and throws if there are fewer; that
            // exception is caught below and yields null.
            SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // A wrong key or truncated data usually makes doFinal throw a padding error, which
            // also yields null.
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure lands here, including a null key or null data.
            e.printStackTrace();
            return null;
        }
    }
}
