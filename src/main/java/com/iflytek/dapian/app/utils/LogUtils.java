/*
 * Holds no-argument logging hooks with empty bodies, so calls to them write nothing, and a helper
 * that renders a throwable's stack trace as text. appTag is taken from CacheDirs.getClogDir when
 * the class loads.
 */
package com.iflytek.dapian.app.utils;

import com.iflytek.dapian.app.config.CacheDirs;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class LogUtils {
    public static final String appTag = CacheDirs.getClogDir();

    public static void logDebug() {
    }

    public static void logInfo() {
    }

    public static void logWarning() {
    }

    public static void logVerbose() {
    }

    public static void logError() {
    }

    public static String getStackTraceString(Throwable tr) {
        // A null throwable gives an empty string instead of throwing.
        String str = "";
        if (tr != null) {
            StringWriter result = new StringWriter();
            tr.printStackTrace(new PrintWriter(result));
            str = result.toString();
        }
        return str;
    }
}
