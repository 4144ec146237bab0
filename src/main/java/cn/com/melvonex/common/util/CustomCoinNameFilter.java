/*
 * Input filter that caps a name's weighted length. filter totals the weight of the text that
 * stays, then accepts new characters one by one until the budget is passed, and cuts the insert
 * there.
 */
package cn.com.melvonex.common.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 名称长度限制：ASCII 字符算 1，其它字符（如汉字）算 2，超出 maxLen 的输入被截掉
 */
public class CustomCoinNameFilter implements InputFilter {

    private final int maxLen;

    public CustomCoinNameFilter(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 保留部分（去掉被替换的 dstart..dend）已占的长度
        int keepLen = length(dest, 0, dstart) + length(dest, dend, dest.length());
        // Goes negative if the kept text already exceeds maxLen; then even the first new character
        // is cut.
        int available = maxLen - keepLen;
        int used = 0;
        for (int i = start; i < end; i++) {
            used += weight(source.charAt(i));
            if (used > available) {
                // With maxLen 10 and kept text "abcd" (weight 4), available is 6. Three Chinese
                // characters bring used to 2, 4 and then 6, which still fits. A fourth makes 8, so
                // only the first three are returned.
                return source.subSequence(start, i);
            }
        }
        // null 表示原样接受
        return null;
    }

    private static int length(CharSequence text, int start, int end) {
        int len = 0;
        for (int i = start; i < end; i++) {
            len += weight(text.charAt(i));
        }
        return len;
    }

    private static int weight(char c) {
        // Counts per UTF-16 unit, so a surrogate pair such as an emoji weighs 4.
        return c < 128 ? 1 : 2;
    }
}
