/*
 * Fills the fragment's injected presenter field. injectMembers takes a presenter from the provider
 * on each call and writes it straight into the field, which this class can reach because it shares
 * the fragment's package.
 */
package com.mg.kode.kodebrowser.ui.home.news_feed_section;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NewsFeedHolderFragment_MembersInjector implements MembersInjector<NewsFeedHolderFragment> {
  private final Provider<NewsFeedSectionContract.NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView>> mPresenterProvider;

  public NewsFeedHolderFragment_MembersInjector(
      Provider<NewsFeedSectionContract.NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewsFeedHolderFragment> create(
      Provider<NewsFeedSectionContract.NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView>> mPresenterProvider) {
    return new NewsFeedHolderFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewsFeedHolderFragment instance) {
    // The provider decides whether each call gets a new presenter or a shared one.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * The annotation names the exact field written, and the static form lets the field be set
   * without an injector instance.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsFeedHolderFragment.mPresenter")
  public static void injectMPresenter(NewsFeedHolderFragment instance,
      NewsFeedSectionContract.NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
