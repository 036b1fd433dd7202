/*
 * Hosts one browser tab. It inflates a web view once, wires the view's page, touch, long-click and
 * video callbacks to an injected presenter, and mirrors page state into a weakly held search bar
 * and the parent tabs fragment. Page events from the web view (started, progress, title, finished,
 * errors) switch between the web view, the error layouts and a quick-launch child fragment, and
 * page finish and pause save a tab snapshot through the presenter. Downloads start from view-model
 * events and from local broadcasts that are registered only between onStart and onStop, with a
 * storage permission check first when saving to SD card is selected. Video playback opens a media
 * viewer for a result, and the quality chosen there flows back into an HLS download.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.di.ApplicationContext;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;
import com.mg.kode.kodebrowser.service.DownloadService;
import com.mg.kode.kodebrowser.ui.base.BaseFragment;
import com.mg.kode.kodebrowser.ui.custom.browser.BackForwardList;
import com.mg.kode.kodebrowser.ui.custom.browser.BrowserView;
import com.mg.kode.kodebrowser.ui.custom.browser.WebViewBrowser;
import com.mg.kode.kodebrowser.ui.custom.searchbar.LinkActionsDialog;
import com.mg.kode.kodebrowser.ui.custom.searchbar.SearchBar;
import com.mg.kode.kodebrowser.ui.dialog.FullscreenSpinnerProgress;
import com.mg.kode.kodebrowser.ui.dialog.SearchEngineFragment;
import com.mg.kode.kodebrowser.ui.files.details.DownloadItemDetailsActivity;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.home.browser.dialogs.ImageFoundDialog;
import com.mg.kode.kodebrowser.ui.home.browser.dialogs.MediaActionsDialog;
import com.mg.kode.kodebrowser.ui.home.browser.dialogs.VideoQualityPickerDialog;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchFragment;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchListener;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsFragment;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsViewModel;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity;
import com.mg.kode.kodebrowser.ui.model.TabModel;
import com.mg.kode.kodebrowser.utils.FileUtils;
import com.mg.kode.kodebrowser.utils.KeyboardUtils;
import com.mg.kode.kodebrowser.utils.StringUtils;
import com.mg.kode.kodebrowser.utils.UriUtils;
import com.mg.kode.kodebrowser.utils.UserAgentUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * View side of the browser contract that also receives search bar callbacks, web view page events,
 * quick launch clicks and the media dialog's on-screen flag, so most public methods here are
 * callbacks invoked by those collaborators rather than entry points.
 */
public class BrowserFragment extends BaseFragment implements BrowserContract.View, SearchBar.OnSearchBarCallback, WebViewBrowser.PageEventListener, QuickLaunchListener, MediaActionsDialog.OnScreenCallback {
  public static final String BROADCAST_DOWNLOAD_FROM_PLAYER_CONFIRMED = "download_form_player_confirmed";
  /**
   * Extra key read from the media viewer result in onActivityResult to get the chosen quality
   * index.
   */
  public static final String EXTRA_OPTION_NUMBER = "chosen_option_number";

  /**
   * Argument key under which newInstance stores the tab id that onCreateView passes to
   * presenter.getTabData.
   */
  private static final String KEY_TAB_ID = "tab_id";
  @Inject BrowserPresenter presenter;
  @Inject PreferenceManager preferenceManager;
  /**
   * Application context, used for LocalBroadcastManager so that onStart and onStop register and
   * unregister against the same manager.
   */
  @ApplicationContext
  @Inject Context context;

  @BindView(R.id.container_content) ViewGroup mContentContainer;
  @BindView(R.id.container_empty_page) ViewGroup mEmptyPageContainer;
  @BindView(R.id.progress_bar) MaterialProgressBar mProgressBar;
  @BindView(R.id.web_view) BrowserView webView;
  @BindView(R.id.layout_request_error) ViewGroup layoutRequestError;
  @BindView(R.id.layout_sll_error) ViewGroup layoutSllError;
  @BindView(R.id.ssl_error_description) TextView sslErrorDescription;
  @BindView(R.id.tv_back_to_safety) TextView sslBackToSafety;
  @BindView(R.id.advanced_button) TextView sslShowAdvanced;
  @BindView(R.id.ssl_advanced_text) TextView sslAdvancedText;
  @BindView(R.id.proceed_unsafe) TextView sslProceedUnsafe;
  @BindView(R.id.tv_try_again) TextView tryAgain;
  @BindView(R.id.nonVideoLayout) View nonVideoLayout;
  @BindView(R.id.videoLayout) ViewGroup videoLayout;

  /**
   * Held weakly so this fragment does not keep a search bar alive; accesses go through
   * isBoundSearchBar, except in methods that assume bindWith has already been called.
   */
  private WeakReference<SearchBar> mSearchBar;

  /**
   * Set by onPageError and onFailedToLoadContent; onCancel reads it to choose between refocusing
   * the search input and stopping the current load.
   */
  private boolean isFailedToLoadResults = false;

  private BrowserViewModel viewModel;
  private TabsViewModel tabsViewModel;

  private FirebaseAnalytics firebaseAnalytics;

