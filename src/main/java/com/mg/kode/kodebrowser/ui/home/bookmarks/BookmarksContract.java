/*
 * Defines the two sides of the bookmarks screen. View, implemented by BookmarksActivity, receives
 * display and navigation commands. Presenter takes user events by list position and gives the
 * adapter its item count and items.
 */
package com.mg.kode.kodebrowser.ui.home.bookmarks;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.ui.base.BaseContract;

import io.reactivex.Completable;

public interface BookmarksContract {
    interface View extends BaseContract.View{
        void onDataLoaded();
        void onItemDeleted(final int position);
        void onItemEdited();
        void openInNewTab(final UniqueWebPage page);
        void openUrl(final UniqueWebPage page);
        void showDeleteAllDialog();
        void showEditItemDialog(final UniqueWebPage page);
        void showDialogAddToQL(final UniqueWebPage page);
        void showSnackBar(final boolean alreadyExists);
        void showItemActions(final int itemPosition);
        void showDeleteItemDialog(final int itemPosition);
        void hideNoBookmarksList();
        void showNoBookmarksList();
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void onItemClick(int position);
        void onItemMoreClick(int position);
        void onDeleteAllClick();
        void loadData();

        /**
         * getItemsCount and getItem give the list adapter its size and rows, using the same
         * positions as the index parameters below.
         */
        int getItemsCount();
        void deleteAll();
        void onDeleteItem(int index);

        void onEditItem(int index);
        void onOpenInNewTab(int index);
        void onEditBookmarkFormSubmitted(UniqueWebPage page, String title, String url);
        void onAddQuickLaunchFormSubmitted(String title, String url);
        void onAddToQL(int index);
        void updateWebPage(final UniqueWebPage page);
        /**
         * The result comes as a Completable, so the caller learns the outcome, completion or an
         * error, only after subscribing.
         */
        Completable validateBookmarkFormURLInputField(String url);
        void confirmDeleteBookmark(int positionToDelete);

        ListItem getItem(final int position);

        /**
         * Pairs a list row with its UniqueWebPage. The field and constructor are package-private,
         * so only classes in this package can create or read it.
         */
        class ListItem {
            UniqueWebPage page;

            ListItem(UniqueWebPage page) {
                this.page = page;
            }
        }
    }
}
