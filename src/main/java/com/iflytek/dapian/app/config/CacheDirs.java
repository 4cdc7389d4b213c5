/*
 * Resolves the app's cache directories as path strings: the external cache dir, created if absent,
 * when the application instance exists and external storage is mounted, and the internal cache dir
 * otherwise. transientDir is worked out once, when the class loads, so later mounting changes do
 * not move it, and it is null if no application instance existed then. getClogDir uses only
 * external storage and returns null without it.
 */
package com.iflytek.dapian.app.config;

import android.content.Context;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.utils.SDCardManager;

import java.io.File;

/**
 * 用于存放一些缓存文件的目录
 */
public final class CacheDirs {

    public static final String transientDir = getTransientDir();

    private static String getTransientDir() {
        String base = getCachePath();
        return base == null ? null : base + "/transient/";
    }

    /**
     * The external cache directory, or the internal one while external storage is not mounted.
     */
    static String getCachePath() {
        String base = getExternalCachePath();
        if (base == null) {
            Context context = MiguMvApplication.getInstance();
            if (context == null) {
                return null;
            }
            base = context.getCacheDir().getPath();
        }
        return base;
    }

    /**
     * 扩展的缓存目录
     */
    public static final String getExternalCachePath() {
        Context context = MiguMvApplication.getInstance();
        String dir = null;
        if (context != null && SDCardManager.isMounted()) {
            File temp = context.getExternalCacheDir();
            if (!temp.exists()) {
                temp.mkdirs();
            }
            dir = temp.getPath();
        }
        return dir;
    }

    /**
     * 日志文件路径
     *
     * @return 日志文件路径
     */
    public static final String getClogDir() {
        String dir = null;
        String ecp = getExternalCachePath();
        if (ecp == null) {
            return dir;
        }
        // The += only builds the child path, the external cache path followed by /.clog, which is
        // then created if missing.
        File f = new File(ecp += "/.clog");
        if (!f.exists()) {
            f.mkdirs();
        }
        dir = f.getPath();
        return dir;
    }

}
