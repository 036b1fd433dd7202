/*
 * Forwards reported Throwables to one registered ICaughtExceptionHandler on a dedicated background
 * thread. setCaughtExceptionHandler starts a HandlerThread once; when its looper is ready, that
 * thread stores a Handler bound to the looper and to messageCallback. handleException wraps the
 * Throwable in a Message and posts it to that Handler, and the callback passes msg.obj to the
 * current handler. Reports made while no handler is registered, or before the looper is ready, are
 * dropped.
 */
package com.lanmelix.core.Exceptions;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.UnsupportedEncodingException;

public class CaughtExceptionManager {
    /**
     * Set only from the background thread's onLooperPrepared, so it stays null until that thread
     * is running.
     */
    private static Handler handler;
    private static HandlerThread handlerThread;
    // Character source for decodeText.
    private static char[] charTable;
    private static ICaughtExceptionHandler caughtHandler;
    // Step counters that drive the guarded branches below.
    private static int sequence = 1;
    /**
     * Returning false for a message without obj lets the Handler fall back to its own
     * handleMessage.
     */
    private static Handler.Callback messageCallback;
    private static int sequence2;

    static {
        initCharTable();
        messageCallback = new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                Object obj = msg.obj;
                if (obj != null) {
                    // caughtHandler is read at delivery time, so a handler set later also receives
                    // messages queued before the change.
                    CaughtExceptionManager.getCaughtHandler().handleException((Throwable) obj);
                    return true;
                }
                return false;
            }
        };
        int step = sequence + 111;
        sequence2 = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Called from the background thread once its looper is prepared; the argument is returned
     * unchanged.
     */
    static Handler storeHandler(Handler newHandler) {
        int step = sequence + 57;
        sequence2 = step % 128;
        handler = newHandler;
        step = sequence + 7;
        sequence2 = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
        }
        return newHandler;
    }

    static HandlerThread getHandlerThread() {
        int step = sequence2 + 23;
        sequence = step % 128;
        HandlerThread thread = handlerThread;
        if (step % 2 == 0) {
            int trap = 22 / 0;
        }
        return thread;
    }

    static ICaughtExceptionHandler getCaughtHandler() {
        int step = sequence2 + 27;
        sequence = step % 128;
        ICaughtExceptionHandler current = caughtHandler;
        if (step % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
        return current;
    }

    static Handler.Callback getMessageCallback() {
        int step = sequence2 + 61;
        sequence = step % 128;
        Handler.Callback callback = messageCallback;
        if (step % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
        return callback;
    }

    /**
     * The Throwable is queued rather than handled on the caller's thread, so this returns at once.
     */
    public static synchronized void handleException(final Throwable t) {
        int step = sequence2 + 31;
        sequence = step % 128;
        if (caughtHandler != null) {
            step = sequence + 113;
            sequence2 = step % 128;
            if (step % 2 != 0) {
                ((Object) null).hashCode();
            }
            // No handler exists yet when the HandlerThread has not finished preparing its looper,
            // so the report is dropped.
            if (handler == null) {
                return;
            }
            try {
                // Message.obtain takes a message from Android's pool instead of allocating a new
                // one.
                Message message = Message.obtain();
                message.obj = t;
                handler.sendMessage(message);
            } catch (Throwable e) {
                decodeText("", new int[]{}, false).intern();
            }
        }
    }

    // Builds a string from charTable using offset, length, shift and rotation taken from params.
    private static String decodeText(String text, int[] params, boolean reverse) {
        int step = sequence + 49;
        sequence2 = step % 128;
        byte[] flags;
        try {
            flags = text != null ? text.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        int index = 0;
        // params must hold at least four entries: offset, count, shift and rotation.
        int offset = params[0];
        int count = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] table = charTable;
        char[] chars = new char[count];
        // offset + count must lie within charTable, or arraycopy throws.
        System.arraycopy(table, offset, chars, 0, count);
        // With flags, each char becomes twice its value, plus one when its flag is 1, minus the
        // previous decoded char; for example, inputs 10 and 20 with flags 1 and 0 give 21, then 40
        // - 21 = 19.
        if (flags != null) {
            char[] decoded = new char[count];
            char previous = '\0';
            for (int i = 0; i < count; i++) {
                if (flags[i] == 1) {
                    step = sequence + 33;
                    sequence2 = step % 128;
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                    step = sequence2 + 71;
                    sequence = step % 128;
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        // Moves the first rotation chars to the end; with count 5 and rotation 2, positions 0 to 4
        // holding a, b, c, d, e become c, d, e, a, b.
        if (rotation > 0) {
            step = sequence + 31;
            sequence2 = step % 128;
            char[] copy = new char[count];
            System.arraycopy(chars, 0, copy, 0, count);
            int rest = count - rotation;
            System.arraycopy(copy, 0, chars, rest, rotation);
            System.arraycopy(copy, rotation, chars, 0, rest);
        }
        if (reverse) {
            char[] reversed = new char[count];
            for (int i = 0; i < count; i++) {
                reversed[i] = chars[count - i - 1];
            }
            chars = reversed;
        }
        // Subtracts params[2] from each char from index onward; index starts at 0 or 1 depending
        // on the branch taken here.
        if (shift > 0) {
            step = sequence + 125;
            sequence2 = step % 128;
            if (step % 2 != 0) {
                index = 1;
            }
            while (index < count) {
                step = sequence2 + 45;
                sequence = step % 128;
                chars[index] -= params[2];
                index++;
                step = sequence + 61;
                sequence2 = step % 128;
            }
        }
        return new String(chars);
    }

    /**
     * The background thread is created only on the first call; later calls only replace the
     * handler.
     */
    public static synchronized void setCaughtExceptionHandler(final ICaughtExceptionHandler caughtExceptionHandler) {
        int step = sequence + 67;
        sequence2 = step % 128;
        if (handlerThread == null) {
            (handlerThread = new HandlerThread(decodeText("", new int[]{}, true).intern()) {
                @Override
                protected final void onLooperPrepared() {
                    super.onLooperPrepared();
                    CaughtExceptionManager.storeHandler(new Handler(CaughtExceptionManager.getHandlerThread().getLooper(),
                            CaughtExceptionManager.getMessageCallback()));
                }
            }).start();
            step = sequence + 61;
            sequence2 = step % 128;
        }
        // Set after the thread starts, but messages read this field when delivered, so none are
        // handed to a stale handler.
        caughtHandler = caughtExceptionHandler;
    }

    /**
     * Fills the character source that decodeText copies from; it is called from the static
     * initializer.
     */
    static void initCharTable() {
        charTable = new char[]{};
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
