package com.iflytek.dapian.app.config;

/**
 * 用于存放一些公共不变的文件路径的配置
 */
public final class MediaPaths {

    /**
     * Every path here is fixed once, when the class first loads, from the external cache path at
     * that moment, or the internal one while external storage is not mounted.
     */
    public static final String ichangmvDir = CacheDirs.getCachePath()
            + "/ichangmv/";
    public static final String imageDir = ichangmvDir + "Image/";
    public static final String imageTempDir = ichangmvDir + "Image/temp/";
    public static final String uploadTempDir = ichangmvDir + "upload/temp/";
    public static final String templateDir = ichangmvDir + ".template/";

    public static final String songDir = ichangmvDir + ".song/";
    /** Videos of MVs downloaded from the player. */
    public static final String videoDir = ichangmvDir + "video/";
    /**
     * Resolves to the same directory as templateDir.
     */
    public static final String templateAltDir = ichangmvDir + ".template/";
    public static final String tempFilePath = ichangmvDir + "tempFile";
    public static final String uilImageDir = CacheDirs.getCachePath()
            + "/uil-images";
}
