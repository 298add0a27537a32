/*
 * Static helpers that concatenate strings, optionally with a separator, and treat empty text or
 * the word null in any letter case as absent.
 */
package com.talveren.greeyou.utils;

import android.text.TextUtils;

/**
 * 字符串处理
 */

public class StringUtils {

    private StringUtils() {
    }

    /**
     * 拼接字符串
     *
     * @param strings 字符数组
     * @return 拼接完成的字符
     */
    public static String join(String... strings) {
        StringBuilder sb = new StringBuilder();
        // A null array gives an empty string.
        if (strings != null) {
            for (String str : strings) {
                // A null element still appears, as the text null.
                sb.append(str);
            }
        }
        return sb.toString();
    }

    /**
     * 拼接字符串
     *
     * @param separator 分割符
     * @param strings   要拼接的字符数组
     * @return 拼接完成的字符
     */
    public static String joinWithSeparator(String separator, String... strings) {
        StringBuilder sb = new StringBuilder();
        if (strings != null) {
            for (int i = 0; i < strings.length; i++) {
                // Null and empty elements are skipped and the separator goes only before later
                // kept ones, so "," with "a", "", "b" gives "a,b".
                if (!TextUtils.isEmpty(strings[i])) {
                    if (sb.length() > 0) {
                        sb.append(separator);
                    }
                    sb.append(strings[i]);
                }
            }
        }
        return sb.toString();
    }

    public static boolean isNull(String data) {
        // Also true for NULL or Null.
        return TextUtils.isEmpty(data) || "null".equalsIgnoreCase(data);
    }

    public static boolean isListNull(String data) {
        return isNull(data) || "null".equalsIgnoreCase(data);
    }
}
