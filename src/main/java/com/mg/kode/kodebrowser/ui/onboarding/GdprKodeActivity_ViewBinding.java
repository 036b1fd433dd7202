/*
 * Binds GdprKodeActivity's toolbar and consent switch fields and connects the Save and Continue
 * view to onSaveAndContinueClick. The activity's onCreate depends on this binding: toolbar and
 * allowDataCollection are null until it has run.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class GdprKodeActivity_ViewBinding implements Unbinder {
  private GdprKodeActivity target;

  private View saveAndContinueView;

  @UiThread
  public GdprKodeActivity_ViewBinding(GdprKodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GdprKodeActivity_ViewBinding(final GdprKodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not of the given class, so
    // a layout mismatch shows up here rather than at first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.allowDataCollection = Utils.findRequiredViewAsType(source, R.id.sc_allow_data_collection, "field 'allowDataCollection'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_save_and_continue, "method 'onSaveAndContinueClick'");
    saveAndContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinueClick();
      }
    });
  }

  /**
   * Copies target to a local so its fields can still be cleared after this.target is set to null.
   * A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    GdprKodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.allowDataCollection = null;

    saveAndContinueView.setOnClickListener(null);
    saveAndContinueView = null;
  }
}
