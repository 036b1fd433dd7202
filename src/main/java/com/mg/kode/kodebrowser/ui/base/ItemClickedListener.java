package com.mg.kode.kodebrowser.ui.base;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

/** Told which page of a list was clicked. */
public interface ItemClickedListener {

    void onItemClicked(UniqueWebPage webPage);
}
