package com.iflytek.dapian.app.interfaces;

/**
 * 标记接口
 */
public interface NotConfuseInter {
}
