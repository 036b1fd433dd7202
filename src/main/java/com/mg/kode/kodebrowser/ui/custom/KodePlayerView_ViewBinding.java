/*
 * Connects KodePlayerView's three view fields to views in its layout by id, and clears them again
 * on unbind.
 */
package com.mg.kode.kodebrowser.ui.custom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mg.kode.kodebrowser.R;

public class KodePlayerView_ViewBinding implements Unbinder {
  private KodePlayerView target;

  @UiThread
  public KodePlayerView_ViewBinding(KodePlayerView target) {
    // Uses the target itself as the root to search, which fits a custom view that inflates its own
    // children.
    this(target, target);
  }

  @UiThread
  public KodePlayerView_ViewBinding(KodePlayerView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout mismatch surfaces here at construction.
    target.mExoPlayerView = Utils.findRequiredViewAsType(source, R.id.exo_player_view, "field 'mExoPlayerView'", PlayerView.class);
    target.mExoPlayerControllerView = Utils.findRequiredViewAsType(source, R.id.exo_player_controller, "field 'mExoPlayerControllerView'", PlayerControlView.class);
    target.mVideoNameLabel = Utils.findRequiredViewAsType(source, R.id.label_video_name, "field 'mVideoNameLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KodePlayerView target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExoPlayerView = null;
    target.mExoPlayerControllerView = null;
    target.mVideoNameLabel = null;
  }
}
