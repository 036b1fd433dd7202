// Stand-in for Fetch 2's FetchConfiguration (library not served): the settings a Fetch instance runs with.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Logger;

public class FetchConfiguration {
    final Context context;
    final int concurrentLimit;
    final long progressInterval;
    final Logger logger;

    private FetchConfiguration(Builder b) {
        context = b.context;
        concurrentLimit = b.concurrentLimit;
        progressInterval = b.progressInterval;
        // With no setLogger call the configuration has no logger, so nothing is logged even when
        // logging is enabled; real Fetch falls back to its own default logger.
        logger = b.loggingEnabled ? b.logger : null;
    }

    public static class Builder {
        private final Context context;
        private int concurrentLimit = 1;
        private long progressInterval = 2000;
        private Logger logger;
        private boolean loggingEnabled;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** How many downloads run at once, for the whole process (the first instance's value counts). */
        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = Math.max(1, limit);
            return this;
        }

        public Builder setProgressReportingInterval(long milliseconds) {
            progressInterval = milliseconds;
            return this;
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            loggingEnabled = enabled;
            return this;
        }

        public FetchConfiguration build() {
            if (logger != null) logger.setEnabled(loggingEnabled);
            return new FetchConfiguration(this);
        }
    }
}
