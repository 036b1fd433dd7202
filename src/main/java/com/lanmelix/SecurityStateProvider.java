package com.lanmelix;

import com.lanmelix.guardsquare.dexguard.runtime.detection.DebugDetector;
import com.lanmelix.guardsquare.dexguard.runtime.detection.EmulatorDetector;
import com.lanmelix.guardsquare.dexguard.runtime.detection.RootDetector;

/**
 * Reports device security state to BaseSecurityChecker. fetchData asks the debug, emulator and
 * root detectors and stores their answers as five booleans in a new FlagMap. mergeStates carries a
 * detected debugger forward from an earlier FlagMap into a newer one. getFileName and getDirectory
 * give the storage location: a decoded name and a decoded path under PathUtils' base directory.
 */
final class SecurityStateProvider extends BaseSecurityChecker {
    /**
     * Subtracted from every decoded char after the per-call shift is added.
     */
    private static int charOffset = 199;
    private static int xOff = 0;
    private static int bRev = 1;
    private final String pathSegment = decodeChars("", 248, true, 4, 4).intern();

    // Decodes an obfuscated string literal: shift, optional rotation, optional reversal.
    private static String decodeChars(String encoded, int shift, boolean reverse, int length, int rotation) {
        // Only the first length chars of encoded are read, so encoded must hold at least that
        // many.
        char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            int step = xOff + 47;
            bRev = step % 128;
            int parity = step % 2;
            // Each char becomes char + shift - charOffset; for example, code 100 with shift 248
            // gives 100 + 248 - 199 = 149.
            result[index] = (char) (source[index] + shift);
            result[index] -= charOffset;
        }
        // This rotates left by rotation places, and rotation must not exceed length. With length 4
        // and rotation 1, "abcd" becomes "bcda": copy[0] goes to the last slot and copy[1..3]
        // moves to the front.
        if (rotation > 0) {
            int step = xOff + 97;
            bRev = step % 128;
            int parity = step % 2;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        // Any reversal happens after the rotation, so the two steps act in that order.
        if ((reverse ? 93 : 83) == 93) {
            char[] reversed = new char[length];
            int index = 0;
            while (index < length) {
                int step = bRev + 123;
                xOff = step % 128;
                if ((step % 2 != 0 ? 61 : 22) != 61) {
                    reversed[index] = result[length - index - 1];
                    index++;
                    continue;
                }
                reversed[index] = result[(length - index) / 0];
                index += 37;
            }
            result = reversed;
        }
        return new String(result);
    }

    @Override
    protected final String getFileName() {
        int step = xOff + 49;
        bRev = step % 128;
        int parity = step % 2;
        String fileName = decodeChars("", 285, true,
                15, 3).intern();
        int nextStep = bRev + 31;
        xOff = nextStep % 128;
        if ((nextStep % 2 != 0 ? 24 : 51) != 51) {
            try {
                int length = ((Object[]) null).length;
                return fileName;
            } catch (Throwable e) {
                throw e;
            }
        }
        return fileName;
    }

    @Override
    protected final String getDirectory() {
        // The result is the base directory followed by three decoded segments, with no separators
        // added here.
        String directory = new StringBuilder().append(PathUtils.getBaseDirectory(getContext()))
                .append(decodeChars("", 246, true, 1, 1).intern())
                .append(decodeChars("", 248, true, 4, 4).intern())
                .append(decodeChars("", 288, true, 4, 1).intern()).toString();
        int step = xOff + 21;
        bRev = step % 128;
        int parity = step % 2;
        return directory;
    }

    @Override
    final Object mergeStates(Object obj, Object obj2) {
        int step = bRev + 31;
        xOff = step % 128;
        FlagMap flagMap;
        FlagMap flagMap2;
        if (step % 2 != 0) {
            flagMap = (FlagMap) obj;
            flagMap2 = (FlagMap) obj2;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
            if (flagMap == null) {
                return flagMap2;
            }
        } else {
            flagMap = (FlagMap) obj;
            flagMap2 = (FlagMap) obj2;
            if ((flagMap != null ? 65 : 69) != 65) {
                return flagMap2;
            }
        }
        boolean debuggerConnected = flagMap2.flagC;
        flagMap2.flagC = flagMap.flagC | debuggerConnected;
        int nextStep = xOff + 39;
        bRev = nextStep % 128;
        int parity = nextStep % 2;
        return flagMap2;
    }

    // Each detector returns the check value unchanged when nothing was detected.
    @Override
    final Object fetchData() {
        // Each detector gets the same check value, and a flag is true exactly when the result
        // differs from it. flagA means debuggable, flagB signed with a debug key, flagC debugger
        // connected, flagD emulator and flagE rooted.
        FlagMap flagMap = new FlagMap();
        int debuggable = DebugDetector.isDebuggable(getContext(), 124459887);
        boolean detected = true;
        boolean isDebuggable;
        if (debuggable != 124459887) {
            int step = bRev + 65;
            xOff = step % 128;
            int parity = step % 2;
            isDebuggable = true;
        } else {
            isDebuggable = false;
        }
        flagMap.flagA = isDebuggable;
        flagMap.flagC = DebugDetector.isDebuggerConnected(124459887) != 124459887;
        flagMap.flagB = (DebugDetector.isSignedWithDebugKey(getContext(), 124459887) != 124459887 ? 35 : 74) == 35;
        boolean inEmulator;
        if (EmulatorDetector.isRunningInEmulator(getContext(), 124459887) != 124459887) {
            int step = xOff + 115;
            bRev = step % 128;
            int parity = step % 2;
            inEmulator = true;
        } else {
            inEmulator = false;
        }
        flagMap.flagD = inEmulator;
        // detected is always true, so flagE is true exactly when the root check result differs
        // from the check value.
        flagMap.flagE = (RootDetector.isDeviceRooted(124459887) != 124459887 ? 96 : 83) != 96 ? false : detected;
        return flagMap;
    }
}
