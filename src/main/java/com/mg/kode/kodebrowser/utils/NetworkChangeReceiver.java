/*
 * Relays each received broadcast to one optional listener, passing the current connectivity from
 * NetworkUtils.isNetworkConnected; both branches of onReceive do the same for boot-completed and
 * every other action.
 */
package com.mg.kode.kodebrowser.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public interface NetworkChangeListener {
        void onNetworkChanged(boolean connected);
    }

    /**
     * Null until setListener is called, so broadcasts arriving before then are ignored; a later
     * call replaces the previous listener.
     */
    private NetworkChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            if (listener != null) {
                listener.onNetworkChanged(NetworkUtils.isNetworkConnected(context));
            }
        } else {
            if (listener != null) {
                listener.onNetworkChanged(NetworkUtils.isNetworkConnected(context));
            }
        }
    }

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }


}
