/*
 * Settings host screen. It shows a toolbar with an up arrow and swaps SettingsFragment instances
 * into the R.id.fragment container. The root fragment is added only on first creation. Nested
 * preference screens open as new fragments keyed by the screen's key and are pushed on the back
 * stack, so back returns to the parent screen. Leaving by back or by the up arrow sets RESULT_OK,
 * and switchTitle maps a title string to one of two known toolbar titles.
 */
package com.mg.kode.kodebrowser.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import butterknife.BindView;

import com.google.common.base.Strings;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;

public class SettingsActivity extends BaseActivity implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Builds an explicit intent for this screen and adds no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(R.string.settings);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would place a duplicate over it.
        if (savedInstanceState == null) {
            initMainPreferenceFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back press, including one that only pops a nested screen. The
        // stored result takes effect when the activity finishes.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves exactly like back, so it also pops a nested screen first.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void initMainPreferenceFragment() {
        SettingsFragment fragment = new SettingsFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The tag is the localized settings string, the same text that switchTitle compares
        // against.
        ft.replace(R.id.fragment, fragment, getString(R.string.settings));
        // The commit proceeds even after state has been saved, but the change may then be lost
        // when state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragmentCompat, PreferenceScreen preferenceScreen) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The screen key is passed to SettingsFragment.newInstance and also serves as the fragment
        // tag and the back stack entry name.
        ft.replace(R.id.fragment, SettingsFragment.newInstance(preferenceScreen.getKey()), preferenceScreen.getKey());
        ft.addToBackStack(preferenceScreen.getKey());
        ft.commitAllowingStateLoss();
        // Returning true tells the preference library that the navigation was handled here.
        return true;
    }

    public void switchTitle(String title) {
        // Null or empty titles, and any text that matches neither known string, leave the toolbar
        // unchanged. Comparison ignores case.
        if (!Strings.isNullOrEmpty(title)) {
            if (title.equalsIgnoreCase(getString(R.string.settings))) {
                mToolbar.setTitle(R.string.settings);
            } else if (title.equalsIgnoreCase(getString(R.string.clear_data))) {
                mToolbar.setTitle(R.string.clear_data);
            }
        }
    }

}
