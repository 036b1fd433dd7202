package com.mg.kode.kodebrowser.ui.base;

/** Told which item of a list was clicked. */
public interface ItemClickedListener<T> {

    void onItemClicked(T item);
}
