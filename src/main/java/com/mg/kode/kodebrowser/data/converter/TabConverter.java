/*
 * Copies tab fields one to one between the storage Tab and the domain TabModel, in both
 * directions.
 */
package com.mg.kode.kodebrowser.data.converter;

import com.mg.kode.kodebrowser.data.model.Tab;
import com.mg.kode.kodebrowser.domain.model.TabModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps tabs between the storage model and the domain model.
 */
public class TabConverter {
    /**
     * Arguments are positional, so a changed constructor order would silently swap same-typed
     * fields such as the two timestamps.
     */
    public static TabModel toDomainModel(Tab tab) {
        return new TabModel(tab.getId(), tab.getTitle(), tab.getUrl(), tab.getCreatedAt(),
                tab.getUpdatedAt(), tab.getPreview(), tab.getWebViewState());
    }

    /**
     * Returns a new list in the input order; an empty list gives an empty list and a null list
     * throws NullPointerException.
     */
    public static List<TabModel> toDomainModel(List<Tab> tabs) {
        List<TabModel> models = new ArrayList<>();
        for (Tab tab : tabs) {
            models.add(toDomainModel(tab));
        }
        return models;
    }

    public static Tab toDataModel(TabModel model) {
        return new Tab(model.getId(), model.getTitle(), model.getUrl(), model.getCreatedAt(),
                model.getUpdatedAt(), model.getPreview(), model.getWebViewState());
    }
}
