/*
 * Fills the injectable fields of a MediaViewerActivity from eight Providers, which it keeps in the
 * order they are passed to the constructor or to create. injectMembers first sets the two fields
 * the activity inherits, through BaseActivity_MembersInjector, and then the six fields declared on
 * the activity itself. It calls get on each Provider once per injection, so a scoped Provider
 * hands back a shared instance and an unscoped one builds a fresh object. Each static inject
 * method writes one field and can be called on its own to set a single dependency.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.content.SharedPreferences;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.file_system.ILoadMediaInteractor;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MediaViewerActivity_MembersInjector implements MembersInjector<MediaViewerActivity> {
  private final Provider<AppLock> appLockProvider;

  /**
   * Two Providers have the same type: this one feeds the field inherited from the base activity,
   * and interstitialAdHolder4Provider feeds the activity's own field. Only argument position tells
   * them apart, so swapping them still compiles but swaps the targets.
   */
  private final Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider;

  private final Provider<MediaViewerContract.Presenter> presenterProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<KodeInterstitialAdHolder> interstitialAdHolder4Provider;

  private final Provider<KodeDatabase> appDbProvider;

  private final Provider<ILoadMediaInteractor> interactorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MediaViewerActivity_MembersInjector(
      Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<MediaViewerContract.Presenter> presenterProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolder4Provider,
      Provider<KodeDatabase> appDbProvider, Provider<ILoadMediaInteractor> interactorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.appLockProvider = appLockProvider;
    this.interstitialAdHolderProvider = interstitialAdHolderProvider;
    this.presenterProvider = presenterProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.interstitialAdHolder4Provider = interstitialAdHolder4Provider;
    this.appDbProvider = appDbProvider;
    this.interactorProvider = interactorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static alias for the constructor, with the same positional arguments, so the two
   * KodeInterstitialAdHolder providers must come in the order shown.
   */
  public static MembersInjector<MediaViewerActivity> create(
      Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<MediaViewerContract.Presenter> presenterProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolder4Provider,
      Provider<KodeDatabase> appDbProvider, Provider<ILoadMediaInteractor> interactorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MediaViewerActivity_MembersInjector(appLockProvider, interstitialAdHolderProvider, presenterProvider, preferenceManagerProvider, interstitialAdHolder4Provider, appDbProvider, interactorProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MediaViewerActivity instance) {
    // Inherited fields are set before subclass fields; each call only writes a field, so the order
    // matters only if a Provider's get has side effects.
    BaseActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, interstitialAdHolderProvider.get());
    injectMPresenter(instance, presenterProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectMInterstitialAdHolder(instance, interstitialAdHolder4Provider.get());
    injectAppDb(instance, appDbProvider.get());
    injectInteractor(instance, interactorProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity.mPresenter")
  public static void injectMPresenter(MediaViewerActivity instance,
      MediaViewerContract.Presenter presenter) {
    // Writes straight into the field, so the field must be non-private for this class in the same
    // package to reach it.
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity.preferenceManager")
  public static void injectPreferenceManager(MediaViewerActivity instance,
      PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity.mInterstitialAdHolder")
  public static void injectMInterstitialAdHolder(MediaViewerActivity instance,
      KodeInterstitialAdHolder interstitialAdHolder4) {
    instance.interstitialAdHolder4 = interstitialAdHolder4;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity.appDb")
  public static void injectAppDb(MediaViewerActivity instance, KodeDatabase database) {
    instance.database = database;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity.interactor")
  public static void injectInteractor(MediaViewerActivity instance,
      ILoadMediaInteractor loadMediaInteractor) {
    instance.loadMediaInteractor = loadMediaInteractor;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity.sharedPreferences")
  public static void injectSharedPreferences(MediaViewerActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
