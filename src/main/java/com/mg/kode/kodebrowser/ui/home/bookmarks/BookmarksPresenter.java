/*
 * Drives the bookmarks screen. It keeps an in-memory list of ListItem wrappers over bookmarked
 * pages, fills that list from the interactor in loadData, and answers the view's position-based
 * adapter queries from it. Click handlers turn a position into its page and ask the view to open,
 * edit or confirm. Form submissions and deletions go through the interactor, then patch the list
 * and notify the view. Every handler shares the list, so each position passed in must match its
 * current order.
 */
package com.mg.kode.kodebrowser.ui.home.bookmarks;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.ui.base.BasePresenter;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BookmarksPresenter extends BasePresenter<BookmarksContract.View> implements BookmarksContract.Presenter {

    private IBookmarksInteractor interactor;

    private Scheduler processScheduler;
    private Scheduler androidScheduler;
    /**
     * Backing list for the view's adapter. Every position argument indexes into it, and getItem
     * throws IndexOutOfBoundsException for a position outside it.
     */
    private List<ListItem> items = new ArrayList<>();

    @Inject
    public BookmarksPresenter(IBookmarksInteractor interactor) {
        this.interactor = interactor;
        // The quick-launch check runs on the io scheduler and delivers its result on the Android
        // main thread, where the view is touched.
        processScheduler = Schedulers.io();
        androidScheduler = AndroidSchedulers.mainThread();
    }

    @Override
    public void onAttach(BookmarksContract.View view) {
        super.onAttach(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(int position) {
        final UniqueWebPage page = getItem(position).page;
        getView().openUrl(page);
    }


    @Override
    public void onOpenInNewTab(int position) {
        final UniqueWebPage item = getItem(position).page;
        getView().openInNewTab(item);
    }

    /**
     * Appends the pages in the order the interactor returns them. The list is not cleared first,
     * so entries already held stay ahead of the new ones.
     */
    private void generateOrderedItemsList(final List<UniqueWebPage> listData) {
        for (UniqueWebPage bookmark : listData) {
            items.add(new ListItem(bookmark));
        }
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public void onItemMoreClick(int position) {
        getView().showItemActions(position);
    }

    @Override
    public void onEditItem(int position) {
        final UniqueWebPage page = getItem(position).page;
        getView().showEditItemDialog(page);
    }

    @Override
    public void onDeleteItem(int position) {
        getView().showDeleteItemDialog(position);
    }

    @Override
    public void onDeleteAllClick() {
        // The delete-all dialog is offered only when at least one item is listed. With an empty
        // list the click does nothing.
        if (items.size() != 0) {
            getView().showDeleteAllDialog();
        }
    }

    @Override
    public void onAddToQL(int position) {
        final UniqueWebPage page = getItem(position).page;
        getView().showDialogAddToQL(page);
    }

    @Override
    public void onEditBookmarkFormSubmitted(final UniqueWebPage page, final String title, final String url) {
        // The edit is persisted first, then the item is found by equals. If several items match,
        // the last one wins. It gets a new page built from the submitted title and url, with the
        // old page's WebPage carried over, and the view is told only when a match was found.
        interactor.saveBookmark(page, title, url);
        ListItem itemEdited = null;
        for (ListItem listItem : items) {
            if (listItem.page.equals(page)) {
                itemEdited = listItem;
            }
        }
        if (itemEdited != null) {
            itemEdited.page = new UniqueWebPage(title, url, "favorite");
            itemEdited.page.setWebPage(page.getWebPage());
            getView().onItemEdited();
        }
    }

    @Override
    public void updateWebPage(final UniqueWebPage page) {
        interactor.saveBookmark(page, page.getTitle(), page.getUrl());
    }

    @Override
    public void onAddQuickLaunchFormSubmitted(final String name,
                                              final String url) {
        // The already-added check is subscribed before saveToQuickLaunch is called. The snackbar
        // gets the check's boolean, or false if the check fails. The view is null-checked because
        // the result arrives later.
        Disposable disposable = interactor.isQuickLaunchAlreadyAdded(url)
                .subscribeOn(processScheduler)
                .observeOn(androidScheduler)
                .subscribe(isAdded -> {
                    if (getView() != null) {
                        getView().showSnackBar(isAdded);
                    }
                }, t -> {
                    if (getView() != null) {
                        getView().showSnackBar(false);
                    }
                });
        // Kept in the presenter's disposables so this subscription is held with the others.
        getDisposables().add(disposable);
        interactor.saveToQuickLaunch(name, url);
    }

    @Override
    public Completable validateBookmarkFormURLInputField(final String url) {
        return interactor.validateUrl(url);
    }

    @Override
    public void confirmDeleteBookmark(final int selectedItemPosition) {
        // The item is removed and the view told its position only after the interactor's delete
        // completes. A failed delete leaves the list untouched.
        final UniqueWebPage webPage = items.get(selectedItemPosition).page;
        if (webPage != null) {
            interactor.deleteBookmark(webPage)
                    .subscribe(() -> {
                        items.remove(selectedItemPosition);
                        getView().onItemDeleted(selectedItemPosition);
                    }, t -> {
                    });
        }
    }

    @Override
    public void deleteAll() {
        // The list is cleared and the empty state shown only once the interactor's delete-all
        // completes.
        interactor.deleteAllBookmarks().subscribe(() -> {
            items.clear();
            getView().showNoBookmarksList();
        });
    }

    @Override
    public void loadData() {
        // Zero results show the empty state and three results hide it. onDataLoaded follows in
        // either case. Errors are ignored, leaving the list as it was.
        interactor.getBookmarks()
                .subscribe(results -> {
                    generateOrderedItemsList(results);
                    if(results.size() > 0){
                        getView().hideNoBookmarksList();
                    }else{
                        getView().showNoBookmarksList();
                    }
                    getView().onDataLoaded();
                }, e -> {

                });
    }

}
