// Stands in for the SDK's copy of android-job's JobConfig: hands on to the served com.evernote.android.job.JobConfig.
package com.lanmelix.com.evernote.android.job;

public final class JobConfig {

    private JobConfig() {
    }

    public static boolean isForceAllowApi14() {
        return com.evernote.android.job.JobConfig.isForceAllowApi14();
    }

    public static void setForceAllowApi14(boolean allow) {
        com.evernote.android.job.JobConfig.setForceAllowApi14(allow);
    }

    public static boolean isApiEnabled(JobApi api) {
        return com.evernote.android.job.JobConfig.isApiEnabled(api.served());
    }

    public static void forceApi(JobApi api) {
        com.evernote.android.job.JobConfig.forceApi(api.served());
    }
}
