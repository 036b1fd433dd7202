/*
 * Screen that lists bookmarks and passes each user action to the injected presenter, which answers
 * through the BookmarksContract.View methods to refresh the list, show dialogs or return a result.
 * onCreate must inject before it attaches the presenter and loads data. The first onDataLoaded
 * then creates the adapter, which reads its items from the presenter. Row actions come from
 * BookmarkActionsDialog, and delete confirmations come from SimpleConfirmationDialog, tagged by
 * request id. Opening a bookmark ends the activity with a result code and an intent that holds the
 * page and its URL for the caller.
 */
package com.mg.kode.kodebrowser.ui.home.bookmarks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.dialog.SimpleConfirmationDialog;

import javax.inject.Inject;

public class BookmarksActivity extends BaseActivity implements BookmarksContract.View, SimpleConfirmationDialog.IConfirmationCallback, BookmarkActionsDialog.ActionListener {

    /**
     * Intent extra keys for the result: the page itself, and its URL as a separate string.
     */
    public static final String EXTRA_BOOKMARK = "bookmark";
    public static final String EXTRA_BOOKMARK_URL = "url";
    /**
     * Result codes set by openInNewTab and openUrl; the caller tells the two outcomes apart by
     * these values.
     */
    public static final int RESULT_OPEN_URL_IN_NEW_TAB = 3;
    public static final int RESULT_OPEN_URL = 4;

    /**
     * Request ids handed to SimpleConfirmationDialog and read back in onActionConfirmed to choose
     * the confirmed operation.
     */
    private static final int REQUEST_DELETE_ALL = 1;
    private static final int REQUEST_DELETE_ITEM = 2;

    @BindView(R.id.bookmarks_list)
    RecyclerView bookmarksList;
    @BindView(R.id.no_bookmarks)
    View noBookmarks;

    @Inject
    BookmarksContract.Presenter presenter;
    @Inject
    AnalyticsManager analyticsManager;

    private BookmarksListAdapter adapter;

    /**
     * Set by showNoBookmarksList and read by onCreateOptionsMenu to grey out and disable the
     * delete-all item.
     */
    private boolean noBookmarksList = false;

    public static Intent getIntent(Context context) {
        return new Intent(context, BookmarksActivity.class);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to run first: presenter and analyticsManager stay null until it does, and
        // the next line uses presenter.
        getActivityComponent().inject(this);

        presenter.onAttach(this);

        setupToolbar();

        loadList();
    }

    private void loadList() {
        // The layout manager is set before the data load so that the adapter attached in
        // onDataLoaded can lay out rows at once.
        bookmarksList.setLayoutManager(new LinearLayoutManager(this));
        presenter.loadData();
    }

    private void setupToolbar() {
        setTitle(R.string.bookmarks);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookmarks;
    }


    @Override
    public void hideNoBookmarksList() {
        noBookmarks.setVisibility(View.GONE);
        bookmarksList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActionAddToQuickLaunch(int itemPosition) {
        presenter.onAddToQL(itemPosition);
    }

    @Override
    public void onActionConfirmed(int id, Bundle bundle) {
        // For REQUEST_DELETE_ITEM the bundle is the one built in showDeleteItemDialog, which
        // carries the row position. An id that matches no case does nothing.
        switch (id) {
            case REQUEST_DELETE_ALL:
                presenter.deleteAll();
                break;
            case REQUEST_DELETE_ITEM:
                presenter.confirmDeleteBookmark(bundle.getInt(BookmarkActionsDialog.ITEM_POSITION));
                break;
        }
    }

    @Override
    public void onActionDelete(int itemPosition) {
        presenter.onDeleteItem(itemPosition);
    }

    @Override
    public void onActionEdit(int itemPosition) {
        presenter.onEditItem(itemPosition);
    }

    @Override
    public void onActionOpenInNewTab(int itemPosition) {
        presenter.onOpenInNewTab(itemPosition);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bookmarks, menu);
        // showNoBookmarksList calls invalidateOptionsMenu, which rebuilds the menu, so this branch
        // takes effect once the list has been found empty.
        if (noBookmarksList) {
            menu.findItem(R.id.delete_bookmark).setIcon(R.drawable.ic_delete_gray);
            menu.findItem(R.id.delete_bookmark).setEnabled(false);
        }
        return true;
    }

