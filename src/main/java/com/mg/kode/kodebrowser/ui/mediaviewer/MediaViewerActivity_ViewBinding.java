/*
 * Connects MediaViewerActivity's layout views to its fields and routes clicks on three buttons to
 * its methods; unbind undoes all of it. The constructor looks up each id under a root view, which
 * in the one-argument form is the activity window's decor view. A missing view, or a view of the
 * wrong class, throws at bind time with the field or method named in the message. The three
 * clickable views are kept in fields only so that unbind can remove their listeners.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class MediaViewerActivity_ViewBinding implements Unbinder {
  private MediaViewerActivity target;

  private View view7f0a0087;

  private View view7f0a0081;

  private View view7f0a007b;

  @UiThread
  public MediaViewerActivity_ViewBinding(MediaViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaViewerActivity_ViewBinding(final MediaViewerActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ViewGroup.class);
    target.mTitleLabel = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mTitleLabel'", TextView.class);
    // findRequiredView followed by castView keeps the untyped View for the listener field, because
    // the option button is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.button_option, "field 'mOptionButton' and method 'onOptionClick'");
    target.mOptionButton = Utils.castView(view, R.id.button_option, "field 'mOptionButton'", ImageButton.class);
    view7f0a0087 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls onOptionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_download, "field 'mDownloadButton' and method 'onDownloadClick'");
    target.mDownloadButton = Utils.castView(view, R.id.button_download, "field 'mDownloadButton'", ImageButton.class);
    view7f0a0081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.view_ad, "field 'mAdView'", MediaViewerAdView.class);
    // The back button gets no field; only its click is bound, and it goes to the activity's
    // onBackPressed.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onBackPressed'");
    view7f0a007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaViewerActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing fields and listeners breaks the references between the views and the activity, so a
    // destroyed activity is not held by its views.
    target.mToolbar = null;
    target.mTitleLabel = null;
    target.mOptionButton = null;
    target.mDownloadButton = null;
    target.mViewPager = null;
    target.mAdView = null;

    view7f0a0087.setOnClickListener(null);
    view7f0a0087 = null;
    view7f0a0081.setOnClickListener(null);
    view7f0a0081 = null;
    view7f0a007b.setOnClickListener(null);
    view7f0a007b = null;
  }
}
