/*
 * Pairs the tab screen's presenter and view. The presenter takes user actions such as creating,
 * removing or reordering tabs and saving a page as a bookmark or quick-launch entry. The view
 * receives tab lists, counters, dialogs and errors to show.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import com.mg.kode.kodebrowser.ui.base.BaseContract;
import com.mg.kode.kodebrowser.ui.model.TabModel;

import java.util.List;

public interface TabsContract {

    /**
     * Several queries such as getTabsCount, getAllTabs and getRecentTab return void, so their
     * results reach the UI through View methods.
     */
    interface Presenter extends BaseContract.Presenter<View> {
        void createNewTab();

        /**
         * The flag selects a private tab.
         */
        void createNewTab(boolean isPrivate);

        void createNewTab(String url, String title, boolean isBookmark);

        void removeTab(long id);

        void getTabsCount();

        /**
         * A list of tab ids in display order, the same shape TabsAdapter keeps and returns from
         * getOrders.
         */
        void setTabOrders(List<Long> tabOrders);

        List<Long> getTabOrders();

        void closeAllTabs(Runnable saveRunnable);

        void onNewTabClick();

        void onMoreMenuClicked(String url);

        void onAddToClicked(String url);

        void saveToBookmarks(String url, String title, boolean isPrivate);

        void saveToQuickLaunch(String url, String title, boolean isPrivate);

        void getAllTabs();

        void getRecentTab();

        boolean isVpnConnected();

        void setVpnConnected(boolean isVpnConnected);

    }

    /**
     * The adapter passes this View to each TabViewHolder, so the row callbacks onTabClicked and
     * onTabCloseClicked receive an adapter position, not a tab id.
     */
    interface View extends BaseContract.View {
        /**
         * The counter arrives already formatted as text.
         */
        void setTabsCounter(String counter);


        void showTooManyTabsDialog();

        void addNewTabInView(TabModel tabModel);

        void setTabsInView(List<TabModel> tabModelList);

        void setAddToVisible(boolean visible);

        void openTabInView(TabModel tabModel);

        void openNewTab();

        void onTabClicked(int position);

        void onTabCloseClicked(int position);

        void showSubMenu(boolean isPrivate, boolean isValidUrl);

        void onErrorInView(Throwable error);

        void showMaxTabsMessage();

        void showDialog(boolean isPrivate, boolean isValid);
    }
}
