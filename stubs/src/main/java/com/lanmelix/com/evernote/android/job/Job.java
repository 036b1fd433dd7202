// Stands in for the SDK's copy of android-job's Job: a served com.evernote.android.job.Job whose run is handed
// to the SDK's own onRunJob(Params) with the SDK's Params and Result types.
package com.lanmelix.com.evernote.android.job;

import com.lanmelix.com.evernote.android.job.util.support.PersistableBundleCompat;

public abstract class Job extends com.evernote.android.job.Job {

    public enum Result {
        SUCCESS, FAILURE, RESCHEDULE
    }

    public static final class Params {
        private final com.evernote.android.job.Job.Params params;

        Params(com.evernote.android.job.Job.Params params) {
            this.params = params;
        }

        public PersistableBundleCompat getExtras() {
            return new PersistableBundleCompat(params.getExtras());
        }
    }

    protected abstract Result onRunJob(Params params);

    @Override
    protected final com.evernote.android.job.Job.Result onRunJob(com.evernote.android.job.Job.Params params) {
        return served(onRunJob(new Params(params)));
    }

    static com.evernote.android.job.Job.Result served(Result result) {
        return com.evernote.android.job.Job.Result.valueOf(result.name());
    }

    static Result of(com.evernote.android.job.Job.Result result) {
        return Result.valueOf(result.name());
    }
}
