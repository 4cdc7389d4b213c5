/*
 * Listens for connectivity broadcasts and asks ImClient to reconnect if needed when an available
 * network is reported. The first broadcast an instance sees is skipped.
 */
package com.iflytek.dapian.app.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iflytek.dapian.app.im.ImClient;

public class SocketNetObserve extends BroadcastReceiver {
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    /**
     * firstEvent makes the first matching broadcast only record state. From the second on, each
     * available-network report calls reconnectIfNeeded, even if the previous report was also
     * available.
     */
    private boolean connected = true, firstEvent = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, which is treated
            // as disconnected.
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                connected = true;
                if (!firstEvent) {
                    ImClient.getInstance().reconnectIfNeeded();
                }
            } else if (connected) {
                connected = false;
            }
            firstEvent = false;
        }
    }
}
