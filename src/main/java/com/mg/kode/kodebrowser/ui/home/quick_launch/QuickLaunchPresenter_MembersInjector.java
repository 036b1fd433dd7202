/*
 * Sets the presenter's preferenceManager field in one of two ways. injectMembers works on an
 * existing instance and pulls a value from the provider on each call. The static
 * injectPreferenceManager assigns a given value directly and is the path the presenter factory
 * uses.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class QuickLaunchPresenter_MembersInjector<
        V extends QuickLaunchSectionContract.QuickLaunchView>
    implements MembersInjector<QuickLaunchPresenter<V>> {
  private final Provider<PreferenceManager> preferenceManagerProvider;

  public QuickLaunchPresenter_MembersInjector(Provider<PreferenceManager> preferenceManagerProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static <V extends QuickLaunchSectionContract.QuickLaunchView> MembersInjector<QuickLaunchPresenter<V>> create(
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new QuickLaunchPresenter_MembersInjector<V>(preferenceManagerProvider);
  }

  @Override
  public void injectMembers(QuickLaunchPresenter<V> instance) {
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  /**
   * The annotation names the field this method writes; that field must stay non-private and in
   * this package for the direct assignment to compile.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchPresenter.preferenceManager")
  public static <V extends QuickLaunchSectionContract.QuickLaunchView> void injectPreferenceManager(
      QuickLaunchPresenter<V> instance, PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}
