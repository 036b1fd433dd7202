/*
 * Shows media full screen in a swipeable pager and can send the current item to a Cast device. The
 * items are either one remote stream built from intent extras or a list of local files requested
 * through the presenter. Both paths end in continueCreate, which attaches the adapter, selects the
 * start page and fills the toolbar. Cast session events and the play-while-casting broadcast lead
 * to loadRemoteMedia, which reads the current adapter page and mSelectedMedia. The download button
 * reaches mediaSheetActionsReceiver through a local broadcast, and page selections drive a counter
 * that decides when the native ad appears.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.common.base.Strings;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.MediaItem;
import com.mg.kode.kodebrowser.factory.MediaItemFactory;
import com.mg.kode.kodebrowser.interstitialads.InterstitialAdHolder;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.base.BaseFragment;
import com.mg.kode.kodebrowser.ui.dialog.MediaViewerOptionDialog;
import com.mg.kode.kodebrowser.ui.file_system.ILoadMediaInteractor;
import com.mg.kode.kodebrowser.ui.files.FilterAndSort;
import com.mg.kode.kodebrowser.ui.home.browser.dialogs.VideoQualityPickerDialog;
import com.mg.kode.kodebrowser.utils.FileUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Acts as the presenter's view, as listener for its own pager's page changes, and as callback for
 * the option dialog and the rename dialog, so those pieces report back here rather than to
 * separate objects.
 */
