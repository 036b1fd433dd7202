/*
 * Wires DownloadItemDetailsActivity to its layout by looking up each view by id and storing it in
 * the matching activity field. It also attaches click handlers that call the activity's close and
 * dismiss methods. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. unbind reverses the work: it nulls every view field,
 * detaches both click listeners, and may be called only once per binding.
 */
package com.mg.kode.kodebrowser.ui.files.details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

/**
 * Holds the target and the two clicked views so unbind can later clear them. The other views live
 * only in the activity's fields.
 */
public class DownloadItemDetailsActivity_ViewBinding implements Unbinder {
  private DownloadItemDetailsActivity target;

  private View closeButtonView;

  private View containerDismissView;

  /**
   * Uses the activity's decor view as the search root, so the layout must already be set before
   * this runs, or the required lookups fail.
   */
  @UiThread
  public DownloadItemDetailsActivity_ViewBinding(DownloadItemDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadItemDetailsActivity_ViewBinding(final DownloadItemDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.eta = Utils.findRequiredViewAsType(source, R.id.eta, "field 'eta'", AppCompatTextView.class);
    target.sizeReady = Utils.findRequiredViewAsType(source, R.id.size_ready, "field 'sizeReady'", TextView.class);
    target.spaceUsed = Utils.findRequiredViewAsType(source, R.id.used_space, "field 'spaceUsed'", TextView.class);
    target.storageSpace = Utils.findRequiredViewAsType(source, R.id.storage_total_space, "field 'storageSpace'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.file_progress, "field 'progress'", ProgressBar.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", AppCompatTextView.class);
    target.pending = Utils.findRequiredViewAsType(source, R.id.pending, "field 'pending'", AppCompatTextView.class);
    target.spaceUsedProgress = Utils.findRequiredViewAsType(source, R.id.storage_used_progress, "field 'spaceUsedProgress'", ProgressBar.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvDownloadFinish = Utils.findRequiredViewAsType(source, R.id.tv_download_finished, "field 'tvDownloadFinish'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", FrameLayout.class);
    target.downloadDetailsAdsContainer = Utils.findRequiredViewAsType(source, R.id.download_details_ads_container, "field 'downloadDetailsAdsContainer'", FrameLayout.class);
    target.vpnSecureInfo = Utils.findRequiredViewAsType(source, R.id.secure_connection_info, "field 'vpnSecureInfo'", TextView.class);
    target.vpnIcon = Utils.findRequiredViewAsType(source, R.id.connection_type_icon, "field 'vpnIcon'", ImageView.class);
    target.openVpn = Utils.findRequiredViewAsType(source, R.id.open_vpn, "field 'openVpn'", TextView.class);
    // The close button's view is kept in a field, and not only in the local, so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
    closeButtonView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a double tap runs onCloseClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    // The dismiss container follows the same pattern as the close button, with its own field for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.container_dismiss, "method 'onDismissClick'");
    containerDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismissClick();
      }
    });
  }

  /**
   * Callers must invoke unbind on the main thread and only once. A second call finds target
   * already null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the activity's fields can
    // still be cleared through it.
    DownloadItemDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to the old views.
    target.fileName = null;
    target.eta = null;
    target.sizeReady = null;
    target.spaceUsed = null;
    target.storageSpace = null;
    target.progress = null;
    target.error = null;
    target.pending = null;
    target.spaceUsedProgress = null;
    target.ivThumbnail = null;
    target.tvDownloadFinish = null;
    target.status = null;
    target.downloadDetailsAdsContainer = null;
    target.vpnSecureInfo = null;
    target.vpnIcon = null;
    target.openVpn = null;

    // Listeners are cleared before the fields are nulled, so the views no longer call back into an
    // activity that has been unbound.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    containerDismissView.setOnClickListener(null);
    containerDismissView = null;
  }
}
