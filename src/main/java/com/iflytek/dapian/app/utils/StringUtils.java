/*
 * Null-tolerant checks: a null string counts as length 0, so isEmpty(null) is true and
 * hasLength(null) is false. isNotEmpty is false for a null or empty collection.
 */
package com.iflytek.dapian.app.utils;

import java.util.Collection;

public final class StringUtils {
    public static boolean isEmpty(String str) {
        return length(str) == 0;
    }

    public static boolean isNotEmpty(Collection<?> array) {
        return (array == null || array.isEmpty()) ? false : true;
    }

    public static boolean hasLength(String str) {
        return length(str) > 0;
    }

    private static int length(String str) {
        return str != null ? str.length() : 0;
    }
}
