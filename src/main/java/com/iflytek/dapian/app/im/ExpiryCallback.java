package com.iflytek.dapian.app.im;

public interface ExpiryCallback {

    /**
     * 超时行为
     * @param obj 超时监控关联的对象
     */
    void onExpired(Object obj);
}
