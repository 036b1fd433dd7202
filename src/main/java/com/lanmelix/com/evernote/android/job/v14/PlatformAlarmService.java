/*
 * Runs jobs fired through the alarm path. start builds an Intent carrying a job id and an optional
 * Bundle on the JobManager background executor and enqueues it to this service. onHandleWork hands
 * each delivered Intent to runJob, which reads those extras, asks JobProxy.Common for the matching
 * pending request and executes it if one exists. Static counters are rewritten on most calls, and
 * extra keys come from two private decoding helpers whose tables are set in the static
 * initializer.
 */
package com.lanmelix.com.evernote.android.job.v14;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.app.SafeJobIntentService;

import com.lanmelix.com.evernote.android.job.JobManager;
import com.lanmelix.com.evernote.android.job.JobProxy;
import com.lanmelix.com.evernote.android.job.JobRequest;
import com.lanmelix.core.Exceptions.ExceptionManager;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;

/**
 * Alarm manager related stuff.
 */
public final class PlatformAlarmService extends SafeJobIntentService {

    private static int decodeOffset;
    private static char[] decodeTable;
    private static boolean bytesMode;
    private static boolean reverseMode;
    // Counters that steer the branch checks below
    private static int sequenceCounter;
    private static final ILogger logger;
    private static int sequenceIndex;

    static {
        sequenceIndex = 1;
        // Must run before anything reaches decodeString, because decodeString reads decodeTable,
        // decodeOffset and both mode flags set here.
        initDecodeTables();
        logger = new Logger();
        int step = sequenceCounter + 25;
        sequenceIndex = step % 128;
        if (step % 2 == 0) {
            ((PlatformAlarmService) null).superHashCode();
        }
    }

    /**
     * Returns the single logger created in the static initializer, so every caller shares one
     * instance; the counters are advanced as a side effect.
     */
    static ILogger getLogger() {
        int step = sequenceCounter + 117;
        sequenceIndex = step % 128;
        ILogger current = PlatformAlarmService.logger;
        step = sequenceIndex + 107;
        sequenceCounter = step % 128;
        if (step % 2 != 0) {
            int zero = 41 / 0;
        }
        return current;
    }

    /**
     * JobIntentService calls this on its own worker thread, so the job runs off the main thread
     * with this service as context and the shared logger.
     */
    @Override
    protected final void onHandleWork(@NonNull Intent intent) {
        int step = sequenceIndex + 99;
        sequenceCounter = step % 128;
        runJob(intent, this, logger);
        if (step % 2 != 0) {
            ((PlatformAlarmService) null).superHashCode();
        }
    }

