/*
 * Rate-us screen whose five star checkboxes fill cumulatively: tapping row n checks boxes 1
 * through n. Submitting takes the highest checked box as the rating. A high enough rating opens
 * the app rating flow and records that the user rated; a lower one sends feedback and resets the
 * download counter. Closing stores the time and resets the counter as well. The screen opens with
 * four stars checked.
 */
package com.mg.kode.kodebrowser.ui.launch;

import android.os.Bundle;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.utils.FileUtils;
import com.mg.kode.kodebrowser.utils.RateUsUtils;

import javax.inject.Inject;

public class RateUsActivity extends BaseActivity {

    @BindView(R.id.checkbox_rate_1) CheckBox rate1CheckBox;
    @BindView(R.id.checkbox_rate_2) CheckBox rate2CheckBox;
    @BindView(R.id.checkbox_rate_3) CheckBox rate3CheckBox;
    @BindView(R.id.checkbox_rate_4) CheckBox rate4CheckBox;
    @BindView(R.id.checkbox_rate_5) CheckBox rate5CheckBox;

    @Inject
    PreferenceManager preferenceManager;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Scans from the top so the highest checked box wins; with nothing checked it returns 0.
     */
    private int getRating() {
        if (rate5CheckBox.isChecked()) {
            return 5;
        } else if (rate4CheckBox.isChecked()) {
            return 4;
        } else if (rate3CheckBox.isChecked()) {
            return 3;
        } else if (rate2CheckBox.isChecked()) {
            return 2;
        } else if (rate1CheckBox.isChecked()) {
            return 1;
        }
        return 0;
    }

    /**
     * Checks every box up to rate and clears the rest; for example, 3 checks boxes 1 to 3 and
     * clears 4 and 5, and 0 clears all.
     */
    private void setRating(int rate) {
        rate1CheckBox.setChecked(rate >= 1);
        rate2CheckBox.setChecked(rate >= 2);
        rate3CheckBox.setChecked(rate >= 3);
        rate4CheckBox.setChecked(rate >= 4);
        rate5CheckBox.setChecked(rate >= 5);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.ll_not_now)
    public void onCloseClick() {
        analyticsManager.onRateUsScreenCloseClick();
        finish();
        // These writes still run because finish() only asks the activity to close.
        preferenceManager.setLastAppearedRateUsTimestamp(System.currentTimeMillis());
        preferenceManager.setDownloadNumber(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the checkboxes below are touched, and injection must finish
        // before any click handler uses the managers.
        ButterKnife.bind(this);
        RateUsUtils.getRateUsMinimumValue();
        getActivityComponent().inject(this);
        rate1CheckBox.setChecked(true);
        rate2CheckBox.setChecked(true);
        rate3CheckBox.setChecked(true);
        rate4CheckBox.setChecked(true);
    }

    @Override
    protected void showLaunchInterstitial2() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_enjoying_kode;
    }

    @OnClick(R.id.rate_1_layout)
    public void onRate1Click() {
        setRating(1);
    }

    @OnClick(R.id.rate_2_layout)
    public void onRate2Click() {
        setRating(2);
    }

    @OnClick(R.id.rate_3_layout)
    public void onRate3Click() {
        setRating(3);
    }

    @OnClick(R.id.rate_4_layout)
    public void onRate4Click() {
        setRating(4);
    }

    @OnClick(R.id.rate_5_layout)
    public void onRate5Click() {
        setRating(5);
    }

    @OnClick(R.id.ll_rate_us)
    public void onRateUsClick() {
        analyticsManager.onRateUsScreenSubmitClick();
        // The threshold comes from RateUsUtils; for example, if it were 4, a rating of 4 or 5
        // would rate the app and 0 to 3 would send feedback.
        if (getRating() >= RateUsUtils.getRateUsMinimumValue()) {
            RateUsUtils.rateApp(this);
            preferenceManager.setIsRate(true);
        } else {
            FileUtils.sendFeedback(this);
            preferenceManager.setDownloadNumber(0);
        }
        finish();
    }
}
