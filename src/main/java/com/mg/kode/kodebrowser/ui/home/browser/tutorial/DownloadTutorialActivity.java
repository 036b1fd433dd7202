package com.mg.kode.kodebrowser.ui.home.browser.tutorial;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;

/**
 * Explains how to download a video from a page; "Got it" closes it (the tabs screen then opens
 * the downloads).
 */
public class DownloadTutorialActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_tutorial;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tutorial_got_it).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
