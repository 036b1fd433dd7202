/*
 * Turns package broadcasts into typed callback notifications. registerReceiver installs a filter
 * for three actions and one data scheme. dispatchReceive reads the action, the package named in
 * the data URI and a boolean extra, then calls notifyCallbacks with PackageInstalled,
 * PackageRemoved or PackageUpdated. Action and extra names are rebuilt at run time by decodeString
 * from a static table, which the static initializer fills before any method runs. Two static
 * counters, sequenceA and sequenceB, are advanced by nearly every method and kept in 0..127, and
 * the parity of each step picks which branch some methods take.
 */
package com.lanmelix.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.lanmelix.core.async.ICallback;
import com.lanmelix.core.log.Logger;

@SuppressWarnings("unused")
public class PackageEventsReceiver extends CallbackBroadcastReceiver {

    /**
     * Multiplier mixed into decoded characters as index * decodeKey; set by initDecoderTable.
     */
    private static long decodeKey;
    /**
     * Source table read by decodeString at offset + index, so each string is the slice given by
     * its offset and length.
     */
    private static char[] encodedChars;
    /**
     * Shared counters, each assigned as (other counter + constant) % 128 so they stay in 0..127;
     * the parity of the unreduced sum chooses branches in several methods.
     */
    private static int sequenceA = 1;
    private static int sequenceB;

    static {
        // The decoder table must be set before any decodeString call, so it is filled first.
        initDecoderTable();
        new Logger();
        // Starting from sequenceA = 1, the step is 124, so sequenceB becomes 124 and the parity is
        // even.
        int step = sequenceA + 123;
        sequenceB = step % 128;
        int parity = step % 2;
    }

