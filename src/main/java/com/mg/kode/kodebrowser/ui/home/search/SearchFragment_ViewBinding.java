/*
 * ButterKnife binding that looks up the search screen's views under the given root and stores them
 * in SearchFragment's fields, then clears them again on unbind. The constructor does all the
 * binding. unbind may run only once afterwards, since a second call throws.
 */
package com.mg.kode.kodebrowser.ui.home.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.mSuggestions = Utils.findRequiredViewAsType(source, R.id.rv_search_suggestions_list, "field 'mSuggestions'", RecyclerView.class);
    target.mSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history_list, "field 'mSearchHistory'", RecyclerView.class);
    target.mTvWWW = Utils.findRequiredViewAsType(source, R.id.tv_www, "field 'mTvWWW'", TextView.class);
    target.mTvBackslash = Utils.findRequiredViewAsType(source, R.id.tv_backslash, "field 'mTvBackslash'", TextView.class);
    target.mTvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'mTvDot'", TextView.class);
    target.mTvMinus = Utils.findRequiredViewAsType(source, R.id.tv_minus, "field 'mTvMinus'", TextView.class);
    target.mTvTwoDots = Utils.findRequiredViewAsType(source, R.id.tv_two_dots, "field 'mTvTwoDots'", TextView.class);
    target.mTvCom = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'mTvCom'", TextView.class);
    // The divider is kept as a plain View, with no type check.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // The target doubles as the bound flag, so null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, so they can be collected
    // while the fragment itself lives on.
    target.mSuggestions = null;
    target.mSearchHistory = null;
    target.mTvWWW = null;
    target.mTvBackslash = null;
    target.mTvDot = null;
    target.mTvMinus = null;
    target.mTvTwoDots = null;
    target.mTvCom = null;
    target.divider = null;
  }
}
