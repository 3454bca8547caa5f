/*
 * Forwards each connectivity broadcast to one listener as a single true or false. The listener is
 * fixed at construction.
 */
package com.talmenix.master.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener the current network state on each connectivity broadcast.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }

    private final ConnectivityReceiverListener listener;

    public ConnectivityChangeReceiver(ConnectivityReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are not read. The state is asked for again, so the answer always
        // matches AppUtil.isNetworkAvailable.
        listener.onNetworkConnectionChanged(AppUtil.isNetworkAvailable(context));
    }
}
