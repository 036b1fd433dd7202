/*
 * Supplies a data-binding adapter so layouts can switch a view between visible and gone with a
 * boolean.
 */
package com.mg.kode.kodebrowser.ui;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class BindingAdapters {

    @BindingAdapter("visibleGone")
    public static void showHide(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
