/*
 * Binds the subscription layout's views to SubscriptionsActivity's fields and wires their clicks
 * to its handler methods; unbind undoes both. Most views are optional: a lookup that finds nothing
 * leaves the field null, and no listener is set. Only the close button is required, and its lookup
 * throws when it is missing. Each view that gets a listener is also kept in this object so unbind
 * can detach it.
 */
package com.mg.kode.kodebrowser.ui.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class SubscriptionsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call checks this.
   */
  private SubscriptionsActivity target;

  /**
   * These fields hold the clickable views so their listeners can be removed; each stays null when
   * its view was absent.
   */
  private View view7f0a02aa;

  private View view7f0a01d0;

  private View view7f0a0340;

  private View view7f0a02ce;

  private View view7f0a00b5;

  @UiThread
  public SubscriptionsActivity_ViewBinding(SubscriptionsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionsActivity_ViewBinding(final SubscriptionsActivity target, View source) {
    this.target = target;

    View view;
    target.upgradeToPremiumText = Utils.findOptionalViewAsType(source, R.id.upgrade_to_premium, "field 'upgradeToPremiumText'", TextView.class);
    target.perMonthHint = Utils.findOptionalViewAsType(source, R.id.per_month_hint, "field 'perMonthHint'", TextView.class);
    // A plain findViewById is used because this button may be absent. Utils.castView then passes
    // the possible null through to the field.
    view = source.findViewById(R.id.start_free_week);
    target.startFreeWeek = Utils.castView(view, R.id.start_free_week, "field 'startFreeWeek'", Button.class);
    // The listener is attached, and the view remembered, only when the button exists.
    if (view != null) {
      view7f0a02aa = view;
      // DebouncingOnClickListener drops repeated clicks that arrive together, so one tap starts
      // one purchase flow.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStartFreeWeekClick();
        }
      });
    }
    view = source.findViewById(R.id.month_subscription);
    target.monthSubscription = Utils.castView(view, R.id.month_subscription, "field 'monthSubscription'", Button.class);
    if (view != null) {
      view7f0a01d0 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStartMonthClick();
        }
      });
    }
    view = source.findViewById(R.id.year_subscription);
    target.yearSubscription = Utils.castView(view, R.id.year_subscription, "field 'yearSubscription'", Button.class);
    if (view != null) {
      view7f0a0340 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStartYearClick();
        }
      });
    }
    // termsApply is looked up like the optional buttons, so it may be null here.
    view = source.findViewById(R.id.terms_apply);
    target.termsApply = Utils.castView(view, R.id.terms_apply, "field 'termsApply'", TextView.class);
    if (view != null) {
      view7f0a02ce = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTermsApplyClick();
        }
      });
    }
    // These views have no click handlers and are simply bound or left null.
    target.mainContent = Utils.findOptionalViewAsType(source, R.id.main_content, "field 'mainContent'", ViewGroup.class);
    target.termsText = Utils.findOptionalViewAsType(source, R.id.terms_text, "field 'termsText'", TextView.class);
    target.terms = Utils.findOptionalViewAsType(source, R.id.terms, "field 'terms'", ViewGroup.class);
    target.promoImage = Utils.findOptionalViewAsType(source, R.id.promo_image, "field 'promoImage'", ImageView.class);
    // Required lookup, which throws with this description if the close view is missing.
    view = Utils.findRequiredView(source, R.id.close, "field 'closeButton' and method 'onClose'");
    target.closeButton = Utils.castView(view, R.id.close, "field 'closeButton'", ImageView.class);
    view7f0a00b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionsActivity target = this.target;
    // Calling unbind twice throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upgradeToPremiumText = null;
    target.perMonthHint = null;
    target.startFreeWeek = null;
    target.monthSubscription = null;
    target.yearSubscription = null;
    target.termsApply = null;
    target.mainContent = null;
    target.termsText = null;
    target.terms = null;
    target.promoImage = null;
    target.closeButton = null;

    // Listeners are detached only from views that were bound.
    if (view7f0a02aa != null) {
      view7f0a02aa.setOnClickListener(null);
      view7f0a02aa = null;
    }
    if (view7f0a01d0 != null) {
      view7f0a01d0.setOnClickListener(null);
      view7f0a01d0 = null;
    }
    if (view7f0a0340 != null) {
      view7f0a0340.setOnClickListener(null);
      view7f0a0340 = null;
    }
    if (view7f0a02ce != null) {
      view7f0a02ce.setOnClickListener(null);
      view7f0a02ce = null;
    }
    // No null check is needed, because the constructor always sets this view or throws.
    view7f0a00b5.setOnClickListener(null);
    view7f0a00b5 = null;
  }
}
