/*
 * Drives the pager and the controls around it from parallel arrays indexed by page position.
 * Titles, info, icons and background images build each page, while gradient backgrounds and step
 * colours restyle the screen in showStep whenever a page is selected. Every array must have at
 * least titles.length entries, since the page count comes from titles alone. The next button moves
 * one page on, and skip and get started share one handler.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.custom.KodeStepProgressBar;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;

/**
 * The intro pages shown once after consent: a pager with one page per entry of the onboard_*
 * arrays. Skip or get started marks onboarding as shown and opens home.
 */
public class OnboardingActivity extends BaseActivity {

    View layoutCodeOnboarding;
    View fragmentContainer;
    ViewPager mPager;
    KodeStepProgressBar mStepProgress;
    View mBtnGetStarted;
    View mSkip;
    View mNext;
    String[] titles;
    String[] info;
    TypedArray icons;
    TypedArray backgroundImgs;
    TypedArray gradientBgs;
    TypedArray activeStepColors;

    public static Intent getIntent(Context context) {
        return new Intent(context, OnboardingActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onboarding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStepProgress.setStepsCount(titles.length);
        // With this behaviour only the visible page is resumed, and pages far from it are
        // destroyed but keep their saved state.
        mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // A missing icon or background entry yields resource id 0.
                return OnboardingFragment.newInstance(titles[position], info[position],
                        icons.getResourceId(position, 0), backgroundImgs.getResourceId(position, 0));
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStep(position);
            }
        });
        // The listener fires only on later page changes, so the first page is styled directly.
        showStep(0);
    }

    private void showStep(int position) {
        // For example, with four titles only position 3 is last: it shows get started and hides
        // next and skip.
        boolean isLast = position == titles.length - 1;
        layoutCodeOnboarding.setBackground(gradientBgs.getDrawable(position));
        mStepProgress.setCurrentStep(position, activeStepColors.getColor(position, 0));
        mBtnGetStarted.setVisibility(isLast ? View.VISIBLE : View.GONE);
        mNext.setVisibility(isLast ? View.GONE : View.VISIBLE);
        // Skip becomes INVISIBLE rather than GONE, so it still takes up its space in the layout.
        mSkip.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void showLaunchInterstitial2() {
    }

    void onGetStartedClicked(View view) {
        ((KodeApplication) getApplication()).getApplicationComponent().getApplicationPreferences().edit()
                .putBoolean(getString(R.string.preference_key_is_onboarding_shown), true).apply();
        startActivity(HomeActivity.getIntent(this));
        finish();
    }

    void onSkipClicked(View view) {
        onGetStartedClicked(view);
    }

    void onNextClicked(View view) {
        // Next is hidden on the last page, so this never moves past the end.
        mPager.setCurrentItem(mPager.getCurrentItem() + 1);
    }
}
