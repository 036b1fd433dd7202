/*
 * ButterKnife binding that looks up HistoryActivity's four bound views by id and wires the clear
 * button's click to onClearClick. The constructor does the lookups and unbind reverses them. The
 * findRequired methods throw when an id is missing or the view has the wrong type, naming the
 * field in the message.
 */
package com.mg.kode.kodebrowser.ui.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  /**
   * Holds the clear button so that unbind can detach its listener.
   */
  private View view7f0a007e;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // This form searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEmptyHistoryContainer = Utils.findRequiredViewAsType(source, R.id.container_empty_history, "field 'mEmptyHistoryContainer'", ViewGroup.class);
    // A single lookup serves both the field and the click method, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.button_clear, "field 'mClearButton' and method 'onClearClick'");
    target.mClearButton = Utils.castView(view, R.id.button_clear, "field 'mClearButton'", ImageButton.class);
    view7f0a007e = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens the clear
    // dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEmptyHistoryContainer = null;
    target.mClearButton = null;
    target.mRecyclerView = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // class.
    view7f0a007e.setOnClickListener(null);
    view7f0a007e = null;
  }
}
