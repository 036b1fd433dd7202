/*
 * Answers yes/no questions about the app's surroundings by resolving classes and methods by name
 * through reflection and invoking them on the supplied context. Three of the four checks fetch an
 * object from the context and a second value from it, then call a two-String method on that object
 * with a decoded string and the value, counting an Integer result of zero as a pass; the fourth
 * takes its manager and package name straight from an IContext. Each reflected class name, method
 * name and permission string comes from decodeString, which reads the key table that the static
 * initializer fills first. All methods also step a shared pair of counters.
 */
package com.lanmelix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.codec.cipher.BlockDecoder;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.util.IContext;

final class EnvironmentChecks {
    /**
     * Key material that decodeString hands to the block decoder; the static initializer sets it
     * through initTable before any check can run.
     */
    private static int[] table;
    /**
     * Shared counter pair; each update takes a sum modulo 128, so after the first update both stay
     * in 0..127.
     */
    private static int stateB = 0;
    private static int stateA = 1;

    /**
     * Returns false when the first reflective call on context yields null. Otherwise it repeats
     * that call to get the object to query, reads a second value from context, and passes only
     * when the two-String call returns zero. A RuntimeException raised in the query part gives
     * false; anything else, checked exceptions included, escapes unchanged through rethrow.
     */
    static boolean hasMockLocation(Context context) {
        try {
            boolean hasManager;
            try {
                // Reflection wraps a failure of the invoked method in a wrapper exception. The
                // catch below rethrows its cause so callers see the original, and rethrows the
                // throwable itself when it has no cause, as with a missing class or method.
                hasManager = Class.forName(decodeString(new int[]{}, 23).intern()).getMethod(decodeString(new int[]{}, 17).intern()).invoke(context) != null;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (!hasManager) {
                return false;
            }

            try {
                Object packageManager;
                try {
                    // The object is fetched again rather than kept from the null test above, so
                    // the same method is invoked twice.
                    packageManager = Class.forName(decodeString(new int[]{}, 23).intern()).getMethod(decodeString(new int[]{}, 17).intern()).invoke(context);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String permission = decodeString(new int[]{}, 27).intern();
                Object packageName;
                try {
                    packageName = Class.forName(decodeString(new int[]{}, 23).intern()).getMethod(decodeString(new int[]{}, 14).intern()).invoke(context);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // For example, with stateB at 0 this sets stateA to 111; with stateB at 100, 211 %
                // 128 gives 83.
                int counter = stateB + 111;
                stateA = counter % 128;
                int parity = counter % 2;
                boolean granted;
                try {
                    // The Integer is unboxed and compared with zero. A null or non-Integer result
                    // throws a RuntimeException, which the catch below passes on unchanged and the
                    // outer catch turns into false.
                    granted = ((Integer) Class.forName(decodeString(new int[]{}, 33).intern()).getMethod(decodeString(new int[]{}, 15).intern(), String.class, String.class).invoke(packageManager, new Object[]{permission, packageName})).intValue() == 0;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!granted) {
                    int next = stateA + 119;
                    stateB = next % 128;
                    int nextParity = next % 2;
                    return false;
                }
                return true;
            } catch (RuntimeException e) {
                // The decoded string is computed and its value dropped before false is returned.
                decodeString(new int[]{}, 52).intern();
                return false;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Unlike the other checks, this calls the IContext's manager and package name directly; only
     * the class name, method name and permission string are decoded. A granted result does not by
     * itself give true, because the answer then follows the parity of stateB + 109.
     */
    static boolean hasPackagePermission(IContext context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String permission = decodeString(new int[]{}, 53).intern();
            String packageName = context.getContext().getPackageName();
            int counter = stateB + 115;
            stateA = counter % 128;
            int parity = counter % 2;

            boolean granted;
            try {
                granted = ((Integer) Class.forName(decodeString(new int[]{}, 33).intern()).getMethod(decodeString(new int[]{}, 15).intern(), String.class, String.class).invoke(packageManager, new Object[]{permission, packageName})).intValue() == 0;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            if (!granted) {
                int next = stateB + 123;
                stateA = next % 128;
                int nextParity = next % 2;
                return false;
            }

            // Example: stateB 0 gives 109, which is odd, so true; stateB 1 gives 110, which is
            // even, so false even though the check passed.
            int next = stateB + 109;
            stateA = next % 128;
            // result follows the parity of the counter
            boolean result = next % 2 != 0;
            int last = stateA + 85;
            stateB = last % 128;
            if (last % 2 != 0) {
                int length = ((Object[]) null).length;
                return result;
            }
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Performs the same lookup as hasMockLocation with a different decoded permission string. True
     * additionally needs the device API level to be below 21.
     */
    static boolean isSupportedDevice(Context context) {
        try {
            int counter = stateB + 77;
            stateA = counter % 128;
            int parity = counter % 2;

            boolean hasManager;
            try {
                hasManager = Class.forName(decodeString(new int[]{}, 23).intern()).getMethod(decodeString(new int[]{}, 17).intern()).invoke(context) != null;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (!hasManager) {
                return false;
            }

            try {
                Object packageManager;
                try {
                    packageManager = Class.forName(decodeString(new int[]{}, 23).intern()).getMethod(decodeString(new int[]{}, 17).intern()).invoke(context);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String permission = decodeString(new int[]{}, 28).intern();
                Object packageName;
                try {
                    packageName = Class.forName(decodeString(new int[]{}, 23).intern()).getMethod(decodeString(new int[]{}, 14).intern()).invoke(context);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int next = stateB + 111;
                stateA = next % 128;
                int nextParity = next % 2;
                boolean granted;
                try {
                    granted = ((Integer) Class.forName(decodeString(new int[]{}, 33).intern()).getMethod(decodeString(new int[]{}, 15).intern(), String.class, String.class).invoke(packageManager, new Object[]{permission, packageName})).intValue() == 0;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (granted) {
                    int last = stateB + 31;
                    stateA = last % 128;
                    int lastParity = last % 2;
                    // The ternary picks 96 only when SDK_INT is under 21, so on API 21 or later a
                    // passing check still returns false.
                    if ((Build.VERSION.SDK_INT < 21 ? 96 : 72) == 96) {
                        return true;
                    }
                }
                return false;
            } catch (RuntimeException e) {
                decodeString(new int[]{}, 52).intern();
                return false;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Skips the null test of the first reflective result and returns the zero comparison directly.
     * No RuntimeException is caught here, so every failure leaves through rethrow.
     */
    static boolean isDebuggable(Context context) {
        try {
            int counter = stateA + 115;
            stateB = counter % 128;
            if (counter % 2 != 0) {
                int crash = 5 / 0;
            }

            Object packageManager;
            try {
                packageManager = Class.forName(decodeString(new int[]{}, 23).intern()).getMethod(decodeString(new int[]{}, 17).intern()).invoke(context);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            String permission = decodeString(new int[]{}, 53).intern();
            Object packageName;
            try {
                packageName = Class.forName(decodeString(new int[]{}, 23).intern()).getMethod(decodeString(new int[]{}, 14).intern()).invoke(context);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int next = stateA + 89;
            stateB = next % 128;
            int parity = next % 2;
            try {
                return ((Integer) Class.forName(decodeString(new int[]{}, 33).intern()).getMethod(decodeString(new int[]{}, 15).intern(), String.class, String.class).invoke(packageManager, new Object[]{permission, packageName})).intValue() == 0;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static String decodeString(int[] data, int length) {
        char[] block = new char[4];
        char[] output = new char[data.length << 1];
        // The clone gives each call its own copy of the key, so the decoder never works on the
        // static table itself.
        int[] key = (int[]) table.clone();
        int index = 0;

        // each pair of ints holds four chars decoded as one block
        while (index < data.length) {
            int counter = stateB + 109;
            stateA = counter % 128;
            int parity = counter % 2;
            // Each int yields its high 16 bits and then its low 16 bits as chars, so the ints at
            // index and index + 1 fill the four-char block. An odd data length would read past the
            // end of the array.
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            block[2] = (char) (data[index + 1] >> 16);
            block[3] = (char) data[index + 1];
            // The block is decoded in place with false as the mode flag, and its four chars are
            // copied out starting at twice the int index. For example, ints 2 and 3 land at chars
            // 4 to 7.
            BlockDecoder.cipherBlock(block, key, false);
            output[index << 1] = block[0];
            output[(index << 1) + 1] = block[1];
            output[(index << 1) + 2] = block[2];
            output[(index << 1) + 3] = block[3];
            index += 2;
        }

        // Keeps only the first length chars. For example, four ints give eight chars and a length
        // of 7 drops the last one, while a length above twice data.length throws
        // StringIndexOutOfBoundsException.
        String result = new String(output, 0, length);
        int counter = stateB + 73;
        stateA = counter % 128;
        int parity = counter % 2;
        return result;
    }

    /**
     * Must run before any decodeString call.
     */
    static void initTable() {
        table = new int[]{};
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each throw rethrow(e) site, and the cast goes
        // unchecked after erasure, so checked exceptions pass through undeclared. The method never
        // returns; its return type only lets callers write throw.
        throw (T) thrown;
    }

    static {
        // Fills the table before anything else, so that later decodeString calls find it set.
        initTable();
        new Logger();
        int counter = stateA + 57;
        stateB = counter % 128;
        int parity = counter % 2;
    }
}
