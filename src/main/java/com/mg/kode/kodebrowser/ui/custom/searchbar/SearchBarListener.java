package com.mg.kode.kodebrowser.ui.custom.searchbar;

/** Told when the header above the search bar should show (blank page) or hide. */
public interface SearchBarListener {

    void showHeaderImage(boolean visible);
}
