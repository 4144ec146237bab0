/*
 * Input filter that drops characters whose Unicode type is surrogate or other symbol.
 */
package cn.com.melvonex.common.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 去掉输入中的表情符号
 */
public class EmojiExcludeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = null;
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            // Surrogate halves cover emoji above U+FFFF; OTHER_SYMBOL also removes non-emoji signs
            // such as ©.
            boolean emoji = type == Character.SURROGATE || type == Character.OTHER_SYMBOL;
            if (emoji && builder == null) {
                // The builder is created only at the first dropped character and starts with the
                // text before it; e.g. "a😀b" becomes "ab".
                builder = new StringBuilder(source.subSequence(start, i));
            } else if (!emoji && builder != null) {
                builder.append(source.charAt(i));
            }
        }
        // null 表示没有表情，原样接受
        return builder;
    }
}
