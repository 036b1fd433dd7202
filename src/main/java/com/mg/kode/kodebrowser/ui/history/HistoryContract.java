/*
 * Pairs the history screen's view and presenter contracts. The presenter loads, deletes and clears
 * entries and checks and saves quick launch items, while the view shows the results and receives
 * row actions from the item view holders.
 */
package com.mg.kode.kodebrowser.ui.history;

import com.mg.kode.kodebrowser.ui.base.BaseContract;
import com.mg.kode.kodebrowser.ui.model.HistoryViewModel;

import java.util.List;

public interface HistoryContract {
    interface View extends BaseContract.View {
        void showAllHistoriesInView(List<HistoryViewModel> data);

        void setVisibleClearButton(boolean visible);

        /**
         * valid is the result of the quick launch check, or false when that check fails.
         */
        void showSnackbar(boolean valid);

        void onOpenUrl(HistoryViewModel data);

        void onOpenUrlInNewTab(HistoryViewModel data);

        void onAddToQuickLaunch(HistoryViewModel data);

        void onDeleteFromHistory(int position, HistoryViewModel data);

        void onErrorInView(Throwable t);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void getAllHistories();

        /**
         * Entries are identified by their visitedAt time, not by list position.
         */
        void deleteHistory(long visitedAt);

        void clearAllHistories();

        void validateQuickLaunch(String url);

        void saveToQuickLaunch(String title, String url);
    }
}
