/*
 * Connects a NewsListFragment to its list view and later disconnects it. The constructor looks up
 * the required RecyclerView and stores it in the fragment, and unbind clears both the fragment's
 * field and this binding's reference.
 */
package com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  @UiThread
  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.mNewsList = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'mNewsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListFragment target = this.target;
    // A second call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsList = null;
  }
}
