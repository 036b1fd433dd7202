package com.lanmelix;

import com.lanmelix.core.Exceptions.CaughtExceptionManager;

/**
 * Supplies BaseRecordStore with its protocol-specific strings: header name, API version, response
 * key, network config, version key, file name, and success and failure actions. Each of these is
 * decoded by decodeSecret and then interned, while the protocol version comes straight from
 * GeneratedProtocolConstants. validateResponse parses response bytes into a ParsedRecord, checks
 * it with RecordValidator and stores it through RecordStore.save. Any exception from those steps
 * goes to CaughtExceptionManager instead of reaching the caller. The static counters xOff and bRev
 * are shared by all methods and only steer branch choices.
 */
final class ProtocolConfig2 extends BaseRecordStore {
    /**
     * The four key characters are passed together to CharPairCipher.decrypt in the order keyPart1,
     * keyPart2, keyPart3, keyPart4, which is not their declaration order.
     */
    private static char keyPart2 = '\ua111';
    private static char keyPart1 = '\u54e3';
    private static char keyPart3 = '\u4aa0';
    private static char keyPart4 = '\ubc62';
    private static int xOff = 0;
    private static int bRev = 1;

    // Decrypts an obfuscated string two characters at a time; the first decoded char holds the length.
    private static String decodeSecret(String secret) {
        Object input = secret;
        // A null secret stays null, so the cast gives a null array and chars.length throws.
        if ((secret != null ? 1 : 0) != 0) {
            int step = xOff + 35;
            bRev = step % 128;
            int parity = step % 2;
            input = secret.toCharArray();
        }
        char[] chars = (char[]) input;
        char[] decoded = new char[chars.length];
        char[] pair = new char[2];
        int step = bRev + 65;
        xOff = step % 128;
        int parity = step % 2;
        int index = 0;
        // The input is read in pairs, so its length must be even; with an odd length, chars[next]
        // goes past the end on the last pair.
        while ((index < chars.length ? 23 : 50) != 50) {
            int loopStep = xOff + 61;
            bRev = loopStep % 128;
            int loopParity = loopStep % 2;
            pair[0] = chars[index];
            int next = index + 1;
            pair[1] = chars[next];
            // decrypt works in place on the two-element pair buffer, and the results are copied
            // back to the same two indices.
            com.decoder.cipher.CharPairCipher.decrypt(pair, keyPart1, keyPart2, keyPart3, keyPart4);
            decoded[index] = pair[0];
            decoded[next] = pair[1];
            index += 2;
            int endStep = bRev + 69;
            xOff = endStep % 128;
            int endParity = endStep % 2;
        }
        // The first decoded char is a count, not text: the string is built from positions
        // 1..length. For example, eight encoded chars whose decoded[0] is 5 give a five-char
        // string from positions 1 to 5, and positions 6 and 7 are ignored. The count must not be
        // more than chars.length-1.
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    @Override
    final String getProtocolVersion() {
        int step = xOff + 7;
        bRev = step % 128;
        int parity = step % 2;
        // Unlike the other getters, the version is read from generated constants instead of being
        // decoded here.
        String version = GeneratedProtocolConstants.getPiiConfigVersion();
        int nextStep = xOff + 7;
        bRev = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 1) {
            try {
                int quotient = 37 / 0;
                return version;
            } catch (Throwable e) {
                throw e;
            }
        }
        return version;
    }

    @Override
    final String getEtagHeaderName() {
        int step = xOff + 85;
        bRev = step % 128;
        String headerName;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            headerName = decodeSecret("")
                    .intern();
        } else {
            headerName = decodeSecret("")
                    .intern();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return headerName;
    }

