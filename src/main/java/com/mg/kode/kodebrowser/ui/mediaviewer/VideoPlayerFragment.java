/*
 * Base for media pages that play video with ExoPlayer; a subclass supplies the MediaSource through
 * createMediaSource2. The player is built in initializePlayer and released in releasePlayer. This
 * happens in onStart and onStop on API 24 and up, and in onResume and onPause below that. Playback
 * starts and stops when the adapter reports through onToolbarVisibilityChanged whether this page
 * is selected, and reaching the end calls nextPage2. The MediaItem lives in the arguments under
 * mediaItem and is rebuilt from there on each read; updateFileTitle writes a renamed copy back.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.MediaItem;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.ui.custom.KodePlayerView;

import javax.inject.Inject;

public abstract class VideoPlayerFragment extends MediaViewerFragment implements KodePlayerView.VisibleCallback {
    /**
     * Shown in place of local playback while a cast session is connected.
     */
    @BindView(R.id.player_hacky_overlay)
    View          playerHackyOverlay;
    @BindView(R.id.player_view)
    KodePlayerView mPlayerView;
    @BindView(R.id.media_route_button)
    MediaRouteButton mediaRouteButton;

    /**
     * Any local broadcast with this action stops playback through adsBroadcast, while the receiver
     * is registered between onStart and onStop.
     */
    private static final String BROADCAST_ADS        = "StopVideoIfAdsIsShow";
    public static final  String BROADCAST_PLAY_WHILE_CASTING        = "playWhileCastingClick";
    private static final String EXTRA_PLAYBACK_STATE      = "extra_playback_state";

    private SimpleExoPlayer mPlayer;
    /**
     * Last position in milliseconds, taken on pause and release and saved under
     * extra_playback_position.
     */
    private long            mPlaybackPosition;

    /**
     * Whether this page starts playing as soon as it is reported visible. It is cleared by onPause
     * and onStop, and after an auto-started page is stopped, so a page returned to is not
     * auto-started again.
     */
    private boolean startImmediately = true;
    /**
     * Set once this page has auto-started playback.
     */
    private boolean wasStarted = false;

    private CastContext mCastContext;
    private CastSession mCastSession;

    @Inject
    AnalyticsManager analyticsManager;

    @Override
    protected Uri getMediaUri() {
        if (getArguments() == null) {
            return null;
        }

        // Rebuilds the MediaItem from the nested mediaItem bundle on each call; getPageUrl2,
        // getStartTime2 and getItemName follow the same pattern.
        return Uri.parse(MediaItem.fromBundle(getArguments().getBundle("mediaItem")).getSrc());
    }

    @Override
    protected void onToolbarVisibilityChanged(boolean visible) {
        // While casting, the overlay is shown and the local player is left alone.
        if (mCastSession != null && mCastSession.isConnected()) {
            setHackyOverlayVisibility(true);
        } else {
            // A selected page with auto-start allowed plays, shows the toolbar, marks itself
            // started, attaches the cast button and reports the start to analytics.
            if (visible && startImmediately) {
                if (startImmediately) {
                    mPlayerView.start();
                    onVisibleChange(true);
                    wasStarted = true;
                } else {
                    mPlayerView.showController();
                }
                setMediaRouteButton(mediaRouteButton);

                analyticsManager.onVideoStarted();
            } else if (mPlayer != null && mPlayer.getPlaybackState() != Player.STATE_ENDED) {
                mPlayerView.stop();

                if (wasStarted) {
                    startImmediately = false;
                }
                analyticsManager.onVideoEnded();
            }
        }

    }

    public long getPlayPosition() {
        return getCurrentPosition();
    }

    protected String getPageUrl2() {
        if (getArguments() == null) {
            return null;
        }

        return MediaItem.fromBundle(getArguments().getBundle("mediaItem")).getPageUrl();
    }

    public boolean isPlaying() {
        // playWhenReady reflects requested play, so this is also true while buffering; it needs a
        // built player.
        return mPlayer.getPlayWhenReady();
    }

    // A position in the last second of the video counts as the start
    private long getCurrentPosition() {
        if (mPlayer == null) {
            return 0;
        }
        // At 59,500 ms of a 59,900 ms clip, both values divide to 59, so 0 is returned; at 58,900
        // ms, 58,900 is returned.
        return mPlayer.getCurrentPosition()/ 1000 != mPlayer.getDuration()/ 1000 ? mPlayer.getCurrentPosition() : 0;
    }

    protected long getStartTime2() {
        if (getArguments() == null) {
            return 0;
        }

        return MediaItem.fromBundle(getArguments().getBundle("mediaItem")).getStartTime();
    }

    protected String getItemName() {
        if (getArguments() == null) {
            return null;
        }

        return MediaItem.fromBundle(getArguments().getBundle("mediaItem")).getName();
    }

    private void initializePlayer() {
        if (mPlayer == null) {
            // Built once per release cycle; repeated onStart or onResume calls reuse the existing
            // player.
            mPlayer = new SimpleExoPlayer.Builder(getContext(),
                    new DefaultRenderersFactory(getContext()))
                    .setTrackSelector(new DefaultTrackSelector())
                    .setLoadControl(new DefaultLoadControl()).build();

            mPlayerView.setPlayer(mPlayer);

            MediaSource mediaSource = createMediaSource2();


            // resetPosition is true and resetState false; the seek that follows sets the start
            // from the MediaItem's start time.
            mPlayer.prepare(mediaSource, true, false);

            mPlayer.seekTo(getStartTime2());
            mPlayer.addListener(playerListener);
        }

        // Runs on every call, even when a player already existed, to refresh the title from the
        // arguments.
        updateFileTitle(getItemName());
    }

    protected abstract MediaSource createMediaSource2();

    private void releasePlayer() {
        if (mPlayer != null) {
            // The position is captured before release, while the player can still report it.
            mPlaybackPosition = getCurrentPosition();
            mPlayer.release();
            mPlayer.removeListener(playerListener);
            mPlayer = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_video_player, container, false);

        // Views must be bound before mPlayerView is used below.
        setUnBinder(ButterKnife.bind(this, view));

        // Injection fills analyticsManager, which onToolbarVisibilityChanged uses.
        getActivityComponent().inject(this);

        mPlayerView.setVisibleCallback(this);
        mPlayerView.setVideoName(getArguments().getString("index"));

        if (getContext() != null) {
            mCastContext = CastContext.getSharedInstance(getContext());
            mCastSession = mCastContext.getSessionManager()
                    .getCurrentCastSession();
        }

        if (savedInstanceState != null) {
            mPlaybackPosition = savedInstanceState.getLong("extra_playback_position", 0);
            // Restored pages auto-start only if a position above 0 was saved.
            startImmediately = mPlaybackPosition > 0;
        } else if (getArguments() != null) {
            mPlaybackPosition = getArguments().getLong("extra_playback_position", 0);
        }

        if (getActivity() != null && getActivity().getWindow() != null) {
            // Hides the navigation and status bars for full-screen video.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlaybackPosition = getCurrentPosition();
        startImmediately = false;
        // On API 23 and below the player is released here; from API 24, multi-window can keep a
        // paused fragment visible, so release waits for onStop.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @OnClick(R.id.player_hacky_overlay)
    public void onPlayerHackyOverlayClick() {
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BROADCAST_PLAY_WHILE_CASTING));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also rebuilds when no player exists, such as after releasePlayer has run.
        if (Util.SDK_INT <= 23 || mPlayer == null) {
            initializePlayer();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The key matches the one read back in onCreateView.
        outState.putLong("extra_playback_position", mPlaybackPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (Util.SDK_INT > 23) {
            initializePlayer();
        }

        // Remote items that may auto-start begin playing here, without waiting for a
        // page-selection callback.
        if (startImmediately && MediaItem.fromBundle(getArguments().getBundle("mediaItem")).isRemote()) {
            onToolbarVisibilityChanged(true);
        }

        // This registration is paired with the unregister call in onStop.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(adsBroadcast, new IntentFilter(BROADCAST_ADS));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing auto-start means a page brought back to the foreground does not begin playing
        // at once.
        this.startImmediately = false;
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(adsBroadcast);
    }

    @Override
    public void onVisibleChange(boolean visible) {
        if (visible) {
            showToolbar2();
        } else {
            hideToolbar2();
        }
    }

    public void pause() {
        // Pauses without releasing, so the player keeps its position; it needs a built player.
        mPlayer.setPlayWhenReady(false);
    }

    public void setHackyOverlayVisibility(boolean visibility) {
        if (this.playerHackyOverlay != null) {
            this.playerHackyOverlay.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    private BroadcastReceiver adsBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stops playback on an ads broadcast unless it has already ended.
            if (mPlayer != null && mPlayer.getPlaybackState() != Player.STATE_ENDED) {
                mPlayerView.stop();
            }
        }
    };

    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Finishing a video calls nextPage2.
            if (playbackState == Player.STATE_ENDED) {
                nextPage2();
            }
        }
    };

    public void updateFileTitle(String filename) {
        // Reads the same mediaItem entry that the other getters read; if it is absent, nothing
        // changes.
        if (getArguments() == null || getArguments().getParcelable("mediaItem") == null) {
            return;
        }
        MediaItem mediaItem = MediaItem.fromBundle((Bundle) getArguments().getParcelable("mediaItem"));
        if (mediaItem == null) {
            return;
        }
        // The renamed item is written back so that getItemName, and so later initializePlayer
        // calls, see the new name.
        mediaItem.setName(filename);
        final Bundle arguments = getArguments();
        arguments.putBundle("mediaItem", mediaItem.toBundle());
        setArguments(arguments);
    }
}
