/*
 * Binds the list and the empty-state view of BookmarksActivity from its layout, and clears both
 * again on unbind.
 */
package com.mg.kode.kodebrowser.ui.home.bookmarks;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class BookmarksActivity_ViewBinding implements Unbinder {
  private BookmarksActivity target;

  @UiThread
  public BookmarksActivity_ViewBinding(BookmarksActivity target) {
    // When no explicit root is given, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookmarksActivity_ViewBinding(BookmarksActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the error message names
    // the field.
    target.bookmarksList = Utils.findRequiredViewAsType(source, R.id.bookmarks_list, "field 'bookmarksList'", RecyclerView.class);
    target.noBookmarks = Utils.findRequiredView(source, R.id.no_bookmarks, "field 'noBookmarks'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarksActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookmarksList = null;
    target.noBookmarks = null;
  }
}
