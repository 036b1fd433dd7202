/*
 * Accumulates, for one bucket, the sample count, error and hit counts and total time, and exposes
 * the average (totalTime / sampleCount, integer division, 0 when there are no samples) through
 * str, equals and hashCode. recordSample is the only method that changes the counters. Equality
 * compares bucket, error and hit counts and the average, not the raw total or sample count, so
 * totals of 100 over 2 samples and 150 over 3 are equal when the other fields match.
 */
package com.lanmelix;

import com.text.cipher.KeyStream;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-bucket statistics holding accumulated timings, error/hit counts, and a bucket identifier.
 */
final class TimingStats implements raw<String, Object>, Serializable {

    private static int xorInt;
    private static long xorLong;
    /**
     * Mixed into every char that decode produces.
     */
    private static char xorChar = '\u5f67';

    private int sampleCount = 0;
    private int errorCount = 0;
    private int hitCount = 0;
    private long totalTime = 0;
    private int bucket;

    /** Creates a new TimingStats for given bucket id. */
    TimingStats(int bucket) {
        // All counters start at zero.
        this.bucket = bucket;
    }

    /** Decodes an obfuscated string constant. */
    private static String decode(String state, int shift, String key, String data, char seed) {
        char[] input = data != null ? data.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] stateCopy = (state != null ? state.toCharArray() : null).clone();
        char[] keyCopy = keyChars.clone();
        // The seed changes only the first state char and shift only the third key char.
        stateCopy[0] = (char) (seed ^ stateCopy[0]);
        keyCopy[2] += (char) shift;
        int length = input.length;
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            KeyStream.advance(stateCopy, keyCopy, i);
            // e.g. i=0 reads state[3] and i=1 reads state[0].
            output[i] = (char) (input[i] ^ stateCopy[(i + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
        }
        return new String(output);
    }

    private void writeObject(ObjectOutputStream o) throws IOException {
        o.defaultWriteObject();
    }

    private void readObject(ObjectInputStream o) throws IOException, ClassNotFoundException {
        o.defaultReadObject();
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o != null && this.getClass() == o.getClass()) {
            TimingStats o1 = (TimingStats) o;
            if (bucket != o1.bucket) {
                return false;
            } else if (errorCount != o1.errorCount) {
                return false;
            } else if (hitCount != o1.hitCount) {
                return false;
            } else {
                // Integer division truncates: a total of 7 over 2 samples gives 3.
                long myAvg = sampleCount > 0 ? totalTime / (long) sampleCount : 0L;
                long oAvg = o1.sampleCount > 0 ? o1.totalTime / (long) o1.sampleCount : 0L;
                result = myAvg == oAvg;
            }
        }
        return result;
    }

    /**
     * Updates stats for one sample. If the flag is set, increments the error count, otherwise the hit count.
     * Adds to total time and increments sample count.
     */
    final void recordSample(boolean success, long time) {
        if (success) {
            errorCount++;
        } else {
            hitCount++;
        }
        // Time is added for every sample, whichever counter the flag chose.
        totalTime += time;
        sampleCount++;
    }

    @Override
    public final int hashCode() {
        int result = bucket;
        result = 31 * result + errorCount;
        result = 31 * result + hitCount;
        // Combines bucket, the two counts and the average, the same fields equals uses; the long
        // sum is cast back to int.
        return (int) (31 * result + (sampleCount > 0 ? totalTime / (long) sampleCount : 0L));
    }

    @Override
    public final Map<String, Object> str() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(decode("", -2100468086, "", "", '\uc1fd').intern(), String.valueOf(bucket));
        // The error count is always written, even when zero.
        map.put(decode("", -406319692, "", "", '\u258e').intern(), errorCount);

        // The hit count is left out when it is zero.
        if (hitCount > 0) {
            map.put(decode("", 1894363151, "", "", '\u85ae').intern(), hitCount);
        }

        // Writes the average, not the total; an empty bucket gives 0.
        map.put(decode("", 0, "", "", '\u2446').intern(), sampleCount > 0 ? totalTime / (long) sampleCount : 0L);
        return map;
    }

    @Override
    public final String toString() {
        // Joins decoded labels with the raw fields, including the total rather than the average,
        // and ends with a closing brace.
        return decode("", 0, "", "", '\0').intern() + bucket +
            decode("", 1622942231, "", "", '\ue062').intern() + sampleCount +
            decode("", -1318538873, "", "", '\0').intern() + errorCount +
            decode("", 0, "", "", '\0').intern() + hitCount +
            decode("", 0, "", "", '\u882d').intern() + totalTime + '}';
    }
}
