/*
 * Wraps an ExoPlayer video surface and a separate playback controller in one layout, with a label
 * for the video name. Taps on the view toggle the controller, which fades in and out. Once the
 * attached player starts playing, the controller hides itself after three seconds unless a newer
 * request restarts that timer. An optional VisibleCallback hears of each show or hide as it
 * begins, and start and stop drive playback by clicking the controller's own play and pause
 * buttons.
 */
package com.mg.kode.kodebrowser.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mg.kode.kodebrowser.R;

public class KodePlayerView extends FrameLayout {

    @BindView(R.id.exo_player_controller)
    PlayerControlView mExoPlayerControllerView;
    @BindView(R.id.exo_player_view)
    PlayerView mExoPlayerView;
    @BindView(R.id.label_video_name)
    TextView mVideoNameLabel;

    /**
     * Set on a touch down and cleared by cancel or nested scrolling, so only a tap, not a scroll
     * gesture, toggles the controller on touch up.
     */
    private boolean mProcessControllerVisibility = false;

    private Runnable mHideControllerRunnable;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    private Handler mHandler = new Handler();
    private VisibleCallback mVisibilityCallback;

    public KodePlayerView(Context context) {
        this(context, null);
    }

    public KodePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KodePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before binding, and binding before init, because init uses the bound
        // controller view.
        inflate(context, R.layout.kode_player_view, this);
        ButterKnife.bind(this, this);
        init();
    }

    /**
     * Removing the pending runnable first means repeated calls restart the 3000 ms countdown
     * instead of queuing several hides.
     */
    private void hideControllerWithDelay() {
        mHandler.removeCallbacks(mHideControllerRunnable);
        mHandler.postDelayed(mHideControllerRunnable, 3000);
    }

    private void init() {
        mExoPlayerControllerView.setFastForwardIncrementMs(10000);
        mExoPlayerControllerView.setRewindIncrementMs(10000);
        // Kept in one field so the same instance can be both posted to and removed from the
        // handler.
        mHideControllerRunnable = this::hideController;
    }

    public void hideController() {
        mHandler.removeCallbacks(mHideControllerRunnable);
        if (mVisibilityCallback != null) {
            mVisibilityCallback.onVisibleChange(false);
        }
        // Fades alpha to 0 and only then calls hide, so the controller stays on screen for the
        // whole fade.
        mExoPlayerControllerView.animate()
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(getResources().getInteger(R.integer.media_viewer_hide_controller_anim_time))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mExoPlayerControllerView.hide();

                    }
                })
                .alpha(0)
                .start();
    }

    public boolean isControllerVisible() {
        return mExoPlayerControllerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
        mProcessControllerVisibility = false;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        mProcessControllerVisibility = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true claims the gesture, so the later up event is delivered here.
            case MotionEvent.ACTION_DOWN:
                mProcessControllerVisibility = true;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mProcessControllerVisibility = false;
                return false;
            case MotionEvent.ACTION_UP:
                if (mProcessControllerVisibility) {
                    if (!isControllerVisible()) {
                        showController();
                    } else if (!super.onTouchEvent(event)) {
                        hideController();
                    }
                }
                return false;
        }
        return false;
    }

    public void setPlayer(Player player) {
        mExoPlayerView.setPlayer(player);
        mExoPlayerControllerView.setPlayer(player);
        // Only the change to playing schedules the auto-hide; pausing leaves the controller as it
        // is.
        player.addListener(new Player.EventListener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    hideControllerWithDelay();
                }
            }
        });
    }

    public void setVideoName(String videoName) {
        mVideoNameLabel.setText(videoName);
    }

    public void setVisibleCallback(VisibleCallback callback) {
        this.mVisibilityCallback = callback;
    }

    public void showController() {
        if (mVisibilityCallback != null) {
            mVisibilityCallback.onVisibleChange(true);
        }
        // Calls show at the start of the fade so the controller is visible while alpha rises to 1.
        mExoPlayerControllerView.animate()
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(getResources().getInteger(R.integer.media_viewer_show_controller_anim_time))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mExoPlayerControllerView.show();
                    }
                })
                .alpha(1)
                .start();
    }

    public void start() {
        // The lookup returns null when the controller layout has no view with this id, and then
        // nothing happens.
        View playBtn = mExoPlayerControllerView.findViewById(R.id.exo_play);
        if (playBtn != null) {
            playBtn.performClick();
        }
    }

    public void stop() {
        View playBtn = mExoPlayerControllerView.findViewById(R.id.exo_pause);
        if (playBtn != null) {
            playBtn.performClick();
        }
        // Cancels any pending auto-hide so the controller stays up after pausing.
        mHandler.removeCallbacks(mHideControllerRunnable);
    }

    public interface VisibleCallback {
        void onVisibleChange(boolean visible);
    }
}
