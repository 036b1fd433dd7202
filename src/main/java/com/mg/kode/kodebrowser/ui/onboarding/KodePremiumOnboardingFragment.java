/*
 * Inflates the offer layout and binds it with ButterKnife. One click handler hands the back press
 * to the activity; the other opens the subscription screen and closes the activity.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity;

/**
 * Premium offer shown by KodePremiumActivity: start the free week (subscription screen) or leave.
 */
public class KodePremiumOnboardingFragment extends Fragment {

    private Unbinder unbinder;

    public static KodePremiumOnboardingFragment newInstance() {
        return new KodePremiumOnboardingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kode_premium_onboarding, container, false);
        // Kept so the bindings can be released when the view goes away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    void onNotInterestedClick() {
        // Leaving is handed to the host's back handling rather than finishing here.
        requireActivity().onBackPressed();
    }

    void onStartFreeWeekClick() {
        startActivity(new Intent(requireContext(), SubscriptionsActivity.class));
        // Finishing the host means that back from the subscription screen does not return to this
        // offer.
        requireActivity().finish();
    }
}
