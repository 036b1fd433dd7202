/*
 * ButterKnife binding that finds the WebView with id webView in the supplied view, which defaults
 * to the window's decor view, and stores it in the activity's webView field. unbind clears that
 * field, and calling unbind twice throws IllegalStateException.
 */
package com.mg.kode.kodebrowser.ui.settings;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class SupportUrlActivity_ViewBinding implements Unbinder {
  private SupportUrlActivity target;

  @UiThread
  public SupportUrlActivity_ViewBinding(SupportUrlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportUrlActivity_ViewBinding(SupportUrlActivity target, View source) {
    this.target = target;

    // Throws an exception naming field 'webView' if the layout lacks a WebView under this id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportUrlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
