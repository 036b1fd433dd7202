/*
 * Displays a spinner layout in a transparent dialog fragment kept under one fixed tag. Static show
 * and dismiss methods look the fragment up through a FragmentManager. show reuses an existing
 * fragment under that tag or adds a new one, and dismiss removes it. Both run pending transactions
 * at once, so the fragment's presence matches the call when they return. The instance dismiss is
 * blocked so callers must use the static one.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mg.kode.kodebrowser.R;

public class FullscreenSpinnerProgress extends DialogFragment {

  public static final String DEFAULT_FRAGMENT_TAG = "progress_animation";

  @Override
  public void dismiss() {
    // Throws so callers cannot close the spinner without going through the tag lookup in
    // dismiss(FragmentManager).
    throw new IllegalStateException("Wrong method. You need to provide fragment manager. ");
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (getDialog().getWindow() != null) {
      // A transparent window background leaves only the inflated spinner visible over the screen.
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    setCancelable(true);
    return inflater.inflate(R.layout.layout_progress_dialog, container, false);
  }

  public static void show(Activity activity, FragmentManager fragmentManager, String tag) {
    // Nothing is shown for a missing or finishing activity or a null manager.
    if (activity == null || activity.isFinishing() || fragmentManager == null) {
      return;
    }
    // The lookup always uses DEFAULT_FRAGMENT_TAG, so a second show finds the first spinner
    // instead of adding another.
    Fragment previousFragment = fragmentManager.findFragmentByTag(DEFAULT_FRAGMENT_TAG);
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    if (previousFragment != null) {
      if (!previousFragment.isAdded()) {
        transaction.add(previousFragment, DEFAULT_FRAGMENT_TAG);
        // commitAllowingStateLoss lets the add go through even after the activity's state was
        // saved, where commit would throw.
        transaction.commitAllowingStateLoss();
      } else {
        transaction.show(previousFragment);
      }
    } else {
      FullscreenSpinnerProgress progress = new FullscreenSpinnerProgress();
      transaction.add(progress, DEFAULT_FRAGMENT_TAG);
      transaction.commitAllowingStateLoss();
    }
    // Runs the transaction now, so a dismiss right after can find the fragment.
    fragmentManager.executePendingTransactions();
  }

  public static void dismiss(FragmentManager fragmentManager) {
    Fragment previousFragment = null;
    // A null manager or no spinner under the tag makes this a no-op.
    if (fragmentManager != null) {
      previousFragment = fragmentManager.findFragmentByTag(DEFAULT_FRAGMENT_TAG);
    }
    if (previousFragment != null) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.remove(previousFragment);
      transaction.commitAllowingStateLoss();
      fragmentManager.executePendingTransactions();
    }
  }
}
