/*
 * Wires the three rows of a HistoryOptionDialog's view to its click handlers and later removes
 * that wiring. The constructor looks up each required row by id, keeps a reference to it, and
 * installs a debouncing listener that forwards to the target's method. unbind clears the target,
 * then removes each listener and drops each row reference.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class HistoryOptionDialog_ViewBinding implements Unbinder {
  private HistoryOptionDialog target;

  /**
   * Holds the add-to-quick-launch row so unbind can detach its listener. The next two fields do
   * the same for the delete and open-in-new-tab rows.
   */
  private View view2131361984;

  private View view2131361994;

  private View view2131362003;

  @UiThread
  public HistoryOptionDialog_ViewBinding(final HistoryOptionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the source view. The description string
    // names the handler in that failure.
    view = Utils.findRequiredView(source, R.id.container_open_in_new_tab, "method 'onOpenInNewTabClick'");
    view2131362003 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenInNewTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_add_to_quick_launch, "method 'onAddToQuickLaunchClick'");
    view2131361984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToQuickLaunchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_delete_from_history, "method 'onDeleteFromHistoryClick'");
    view2131361994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteFromHistoryClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a second call throws instead of touching the
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362003.setOnClickListener(null);
    view2131362003 = null;
    view2131361984.setOnClickListener(null);
    view2131361984 = null;
    view2131361994.setOnClickListener(null);
    view2131361994 = null;
  }
}
