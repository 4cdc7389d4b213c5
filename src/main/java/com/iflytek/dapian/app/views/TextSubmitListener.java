/*
 * Receives submitted text together with the target that was given to showFor().
 */
package com.iflytek.dapian.app.views;

public interface TextSubmitListener {
    void onTextSubmit(CharSequence charSequence, Object obj);
}
