package com.mg.kode.kodebrowser.utils;

/** Told when remote config has been fetched, so the screen can refresh what depends on it. */
public interface RefreshTabsFragment {

    void fetchRC();
}
