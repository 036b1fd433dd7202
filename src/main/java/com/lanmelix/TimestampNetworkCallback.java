/*
 * Handles the reply to the timestamp request queued by enqueueNetworkRequest. A successful body is
 * parsed as a decimal long and stored through saveServerTime. onError stores nothing, and response
 * headers are ignored.
 */
package com.lanmelix;

import android.content.Context;

import com.lanmelix.core.Exceptions.ExceptionManager;
import com.lanmelix.core.network.BaseNetworkError;
import com.lanmelix.core.network.NetworkCallback;
import com.lanmelix.core.util.ByteArrayWrapper;

import java.util.Map;

final class TimestampNetworkCallback implements NetworkCallback {

    private TimeServiceUtils owner;
    private Context context;


    TimestampNetworkCallback(TimeServiceUtils owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onError(Object data) {
        BaseNetworkError baseNetworkError = (BaseNetworkError) data;
        TimeServiceUtils.getLogger(owner);
        baseNetworkError.getException();
    }

    @Override
    public final void onFinished(Object data) {
        ByteArrayWrapper byteArrayWrapper = (ByteArrayWrapper) data;
        try {
            // The bytes are decoded with the platform default charset. A body that is not a plain
            // decimal number makes parseLong throw, which is caught below, so no time is saved.
            String text = new String(byteArrayWrapper.getBytes());
            TimeServiceUtils.saveServerTime(context, Long.parseLong(text));
        } catch (Throwable t) {
            ExceptionManager.handleCaughtException(t, SDKSection.DC.getValue());
            TimeServiceUtils.getLogger(owner);
        }
    }

    @Override
    public final void onHeaders(Map map) {
    }

}
