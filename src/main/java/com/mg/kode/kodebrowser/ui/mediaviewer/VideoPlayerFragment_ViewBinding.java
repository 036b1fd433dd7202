/*
 * Binds VideoPlayerFragment's views from a source view and later clears them, as a ButterKnife
 * Unbinder. The constructor looks up the player view, the overlay and the media route button by
 * id. It stores them in the fragment's fields and wires a debounced click on the overlay to
 * onPlayerHackyOverlayClick. unbind must then run exactly once: it nulls those fields and detaches
 * the click listener.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.custom.KodePlayerView;

public class VideoPlayerFragment_ViewBinding implements Unbinder {
  private VideoPlayerFragment target;

  /**
   * Kept apart from the fragment's field so that unbind can still detach the listener after it has
   * cleared the fragment's references.
   */
  private View playerHackyOverlayView;

  @UiThread
  public VideoPlayerFragment_ViewBinding(final VideoPlayerFragment target, View source) {
    this.target = target;

    View view;
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", KodePlayerView.class);
    view = Utils.findRequiredView(source, R.id.player_hacky_overlay, "field 'playerHackyOverlay' and method 'onPlayerHackyOverlayClick'");
    target.playerHackyOverlay = view;
    playerHackyOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayerHackyOverlayClick();
      }
    });
    target.mediaRouteButton = Utils.findRequiredViewAsType(source, R.id.media_route_button, "field 'mediaRouteButton'", MediaRouteButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call has already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.playerHackyOverlay = null;
    target.mediaRouteButton = null;

    playerHackyOverlayView.setOnClickListener(null);
    playerHackyOverlayView = null;
  }
}
