/*
 * Shows the browsing history list and hands the chosen entry back to whichever activity started
 * it. onCreate injects the presenter, attaches this view and asks the presenter for every history
 * entry. The results arrive in showAllHistoriesInView, which fills HistoriesAdapter. Row actions
 * come back through the HistoryContract.View callbacks. An open action sets a result code plus the
 * HistoryViewModel extra and finishes the activity, while deletions first go through
 * ClearHistoryDialog, and its confirmation updates both the adapter and the presenter.
 */
package com.mg.kode.kodebrowser.ui.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.model.HistoryViewModel;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class HistoryActivity extends BaseActivity implements HistoryContract.View,
        ClearHistoryDialog.ActionListener {

    /**
     * Filled by getActivityComponent().inject(this) in onCreate, so it is null until that call has
     * run.
     */
    @Inject HistoryPresenter mPresenter;

    /**
     * Key under which onOpenUrl and onOpenUrlInNewTab place the chosen HistoryViewModel in the
     * result Intent.
     */
    public static final String EXTRA_HISTORY = "history";
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.container_empty_history) ViewGroup mEmptyHistoryContainer;
    @BindView(R.id.button_clear) ImageButton mClearButton;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * These codes tell the two open actions apart. Both differ from Android's RESULT_OK (-1) and
     * RESULT_CANCELED (0), so a caller can tell them from an ordinary back press.
     */
    public static final int RESULT_OPEN_URL = 1;
    public static final int RESULT_OPEN_URL_IN_NEW_TAB = 2;
    private HistoriesAdapter mAdapter;

    @Override protected int getLayoutId() {
        return R.layout.activity_history;
    }

    /**
     * The choice is reported through setResult, which only reaches a caller that started this
     * activity for a result.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, HistoryActivity.class);
    }

    /**
     * Injection must come before onAttach, because mPresenter is null until then. The adapter must
     * exist before getAllHistories delivers its list, because showAllHistoriesInView uses mAdapter
     * directly.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        mPresenter.onAttach(this);
        // Assumes the Application object is a KodeApplication; any other type throws
        // ClassCastException here.
        firebaseAnalytics = ((KodeApplication) getApplication()).getFirebaseAnalytics();
        initializeToolbar();
        initializeRecyclerView();
        mPresenter.getAllHistories();
    }

    private void initializeRecyclerView() {
        mAdapter = new HistoriesAdapter(getSupportFragmentManager(), this, this);
        // Shows the empty placeholder only when a full data change leaves zero items. Only
        // onChanged is overridden, so range notifications such as a single removal leave the
        // visibility as it is.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                mEmptyHistoryContainer.setVisibility(
                        mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initializeToolbar() {
        setSupportActionBar(mToolbar);
    }

    @Override public void showAllHistoriesInView(List<HistoryViewModel> datas) {
        mAdapter.addHistories(datas);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so hiding it does not shift
     * neighbouring toolbar views.
     */
    @Override public void setVisibleClearButton(boolean visible) {
        if (visible) {
            mClearButton.setVisibility(View.VISIBLE);
        } else {
            mClearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void showSnackbar(boolean valid) {
        // true selects the already_added_quick_launch_url_error text and false selects
        // quick_launch_added. The presenter passes the validation result here, or false when
        // validation fails.
        String message = valid ? getString(R.string.already_added_quick_launch_url_error)
                : getString(R.string.quick_launch_added);
        Snackbar snackbar = Snackbar.make(mRecyclerView, message, Snackbar.LENGTH_LONG)
                .setActionTextColor(getResources().getColor(android.R.color.white));
        snackbar.getView()
                .setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        snackbar.show();
    }

    /**
     * The toolbar's home arrow acts like Back; returning true consumes it, and any other item
     * falls through to the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onOpenUrl(HistoryViewModel data) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_HISTORY, data);
        // setResult must precede finish so the code and extra are delivered with the finishing
        // activity.
        setResult(RESULT_OPEN_URL, intent);
        finish();
    }

    @Override public void onOpenUrlInNewTab(HistoryViewModel data) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_HISTORY, data);
        setResult(RESULT_OPEN_URL_IN_NEW_TAB, intent);
        finish();
    }

    @Override public void onAddToQuickLaunch(HistoryViewModel data) {
        // The guard covers calls made before injection. Validation and saving are both started
        // here: validation reports through showSnackbar on the main thread, and saving is issued
        // at once.
        if (mPresenter != null) {
            mPresenter.validateQuickLaunch(data.getUrl());
            mPresenter.saveToQuickLaunch(data.getTitle(), data.getUrl());
        }
    }

    @Override public void onDeleteFromHistory(int position, HistoryViewModel data) {
        // The position and item are handed to the dialog so they can return with
        // onDeleteHistoryItemConfirmed.
        ClearHistoryDialog.createInstance(position, data)
                .show(getSupportFragmentManager(), "CLEAR_HISTORY_DIALOG");
    }

    /**
     * The row is removed from the list first, then from storage, keyed by its visitedAt time. For
     * example, deleting the last remaining row leaves a count of 0, so the clear button is hidden.
     */
    @Override public void onDeleteHistoryItemConfirmed(int position, HistoryViewModel data) {
        mAdapter.deleteHistory(position);
        mPresenter.deleteHistory(data.getVisitedAt());
        if (mAdapter.getItemCount() == 0) {
            setVisibleClearButton(false);
        }
    }

    @OnClick(R.id.button_clear)
    public void onClearClick() {
        // The no-argument dialog carries no position or item; it uses the same fragment tag as the
        // single-row dialog.
        ClearHistoryDialog.createInstance()
                .show(getSupportFragmentManager(), "CLEAR_HISTORY_DIALOG");
    }

    /**
     * Logs a "kode_screen_history" analytics event with click set to "clear all", then clears
     * storage and empties the adapter at once. The presenter hides the clear button later, when
     * the clear completes.
     */
    @Override public void onClearHistoryConfirmed() {
        Bundle bundle = new Bundle();
        bundle.putString("click", "clear all");
        firebaseAnalytics.logEvent("kode_screen_history", bundle);
        mPresenter.clearAllHistories();
        mAdapter.clear();
    }

    /**
     * Errors are only logged; the user sees nothing.
     */
    @Override public void onErrorInView(Throwable t) {
        Timber.e(t);
    }
}
