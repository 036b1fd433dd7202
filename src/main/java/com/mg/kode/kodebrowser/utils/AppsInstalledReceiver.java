/*
 * Listens for package broadcasts and, when the broadcast's data string is "package:" followed by
 * the VPN app package name, asks the application's interstitial ad holder to build its activate
 * info.
 */
package com.mg.kode.kodebrowser.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mg.kode.kodebrowser.application.KodeApplication;

public class AppsInstalledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getDataString().equals("package:" + Constants.VPNHUB_PACKAGE_NAME)) {
            ((KodeApplication) context.getApplicationContext()).getApplicationComponent()
                    .getInterstitialAdHolder().buildActivateInfo();
        }
    }
}
