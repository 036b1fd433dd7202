// Stand-in for Fetch 2's fetch2core.Func (library not served): a callback that receives a result.
package com.tonyodev.fetch2core;

import androidx.annotation.NonNull;

public interface Func<R> {
    void call(@NonNull R result);
}
