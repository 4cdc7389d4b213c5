/*
 * Callback with one argument-free action, run by calling onAction.
 */
package com.iflytek.dapian.app.views;

public interface ClickCallback {
     void onAction();
}
