/*
 * Copies history models field by field into new view models, keeping the list order.
 */
package com.mg.kode.kodebrowser.ui.model.converter;

import com.mg.kode.kodebrowser.domain.model.HistoryModel;
import com.mg.kode.kodebrowser.ui.model.HistoryViewModel;

import java.util.ArrayList;
import java.util.List;

public class HistoryViewModelConverter {

    /**
     * Returns a new list of the same size; an empty input gives an empty list, and a null input
     * throws.
     */
    public static List<HistoryViewModel> toViewModel(List<HistoryModel> models) {
        List<HistoryViewModel> result = new ArrayList<>();
        for (HistoryModel model : models) {
            HistoryViewModel target = new HistoryViewModel();
            target.setVisitedAt(model.getVisitedAt());
            target.setTitle(model.getTitle());
            target.setUrl(model.getUrl());
            target.setFaviconUrl(model.getFaviconUrl());
            result.add(target);
        }
        return result;
    }
}
