// Stands in for the SDK's copy of android-job's JobRequest: wraps a served com.evernote.android.job.JobRequest.
package com.lanmelix.com.evernote.android.job;

public final class JobRequest {
    final com.evernote.android.job.JobRequest request;

    JobRequest(com.evernote.android.job.JobRequest request) {
        this.request = request;
    }

    public String getTag() {
        return request.getTag();
    }

    public boolean isTransient() {
        return request.isTransient();
    }
}
