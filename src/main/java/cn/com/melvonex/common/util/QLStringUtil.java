/*
 * Finds every position of a given character in a string, returning null instead of an empty array
 * when it never occurs.
 */
package cn.com.melvonex.common.util;

public class QLStringUtil {
    public static int[] findUnderscoreIndices(String input, char target) {
        int count = 0;
        int[] indices = null;
        // The first pass counts matches so the array is sized exactly, and the second fills it;
        // for "a_b_c" and '_' the result is [1, 3].
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) == target) {
                count++;
            }
        }
        if (count==0){
            return null;
        }
        indices = new int[count];

        int index = 0;
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) == target) {
                indices[index] = i;
                index++;
            }
        }

        return indices;
    }

}
