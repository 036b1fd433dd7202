/*
 * Data-binding adapters that set an ImageView's drawable from a resource id: inProgressIcon loads
 * it through Glide, selectionIcon sets it directly.
 */
package com.mg.kode.kodebrowser.ui.files;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

public class BindingAdapters {

    @BindingAdapter("inProgressIcon")
    public static void loadInProgressIcon(ImageView view, int progressIcon) {
        Glide.with(view.getContext()).load(progressIcon).into(view);
    }

    @BindingAdapter("selectionIcon")
    public static void loadSelectionIcon(ImageView view, int selectionIcon) {
        view.setImageResource(selectionIcon);
    }
}
