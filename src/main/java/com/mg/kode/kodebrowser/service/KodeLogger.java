/*
 * Adapts the Fetch library's Logger interface to Timber, placing a fixed tag in front of every
 * message. Each method writes through Timber's debug call. The enabled flag is stored and returned
 * for the library but is not checked here before logging.
 */
package com.mg.kode.kodebrowser.service;

import com.tonyodev.fetch2core.Logger;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class KodeLogger implements Logger {
    private static final String TAG = "KodeDownloadService";
    private boolean enabled;

    @Override
    public void d(@NotNull String message) {
        Timber.d("%s %s", TAG, message);
    }

    @Override
    public void e(@NotNull String message) {
        Timber.d("%s %s", TAG, message);
    }

    @Override
    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void d(@NotNull String message, @NotNull Throwable throwable) {
        Timber.d(throwable, "%s %s", TAG, message);
    }

    @Override
    public void e(@NotNull String message, @NotNull Throwable throwable) {
        Timber.d(throwable, "%s %s", TAG, message);
    }
}
