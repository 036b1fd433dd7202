/*
 * Declares an activity-scoped Dagger component built on top of ApplicationComponent and
 * ActivityModule. Each inject method fills the @Inject members of one activity, fragment or custom
 * view. Values come from ActivityModule's bindings and from the provision methods that
 * ApplicationComponent exposes. Bindings marked @PerActivity are created once per component
 * instance and reused for every injection done through that instance.
 */
package com.mg.kode.kodebrowser.di.components;

import com.mg.kode.kodebrowser.di.PerActivity;
import com.mg.kode.kodebrowser.di.modules.ActivityModule;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.custom.searchbar.SearchBar;
import com.mg.kode.kodebrowser.ui.dialog.SearchEngineFragment;
import com.mg.kode.kodebrowser.ui.files.FilesActivity;
import com.mg.kode.kodebrowser.ui.files.details.DownloadItemDetailsActivity;
import com.mg.kode.kodebrowser.ui.history.HistoryActivity;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksActivity;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserFragment;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsFeedHolderFragment;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing.NewsListFragment;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchFragment;
import com.mg.kode.kodebrowser.ui.home.search.SearchFragment;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsFragment;
import com.mg.kode.kodebrowser.ui.imageviewer.ImageViewerActivity;
import com.mg.kode.kodebrowser.ui.launch.LaunchActivity;
import com.mg.kode.kodebrowser.ui.launch.RateUsActivity;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity;
import com.mg.kode.kodebrowser.ui.mediaviewer.VideoPlayerFragment;
import com.mg.kode.kodebrowser.ui.onboarding.GdprActivity;
import com.mg.kode.kodebrowser.ui.onboarding.GdprKodeActivity;
import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineSettingsActivity;
import com.mg.kode.kodebrowser.ui.settings.SettingsFragment;
import com.mg.kode.kodebrowser.ui.settings.passcode.PassCodeActivity;
import com.mg.kode.kodebrowser.ui.store.SubscriptionExpiredActivity;
import com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity;

import dagger.Component;

/**
 * Depending on ApplicationComponent, not subclassing it, means only the objects it returns from
 * its getters can be injected here; anything it builds internally but does not expose stays
 * unreachable.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Dagger injects by the declared parameter type, so passing a subclass here fills only fields
     * declared in BaseActivity and its supertypes; each concrete screen needs its own overload
     * below to get its own fields.
     */
    void inject(BaseActivity activity);
    /**
     * Targets are not limited to activities and fragments; a custom view such as this search bar
     * can call inject on the hosting activity's component.
     */
    void inject(SearchBar searchBar);
    void inject(SearchEngineFragment fragment);
    void inject(FilesActivity activity);
    void inject(DownloadItemDetailsActivity activity);
    void inject(HistoryActivity activity);
    void inject(HomeActivity activity);
    void inject(BookmarksActivity activity);
    void inject(BrowserFragment fragment);
    void inject(NewsFeedHolderFragment fragment);
    void inject(NewsListFragment fragment);
    void inject(QuickLaunchFragment fragment);
    void inject(SearchFragment fragment);
    void inject(TabsFragment fragment);
    void inject(ImageViewerActivity activity);
    void inject(LaunchActivity activity);
    void inject(RateUsActivity activity);
    void inject(MediaViewerActivity activity);
    void inject(VideoPlayerFragment fragment);
    void inject(GdprActivity activity);
    void inject(GdprKodeActivity activity);
    void inject(SearchEngineSettingsActivity activity);
    void inject(SettingsFragment fragment);
    void inject(PassCodeActivity activity);
    void inject(SubscriptionExpiredActivity activity);
    void inject(SubscriptionsActivity activity);
}
