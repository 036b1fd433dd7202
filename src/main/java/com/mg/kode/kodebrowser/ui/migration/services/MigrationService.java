/*
 * Imports the old app's files and bookmarks as a foreground service, keeping its counts in
 * preferences across restarts. The first onStartCommand shows a low-importance notification, logs
 * a start event and launches MigrationTask. The task's background step gathers the files from
 * MigrationPersistenceMngr, adds bookmarks through BookmarksRepository and registers each source
 * file as a downloaded KodeFile, publishing counts to the listener attached through
 * MigrationServiceBinder. When the stored imported count equals the stored total, onPostExecute
 * marks the migration complete, which deletes the old database, and then stops the service.
 */
package com.mg.kode.kodebrowser.ui.migration.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.KodefileRepository;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MigrationService extends Service {

    private static final int NOTIFICATION_ID = 6447;
    private static final String CHANNEL_ID = "MigrationServiceChannel";

    /**
     * Database file names also used by MigrationActivity and MigrationPersistenceMngr; whether
     * DATABASE_NAME exists decides whether a migration is pending.
     */
    public static String DATABASE_NAME = "F_TABLE.db";
    public static String DATABASE_TABLE_BOOKMARK = "B_TABLE.db";
    private String TAG = "MigrationService";

    /**
     * Set true just before the import loop and checked on each iteration; the loop stops early
     * once it is false.
     */
    private boolean mImporting;
    private IBinder mBinder = new MigrationServiceBinder();
    private MigrationServiceListener mListener;
    /**
     * Prevents a second MigrationTask when startService is called again, as MigrationActivity does
     * on each connection; it is reset at the end of the task and in onDestroy.
     */
    private boolean mStarted;
    private int mTotalFileCountToImport = 0;
    private int mTotalFileCountAlreadyImported = 0;
    private FirebaseAnalytics firebaseAnalytics;

    private BookmarksRepository bookmarksRepository;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (notificationChannel == null) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.migration_notification_channel_name), importance);
                channel.setDescription(getString(R.string.migration_notification_channel_description));
                channel.enableLights(false);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        firebaseAnalytics = ((KodeApplication) getApplication()).getFirebaseAnalytics();
    }

    @Override
    public void onDestroy() {
        mStarted = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart a killed service; the new instance has mStarted
        // false, so it runs the task again with the imported count read back from preferences.
        if (!mStarted) {
            mStarted = true;
            startForeground();
            migrateFiles();
        }

        bookmarksRepository = ((KodeApplication) getApplication()).getApplicationComponent().getBookmarksRepository();

        return Service.START_STICKY;
    }

    private void migrateFiles() {
        // Restores the imported count from preferences so counting continues from the last stored
        // value.
        int alreadyMigratedTotalFileCount = MigrationPersistenceMngr.getMigrationTotalFileCountAlreadyImported(getApplicationContext());
        mTotalFileCountAlreadyImported = alreadyMigratedTotalFileCount;

        Bundle bundle = new Bundle();
        bundle.putString("status", "startDownload");
        firebaseAnalytics.logEvent("kode_migration", bundle);

        new MigrationTask().execute();
    }

    /**
     * Copies the stream into targetDirectory/filePath in 1024-byte chunks and closes both streams
     * on success; any exception, such as a missing target directory, returns false.
     */
    private static boolean moveMedia(File targetDirectory, InputStream inputStream, String filePath) {
        File toFile = new File(targetDirectory.getAbsolutePath() + File.separator + filePath);
        OutputStream toStream;

        try {
            toStream = new FileOutputStream(toFile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                toStream.write(buf, 0, len);
            }
            inputStream.close();
            toStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void setupPasscodeFromDPB() {

    }

    private void startForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        // On Android O and later the notification needs the channel created above; tapping it
        // opens HomeActivity through its pending intent.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.bg_triangle_down)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.migration_notification_content_text))
                .setContentIntent(HomeActivity.getPendingIntent(this))
                .build();

        startForeground(NOTIFICATION_ID, notification);
    }

    public class MigrationServiceBinder extends Binder {
        public MigrationService getService() {
            return MigrationService.this;
        }
    }

    /**
     * Pass null to stop callbacks, as MigrationActivity does in onPause; every callback site
     * checks for null first.
     */
    public void setCallbackListener(MigrationServiceListener listener) {
        mListener = listener;
    }

    public interface MigrationServiceListener {
        void onMigrationStarted(int totalSizeOfAllFiles);

        void onMigrationFilesCopiedProgress(int migrationTotalFileCountCopied, int totalSizeOfAllFiles);

        void onMigrationSuccess();
    }

    /**
     * Gathering and importing run on a background thread; onProgressUpdate and onPostExecute run
     * on the main thread, as AsyncTask does.
     */
    private class MigrationTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            MigrationPersistenceMngr migrationPersistenceMngr = new MigrationPersistenceMngr();

            List<MigrationFile> mediaFilesList = migrationPersistenceMngr.getMediaFilesList(getApplicationContext());
            List<MigrationFile> miscelanousFilesList = migrationPersistenceMngr.getMiscelanousFilesList(getApplicationContext());
            List<UniqueWebPage> bookmarkList = migrationPersistenceMngr.getBookmarkList(getApplicationContext());

            List<MigrationFile> filesList = new ArrayList<>();

            // Media files come first in the import order, then miscellaneous files; each one adds
            // one to the total.
            if (mediaFilesList != null) {
                for (MigrationFile file : mediaFilesList) {
                    filesList.add(file);
                    mTotalFileCountToImport++;
                }
            }


            // Bookmarks are added at once and are not part of the file totals or the progress
            // counts.
            if(bookmarkList != null)
            {
                for(int i = 0; i < bookmarkList.size(); i++)
                {
                    bookmarksRepository.addNewBookmark(bookmarkList.get(i).getTitle(), bookmarkList.get(i).getWebPage().getUrl());
                }
            }

            if (miscelanousFilesList != null) {
                // The flag is set whenever miscellaneous rows were found, before any of them is
                // imported.
                MigrationPersistenceMngr.setMiscelaneousFilesFlag(getApplicationContext());
                for (MigrationFile file : miscelanousFilesList) {
                    filesList.add(file);
                    mTotalFileCountToImport++;
                }
            }

            // A stored total of 0 means no earlier run recorded one, so this run's count is saved;
            // otherwise the stored total wins. For example, a first run that finds 10 files stores
            // 10, and later runs keep reporting against 10.
            int migrationTotalFileCount = MigrationPersistenceMngr.getMigrationTotalFileCount(getApplicationContext());
            if (migrationTotalFileCount == 0) {
                MigrationPersistenceMngr.setMigrationTotalFileCount(getApplicationContext(), mTotalFileCountToImport);
            } else {
                mTotalFileCountToImport = migrationTotalFileCount;
            }

            mImporting = true;

            if (mListener != null) {
                // Unlike the progress and success callbacks, this one is called on the background
                // thread.
                mListener.onMigrationStarted(mTotalFileCountToImport);
            }

            KodefileRepository kodefileRepository = ((KodeApplication) getApplication()).getApplicationComponent().getKodefileRepository();

            for (MigrationFile file : filesList) {

                if (!mImporting) {
                    break;
                }

                try {
                    File targetFile = new File(file.getDestinationPath());

                    File originalFile = new File(file.getFilePath());
                    // Fails for a missing or unreadable source file, skipping it
                    FileInputStream fileInputStream = new FileInputStream(originalFile);
                    fileInputStream.close();

                    KodeFile kodeFile = file.getKodeFile();

                    // No bytes are copied in this loop: the record is built from the existing
                    // source file and inserted through KodefileRepository.
                    kodeFile.setLength(originalFile.length());
                    kodeFile.setDownloaded(true);

                    long filesize = originalFile.length();
                    if (filesize > 0) {
                        kodeFile.setLength(filesize);
                    }

                    kodefileRepository.insertKodeFileAsync(kodeFile);

                    // The imported count is saved after every file so a restart can read it back,
                    // then sent as (imported, total) to onProgressUpdate.
                    mTotalFileCountAlreadyImported++;

                    MigrationPersistenceMngr.setMigrationTotalFileCountAlreadyImported(getApplicationContext(), mTotalFileCountAlreadyImported);

                    publishProgress(mTotalFileCountAlreadyImported, mTotalFileCountToImport);
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString());
                }
            }
            // Cleared so that a later onStartCommand can launch the task again.
            mStarted = false;
            mImporting = false;

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Compares the persisted counts, not this run's fields, so completion reflects every
            // run; a total of 10 with 10 imported completes.
            if (MigrationPersistenceMngr.getMigrationTotalFileCountAlreadyImported(getApplicationContext()) == MigrationPersistenceMngr.getMigrationTotalFileCount(getApplicationContext())) {

                if (aBoolean) {
                    if (mListener != null) {
                        mListener.onMigrationSuccess();
                        Bundle bundle = new Bundle();
                        bundle.putString("status", "completed");

                        firebaseAnalytics.logEvent("kode_migration", bundle);
                    }
                }

                // Runs even without a listener: it records completion, deletes the old files
                // database and then stops the service.
                MigrationPersistenceMngr.completeMigration(getApplicationContext(), true);

                setupPasscodeFromDPB();

                stopForeground(true);
                stopSelf();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (mListener != null) {
                // values[0] is the imported count and values[1] the total, in the order given to
                // publishProgress.
                mListener.onMigrationFilesCopiedProgress(values[0], values[1]);
            }
        }
    }


}