  /**
   * Inflated once and reused when the view is recreated, so onCreateView injects and initializes
   * only on the first call.
   */
  private View mRootView;
  private QuickLaunchFragment mQuickLaunchFragment;
  /**
   * Updated through setMediaDialogOnScreen; showMediaFoundDialog checks it so a second media
   * dialog is not stacked on an open one.
   */
  private boolean mediaDialogOnScreen;

  /**
   * Tracks landscape orientation from onConfigurationChanged and is passed as the first argument
   * of presenter.onPlayConfirmed.
   */
  private boolean isFullScreen = false;
  /**
   * Url of the last history entry written in onReceivedTitle; it starts empty so the first titled
   * page is recorded, while repeated title callbacks for the same url add nothing.
   */
  private String lastHistoryUrl = "";

  /**
   * Draws the content container, which shows the quick launch page, into an RGB_565 bitmap at its
   * current size. It returns null before layout (zero width or height) and when allocation throws
   * OutOfMemoryError. At two bytes per pixel, a 1080x1920 container takes about 4 MB.
   */
  private Bitmap captureQuickLaunchScreenshot() {
    Bitmap bitmap = null;
    if (mContentContainer != null) {
      if (mContentContainer.getWidth() != 0 && mContentContainer.getHeight() != 0) {
        try {
          bitmap = Bitmap
              .createBitmap(mContentContainer.getWidth(), mContentContainer.getHeight(),
                  Bitmap.Config.RGB_565);
          final Canvas canvas = new Canvas(bitmap);
          mContentContainer.draw(canvas);
        } catch (OutOfMemoryError e) {
        }
      }
    }
    return bitmap;
  }

  /**
   * Collapses the SSL panel back to its initial form; the null checks let hideErrorLayout call it
   * even when views are not bound.
   */
  private void hideSslAdvanced() {
    if (sslShowAdvanced != null) {
      sslShowAdvanced.setText(R.string.advanced);
    }
    if (sslAdvancedText != null) {
      sslAdvancedText.setVisibility(View.GONE);
    }
    if (sslProceedUnsafe != null) {
      sslProceedUnsafe.setVisibility(View.GONE);
    }
  }

  /**
   * Creates a fresh quick launch fragment; onPageFinished adds and onPageStarted removes whichever
   * instance this field currently holds.
   */
  private void initializeQuickLaunchScreen() {
    mQuickLaunchFragment = new QuickLaunchFragment();
    Timber.d("--------- initializeQuickLaunchScreen() ===> quick launch fragment: %s", mQuickLaunchFragment);
  }

