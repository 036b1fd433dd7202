/*
 * Keeps one BrowserFragment per tab inside R.id.container_browser and finds each by a tag built
 * from the tab id, so a tab's fragment survives while another tab is shown. Showing a tab first
 * unbinds and detaches the current fragment. It then attaches the tab's existing fragment or adds
 * a new one, and binds that fragment to the search bar. mCurrentBrowserFragment tracks the
 * fragment on screen and is cleared when it is hidden or when its tab's fragment is removed.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import androidx.fragment.app.FragmentManager;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.custom.searchbar.SearchBar;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserFragment;
import com.mg.kode.kodebrowser.ui.model.TabModel;

import timber.log.Timber;

public class TabsFragmentHelper {

    /**
     * The fragment that is attached and bound to the search bar, or null when none is shown.
     */
    private BrowserFragment mCurrentBrowserFragment;
    private FragmentManager mFragmentManager;

    public TabsFragmentHelper(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * For tab id 42 this gives "BrowserFragment:42"; the same string is the tag both when adding
     * and when looking up.
     */
    private String makeBrowserFragmentName(long tabId) {
        return BrowserFragment.class.getSimpleName() + ":" + tabId;
    }

    void showTabFragment(SearchBar searchBar, TabModel tabModel) {
        // Unbinding and detaching the previous fragment first means only one fragment is bound to
        // the search bar at a time.
        if (mCurrentBrowserFragment != null) {
            hideBrowserFragment();
        }

        final String name = makeBrowserFragmentName(tabModel.getId());
        BrowserFragment fragment = (BrowserFragment) mFragmentManager.findFragmentByTag(name);
        // A detached fragment stays in the manager, so it is found by tag and reattached without
        // being created again.
        if (fragment != null) {
            Timber.d("Attaching item # %s", name);
            // commitAllowingStateLoss lets the switch go through even after the host's state has
            // been saved.
            mFragmentManager.beginTransaction()
                    .attach(fragment)
                    .commitAllowingStateLoss();
        } else {
            Timber.d("Adding item # %s", name);
            fragment = BrowserFragment.newInstance(tabModel.getId());
            mFragmentManager.beginTransaction()
                    .add(R.id.container_browser, fragment, name)
                    .commitAllowingStateLoss();
        }
        // Binding follows the commit call directly, and the new fragment becomes the current one
        // whichever branch ran.
        fragment.bindWith(searchBar);
        mCurrentBrowserFragment = fragment;
    }

    public BrowserFragment findBrowserFragment(long tabId) {
        final String name = makeBrowserFragmentName(tabId);
        return (BrowserFragment) mFragmentManager.findFragmentByTag(name);
    }

    public BrowserFragment getCurrentBrowserFragment() {
        return mCurrentBrowserFragment;
    }

    public void hideBrowserFragment() {
        // An already detached fragment is not unbound or detached again, but the current reference
        // is cleared either way.
        if (mCurrentBrowserFragment != null && !mCurrentBrowserFragment.isDetached()) {
            Timber.d("Detaching item # %s", mCurrentBrowserFragment.getTag());
            mCurrentBrowserFragment.unbind();

            mFragmentManager.beginTransaction()
                    .detach(mCurrentBrowserFragment)
                    .commitAllowingStateLoss();
        }

        mCurrentBrowserFragment = null;
    }

    /**
     * True only while a fragment is tracked and still attached.
     */
    public boolean isShowingBrowserFragment() {
        return mCurrentBrowserFragment != null && !mCurrentBrowserFragment.isDetached();
    }

    /**
     * Unlike a detach, this drops the fragment from the manager, so a later showTabFragment for
     * this id creates a new one.
     */
    public void removeBrowserFragment(long tabId) {
        final BrowserFragment fragment = findBrowserFragment(tabId);
        if (fragment != null) {
            mFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit();

            // The current reference is cleared only when the removed fragment is the one on
            // screen.
            if (mCurrentBrowserFragment == fragment) {
                mCurrentBrowserFragment = null;
            }
        }
    }
}
