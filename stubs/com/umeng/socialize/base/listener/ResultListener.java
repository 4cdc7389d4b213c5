/*
 * Stand-in for the Umeng social SDK's result listener (com.umeng.socialize.base.listener.ResultListener).
 */
package com.umeng.socialize.base.listener;

public interface ResultListener {
}