  /**
   * Applies web settings and routes web view callbacks to the presenter. It must run after
   * ButterKnife.bind because webView and both video layouts are bound views. The lambdas return
   * null only to satisfy the callbacks' return type.
   */
  private void initializeWebView() {
    webView.setJavascriptEnabled(true);
    webView.setAllowUniversalAccessFromFileURLs(false);
    webView.setDomStorageEnabled(true);
    webView.setUseWideViewPort(true);
    webView.setLoadWithOverviewMode(true);
    webView.setBuiltInZoomControls(true);
    webView.setDisplayZoomControls(false);
    webView.setSupportZoom(true);
    webView.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    webView.setupEventHandling(
        nonVideoLayout,
        videoLayout,
        getLayoutInflater().inflate(R.layout.view_loading_video, null)
    );

    webView.setOnVideoObjectTouch(url -> {
      presenter.onVideoObjectTouch(url);
      return null;
    });

    webView.setOnHlsVideoObjectTouch((url, pageUrl) -> {
      presenter.onHlsVideoObjectTouch(url, pageUrl);
      return null;
    });

    // The presenter gets the fragment's landscape flag in the first position, and it takes the
    // title before the duration, so the arguments are reordered here.
    webView.setOnPlayConfirmed((isNetworkOptimized, url, duration, pageTitle, host, pageUrl) -> {
      presenter.onPlayConfirmed(isFullScreen, url, pageTitle, duration, host, pageUrl);
      return null;
    });

    webView.setListener(getActivity(), this);

    // Casts the activity to HomeActivity, so this call requires that host; the callback only logs.
    if (getActivity() != null) {
      ((HomeActivity) getActivity()).fetchRC(() -> {
        Timber.d("fetch RC");
      });
    }

    webView.setBrowserLongClickListener((type, url, text) -> {
      presenter.onBrowserLongClick(type, url, text);
      return null;
    });

    // Returns false so the touch is not consumed and the web view still handles it; only ACTION_UP
    // reports the end of a touch.
    webView.setBrowserTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        presenter.onTouchEnd();
      }
      return false;
    });
  }

  /**
   * Takes the second-level domain, without zone, of the current url and looks it up in the remote
   * blacklist string. A missing or empty url gives an empty host, and the result is then false.
   */
  private boolean isBlockedSite() {
    String host = UriUtils
        .getSecondLevelDomainWithoutZoneFromUrl(webView != null && !Strings.isNullOrEmpty(webView.getUrl()) ? webView.getUrl() : "");
    return !Strings.isNullOrEmpty(host) && RemoteConfigManager.getInstance().getBlackList().contains(host);
  }

  private boolean isBoundSearchBar() {
    return mSearchBar != null && mSearchBar.get() != null;
  }

  /**
   * Skips logging until onCreateView has fetched the analytics instance from the application.
   */
  private void logFirebaseEvent(@NonNull String event, Bundle bundle) {
    if (firebaseAnalytics != null) {
      firebaseAnalytics.logEvent(event, bundle);
    }
  }

  /**
   * The tab id goes into the arguments bundle, so it survives fragment recreation.
   */
  public static BrowserFragment newInstance(long tabId) {
    BrowserFragment fragment = new BrowserFragment();
    Bundle bundle = new Bundle();
    bundle.putLong(KEY_TAB_ID, tabId);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Forwards the url only when this fragment is nested in a TabsFragment.
   */
  private void notifyTabsFragmentNewUrl(String url) {
    if (getParentFragment() instanceof TabsFragment) {
      ((TabsFragment) getParentFragment()).onPageStarted(url);
    }
  }

  /**
   * Enables the parent's back button when the current history index is above zero. With three
   * entries, index 2 enables it and index 0 disables it, and an empty list leaves the button
   * unchanged.
   */
  private void setupNavigationBackButton() {
    if (getParentFragment() != null) {
      BackForwardList backForwardList = webView.getHistoryBackForwardList();
      if (backForwardList.getSize() > 0) {
        int index = backForwardList.getCurrentIndex();
        ((TabsFragment) getParentFragment()).enableBackButton(index > 0);
      }
    }
  }

  /**
   * Observes single-use view-model events with the view lifecycle owner, so the observers go away
   * with the view. Events already handled are skipped, and getContentIfNotHandled marks the
   * current one handled, so a value delivered again on re-observation does not repeat a download
   * or playback.
   */
  private void setupScreenEventListeners() {

    viewModel.getDownloadVideoClickEvent().observe(getViewLifecycleOwner(), event -> {
      if (event.getHasBeenHandled()) return;

      BrowserViewModel.VideoObjectData data = event.getContentIfNotHandled();
      Bundle bundle = new Bundle();
      bundle.putString("click", "download");
      // Logged before the null check, so the click is counted even when no data comes with it.
      logFirebaseEvent("kode_browserDialog_video", bundle);

      if (data == null) {
        return;
      }

      // Pages from this host are refused with an unsupported-format toast before any download
      // starts.
      if (data.getPageUrl().contains("xhamster.com")) {
        Toast.makeText(getContext(), R.string.unsupported_file_format, Toast.LENGTH_SHORT).show();
        return;
      }

      // When saving to SD card is selected, write permission is requested first and the download
      // proceeds only on grant; a denial does nothing. Continuing on rationale lets the system
      // prompt still appear.
      if (FileUtils.isDownloadToSdCardSelected(getContext())) {
        Dexter.withActivity(getActivity())
            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(new PermissionListener() {
              @Override
              public void onPermissionGranted(PermissionGrantedResponse response) {
                presenter.onDownloadConfirmed(data.getVideoUrl(), data.getPageTitle(), data.getPageUrl());
              }

              @Override
              public void onPermissionDenied(PermissionDeniedResponse response) {

              }

              @Override
              public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                token.continuePermissionRequest();
              }
            })
            .check();
      } else {
        presenter.onDownloadConfirmed(data.getVideoUrl(), data.getPageTitle(), data.getPageUrl());
      }
    });

    // Playback from this event passes zero as the duration, unlike the web view's play callback.
    viewModel.getPlayVideoClickEvent().observe(getViewLifecycleOwner(), event -> {
      if (event.getHasBeenHandled()) return;

      BrowserViewModel.VideoObjectData data = event.getContentIfNotHandled();
      Bundle bundle = new Bundle();
      bundle.putString("click", "play");
      logFirebaseEvent("kode_browserDialog_video", bundle);
      presenter.onPlayConfirmed(isFullScreen, data.getVideoUrl(), data.getPageTitle(), 0L, data.getHost(), data.getPageUrl());
    });
  }

  /**
   * Toasts the legal notice when the domain given (the web view's url in onPageStarted) differs
   * from the new url's host and the word pattern built from the url matches somewhere in the
   * blacklist string.
   */
  private void showLegalNotice(String domainFromSearchBar, String url) {
    if (domainFromSearchBar != null && !Strings.isNullOrEmpty(url) && !domainFromSearchBar.equalsIgnoreCase(UriUtils.getHostFromUrl(url)) && Pattern
        .compile(StringUtils.getWordPatternFromSecondLevelDomain(url))
        .matcher(RemoteConfigManager.getInstance().getBlackList())
        .find()) {
      toastLegalNotice();
    }
  }

  /**
   * Has no null checks; it is reached only from the advanced button after showSslError has run
   * with bound views.
   */
  private void showSslAdvanced() {
    sslShowAdvanced.setText(R.string.hide_advanced);
    sslAdvancedText.setVisibility(View.VISIBLE);
    sslProceedUnsafe.setVisibility(View.VISIBLE);
  }

  /**
   * Shows the SSL panel and binds its buttons to the given handler: back-to-safety cancels the
   * request and proceed continues it, and both hide the panel first. Listeners are rebound on each
   * error, so they close over the latest handler and url. The advanced button toggles on whether
   * the advanced text is currently gone.
   */
  private void showSslError(BrowserView.SslErrorHandler handler, String url, String error) {

    layoutSllError.setVisibility(View.VISIBLE);
    sslErrorDescription.setText(String.format(getString(R.string.ssl), UriUtils.getHostFromUrl(url), error));

    sslBackToSafety.setOnClickListener(v -> {
      hideErrorLayout();
      handler.cancel();
    });

    sslShowAdvanced.setOnClickListener(v -> {
      if (sslAdvancedText.getVisibility() == View.GONE) {
        sslAdvancedText.setText(String.format(getString(R.string.ssl_connection), UriUtils.getHostFromUrl(url)));
        showSslAdvanced();
      } else {
        hideSslAdvanced();
      }
    });

    sslProceedUnsafe.setText(String.format(getString(R.string.proceed_unsafe), UriUtils.getHostFromUrl(url)));
    sslProceedUnsafe.setOnClickListener(v -> {
      hideErrorLayout();
      handler.proceed();
    });
  }

  /**
   * Receives clicks from the image actions dialog as a local broadcast carrying the URL, TITLE and
   * PAGE_URL extras. The spinner shown first is hidden by the pre-processing-finished broadcast,
   * by the new-download broadcast, or by a permission denial.
   */
  private final BroadcastReceiver imageFoundActionsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String url = intent.getStringExtra("URL");
      String title = intent.getStringExtra("TITLE");
      String pageUrl = intent.getStringExtra("PAGE_URL");

      showProgressAnimation();

      Bundle bundle = new Bundle();
      bundle.putString("click", "download");
      logFirebaseEvent("kode_browserDialog_image", bundle);

      if (FileUtils.isDownloadToSdCardSelected(context)) {
        Dexter.withActivity(getActivity())
            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(new PermissionListener() {
              @Override
              public void onPermissionGranted(PermissionGrantedResponse response) {
                DownloadService.startDownload(getContext(), url, title, pageUrl);
              }

              @Override
              public void onPermissionDenied(PermissionDeniedResponse response) {
                hideProgressAnimation();
              }

              @Override
              public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                token.continuePermissionRequest();
              }
            })
            .check();
      } else {
        DownloadService.startDownload(getContext(), url, title, pageUrl);
      }

    }
  };

  /**
   * Opens the details screen for the file id in the broadcast; a missing extra yields -1, which
   * startDownloadScreen rejects.
   */
  private final BroadcastReceiver newDownloadsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      long fileId = intent.getLongExtra("EXTRA_FILE_ID", -1L);
      startDownloadScreen(fileId);
    }
  };

  private final BroadcastReceiver hideProgressAnimationReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      hideProgressAnimation();
    }
  };

  /**
   * Ids below 1, including the -1 default, are logged and ignored without hiding the spinner;
   * otherwise the spinner is dismissed before the details activity starts.
   */
  private void startDownloadScreen(long fileId) {
    if (fileId < 1) {
      Timber.e("kodeFileId has to be a positive long");
      return;
    }

    hideProgressAnimation();

    Intent intent = new Intent(getContext(), DownloadItemDetailsActivity.class);
    intent.putExtra("EXTRA_FILE_ID", fileId);
    startActivity(intent);
  }

  /**
   * Snapshots url, title and screenshot and hands them to the presenter; exceptions are swallowed
   * so a failed capture or save does not propagate out of onPause or onPageFinished.
   */
  private void storeState() {
    try {
      TabModel tabModel = getCurrentState();
      Timber.d("--------- !!!! storeState() ===> %s", tabModel);
      presenter.updateTabData(tabModel);
    } catch (Exception error) {
    }
  }

  private void toastLegalNotice() {
    Toast.makeText(getContext(), R.string.legal_notice, Toast.LENGTH_SHORT).show();
  }

  /**
   * Registers this fragment as the search bar's callback; unbind removes it again.
   */
  public void bindWith(SearchBar searchBar) {
    mSearchBar = new WeakReference<>(searchBar);
    searchBar.setCallback(this);
  }

  /**
   * On a blank page the visible content is the quick launch fragment, so the container is drawn
   * instead of the web view preview. Before onViewCreated sets viewModel, the web view path is
   * taken.
   */
  public Bitmap capturePageScreenshot() {
    if (viewModel != null && viewModel.getCurrentUrl().equals("about:blank")) {
      return captureQuickLaunchScreenshot();
    } else {
      return webView != null ? webView.getPreview() : null;
    }
  }

  /**
   * Without a web view, both the url and the title are empty strings.
   */
  public @NotNull TabModel getCurrentState() {
    String lastUrl = "";
    String lastTitle = "";
    if (webView != null) {
      lastUrl = webView.getUrl();
      lastTitle = webView.getTitle();
    }
    return presenter.getCurrentState(lastUrl, lastTitle, capturePageScreenshot());
  }

  /**
   * Also turns JavaScript back on, which onPause switches off.
   */
  public void hideErrorLayout() {
    webView.setJavascriptEnabled(true);
    if (layoutRequestError != null) {
      layoutRequestError.setVisibility(View.GONE);
    }
    if (layoutSllError != null) {
      layoutSllError.setVisibility(View.GONE);
    }
    hideSslAdvanced();
  }

  @Override
  public void hideProgressAnimation() {
    FullscreenSpinnerProgress.dismiss(getParentFragmentManager());
  }

  @Override
  public void loadPage(String url) {
    // Same as loadUrl, plus a bottom banner update for the new url.
    loadUrl(url);
    tabsViewModel.onShowBottomBanner(url);
  }

  /**
   * Hides the keyboard, starts the load, then pushes the web view's current url and a validated
   * title into a bound search bar and clears its focus.
   */
  @Override
  public void loadUrl(String url) {
    if (getContext() != null && getView() != null) {
      KeyboardUtils.hideKeyboardFrom(getContext(), getView());
    }

    if (webView != null) {
      webView.loadUrl(url);

      if (isBoundSearchBar()) {
        SearchBar searchBar = mSearchBar.get();
        searchBar.searchInputClearFocus();
        searchBar.setUrl(webView.getUrl());
        searchBar.setTitle(presenter.getValidTitle(webView.getUrl(), webView.getTitle()));
      }

    }
  }

  /**
   * Only OK results carrying the request code used by startVideoPlayback are handled; a missing
   * option extra becomes index 0.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 7152) {
        onHlsQualityChosen(data.getIntExtra(EXTRA_OPTION_NUMBER, 0));
      }
    }
  }

  /**
   * Delegates back navigation to the web view; false tells the caller the press was not consumed.
   */
  public boolean onBackPressed() {
    if (webView != null) {
      return webView.onBackPressed();
    }
    return false;
  }

  /**
   * After a failed load, cancel clears the title and refocuses the search input so the query can
   * be edited; otherwise it stops the load in progress.
   */
  @Override
  public void onCancel() {
    if (isFailedToLoadResults) {
      if (isBoundSearchBar()) {
        mSearchBar.get().setTitle("");
        mSearchBar.get().onSearchInputFocusChange(true);
      }
    } else {
      webView.stopLoading();
    }
  }

  @Override
  public void onClick() {
    if (getParentFragment() instanceof TabsFragment) {
      ((TabsFragment) getParentFragment()).hideSubmenu();
    }
  }

  /**
   * Landscape counts as full screen; any other orientation does not.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      isFullScreen = true;
    } else {
      isFullScreen = false;
    }
  }

  @Override
  public void onConsoleMessage(@NotNull String message, BrowserView.ConsoleMessageLevel level) {
    if (level == BrowserView.ConsoleMessageLevel.ERROR) {
      Timber.e("WebView: %s", message);
    } else {
      Timber.d("WebView: %s", message);
    }
  }

  /**
   * On the first call this inflates, injects, attaches the presenter, binds views, then
   * initializes. That order is needed because initializeWebView and getTabData use the presenter
   * and bound views. Later calls reuse the root and only refresh the search bar. The empty click
   * listener on the SSL layout consumes taps so they do not reach the views beneath it.
   */
  @Nullable
  @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (mRootView == null) {
      mRootView = inflater.inflate(R.layout.fragment_browser, container, false);
      getActivityComponent().inject(this);
      presenter.onAttach(BrowserFragment.this);
      ButterKnife.bind(this, mRootView);
      initializeQuickLaunchScreen();
      initializeWebView();
      presenter.getTabData(getArguments().getLong(KEY_TAB_ID));
    } else {
      if (isBoundSearchBar()) {
        mSearchBar.get().setUrl(webView.getUrl());
        mSearchBar.get().setTitle(presenter.getValidTitle(webView.getUrl(), webView.getTitle()));
      }
    }

    if (getContext() != null) {
      firebaseAnalytics = ((KodeApplication) getContext().getApplicationContext()).getFirebaseAnalytics();
    }

    layoutSllError.setOnClickListener(v -> {
    });

    return mRootView;
  }

  /**
   * Detaches the presenter and destroys the web view before the superclass detach.
   */
  @Override public void onDetach() {
    if (presenter != null) {
      presenter.onDetach();
    }
    if (webView != null) {
      webView.onDestroy();
    }
    super.onDetach();
  }

  /**
   * Loads a minimal empty document, hides the web view and shows the retry layout; try again
   * reloads the failed url. onPageStarted makes the web view visible again.
   */
  @Override public void onFailedToLoadContent(String url) {
    loadUrl("<html></html>");
    isFailedToLoadResults = true;
    webView.setVisibility(View.INVISIBLE);
    layoutRequestError.setVisibility(View.VISIBLE);
    tryAgain.setOnClickListener(v -> {
      loadUrl(url);
      layoutRequestError.setVisibility(View.GONE);
    });
  }

  @Override
  public void onFullScreen(boolean isNetworOptimized, @NotNull String url, long length, @NotNull String title, @NotNull String host, @NotNull String pageUrl) {
    presenter.onPlayConfirmed(isNetworOptimized, url, title, length, host, pageUrl);
  }

  /**
   * The index comes from the media viewer result and is passed straight to the presenter's HLS
   * download.
   */
  public void onHlsQualityChosen(int chosenItemNumber) {
    presenter.startHlsDownloadAt(chosenItemNumber);
  }

  /**
   * Link actions on long press are suppressed on blacklisted sites.
   */
  @Override public void onLongClick(String type, String extra) {
    if (!isBlockedSite()) {
      LinkActionsDialog
          .createInstance(type, extra)
          .show(getParentFragmentManager(), "LinkActionsDialog");
    }
  }

  /**
   * The flag switches onCancel to the search-refocus path; only the code and failing url reach the
   * presenter.
   */
  @Override public void onPageError(int errorCode, String description, String failingUrl) {
    isFailedToLoadResults = true;
    presenter.onReceivedError(errorCode, failingUrl);
  }

  /**
   * Everything here, including storing state, runs only while a search bar is bound. For an empty
   * page url the web view and error layouts are hidden and the quick launch fragment fills the
   * empty page container. commitAllowingStateLoss lets this run after state has been saved.
   */
  @Override public void onPageFinished(String url) {
    if (isBoundSearchBar()) {
      mSearchBar.get().onPageFinished(url);

      if (StringUtils.isEmptyPageUrl(url)) {
        viewModel.onPageLoaded(url);
        webView.setVisibility(View.INVISIBLE);
        layoutRequestError.setVisibility(View.GONE);
        layoutSllError.setVisibility(View.GONE);
        getChildFragmentManager()
            .beginTransaction()
            .replace(R.id.container_empty_page, mQuickLaunchFragment)
            .commitAllowingStateLoss();
      }

      setupNavigationBackButton();

      Timber.d("-------- onPageFinished()");
      storeState();
    }
  }

  /**
   * A load below 100 shows the bar, each call sets the value, and 100 hides it. For example, 30
   * makes the bar visible at 30, and a later 100 hides it.
   */
  @Override public void onPageLoadProgressChanged(int progress) {
    if (progress < 100 && mProgressBar.getVisibility() == View.GONE) {
      mProgressBar.setVisibility(View.VISIBLE);
    }

    mProgressBar.setProgress(progress);

    if (progress == 100) {
      mProgressBar.setVisibility(View.GONE);
    }
  }

  /**
   * The last_url tag lets onViewCreated pick a user agent when the view is recreated. Any url
   * other than about:blank removes an added quick launch fragment, while onPageFinished adds it
   * back using isEmptyPageUrl.
   */
  @Override
  public void onPageStarted(String url, Bitmap icon) {
    presenter.onPageStarted();

    webView.setTag(R.string.last_url, url);

    setupNavigationBackButton();

    notifyTabsFragmentNewUrl(url);

    if (isBoundSearchBar()) {
      mSearchBar.get().onPageStarted(url, icon);
    }

    webView.setVisibility(View.VISIBLE);
    layoutRequestError.setVisibility(View.GONE);
    layoutSllError.setVisibility(View.GONE);

    Timber.d("--------- onPageStarted() ===> quick launch fragment : %s", mQuickLaunchFragment);
    if (!url.equals("about:blank") && mQuickLaunchFragment.isAdded()) {
      getChildFragmentManager()
          .beginTransaction()
          .remove(mQuickLaunchFragment)
          .commitAllowingStateLoss();
    }

    if (getParentFragment() instanceof TabsFragment) {
      ((TabsFragment) getParentFragment()).enableHomeButton(!StringUtils.isEmptyPageUrl(url));
    }

    showLegalNotice(webView.getUrl(), url);

    tabsViewModel.onShowBottomBanner(url);
  }

  /**
   * JavaScript is disabled and the web view paused on each pause; the tab state is then saved, and
   * onResume reverses the first two steps.
   */
  @Override
  public void onPause() {
    webView.setJavascriptEnabled(false);
    webView.onPause();
    Timber.d("-------- onPause()");
    storeState();
    super.onPause();
  }

  @Override public void onQuickLaunchItemClicked(UniqueWebPage item) {
    onQuickLaunchItemClicked(item, false);
  }

  /**
   * Only errors for the tab's current second-level domain bring up the SSL panel.
   */
  @Override
  public void onReceivedSslError(@NonNull BrowserView.SslErrorHandler handler, @NonNull String url, @NonNull String error) {
    if (UriUtils.getSecondLevelDomainFromUrl(url).equals(tabsViewModel.getCurrentDomain())) {
      showSslError(handler, url, error);
    } else {
      // Resources from other domains with an invalid certificate are not loaded
      handler.cancel();
    }
  }

  /**
   * Empty titles are ignored. A history entry is added once per url change: with lastHistoryUrl
   * empty and the page at url a, a is recorded and stored, and a later title for a adds nothing.
   */
  @Override
  public void onReceivedTitle(@NotNull String title) {
    if (StringUtils.isEmptyPageTitle(title)) {
      return;
    }
    if (isBoundSearchBar()) {
      mSearchBar.get().setTitle(presenter.getValidTitle(webView.getUrl(), webView.getTitle()));
      String url = lastHistoryUrl;
      if (url != null && !url.equalsIgnoreCase(webView.getUrl())) {
        presenter.addHistory(title, webView.getUrl());
        lastHistoryUrl = webView.getUrl();
      }
    }
  }

  /**
   * Prefers the current history item's url and falls back to the web view url when that is empty.
   * The user agent is chosen again from the desktop preference and the url before reloading, so a
   * changed preference applies. Nothing happens when the list or its current item is null.
   */
  @Override public void onReload() {
    BackForwardList backForwardList = webView.getHistoryBackForwardList();
    if (backForwardList != null && backForwardList.getCurrentItem() != null) {
      String url;
      if (!backForwardList.getCurrentItem().getUrl().isEmpty()) {
        url = backForwardList.getCurrentItem().getUrl();
      } else {
        url = webView.getUrl();
      }
      if (url != null) {
        boolean isDesktop = preferenceManager.isDesktopUserAgent();
        webView.setUserAgent(UserAgentUtils.getUserAgent(isDesktop, url));
        webView.reload();
      }
    }
  }

  /**
   * Reverses onPause, then refreshes the tabs fragment and the banner with the current url.
   */
  @Override
  public void onResume() {
    super.onResume();
    webView.setJavascriptEnabled(true);
    webView.onResume();
    if (getParentFragment() instanceof TabsFragment) {
      notifyTabsFragmentNewUrl(webView.getUrl());
    }
    tabsViewModel.onShowBottomBanner(webView.getUrl());
  }

  @Override
  public void onSearch(String query) {
    loadUrl(query);
  }

  /**
   * Cookie mode is refreshed from preferences on each start, and three receivers are registered
   * for the visible period; onStop removes the same three.
   */
  @Override
  public void onStart() {
    super.onStart();

    webView.updateAcceptCookiesMode(preferenceManager);

    LocalBroadcastManager.getInstance(context)
        .registerReceiver(newDownloadsReceiver, new IntentFilter("BROADCAST_NEW_DOWNLOAD_STARTED"));

    LocalBroadcastManager.getInstance(context)
        .registerReceiver(imageFoundActionsReceiver, new IntentFilter("ImageActionsDialogClickEvent"));

    LocalBroadcastManager.getInstance(context)
        .registerReceiver(hideProgressAnimationReceiver, new IntentFilter("BROADCAST_NEW_DOWNLOAD_PRE_PROCESSING_FINISHED"));
  }

  @Override
  public void onStartActivity(@NotNull Intent intent) {
    if (getActivity() != null) {
      try {
        getActivity().startActivity(intent);
      } catch (ActivityNotFoundException e) {
        Timber.e("Couldn't start an Intent. Appropriate Activity wasn't found on the device.");
      }
    }
  }

  /**
   * Unregisters the receivers added in onStart so broadcasts do not reach a stopped fragment.
   */
  @Override
  public void onStop() {
    LocalBroadcastManager.getInstance(context)
        .unregisterReceiver(newDownloadsReceiver);
    LocalBroadcastManager.getInstance(context)
        .unregisterReceiver(imageFoundActionsReceiver);
    LocalBroadcastManager.getInstance(context)
        .unregisterReceiver(hideProgressAnimationReceiver);
    super.onStop();
  }

  /**
   * The tabs view model is scoped to the parent fragment, so it is shared with it, and
   * requireParentFragment throws when there is none. String.valueOf turns a missing tag into the
   * text "null", which is what getUserAgent then receives.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    tabsViewModel = new ViewModelProvider(requireParentFragment()).get(TabsViewModel.class);
    viewModel = new ViewModelProvider(this).get(BrowserViewModel.class);

    setupScreenEventListeners();

    if (webView != null) {
      String lastUrl = String.valueOf(webView.getTag(R.string.last_url));
      boolean isDesktop = preferenceManager.isDesktopUserAgent();
      String userAgent = UserAgentUtils.getUserAgent(isDesktop, lastUrl);
      webView.setUserAgent(userAgent);
    }
  }

  /**
   * Nothing is shown while the activity is missing or finishing; the click callback assumes a
   * bound search bar.
   */
  @Override
  public void openSearchEngine() {
    if (getActivity() != null && !getActivity().isFinishing()) {
      final SearchEngineFragment.Callback searchEngineClick = new SearchEngineFragment.Callback() {
        @Override
        public void onCancelled() {
        }

        @Override
        public void onClicked() {
          mSearchBar.get().updateSearchEngine();
        }
      };
      new SearchEngineFragment.Builder().setCallback(searchEngineClick).show(getParentFragmentManager());
    }
  }

  /**
   * Forwards picker results from the activity to the web view.
   */
  public void propagateKodeWebViewPickerResult(int requestCode, int resultCode, Intent data) {
    webView.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void restoreTabState(Bundle state) {
    // Restores web view history from the bundle, then updates the banner for the restored url.
    webView.restoreState(state);
    tabsViewModel.onShowBottomBanner(webView.getUrl());
  }

  @Override
  public void saveBrowserViewState(Bundle outState) {
    if (webView != null) {
      webView.saveState(outState);
    }
  }

  @Override
  public void setMediaDialogOnScreen(boolean mediaDialogOnScreen) {
    this.mediaDialogOnScreen = mediaDialogOnScreen;
  }

  /**
   * Assumes a bound search bar; it sets the url and idle state before loading.
   */
  @Override
  public void setSearchBarIdleAndLoadUrl(String url) {
    mSearchBar.get().setUrl(url);
    mSearchBar.get().searchInputClearFocus();
    mSearchBar.get().setIdleState();
    loadUrl(url);
  }

  @Override
  public void setupSearchBar(String url, String title) {
    mSearchBar.get().setUrl(url);
    mSearchBar.get().setTitle(title);
  }

  @Override
  public void onExternalPageRequest(String url) {

  }

  @Override
  public void onDownloadRequested(String url, String suggestedFilename, String mimeType,
      long contentLength, String contentDisposition, String userAgent) {

  }

  public void showBanner() {
    tabsViewModel.onShowBottomBanner("about:blank");
  }

  /**
   * Copies the qualities into a new ArrayList via an instance initializer, since the dialog
   * factory takes an ArrayList.
   */
  @Override
  public void showDownloadQualityOptions(final List<String> qualities) {
    VideoQualityPickerDialog.Companion
        .createInstance(new ArrayList<String>() {
          {
            addAll(qualities);
          }
        })
        .show(getChildFragmentManager(), "VideoQualityPickerDialog");
  }

  /**
   * Loads the blank page and replaces mQuickLaunchFragment with a new instance, which
   * onPageFinished then places for the empty page url.
   */
  public void showEmptyPage() {
    tabsViewModel.onShowBottomBanner("http://www.pornhub.com");
    loadUrl("about:blank");
    initializeQuickLaunchScreen();
  }

  /**
   * Posted to the main looper so the block check and dialog run on the UI thread whichever thread
   * calls this; on a blacklisted site only the legal toast appears.
   */
  @Override
  public void showImageFoundDialog(String imageUrl, String imageTitle) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(() -> {
      if (isBlockedSite()) {
        toastLegalNotice();
      } else {
        if (getFragmentManager() != null && !isBlockedSite()) {
          ImageFoundDialog
              .createInstance(imageUrl, imageTitle, webView.getOriginalUrl())
              .show(getFragmentManager(), "ImageFoundActionsDialog");
        }
      }
    });
  }

  /**
   * Shows a dialog only for supported sources, only when no media dialog is already on screen, and
   * only while the activity is not finishing.
   */
  @Override
  public void showMediaFoundDialog(String mediaUrl, String streamName) {
    if (isBlockedSite()) {
      toastLegalNotice();
      return;
    }

    if (presenter.isSupportedSource(mediaUrl)) {
      if (!mediaDialogOnScreen && getActivity() != null && !getActivity().isFinishing()) {
        MediaActionsDialog
            .createInstance(mediaUrl, streamName, UriUtils.getHostFromUrl(webView.getOriginalUrl()), webView.getOriginalUrl())
            .show(getChildFragmentManager(), "MediaContentActionsDialog");
      }
    }
  }

  @Override
  public void showProgressAnimation() {
    FullscreenSpinnerProgress.show(getActivity(), getParentFragmentManager(), "progress_animation");
  }

  /**
   * Posted to the main looper; the page title becomes the stream name before delegating to
   * showMediaFoundDialog.
   */
  @Override
  public void showVideoFoundDialog(String videoUrl) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(() -> {
      if (isBlockedSite()) {
        toastLegalNotice();
        return;
      }
      String streamName = webView.getTitle();
      showMediaFoundDialog(videoUrl, streamName);
    });
  }
  /**
   * Unsupported sources return silently; the result comes back to onActivityResult under the same
   * request code checked there.
   */
  @Override
  public void startVideoPlayback(String uri, String streamName, long duration, String host, String pageUrl, ArrayList<String> options) {
    if (!presenter.isSupportedSource(uri)) {
      return;
    }
    startActivityForResult(MediaViewerActivity
        .getRemoteMediaIntent(
            getActivity(),
            0,
            Arrays.asList(Uri.parse(uri)),
            streamName,
            duration,
            host,
            pageUrl,
            options
        ), 7152);
  }

  /**
   * Checks that some activity resolves the view intent before starting it, and otherwise only
   * logs.
   */
  @Override
  public void tryOpenWithImplicitIntent(String url) {
    PackageManager packageManager = getActivity().getPackageManager();
    Intent testIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    if (testIntent.resolveActivity(packageManager) != null) {
      getActivity().startActivity(testIntent);
    } else {
      Timber.e("No Intent available to handle action");
    }
  }

  /**
   * Does nothing when no search bar is bound.
   */
  public void unbind() {
    if (!isBoundSearchBar()) {
      return;
    }

    mSearchBar.get().removeCallback(this);
  }

  /**
   * Only the item goes to the presenter; isShortcut is not passed on.
   */
  @Override
  public void onQuickLaunchItemClicked(UniqueWebPage item, boolean isShortcut) {
    presenter.onQuickLaunchItemClicked(item);
  }
}
