// Stands in for the SDK's copy of android-job's JobApi: names the served com.evernote.android.job.JobApi.
package com.lanmelix.com.evernote.android.job;

public enum JobApi {
    V_14;

    com.evernote.android.job.JobApi served() {
        return com.evernote.android.job.JobApi.valueOf(name());
    }
}
