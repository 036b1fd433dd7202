/*
 * Butter Knife binding for BrowserFragment. The constructor looks up each annotated view by
 * resource id in the given source view and assigns it to the matching fragment field. unbind()
 * clears those same fields and may be called only once. A maintainer adding a bound field must add
 * both the lookup and the matching null assignment.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.custom.browser.BrowserView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class BrowserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); unbind() uses null to detect a repeated call.
   */
  private BrowserFragment target;

  @UiThread
  public BrowserFragment_ViewBinding(BrowserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted field description appears in that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", MaterialProgressBar.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'mContentContainer'", ViewGroup.class);
    target.mEmptyPageContainer = Utils.findRequiredViewAsType(source, R.id.container_empty_page, "field 'mEmptyPageContainer'", ViewGroup.class);
    target.layoutRequestError = Utils.findRequiredViewAsType(source, R.id.layout_request_error, "field 'layoutRequestError'", ViewGroup.class);
    target.tryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tryAgain'", TextView.class);
    target.layoutSllError = Utils.findRequiredViewAsType(source, R.id.layout_sll_error, "field 'layoutSllError'", ViewGroup.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", BrowserView.class);
    // Uses findRequiredView with no type check, so nonVideoLayout is typed as a plain View.
    target.nonVideoLayout = Utils.findRequiredView(source, R.id.nonVideoLayout, "field 'nonVideoLayout'");
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", ViewGroup.class);
    target.sslErrorDescription = Utils.findRequiredViewAsType(source, R.id.ssl_error_description, "field 'sslErrorDescription'", TextView.class);
    target.sslProceedUnsafe = Utils.findRequiredViewAsType(source, R.id.proceed_unsafe, "field 'sslProceedUnsafe'", TextView.class);
    target.sslShowAdvanced = Utils.findRequiredViewAsType(source, R.id.advanced_button, "field 'sslShowAdvanced'", TextView.class);
    target.sslAdvancedText = Utils.findRequiredViewAsType(source, R.id.ssl_advanced_text, "field 'sslAdvancedText'", TextView.class);
    target.sslBackToSafety = Utils.findRequiredViewAsType(source, R.id.tv_back_to_safety, "field 'sslBackToSafety'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserFragment target = this.target;
    // A second unbind() fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second call fails at the check above even though
    // the field clearing below has already run once.
    this.target = null;

    // Releasing every view reference keeps the fragment from holding its old view hierarchy after
    // it is torn down.
    target.mProgressBar = null;
    target.mContentContainer = null;
    target.mEmptyPageContainer = null;
    target.layoutRequestError = null;
    target.tryAgain = null;
    target.layoutSllError = null;
    target.webView = null;
    target.nonVideoLayout = null;
    target.videoLayout = null;
    target.sslErrorDescription = null;
    target.sslProceedUnsafe = null;
    target.sslShowAdvanced = null;
    target.sslAdvancedText = null;
    target.sslBackToSafety = null;
  }
}
