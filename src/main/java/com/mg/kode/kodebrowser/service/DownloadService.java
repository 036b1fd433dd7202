/*
 * Runs downloads as a foreground service and sends each request to either a direct-file download
 * manager or an HLS manager, based on the URL and the stored record. Both managers share this
 * service's progress map and pending-download counter. Both are also handed resumeOrStopIfNoTasks
 * as a callback, which keeps the service in the foreground while the counter is above zero and
 * stops it otherwise. Requests arrive as intents built by the static startDownload helpers, or
 * through DownloadServiceBinder for cancel, pause, progress and resume calls. Preference and
 * connectivity changes are passed on to the managers, and onDestroy removes the listener and
 * receiver registered in onCreate.
 */
package com.mg.kode.kodebrowser.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kaltura.dtg.ContentManager;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.KodefileRepository;
import com.mg.kode.kodebrowser.data.model.FileProgressInfo;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.di.components.ApplicationComponent;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.FileDownloadManager;
import com.mg.kode.kodebrowser.managers.HlsDownloadManager;
import com.mg.kode.kodebrowser.utils.NetworkUtils;
import com.tonyodev.fetch2.Error;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadService extends Service {
    public static final String BROADCAST_NEW_DOWNLOAD_STARTED = "BROADCAST_NEW_DOWNLOAD_STARTED";
    /**
     * Sent through LocalBroadcastManager when a start request has finished its record lookup or
     * been rejected, and once more from onDestroy.
     */
    public static final String BROADCAST_NEW_DOWNLOAD_PRE_PROCESSING_FINISHED = "BROADCAST_NEW_DOWNLOAD_PRE_PROCESSING_FINISHED";
    public static final int REFRESH_DELAY = 400;
    public static final Object progressUpdateLock = new Object();
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_ID = "id";
    /**
     * Extra for the HLS track resolution; when it is missing on a new .m3u8 URL, startDownload
     * rejects the request.
     */
    private static final String EXTRA_HLS_TRACK_RESOLUTION = "hls_file_name";
    private static final String EXTRA_PAGE_URL = "pageUrl";
    private FileDownloadManager fileDownloadManager;
    private HlsDownloadManager hlsDownloadManager;
    /**
     * Progress keyed by file id, passed by reference to both managers and returned as-is by
     * getCurrentProgress; a concurrent map so it can be read and written from several threads.
     */
    private Map<Long, FileProgressInfo> progressInfo = new ConcurrentHashMap<>();
    private KodefileRepository filesRepo;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Count of active downloads shared with both managers; resumeOrStopIfNoTasks reads it to
     * decide whether the service stays alive.
     */
    private AtomicInteger pendingDownloads = new AtomicInteger(0);
    private SharedPreferences sharedPreferences;
    private String NOTIFICATION_CHANNEL_ID = "com.app.downloadmanager";
    /**
     * Last connectivity reading, set in onCreate and refreshed by networkStateChangeReceiver,
     * which also pushes it into the file manager.
     */
    private boolean networkConnected;

    /**
     * Keeps both managers in step with settings changed after creation, while onCreate supplies
     * the first values. Each key is checked on its own, so one change updates only its matching
     * setting, and a missing key reads as false.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equals(getString(R.string.preference_key_use_wifi))) {
                boolean useWifiOnly = sharedPreferences.getBoolean(getString(R.string.preference_key_use_wifi), false);
                fileDownloadManager.setUseWifiOnlyForLargeFiles(useWifiOnly);
                hlsDownloadManager.setUseWifiOnlyForLargeFiles(useWifiOnly);
            }
            if (key.equals(getString(R.string.preference_key_vibrate_when_dl_is_finished))) {
                boolean vibrationEnabled = sharedPreferences.getBoolean(getString(R.string.preference_key_vibrate_when_dl_is_finished), false);
                fileDownloadManager.setVibrateTurnOn(vibrationEnabled);
                hlsDownloadManager.setVibrateTurnOn(vibrationEnabled);
            }
        }
    };

    /**
     * Casts the Application to KodeApplication, so the service only works inside that application
     * class.
     */
    private ApplicationComponent getApplicationComponent() {
        return ((KodeApplication) getApplication()).getApplicationComponent();
    }

    private Context getContext() {
        return getApplicationComponent().getContext();
    }

    /**
     * Asks for an existing activity PendingIntent with request code 2 and an empty intent. With
     * FLAG_NO_CREATE the platform returns null instead of creating one, so this is true only when
     * a matching one already exists.
     */
    private boolean isNotificationVisible() {
        Intent notificationIntent = new Intent();
        PendingIntent test = PendingIntent.getActivity(getContext(),
                2, notificationIntent, PendingIntent.FLAG_NO_CREATE);
        return test != null;
    }

    /**
     * Passed to both managers as their callback. A counter of 2 re-posts the foreground
     * notification; a counter of 0 removes the notification and stops the service.
     */
    private void resumeOrStopIfNoTasks() {
        if (pendingDownloads.get() > 0) {
            startMyOwnForeground();
        } else {
            stopAndCleanNotification();
        }
    }

    /**
     * Uses startForegroundService so the start is allowed from the background on newer Android
     * versions; this is why onCreate calls startForeground straight away.
     */
    public static void startDownload(Context context, String url, String name, String pageUrl) {
        Intent serviceIntent = new Intent(context, DownloadService.class);
        serviceIntent.putExtra(EXTRA_URL, url);
        serviceIntent.putExtra(EXTRA_NAME, name);
        serviceIntent.putExtra(EXTRA_PAGE_URL, pageUrl);
        ContextCompat.startForegroundService(context, serviceIntent);
    }

    /**
     * Same as the direct helper, but adds the track resolution, which onStartCommand forwards so a
     * new .m3u8 URL can go to the HLS manager.
     */
    public static void startHlsDownload(Context context, String url, String hlsFileName, String name, String pageUrl) {
        Intent serviceIntent = new Intent(context, DownloadService.class);
        serviceIntent.putExtra(EXTRA_URL, url);
        serviceIntent.putExtra(EXTRA_HLS_TRACK_RESOLUTION, hlsFileName);
        serviceIntent.putExtra(EXTRA_NAME, name);
        serviceIntent.putExtra(EXTRA_PAGE_URL, pageUrl);
        ContextCompat.startForegroundService(context, serviceIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Going foreground before the slower setup below meets the requirement that
        // startForegroundService places on the service.
        startMyOwnForeground();
        filesRepo = getApplicationComponent().getKodefileRepository();
        sharedPreferences = getApplicationComponent().getApplicationPreferences();
        boolean useWifiOnly = sharedPreferences.getBoolean(getString(R.string.preference_key_use_wifi), false);
        boolean vibrationEnabled = sharedPreferences.getBoolean(getString(R.string.preference_key_vibrate_when_dl_is_finished), false);
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Initial connectivity state; only the file manager receives it, here and in later
        // updates.
        networkConnected = NetworkUtils.isNetworkConnected(getContext());
        AnalyticsManager analyticsManager = getApplicationComponent().getAnalyticsManager();
        fileDownloadManager = new FileDownloadManager(
                getApplicationContext(), NOTIFICATION_CHANNEL_ID,
                vibrator, vibrationEnabled, filesRepo, progressInfo, analyticsManager, useWifiOnly, 20971520, pendingDownloads, networkConnected, () -> {
            resumeOrStopIfNoTasks();
            return null;
        });

        hlsDownloadManager = new HlsDownloadManager(
                getContext(),
                filesRepo,
                getApplicationComponent().getResourceProvider(),
                ContentManager.getInstance(getContext()),
                progressInfo,
                pendingDownloads,
                vibrator,
                vibrationEnabled, useWifiOnly, 20971520, () -> {
            resumeOrStopIfNoTasks();
            return null;
        });
        // Connectivity broadcast receiver, unregistered in onDestroy.
        registerReceiver(networkStateChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Notification id 2 is the same id that stopAndCleanNotification cancels.
     */
    private void startMyOwnForeground() {
        Notification notification = (new DownloadNotificationFactory(getContext(), NOTIFICATION_CHANNEL_ID))
                .createNotification();
        startForeground(2, notification);
    }

    private void sendNewDownloadPreProcessingFinishedBroadcast() {
        Intent intent = new Intent(BROADCAST_NEW_DOWNLOAD_PRE_PROCESSING_FINISHED);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Each bind returns a new binder, but every binder hands back this same service instance.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return new DownloadServiceBinder();
    }

    /**
     * Releases both managers, disposes pending repository subscriptions, and removes the listener
     * and receiver. It then sends the pre-processing-finished broadcast once more, so the
     * broadcast also goes out when clear() cancels a lookup still in progress.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        fileDownloadManager.onDestroy();
        hlsDownloadManager.finish();
        disposables.clear();
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        unregisterReceiver(networkStateChangeReceiver);
        sendNewDownloadPreProcessingFinishedBroadcast();
    }

    /**
     * A non-zero download id marks a direct-file download and zero marks HLS, the same rule used
     * by pauseDownload and startDownload. In both branches the callback runs on the main thread.
     * For HLS the record is deleted here, after the manager finishes cancelling.
     */
    public void cancelDownload(KodeFile kodeFile, Runnable runnable) {
        Handler mainThreadHandler = new Handler(getMainLooper());
        if (kodeFile.getDownloadId() != 0) {
            fileDownloadManager.cancelDownload(kodeFile, () -> {
                // FileDownloadManager.cancelDownload has already deleted the row.
                mainThreadHandler.post(() -> {
                    runnable.run();
                });
                return null;
            });
        } else {
            // Kept in disposables so that onDestroy can cancel a cancellation that is still
            // running.
            disposables.add(hlsDownloadManager.cancelDownload(kodeFile.getId())
                    .subscribe(() -> {
                        filesRepo.deleteFile(kodeFile).subscribe();
                        mainThreadHandler.post(() -> {
                            runnable.run();
                        });
                    }));
        }
    }

    /**
     * Returns the live shared map, not a copy, so callers see updates as the managers write them.
     */
    public Map<Long, FileProgressInfo> getCurrentProgress() {
        return progressInfo;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            String url = intent.getStringExtra(EXTRA_URL);
            String name = intent.getStringExtra(EXTRA_NAME);
            String hlsTrackResolution = intent.getStringExtra(EXTRA_HLS_TRACK_RESOLUTION);
            String pageUrl = intent.getStringExtra(EXTRA_PAGE_URL);
            if (!TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(name)) {
                    name = url;
                }
                startDownload(0L, url, hlsTrackResolution, name, pageUrl);
            }
        } else {
            stopAndCleanNotification();
        }
        return START_STICKY;
    }

    /**
     * stopForeground(true) removes the notification. The explicit cancel of id 2 is limited to API
     * 23 and up, where getSystemService(Class) exists.
     */
    private void stopAndCleanNotification() {
        stopForeground(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.cancel(2);
        }
        stopSelf();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void pauseDownload(KodeFile downloadFile) {
        if (downloadFile.getDownloadId() != 0)
            fileDownloadManager.pauseDownload(downloadFile.getId());
        else
            hlsDownloadManager.pauseDownload(downloadFile.getId());
    }

    /**
     * Asks both managers to save their current progress.
     */
    public void saveCurrentProgress() {
        fileDownloadManager.saveCurrentProgressForAll();
        hlsDownloadManager.saveCurrentProgressForAll();
    }

    /**
     * Chooses one of three paths. A new request (id 0) whose URL contains ".m3u8" goes to the HLS
     * manager when a track resolution is given, and is otherwise rejected with a toast and a
     * Crashlytics log. Any other request first looks up the stored record on an IO thread. A found
     * record with a non-zero download id resumes in the file manager, and one with zero resumes in
     * HLS. A failed lookup starts a new direct download with the given url, name and page url.
     */
    public void startDownload(Long downloadId, String url, String trackResolution, String name, String pageUrl) {
        // Re-posts the foreground notification when no matching pending intent exists yet.
        if (!isNotificationVisible()) {
            startMyOwnForeground();
        }
        if (url != null && url.contains(".m3u8") && downloadId == 0L) {
            if (trackResolution != null)
                hlsDownloadManager.createNewDownloadAndStart(url, trackResolution, name);
            else {
                FirebaseCrashlytics.getInstance().setCustomKey("url", url);
                FirebaseCrashlytics.getInstance().setCustomKey("name", name);
                FirebaseCrashlytics.getInstance().setCustomKey("pageUrl", pageUrl);
                FirebaseCrashlytics.getInstance().log("hlsResolution is null");
                Toast.makeText(getContext(), R.string.unsupported_file_format, Toast.LENGTH_SHORT).show();
                // A rejected request still runs the counter check, so a service with nothing
                // pending stops instead of staying in the foreground.
                resumeOrStopIfNoTasks();
                sendNewDownloadPreProcessingFinishedBroadcast();
            }
        } else {
            disposables
                    .add(filesRepo
                            .fetchFileById(downloadId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(throwable -> {
                                sendNewDownloadPreProcessingFinishedBroadcast();
                            })
                            .subscribe(
                                    kodeFile -> {
                                        if (kodeFile.getDownloadId() != 0) {
                                            Handler mainThreadHandler = new Handler(getMainLooper());
                                            // Only the id identifies the download here; url, name
                                            // and page url are passed as empty strings.
                                            mainThreadHandler.post(() -> {
                                                fileDownloadManager.startDownload(kodeFile.getId(), "", "", "");
                                                sendNewDownloadPreProcessingFinishedBroadcast();
                                            });
                                        } else {
                                            hlsDownloadManager.startDownload(kodeFile.getId());
                                            sendNewDownloadPreProcessingFinishedBroadcast();
                                        }
                                    }, throwable -> {
                                        fileDownloadManager.startDownload(downloadId, url != null ? url : "", name, pageUrl);
                                    }));
        }

    }

    /**
     * On each connectivity change the file manager receives the new state. When connected, it is
     * asked after 10 seconds to run all downloads in the CONNECTION_TIMED_OUT status. The HLS
     * manager is not notified here.
     */
    private BroadcastReceiver networkStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            networkConnected = NetworkUtils.isNetworkConnected(context);
            fileDownloadManager.setNetworkConnected(networkConnected);
            if (networkConnected) {
                new Handler().postDelayed(() -> {
                    fileDownloadManager.runAllInStatus(Error.CONNECTION_TIMED_OUT);
                }, 10000L);
            }
        }
    };

    /**
     * Lets bound clients call the public cancel, pause, progress and start methods directly on the
     * running service.
     */
    public class DownloadServiceBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
