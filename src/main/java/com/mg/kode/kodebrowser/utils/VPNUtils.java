/*
 * Reports whether any network known to ConnectivityManager has VPN transport. The scan stops at
 * the first match and returns false when no network matches or the list is empty.
 */
package com.mg.kode.kodebrowser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class VPNUtils {

    public static boolean isVPNConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] nets = cm.getAllNetworks();
        for(Network network : nets) {
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
            // getNetworkCapabilities returns null for a network it no longer knows, so such
            // networks are skipped.
            if(networkCapabilities != null //making sure that network is not null
                    && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))// checking if it has vpn transport
                return true;
        }
        return false;
    }
}
