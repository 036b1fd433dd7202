/*
 * ButterKnife binding that looks up the RecyclerView with id rv_search_engine_list in the given
 * view, which defaults to the window's decor view. It stores that view in the activity's mList
 * field. unbind clears the field and may be called only once.
 */
package com.mg.kode.kodebrowser.ui.searchengine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class SearchEngineSettingsActivity_ViewBinding implements Unbinder {
  private SearchEngineSettingsActivity target;

  @UiThread
  public SearchEngineSettingsActivity_ViewBinding(SearchEngineSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchEngineSettingsActivity_ViewBinding(SearchEngineSettingsActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, and names field 'mList' in the
    // message.
    target.mList = Utils.findRequiredViewAsType(source, R.id.rv_search_engine_list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEngineSettingsActivity target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
