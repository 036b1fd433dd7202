/*
 * Runs the browser's main screen: a swipeable list of tab cards, the page of the chosen tab, a
 * search bar, a collapsible header, a bottom menu, a submenu and two banner slots, one under the
 * page and one under the tab list. User actions go to the injected TabsPresenter, which answers
 * through the TabsContract.View methods here, while TabsFragmentHelper shows and hides each tab's
 * BrowserFragment. Banner layout is recomputed by initializeBannerAd from shouldShowAds and
 * adType, which TabsViewModel events and the ad listener update. A tag on the search bar links
 * header collapse to search bar margins.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.base.Strings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;
import com.mg.kode.kodebrowser.ui.base.BaseFragment;
import com.mg.kode.kodebrowser.ui.custom.ControllableAppBarLayout;
import com.mg.kode.kodebrowser.ui.custom.SubmenuView;
import com.mg.kode.kodebrowser.ui.custom.searchbar.SearchBar;
import com.mg.kode.kodebrowser.ui.custom.searchbar.SearchBarListener;
import com.mg.kode.kodebrowser.ui.dialog.AddToDialog;
import com.mg.kode.kodebrowser.ui.files.FilesActivity;
import com.mg.kode.kodebrowser.ui.history.HistoryActivity;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksActivity;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserFragment;
import com.mg.kode.kodebrowser.ui.home.browser.tutorial.DownloadTutorialActivity;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsViewModel.AdType;
import com.mg.kode.kodebrowser.ui.model.HistoryViewModel;
import com.mg.kode.kodebrowser.ui.model.TabModel;
import com.mg.kode.kodebrowser.ui.settings.SettingsActivity;
import com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity;
import com.mg.kode.kodebrowser.utils.NetworkUtils;
import com.mg.kode.kodebrowser.utils.ScrollHandler;
import com.mg.kode.kodebrowser.utils.ViewGroupUtils;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class TabsFragment extends BaseFragment implements TabsContract.View, SearchBarListener {

  /**
   * Request codes for the screens started for a result; onActivityResult routes each code to its
   * handler. REQUEST_SETTINGS is public, the rest are private. REQUEST_DOWNLOAD_LIST has no case
   * there, so its result falls through to the default branch.
   */
  private static final int REQUEST_HISTORY = 1000;
  public static final int REQUEST_SETTINGS = 2000;
  private static final int REQUEST_BOOKMARKS = 3000;
  private static final int REQUEST_DOWNLOAD_LIST = 4000;
  private static final int REQUEST_DOWNLOAD_TUTORIAL = 5000;
  @Inject TabsPresenter tabsPresenter;

  @Inject AnalyticsManager analyticsManager;
  @Inject PreferenceManager preferenceManager;

  @BindView(R.id.tab_list_view)
  TabListView mTabListView;

  @BindView(R.id.parent_layout)
  CoordinatorLayout parentLayout;

  @BindView(R.id.sub_menu_view)
  SubmenuView mSubMenuView;

  @BindView(R.id.rv_tab_control)
  ViewGroup tabControl;

  @BindView(R.id.container_bottom_menu)
  BottomNavigationView bottomMenuContainer;

  @BindView(R.id.container_browser)
  ViewGroup containerBrowser;



  @BindView(R.id.tv_tabs_counter)
  TextView tvCounterTabs;

  @BindView(R.id.tv_close_all_tabs)
  TextView closeAllTabs;

  @BindView(R.id.replace_publisher_ad_view)
  View replaceBannerAdViewBrowser;

  @BindView(R.id.replace_publisher_ad_view2)
  View replaceBannerAdViewTabs;

  @BindView(R.id.image_copy_url)
  ImageView imageCopyUrl;

  @BindView(R.id.label_copy_url)
  TextView labelCopyUrl;

  @BindView(R.id.button_copy_url)
  View buttonCopyUrl;

  @BindView(R.id.button_add_to)
  View buttonAddTo;

  @BindView(R.id.search_bar)
  SearchBar mSearchBar;

  @BindView(R.id.app_bar_layout)
  ControllableAppBarLayout mAppBarLayout;

  @BindView(R.id.collapsing_toolbar)
  CollapsingToolbarLayout collapsingToolbarLayout;

  @BindView(R.id.header_image_layout)
  ConstraintLayout headerImageLayout;

  @BindView(R.id.close_header_image_layout_button)
  ImageButton closeHeaderImageLayoutButton;

  @BindView(R.id.header_image)
  ImageView headerImage;

  @BindView(R.id.button_home)
  ImageButton homeButton;

  @BindView(R.id.button_download)
  ImageButton downloadsButton;

  @BindView(R.id.button_back)
  ImageButton backButton;

  @BindView(R.id.container_banner)
  ViewGroup mBannerContainer;

  @BindView(R.id.container_banner2)
  ViewGroup mBannerContainerTabs;

  @BindView(R.id.banner)
  ImageView bannerBrowser;

  @BindView(R.id.banner2)
  ImageView bannerTabs;

  @BindDrawable(R.color.banner_ad_background)
  Drawable bannerAdBackground;

  @BindDrawable(R.drawable.header)
  Drawable headerBackground;

  /**
   * Stays null if getContext() was null in onCreateView; logFirebaseEvent checks for that before
   * logging.
   */
  private FirebaseAnalytics firebaseAnalytics;
  /**
   * One AdView for the tab list slot and one for the browser slot. setupBannerAd creates both and
   * releaseBannerAd destroys them and sets both fields back to null.
   */
  private AdView mBannerAdViewTabs;
  private AdView mBannerAdViewBrowser;
  private TabsViewModel tabsViewModel;

  private TabsAdapter mAdapter;
  private TabsFragmentHelper mFragmentHelper;
  private ScrollHandler scrollHandler;
  /**
   * Right margin of the search bar as inflated, read once in onCreateView before any collapse.
   * onAppBarExpanded applies it to all four sides.
   */
  private int searchBarMargin;
  /**
   * Banner mode in use; null until showAdContainer or the ad listener sets it. It picks which of
   * the three branches showAd takes, and clickOnBanner/clickOnBanner2 open the subscriptions
   * screen only when it is set and not ADMOB_AD.
   */
  private TabsViewModel.AdType adType;

  /**
   * Set while the keyboard is seen as open, so the bottom menu is shown again only once, on the
   * layout pass where the keyboard closes, and not on every later pass.
   */
  private boolean wasKeyboardOpen = false;

  // Hides the bottom menu while the soft keyboard is open and shows it again once it closes
  private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // The listener is only attached between onResume and onPause, so it reacts to layout
          // passes while the fragment is resumed and no others.
          boolean keyboardOpen = isKeyboardOpen();
          if (bottomMenuContainer != null) {
            if (keyboardOpen) {
              wasKeyboardOpen = true;
              hideBottomMenu();
            } else if (wasKeyboardOpen) {
              wasKeyboardOpen = false;
              showBottomMenu();
            }
          }
        }
      };

  /**
   * Built once and reused for every loadAd call on both banner views.
   */
  private AdRequest adRequest = new AdRequest.Builder().build();

  @OnClick(R.id.tv_close_all_tabs)
  void clearAllTabs() {
    // The presenter closes every tab and then runs closeAllTabsCallback, which clears the adapter
    // and opens a fresh tab.
    tabsPresenter.closeAllTabs(this::closeAllTabsCallback);
  }

  @OnClick(R.id.banner)
  void clickOnBanner() {
    // Only the placeholder banner is clickable here. While an AdMob ad is shown, or before any
    // type is known, a tap does nothing.
    if (adType != null && adType != AdType.ADMOB_AD) {
      getActivity().startActivity(new Intent(getContext(), SubscriptionsActivity.class));
    }
  }

  @OnClick(R.id.banner2)
  void clickOnBanner2() {
    if (adType != null && adType != AdType.ADMOB_AD) {
      getActivity().startActivity(new Intent(getContext(), SubscriptionsActivity.class));
    }
  }

  @Override
  public void addNewTabInView(TabModel tabModel) {
    // The new tab goes right after the card the list is snapped to. With the list snapped to 2 it
    // is inserted at 3, scrolled to and opened. If no position is snapped, getSnappedPosition
    // returning -1 puts the tab at index 0.
    int positionToAddNewTab = mTabListView.getSnappedPosition() + 1;
    int positionToScroll = mTabListView.getSnappedPosition() + 1;
    mAdapter.addItem(positionToAddNewTab, tabModel);
    mTabListView.scrollToPosition(positionToScroll);
    // The new order is saved through the presenter before the tab opens, so the saved order
    // matches the list.
    tabsPresenter.setTabOrders(mAdapter.getOrders());
    // Opening the new tab runs the zoom-in animation and shows its BrowserFragment, just as a tap
    // on the card would.
    onTabClicked(positionToScroll);
    analyticsManager.onAddNewTab();
  }

  public void enableBackButton(boolean enable) {
    // A disabled button also swaps to a gray icon, so the state can be seen as well as felt.
    if (enable) {
      backButton.setEnabled(true);
      backButton.setImageResource(R.drawable.ic_back);
    } else {
      backButton.setEnabled(false);
      backButton.setImageResource(R.drawable.ic_back_gray);
    }
  }

  public void enableHomeButton(boolean enable) {
    if (enable) {
      homeButton.setEnabled(true);
      homeButton.setImageResource(R.drawable.ic_home);
    } else {
      homeButton.setEnabled(false);
      homeButton.setImageResource(R.drawable.ic_home_gray);
    }
  }

  public BrowserFragment getCurrentBrowserFragment() {
    // mFragmentHelper is only created in initializeTabs, so this returns null until onCreateView
    // has run.
    if (mFragmentHelper == null) {
      return null;
    } else {
      return mFragmentHelper.getCurrentBrowserFragment();
    }
  }

  public void hideBottomMenu() {
    // scrollHandler is created in onCreateView, so this must not be called before then.
    scrollHandler.hideBottomNavigationView(bottomMenuContainer);
  }

  public void hideSubmenu() {
    if (mSubMenuView.isSubmenuShown()) {
      mSubMenuView.closeSubmenu();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any screen may have changed the VPN state, so the icon is refreshed for every result, before
    // the request code is checked.
    mSearchBar.setVpnIcon(tabsPresenter.isVpnConnected());
    switch (requestCode) {
      case REQUEST_HISTORY:
        handleHistoryActivityResult(resultCode, data);
        break;
      case REQUEST_BOOKMARKS:
        handleBookmarkActivityResult(resultCode, data);
        break;
      case REQUEST_SETTINGS:
        // The search engine is reloaded for every return from settings, but the current page is
        // reloaded only on RESULT_OK.
        mSearchBar.setupSearchEngine();
        if (resultCode == Activity.RESULT_OK) {
          BrowserFragment browserFragment = mFragmentHelper.getCurrentBrowserFragment();
          if (browserFragment != null) {
            browserFragment.onReload();
          }
        }
        break;
      case REQUEST_DOWNLOAD_TUTORIAL:
        handleDownloadTutorialActivityResult(resultCode, data);
        break;
      default:
        break;
    }
  }

  @OnClick(R.id.button_add_to)
  public void onAddToClick() {
    Bundle bundle = new Bundle();
    bundle.putString("click", "add to");
    logFirebaseEvent("kode_floatingMenu", bundle);

    analyticsManager.onBrowserAddTo();
    // String.valueOf turns whatever getUrl returns into text. The presenter decides whether to
    // show the add-to dialog.
    tabsPresenter.onAddToClicked(String.valueOf(mSearchBar.getUrl()));
  }

  @OnClick(R.id.button_back)
  public void onBackClick() {
    Bundle bundle = new Bundle();
    bundle.putString("click", "back");
    logFirebaseEvent("kode_screen_homeBottomBar", bundle);
    getActivity().onBackPressed();
  }

  /**
   * Returns false when the press was handled here and true when there is nothing left to go back
   * to. Checks run in a fixed order: open submenu first, then the search bar's own stack, then the
   * visible browser page, then the tab list.
   */
  public boolean onBackPressed() {

    //close submenu if it's open first
    if (mSubMenuView.isSubmenuShown()) {
      mSubMenuView.closeSubmenu();
      return false;
    }

    //then check if search bar stack is clear
    if (!mSearchBar.onBackPressed()) {
      return false;
    }

    if (mFragmentHelper.isShowingBrowserFragment()) {
      // With a page visible, the BrowserFragment's own answer is passed up unchanged.
      return mFragmentHelper.getCurrentBrowserFragment().onBackPressed();

    } else {
      //nothing focused, find if there's any tab fragment in RV and open it. If not -
      // the list is empty now let browser quit
      int lastTabPosition = mTabListView.getSnappedPosition();
      // -1 from getSnappedPosition means the tab list is empty, so the press is handed back to let
      // the screen close.
      if (lastTabPosition == -1) {
        return true;
      } else {
        // From the tab list, Back reopens the snapped tab instead of leaving the screen.
        onTabClicked(lastTabPosition);
        return false;
      }
    }
  }

  @OnClick(R.id.menu_bookmarks)
  public void onBookmarksClick() {
    Bundle bundle = new Bundle();
    bundle.putString("click", "bookmarks");
    logFirebaseEvent("kode_floatingMenu", bundle);

    analyticsManager.onBrowserBookmarksClick();
    startActivityForResult(BookmarksActivity.getIntent(getContext()), REQUEST_BOOKMARKS);
    mSubMenuView.hideSubmenu();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Rebinds every tab card so the cards are laid out again for the new configuration.
    if(mTabListView.getAdapter() != null) mTabListView.getAdapter().notifyDataSetChanged();
  }

  @OnClick(R.id.button_copy_url)
  public void onCopyUrlClick() {
    Bundle bundle = new Bundle();
    bundle.putString("click", "copy URL");
    logFirebaseEvent("kode_floatingMenu", bundle);

    analyticsManager.onBrowserCopyUrlClick();
    ClipboardManager clipboard = (ClipboardManager) getContext()
        .getSystemService(Context.CLIPBOARD_SERVICE);
    // The clip gets the label "url" and holds the search bar's current URL.
    ClipData clip = ClipData.newPlainText("url", mSearchBar.getUrl());
    clipboard.setPrimaryClip(clip);
    Toast.makeText(getContext(), R.string.toast_url_copied_to_clipboard, Toast.LENGTH_SHORT)
        .show();
    mSubMenuView.hideSubmenu();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_tabs, container, false);
    // Injection must come before tabsPresenter is used on the next lines, and ButterKnife binding
    // must come before any bound view is touched.
    getActivityComponent().inject(this);
    if (getContext() != null) {
      firebaseAnalytics =
              ((KodeApplication) getContext().getApplicationContext()).getFirebaseAnalytics();
    }
    tabsPresenter.onAttach(this);
    setUnBinder(ButterKnife.bind(this, view));

    // Both the header image and its close button open the subscriptions screen.
    headerImageLayout.setOnClickListener(v -> openKodePremium());
    closeHeaderImageLayoutButton.setOnClickListener(v -> openKodePremium());
    // Premium users get a header with no banner image and a search bar without margins.
    if (KodeUserManager.isPremium(getContext())) {
      hideAppBarBanner();
    }

    // setupBannerAd must run before initializeBannerAd, because showAd calls loadAd and
    // setVisibility on the AdViews it creates.
    setupBannerAd();
    initializeSearchBar();
    // initializeTabs creates mAdapter and mFragmentHelper, which the presenter callbacks started
    // on the next lines need.
    initializeTabs();
    initializeBannerAd();

    tabsPresenter.getAllTabs();
    tabsPresenter.getRecentTab();
    tabsPresenter.getTabsCount();

    CoordinatorLayout.LayoutParams params =
        (CoordinatorLayout.LayoutParams) bottomMenuContainer.getLayoutParams();
    // The handler moves the bottom menu as content scrolls. Its callbacks let it skip that while
    // the keyboard is open, tell it whether a banner is on screen, and resize the browser
    // container to match.
    scrollHandler = new ScrollHandler(new ScrollHandler.BottomAdContainerListener() {
      @Override
      public boolean isKeyboardOpen() {
        return TabsFragment.this.isKeyboardOpen();
      }

      @Override
      public boolean isOnTheScreen() {
        return TabsFragment.this.shouldShowAds();
      }

      @Override
      public void onBottomNavigationHidden() {
        ((CoordinatorLayout.LayoutParams) containerBrowser.getLayoutParams()).setMargins(0, 0, 0,
            (!(mBannerContainer.getVisibility() == View.GONE) ? mBannerContainer.getHeight()
                : 0));
        containerBrowser.requestLayout();
      }

      @Override
      public void onBottomNavigationShown() {
        // The margin is set 100 ms after the menu is shown again and made as tall as the menu,
        // using getHeight as it is at that time.
        new Handler().postDelayed(() -> {
          ((CoordinatorLayout.LayoutParams) containerBrowser.getLayoutParams()).setMargins(0, 0, 0,
              bottomMenuContainer.getHeight());
          containerBrowser.requestLayout();
        }, 100);
      }
    });
    params.setBehavior(scrollHandler);

    // Opening the submenu hides the banner and the bottom menu. Closing it shows the menu again
    // and lets initializeBannerAd decide whether the banner comes back.
    mSubMenuView.setOnClosedListener(() -> {
      initializeBannerAd();
      bottomMenuContainer.setVisibility(View.VISIBLE);
    });

    mSubMenuView.setOnOpenedListener(new SubmenuView.SubmenuOpenedListener() {
      @Override
      public void onSubmenuStartedOpening() {
        mBannerContainer.setVisibility(View.GONE);
        bottomMenuContainer.setVisibility(View.GONE);
      }

      @Override
      public void onSubmenuOpened() {

      }
    });
    
    mSearchBar.setVpnIcon(tabsPresenter.isVpnConnected());
    mSearchBar.setSearchBarListener(this);
    LayoutTransition transition = mSearchBar.getLayoutTransition();
    transition.enableTransitionType(LayoutTransition.CHANGING);
    long duration = 500;
    long delay = 100;
    transition.setDuration(LayoutTransition.CHANGING, duration);
    transition.setStagger(LayoutTransition.CHANGING, delay);
    // The interpolator returns 1 for every input, so changed layouts jump to their end values
    // instead of easing over the 500 ms duration.
    transition.setInterpolator(LayoutTransition.CHANGING, x -> 1);

    if (getActivity() != null) {
      ((HomeActivity) getActivity()).fetchRC(() -> {
        initializeBannerAd();
      });
    }

    // The search bar tag is "initial" when the header is open, "transformed" when it is collapsed,
    // and "locked" while a real page is loaded. onPageStarted sets "locked" so header scrolling no
    // longer changes the margins.
    mSearchBar.setTag(R.string.search_bar_state, "initial");
    searchBarMargin =
        ((ConstraintLayout.LayoutParams) mSearchBar.getLayoutParams()).rightMargin;
    // The listener keeps the tag in step with the app bar state and sets the margins to match,
    // except when the tag is "locked".
    mAppBarLayout.setOnStateChangeListener(state -> {
      if (mSearchBar != null) {
        if (mSearchBar.getTag(R.string.search_bar_state).equals("locked")) {
          return;
        }
        if (state == ControllableAppBarLayout.State.COLLAPSED) {
          mSearchBar.setTag(R.string.search_bar_state, "transformed");
          onAppBarCollapsed();
        } else {
          mSearchBar.setTag(R.string.search_bar_state, "initial");
          onAppBarExpanded();
        }
      }
    });

    return view;
  }

  @Override
  public void onDestroyView() {
    // releaseBannerAd destroys both AdViews and sets the fields to null, so the null checks below
    // are false after it has run.
    releaseBannerAd();
    tabsPresenter.onDetach();
    if (mBannerAdViewTabs != null) {
      mBannerAdViewTabs.destroy();
    }
    if (mBannerAdViewBrowser != null) {
      mBannerAdViewBrowser.destroy();
    }
    super.onDestroyView();
  }

  @OnClick(R.id.button_download)
  public void onDownloadClick() {
    Bundle bundle = new Bundle();
    bundle.putString("click", "downloads");
    logFirebaseEvent("kode_screen_homeBottomBar", bundle);

    // Only the first tap on Downloads shows the tutorial and marks it as seen. Returning from the
    // tutorial opens the downloads list anyway, through handleDownloadTutorialActivityResult.
    if (preferenceManager.isFirstDownloadsClick()) {
      showDownloadsTutorial();
      preferenceManager.setDownloadsWasClicked();
    } else {
      showDownloads();
    }
  }

  @Override
  public void onErrorInView(Throwable e) {
    // When the presenter finds no recent tab to open, a new tab is created. Any other error is
    // ignored here.
    if (e instanceof TabsPresenter.EmptyRecentTabResultException) {
      tabsPresenter.createNewTab(false);
    }
  }

  @OnClick(R.id.menu_history)
  public void onHistoryClick() {
    Bundle bundle = new Bundle();
    bundle.putString("click", "history");
    logFirebaseEvent("kode_floatingMenu", bundle);

    analyticsManager.onBrowserHistoryClick();
    startActivityForResult(HistoryActivity.getIntent(getContext()), REQUEST_HISTORY);
    mSubMenuView.hideSubmenu();
  }

  @OnClick(R.id.button_home)
  public void onHomeClick() {
    // Home has an effect only while a page is shown: it expands the header and puts the current
    // tab back on its empty page with no error layout.
    if (mFragmentHelper.isShowingBrowserFragment()) {
      Bundle bundle = new Bundle();
      bundle.putString("click", "home");
      logFirebaseEvent("kode_screen_homeBottomBar", bundle);

      mAppBarLayout.setExpanded(true);
      mFragmentHelper.getCurrentBrowserFragment().showEmptyPage();
      mFragmentHelper.getCurrentBrowserFragment().hideErrorLayout();
    }
  }

  @OnClick(R.id.button_menu)
  public void onMoreMenuClick() {
    Bundle bundle = new Bundle();
    bundle.putString("click", "menu");
    logFirebaseEvent("kode_screen_homeBottomBar", bundle);
    tabsPresenter.onMoreMenuClicked(String.valueOf(mSearchBar.getUrl()));
  }

  @OnClick(R.id.button_tabs_add)
  public void onNewTabClick() {
    tabsPresenter.onNewTabClick();
  }

  public void onPageStarted(String url) {
    // Empty, null or about:blank counts as the start page. On it, non-premium users see the header
    // image with a margined search bar; on any other URL the header is hidden, the bar fills the
    // width and its tag is "locked". Premium users are left as they are.
    if (Strings.isNullOrEmpty(url) || url.equals("about:blank")) {
      if (!KodeUserManager.isPremium(getContext())) {
        mSearchBar.setTag(R.string.search_bar_state, "initial");
        headerImageLayout.setVisibility(View.VISIBLE);
        onAppBarExpanded();
        collapsingToolbarLayout.setBackground(headerBackground);
      }
    } else {
      if (!KodeUserManager.isPremium(getContext())) {
        mSearchBar.setTag(R.string.search_bar_state, "locked");
        headerImageLayout.setVisibility(View.GONE);
        onAppBarCollapsed();
        collapsingToolbarLayout.setBackground(null);
      }
    }
  }

  @Override
  public void onPause() {
    // Banner views are paused with the fragment and resumed in onResume before super.onResume.
    if (mBannerAdViewTabs != null) {
      mBannerAdViewTabs.pause();
    }
    if (mBannerAdViewBrowser != null) {
      mBannerAdViewBrowser.pause();
    }
    if (getActivityRootView() != null) {
      // The keyboard listener is removed here and added again in onResume, so it is attached once
      // per resume.
      getActivityRootView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    super.onPause();
  }

  @Override
  public void onResume() {
    if (mBannerAdViewTabs != null) {
      mBannerAdViewTabs.resume();
    }
    if (mBannerAdViewBrowser != null) {
      mBannerAdViewBrowser.resume();
    }
    super.onResume();
    mSearchBar.setVpnIcon(tabsPresenter.isVpnConnected());
    if (getActivityRootView() != null) {
      getActivityRootView()
          .getViewTreeObserver()
          .addOnGlobalLayoutListener(globalLayoutListener);
    }
    // Also called from setTabsInView; the first run that finds the stored link clears it, so a
    // later run finds nothing to open.
    openDynamicLinkIfNeeded();
  }

  @OnClick(R.id.menu_settings)
  public void onSettingsClick() {
    Bundle bundle = new Bundle();
    bundle.putString("click", "settings");
    logFirebaseEvent("kode_floatingMenu", bundle);

    analyticsManager.onBrowserSettingsClick();
    startActivityForResult(SettingsActivity.getIntent(getContext()), REQUEST_SETTINGS);
    mSubMenuView.hideSubmenu();
  }

  @Override
  public void onStart() {
    super.onStart();

    // The three receivers each listen for one local broadcast action and open the given URL in a
    // new tab. They are registered here and unregistered in onStop, so broadcasts are handled only
    // while the fragment is started.
    if (getActivity() != null) {
      LocalBroadcastManager.getInstance(getActivity())
          .registerReceiver(linkActionsDialogClickEvent,
              new IntentFilter("LinkActionsDialogClickEvent"));
      LocalBroadcastManager.getInstance(getActivity())
          .registerReceiver(mediaSheetActionsReceiver,
              new IntentFilter("VideoActionsDialogOpenInNewTabEvent"));
      LocalBroadcastManager.getInstance(getActivity())
          .registerReceiver(imageFoundActionsReceiver,
              new IntentFilter("ImageActionsDialogOpenInNewTabEvent"));
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    if (getActivity() != null) {
      LocalBroadcastManager.getInstance(getActivity())
          .unregisterReceiver(linkActionsDialogClickEvent);
      LocalBroadcastManager.getInstance(getActivity())
          .unregisterReceiver(mediaSheetActionsReceiver);
      LocalBroadcastManager.getInstance(getActivity())
          .unregisterReceiver(imageFoundActionsReceiver);
    }
  }

  @Override
  public void onTabClicked(final int position) {
    // Out-of-range positions, including -1 from an empty list, are ignored.
    if (position < 0 || position >= mAdapter.getItemCount()) {
      // safe guard check
      return;
    }

    // fadeIn brings the app bar and bottom menu back before the zoom-in starts. The search bar
    // gets the tab's URL and title right away.
    fadeIn();
    final TabModel tabModel = mAdapter.getItem(position);
    mSearchBar.onPageFinished(tabModel.getUrl());
    mSearchBar.setTitle(tabModel.getTitle());
    mTabListView.startZoomInAnimation(position, new TabListView.SimpleAnimationCallback() {
      @Override
      public void onAnimationEnd() {
        if (mTabListView != null) {
          // The page fragment is shown as soon as the animation ends, while the list and tab
          // controls are hidden 150 ms later. The null check skips all of it if the bound view is
          // gone by then.
          new Handler().postDelayed(() -> {
            mTabListView.setVisibility(View.INVISIBLE);
            tabControl.setVisibility(View.INVISIBLE);
          }, 150);
          mFragmentHelper.showTabFragment(mSearchBar, tabModel);
        }
      }
    });
  }

  @Override
  public void onTabCloseClicked(int position) {
    // Closing the only tab (index 0 of a one-item order list) goes through clearAllTabs, so a
    // fresh tab replaces it instead of leaving the list empty.
    if ( position == 0 && position == mAdapter.getOrders().size() - 1 ) {
      clearAllTabs();
    } else if (position < 0 || position >= mAdapter.getItemCount()) {
      // safe guard check
      return;
    } else {
      TabModel tabModel = mAdapter.getItem(position);
      if (tabModel != null) {
        // The tab's BrowserFragment and its stored record are removed before the card leaves the
        // adapter.
        mFragmentHelper.removeBrowserFragment(tabModel.getId());
        tabsPresenter.removeTab(tabModel.getId());
      }
      // The snap position is saved before removal and restored after it, so the list keeps its
      // place; the new order is then saved.
      int snapPosition = mTabListView.getSnappedPosition();
      mAdapter.removeItem(position);
      mTabListView.scrollToPosition(snapPosition);
      tabsPresenter.setTabOrders(mAdapter.getOrders());
    }
  }

  @OnClick(R.id.menu_tabs)
  public void onTabsClick() {
    if (mFragmentHelper.isShowingBrowserFragment()) {
      Bundle bundle = new Bundle();
      bundle.putString("click", "tabs");
      logFirebaseEvent("kode_screen_homeBottomBar", bundle);

      Timber.d("------ onTabsClick() ===> mFragmentHelper.getCurrentState()");
      // Before the list is shown, the latest state of the open page is copied into the adapter and
      // into its visible card, if one is bound, so the card shows the current title and URL.
      TabModel currentTabModel = mFragmentHelper.getCurrentBrowserFragment().getCurrentState();
      int index = mAdapter.getItemPosition(currentTabModel.getId());
      Timber.d("Tabs count: %d", mAdapter.getItemCount());
      mAdapter.updateItem(currentTabModel);
      TabViewHolder holder = (TabViewHolder) mTabListView.findViewHolderForAdapterPosition(index);
      if (holder != null) {
        holder.bindWith(currentTabModel);
      }
      mFragmentHelper.getCurrentBrowserFragment().hideErrorLayout();
      mFragmentHelper.hideBrowserFragment();
    }
    mTabListView.setVisibility(View.VISIBLE);
    fadeOut();
    tabControl.setVisibility(View.VISIBLE);
    // fadeOut moves the app bar and bottom menu out of the way, and the list zooms out to the
    // snapped card.
    mTabListView.startZoomOutAnimation(mTabListView.getSnappedPosition());
    // A synthetic event with action 0 (ACTION_DOWN) at (0,0) is sent to the tab list after the
    // zoom-out starts.
    MotionEvent motionEvent =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, 0, 0, 0,
            0);
    mTabListView.dispatchTouchEvent(motionEvent);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    tabsViewModel = new ViewModelProvider(this).get(TabsViewModel.class);
    // Each event is handled once: getHasBeenHandled is checked before getContentIfNotHandled.
    tabsViewModel.getOnShowAdContainerEvent().observe(getViewLifecycleOwner(), event -> {
      if (!event.getHasBeenHandled()) {
        showAdContainer(event.getContentIfNotHandled());
      }
    });

    tabsViewModel.getOnShowAdEvent().observe(getViewLifecycleOwner(), event -> {
      if (!event.getHasBeenHandled()) {
        showAd(event.getContentIfNotHandled());
      }
    });
  }

  @Override
  public void onVpnConnectivityChanged(boolean connected) {
    super.onVpnConnectivityChanged(connected);
    tabsPresenter.setVpnConnected(connected);
    mSearchBar.setVpnIcon(connected);
  }

  @Override
  public void openNewTab() {
    // The new tab is created 500 ms later on the main thread.
    new Handler(Looper.getMainLooper()).postDelayed(() -> tabsPresenter.createNewTab(), 500);
  }

  @Override
  public void openTabInView(final TabModel tabModel) {
    // Unlike onTabClicked, this shows the tab at once, with no zoom animation, and hides the list
    // and controls right away.
    mFragmentHelper.showTabFragment(mSearchBar, tabModel);
    mTabListView.setVisibility(View.INVISIBLE);
    tabControl.setVisibility(View.INVISIBLE);
  }

  public void propagateKodeWebViewPickerResult(int requestCode, int resultCode, Intent data) {
    if (mFragmentHelper.getCurrentBrowserFragment() != null) {
      mFragmentHelper.getCurrentBrowserFragment()
          .propagateKodeWebViewPickerResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void setAddToVisible(boolean visible) {
    buttonAddTo.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setTabsCounter(String counter) {
    tvCounterTabs.setText(counter);
  }

  @Override
  public void setTabsInView(List<TabModel> tabModels) {
    // The adapter orders the tabs by the order list stored by the presenter, not by the order of
    // tabModels.
    mAdapter.setItems(tabsPresenter.getTabOrders(), tabModels);

    if (tabModels.size() != 0) {
      // The last model in tabModels is taken as the active tab. The loop finds its index in the
      // order list and scrolls there. With orders [7, 3, 9] and last id 3, it scrolls to 1.
      TabModel lastActivet = tabModels.get(tabModels.size() - 1); //only for new created tab can do so
      List<Long> l = mAdapter.getOrders();
      for (int i = 0; i < l.size(); i++) {
        if (l.get(i) == lastActivet.getId()) {
          mTabListView.scrollToPosition(i);
          break;
        }
      }
    }
    openDynamicLinkIfNeeded();
  }

  /**
   * Three modes: ADMOB_AD loads real ads into both slots, NONE hides both containers, and any
   * other value, including null, shows the placeholder images on white.
   */
  public void showAd(AdType adType) {
    if (adType == AdType.ADMOB_AD) {
      bannerBrowser.setVisibility(View.GONE); //removing placeholder banner from webview context
      bannerTabs.setVisibility(View.GONE); //removing placeholder banner from tabs view context
      // loadAd runs on each ADMOB_AD call, so every reinitialization in that mode requests new
      // ads.
      mBannerAdViewBrowser.loadAd(adRequest);
      mBannerAdViewTabs.loadAd(adRequest);
      mBannerAdViewBrowser.setVisibility(View.VISIBLE);
      mBannerAdViewTabs.setVisibility(View.VISIBLE);
      mBannerContainer.setVisibility(View.VISIBLE);
      mBannerContainerTabs.setVisibility(View.VISIBLE);
      mBannerContainer.setBackground(bannerAdBackground);
      mBannerContainerTabs.setBackground(bannerAdBackground);
    } else if (adType == AdType.NONE) {
      bannerBrowser.setVisibility(View.GONE); //removing placeholder banner from webview context
      bannerTabs.setVisibility(View.GONE); //removing placeholder banner from tabs view context
      mBannerAdViewBrowser.setVisibility(View.GONE);
      mBannerAdViewTabs.setVisibility(View.GONE);
      mBannerContainer.setVisibility(View.GONE);
      mBannerContainerTabs.setVisibility(View.GONE);
    } else {
      mBannerAdViewBrowser.setVisibility(View.GONE);
      mBannerAdViewTabs.setVisibility(View.GONE);
      bannerBrowser.setVisibility(View.VISIBLE);
      bannerTabs.setVisibility(View.VISIBLE);
      mBannerContainer.setVisibility(View.VISIBLE);
      mBannerContainerTabs.setVisibility(View.VISIBLE);
      mBannerContainer.setBackgroundColor(Color.WHITE);
      mBannerContainerTabs.setBackgroundColor(Color.WHITE);
    }
  }

  /**
   * Only a change of type triggers initializeBannerAd; repeating the same type does nothing.
   */
  public void showAdContainer(AdType adType) {
    AdType oldType = this.adType;
    if (adType != oldType) {
      this.adType = adType;
      initializeBannerAd();
    }
  }

  public void showBottomMenu() {
    scrollHandler.showBottomNavigationView(bottomMenuContainer);
  }

  @Override
  public void showDialog(boolean isAlreadyInQuickLaunch, boolean isAlreadyInBookmark) {
    new AddToDialog.Builder()
        .setTitle(mSearchBar.getTitle())
        .setUrl(String.valueOf(mSearchBar.getUrl()))
        .setIsAlreadyInBookmark(isAlreadyInBookmark)
        .setIsAlreadyInQuickLaunch(isAlreadyInQuickLaunch)
        .setCallback(new AddToDialog.Callback() {
          @Override
          public void onBookmarkAdded(String title, String url, boolean edit) {
            Bundle bundle = new Bundle();
            bundle.putString("status", "added");
            logFirebaseEvent("kode_screen_bookmark", bundle);

            tabsPresenter.saveToBookmarks(title, url, edit);
          }

          @Override
          public void onCancelled() {
          }

          @Override
          public void onQuickLaunchAdded(String title, String url, boolean edit) {
            Bundle bundle = new Bundle();
            bundle.putString("status", "added");
            logFirebaseEvent("kode_screen_quickLaunch", bundle);

            tabsPresenter.saveToQuickLaunch(title, url, edit);
          }
        })
        .show(getFragmentManager());
  }

  @Override
  public void showHeaderImage(boolean expand) {
    // Liftable is turned on just for the expand or collapse call and turned off again after it.
    mAppBarLayout.setLiftable(true);
    mAppBarLayout.setExpanded(expand, true);
    mAppBarLayout.setLiftable(false);
  }

  @Override
  public void showMaxTabsMessage() {
    Toast.makeText(getContext(), R.string.maximum_tabs_count, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showSubMenu(boolean isBookmarked, boolean isValidUrl) {
    // Add-to is offered only when the presenter reports isBookmarked and the URL is valid. With an
    // invalid URL, Copy URL is disabled and its label and icon turn gray.
    buttonAddTo.setVisibility(isBookmarked && isValidUrl ? View.VISIBLE : View.GONE);
    buttonCopyUrl.setEnabled(isValidUrl);
    buttonCopyUrl.setClickable(isValidUrl);
    labelCopyUrl.setTextColor(
        getActivity().getResources().getColor(isValidUrl ? R.color.black : R.color.gray_mono_2));
    DrawableCompat.setTint(
        imageCopyUrl.getDrawable(),
        ContextCompat.getColor(
            getActivity(),
            isValidUrl ? R.color.black : R.color.gray_mono_2));
    mSubMenuView.showSubmenu();
  }

  @Override
  public void showTooManyTabsDialog() {
    // The dialog can't be dismissed by Back or an outside tap; only its OK button closes it.
    final AlertDialog dialog =
        new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog_Default).setTitle(
            R.string.too_many_tabs)
            .setMessage(R.string.too_many_tabs_message)
            .setCancelable(false)
            .create();
    dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    dialog.show();
  }

  private BroadcastReceiver imageFoundActionsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String url = intent.getStringExtra("URL");
      String title = intent.getStringExtra("TITLE");
      tabsPresenter.createNewTab(title, url, false);
    }
  };

  private BroadcastReceiver linkActionsDialogClickEvent = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String url = intent.getStringExtra("URL");
      String title = intent.getStringExtra("TITLE");
      tabsPresenter.createNewTab(title, url, false);
    }
  };

  private BroadcastReceiver mediaSheetActionsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String url = intent.getStringExtra("URL");
      String title = intent.getStringExtra("TITLE");
      tabsPresenter.createNewTab(title, url, false);
    }
  };

  private void closeAllTabsCallback() {
    mAdapter.clear();
    // The adapter is emptied first, and then one new tab is created so the list is never left
    // empty.
    tabsPresenter.createNewTab();
    analyticsManager.onCloseAllTabs();
  }

  private void fadeIn() {
    mAppBarLayout.setExpanded(true, true);
    mAppBarLayout.animate()
        .translationY(0f)
        .setDuration(getResources().getInteger(R.integer.browser_zoom_out_anim_time))
        .start();
    bottomMenuContainer.animate()
        .translationY(0f)
        .setDuration(getResources().getInteger(R.integer.browser_zoom_out_anim_time))
        .start();
    bottomMenuContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  private void fadeOut() {
    mSearchBar.onUndoClick();
    mAppBarLayout.setExpanded(false, false);
    mAppBarLayout.animate()
        .translationY(-mAppBarLayout.getHeight())
        .setDuration(getResources().getInteger(R.integer.browser_zoom_out_anim_time))
        .start();
    // With no page visible, the menu moves down by 0.5283 of its height, for example 100 px high
    // gives 52 px after the int cast. With a page visible it moves by its full height. Its layout
    // height is then set to 0 dp.
    bottomMenuContainer.animate()
        .translationY(
            (int) (!mFragmentHelper.isShowingBrowserFragment() ? bottomMenuContainer.getHeight()
                * .5283 : bottomMenuContainer.getHeight()))
        .setDuration(getResources().getInteger(R.integer.browser_zoom_out_anim_time))
        .start();
    bottomMenuContainer.getLayoutParams().height = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 0,
        getResources().getDisplayMetrics());
  }

  private View getActivityRootView() {
    Activity activity = getActivity();
    if (activity == null) {
      return null;
    } else {
      // Returns the window's root view, or null once the fragment is detached.
      return activity.findViewById(android.R.id.content).getRootView();
    }
  }

  private void handleBookmarkActivityResult(int resultCode, Intent data) {
    // 0 is Activity.RESULT_CANCELED. Any other code expects data to carry a "bookmark" parcel and
    // a "url" extra.
    if (resultCode == 0) {
      return;
    }

    UniqueWebPage webPage = data.getParcelableExtra("bookmark");
    String lastClickedURL = data.getStringExtra("url");

    if (webPage == null) {
      return;
    }

    switch (resultCode) {
      // Bookmarks use codes 3 (open in a new tab) and 4 (open in the current tab), unlike
      // history's 1 and 2.
      case 3:
        tabsPresenter.createNewTab(webPage.getTitle(), String.valueOf(lastClickedURL), false);
        break;
      case 4:
        BrowserFragment browserFragment = mFragmentHelper.getCurrentBrowserFragment();
        if (browserFragment != null) {
          browserFragment.onSearch(lastClickedURL);
        }
        break;
      default:
        break;
    }
  }

  private void handleDownloadTutorialActivityResult(int resultCode, Intent data) {
    showDownloads();
  }

  private void handleHistoryActivityResult(int resultCode, Intent data) {
    if (resultCode == 0) {
      return;
    }

    HistoryViewModel vm = data.getParcelableExtra("history");

    if (vm == null) {
      return;
    }

    // History uses 1 to load the entry in the current tab and 2 to open it in a new tab. Other
    // codes do nothing.
    switch (resultCode) {
      case 1:
        BrowserFragment browserFragment = mFragmentHelper.getCurrentBrowserFragment();
        if (browserFragment != null) {
          browserFragment.onSearch(vm.getUrl());
        }
        break;
      case 2:
        tabsPresenter.createNewTab(vm.getTitle(), vm.getUrl(), false);
        break;
      default:
        break;
    }
  }

  private void hideAppBarBanner() {
    headerImageLayout.setVisibility(View.GONE);
    mAppBarLayout.setExpanded(false, false);
    mAppBarLayout.setActivated(false);
    ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).height =
        (int) getResources().getDimension(R.dimen.appbar_height);
    onAppBarCollapsed();
  }

  private void initializeBannerAd() {
    boolean shouldShowAdsOnThisPage = shouldShowAds();

    // Both banner containers follow the same decision. The browser container's bottom margin is
    // 106 dp with ads and 56 dp without; at density 2.0 that is 212 px and 112 px.
    mBannerContainer.setVisibility(shouldShowAdsOnThisPage ? ViewGroup.VISIBLE : ViewGroup.GONE);
    mBannerContainerTabs.setVisibility(
        shouldShowAdsOnThisPage ? ViewGroup.VISIBLE : ViewGroup.GONE);

    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

    if (shouldShowAdsOnThisPage) {
      // showAd is called only when ads should show, with the current adType, which may still be
      // null and then gives placeholders.
      showAd(adType);
      int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106, displayMetrics);
      CoordinatorLayout.LayoutParams replaceMarginsLayoutParams =
          (CoordinatorLayout.LayoutParams) containerBrowser.getLayoutParams();
      replaceMarginsLayoutParams.setMargins(0, 0, 0, px);
    } else {
      int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, displayMetrics);
      CoordinatorLayout.LayoutParams replaceMarginsLayoutParams =
          (CoordinatorLayout.LayoutParams) containerBrowser.getLayoutParams();
      replaceMarginsLayoutParams.setMargins(0, 0, 0, px);
    }

    bottomMenuContainer.requestLayout();
  }

  private void initializeSearchBar() {
    mSearchBar.setVpnIcon(tabsPresenter.isVpnConnected());
  }

  private void initializeTabs() {
    mFragmentHelper = new TabsFragmentHelper(getChildFragmentManager());
    mAdapter = new TabsAdapter(this);
    mTabListView.setAdapter(mAdapter);
    // Swiping a card away goes through the same path as tapping its close button.
    mTabListView.setSwipeCallback(this::onTabCloseClicked);
  }

  private boolean isKeyboardOpen() {
    View view = getActivityRootView();

    if (view == null) {
      return false;
    }

    Rect r = new Rect();
    view.getWindowVisibleDisplayFrame(r);
    // The keyboard counts as open when the visible frame is shorter than the root view by more
    // than the bottom navigation bar dimension. A 2000 px root with a 1200 px visible frame gives
    // 800 px, which counts as open if that dimension is smaller.
    int heightDiff = view.getHeight() - r.height();
    return heightDiff > getResources().getDimensionPixelSize(R.dimen.bottom_navigation_bar_height_free);
  }

  private void logFirebaseEvent(String name, Bundle bundle) {
    if (firebaseAnalytics != null) {
      firebaseAnalytics.logEvent(name, bundle);
    }
  }

  public static TabsFragment newInstance() {
    TabsFragment fragment = new TabsFragment();
    Bundle bundle = new Bundle();
    fragment.setArguments(bundle);
    return fragment;
  }

  private void onAppBarCollapsed() {
    ConstraintLayout.LayoutParams params =
        (ConstraintLayout.LayoutParams) mSearchBar.getLayoutParams();
    // The margins are written into the existing params object at once, but setLayoutParams, which
    // asks for a new layout, runs 50 ms later and only if the bar is still bound.
    params.bottomMargin = 0;
    params.leftMargin = 0;
    params.rightMargin = 0;
    params.topMargin = 0;
    mSearchBar.postDelayed(() -> {
      if (mSearchBar != null) {
        mSearchBar.setLayoutParams(params);
      }
    }, 50);
  }

  private void onAppBarExpanded() {
    ConstraintLayout.LayoutParams params =
        (ConstraintLayout.LayoutParams) mSearchBar.getLayoutParams();
    // All four sides get the right margin saved at creation, applied at once.
    params.bottomMargin = searchBarMargin;
    params.leftMargin = searchBarMargin;
    params.rightMargin = searchBarMargin;
    params.topMargin = searchBarMargin;
    mSearchBar.setLayoutParams(params);
  }

  private void openDynamicLinkIfNeeded() {
    // Runs after 1000 ms. A stored startup link is loaded into the current tab if there is one,
    // and the stored value is cleared either way, so a link found with no tab open is dropped.
    new Handler().postDelayed(() -> {
      String url = preferenceManager.getOpenLinkInNewTabUponStartup();
      if (!TextUtils.isEmpty(url)) {
        if (getCurrentBrowserFragment() != null) {
          getCurrentBrowserFragment().onSearch(url);
        }
        preferenceManager.setOpenLinkInNewTabUponStartup(null);
      }
    }, 1000);
  }

  private void openKodePremium() {
    startActivity(new Intent(getContext(), SubscriptionsActivity.class));
  }

  private void releaseBannerAd() {
    if (mBannerAdViewBrowser != null) {
      mBannerAdViewBrowser.destroy();
      mBannerAdViewBrowser = null;
    }
    if (mBannerAdViewTabs != null) {
      mBannerAdViewTabs.destroy();
      mBannerAdViewTabs = null;
    }
  }

  private void setupBannerAd() {
    mBannerAdViewBrowser = new AdView(getActivity());
    mBannerAdViewBrowser.setAdSize(AdSize.BANNER);
    mBannerAdViewBrowser.setAdUnitId(getAdUnitId());
    ViewGroupUtils.replaceView(replaceBannerAdViewBrowser, mBannerAdViewBrowser);
    mBannerAdViewTabs = new AdView(getActivity());
    mBannerAdViewTabs.setAdSize(AdSize.BANNER);
    mBannerAdViewTabs.setAdUnitId(getAdUnitId());
    ViewGroupUtils.replaceView(replaceBannerAdViewTabs, mBannerAdViewTabs);

    // One listener serves both AdViews. A failed load switches both slots to the placeholder, but
    // only while ads should show; a successful load just records ADMOB_AD.
    AdListener adListener = new AdListener() {
      @Override
      public void onAdFailedToLoad(int i) {
        if (shouldShowAds()) {
          adType = AdType.PLACEHOLDER;
          showAd(adType);
        }
      }

      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        adType = AdType.ADMOB_AD;
      }
    };
    mBannerAdViewTabs.setAdListener(adListener);
    mBannerAdViewBrowser.setAdListener(adListener);
  }

  private boolean shouldShowAds() {
    // Banners need the remote switch to be on or the device to be offline, a non-premium user, and
    // a current page whose domain is whitelisted or empty. With no BrowserFragment both page
    // checks are false, so no banner is shown and the view model is not read.
    boolean areAdsTurnedOnForEverywhere = RemoteConfigManager.getInstance().isActiveBannerInBrowser() || !NetworkUtils.isNetworkConnected(getContext());
    boolean isPremium = KodeUserManager.isPremium(getContext());
    boolean doesContainSpecifiedPages;
    boolean doesNotContainPages;
    if (getCurrentBrowserFragment() != null) {
      doesContainSpecifiedPages = RemoteConfigManager.getInstance().getBannerWhitelist().contains(tabsViewModel.getCurrentDomain());
      doesNotContainPages = tabsViewModel.getCurrentDomain().equals("");
    } else {
      doesContainSpecifiedPages = false;
      doesNotContainPages = false;
    }

    boolean shouldShowAds = areAdsTurnedOnForEverywhere && !isPremium && (doesContainSpecifiedPages || doesNotContainPages);

    return shouldShowAds;
  }

  private String getAdUnitId() {
    return "ca-app-pub-0000000000000000/0000000000";
  }

  private void showDownloads() {
    startActivityForResult(new Intent(getContext(), FilesActivity.class), REQUEST_DOWNLOAD_LIST);
  }

  private void showDownloadsTutorial() {
    startActivityForResult(new Intent(getContext(), DownloadTutorialActivity.class),
        REQUEST_DOWNLOAD_TUTORIAL);
  }
}
