/*
 * Runs a scheduled job as a WorkManager Worker. The job id is read from the worker's tags, the
 * matching pending JobRequest is fetched and run through JobProxy.Common, and its Job.Result is
 * mapped to a WorkManager result. Transient requests also need an extras Bundle stored in
 * TransientBundleHolder under the same id, and doWork removes that entry in its finally block.
 * onStopped looks up the running Job through JobManager and cancels it.
 */
package com.lanmelix.com.evernote.android.job.work;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.decoder.cipher.CipherBlock;
import com.lanmelix.com.evernote.android.job.Job;
import com.lanmelix.com.evernote.android.job.JobManager;
import com.lanmelix.com.evernote.android.job.JobProxy;
import com.lanmelix.com.evernote.android.job.JobRequest;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;

public class PlatformWorker extends Worker {
    // Key material for decodeBlocks.
    private static int[] keyTable;
    // Step counters that drive the guarded branches below.
    private static int sequn1 = 1;
    /**
     * Shared by every worker instance and passed to each JobProxy.Common it creates.
     */
    private static final ILogger logger;
    private static int sequbase;

    static {
        // Has to run before anything calls decodeBlocks, which clones keyTable.
        initKeyTable();
        logger = new Logger();
        int step = sequn1 + 73;
        sequbase = step % 128;
        if (step % 2 != 0) {
            int trap = 31 / 0;
        }
    }

    public PlatformWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * The id comes from this work request's tags, not from its input data, so doWork and onStopped
     * both resolve the same job.
     */
    private int getJobId() {
        int step = sequn1 + 83;
        sequbase = step % 128;
        int jobId = JobProxyWorkManager.getJobIdFromTags(this.getTags());
        step = sequbase + 121;
        sequn1 = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
        }
        return jobId;
    }

    // Decodes pairs of packed ints into chars through CipherBlock and returns the first length chars.
    private static String decodeBlocks(int[] data, int length) {
        int step = sequbase + 113;
        sequn1 = step % 128;
        char[] block;
        char[] out;
        int[] key;
        int index;
        if (step % 2 == 0) {
            block = new char[2];
            out = new char[data.length >>> 0];
            key = keyTable.clone();
            index = 1;
        } else {
            block = new char[4];
            out = new char[data.length << 1];
            key = keyTable.clone();
            index = 0;
        }
        // Each pass reads two ints and splits each into its high and low 16 bits, giving four
        // chars that are written from out[index * 2]; for example, index 2 fills out[4] to out[7].
        while (index < data.length) {
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            int next = index + 1;
            block[2] = (char) (data[next] >> 16);
            block[3] = (char) data[next];
            // The key passed here is a clone, so any change the transform makes to it stays out of
            // keyTable.
            CipherBlock.transform(block, key, false);
            int position = index << 1;
            out[position] = block[0];
            out[position + 1] = block[1];
            out[position + 2] = block[2];
            out[position + 3] = block[3];
            index += 2;
            step = sequn1 + 45;
            sequbase = step % 128;
        }
        String text = new String(out, 0, length);
        step = sequn1 + 21;
        sequbase = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
        }
        return text;
    }

    @NonNull
    @Override
    public Result doWork() {
        // The id is read before the try block so the finally block can clear the bundle for the
        // same id.
        int jobId = this.getJobId();
        try {
            JobProxy.Common common = new JobProxy.Common(this.getApplicationContext(), logger, jobId);

            JobRequest request = common.getPendingRequest(true, true);
            // With no pending request there is nothing to run; the finally block still clears any
            // stored bundle.
            if (request == null) {
                return Result.failure();
            }

            Bundle transientExtras = null;
            // The extras of a transient request come only from TransientBundleHolder, so a missing
            // bundle ends the run as a failure.
            if (request.isTransient()) {
                int step = sequn1 + 65;
                sequbase = step % 128;
                transientExtras = TransientBundleHolder.getBundle(jobId);
                if (transientExtras == null) {
                    decodeBlocks(new int[]{}, 39).intern();
                    return Result.failure();
                }
            }

            Job.Result result = common.executeJobRequest(request, transientExtras);
            // Only SUCCESS maps to success and every other result becomes failure, so this worker
            // never returns retry.
            if (Job.Result.SUCCESS == result) {
                int step = sequbase + 67;
                sequn1 = step % 128;
                return Result.success();
            }
            return Result.failure();
        } finally {
            // This runs on every return path and also when executeJobRequest throws, so no bundle
            // outlives its run.
            TransientBundleHolder.cleanUpBundle(jobId);
        }
    }

    @Override
    public void onStopped() {
        int step = sequn1 + 117;
        sequbase = step % 128;

        int jobId = getJobId();
        // JobManager.create is given the application context and looked up by the same tag-derived
        // id as doWork.
        Job job = JobManager.create(getApplicationContext()).getJob(jobId);
        // If no Job object exists for this id there is nothing to cancel.
        if (job == null) {
            decodeBlocks(new int[]{}, 34).intern();
            step = sequn1 + 91;
            sequbase = step % 128;
            return;
        }
        job.cancel();
        decodeBlocks(new int[]{}, 23).intern();
    }

    /**
     * Sets the key material that decodeBlocks clones; it is called from the static initializer.
     */
    static void initKeyTable() {
        keyTable = new int[]{};
    }
}
