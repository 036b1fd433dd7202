// Stands in for the SDK's copy of android-job's JobProxy: Common hands on to the served
// com.evernote.android.job.JobProxy.Common (which logs through the served library's own logger).
package com.lanmelix.com.evernote.android.job;

import android.content.Context;
import android.os.Bundle;

import com.evernote.android.job.util.JobCat;

public interface JobProxy {

    final class Common {
        private final com.evernote.android.job.JobProxy.Common common;

        /** The SDK's logger is taken as the callers pass it; the served library logs through JobCat. */
        public Common(Context context, Object logger, int jobId) {
            common = new com.evernote.android.job.JobProxy.Common(context, new JobCat("PlatformJob"), jobId);
        }

        public JobRequest getPendingRequest(boolean cleanUpTransient, boolean markStarting) {
            com.evernote.android.job.JobRequest request = common.getPendingRequest(cleanUpTransient, markStarting);
            return request == null ? null : new JobRequest(request);
        }

        public Job.Result executeJobRequest(JobRequest request, Bundle transientExtras) {
            return Job.of(common.executeJobRequest(request.request, transientExtras));
        }
    }
}
