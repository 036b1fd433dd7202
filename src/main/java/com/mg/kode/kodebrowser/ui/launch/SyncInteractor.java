/*
 * Turns the remote config fetch into a callback with status strings: completion reports "fetched"
 * and failure reports a fixed error message.
 */
package com.mg.kode.kodebrowser.ui.launch;

import com.mg.kode.kodebrowser.managers.RemoteConfigManager;

/** Fetches and activates remote config, then calls back. */
public class SyncInteractor {

    public interface DataLoadedCallback {

        void onLoadComplete(String status);

        void onLoadFailed(String error);
    }

    public void fetchRemoteConfigData(DataLoadedCallback callback) {
        // The callback runs on whatever thread the manager calls its listener from; nothing here
        // switches threads.
        RemoteConfigManager.getInstance().fetch(new RemoteConfigManager.OnFetchRemoteConfigCompleteListener() {
            @Override
            public void onComplete() {
                callback.onLoadComplete("fetched");
            }

            @Override
            public void onFail() {
                callback.onLoadFailed("remote config fetch failed");
            }
        });
    }
}
