/*
 * Abstract base activity that binds to MigrationService while it is resumed and starts the
 * migration once the service is bound. onResume binds with auto-create. onServiceConnected stores
 * the service in a static field, registers this activity as its listener and, if the old database
 * file exists, starts the service. onPause removes the listener and unbinds.
 */
package com.mg.kode.kodebrowser.ui.migration;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.migration.services.MigrationService;

import java.io.File;

public abstract class MigrationActivity extends BaseActivity implements MigrationService.MigrationServiceListener {

    private boolean mBound;
    /**
     * Static, so it still refers to the last connected service after this activity unbinds or is
     * destroyed.
     */
    public static MigrationService mServiceBinder;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName classname, IBinder service) {
            MigrationService.MigrationServiceBinder binder = (MigrationService.MigrationServiceBinder) service;
            mServiceBinder = binder.getService();
            mServiceBinder.setCallbackListener(MigrationActivity.this);
            initMigration();
            // Set only here, so if the activity pauses before the system connects, onPause skips
            // the unbind and the listener reset.
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    @Override
    protected void showLaunchInterstitial2() {
        // Intentionally does nothing in this activity
    }

    /**
     * The old files database is the only signal that there is something to migrate;
     * completeMigration deletes it, so after a full import this returns false.
     */
    private boolean hasMigration() {
        File file = getDatabasePath(MigrationService.DATABASE_NAME);
        return file.exists();
    }

    private void initMigration() {
        if (!hasMigration()) {
            return;
        }
        Intent intent = new Intent(this, MigrationService.class);
        // Starting the service on top of the binding keeps it alive after onPause unbinds; the
        // service's mStarted flag stops a second start from launching a second task.
        startService(intent);
    }

    @Override
    public void onMigrationStarted(int totalFilesCount) {
        // This callback arrives on the service's background thread, which is why its work is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                
            }
        });
    }

    @Override
    public void onMigrationFilesCopiedProgress(int migrationTotalFileCountCopied, int migrationTotalFileCount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                
            }
        });

    }

    @Override
    public void onMigrationSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                
            }
        });

    }

    @Override
    protected void onPause() {
        if (mBound) {
            // The listener is cleared first so the background task stops calling into a paused
            // activity.
            mServiceBinder.setCallbackListener(null);
            unbindService(mServiceConnection);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = new Intent(this, MigrationService.class);
        // Each resume binds again, pairing with the unbind in onPause; BIND_AUTO_CREATE creates
        // the service if it is not running.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }
}
