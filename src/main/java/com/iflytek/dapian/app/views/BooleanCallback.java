/*
 * Callback with one argument-free check that returns a boolean answer.
 */
package com.iflytek.dapian.app.views;

public interface BooleanCallback {
    boolean check();
}
