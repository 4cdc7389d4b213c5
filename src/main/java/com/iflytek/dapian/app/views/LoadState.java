/*
 * Loading states, each pairing a numeric code from 0 to 4 with display text; hide's text is empty.
 */
package com.iflytek.dapian.app.views;

public enum LoadState {
    load(0, "加载中..."),
    complete(1, "点击加载更多"),
    error(2, "加载失败，点击重试！"),
    hide(3, ""),
    notdata(4, "已经到底了");

    public int code;
    public String text;

    LoadState(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
