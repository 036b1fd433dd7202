/*
 * Listens for three broadcast actions and keeps two flags: whether the screen is on and whether
 * the user is present. It forwards each matching intent to callbacks grouped by GenericEventType.
 * dispatchReceive sets the flags, notifies the specific type first and then AllScreenEvents.
 * addTypeCallback replays the last intent to a newly added callback when the current flags match
 * its type, so registerReceiver should run first to seed screenOn from Utility.isScreenOn.
 * isValidType limits registrations to the four screen types, and each action string is built at
 * runtime by decryptString.
 */
package com.lanmelix.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanmelix.core.async.ICallback;
import com.lanmelix.core.log.Logger;

public class ScreenEventsReceiver extends CallbackBroadcastReceiver {

    /**
     * False until registerReceiver reads the real screen state, then set by each handled action.
     */
    private boolean screenOn = false;
    /**
     * Only the third action sets this true; the other two clear it, and registerReceiver leaves it
     * unchanged.
     */
    private boolean userPresent = false;
    
    @Override
    final void dispatchReceive(Context context, Intent intent) {
        decryptString('\0', 16, 97).intern();
        
        String action = intent.getAction();
        
        // The three if blocks are independent rather than else-if; an action that matches none of
        // them changes no flag and notifies nobody.
        if (action.equals(decryptString('\0', 32, 31).intern()))
        {
            decryptString('\u2ae6', 22, 151).intern();
            screenOn = false;
            userPresent = false;
            // In every branch the type-specific callbacks run before AllScreenEvents, so a
            // listener on both sees the specific event first.
            notifyCallbacks(GenericEventType.ScreenOff, intent);
            decryptString('\u8fd0', 22, 219).intern();
            notifyCallbacks(GenericEventType.AllScreenEvents, intent);
        }
        
        if (action.equals(decryptString('\0', 31, 0).intern()))
        {
            decryptString('\0', 21, 173).intern();
            screenOn = true;
            userPresent = false;
            notifyCallbacks(GenericEventType.ScreenOn, intent);
            decryptString('\u8fd0', 22, 219).intern();
            notifyCallbacks(GenericEventType.AllScreenEvents, intent);
        }
        
        if (action.equals(decryptString('\0', 34, 63).intern()))
        {
            decryptString('\0', 25, 194).intern();
            screenOn = true;
            userPresent = true;
            notifyCallbacks(GenericEventType.ScreenOnUser, intent);
            decryptString('\u8fd0', 22, 219).intern();
            notifyCallbacks(GenericEventType.AllScreenEvents, intent);
        }
    }

    @Override
    public boolean hasCallbacks(GenericEventType type) {
        return super.hasCallbacks(type);
    }

    @Override
    public boolean isRegistered(GenericEventType type, String tag) {
        return super.isRegistered(type, tag);
    }

    @Override
    final boolean isValidType(GenericEventType type) {
        decryptString('\0', 18, 113).intern();
        switch(type)
        {
            case AllScreenEvents:
            case ScreenOff:
            case ScreenOn:
            case ScreenOnUser:
                return true;
            default:
                return false;
        }
    }

    @Override
    final void addTypeCallback(GenericEventType type, ICallback<Intent> callback) {
        decryptString('\0', 20, 131).intern();
        switch(type) {
            case ScreenOn:
                // Replays only when the current flag agrees with the type; for example, with
                // screenOn true a new ScreenOff callback gets nothing until the next matching
                // broadcast.
                if (screenOn)
                {
                    callback.onFinished(getLastIntent());
                }
                break;
            case ScreenOff:
                if (!screenOn)
                {
                    callback.onFinished(getLastIntent());
                }
                break;
            case ScreenOnUser:
                if (userPresent)
                {
                    callback.onFinished(getLastIntent());
                }
                break;
            // Always replays the last intent, and a second time when userPresent is true.
            case AllScreenEvents:
                callback.onFinished(getLastIntent());
                if (userPresent)
                {
                    callback.onFinished(getLastIntent());
                }
                break;
        }
    }

    @Override
    public void registerReceiver(Context context) {

        IntentFilter filter = new IntentFilter(decryptString('\0', 31, 0).intern());
        filter.addAction(decryptString('\0', 32, 31).intern());
        filter.addAction(decryptString('\0', 34, 63).intern());
        context.registerReceiver(this, filter);
        
        // Seeds screenOn after registering so addTypeCallback can replay the right state before
        // any broadcast arrives.
        screenOn = Utility.isScreenOn(context);
    }

    @Override
    public void setReturnCallbackOnDefaultThread(boolean toDefaultThread) {
        super.setReturnCallbackOnDefaultThread(toDefaultThread);
    }

    @Override
    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    private static long xorKey4;
    private static char[] encodedChars;
        /**
         * Rebuilds a string one char at a time: each char of encodedChars from offset on is XORed
         * with the low 16 bits of xorKey4*i and with key. At i = 0 the product is zero, so the
         * first char is XORed only with key. initKeys must have set both statics first.
         */
        private static String decryptString(char key, int length, int offset) {
            char[] buffer = new char[length];
            for (int i = 0; i < length; i++)
            {
                buffer[i] = (char) (encodedChars[offset + i] ^ xorKey4*i ^ key);
            }
            return new String(buffer);
        }
    
    static void initKeys(){
        xorKey4 = 8983275576787472120L;
                encodedChars = new char[]{
        };
    }

    static {
        // Runs initKeys when the class loads, so decryptString has its key and table before any
        // instance uses it.
        ScreenEventsReceiver.initKeys();
        new Logger();
    }
}
