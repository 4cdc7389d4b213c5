/*
 * Callback through which ImClient reports the new connection state.
 */
package com.iflytek.dapian.app.im;

public interface ConnectionListener {

    public void onConnectionChanged(boolean newConnected);
}
