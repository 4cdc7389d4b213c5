/*
 * Wraps fastjson's parseObject so that null or empty input, and any parse exception, produce null
 * instead of throwing; the exception's stack trace is printed.
 */
package com.iflytek.dapian.app.utils;

public final class JsonUtils {
    public static <T> T parseJson(String strJson, Class<T> clazz) {
        Object res = null;
        if (!StringUtils.isEmpty(strJson)) {
            try {
                res = com.alibaba.fastjson.JSON.parseObject(strJson, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (T) res;
    }
}