    /*package*/
    static void runJob(@Nullable Intent intent, @NonNull Service service, @NonNull ILogger logger) {
        int step = sequenceIndex + 67;
        sequenceCounter = step % 128;
        // A null intent ends the method before any lookup; the decoded key is built and then
        // discarded.
        if (intent == null) {
            decodeString(null, null, 127, "").intern();
            return;
        }

        // get all stuff
        final int jobId = intent.getIntExtra(decodeString(null, null, 127, "").intern(), -1);
        Bundle transientExtras = intent.getBundleExtra(decodeString(null, null, 127, "").intern());

        // prepare and start the job
        final JobProxy.Common common = new JobProxy.Common(service, logger, jobId);
        // A null result means no pending request was found, so nothing is executed and only the
        // counters change.
        final JobRequest request = common.getPendingRequest(true, true);
        if (request != null) {
            // transientExtras is null when the intent carries no Bundle under the decoded key, and
            // it is passed on unchanged.
            common.executeJobRequest(request, transientExtras);
        }

        step = sequenceCounter + 115;
        sequenceIndex = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Posts the Intent building and enqueueing to JobManager's background executor so the caller
     * does not block; a Throwable while posting goes to ExceptionManager and the method returns.
     */
    public static void start(final Context context, final int jobId, @Nullable final Bundle transientExtras) {
        try {
            JobManager.instance().doInBackground(new Runnable() {
                private static long keyMultiplier = 4839978272707556679L;
                private static int sequenceCounter;
                private static int sequenceIndex = 1;
                private static char[] encodedChars = {};

                // Decodes a string from encodedChars by XOR with the position and the given key
                private static String xorDecode(char key, int length, int offset) {
                    // Each output char is encodedChars[offset + j] XORed with j * keyMultiplier
                    // and with key, cut down to a char; for j = 0 the middle term is zero, so only
                    // key is applied.
                    char[] decoded = new char[length];
                    int j = 0;
                    while (j < length) {
                        decoded[j] = (char) (int) (encodedChars[offset + j] ^ j * keyMultiplier ^ key);
                        j++;
                        int step = sequenceIndex + 99;
                        sequenceCounter = step % 128;
                    }
                    String result = new String(decoded);
                    int step = sequenceIndex + 57;
                    sequenceCounter = step % 128;
                    if (step % 2 != 0) {
                        int zero = 8 / 0;
                    }
                    return result;
                }

                @Override
                public final void run() {
                    Intent intent = new Intent();
                    intent.putExtra(xorDecode('\ue102', 12, 0).intern(), jobId);
                    // The Bundle extra is added only for a non-null transientExtras, so otherwise
                    // the intent carries just the job id.
                    if ((transientExtras != null ? 1 : 0) != 0) {
                        int step = sequenceCounter + 51;
                        sequenceIndex = step % 128;
                        intent.putExtra(xorDecode('\0', 22, 12).intern(), transientExtras);
                        step = sequenceCounter + 99;
                        sequenceIndex = step % 128;
                    }

                    try {
                        // JobIntentService requires one job id for all work enqueued to the same
                        // service class, so this constant stays fixed for every call.
                        JobIntentService.enqueueWork(context, PlatformAlarmService.class, 2147480001, intent);
                    } catch (Throwable e) {
                        // A failed enqueue is caught here and handed to ExceptionManager instead
                        // of escaping from the background runnable.
                        PlatformAlarmService.getLogger();
                        ExceptionManager.handleCaughtException(e, 1);
                    }
                }
            });
        } catch (Throwable t) {
            ExceptionManager.handleCaughtException(t, 1);
            return;
        }
        int step = sequenceCounter + 87;
        sequenceIndex = step % 128;
        if (step % 2 == 0) {
            int zero = 24 / 0;
        }
    }

    /**
     * Sets bytesMode to true, which steers decodeString into its byte-array branch.
     */
    static void initDecodeTables() {
        reverseMode = true;
        bytesMode = true;
        decodeTable = new char[]{};
        decodeOffset = 111;
    }

    // Decodes a string through decodeTable from either the codes, the chars or the bytes input
    private static String decodeString(int[] codes, String chars, int shift, String bytes) {
        try {
            int step = sequenceIndex + 111;
            sequenceCounter = step % 128;

            /* first get byte-array */
            byte[] byteData = null;
            if (bytes != null) {
                byteData = bytes.getBytes("");
                step = sequenceCounter + 109;
                sequenceIndex = step % 128;
            }
            /* then get char-array */
            char[] charData = (chars != null) ? chars.toCharArray() : null;

            char[] ch = decodeTable;
            int dec = decodeOffset;

            if (!bytesMode) {
                if (!reverseMode) {
                    // use the int codes
                    int n = codes.length;
                    char[] c = new char[n];
                    for (int j = 0; j < n; j++) {
                        c[j] = (char) (ch[codes[n - 1 - j] - shift] - dec);
                    }
                    return new String(c);
                }

                // use the chars
                step = sequenceCounter + 65;
                sequenceIndex = step % 128;
                // Output position j takes input position n - 1 - j, so with n = 3, c[0] comes from
                // charData[2] and c[2] from charData[0].
                int n = charData.length;
                char[] c = new char[n];
                for (int j = 0; j < n; j++) {
                    c[j] = (char) (ch[charData[n - 1 - j] - shift] - dec);
                    step = sequenceIndex + 77;
                    sequenceCounter = step % 128;
                }
                return new String(c);
            }

            // use ext byte array
            int n = byteData.length;
            char[] byteArray = new char[n];
            int j = 0;
            while (j < n) {
                step = sequenceIndex + 21;
                sequenceCounter = step % 128;
                if (step % 2 != 0) {
                    byteArray[j] = (char) (ch[byteData[(n >> 1) + j] << shift] / dec);
                    j += 44;
                    continue;
                }
                // Same reversed order as the chars path, but shift is added to the byte value
                // before it indexes the table.
                byteArray[j] = (char) (ch[byteData[n - 1 - j] + shift] - dec);
                j++;
            }
            return new String(byteArray);
        } catch (Throwable t) {
            // Any Throwable, including checked encoding exceptions, is rethrown unchanged without
            // being declared by this method.
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown as is; the
     * RuntimeException return type only lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns the hash code from the superclass implementation.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
