/*
 * Callback receiving scroll positions as x and y through onScrolled.
 */
package com.iflytek.dapian.app.views;

public interface ScrollListener {

    void onScrolled(int x, int y);

}
