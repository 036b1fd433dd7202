package com.mg.kode.kodebrowser.application;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.di.components.ApplicationComponent;
import com.mg.kode.kodebrowser.di.components.DaggerApplicationComponent;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule;
import com.mg.kode.kodebrowser.httpserver.WebServer;
import com.mg.kode.kodebrowser.ui.common.Event;
import com.mg.kode.kodebrowser.utils.AppsInstalledReceiver;
import com.mg.kode.kodebrowser.utils.Constants;

import timber.log.Timber;

/**
 * Builds the application graph before anything injects, and starts what lives as long as the
 * app: the foreground tracking, the package receiver and the local file server.
 */
public class KodeApplication extends Application {

    /**
     * Fires with the time spent in the background each time the app comes to the foreground.
     */
    public final MutableLiveData<Event<Long>> appForegroundEvent = new MutableLiveData<>();

    private ApplicationComponent applicationComponent;
    private FirebaseAnalytics firebaseAnalytics;
    private WebServer webServer;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        FirebaseApp.initializeApp(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(this));

        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        registerReceiver(new AppsInstalledReceiver(), packageFilter);

        webServer = new WebServer(Constants.HTTP_PORT, this);
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }
}
