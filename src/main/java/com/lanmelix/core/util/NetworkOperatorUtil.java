/*
 * Reads the network operator code, the SIM operator code and the roaming flag from the device's
 * telephony service and packs them into a NetworkOperatorDetails value. getPhoneOperatorDetails
 * unwraps the Android context from IContext, then makes a reflective call whose class name, method
 * name and service name all come from decodeText, and casts the result to TelephonyManager.
 * decodeText builds each string from the shared decodeChars table, which the static initializer
 * sets through initDecodeChars before any lookup can run.
 */
package com.lanmelix.core.util;

import android.content.ContextWrapper;
import android.telephony.TelephonyManager;

import com.lanmelix.core.log.Logger;

/**
 * Network operator( e. g: MNC, MCC, roaming status ...) utilities
 */
public class NetworkOperatorUtil {
	private static char[] decodeChars;
	private static int stateA, stateB;
    static {
        stateA = 0;
        stateB = 1;
        initDecodeChars();
        new Logger();
        stateA = (stateB + 93) % 128;
        if (stateA % 2 != 0) {
            ((NetworkOperatorUtil) null).superHashCode();
        }
    }

    /**
     * Never throws: any Throwable from the reflective lookup, the cast or the TelephonyManager
     * getters is caught, and the method then returns null.
     */
    public static NetworkOperatorDetails getPhoneOperatorDetails(
			IContext context) {
		Object phoneOperatorDetails = null;
		try {
            ContextWrapper contextWrapper = context.getContext();
            String serviceName = decodeText("", new int[]{}, true).intern();
			stateB = (stateA + 9) % 128;
            // the service is looked up reflectively on the context
            Object service = Class.forName(decodeText("", new int[]{}, false).intern())
                    .getMethod(decodeText("", new int[]{}, false).intern(), String.class)
                    .invoke(contextWrapper, new Object[]{serviceName});
            // If the service is of another type, this cast throws ClassCastException, and the
            // catch turns that into a null result.
            TelephonyManager tm = (TelephonyManager) service;
            if (tm != null) {
                // The operator strings are stored exactly as TelephonyManager returns them, so an
                // empty or null string reaches the caller unchanged.
                phoneOperatorDetails = new NetworkOperatorDetails(tm.getNetworkOperator(), tm.getSimOperator(),
                        tm.isNetworkRoaming());
            } else {
                stateB = (stateA + 87) % 128;
                decodeText("", new int[]{}, false).intern();
            }
		} catch (Throwable t) {
            decodeText("", new int[]{}, true).intern();
		}

        return (NetworkOperatorDetails) (phoneOperatorDetails);
    }

    /**
     * Copies length chars from decodeChars, starting at startPosition. It may then rebuild each
     * char from the previous output, rotate the result left by reversePosition and reverse it.
     * Finally it subtracts delta from every char. vector must hold at least four ints, in this
     * order: start, length, delta and rotation.
     */
    private static String decodeText(String text, int[] vector, boolean reverse) {
        try {
            Object source = text;
            stateB = (stateA + 9) % 128;
            if (stateB % 2 == 0) {
                ((NetworkOperatorUtil) null).superHashCode();
            }
            if (text != null) {
                source = text.getBytes("");
                stateB = (stateA + 29) % 128;
            }

            final byte[] bytes = (byte[]) (source);
            int count = 0;
            final int startPosition = vector[count];
            final int length = vector[++count];
            final int delta = vector[++count];
            final int reversePosition = vector[++count];

            char[] chars = new char[length];
            System.arraycopy(NetworkOperatorUtil.decodeChars, startPosition, chars, 0, length);
            if (bytes != null) {
                char[] newChars02 = new char[length];
                char moveToSub = 0;
                // Each output char feeds the next step, so the order matters. For example, chars
                // {3,5} with bytes {1,0} give (3<<1)+1-0 = 7, then (5<<1)-7 = 3.
                for (int i = 0; i < length; i++) {
                    if (bytes[i] == 1) {
                        newChars02[i] = (char) ((chars[i] << 1) + 1 - moveToSub);
                    } else {
                        newChars02[i] = (char) ((chars[i] << 1) - moveToSub);
                    }
                    moveToSub = newChars02[i];
                }
                chars = newChars02;
            }

            // This is a left rotation. For example, "abcde" with reversePosition 2 becomes
            // "cdeab": the first two chars move to the end.
            if (reversePosition > 0) {
                char[] newChars01 = new char[length];
                System.arraycopy(chars, 0, newChars01, 0, length);
                System.arraycopy(newChars01, 0, chars, length - reversePosition, reversePosition);
                System.arraycopy(newChars01, reversePosition, chars, 0, length - reversePosition);
            }

            if (reverse) {
                stateB = (stateA + 121) % 128;
                int start = stateB % 2 == 0 ? 1 : 0;
                final char[] newChars03 = new char[length];
                stateA = (stateB + 123) % 128;
                for (int index = start; index < length; index++) {
                    newChars03[index] = chars[length - index - 1];
                }
                chars = newChars03;
            }

            if (delta <= 0) {
                return new String(chars);
            }

            for (int i = 0; i < length; i++) {
                stateB = (stateA + 59) % 128;
                // vector[2] is the same value as delta, so every char is lowered by that amount.
                chars[i] -= vector[2];
            }

            return new String(chars);
        } catch (Throwable throwable) {
            throw rethrow0(throwable);
        }
    }

    static void initDecodeChars() {
        decodeChars = new char[]{};
    }

    /**
     * The unchecked cast to T lets a checked exception leave without being declared, and the
     * original throwable is thrown unchanged. The RuntimeException return type lets callers write
     * throw rethrow0(...).
     */
    private static <T extends Throwable> RuntimeException rethrow0(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Holds the values as they were read. The fields are public and mutable, so callers can change
     * them after construction.
     */
    public final static class NetworkOperatorDetails {
		public String phoneOperatorDetails;
		public String simOperatorDetails;
		public boolean isRoaming;

		NetworkOperatorDetails(String phoneOperatorDetails, String simOperatorDetails, boolean isRoaming) {
			this.phoneOperatorDetails = phoneOperatorDetails;
			this.simOperatorDetails = simOperatorDetails;
			this.isRoaming = isRoaming;
		}

	}

    private int superHashCode() {
        return super.hashCode();
    }

}
