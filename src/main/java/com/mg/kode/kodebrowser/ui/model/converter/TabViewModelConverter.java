/*
 * Maps domain-layer tab records to the UI TabModel. Plain fields are copied as they are, and the
 * stored preview and web view state are decoded through ImageUtils and ParcelUtils.
 */
package com.mg.kode.kodebrowser.ui.model.converter;

import com.mg.kode.kodebrowser.ui.model.TabModel;
import com.mg.kode.kodebrowser.utils.ImageUtils;
import com.mg.kode.kodebrowser.utils.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

public class TabViewModelConverter {

    /**
     * Copies id, title, URL and both timestamps unchanged. What a missing preview or state turns
     * into is decided by ImageUtils.toBitmap and ParcelUtils.readBundle.
     */
    public static TabModel toViewModel(com.mg.kode.kodebrowser.domain.model.TabModel source) {
        TabModel target = new TabModel();

        target.setId(source.getId());
        target.setTitle(source.getTitle());
        target.setUrl(source.getUrl());
        target.setCreatedAt(source.getCreatedAt());
        target.setUpdatedAt(source.getUpdatedAt());
        target.setPreview(ImageUtils.toBitmap(source.getPreview()));
        target.setWebViewState(ParcelUtils.readBundle(source.getWebViewState()));

        return target;
    }

    /**
     * Converts in list order, one new TabModel per source. An empty input gives an empty new list,
     * and duplicate sources give duplicate results.
     */
    public static List<TabModel> toViewModel(List<com.mg.kode.kodebrowser.domain.model.TabModel> sources) {
        List<TabModel> targets = new ArrayList<>();

        for (com.mg.kode.kodebrowser.domain.model.TabModel source : sources) {
            targets.add(toViewModel(source));
        }

        return targets;
    }
}
