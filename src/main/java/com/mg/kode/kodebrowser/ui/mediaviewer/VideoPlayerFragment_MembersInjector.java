/*
 * Injects an AnalyticsManager into a VideoPlayerFragment's analyticsManager field through Dagger's
 * MembersInjector contract. The injector holds a Provider, and each injectMembers call asks it for
 * a value and passes it to the static injectAnalyticsManager. That static method does a plain
 * field assignment and can also be called directly for any instance.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import com.mg.kode.kodebrowser.managers.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VideoPlayerFragment_MembersInjector implements MembersInjector<VideoPlayerFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public VideoPlayerFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<VideoPlayerFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new VideoPlayerFragment_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(VideoPlayerFragment instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.mediaviewer.VideoPlayerFragment.analyticsManager")
  public static void injectAnalyticsManager(VideoPlayerFragment instance,
      AnalyticsManager analyticsManager) {
    // The field is written directly, so it must be visible from this package, and it is
    // overwritten on every call.
    instance.analyticsManager = analyticsManager;
  }
}
