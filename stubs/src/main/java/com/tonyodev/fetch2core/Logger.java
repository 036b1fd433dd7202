// Stand-in for Fetch 2's fetch2core.Logger (library not served): the logger a FetchConfiguration hands messages to.
package com.tonyodev.fetch2core;

import androidx.annotation.NonNull;

public interface Logger {
    boolean getEnabled();

    void setEnabled(boolean enabled);

    void d(@NonNull String message);

    void e(@NonNull String message);

    void d(@NonNull String message, @NonNull Throwable throwable);

    void e(@NonNull String message, @NonNull Throwable throwable);
}
