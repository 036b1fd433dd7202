// Stands in for the SDK's copy of android-job's JobManager: hands on to the served com.evernote.android.job.JobManager.
package com.lanmelix.com.evernote.android.job;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class JobManager {
    private final com.evernote.android.job.JobManager manager;

    private JobManager(com.evernote.android.job.JobManager manager) {
        this.manager = manager;
    }

    public static JobManager create(Context context) {
        return new JobManager(com.evernote.android.job.JobManager.create(context));
    }

    public static JobManager instance() {
        return new JobManager(com.evernote.android.job.JobManager.instance());
    }

    public static boolean hasInstance() {
        try {
            com.evernote.android.job.JobManager.instance();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public Set<JobRequest> getAllJobRequests() {
        Set<JobRequest> requests = new HashSet<>();
        for (com.evernote.android.job.JobRequest request : manager.getAllJobRequests()) {
            requests.add(new JobRequest(request));
        }
        return requests;
    }

    /** The SDK's job with this id, null if none runs or the job is not one of the SDK's. */
    public Job getJob(int jobId) {
        com.evernote.android.job.Job job = manager.getJob(jobId);
        return job instanceof Job ? (Job) job : null;
    }

    /** Cancels every request whose tag contains the given text; returns how many. */
    public int cancelAllContainingTag(String text) {
        int count = 0;
        for (com.evernote.android.job.JobRequest request : manager.getAllJobRequests()) {
            if (request.getTag().contains(text) && manager.cancel(request.getJobId())) {
                count++;
            }
        }
        return count;
    }

    public void doInBackground(Runnable runnable) {
        com.evernote.android.job.JobConfig.getExecutorService().execute(runnable);
    }
}