    @Override
    public void onDataLoaded() {
        // The first load creates the adapter with the presenter as its data source. Later loads
        // only tell the existing adapter that its data changed.
        if (adapter == null) {
            adapter = new BookmarksListAdapter(presenter, this);
            bookmarksList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }


    /**
     * Uses the adapter created by an earlier onDataLoaded and animates the removal of the row at
     * position.
     */
    @Override
    public void onItemDeleted(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onItemEdited() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.delete_bookmark) {
            presenter.onDeleteAllClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands the page back to the caller with RESULT_OPEN_URL_IN_NEW_TAB and closes the screen.
     * openUrl below does the same with RESULT_OPEN_URL.
     */
    @Override
    public void openInNewTab(UniqueWebPage page) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_BOOKMARK, page);
        intent.putExtra(EXTRA_BOOKMARK_URL, page.getWebPage().getUrl());

        setResult(RESULT_OPEN_URL_IN_NEW_TAB, intent);
        finish();
    }

    @Override
    public void openUrl(UniqueWebPage page) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_BOOKMARK, page);
        intent.putExtra(EXTRA_BOOKMARK_URL, page.getWebPage().getUrl());

        setResult(RESULT_OPEN_URL, intent);
        finish();
    }

    @Override
    public void showDeleteAllDialog() {
        SimpleConfirmationDialog.newInstance(this, R.string.clear_all,
                R.string.clear_bookmarks_are_you_sure, R.string.yes,
                R.string.cancel, REQUEST_DELETE_ALL)
                .show(getSupportFragmentManager(), "CLEAR_ALL_BOOKMARKS" );
    }

    /**
     * The position goes into the dialog's bundle so that it comes back in onActionConfirmed when
     * the user confirms. For example, a tap on row 2 returns 2 under ITEM_POSITION.
     */
    @Override
    public void showDeleteItemDialog(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(BookmarkActionsDialog.ITEM_POSITION, position);
        SimpleConfirmationDialog.newInstance(this, R.string.remove_bookmark,
                R.string.are_you_sure_remove_bookmark, R.string.yes,
                R.string.cancel, REQUEST_DELETE_ITEM, 0, bundle)
                .show(getSupportFragmentManager(), "REMOVE_BOOKMARK" );
    }

    /**
     * No form is shown here. The page's title and URL go to the presenter at once, a confirmation
     * snackbar appears and the event is logged to analytics.
     */
    @Override
    public void showDialogAddToQL(UniqueWebPage page) {
        presenter.onAddQuickLaunchFormSubmitted(page.getTitle(),
                page.getUrl());

        Snackbar snackbar = Snackbar.make(bookmarksList,
                R.string.quick_launch_added,
                Snackbar.LENGTH_LONG)
                .setActionTextColor(getResources().getColor(android.R.color.white));
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        snackbar.show();

        analyticsManager.onShowAddToQuickLaunchDialog(page.getUrl());
    }

    @Override
    public void showEditItemDialog(UniqueWebPage page) {
        EditBookmarkDialogFragment dialog = EditBookmarkDialogFragment.newInstance(
                getString(R.string.edit_bookmark), page.getTitle(),page.getWebPage().getUrl());

        // The listener captures page, so the submitted name and URL are applied to the bookmark
        // that was being edited.
        dialog.setDialogListener((name, url) ->
                presenter.onEditBookmarkFormSubmitted(page, name, url));

        dialog.setPresenter(presenter);

        dialog.show(getSupportFragmentManager(), EditBookmarkDialogFragment.FRAGMENT_TAG);
    }

    @Override
    public void showItemActions(int position) {
        BookmarkActionsDialog dialog = BookmarkActionsDialog.createInstance(position);
        dialog.show(getSupportFragmentManager(), "BOOKMARK_ACTIONS");
    }

    @Override
    public void showNoBookmarksList() {
        noBookmarksList = true;
        invalidateOptionsMenu();
        noBookmarks.setVisibility(View.VISIBLE);
        bookmarksList.setVisibility(View.GONE);
    }

    /**
     * Picks the duplicate-URL message when alreadyExists is true and the added message otherwise,
     * then styles the snackbar the same way as showDialogAddToQL.
     */
    @Override
    public void showSnackBar(boolean alreadyExists) {
        String message = alreadyExists ?
                getString(R.string.already_added_quick_launch_url_error):
                getString(R.string.quick_launch_added);

        Snackbar snackbar = Snackbar.make(bookmarksList,
                message, Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(android.R.color.white));
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        snackbar.show();
    }
}
