/*
 * Builds one telemetry section. Its suffix, numeric id and key come from decodeString, and on API
 * 28 and later the extra params add the app's standby bucket. createDelegate gathers stored job
 * records, grouped by tag into TimingStats, and stored exception records, optionally sampled by a
 * configured rate and grouped by signature into ExceptionRecord. Read failures are passed to
 * ExceptionManager under the DC section, and the code falls back to an empty map or the current
 * bucket value.
 */
package com.lanmelix;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Build.VERSION_CODES;

import com.lanmelix.core.Exceptions.ExceptionManager;
import com.lanmelix.core.Exceptions.TelemetryExceptionInfo;
import com.lanmelix.core.storage.AppendableFilePersistence;
import com.lanmelix.core.util.SerializeException;
import com.lanmelix.core.util.TelemetryJobInfo;
import com.lanmelix.core.util.TelemetryUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

final class TelemetryCollector extends TelemetryIdentity {
    @Override
    final String getSuffix() {
        return decodeString('\ue637', 4, 0).intern();
    }

    @Override
    final int getSectionId() {
        // This parses the same decoded string that getSuffix returns, so the suffix must be a
        // decimal integer or Integer.valueOf throws NumberFormatException.
        return Integer.valueOf(decodeString('\ue637', 4, 0).intern()).intValue();
    }

    @Override
    protected final String getEncryptionKey() {
        return decodeString('\u823a', 7, 4).intern();
    }

    @Override
    protected final Map<String, Object> getExtraParams() {
        Map<String, Object> extraParams = new HashMap<>();
        if (Build.VERSION.SDK_INT >= VERSION_CODES.P) {
            // Below API 28 the map stays empty, so callers get no standby entry at all rather than
            // the -1 that queryStandbyBucket would return.
            extraParams.put(decodeString('\uf294', 1, 11).intern(), queryStandbyBucket());
        }
        return extraParams;
    }

    private static final long xorKey = -6559693497338961598L;

    private static final char[] encodedChars;

    static {
        encodedChars = new char[]{};
    }

