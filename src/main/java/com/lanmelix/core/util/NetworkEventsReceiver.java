/*
 * Keeps two flags for the device's connection state and passes matching broadcasts on to
 * registered callbacks. The constructor sets the flags from the active network info, which it
 * fetches through a reflective service lookup. dispatchReceive filters intents by a decoded action
 * and reads one extra. It passes that extra's text to updateNetworkState, which relies on
 * parseNetworkType's substring matching, and then notifies the type for the new state followed by
 * AllNetworkEvents. Every literal name comes from decodeString, so the static initializer must
 * fill the string table before any instance is built.
 */
package com.lanmelix.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.async.ICallback;
import com.lanmelix.core.log.Logger;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class represents a receiver to intercept the state change of the devices network.
 * It is possible to register for all types of network state change or for one specific
 * <p/>
 * Inherits from {@link com.lanmelix.core.util.CallbackBroadcastReceiver}
 */
public class NetworkEventsReceiver extends CallbackBroadcastReceiver {
    /**
     * Multiplier applied to each character position in decodeString; set once by initStringTable.
     */
    private static long stringKey;
    private static char[] stringTable;

    /**
     * After any recognized update at most one of the two connection flags is true; both false
     * means not connected, or no recognized info yet.
     */
    private AtomicBoolean wifiConnected = new AtomicBoolean(false);
    private AtomicBoolean mobileConnected = new AtomicBoolean(false);
    /**
     * Guards register and unregister so the system registration is made once and removed once.
     */
    private AtomicBoolean receiverRegistered = new AtomicBoolean(false);

    static {
        // Runs when the class loads, so the table is ready before the constructor or any other
        // static call decodes a string.
        initStringTable();
        new Logger();
    }

    public NetworkEventsReceiver(Context context) {
        try {
            String connectivityServiceName = decodeString('\u41b2', 12, 23).intern();
            Object connectivityService;
            try {
                // Looks up a class by decoded name, then a method on it with a decoded name that
                // takes one String, and calls that method on the context; the result is cast to
                // ConnectivityManager below.
                Method getSystemService = Class.forName(decodeString('\0', 23, 35).intern())
                        .getMethod(decodeString('\0', 16, 58).intern(), String.class);
                connectivityService = getSystemService.invoke(context, connectivityServiceName);
            } catch (Throwable e) {
                // Unwrap the exception raised by the reflectively invoked method
                Throwable cause = e.getCause();
                // When the invoked method itself fails, the error arrives with its cause set, so
                // the cause is thrown; lookup errors with no cause are thrown as they are.
                if (cause != null)
                    throw cause;
                else
                    throw e;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) connectivityService;
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // The info's text form is parsed, not its fields, following the same path that
            // broadcasts take.
            updateNetworkState(activeNetInfo.toString());
        } catch (Throwable e) {
            // Checked exceptions are rethrown unchanged without being declared, so construction
            // fails with the original error.
            throw rethrowUnchecked(e);
        }
    }

    private void updateNetworkState(String netInfoString) {
        // A null result, which means the text matched none of the substrings, leaves both flags as
        // they were.
        GenericEventType networkType = parseNetworkType(netInfoString);
        if (networkType == null)
            return;

        switch (networkType) {
            case ConnectedByWiFi:
                wifiConnected.set(true);
                mobileConnected.set(false);
                break;
            case ConnectedByMobile:
                wifiConnected.set(false);
                mobileConnected.set(true);
                break;
            case NotConnected:
                wifiConnected.set(false);
                mobileConnected.set(false);
                break;
            default:
                break;
        }
    }

    private static GenericEventType parseNetworkType(String netInfoString) {
        // Lowercasing with Locale.US keeps matching independent of the device language. The first
        // substring marks the state as connected, and within that the second chooses WiFi, so text
        // with the first but not the second counts as mobile. The third is checked only when the
        // first is absent.
        if (netInfoString.toLowerCase(Locale.US).contains(decodeString('\0', 19, 403).intern())) {
            if (netInfoString.toLowerCase(Locale.US).contains(decodeString('\ue19b', 4, 478).intern()))
                return GenericEventType.ConnectedByWiFi;
            else
                return GenericEventType.ConnectedByMobile;
        } else {
            if (netInfoString.toLowerCase(Locale.US).contains(decodeString('\0', 25, 612).intern())) {
                return GenericEventType.NotConnected;
            } else {
                return null;
            }
        }
    }

