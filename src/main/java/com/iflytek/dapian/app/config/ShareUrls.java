/*
 * Builds a share page address from a fixed prefix, the share code and a suffix.
 */
package com.iflytek.dapian.app.config;

/**
 * 分享链接类
 */
public final class ShareUrls {

    /**
     * 分享到其它平台的地址
     * @param shareCode 分享码
     */
    public static final String getShareUrl(String shareCode) {
        return "http://share.example/share/" + shareCode + ".shtml";
    }
}
