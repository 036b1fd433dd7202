/*
 * Holds the files screen's current sort field, sort order and type filter, starting at date,
 * descending and no filter. It is Serializable, so it can be stored in a Bundle or Intent extra.
 */
package com.mg.kode.kodebrowser.ui.files;

import java.io.Serializable;

public class FilterAndSort implements Serializable {

    /**
     * Filter values are plain strings; setFilter accepts any string, not only these three.
     */
    public static final String FILTER_NO_FILTER = "all";
    public static final String FILTER_PHOTO_ONLY = "photo";
    public static final String FILTER_VIDEO_ONLY = "video";

    private FilesViewModel.Sort sort = FilesViewModel.Sort.DATE;
    private FilesViewModel.SortOrder sortOrder = FilesViewModel.SortOrder.DESC;
    private String filter = FILTER_NO_FILTER;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public FilesViewModel.Sort getSort() {
        return sort;
    }

    public void setSort(FilesViewModel.Sort sort) {
        this.sort = sort;
    }

    public FilesViewModel.SortOrder getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(FilesViewModel.SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

}
