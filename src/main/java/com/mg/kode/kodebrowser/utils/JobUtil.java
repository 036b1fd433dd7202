package com.mg.kode.kodebrowser.utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.mg.kode.kodebrowser.service.InAppPurchaseService;

import timber.log.Timber;

public class JobUtil {

    /**
     * Schedules the premium check (InAppPurchaseService) to run once the network is up. A job
     * already pending under the same id is replaced.
     */
    public static void scheduleJob(Context context) {
        JobInfo jobInfo = new JobInfo.Builder(InAppPurchaseService.JOB_ID,
                new ComponentName(context, InAppPurchaseService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            int result = jobScheduler.schedule(jobInfo);
            Timber.d("Premium check job scheduled: %s", result == JobScheduler.RESULT_SUCCESS);
        }
    }
}
