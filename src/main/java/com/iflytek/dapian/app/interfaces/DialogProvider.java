/*
 * Lets a component build Dialogs from a message, a title flag and extra data, and receive
 * onRefresh calls.
 */
package com.iflytek.dapian.app.interfaces;

import android.app.Dialog;

/**
 * 统一的Dialog提供的api
 */
public interface DialogProvider {
    public Dialog createDialog(String message, boolean useTitle,
                               Object extData);

    public void onRefresh();
}
