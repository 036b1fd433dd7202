/*
 * Binds TabsFragment to its inflated layout with ButterKnife. The constructor looks up every
 * required view by id, stores it in the fragment's fields and wires click handlers to fragment
 * methods. It also loads two drawables from resources. unbind reverses this: it nulls the view
 * fields, detaches every click listener it set and drops its own references. It may run only once
 * for each binding.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.custom.ControllableAppBarLayout;
import com.mg.kode.kodebrowser.ui.custom.SubmenuView;
import com.mg.kode.kodebrowser.ui.custom.searchbar.SearchBar;

public class TabsFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null in unbind, which is how a second unbind is detected.
   */
  private TabsFragment target;

  /**
   * Each view field below holds a view that got a click listener, so unbind can remove that
   * listener later.
   */
  private View viewContainerBanner;

  private View viewContainerBanner2;

  private View viewButtonAddTo;

  private View viewButtonCopyUrl;

  private View viewCloseAllTabs;

  private View viewButtonHome;

  private View viewButtonBack;

  private View viewButtonDownload;

  private View viewButtonNewTab;

  private View viewButtonTabs;

  private View viewButtonMoreMenu;

  private View viewButtonHistory;

  private View viewButtonBookmarks;

  private View viewButtonSettings;

  @UiThread
  public TabsFragment_ViewBinding(final TabsFragment target, View source) {
    this.target = target;

    // Reused for each view that gets a listener, so the view can be cast into the fragment field
    // and also kept in this binding.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", ControllableAppBarLayout.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", SearchBar.class);
    target.mTabListView = Utils.findRequiredViewAsType(source, R.id.tab_list_view, "field 'mTabListView'", TabListView.class);
    // Banner container one: its click calls clickOnBanner, and it is cast to ViewGroup for the
    // fragment field.
    view = Utils.findRequiredView(source, R.id.container_banner, "field 'mBannerContainer' and method 'clickOnBanner'");
    target.mBannerContainer = Utils.castView(view, R.id.container_banner, "field 'mBannerContainer'", ViewGroup.class);
    viewContainerBanner = view;
    // The debouncing listener filters out rapid repeated clicks before calling the fragment
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOnBanner();
      }
    });
    // Stored as a plain View, so no cast is done.
    target.replaceBannerAdViewBrowser = Utils.findRequiredView(source, R.id.replace_publisher_ad_view, "field 'replaceBannerAdViewBrowser'");
    // Banner container two follows the same pattern and calls clickOnBanner2.
    view = Utils.findRequiredView(source, R.id.container_banner2, "field 'mBannerContainerTabs' and method 'clickOnBanner2'");
    target.mBannerContainerTabs = Utils.castView(view, R.id.container_banner2, "field 'mBannerContainerTabs'", ViewGroup.class);
    viewContainerBanner2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOnBanner2();
      }
    });
    target.replaceBannerAdViewTabs = Utils.findRequiredView(source, R.id.replace_publisher_ad_view2, "field 'replaceBannerAdViewTabs'");
    target.bottomMenuContainer = Utils.findRequiredViewAsType(source, R.id.container_bottom_menu, "field 'bottomMenuContainer'", BottomNavigationView.class);
    target.mSubMenuView = Utils.findRequiredViewAsType(source, R.id.sub_menu_view, "field 'mSubMenuView'", SubmenuView.class);
    // The add-to button is stored as a plain View and calls onAddToClick.
    view = Utils.findRequiredView(source, R.id.button_add_to, "field 'buttonAddTo' and method 'onAddToClick'");
    target.buttonAddTo = view;
    viewButtonAddTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddToClick();
      }
    });
    // Copy URL button; its label and icon are bound separately just below.
    view = Utils.findRequiredView(source, R.id.button_copy_url, "field 'buttonCopyUrl' and method 'onCopyUrlClick'");
    target.buttonCopyUrl = view;
    viewButtonCopyUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyUrlClick();
      }
    });
    target.labelCopyUrl = Utils.findRequiredViewAsType(source, R.id.label_copy_url, "field 'labelCopyUrl'", TextView.class);
    target.imageCopyUrl = Utils.findRequiredViewAsType(source, R.id.image_copy_url, "field 'imageCopyUrl'", ImageView.class);
    // Tab control container with no click handler.
    target.tabControl = Utils.findRequiredViewAsType(source, R.id.rv_tab_control, "field 'tabControl'", ViewGroup.class);
    // The close-all text view calls clearAllTabs, which is distinct from the presenter's
    // closeAllTabs.
    view = Utils.findRequiredView(source, R.id.tv_close_all_tabs, "field 'closeAllTabs' and method 'clearAllTabs'");
    target.closeAllTabs = Utils.castView(view, R.id.tv_close_all_tabs, "field 'closeAllTabs'", TextView.class);
    viewCloseAllTabs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearAllTabs();
      }
    });
    // The text view that shows the tab counter.
    target.tvCounterTabs = Utils.findRequiredViewAsType(source, R.id.tv_tabs_counter, "field 'tvCounterTabs'", TextView.class);
    // Home and back buttons are cast to ImageButton and call onHomeClick and onBackClick.
    view = Utils.findRequiredView(source, R.id.button_home, "field 'homeButton' and method 'onHomeClick'");
    target.homeButton = Utils.castView(view, R.id.button_home, "field 'homeButton'", ImageButton.class);
    viewButtonHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "field 'backButton' and method 'onBackClick'");
    target.backButton = Utils.castView(view, R.id.button_back, "field 'backButton'", ImageButton.class);
    viewButtonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // The same container id TabsFragmentHelper adds browser fragments into.
    target.containerBrowser = Utils.findRequiredViewAsType(source, R.id.container_browser, "field 'containerBrowser'", ViewGroup.class);
    // The downloads button calls onDownloadClick.
    view = Utils.findRequiredView(source, R.id.button_download, "field 'downloadsButton' and method 'onDownloadClick'");
    target.downloadsButton = Utils.castView(view, R.id.button_download, "field 'downloadsButton'", ImageButton.class);
    viewButtonDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick();
      }
    });
    // Header and layout views with no handlers here, so unbind only nulls their fields.
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", ImageView.class);
    target.headerImageLayout = Utils.findRequiredViewAsType(source, R.id.header_image_layout, "field 'headerImageLayout'", ConstraintLayout.class);
    target.closeHeaderImageLayoutButton = Utils.findRequiredViewAsType(source, R.id.close_header_image_layout_button, "field 'closeHeaderImageLayoutButton'", ImageButton.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", CoordinatorLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.bannerBrowser = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerBrowser'", ImageView.class);
    target.bannerTabs = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'bannerTabs'", ImageView.class);
    // Views from here on are bound only for their click methods; they get no fragment field and
    // are kept solely so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.button_new_tab, "method 'onNewTabClick'");
    viewButtonNewTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewTabClick();
      }
    });
    // The tabs button calls onTabsClick.
    view = Utils.findRequiredView(source, R.id.button_tabs, "method 'onTabsClick'");
    viewButtonTabs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabsClick();
      }
    });
    // The more-menu button calls onMoreMenuClick.
    view = Utils.findRequiredView(source, R.id.button_more_menu, "method 'onMoreMenuClick'");
    viewButtonMoreMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreMenuClick();
      }
    });
    // History, bookmarks and settings buttons each call their matching fragment method.
    view = Utils.findRequiredView(source, R.id.button_history, "method 'onHistoryClick'");
    viewButtonHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_bookmarks, "method 'onBookmarksClick'");
    viewButtonBookmarks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookmarksClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_settings, "method 'onSettingsClick'");
    viewButtonSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsClick();
      }
    });
    // Resources are resolved through the inflated view's context.
    Context context = source.getContext();
    target.headerBackground = ContextCompat.getDrawable(context, R.drawable.header);
    // A color resource loaded through getDrawable gives a drawable filled with that color.
    target.bannerAdBackground = ContextCompat.getDrawable(context, R.color.banner_ad_background);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabsFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a failure further down still counts this binding as
    // released.
    this.target = null;

    // Only view fields are nulled; headerBackground and bannerAdBackground stay set on the
    // fragment.
    target.mAppBarLayout = null;
    target.mSearchBar = null;
    target.mTabListView = null;
    target.mBannerContainer = null;
    target.replaceBannerAdViewBrowser = null;
    target.mBannerContainerTabs = null;
    target.replaceBannerAdViewTabs = null;
    target.bottomMenuContainer = null;
    target.mSubMenuView = null;
    target.buttonAddTo = null;
    target.buttonCopyUrl = null;
    target.labelCopyUrl = null;
    target.imageCopyUrl = null;
    target.tabControl = null;
    target.closeAllTabs = null;
    target.tvCounterTabs = null;
    target.homeButton = null;
    target.backButton = null;
    target.containerBrowser = null;
    target.downloadsButton = null;
    target.headerImage = null;
    target.headerImageLayout = null;
    target.closeHeaderImageLayoutButton = null;
    target.parentLayout = null;
    target.collapsingToolbarLayout = null;
    target.bannerBrowser = null;
    target.bannerTabs = null;

    // Removing each listener drops its anonymous class's reference to the fragment, and then the
    // binding's own reference to the view is dropped.
    viewContainerBanner.setOnClickListener(null);
    viewContainerBanner = null;
    viewContainerBanner2.setOnClickListener(null);
    viewContainerBanner2 = null;
    viewButtonAddTo.setOnClickListener(null);
    viewButtonAddTo = null;
    viewButtonCopyUrl.setOnClickListener(null);
    viewButtonCopyUrl = null;
    viewCloseAllTabs.setOnClickListener(null);
    viewCloseAllTabs = null;
    viewButtonHome.setOnClickListener(null);
    viewButtonHome = null;
    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
    viewButtonDownload.setOnClickListener(null);
    viewButtonDownload = null;
    viewButtonNewTab.setOnClickListener(null);
    viewButtonNewTab = null;
    viewButtonTabs.setOnClickListener(null);
    viewButtonTabs = null;
    viewButtonMoreMenu.setOnClickListener(null);
    viewButtonMoreMenu = null;
    viewButtonHistory.setOnClickListener(null);
    viewButtonHistory = null;
    viewButtonBookmarks.setOnClickListener(null);
    viewButtonBookmarks = null;
    viewButtonSettings.setOnClickListener(null);
    viewButtonSettings = null;
  }
}