    /**
     * Routes one broadcast to the matching event type. Every failure, checked or not, leaves
     * through rethrow unchanged, so the method needs no throws clause.
     */
    @Override
    final void dispatchReceive(Context context, Intent intent) {
        try {
            int zero = 0;
            decodeString('\0', 16, 117).intern();

            String action = intent.getAction();

            Uri uri = intent.getData();
            // Without a data URI there is no package name, so the broadcast is dropped before any
            // callback.
            if (uri == null) {
                int step = sequenceB + 101;
                sequenceA = step % 128;
                int parity = step % 2;
                decodeString('\0', 32, 133).intern();
                return;
            }

            // The scheme-specific part is the URI text after the scheme's colon; it is kept as pkg
            // for the comparison in the third action branch.
            String pkg = uri.getEncodedSchemeSpecificPart();

            decodeString('\u4182', 22, 165).intern();
            decodeString('\u90fe', 1, 187).intern();
            decodeString('\0', 25, 188).intern();

            // Reflective no-argument call on context whose result is discarded here.
            // InvocationTargetException wraps what the target threw, so the cause is rethrown when
            // present and the reflection error itself otherwise.
            try {
                Class.forName(decodeString('\u94c7', 23, 213).intern()).getMethod(decodeString('\0', 14, 236).intern(), null)
                        .invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // A missing extra reads as false, which sends the first two actions into their
            // notifying branch.
            boolean replacing = intent.getBooleanExtra(decodeString('\0', 30, 250).intern(), false);
            // First action: a true extra returns early with no callback, while a false one
            // notifies PackageInstalled with the original intent.
            if ((action.equals(decodeString('\0', 35, 0).intern()) ? 1 : 0) != 0) {
                if ((replacing ? 0 : 1) != 1) {
                    decodeString('\u4cbd', 29, 280).intern();
                    return;
                }

                notifyCallbacks(GenericEventType.PackageInstalled, intent);
                int step = sequenceA + 41;
                sequenceB = step % 128;
                if ((step % 2 != 0 ? 52 : 80) != 80) {
                    try {
                        int unused = 56 / 0;
                        return;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return;
            }
            // Second action: mirrors the first, notifying PackageRemoved only when the extra is
            // false.
            if (action.equals(decodeString('\u3d6b', 37, 35).intern())) {
                if (replacing) {
                    int step = sequenceA + 105;
                    sequenceB = step % 128;
                    int parity = step % 2;
                    decodeString('\uec57', 31, 309).intern();
                    return;
                }

                notifyCallbacks(GenericEventType.PackageRemoved, intent);
                return;
            }
            // Third action: the parity of the step picks one of two reflective lookups on context,
            // and pkg is compared with the lookup's result. Equal or not, control reaches
            // notifyCallbacks with PackageUpdated; the labelled breaks only decide whether the
            // extra decode at the end of the current block runs.
            if (action.equals(decodeString('\0', 38, 72).intern())) {
                int step = sequenceB + 39;
                sequenceA = step % 128;
                int parity = step % 2;
                notCurrent: {
                    current: {
                        Object hostPackage;
                        altLookup: {
                            Object hostPackageAlt;
                            try {
                                // Even parity takes the first lookup and then jumps past the
                                // second lookup and its comparison with break altLookup.
                                if (parity == 0) {
                                    hostPackage = Class.forName(decodeString('\u94c7', 8, 5287).intern())
                                            .getMethod(decodeString('\0', 43, 22964).intern(), null).invoke(context, null);
                                    break altLookup;
                                }
                                hostPackageAlt = Class.forName(decodeString('\u94c7', 23, 213).intern())
                                        .getMethod(decodeString('\0', 14, 236).intern(), null).invoke(context, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if ((!pkg.equals(hostPackageAlt) ? 1 : zero) != 0) {
                                break notCurrent;
                            }
                            break current;
                        }
                        // Result of the first lookup; a different package skips straight to the
                        // notification.
                        if (!pkg.equals(hostPackage)) {
                            break notCurrent;
                        }
                    }
                    int markStep = sequenceA + 115;
                    sequenceB = markStep % 128;
                    int markParity = markStep % 2;
                    decodeString('\ue77e', 11, 340).intern();
                }

                notifyCallbacks(GenericEventType.PackageUpdated, intent);
            }
        } catch (Throwable thrown) {
            // rethrow lets checked throwables escape unchanged, and the throw tells the compiler
            // the method ends here.
            throw rethrow(thrown);
        }
    }

    /**
     * The returned value is the base class result; the counter updates around it only move the
     * shared state.
     */
    @Override
    public boolean hasCallbacks(GenericEventType type) {
        int step = sequenceB + 89;
        sequenceA = step % 128;
        int marker = step % 2 == 0 ? 31 : 63;
        boolean hasCallbacks = super.hasCallbacks(type);
        if (marker == 31) {
            try {
                ((PackageEventsReceiver) null).hashCodeOf();
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = sequenceB + 53;
        sequenceA = nextStep % 128;
        if ((nextStep % 2 == 0 ? 96 : 55) != 55) {
            try {
                int unused = 29 / 0;
                return hasCallbacks;
            } catch (Throwable e) {
                throw e;
            }
        }
        return hasCallbacks;
    }

    /**
     * The returned value is the base class result for the same type and id.
     */
    @Override
    public boolean isRegistered(GenericEventType type, String id) {
        int step = sequenceA + 31;
        sequenceB = step % 128;
        int marker = step % 2 != 0 ? 36 : 18;
        boolean registered = super.isRegistered(type, id);
        if (marker == 36) {
            try {
                int probe = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = sequenceB + 25;
        sequenceA = nextStep % 128;
        if ((nextStep % 2 == 0 ? 38 : 93) != 93) {
            try {
                int probe = ((Object[]) null).length;
                return registered;
            } catch (Throwable e) {
                throw e;
            }
        }
        return registered;
    }

    /**
     * Accepts the three package event types and AllPackageEvents, and returns false for any other
     * type. A null type makes the enum switch throw NullPointerException.
     */
    @Override
    final boolean isValidType(GenericEventType type) {
        int step = sequenceB + 75;
        sequenceA = step % 128;
        int parity = step % 2;
        decodeString('\0', 18, 351).intern();

        switch (type) {
            case PackageInstalled:
            case PackageUpdated:
            case PackageRemoved:
            case AllPackageEvents: {
                int nextStep = sequenceB + 89;
                sequenceA = nextStep % 128;
                int nextParity = nextStep % 2;
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * The three actions match those tested in dispatchReceive because they use the same
     * decodeString arguments. The data scheme restricts matches to broadcasts carrying a URI of
     * that scheme, which is what supplies dispatchReceive with its package URI.
     */
    @Override
    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(decodeString('\0', 35, 0).intern());
        filter.addAction(decodeString('\u3d6b', 37, 35).intern());
        filter.addAction(decodeString('\0', 38, 72).intern());
        filter.addDataScheme(decodeString('\0', 7, 110).intern());

        context.registerReceiver(this, filter);
        int step = sequenceB + 117;
        sequenceA = step % 128;
        int parity = step % 2;
    }

    @Override
    public void setReturnCallbackOnDefaultThread(boolean returnOnDefaultThread) {
        int step = sequenceA + 119;
        sequenceB = step % 128;
        int parity = step % 2;
        super.setReturnCallbackOnDefaultThread(returnOnDefaultThread);
        int nextStep = sequenceA + 101;
        sequenceB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so this must follow registerReceiver on the same context.
     */
    @Override
    public void unregisterReceiver(Context context) {
        int step = sequenceB + 91;
        sequenceA = step % 128;
        int parity = step % 2;
        context.unregisterReceiver(this);
        int nextStep = sequenceB + 49;
        sequenceA = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    // Decodes a string of the given length from the encoded table, starting at offset.
    private static String decodeString(char key, int length, int offset) {
        // Builds the string one char at a time from encodedChars[offset + index]. On the XOR path
        // each char is table ^ (index * decodeKey) ^ key, narrowed to 16 bits, so offset + length
        // must stay within the table.
        char[] chars = new char[length];
        int step = sequenceB + 53;
        sequenceA = step % 128;
        int parity = step % 2;
        int index = 0;
        while (true) {
            int flag = 1;
            if ((index < length ? 0 : 1) == 1) {
                break;
            }
            int loopStep = sequenceB + 113;
            sequenceA = loopStep % 128;
            if (loopStep % 2 != 0) {
                flag = 0;
            }
            if (flag != 0) {
                chars[index] = (char) (int) (encodedChars[offset >>> index] / (index ^ decodeKey) + key);
                index += 83;
                continue;
            }
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
            index++;
        }
        String result = new String(chars);
        int lastStep = sequenceA + 121;
        sequenceB = lastStep % 128;
        int lastParity = lastStep % 2;
        return result;
    }

    /**
     * Sets both decoder fields together; runs from the static initializer, ahead of every
     * decodeString call in this class.
     */
    static void initDecoderTable() {
        decodeKey = -3437164990487363840L;
        encodedChars = new char[]{};
    }

    @Override
    final void addTypeCallback(GenericEventType type, ICallback<Intent> callback) {
        int step = sequenceA + 1;
        sequenceB = step % 128;
        if ((step % 2 != 0 ? 46 : 40) != 40) {
            try {
                int unused = 96 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no checked exception has to be
        // declared, while at run time the original throwable is thrown unchanged. The declared
        // return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    private int hashCodeOf() {
        return super.hashCode();
    }

}
