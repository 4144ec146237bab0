/*
 * Set operations on string arrays. Each scans arr1 in order and checks membership in arr2 with a
 * linear list lookup. Hits go into a LinkedHashSet, so the result keeps arr1's order and drops
 * duplicates.
 */
package cn.com.melvonex.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 字符串数组的集合运算，结果按第一个数组的顺序、不重复
 */
public class StringUtils {

    /**
     * 交集：两个数组都有的元素
     */
    public static String[] intersect(String[] arr1, String[] arr2) {
        List<String> second = Arrays.asList(arr2);
        Set<String> result = new LinkedHashSet<>();
        // Example: arr1 {"a","b","a","c"} and arr2 {"a","c"} give {"a","c"} from intersect and
        // {"b"} from minus.
        for (String s : arr1) {
            if (second.contains(s)) {
                result.add(s);
            }
        }
        return result.toArray(new String[0]);
    }

    /**
     * 差集：arr1 中有、arr2 中没有的元素
     */
    public static String[] minus(String[] arr1, String[] arr2) {
        List<String> second = Arrays.asList(arr2);
        Set<String> result = new LinkedHashSet<>();
        for (String s : arr1) {
            if (!second.contains(s)) {
                result.add(s);
            }
        }
        return result.toArray(new String[0]);
    }
}
