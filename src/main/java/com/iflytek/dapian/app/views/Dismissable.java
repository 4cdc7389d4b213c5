/*
 * Contract for objects that can be closed by a no-argument dismiss call.
 */
package com.iflytek.dapian.app.views;

public interface Dismissable {
    void dismiss();
}
