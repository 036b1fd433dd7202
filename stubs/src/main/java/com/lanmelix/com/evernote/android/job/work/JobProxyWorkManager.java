// Stands in for the SDK's copy of android-job's JobProxyWorkManager: the job id from a work request's tags,
// in the served library's tag form ("android-job-" and the id), so both read the same work requests.
package com.lanmelix.com.evernote.android.job.work;

import java.util.Collection;

final class JobProxyWorkManager {
    private static final String TAG_PREFIX = "android-job-";

    private JobProxyWorkManager() {
    }

    static int getJobIdFromTags(Collection<String> tags) {
        for (String tag : tags) {
            if (tag.startsWith(TAG_PREFIX)) {
                return Integer.parseInt(tag.substring(TAG_PREFIX.length()));
            }
        }
        return -1;
    }
}
