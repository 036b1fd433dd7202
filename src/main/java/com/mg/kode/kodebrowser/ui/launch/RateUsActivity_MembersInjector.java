/*
 * Fills the rate-us activity's injected fields. The two base-activity fields go through
 * BaseActivity_MembersInjector first, then the preference and analytics managers are set directly.
 * Each injectMembers call takes a value from every provider.
 */
package com.mg.kode.kodebrowser.ui.launch;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RateUsActivity_MembersInjector implements MembersInjector<RateUsActivity> {
    private final Provider<AppLock> appLockProvider;

    private final Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider;

    private final Provider<PreferenceManager> preferenceManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public RateUsActivity_MembersInjector(Provider<AppLock> appLockProvider, Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.appLockProvider = appLockProvider;
        this.mInterstitialAdHolderProvider = mInterstitialAdHolderProvider;
        this.preferenceManagerProvider = preferenceManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    /**
     * Creates the injector from four providers; nothing is fetched until injectMembers runs.
     */
    public static MembersInjector<RateUsActivity> create(Provider<AppLock> appLockProvider, Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        return new RateUsActivity_MembersInjector(appLockProvider, mInterstitialAdHolderProvider, preferenceManagerProvider, analyticsManagerProvider);
    }

    @Override
    public void injectMembers(RateUsActivity instance) {
        // Base-class fields are set before the activity's own fields.
        BaseActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
        BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, mInterstitialAdHolderProvider.get());
        injectPreferenceManager(instance, preferenceManagerProvider.get());
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }

    /**
     * Writes the package-visible field directly; making the field private would break this
     * assignment.
     */
    @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.launch.RateUsActivity.preferenceManager")
    public static void injectPreferenceManager(RateUsActivity instance, PreferenceManager preferenceManager) {
        instance.preferenceManager = preferenceManager;
    }

    /**
     * Same direct field write as above, for the analytics manager.
     */
    @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.launch.RateUsActivity.analyticsManager")
    public static void injectAnalyticsManager(RateUsActivity instance,
            AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }

}
