/*
 * Decides from remote config whether to signal a forced update. A caller chains with(context),
 * optionally onUpdateNeeded(listener), then Builder.check(), which builds the checker and runs its
 * private check once. The check reads the force-update flag and the latest version code from the
 * RemoteConfigManager singleton. It calls the listener only when the flag is on and that code is
 * greater than 290; the update title and text are only logged.
 */
package com.mg.kode.kodebrowser.ui.custom;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mg.kode.kodebrowser.managers.RemoteConfigManager;

import timber.log.Timber;

public class ForceUpdateChecker {

    private Context context;

    private OnUpdateNeededListener onUpdateNeededListener;

    public ForceUpdateChecker(@NonNull Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    /**
     * Both conditions must hold, and with a null listener a positive result shows up only in the
     * debug log.
     */
    private void check() {
        Timber.d("check() called%s", RemoteConfigManager.getInstance().isForceUpdateActive());
        if (RemoteConfigManager.getInstance().isForceUpdateActive()) {
            if (290L < RemoteConfigManager.getInstance().latestVersionCode()) {
                Timber.d("check()%s", RemoteConfigManager.getInstance().getUpdateTitle());
                Timber.d("check()%s", RemoteConfigManager.getInstance().getUpdateText());
                if (onUpdateNeededListener != null) {
                    onUpdateNeededListener.onUpdateNeeded();
                }
            }
        }
    }

    public static Builder with(@NonNull Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener);
        }

        /**
         * Returns the checker after the check has already run, so the result reaches the caller
         * only through the listener.
         */
        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();
            return forceUpdateChecker;
        }
    }

    public interface OnUpdateNeededListener {
        void onUpdateNeeded();
    }
}