    /**
     * Each output char is encodedChars[startIdx + i] XORed with the low 16 bits of i * xorKey and
     * with keyOffset. At i = 0 the product term is zero, so the first char is just
     * encodedChars[startIdx] ^ keyOffset, and with keyOffset '\0' only the position term applies.
     */
    private static String decodeString(char keyOffset, int length, int startIdx) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (encodedChars[startIdx + i] ^ (i * xorKey) ^ keyOffset);
        }
        return new String(result);
    }

    /**
     * Looks through the app's own usage events of the last 24 hours for standby bucket changes
     * and returns the lowest bucket seen, starting from {@link UsageStatsManager#STANDBY_BUCKET_RARE}
     * and stopping once {@link UsageStatsManager#STANDBY_BUCKET_ACTIVE} is reached.
     *
     * @return the most constrained app standby bucket found, or -1 below API 28.
     */
    private int queryStandbyBucket() {
        int standbyBucket = -1;
        if (Build.VERSION.SDK_INT < VERSION_CODES.P) {
            return standbyBucket;
        }
        // Starting at RARE and taking Math.min means only lower-valued buckets can replace it. If
        // no bucket-change event is found, RARE is returned.
        standbyBucket = UsageStatsManager.STANDBY_BUCKET_RARE;
        UsageEvents.Event event;
        UsageEvents events;
        try {
            Context context = getContext();
            String serviceName = decodeString('\0', 10, 309).intern();
            Object service;
            try {
                service = Class.forName(decodeString('\uc305', 23, 319).intern())
                        .getMethod(decodeString('\ucede', 16, 342).intern(), String.class)
                        .invoke(context, serviceName);
            } catch (Throwable reflectionError) {
                // A reflective invoke wraps the target's own exception, so its cause is rethrown
                // to reach the outer handler as the real error. Without a cause, the original
                // error is rethrown.
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw reflectionError;
            }
            // The reflective call's result is used as the UsageStatsManager. A null result returns
            // RARE, not -1.
            UsageStatsManager manager = (UsageStatsManager) service;
            if (manager == null) {
                return standbyBucket;
            }
            // Query event data from the last 24 hours.
            long currentTime = System.currentTimeMillis();
            event = new UsageEvents.Event();
            // The window is the last 86,400,000 ms ending now, and queryEventsForSelf returns only
            // this app's own events.
            events = manager.queryEventsForSelf(currentTime - TimeUnit.DAYS.toMillis(1L), currentTime);
        } catch (Throwable exception) {
            ExceptionManager.handleCaughtException(exception, SDKSection.DC.getValue());
            return standbyBucket;
        }
        try {
            while (true) {
                boolean hasMoreEvents;
                try {
                    // This reflective no-argument call on events must return a Boolean. When it is
                    // false, the loop ends.
                    hasMoreEvents = (Boolean) Class.forName(decodeString('\u7ed0', 29, 358).intern())
                            .getMethod(decodeString('\u406e', 12, 387).intern()).invoke(events);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                // Once the bucket is at or below ACTIVE nothing lower can matter, so reading stops
                // early. For example, buckets 30 then 10 give min(30,40)=30, then min(10,30)=10,
                // and the next pass breaks.
                if (!hasMoreEvents || standbyBucket <= UsageStatsManager.STANDBY_BUCKET_ACTIVE) {
                    break;
                }
                try {
                    // The same Event instance is passed each time and is read right after this
                    // call, so each pass works on the data this call leaves in it.
                    Class.forName(decodeString('\u7ed0', 29, 358).intern())
                            .getMethod(decodeString('\u30ad', 12, 399).intern(),
                                    Class.forName(decodeString('\0', 35, 411).intern()))
                            .invoke(events, event);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                int eventType;
                try {
                    eventType = ((Integer) Class.forName(decodeString('\0', 35, 411).intern())
                            .getMethod(decodeString('\0', 12, 446).intern()).invoke(event)).intValue();
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                // Only STANDBY_BUCKET_CHANGED events affect the result; other event types are
                // skipped.
                if (eventType == UsageEvents.Event.STANDBY_BUCKET_CHANGED) {
                    standbyBucket = Math.min(event.getAppStandbyBucket(), standbyBucket);
                }
            }
        } catch (Throwable exception) {
            ExceptionManager.handleCaughtException(exception, SDKSection.DC.getValue());
            return standbyBucket;
        }
        return standbyBucket;
    }

    private static Map<String, TimingStats> collectJobGroups() {
        decodeString('\0', 33, 60).intern();
        Map<String, TimingStats> timingMap = new HashMap<>();
        File jobFile = TelemetryUtils.getJobInfoEventFile();
        // A missing or absent job file gives an empty map, which createDelegate treats as no job
        // data.
        if (jobFile == null || !jobFile.exists()) {
            return timingMap;
        }

        AppendableFilePersistence<TelemetryJobInfo> jobPersistence = TelemetryUtils.getTelemetryJobInfoPersistence(jobFile);
        List<TelemetryJobInfo> jobs = null;
        try {
            jobs = TelemetryUtils.readCollectedJobs(jobPersistence, true);
        } catch (FileNotFoundException | SerializeException fileNotFoundException) {
            ExceptionManager.handleCaughtException(fileNotFoundException, SDKSection.DC.getValue());
        }
        decodeString('\u2bde', 52, 93).intern();
        if (jobs != null) {
            jobs.size();
        }
        if (jobs != null) {
            for (TelemetryJobInfo job : jobs) {
                // Jobs are grouped by the string form of their tag. For example, three jobs with
                // the same tag give one TimingStats holding three samples.
                String jobTag = String.valueOf(job.getJobTag());
                TimingStats jobStats;
                if (timingMap.containsKey(jobTag)) {
                    jobStats = timingMap.get(jobTag);
                } else {
                    jobStats = new TimingStats(job.getJobTag());
                    timingMap.put(jobTag, jobStats);
                }
                jobStats.recordSample(job.getSuccess(), job.getRuntime());
            }
        }
        return timingMap;
    }

    private Map<String, ExceptionRecord> collectExceptionGroups() {
        decodeString('\0', 39, 159).intern();
        boolean isSampleRateSet;
        int sampleRate = -1;
        // The sample rate is read from a config entry keyed by the same string as getSuffix. A
        // missing store or key leaves it at -1.
        ConfigStore dataStore = DeviceInfoUtil.findEntry(getContext(), decodeString('\ue637', 4, 0).intern());
        if ((dataStore != null) && dataStore.contains(decodeString('\0', 14, 145).intern())) {
            sampleRate = dataStore.getInteger(decodeString('\0', 14, 145).intern()).intValue();
        }
        // Only a positive rate turns on sampling. With zero, a negative value or no value, every
        // exception is kept.
        isSampleRateSet = sampleRate > 0;
        Map<String, ExceptionRecord> exceptionMap = new HashMap<>();
        File exceptionFile = TelemetryUtils.getExceptionsInfoEventFile();
        if (exceptionFile == null || !exceptionFile.exists()) {
            return exceptionMap;
        }

        AppendableFilePersistence<TelemetryExceptionInfo> exceptionPersistence = TelemetryUtils.getTelemetryExceptionInfoPersistence(exceptionFile);
        List<TelemetryExceptionInfo> exceptions = null;
        try {
            exceptions = TelemetryUtils.readCollectedExceptions(exceptionPersistence, true);
        } catch (FileNotFoundException | SerializeException e) {
            ExceptionManager.handleCaughtException(e, SDKSection.DC.getValue());
        }
        decodeString('\0', 64, 198).intern();
        if (exceptions != null) {
            exceptions.size();
        }
        if (exceptions != null) {
            // Each call uses a new Random, so which exceptions are kept differs between runs.
            Random randomGenerator = new Random();
            for (TelemetryExceptionInfo exception : exceptions) {
                boolean shouldInclude = true;
                if (isSampleRateSet) {
                    // Keep about sampleRate out of every 100 exceptions.
                    shouldInclude = randomGenerator.nextInt(100) < sampleRate;
                }
                decodeString('\0', 38, 262).intern();
                exception.getExceptionHeader();
                (shouldInclude ? decodeString('\0', 4, 300) : decodeString('\ue1f6', 5, 304)).intern();
                if (!shouldInclude) {
                    continue;
                }
                // Kept exceptions are grouped by signature. The first exception seen for a
                // signature supplies the group's header, and countSignature runs once for every
                // kept exception, including that first one.
                String signature = exception.getSignature();
                ExceptionRecord exceptionGroup;
                if (exceptionMap.containsKey(signature)) {
                    exceptionGroup = exceptionMap.get(signature);
                } else {
                    exceptionGroup = new ExceptionRecord(exception.getExceptionHeader());
                    exceptionMap.put(signature, exceptionGroup);
                }
                exceptionGroup.countSignature(signature);
            }
        }
        return exceptionMap;
    }

    /**
     * Builds a section from the collected job and exception records, or returns null if neither has any.
     */
    @Override
    final MapConvertible createDelegate() {
        decodeString('\0', 17, 12).intern();
        // This check runs before any file is read, so a missing application context fails fast
        // with a NullPointerException.
        if (getContext().getApplicationContext() == null) {
            throw new NullPointerException(decodeString('\0', 31, 29).intern());
        }
        // Jobs are collected first and exceptions second, and both maps are merged into one
        // PartitionedMap, jobs first.
        Map<String, TimingStats> jobStats = collectJobGroups();
        Map<String, ExceptionRecord> exceptionMap = collectExceptionGroups();
        boolean jobStatsNonEmpty = !(jobStats.isEmpty());
        boolean measurementsCollected = jobStatsNonEmpty || !(exceptionMap.isEmpty());
        PartitionedMap partitionedMap = null;
        if (measurementsCollected) {
            partitionedMap = new PartitionedMap();
            partitionedMap.putAll(jobStats);
            partitionedMap.putAll(exceptionMap);
        }
        // Null is returned when both maps are empty, so callers must handle a missing section.
        return partitionedMap;
    }

}