    @Override
    final void dispatchReceive(Context context, final Intent intent) {
        try {
            String action = intent.getAction();
            // Intents with any other action are ignored, so no flag changes and no callback runs.
            if (!action.equals(decodeString('\0', 36, 104).intern()))
                return;

            Bundle extras = intent.getExtras();
            // A missing extra ends handling without touching the flags or notifying anyone.
            Object netinfo2 = extras.get(decodeString('\ub3df', 11, 238).intern());

            if (netinfo2 == null)
                return;

            String netInfoString = netinfo2.toString();
            updateNetworkState(netInfoString);

            // For unrecognized text the flags keep their previous pair, so the previous state is
            // announced again. Example: the last state was WiFi and the new text is unrecognized,
            // so wifiConnected is still true, and ConnectedByWiFi and then AllNetworkEvents are
            // notified.
            if (mobileConnected.get()) {
                wifiConnected.set(false);
                mobileConnected.set(true);
                notifyCallbacks(GenericEventType.ConnectedByMobile, intent);
                notifyCallbacks(GenericEventType.AllNetworkEvents, intent);
            } else if (wifiConnected.get()) {
                wifiConnected.set(true);
                mobileConnected.set(false);
                notifyCallbacks(GenericEventType.ConnectedByWiFi, intent);
                notifyCallbacks(GenericEventType.AllNetworkEvents, intent);
            } else {
                wifiConnected.set(false);
                mobileConnected.set(false);
                notifyCallbacks(GenericEventType.NotConnected, intent);
                notifyCallbacks(GenericEventType.AllNetworkEvents, intent);
            }

        } catch (Throwable e) {
            // Errors, including a null action or null extras, go to the exception manager instead
            // of escaping the broadcast call.
            CaughtExceptionManager.handleException(e);
        }
    }

    /**
     * @param eventType {@link GenericEventType} to indicate which event type to register
     * @return True, if eventType is valid otherwise false
     */
    @Override
    final boolean isValidType(GenericEventType eventType) {
        // Only these four types are accepted; any other constant returns false.
        switch (eventType) {
            case ConnectedByMobile:
            case ConnectedByWiFi:
            case NotConnected:
            case AllNetworkEvents:
                return true;
            default:
                return false;
        }
    }

    /**
     * Register a callback ({@link ICallback<Intent>}) to listen for the {@param eventType} specified.
     *
     * @param eventType Type of intercept to be listen for.
     * @param callback  to inform of the {@param eventType}.
     */
    @Override
    final void addTypeCallback(GenericEventType eventType, final ICallback<Intent> callback) {
        // Passes the last intent to the new callback at once, but only when the current state
        // matches the requested type; otherwise it returns without calling it. AllNetworkEvents
        // always reaches the call.
        switch (eventType) {
            case ConnectedByMobile:
                if (!mobileConnected.get())
                    return;
                break;
            case ConnectedByWiFi:
                if (!wifiConnected.get())
                    return;
                break;
            case NotConnected:
                // NotConnected matches only when both flags are false.
                if (mobileConnected.get() || wifiConnected.get())
                    return;
                break;
            case AllNetworkEvents:
                // Anything goes here
                if (!wifiConnected.get())
                    if (mobileConnected.get()) {
                    }
                break;
            default:
                // Types that isValidType rejects also return here without a call.
                return;

        }

        callback.onFinished(getLastIntent());
    }

    /**
     * Registers BroadcastReceiver
     *
     * @param context Context to use to register the receiver
     */
    @Override
    public void registerReceiver(Context context) {
        if (receiverRegistered.get())
            return;

        try {
            // The flag is set before registering and cleared if registration throws, so a later
            // call can try again.
            receiverRegistered.set(true);
            IntentFilter intentFilter = new IntentFilter(decodeString('\0', 36, 104).intern());
            context.registerReceiver(this, intentFilter);
        } catch (Throwable e) {
            CaughtExceptionManager.handleException(e);
            receiverRegistered.set(false);
            return;
        }
    }

    /**
     * Unregisters BroadcastReceiver
     *
     * @param context Context to use to unregister the receiver
     */
    @Override
    public void unregisterReceiver(Context context) {
        if (!receiverRegistered.get())
            return;

        try {
            context.unregisterReceiver(this);
        } catch (Throwable e) {
            CaughtExceptionManager.handleException(e);
        } finally {
            // Cleared in finally, so a failed unregister still allows a new registerReceiver call.
            receiverRegistered.set(false);
        }
    }

    /**
     * This override and the next two only forward to the superclass.
     */
    @Override
    public boolean hasCallbacks(GenericEventType type) {
        return super.hasCallbacks(type);
    }

    @Override
    public void setReturnCallbackOnDefaultThread(boolean value) {
        super.setReturnCallbackOnDefaultThread(value);
    }

    @Override
    public boolean isRegistered(GenericEventType callbackType, String tag) {
        return super.isRegistered(callbackType, tag);
    }

    // Decodes a string of the given length at the given offset of the encoded string table
    private static String decodeString(char key, int length, int offset) {
        // Each output char is table[offset + index] XOR (index times stringKey) XOR key, cut to
        // its low 16 bits. At index 0 the product is zero, so the first char is just table[offset]
        // XOR key. offset + length must not exceed the 815 table entries, or the read throws.
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (int) (stringTable[offset + index] ^ index * stringKey ^ key);
            index++;
        }
        return new String(chars);
    }

    // Loads the encoded string table used by decodeString
    static void initStringTable() {
        try {
            stringKey = -7043576082891038000L;
            // The 815 used here must match the count copied below and must cover the highest
            // offset plus length that decodeString is called with.
            char[] table = new char[815];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 815);
            stringTable = table;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write throw rethrowUnchecked(e), so the
        // compiler sees the path end.
        throw (T) thrown;
    }

}