    @Override
    final String getApiVersionString() {
        int step = bRev + 35;
        xOff = step % 128;
        String apiVersion;
        if ((step % 2 != 0 ? 45 : 10) != 45) {
            apiVersion = decodeSecret("").intern();
        } else {
            apiVersion = decodeSecret("").intern();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = bRev + 51;
        xOff = nextStep % 128;
        if ((nextStep % 2 != 0 ? 0 : 1) != 1) {
            try {
                int length = ((Object[]) null).length;
                return apiVersion;
            } catch (Throwable e) {
                throw e;
            }
        }
        return apiVersion;
    }

    @Override
    final String getResponseKey() {
        int step = bRev + 75;
        xOff = step % 128;
        String responseKey;
        if ((step % 2 != 0 ? 87 : 32) != 32) {
            responseKey = decodeSecret("").intern();
            try {
                ((ProtocolConfig2) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            responseKey = decodeSecret("").intern();
        }
        int nextStep = bRev + 93;
        xOff = nextStep % 128;
        int parity = nextStep % 2;
        return responseKey;
    }

    @Override
    final String getNetworkConfig() {
        int step = bRev + 61;
        xOff = step % 128;
        int parity = step % 2;
        String networkConfig = decodeSecret("").intern();
        int nextStep = bRev + 117;
        xOff = nextStep % 128;
        int nextParity = nextStep % 2;
        return networkConfig;
    }

    @Override
    final String getVersionKey() {
        int step = xOff + 119;
        bRev = step % 128;
        int parity = step % 2;
        String versionKey = decodeSecret("")
                .intern();
        int nextStep = xOff + 83;
        bRev = nextStep % 128;
        int nextParity = nextStep % 2;
        return versionKey;
    }

    @Override
    protected final String getFileName() {
        // The file name is made of two decoded parts joined with no separator.
        String fileName = new StringBuilder().append(decodeSecret("").intern())
                .append(decodeSecret("").intern()).toString();
        int step = xOff + 69;
        bRev = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            return fileName;
        }
        try {
            int quotient = 16 / 0;
            return fileName;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    final boolean validateResponse(byte[] responseBytes) {
        rejected: {
            Throwable failure;
            failed: {
                ParsedRecord parsedRecord;
                try {
                    // A parse failure is caught below and handled like any other exception.
                    parsedRecord = ParsedRecord.fromBytes(responseBytes);
                    boolean valid = RecordValidator.validateRules(parsedRecord);
                    // A null record or a failed rule check leaves through the rejected label,
                    // which skips the exception handler and returns false.
                    if ((parsedRecord != null ? 10 : 45) != 10 || !valid) {
                        break rejected;
                    }
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                int step = bRev + 55;
                xOff = step % 128;
                // The counter parity alone picks the return value; the record is saved on both
                // paths.
                int accept = step % 2 != 0 ? 0 : 1;
                try {
                    if (accept != 0) {
                        RecordStore.save(parsedRecord);
                        decodeSecret("")
                                .intern();
                        return true;
                    }
                    RecordStore.save(parsedRecord);
                    decodeSecret("")
                            .intern();
                    return false;
                } catch (Throwable e) {
                    failure = e;
                }
            }
            // Exceptions from parsing, validation or saving end up here, and the method then
            // returns false.
            CaughtExceptionManager.handleException(failure);
        }
        int step = xOff + 19;
        bRev = step % 128;
        int parity = step % 2;
        return false;
    }

    @Override
    final String getSuccessAction() {
        int step = xOff + 27;
        bRev = step % 128;
        int parity = step % 2;
        String action = decodeSecret("")
                .intern();
        int nextStep = bRev + 47;
        xOff = nextStep % 128;
        if ((nextStep % 2 != 0 ? 15 : 60) != 15) {
            return action;
        }
        try {
            ((ProtocolConfig2) null).superHashCode();
            return action;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    final String getFailureAction() {
        int step = xOff + 15;
        bRev = step % 128;
        String failureAction;
        if ((step % 2 == 0 ? 1 : 99) != 1) {
            failureAction = decodeSecret("")
                    .intern();
        } else {
            failureAction = decodeSecret("")
                    .intern();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = xOff + 111;
        bRev = nextStep % 128;
        int parity = nextStep % 2;
        return failureAction;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
