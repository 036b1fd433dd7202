/*
 * Binds YearlySubscriptionOfferActivity's extra best-offer hint on top of all the store views
 * bound by SubscriptionsActivity_ViewBinding. The parent constructor runs first, so shared views
 * and click handlers are wired before the hint is looked up. unbind clears the hint and then lets
 * the parent clear the rest.
 */
package com.mg.kode.kodebrowser.ui.store;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class YearlySubscriptionOfferActivity_ViewBinding extends SubscriptionsActivity_ViewBinding {
  /**
   * Kept apart from the parent's target so each level can detect a repeated unbind on its own.
   */
  private YearlySubscriptionOfferActivity target;

  @UiThread
  public YearlySubscriptionOfferActivity_ViewBinding(YearlySubscriptionOfferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YearlySubscriptionOfferActivity_ViewBinding(YearlySubscriptionOfferActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Required lookup: a layout without best_offer_hint throws here.
    target.bestOfferHint = Utils.findRequiredViewAsType(source, R.id.best_offer_hint, "field 'bestOfferHint'", TextView.class);
  }

  @Override
  public void unbind() {
    YearlySubscriptionOfferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears this class's field before super.unbind clears the shared ones.
    target.bestOfferHint = null;

    super.unbind();
  }
}
