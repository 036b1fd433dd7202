// Stand-in for Fetch 2's fetch2core.Func2 (library not served): a callback whose result may be null.
package com.tonyodev.fetch2core;

import androidx.annotation.Nullable;

public interface Func2<R> {
    void call(@Nullable R result);
}
