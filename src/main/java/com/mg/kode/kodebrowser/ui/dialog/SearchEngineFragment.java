/*
 * Shows a non-cancelable alert listing search engines as radio buttons, and saves the user's pick
 * to the app's shared preferences. Entries come from a string array resource, and buttons are
 * built in code with ids equal to their index. The stored name, defaulting to R.string.google,
 * decides which button starts checked. Checking a button writes its text under the search-engine
 * preference key, notifies the Callback and closes the dialog. The Cancel button only reports
 * onCancelled.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DialogFragment for displaying search engine choices.
 */
public class SearchEngineFragment extends DialogFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.rb_search_engines)
    RadioGroup radioGrp;

    private SharedPreferences preferences;
    /**
     * Filled from the resource array in onCreateDialog. Index i here matches radioButtons[i] and
     * radio id i.
     */
    private List<String> mSearchEngines = new ArrayList<>();
    private RadioButton[] radioButtons;
    private Callback mCallback;

    public interface Callback {
        void onClicked();
        void onCancelled();
    }

    public static class Builder {
        private Callback mCallback;

        public Builder setCallback(Callback callback) {
            mCallback = callback;
            return this;
        }
        public void show(FragmentManager fragmentManager) {
            SearchEngineFragment dialog = new SearchEngineFragment();
            dialog.mCallback = mCallback;
            dialog.show(fragmentManager, SearchEngineFragment.class.getSimpleName());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        preferences = ((KodeApplication) getActivity().getApplicationContext())
                .getApplicationComponent()
                .getApplicationPreferences();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Stub implementation, does nothing because this dialog is not listening for changes.
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_search_engine, null);
        ButterKnife.bind(this, view);

        preferences = ((KodeApplication) getActivity().getApplicationContext())
                .getApplicationComponent()
                .getApplicationPreferences();

        // Gives the default engine name when no value is stored under the key.
        String selectedSearch = preferences.getString(getActivity().getString(R.string.preference_key_search_engine), getActivity().getString(R.string.google));
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog_Default)
                .setView(view)
                .setTitle(R.string.dialog_title_search_engines)
                .setCancelable(false)
                .create();

        // Each entry is both the button label and the value written to preferences, so the saved
        // string must match an entry for the dialog to show it checked later.
        mSearchEngines = Arrays.asList(getActivity().getResources().getStringArray(R.array.entryvalues_search_engine));
        radioButtons = new RadioButton[7];
        for (int i = 0; i < mSearchEngines.size(); i++) {
            radioButtons[i] = new RadioButton(getActivity());
            // Making the id equal the index lets the change listener use getCheckedRadioButtonId
            // directly as an index into radioButtons.
            radioButtons[i].setId(i);
            radioButtons[i].setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            radioButtons[i].setText(mSearchEngines.get(i));
            radioButtons[i].setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.reddish_pink)));
            radioGrp.addView(radioButtons[i]);
        }

        // Checks the button whose text equals the stored name. If no entry matches, none starts
        // checked.
        if (selectedSearch != null) {
            for (int i = 0; i < mSearchEngines.size(); i++) {
                if (selectedSearch.equals(radioButtons[i].getText())) {
                    radioButtons[i].setChecked(true);
                }
            }
        } else {
            // Falls back to the first entry when no name came back.
            radioButtons[0].setChecked(true);
        }
        // Attached after the initial setChecked calls so that preselecting a button does not save
        // and dismiss at once. For example, tapping the third button gives id 2, and
        // radioButtons[2]'s text is stored.
        radioGrp.setOnCheckedChangeListener((radioGroup, i) -> {
            int selectedId = radioGrp.getCheckedRadioButtonId();
            String selectedTExt = (String) radioButtons[selectedId].getText();
            preferences.edit().putString(getString(R.string.preference_key_search_engine),
                    selectedTExt).apply();
            if (mCallback != null) {
                mCallback.onClicked();
            }

            dialog.dismiss();
        });
        // Added after create(). The callback is all it runs here.
        dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), (dialogInterface, i) -> {
            if (mCallback != null) {
                mCallback.onCancelled();
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(32);
        }
        return dialog;
    }
}
