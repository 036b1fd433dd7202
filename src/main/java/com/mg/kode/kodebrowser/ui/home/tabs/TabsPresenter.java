/*
 * Drives the tab screen. Each action starts an RxJava chain that does interactor work on the io
 * scheduler, then hands the result or error to the view on the Android main thread. The presenter
 * keeps its own tab count in tabsCounter, which is seeded from the saved tab order and the
 * repository count, then adjusted locally on create, remove and close-all. That count drives the
 * badge text and the 25-tab limit on new-tab clicks. Tab order and the VPN flag are read and
 * written straight through PreferenceManager.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.room.EmptyResultSetException;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.managers.IFirebaseLogger;
import com.mg.kode.kodebrowser.ui.base.BasePresenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class TabsPresenter extends BasePresenter<TabsContract.View> implements TabsContract.Presenter {

    private PreferenceManager mPreferenceManager;
    private ITabsInteractor mInteractor;
    /**
     * elapsedRealtime of the last accepted new-tab click; 0 lets the first click pass once a
     * second has gone by since boot.
     */
    private long mLastClickTime = 0;
    /**
     * Raised on create, lowered on remove, zeroed on close-all, and replaced whenever getTabsCount
     * receives the repository count.
     */
    private int tabsCounter = 0;

    // A count of zero is still shown as one tab
    private void setTabsCounter(int tabs) {
        // The raw value is stored even when it is 0, so the next new tab makes it 1; only the
        // displayed text is clamped.
        tabsCounter = tabs;
        if (tabs == 1 || tabs == 0) {
            getView().setTabsCounter("1");
        } else
            getView().setTabsCounter(String.valueOf(tabs));
    }

    /**
     * Lets the view tell "no recent tab" apart from other failures while keeping the original
     * cause attached.
     */
    public class EmptyRecentTabResultException extends Exception {

        public EmptyRecentTabResultException(Throwable throwable) {
            super(throwable);
        }
    }

    @Inject
    public TabsPresenter(PreferenceManager preferenceManager, ITabsInteractor interactor, IFirebaseLogger firebaseLogger) {
        mPreferenceManager = preferenceManager;
        mInteractor = interactor;
        setFirebaseLogger(firebaseLogger);
    }

    @Override
    public void closeAllTabs(Runnable runnable) {
        Disposable disposable = mInteractor.closeAllTabs().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                    // Runs only once the repository clear has completed, and runnable may be null.
                    setTabsCounter(0);
                    if (runnable != null) runnable.run();
                }, error -> getView().onErrorInView(error));
        a().add(disposable);
    }

    @Override
    public void createNewTab() {
        createNewTab(false);
    }

    @Override
    public void getAllTabs() {
        Disposable disposable = mInteractor.getAllTabs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> getView().setTabsInView(list), error -> getView().onErrorInView(error));

        a().add(disposable);
    }

    @Override
    public void getRecentTab() {
        Disposable disposable = mInteractor.getRecentTab()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(error -> {
                    if (error instanceof EmptyResultSetException)
                        return Single.error(new EmptyRecentTabResultException(error));
                    else
                        return Single.error(error);

                }).subscribe(value -> getView().openTabInView(value), error -> getView().onErrorInView(error));
        a().add(disposable);
    }

    @Override
    public List<Long> getTabOrders() {
        return mPreferenceManager.getTabOrders();
    }

    @Override
    public void getTabsCount() {
        // A non-empty saved order is a provisional count until the repository count arrives; a
        // null or empty list leaves tabsCounter as it was.
        if (mPreferenceManager.getTabOrders() != null && mPreferenceManager.getTabOrders().size() != 0) {
            tabsCounter = mPreferenceManager.getTabOrders().size();
        }
        Disposable disposable = mInteractor.tabsCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> setTabsCounter(count), error -> getView().onErrorInView(error));
        a().add(disposable);
    }

    @Override
    public boolean isVpnConnected() {
        return mPreferenceManager.isVpnConnected();
    }

    @Override
    public void onAddToClicked(String url) {
        if (getView() != null) {
            // Each validation error becomes false, so zip does not fail on them. pair.first is the
            // quick-launch check and pair.second the bookmark check.
            Disposable d = Single.zip(mInteractor.validateQuickLaunch(url).onErrorReturn(err -> false), mInteractor.validateBookmark(url).onErrorReturn(err -> false), Pair::new)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pair -> {
                        getView().showDialog(pair.first, pair.second);
                    }, err -> {
                        getView().showDialog(false, false);
                    });
            a().add(d);
        }
    }

    @Override
    public void onMoreMenuClicked(String url) {
        if (getView() != null) {
            // Example: quick launch true and bookmark false gives has false, so the first argument
            // is true. The second argument is true only for a non-empty URL other than
            // about:blank.
            Disposable d = Single.zip(mInteractor.validateQuickLaunch(url).onErrorReturn(err -> false), mInteractor.validateBookmark(url).onErrorReturn(err -> false), (b1, b2) -> b1 && b2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(has -> {
                        getView().showSubMenu(!has, !TextUtils.isEmpty(url) && !url.equals("about:blank"));
                    }, err -> {
                        getView().showSubMenu(true, !TextUtils.isEmpty(url) && !url.equals("about:blank"));
                    });
            a().add(d);
        }
    }

    @Override
    public void onNewTabClick() {
        // Ignore clicks that come less than a second after the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // At 25 or more the limit dialog replaces opening. Example: 24 tabs opens one, and "25" is
        // logged as status. The event is logged in both branches.
        if (25 <= tabsCounter)
            getView().showTooManyTabsDialog();
        else
            getView().openNewTab();

        HashMap<String, String> map = new HashMap<String, String>() {{
            put("click", "add new tab");
            put("status", Integer.toString(tabsCounter + 1));
        }};
        b("kode_screen_tabs", map);
    }

    @Override
    public void removeTab(long id) {
        // The count is lowered before the removal runs rather than on completion, so the success
        // callback has nothing left to do.
        setTabsCounter(tabsCounter - 1);
        Disposable disposable = mInteractor.removeTab(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, error -> getView().onErrorInView(error));
        a().add(disposable);
    }

    @Override
    public void saveToBookmarks(String url, String title, boolean isAdded) {
        // The save's outcome is not awaited. Add-to stays visible only when the caller passes
        // isAdded false.
        mInteractor.saveBookmark(url, title);
        if (getView() != null) getView().setAddToVisible(!isAdded);
    }

    @Override
    public void saveToQuickLaunch(String url, String title, boolean isAdded) {
        mInteractor.saveToQuickLaunch(url, title);
        if (getView() != null) getView().setAddToVisible(!isAdded);
    }

    @Override
    public void setTabOrders(List<Long> tabOrders) {
        mPreferenceManager.setTabsOrder(tabOrders);
    }

    @Override
    public void setVpnConnected(boolean vpnConnected) {
        mPreferenceManager.setVpnConnected(vpnConnected);
    }

    @Override
    public void createNewTab(boolean tab) {
        // Empty URL and title, and setNew decides whether the view also switches to the new tab.
        createNewTab("", "", tab);
    }

    @Override
    public void createNewTab(String url, String title, boolean setNew) {
        Disposable disposable = mInteractor.createNewTab(url, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((newTab) -> {
                    getView().addNewTabInView(newTab);
                    // Unlike removeTab, the count rises only after the repository has produced the
                    // tab.
                    setTabsCounter(tabsCounter + 1);
                    if (setNew)
                        getView().openTabInView(newTab);
                }, error -> getView().onErrorInView(error));
        a().add(disposable);
    }

}
