/*
 * Answers connectivity questions from the system's active network and finds a local address by
 * walking the device's network interfaces. The three connectivity checks share one lookup, which
 * yields null when either the connectivity service or the active network is absent. In that case
 * they report not connected, not on Wi-Fi, or "none".
 */
package com.mg.kode.kodebrowser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Connectivity state and this device's address on the local network. */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isOnWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? "none" : info.getTypeName();
    }

    /** The first non-loopback address of this device, IPv4 or IPv6, or "" when there is none. */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) continue;
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        // An IPv6 address may carry a zone after '%', so "fe80::1%wlan0" is
                        // returned as "fe80::1"; IPv4 text is returned as it is.
                        int zone = host.indexOf('%');
                        return useIPv4 || zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no non-loopback address of the requested family exists, or when the
        // interface walk throws, since every exception is swallowed.
        return "";
    }
}
