/*
 * Binds the force update screen's title and body text views and its update button, sends button
 * clicks to onUpdateClick, and undoes all three on unbind.
 */
package com.mg.kode.kodebrowser.ui.launch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class ForceUpdateActivity_ViewBinding implements Unbinder {
  private ForceUpdateActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View viewForceUpdate;

  @UiThread
  public ForceUpdateActivity_ViewBinding(ForceUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForceUpdateActivity_ViewBinding(final ForceUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.tvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_your_app_title, "field 'tvUpdateTitle'", TextView.class);
    target.tvUpdateText = Utils.findRequiredViewAsType(source, R.id.tv_update_text, "field 'tvUpdateText'", TextView.class);
    // The description string is used in the error message if the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.tv_force_update, "method 'onUpdateClick'");
    viewForceUpdate = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call
    // onUpdateClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpdateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForceUpdateActivity target = this.target;
    // Unbinding a second time throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateTitle = null;
    target.tvUpdateText = null;

    // Clearing the listener releases the anonymous listener's reference to the activity.
    viewForceUpdate.setOnClickListener(null);
    viewForceUpdate = null;
  }
}