public class MediaViewerActivity extends BaseActivity implements MediaViewerContract.View,
        ViewPager.OnPageChangeListener, MediaViewerOptionDialog.Callback,
        EditFileDialog.EditActionListener {

    /**
     * Intent and saved-state keys. EXTRA_START_INDEX is also the key onSaveInstanceState writes,
     * so a restored instance reopens on the page that was showing rather than the one first
     * requested.
     */
    private final static String EXTRA_FILTER_AND_SORT = "filter_sort";
    private final static String EXTRA_FOLDER_ID = "folder_id";
    private final static String EXTRA_START_TIME = "start_time";
    private final static String EXTRA_START_INDEX = "start_index";
    private final static String EXTRA_URIS = "uris";
    private final static String EXTRA_TITLE = "title";
    private final static String EXTRA_SITE_NAME = "site_name";
    private static final String EXTRA_PAGE_URL = "page_url";
    private static final String EXTRA_HLS_PLAYLIST_DATA = "playlist_data";

    public static final int PLAY_REMOTE_VIDEO_REQUEST = 7152;
    public static final int MEDIA_VIEWER_REQUEST = 8921;

    /**
     * Action of the local broadcast sent by onDownloadClick and received by
     * mediaSheetActionsReceiver. URL, TITLE and ACTION_DOWNLOAD name its extras and action code.
     */
    private static final String BROADCAST_CLICK = "MediaViewerActivityDownloadClickEvent";
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final int ACTION_DOWNLOAD = 1;
    /**
     * HLS quality labels read from the intent in onCreate. A non-empty list makes a download show
     * the quality picker instead of starting at once.
     */
    private ArrayList<String> qualityOptions;
    /**
     * Handles the download broadcast. Any action other than ACTION_DOWNLOAD, including the -1
     * default when the extra is absent, is ignored.
     */
    private BroadcastReceiver mediaSheetActionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra(URL);
            String title = intent.getStringExtra(TITLE);
            String pageUrl = intent.getStringExtra("PAGE_URL");
            int action = intent.getIntExtra("ACTION", -1);
            switch (action) {
                case ACTION_DOWNLOAD:
                    // URLs containing this host are refused with an unsupported-format toast
                    // before any download or picker is started.
                    if (url != null && url.contains("xhamster.com")) {
                        Toast.makeText(MediaViewerActivity.this, R.string.unsupported_file_format,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // With quality options the user must first pick one in the dialog. Without
                    // them the presenter downloads the given URL and the viewer closes at once.
                    if (qualityOptions != null && qualityOptions.size() > 0) {
                        VideoQualityPickerDialog.Companion.createInstance(qualityOptions)
                                .show(getSupportFragmentManager(), "VideoQualityPicker");
                    } else {
                        presenter.startDownload(url, title, pageUrl);
                        finish();
                    }
                    break;
            }
        }
    };
    /**
     * Broadcast sent when the option dialog opens and when the native ad is shown.
     */
    public static final String BROADCAST_ADS = "StopVideoIfAdsIsShow";

    @Inject
    MediaViewerContract.Presenter presenter;
    @Inject
    PreferenceManager preferenceManager;
    @Inject
    KodeInterstitialAdHolder interstitialAdHolder4;
    @Inject
    KodeDatabase database;
    @Inject
    ILoadMediaInteractor loadMediaInteractor;
    @Inject
    SharedPreferences sharedPreferences;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.view_ad)
    MediaViewerAdView mAdView;

    @BindView(R.id.label_title)
    TextView mTitleLabel;

    @BindView(R.id.button_option)
    ImageButton mOptionButton;

    @BindView(R.id.button_download)
    ImageButton mDownloadButton;

    @BindView(R.id.toolbar)
    ViewGroup mToolbar;

    private MediaViewerPagerAdapter mAdapter;
    private CastContext mCastContext;
    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private MediaItem mSelectedMedia;
    /**
     * Counts page selections since the native ad was last shown. It starts at 1 so that the ad
     * appears on the Nth selection, where N is the remote-config counter (see onPageSelected).
     */
    private int mScrollCounter = 1;


    /**
     * Builds the intent for browsing local files. It carries no title, so onCreate takes the
     * presenter path and loads files by folder id and filter.
     */
    public static Intent getMediaViewerIntent(Context context, int startItemIndex,
                                              FilterAndSort filterAndSort, long folderId) {
        Intent intent = new Intent(context, MediaViewerActivity.class);
        intent.putExtra(EXTRA_FOLDER_ID, folderId);
        intent.putExtra(EXTRA_START_INDEX, startItemIndex);
        intent.putExtra(EXTRA_START_INDEX, startItemIndex);
        intent.putExtra(EXTRA_FILTER_AND_SORT, filterAndSort);
        return intent;
    }

    /**
     * Launches the viewer for a remote stream. A non-null title is what makes onCreate build a
     * single remote item from the first URI. A null title sends the URIs through the presenter
     * path instead. The list is copied into an ArrayList because the parcelable-list extra needs
     * one.
     */
    public static void startActivity(Activity activity, int startIndex, List<Uri> uriArrayList,
                                     @Nullable String title, long startTime, String siteName,
                                     String pageUrl, ArrayList<String> qualityOptions) {

        Intent intent = new Intent(activity, MediaViewerActivity.class);
        intent.putExtra(EXTRA_START_INDEX, startIndex);
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SITE_NAME, siteName);
        intent.putExtra(EXTRA_PAGE_URL, pageUrl);
        intent.putStringArrayListExtra(EXTRA_HLS_PLAYLIST_DATA, qualityOptions);
        intent.putParcelableArrayListExtra(EXTRA_URIS, new ArrayList<>(uriArrayList));
        activity.startActivity(intent);
    }

    /**
     * Same extras as startActivity, but it returns the intent so the caller can launch it itself,
     * for example to wait for a result.
     */
    public static Intent getRemoteMediaIntent(Activity sender, int startIndex,
                                              List<Uri> uriArrayList,
                                              @Nullable String title, long startTime,
                                              String siteName, String pageUrl, ArrayList<String> qualityOptions) {
        Intent intent = new Intent(sender, MediaViewerActivity.class);
        intent.putExtra(EXTRA_START_INDEX, startIndex);
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SITE_NAME, siteName);
        intent.putExtra(EXTRA_PAGE_URL, pageUrl);
        intent.putStringArrayListExtra(EXTRA_HLS_PLAYLIST_DATA, qualityOptions);
        intent.putParcelableArrayListExtra(EXTRA_URIS, new ArrayList<>(uriArrayList));
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media;
    }

    /**
     * Reports RESULT_CANCELED, which overrides any result set earlier through
     * setFileListChangedResult or updateName.
     */
    @Override
    public void closeActivity() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void setFileListChangedResult(int resultCode) {
        setResult(resultCode);
    }

    /**
     * Also bound to the close button. While the native ad is shown, the first press only hides it
     * and the activity stays open.
     */
    @OnClick(R.id.button_close)
    @Override
    public void onBackPressed() {
        if (mAdView.isShown()) {
            mAdView.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setMediaRouteButton(MediaRouteButton mediaRouteButton) {
        CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton);
    }

    /**
     * Local-file counterpart of the remote branch in onCreate. The adapter must exist before
     * onCastApplicationConnected runs, because that method reads the current page, its position
     * and its playing state from it.
     */
    @Override
    public void loadFiles(List<KodeFile> kodeFiles, List<Uri> fileUris, final Bundle savedInstanceState,
                          String siteName) {
        mAdapter = new MediaViewerPagerAdapter(getSupportFragmentManager(),
                this, mViewPager, getMediaItemsFromFiles(kodeFiles));

        if (isCastingAvailable() && mCastSession != null && mCastSession.isConnected()) {
            onCastApplicationConnected(mCastSession);
        }

        continueCreate(savedInstanceState, siteName);
    }


    @Override
    public void showErrorInView(Throwable throwable) {
    }


    /**
     * Builds one local media item per file, in list order, so pager positions match indices into
     * kodeFiles. An empty list gives an empty pager.
     */
    private List<MediaItem> getMediaItemsFromFiles(List<KodeFile> kodeFiles) {
        List<MediaItem> mediaItemList = new LinkedList<>();
        for (KodeFile kodeFile : kodeFiles) {

            mediaItemList.add(MediaItemFactory.buildLocal(kodeFile, kodeFile.getName(),
                    kodeFile.getMimeType(), kodeFile.getFilePath()));
        }

        return mediaItemList;
    }

    /**
     * Injection and presenter attach come first because everything below uses the injected
     * presenter and preferences.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        presenter.onAttach(this);

        // The cast context and listener are set up only when the shared instance can be obtained.
        // mCastSession picks up a session that already exists, so content can be pushed to the
        // device as soon as the adapter exists.
        if (isCastingAvailable()) {
            mCastContext = CastContext.getSharedInstance(this);
            setupCastListener();
            mCastSession = mCastContext.getSessionManager()
                    .getCurrentCastSession();

        }

        // Counts a view only on a fresh start, not on recreation after rotation. onStop uses this
        // count to decide whether to show the interstitial.
        if (savedInstanceState == null) {
            preferenceManager.incrementVideoImageViewCount();
        }

        FilterAndSort filterAndSort =
                (FilterAndSort) getIntent().getSerializableExtra(EXTRA_FILTER_AND_SORT);
        Long folderId = getIntent().getLongExtra(EXTRA_FOLDER_ID, 0);
        List<Uri> fileUriList = getIntent().getParcelableArrayListExtra(EXTRA_URIS);

        long startTime = getIntent().getLongExtra(EXTRA_START_TIME, 0);

        String title = getIntent().getStringExtra(EXTRA_TITLE);

        String siteName = getIntent().getStringExtra(EXTRA_SITE_NAME);
        String pageUrl = getIntent().getStringExtra(EXTRA_PAGE_URL);
        qualityOptions = getIntent().getStringArrayListExtra(EXTRA_HLS_PLAYLIST_DATA);

        // A title marks remote playback. The pager gets one remote item built from the first URI,
        // the start time and the page URL. The URI list must then be non-empty.
        if (title != null) {

            mAdapter = new MediaViewerPagerAdapter(getSupportFragmentManager()
                    , this
                    , mViewPager
                    , MediaItemFactory.buildRemote(title, startTime,
                    fileUriList.get(0).toString(), pageUrl));

            if (isCastingAvailable() && mCastSession != null && mCastSession.isConnected()) {
                onCastApplicationConnected(mCastSession);
            }
            continueCreate(savedInstanceState, siteName);
        } else {
            // Local path: the presenter is given the filter, URIs, folder id, saved state and site
            // name, which match the arguments that loadFiles later receives.
            presenter.getAllFinished(filterAndSort, fileUriList, folderId,
                    savedInstanceState, siteName);
        }

        // Registered here and unregistered in onDestroy, so downloads still work while the
        // activity is stopped but alive.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mediaSheetActionsReceiver,
                        new IntentFilter(BROADCAST_CLICK));

        KodeApplication application = (KodeApplication) getApplication();
        application.getApplicationComponent().getApplicationPreferences();

    }

    /**
     * Treats any RuntimeException from getting the shared cast context, for example on devices
     * without the cast services, as no casting. Every cast call in this class checks this first.
     */
    private boolean isCastingAvailable() {
        try {
            CastContext.getSharedInstance(this);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Sessions that start or resume push the current item to the device. Sessions that end or fail
     * to start or resume only hide the cast overlay. Starting, ending, resuming and suspension
     * events are only logged. The listener is attached in onResume and removed in onPause.
     */
    private void setupCastListener() {
        mSessionManagerListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionEnded(CastSession session, int error) {
                Timber.d("!!!!!!!!!!!?????????????? onSessionEnded error %s", error);
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                Timber.d("!!!!!!!!!!!?????????????? onSessionResumed");
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                Timber.d("!!!!!!!!!!!?????????????? onSessionStarted");
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                Timber.d("!!!!!!!!!!!?????????????? onSessionStartFailed");
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarting(CastSession session) {
                Timber.d("!!!!!!!!!!?????????? onSessionStarting %s", session);
            }

            @Override
            public void onSessionEnding(CastSession session) {
                Timber.d("!!!!!!!!!!?????????? onSessionEnding %s", session);
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
                Timber.d("!!!!!!!!!!?????????? onSessionResuming %s", session);
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
                Timber.d("!!!!!!!!!!?????????? onSessionSuspended %s", session);
            }

            private void onApplicationConnected(CastSession castSession) {
                onCastApplicationConnected(castSession);
            }

            private void onApplicationDisconnected() {
                mAdapter.setCurrentOverlayVisibility(false);
            }
        };
    }

    /**
     * Stores the session, snapshots the current page as mSelectedMedia for buildMediaInfo, and
     * starts remote playback at the local position and play state. Local playback is paused
     * afterwards, so the position read above is still the live one.
     */
    private void onCastApplicationConnected(CastSession castSession) {
        mCastSession = castSession;
        mSelectedMedia = mAdapter.getMediaItem(mAdapter.getCurrentPosition());
        loadRemoteMedia(mAdapter.getCurrentPlayPosition(),
                mAdapter.isCurrentPlaying());
        mAdapter.setCurrentOverlayVisibility(true);
        mAdapter.pauseCurrent();
    }

    /**
     * If the device is already playing, the item is appended to its queue and starts from zero.
     * Otherwise it replaces what is loaded, at the local position and with autoplay only if the
     * local copy was playing.
     */
    private void loadRemoteMedia(long position, boolean autoPlay) {
        if (isCastingAvailable() && mCastSession != null) {
            RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
            if (remoteMediaClient == null) {
                return;
            }

            // The callback unregisters itself after its first status update, so the expanded
            // controls screen opens once per load, about half a second after the device reports
            // status.
            remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
                @Override
                public void onStatusUpdated() {
                    try {
                        Thread.sleep(500);
                        Intent intent = new Intent(MediaViewerActivity.this,
                                ExpandedControlsActivity.class);
                        startActivity(intent);
                        remoteMediaClient.unregisterCallback(this);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

            if (remoteMediaClient.isPlaying()) {
                remoteMediaClient.queueAppendItem(buildMediaQueueItem(), null);
            } else {
                remoteMediaClient.load(buildMediaInfo(), new MediaLoadOptions.Builder()
                        .setAutoplay(autoPlay)
                        .setPlayPosition(position)
                        .build());

            }
        }
    }

    /**
     * Queue items always autoplay from the start and preload half a second before the previous
     * item ends.
     */
    private MediaQueueItem buildMediaQueueItem() {
        return new MediaQueueItem.Builder(buildMediaInfo())
                .setAutoplay(true)
                .setStartTime(0)
                .setPreloadTime(0.5)
                .build();
    }

    /**
     * Remote items and local videos are sent as movies, local images as photos. A local video gets
     * a thumbnail served over HTTP by file id. A local image uses its own served address as its
     * artwork.
     */
    private MediaInfo buildMediaInfo() {
        MediaMetadata movieMetadata;
        if (mSelectedMedia.isRemote() || mSelectedMedia.getKodeFile().isVideo()) {
            movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        } else {
            movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO);
        }

        if (!mSelectedMedia.isRemote() && mSelectedMedia.getKodeFile().isVideo()) {
            Uri uri = Uri.parse(FileUtils.getThumbnailHttpAddress(getApplicationContext(),
                    mSelectedMedia.getKodeFile().getId()));
            movieMetadata.addImage(new WebImage(uri));
        } else if (!mSelectedMedia.isRemote() && mSelectedMedia.getKodeFile().isImage()) {
            movieMetadata.addImage(new WebImage(Uri.parse(getSrc())));
        }

        movieMetadata.putString(MediaMetadata.KEY_TITLE, mSelectedMedia.getName());

        return new MediaInfo.Builder(getSrc())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(mSelectedMedia.getContentType())
                .setMetadata(movieMetadata)
                .build();
    }

    /**
     * Reads the page showing now rather than mSelectedMedia. Local paths are turned into an HTTP
     * address by FileUtils so the cast device can fetch the file.
     */
    private String getSrc() {
        MediaItem mediaItem = mAdapter.getMediaItem(mAdapter.getCurrentPosition());
        if (mediaItem.isRemote()) {
            return mediaItem.getSrc();
        } else {
            return FileUtils.getHttpAddressForLocalFile(mediaItem.getSrc());
        }
    }

    /**
     * Saved state wins over the intent, so rotation keeps the page the user was on.
     */
    private void continueCreate(final Bundle savedInstanceState, String siteName) {
        int startItemIndex;
        if (savedInstanceState != null) {
            startItemIndex = savedInstanceState.getInt(EXTRA_START_INDEX, 0);
        } else {
            startItemIndex = getIntent().getIntExtra(EXTRA_START_INDEX, 0);
        }
        mViewPager.setAdapter(mAdapter);
        // The listener is added after the jump, so the activity's own onPageSelected (toolbar
        // update and ad counter) does not run for the initial page. The adapter is told about that
        // page directly instead, but only if the pager actually landed on the requested index.
        mViewPager.setCurrentItem(startItemIndex, false);
        mViewPager.addOnPageChangeListener(this);

        if (mViewPager.getCurrentItem() == startItemIndex) {
            mAdapter.onPageSelected(startItemIndex);
        }

        // The site name is passed only here. Later page changes pass null, so a remote title falls
        // back to the host.
        updateToolbar(startItemIndex, siteName);

        // The native ad is prepared only for non-premium users when remote config enables it. The
        // same check guards showing it in onPageSelected.
        if (!KodeUserManager.isPremium(this)
                && RemoteConfigManager.getInstance().isActiveMediaViewerNativeAd()) {
            mAdView.initNativeAd(getLayoutInflater());
        }
    }

    @OnClick(R.id.button_option)
    public void onOptionClick() {

        new MediaViewerOptionDialog.Builder()
                .setCallback(this)
                .show(getSupportFragmentManager());

        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(BROADCAST_ADS));
    }

    /**
     * The confirmation names the file at the current page. The delete itself re-reads the current
     * page when the user taps yes.
     */
    @Override
    public void onDeleteClicked() {
        final int position = mViewPager.getCurrentItem();
        String deleteFileConfirmaion = String.format(getString(R.string.confirm_delete),
                mAdapter.getKodeFileAt(position).getName());
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog_Default)
                .setTitle(R.string.delete_file).setMessage(deleteFileConfirmaion)
                .setPositiveButton(R.string.yes, (dialog, which) -> deleteFile())
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .show();
    }

    @Override
    public void onEditClicked() {
        // The position travels with the dialog and returns in onEditConfirmed to pick the file to
        // rename.
        final int position = mViewPager.getCurrentItem();
        EditFileDialog.newInstance(position, mAdapter.getKodeFileAt(position).getName())
                .show(getSupportFragmentManager(), "RenameDialog");
    }

    /**
     * Reads the adapter's first fragment, which in remote mode is the only page. A video player
     * supplies title, URI and page URL. A corrupted-file viewer supplies name and URI with an
     * empty page URL. Any other fragment sends empty strings.
     */
    @OnClick(R.id.button_download)
    public void onDownloadClick() {
        BaseFragment fragment = (BaseFragment) mAdapter.getItem(0);

        String title = "";
        String url = "";
        String pageUrl = "";
        if (fragment instanceof LocalVideoPlayerFragment) {

            LocalVideoPlayerFragment videoPlayerFragment =
                    (LocalVideoPlayerFragment) mAdapter.getItem(0);

            title = videoPlayerFragment.getItemName();
            url = videoPlayerFragment.getMediaUri().toString();
            pageUrl = videoPlayerFragment.getPageUrl2();

        } else if (fragment instanceof FileIsCorruptedViewerFragment) {

            FileIsCorruptedViewerFragment videoPlayerFragment =
                    (FileIsCorruptedViewerFragment) mAdapter.getItem(0);

            title = videoPlayerFragment.getFileName();
            url = videoPlayerFragment.getMediaUri().toString();

        }

        // The request goes out as a broadcast instead of a direct call, so it passes through the
        // same receiver used for the bottom-sheet download actions.
        Intent intent = new Intent(BROADCAST_CLICK);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra("PAGE_URL", pageUrl);
        intent.putExtra("ACTION", ACTION_DOWNLOAD);

        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent);
    }

    /**
     * The presenter renames the file found at the dialog's position, while the visible title is
     * updated on the page showing now.
     */
    @Override
    public void onEditConfirmed(final int position, final String newName) {
        final int viewPagerPosition = mViewPager.getCurrentItem();
        final KodeFile kodeFile = mAdapter.getKodeFileAt(position);

        presenter.renameKodeFile(kodeFile.getId(), newName);
        mAdapter.updateFragmentFileTitle(viewPagerPosition, newName);

        Timber.d("onEditConfirmed() called with: index = [" + position + "], newName = [" + newName + "]");

    }

    /**
     * Visibility is set when the fade-in starts, so the toolbar is drawn while its alpha rises
     * from its current value.
     */
    public void showToolbar() {
        mToolbar.animate()
                .setDuration(getResources().getInteger(R.integer.media_viewer_show_controller_anim_time))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mToolbar.setVisibility(View.VISIBLE);
                    }
                })
                .alpha(1.0f)
                .start();
    }

    /**
     * The toolbar becomes INVISIBLE only when the fade ends, so it keeps its layout space. The
     * null check covers an animation that finishes after the views are gone.
     */
    public void hideToolbar() {
        mToolbar.animate()
                .setDuration(getResources().getInteger(R.integer.media_viewer_hide_controller_anim_time))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mToolbar != null) {
                            mToolbar.setVisibility(View.INVISIBLE);
                        }
                    }
                })
                .alpha(0.0f)
                .start();
    }

    /**
     * Relies on visibility, which changes only at the end of a fade-out. A toggle during that fade
     * still counts as visible and hides again.
     */
    public void toggleToolbar() {
        if (isToolbarVisible()) {
            hideToolbar();
        } else {
            showToolbar();
        }
    }

    public boolean isToolbarVisible() {
        return mToolbar.getVisibility() == View.VISIBLE;
    }

    /**
     * The layout flags stay set when the bars come back, so the content keeps its full-screen
     * layout and does not jump.
     */
    public void showSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @SuppressLint("InlinedApi")
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Re-applies full screen each time the window regains focus, for example after a dialog
     * closes, since dialogs and bar swipes can restore the system bars.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_START_INDEX, mViewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs for user swipes, nextPage, prevPage and after deletions. With an ad counter of 3, the
     * counter goes from 1 to 2, then to 3, and on the third selection it meets the threshold: the
     * ad is shown and the counter resets to 1.
     */
    @Override
    public void onPageSelected(int position) {
        updateToolbar(position, null);
        if (!KodeUserManager.isPremium(this)
                && RemoteConfigManager.getInstance().isActiveMediaViewerNativeAd()) {
            if (mScrollCounter >= RemoteConfigManager.getInstance()
                    .getMediaViewerNativeAdCounter()) {
                mScrollCounter = 1;
                mAdView.show();
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent(BROADCAST_ADS));
            } else {
                mScrollCounter++;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Remote items show the given title, or the host of their source URI when the title is null or
     * empty, plus only the download button. Local items show the file name plus only the options
     * button.
     */
    private void updateToolbar(int position, String title) {
        MediaItem mediaItem = mAdapter.getMediaItem(position);
        if (mediaItem.isRemote()) {
            Uri uri = Uri.parse(mediaItem.getSrc());
            mTitleLabel.setText(Strings.isNullOrEmpty(title) ? uri.getHost() : title);
            mOptionButton.setVisibility(View.GONE);
            mDownloadButton.setVisibility(View.VISIBLE);
        } else {
            mTitleLabel.setText(mediaItem.getName());
            mOptionButton.setVisibility(View.VISIBLE);
            mDownloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Remote items have no file to delete, so the request is dropped for them. For local files the
     * presenter gets the position so it can report it back through onFileDeleted.
     */
    private void deleteFile() {
        final int currentPosition = mViewPager.getCurrentItem();
        MediaItem mediaItem = mAdapter.getMediaItem(currentPosition);
        if (!mediaItem.isRemote()) {
            presenter.deleteKodeFile(mediaItem.getKodeFile(), currentPosition);
        }
    }

    /**
     * ViewPager clamps indices outside the adapter range, so these calls do nothing at the ends.
     */
    public void nextPage() {
        int currentItem = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(currentItem + 1);
    }

    public void prevPage() {
        int currentItem = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(currentItem - 1);
    }

    /**
     * Closes when the last file is gone. Otherwise the toolbar and ad counter are refreshed for
     * the page that now sits there. For example, deleting index 4 of 5 leaves 4 items, and index 3
     * is selected.
     */
    @Override
    public void onFileDeleted(int position) {
        mAdapter.remove(position);
        if (mAdapter.getCount() <= 0) {
            closeActivity();
        } else {
            onPageSelected(Math.min(position, mAdapter.getCount() - 1));
        }
    }

    /**
     * RESULT_OK tells the caller that a file was renamed so it can refresh its list.
     */
    @Override
    public void updateName(long kodeFileId, String title) {
        //update adapter
        mAdapter.renameItem(kodeFileId, title);
        //update related UI
        mAdapter.notifyDataSetChanged();
        setResult(Activity.RESULT_OK);
    }

    /**
     * Pairs with onResume, so session events reach this activity only while it is in the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isCastingAvailable() && mCastContext != null) {
            mCastContext.getSessionManager().removeSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
        }
    }

    @Override
    protected void onResume() {
        if (isCastingAvailable() && mCastContext != null) {
            mCastContext.getSessionManager().addSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
        }
        super.onResume();
    }

    /**
     * Re-sends the current page to the device with the local position and play state. It is
     * registered in onStart and unregistered in onStop.
     */
    private BroadcastReceiver playClickWhileCastingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadRemoteMedia(mAdapter.getCurrentPlayPosition(), mAdapter.isCurrentPlaying());
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(playClickWhileCastingReceiver,
                        new IntentFilter("playWhileCastingClick"));
    }

    /**
     * Shows the interstitial when the view count is a multiple of the remote grace count. For
     * example, with a grace count of 3 it shows at views 3, 6, 9 and so on. It never shows when
     * the stop is only a configuration change.
     */
    @Override
    protected void onStop() {
        if (getRemoteConfigManager().isInterstitialViewsActive()
                && preferenceManager.getVideoImageViewCount()
                % getRemoteConfigManager().getInterstitialViewsGraceCount() == 0L
                && !isChangingConfigurations()) {
            interstitialAdHolder4.show(MediaViewerActivity.this, InterstitialAdHolder.InterstitialPlace.OPEN_FILE);
        }

        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(playClickWhileCastingReceiver);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and drops the download receiver that onCreate registered.
        presenter.onDetach();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaSheetActionsReceiver);
        super.onDestroy();
    }

    /**
     * Returns the chosen quality index to the caller under chosen_option_number with RESULT_OK,
     * then closes.
     */
    public void confirmHlsDownload(int position) {
        Intent intent = new Intent();
        intent.putExtra("chosen_option_number", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public enum PlaybackState {
        PLAYING, PAUSED, BUFFERING, IDLE
    }

    public enum PlaybackLocation {
        LOCAL, REMOTE
    }
}
