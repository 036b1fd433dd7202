/*
 * Keeps a retry counter in shared preferences and, on each alarm cycle, either checks whether a
 * background sync is due or fetches a server timestamp over the network. scheduleAlarm is the
 * entry point. When no matching pending intent exists, it sets a wake-up alarm an hour ahead for
 * TimeService and bumps the counter. Below 12 it consults shouldRunSync; otherwise it calls
 * enqueueNetworkRequest, whose reply reaches saveServerTime through TimestampNetworkCallback.
 * Preference keys, file names and reflective class or method names all come from decodeString
 * slices of stringTable. Most methods rewrite the static lastSlot and slotCounter modulo 128, and
 * their parity picks between alternative branches, so call order affects which branch later calls
 * take.
 */
package com.lanmelix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.lanmelix.com.evernote.android.job.JobApi;
import com.lanmelix.com.evernote.android.job.JobConfig;
import com.lanmelix.com.evernote.android.job.JobManager;
import com.lanmelix.com.evernote.android.job.JobRequest;
import com.lanmelix.core.Exceptions.CaughtExceptionManager;
import com.lanmelix.core.Exceptions.ExceptionManager;
import com.lanmelix.core.log.ILogger;
import com.lanmelix.core.log.Logger;
import com.lanmelix.core.network.GetRequestWithByteArrayResponse;
import com.lanmelix.core.network.INetworkManager;
import com.lanmelix.core.network.NetworkManager;
import com.lanmelix.core.storage.ISharedPreferences;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class TimeServiceUtils {

    /**
     * Multiplied by each character's position in decodeString; only the low 16 bits of the result
     * survive the char cast.
     */
    private static long decodeKey = -6904318343146394067L;
    // rolling counters whose parity steers the branch choices below
    static int lastSlot;
    /**
     * Both counters start in 0..127 (lastSlot at 0) and stay there, because every write is a
     * non-negative sum taken % 128.
     */
    static int slotCounter = 1;
    /**
     * Filled once by the static initializer; decodeString reads slices of it, so index + length
     * must not exceed 872.
     */
    private static char[] stringTable;
    /**
     * Created lazily by the first enqueueNetworkRequest on this instance and reused afterwards.
     */
    private INetworkManager networkManager;
    /**
     * Reached by the callbacks through getLogger.
     */
    final ILogger logger = new Logger();

    static {
        try {
            char[] table = new char[872];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 872);
            stringTable = table;
        } catch (Throwable t) {
            // Any failure while filling the table escapes unchecked, so class initialisation fails
            // and no method of this class can run.
            throw rethrow(t);
        }
    }

    /**
     * The key is chosen by the parity of slotCounter + 31. For example, slotCounter 1 gives 32,
     * which is even, so slice (4, 122) is used; that is the same slice scheduleAlarm reads the
     * count from. apply() writes asynchronously.
     */
    private static void saveRetryCount(SharedPreferences prefs,
                                       int retryCount) {
        int counter = slotCounter + 31;
        lastSlot = counter % 128;
        SharedPreferences.Editor editor;
        String key;
        if (counter % 2 == 0) {
            editor = prefs.edit();
            key = decodeString('\0', 4, 122);
        } else {
            editor = prefs.edit();
            key = decodeString('\0', 2, 36);
        }
        editor.putInt(key.intern(), retryCount);
        editor.apply();
    }

    /**
     * Returns owner.logger and advances lastSlot; the callers in TimestampNetworkCallback discard
     * the result.
     */
    static ILogger getLogger(TimeServiceUtils owner) {
        int counter = slotCounter + 107;
        lastSlot = counter % 128;
        ILogger ownerLogger = owner.logger;
        if (counter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return ownerLogger;
    }

    /**
     * True only means the request was handed to the manager's queue; the reply is handled later by
     * TimestampNetworkCallback. Returns false when no session key is stored, no manager exists,
     * the start-up wait is interrupted, or an IllegalAccessException is raised.
     */
    private boolean enqueueNetworkRequest(Context context) {
        PreferenceVariantStore preference = new PreferenceVariantStore(context);
        String sessionMok = preference.getSessionKey();
        boolean success = false;
        if (sessionMok != null) {
            // The URL is the region followed by the session key, which is read from preferences a
            // second time here.
            String url = preference.getRegion() + preference.getSessionKey();
            GetRequestWithByteArrayResponse aInternalServiceRequest = new GetRequestWithByteArrayResponse(url, new TimestampNetworkCallback(this, context), false);
            try {
                // The manager is created at most once per instance; the name slice is chosen by
                // the parity of lastSlot + 7.
                if (networkManager == null) {
                    int counter = lastSlot + 7;
                    slotCounter = counter % 128;
                    networkManager = counter % 2 == 0
                            ? NetworkManager.createInstance(decodeString('\udb0a', 5, 42).intern())
                            : NetworkManager.createInstance(decodeString('\udb0a', 4, 62).intern());
                }
                if (networkManager != null) {
                    int counter = lastSlot + 49;
                    slotCounter = counter % 128;
                    if (!networkManager.isStarted()) {
                        // The boolean returned by await is ignored, so after the timeout the
                        // request is still queued even if start-up has not finished.
                        CountDownLatch latch = new CountDownLatch(1);
                        networkManager.start(context, new LatchSuccessCallback(this, latch));
                        // wait at most ten seconds for the manager to start
                        latch.await(10L, TimeUnit.SECONDS);
                    }
                }
                INetworkManager manager = networkManager;
                if (manager != null) {
                    // DeviceInfo must receive the context and app key before buildHeaders runs,
                    // because the headers are built from this singleton.
                    DeviceInfo deviceInformation = DeviceInfo.getInstance();
                    deviceInformation.setContext(new ContextEnvironment(context));
                    deviceInformation.setAppKey(DebugFlags.getAppKey(context));
                    aInternalServiceRequest.setRequestHeaders(DeviceInfo.getInstance().buildHeaders());
                    manager.addToRequestQueue(aInternalServiceRequest);
                    success = true;
                }
            } catch (IllegalAccessException ile) {
                CaughtExceptionManager.handleException(ile);
            } catch (InterruptedException ie) {
                ExceptionManager.handleCaughtException(ie, SDKSection.DC.getValue());
            }
        } else {
            decodeString('\0', 34, 838).intern();
        }
        return success;
    }

    /**
     * The package name comes from reflectively invoking a no-arg method on context. getIdentifier
     * returns 0 when the name and type are not found, which leads to false; a positive id
     * delegates the result to registerService. Any throwable is reported to ExceptionManager and
     * also yields false.
     */
    private static boolean isResourceAvailable(Context context) {
        int counter = lastSlot + 13;
        slotCounter = counter % 128;
        try {
            Resources resources;
            String name;
            String type;
            // The name and type slices are chosen by the parity of lastSlot + 13.
            if (counter % 2 == 0) {
                resources = context.getResources();
                name = decodeString('\0', 116, 5272).intern();
                type = decodeString('\u22bb', 86, 32669);
            } else {
                resources = context.getResources();
                name = decodeString('\0', 41, 334).intern();
                type = decodeString('\u22bb', 6, 375);
            }
            String defType = type.intern();
            String packageName;
            try {
                packageName = (String) Class.forName(decodeString('\udd25', 23, 5).intern())
                        .getMethod(decodeString('\0', 14, 381).intern()).invoke(context);
            } catch (Throwable e) {
                // Reflection wraps exceptions from the invoked method, so the cause is rethrown
                // and the outer catch sees the original exception.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (resources.getIdentifier(name, defType, packageName) > 0) {
                int next = lastSlot + 97;
                slotCounter = next % 128;
                return registerService(context);
            }
        } catch (Throwable t) {
            ExceptionManager.handleCaughtException(t, SDKSection.DC.getValue());
            decodeString('\0', 159, 395).intern();
        }
        int next = lastSlot + 97;
        slotCounter = next % 128;
        if (next % 2 != 0) {
            return false;
        }
        ((TimeServiceUtils) null).superHashCode();
        return false;
    }

    /**
     * Picks one of two fixed strings depending on isResourceAvailable, which may itself call
     * registerService. The chosen string becomes the DeviceInfo session id and is persisted under
     * a fixed key, so it outlasts the process.
     */
    private static void storeToken(Context context) {
        int counter = lastSlot + 99;
        slotCounter = counter % 128;
        DeviceInfo dai = DeviceInfo.getInstance();
        String token;
        if (isResourceAvailable(context)) {
            int next = lastSlot + 119;
            slotCounter = next % 128;
            token = decodeString('\0', 4, 96).intern();
        } else {
            token = decodeString('\ucb2a', 3, 100).intern();
            int next = slotCounter + 87;
            lastSlot = next % 128;
        }
        dai.setSessionId(token);
        ISharedPreferences dps = DeviceInfoUtil.getPreferences(context);
        dps.putStringValue(decodeString('\0', 19, 103).intern(), token);
        dps.applyAllValues();
    }

    /**
     * Returns false only when a previous sync is recorded and no job ran within half the sync
     * interval. A first sync, a recent run, or any throwable returns true. As a side effect,
     * storeToken runs whenever no job ran recently.
     */
    private static boolean shouldRunSync(Context context)
    {
        try {
            ISharedPreferences dps = DeviceInfoUtil.getPreferences(context);
            // A missing key or a stored 0 counts as the first sync.
            boolean isFirstSync = dps.getLong(decodeString('\0', 4, 134).intern(), 0L) == 0;
            // The interval is stored in seconds and converted to milliseconds here; the default
            // 28800 becomes 28,800,000.
            long secondsSinceLastSync = dps.getLong(decodeString('\0', 4, 138).intern(), 28800L) * 1000L;
            JobRequest newestJR = null;
            long newestTimestamp = 0;
            // Keeps the job with the smallest elapsed time since its last run, where never-run
            // jobs count as 0. A running minimum of 0 is always replaced by the next job, so
            // elapsed values [5000, 0, 3000] end at 3000. With no jobs, newestTimestamp stays 0
            // and newestJR stays null.
            for (JobRequest jr : JobManager.create(context).getAllJobRequests()) {
                long jrLastRun = dps.getLong(jr.getTag() + decodeString('\ub403', 8, 126).intern(), 0L);
                long jrSinceLastRun = 0;
                if (jrLastRun > 0) {
                    jrSinceLastRun = System.currentTimeMillis() - jrLastRun;
                }
                if (newestTimestamp != 0) {
                    int counter = slotCounter + 77;
                    lastSlot = counter % 128;
                    if (newestTimestamp <= jrSinceLastRun) {
                        continue;
                    }
                }
                newestTimestamp = jrSinceLastRun;
                newestJR = jr;
            }
            // With the default interval, the threshold is 14,400,000 ms (four hours); with no
            // jobs, 0 is below it, so ranRecently is true.
            boolean ranRecently = (secondsSinceLastSync * 0.5) > newestTimestamp;
            decodeString('\u18e1', 42, 142).intern();
            if (newestJR != null) {
                int counter = slotCounter + 95;
                lastSlot = counter % 128;
                newestJR.getTag();
            }
            if (!ranRecently) {
                decodeString('\0', 6, 191).intern();
            } else {
                int counter = lastSlot + 111;
                slotCounter = counter % 128;
                if (counter % 2 == 0) {
                    decodeString('\u9340', 7, 7603).intern();
                } else {
                    decodeString('\u9340', 7, 184).intern();
                }
            }
            if (!ranRecently) {
                int counter = slotCounter + 111;
                lastSlot = counter % 128;
                // API 14 is forced only when it is not already both allowed and enabled; the
                // else-if is reached only when forcing is already allowed, so every path under
                // !ranRecently calls storeToken.
                if (!JobConfig.isForceAllowApi14() || !JobConfig.isApiEnabled(JobApi.V_14)) {
                    JobConfig.setForceAllowApi14(true);
                    JobConfig.forceApi(JobApi.V_14);
                    storeToken(context);
                    decodeString('\u13e1', 63, 554).intern();
                    (isResourceAvailable(context) ? decodeString('\0', 11, 617) : decodeString('\u2ec8', 29, 628)).intern();
                } else if (JobConfig.isForceAllowApi14()) {
                    int next = lastSlot + 5;
                    slotCounter = next % 128;
                    if (next % 2 == 0) {
                        storeToken(context);
                        decodeString('\uff2b', 104, 8129).intern();
                    } else {
                        storeToken(context);
                        decodeString('\uff2b', 97, 657).intern();
                    }
                }
            }
            // Without a recorded first sync this returns true whatever ranRecently is.
            if (!isFirstSync) {
                int counter = slotCounter + 89;
                lastSlot = counter % 128;
                if (!ranRecently) {
                    return false;
                }
            }
            return true;
        } catch (Throwable t) {
            ExceptionManager.handleCaughtException(t, SDKSection.DC.getValue());
        }
        return true;
    }

    /**
     * Reflectively calls a no-arg method on context, then a (String, int) method on that result
     * with a fixed name and the constant 8252. NameNotFoundException means the named item is
     * absent and yields false. Other throwables are rethrown unchecked, and isResourceAvailable
     * catches them.
     */
    private static boolean registerService(Context context) {
        try {
            int counter = slotCounter + 121;
            lastSlot = counter % 128;
            int next = lastSlot + 29;
            slotCounter = next % 128;
            Object target;
            try {
                target = Class.forName(decodeString('\udd25', 23, 5).intern())
                        .getMethod(decodeString('\u9dfe', 17, 197).intern()).invoke(context);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                String name = decodeString('\0', 19, 214).intern();
                try {
                    Class.forName(decodeString('\0', 33, 233).intern())
                            .getMethod(decodeString('\0', 14, 266).intern(), String.class, int.class)
                            .invoke(target, name, 8252);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (PackageManager.NameNotFoundException nnfe) {
                decodeString('\u9566', 54, 280).intern();
                return false;
            }
            int last = lastSlot + 5;
            slotCounter = last % 128;
            if (last % 2 != 0) {
                return true;
            }
            int length = ((Object[]) null).length;
            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Acts only when no pending intent for TimeService with request code 0 exists, because
     * FLAG_NO_CREATE returns null in that case. It then registers one with request code 1 and an
     * RTC_WAKEUP alarm one hour ahead. Every throwable is rethrown unchecked to the caller.
     */
    final void scheduleAlarm(Context context) {
        try {
            int counter = slotCounter + 55;
            lastSlot = counter % 128;
            // The system service name is a 3- or 5-char slice, chosen by the parity of slotCounter
            // + 55.
            String serviceName = (counter % 2 != 0 ? decodeString('\0', 3, 0) : decodeString('\0', 5, 0)).intern();
            Object systemService;
            try {
                systemService = Class.forName(decodeString('\udd25', 23, 5).intern())
                        .getMethod(decodeString('\0', 16, 28).intern(), String.class).invoke(context, serviceName);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            AlarmManager mgr = (AlarmManager) systemService;
            if (mgr != null) {
                Intent intent = new Intent(context, TimeService.class);
                PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
                boolean alarmBound = pendingIntent != null;
                if (!alarmBound) {
                    pendingIntent = PendingIntent.getService(context, 1, intent, 0);
                    mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, pendingIntent);
                    decodeString('\uf23f', 18, 44).intern();
                    decodeString('\0', 26, 754).intern();
                    // This is the same preferences file saveServerTime writes the server time
                    // into.
                    SharedPreferences ntpSharedPrefs = context.getSharedPreferences(decodeString('\uec4e', 15, 66).intern(), Context.MODE_PRIVATE);
                    int fails = ntpSharedPrefs.getInt(decodeString('\0', 4, 122).intern(), 0) + 1;
                    Locale.getDefault();
                    decodeString('\0', 24, 780).intern();
                    // Stored 10 gives fails 11, which is saved and followed by the sync check.
                    // Stored 11 gives fails 12, which takes the network branch instead, so the
                    // count is not saved there.
                    if (fails < 12) {
                        saveRetryCount(ntpSharedPrefs, fails);
                        // When no sync is due and ServiceLauncher reports running, jobs tagged
                        // with the flavor name are cancelled and a backoff is scheduled.
                        if (!shouldRunSync(context)) {
                            int next = slotCounter + 41;
                            lastSlot = next % 128;
                            decodeString('\0', 34, 804).intern();
                            if (ServiceLauncher.isRunning(context)) {
                                // instance() is only used once a JobManager has already been
                                // created, so none is created here.
                                if (JobManager.hasInstance()) {
                                    JobManager.instance().cancelAllContainingTag(DeviceInfoUtil.getFlavorName());
                                }
                                DeviceInfoUtil.scheduleBackoff(context);
                            }
                        }
                    } else if (enqueueNetworkRequest(context)) {
                        int next = lastSlot + 101;
                        slotCounter = next % 128;
                        saveRetryCount(ntpSharedPrefs, 0);
                    }
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Stores the time asynchronously under a fixed key in the same file that holds the retry
     * counter.
     */
    static void saveServerTime(Context context, long time) {
        int counter = slotCounter + 73;
        lastSlot = counter % 128;
        SharedPreferences.Editor editor = context.getSharedPreferences(decodeString('\uec4e', 15, 66).intern(), Context.MODE_PRIVATE).edit();
        editor.putLong(decodeString('\ua85b', 15, 81).intern(), time);
        editor.apply();
        int next = slotCounter + 65;
        lastSlot = next % 128;
        if (next % 2 == 0) {
            return;
        }
        int quotient = 50 / 0;
    }

    // XOR-decodes a slice of the string table
    static String decodeString(char key, int length, int index) {
        // Output char i is stringTable[index + i] XOR (i * decodeKey) XOR key, truncated to 16
        // bits. At i = 0 the middle term is 0, so the first char is just the table entry XOR key.
        // A length of 0 returns an empty string, and index + length past 872 throws
        // ArrayIndexOutOfBoundsException.
        int counter = lastSlot + 101;
        slotCounter = counter % 128;
        int position = 0;
        char[] chars = new char[length];
        while (position < length) {
            chars[position] = (char) (stringTable[index + position] ^ position * decodeKey ^ key);
            position++;
            int next = slotCounter + 121;
            lastSlot = next % 128;
        }
        return new String(chars);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable, checked ones included, propagates unchanged.
        // The RuntimeException return type lets callers write throw rethrow(t), which marks the
        // path as ending.
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
