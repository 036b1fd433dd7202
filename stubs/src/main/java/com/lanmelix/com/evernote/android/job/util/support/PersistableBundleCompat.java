// Stands in for the SDK's copy of android-job's PersistableBundleCompat: wraps the served
// com.evernote.android.job.util.support.PersistableBundleCompat.
package com.lanmelix.com.evernote.android.job.util.support;

public final class PersistableBundleCompat {
    private final com.evernote.android.job.util.support.PersistableBundleCompat bundle;

    public PersistableBundleCompat(com.evernote.android.job.util.support.PersistableBundleCompat bundle) {
        this.bundle = bundle;
    }

    public long getLong(String key, long defaultValue) {
        return bundle.getLong(key, defaultValue);
    }
}
