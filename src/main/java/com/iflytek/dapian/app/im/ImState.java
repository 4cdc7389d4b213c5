/*
 * Mutable login state, reset by the channel handler whenever the channel unregisters.
 */
package com.iflytek.dapian.app.im;

import com.iflytek.dapian.app.domain.im.IMEntityImpl;

/**
 * 连接状态
 */
public final class ImState {
    /**
     * 是否成功登录
     */
    public boolean loggedIn = false;

    public IMEntityImpl localEntity;
}
