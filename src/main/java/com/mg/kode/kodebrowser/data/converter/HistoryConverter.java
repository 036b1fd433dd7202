/*
 * Converts browsing-history records between the stored History type and the domain HistoryModel by
 * copying visit time, title, URL and favicon URL field by field. The list overloads call the
 * single-item methods for each element and return a new ArrayList in input order.
 */
package com.mg.kode.kodebrowser.data.converter;

import com.mg.kode.kodebrowser.data.model.History;
import com.mg.kode.kodebrowser.domain.model.HistoryModel;

import java.util.ArrayList;
import java.util.List;

public class HistoryConverter {
    public static History toDataModel(HistoryModel historyModel) {
        // Arguments are positional, so this order has to match the parameter order of History's
        // constructor.
        return new History(
                historyModel.getVisitedAt(),
                historyModel.getTitle(),
                historyModel.getUrl(),
                historyModel.getFaviconUrl()
        );
    }

    public static HistoryModel toDomainModel(History history) {
        HistoryModel model = new HistoryModel();
        model.setTitle(history.getTitle());
        model.setUrl(history.getUrl());
        model.setVisitedAt(history.getVisitedAt());
        model.setFaviconUrl(history.getFaviconUrl());
        return model;
    }

    /**
     * An empty input gives an empty list, and the caller's list is only read, never changed.
     */
    public static List<History> toDataModel(List<HistoryModel> historyModels) {
        List<History> historyModelList = new ArrayList<>();
        for (HistoryModel historyModel : historyModels) {
            historyModelList.add(toDataModel(historyModel));
        }
        return historyModelList;
    }

    public static List<HistoryModel> toDomainModel(List<History> histories) {
        List<HistoryModel> modelList = new ArrayList<>();
        for (History history : histories) {
            modelList.add(toDomainModel(history));
        }
        return modelList;
    }
}
