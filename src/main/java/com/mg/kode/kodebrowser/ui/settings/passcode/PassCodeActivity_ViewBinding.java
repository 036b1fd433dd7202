/*
 * Connects PassCodeActivity to its layout. The constructor looks up each view by id, stores the
 * six view fields on the activity and attaches click listeners that call the activity's handlers;
 * unbind undoes all of this. Views that only carry a click handler are kept in this class's own
 * fields, so unbind can detach their listeners. unbind works once, and a second call throws.
 */
package com.mg.kode.kodebrowser.ui.settings.passcode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.custom.PinCodeRoundView;

public class PassCodeActivity_ViewBinding implements Unbinder {
  private PassCodeActivity target;

  private View viewBiometricKey;

  private View viewForgotPassword;

  private View viewKey0;

  private View viewKey1;

  private View viewKey2;

  private View viewKey3;

  private View viewKey4;

  private View viewKey5;

  private View viewKey6;

  private View viewKey7;

  private View viewKey8;

  private View viewKey9;

  private View viewKeyBack;

  @UiThread
  public PassCodeActivity_ViewBinding(PassCodeActivity target) {
    // With no explicit root, lookups search the window's decor view, so the layout must already be
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassCodeActivity_ViewBinding(final PassCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, and its description names the field or
    // method, so the error shows which binding lacked a view.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.passcode_screen_container, "field 'rootView'", ViewGroup.class);
    target.passCodeTitle = Utils.findRequiredViewAsType(source, R.id.passcode_title, "field 'passCodeTitle'", TextView.class);
    target.pinCodeRoundView = Utils.findRequiredViewAsType(source, R.id.pin_code_round_view, "field 'pinCodeRoundView'", PinCodeRoundView.class);
    target.keyboardView = Utils.findRequiredView(source, R.id.keyboard, "field 'keyboardView'");
    // biometric_key is both a field and a click target, so one lookup feeds the cast field, the
    // saved view and the listener.
    view = Utils.findRequiredView(source, R.id.biometric_key, "field 'biometricKey' and method 'showBiometricAuth'");
    target.biometricKey = Utils.castView(view, R.id.biometric_key, "field 'biometricKey'", ImageView.class);
    viewBiometricKey = view;
    // DebouncingOnClickListener drops a click on any debounced view that arrives before the main
    // thread has run the re-enable posted by the previous click, so a quick double tap calls
    // showBiometricAuth once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showBiometricAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'onForgotPasswordClick'");
    target.forgotPassword = Utils.castView(view, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPasswordClick();
      }
    });
    // The digit keys are not fields of the activity; they are held only here so that their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.key_0, "method 'onKeyButtonListener'");
    viewKey0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam hands the clicked view to onKeyButtonListener as a TextView, and throws with
        // both method names if the key is some other view type.
        target.onKeyButtonListener(Utils.castParam(v, "doClick", 0, "onKeyButtonListener", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_1, "method 'onKeyButtonListener'");
    viewKey1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyButtonListener(Utils.castParam(v, "doClick", 0, "onKeyButtonListener", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_2, "method 'onKeyButtonListener'");
    viewKey2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyButtonListener(Utils.castParam(v, "doClick", 0, "onKeyButtonListener", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_3, "method 'onKeyButtonListener'");
    viewKey3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyButtonListener(Utils.castParam(v, "doClick", 0, "onKeyButtonListener", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_4, "method 'onKeyButtonListener'");
    viewKey4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyButtonListener(Utils.castParam(v, "doClick", 0, "onKeyButtonListener", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_5, "method 'onKeyButtonListener'");
    viewKey5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyButtonListener(Utils.castParam(v, "doClick", 0, "onKeyButtonListener", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_6, "method 'onKeyButtonListener'");
    viewKey6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyButtonListener(Utils.castParam(v, "doClick", 0, "onKeyButtonListener", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_7, "method 'onKeyButtonListener'");
    viewKey7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyButtonListener(Utils.castParam(v, "doClick", 0, "onKeyButtonListener", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_8, "method 'onKeyButtonListener'");
    viewKey8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyButtonListener(Utils.castParam(v, "doClick", 0, "onKeyButtonListener", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_9, "method 'onKeyButtonListener'");
    viewKey9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyButtonListener(Utils.castParam(v, "doClick", 0, "onKeyButtonListener", 0, TextView.class));
      }
    });
    // key_back goes to onBackKeyClick, which is separate from the system back press handled by
    // onBackPressed.
    view = Utils.findRequiredView(source, R.id.key_back, "method 'onBackKeyClick'");
    viewKeyBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackKeyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassCodeActivity target = this.target;
    // Reading and then nulling target makes unbind one-shot; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the layout views.
    target.rootView = null;
    target.passCodeTitle = null;
    target.pinCodeRoundView = null;
    target.keyboardView = null;
    target.biometricKey = null;
    target.forgotPassword = null;

    // The listeners capture target, so removing them stops the views from holding the activity.
    viewBiometricKey.setOnClickListener(null);
    viewBiometricKey = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewKey0.setOnClickListener(null);
    viewKey0 = null;
    viewKey1.setOnClickListener(null);
    viewKey1 = null;
    viewKey2.setOnClickListener(null);
    viewKey2 = null;
    viewKey3.setOnClickListener(null);
    viewKey3 = null;
    viewKey4.setOnClickListener(null);
    viewKey4 = null;
    viewKey5.setOnClickListener(null);
    viewKey5 = null;
    viewKey6.setOnClickListener(null);
    viewKey6 = null;
    viewKey7.setOnClickListener(null);
    viewKey7 = null;
    viewKey8.setOnClickListener(null);
    viewKey8 = null;
    viewKey9.setOnClickListener(null);
    viewKey9 = null;
    viewKeyBack.setOnClickListener(null);
    viewKeyBack = null;
  }
}
