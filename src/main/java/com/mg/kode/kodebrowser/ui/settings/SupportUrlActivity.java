/*
 * Shows a single web page. startActivity packs the URL into the intent under the url extra, and
 * onCreate reads it back and loads it into the bound WebView.
 */
package com.mg.kode.kodebrowser.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;

public class SupportUrlActivity extends BaseActivity {

    /**
     * The sender and onCreate both use this key, so changing it affects both sides together.
     */
    private static final String EXTRA_URL = "url";

    @BindView(R.id.webView)
    WebView webView;

    public static void startActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, SupportUrlActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Loading runs on every onCreate, so a recreated activity reloads the page from the intent
        // rather than restoring WebView state.
        webView.loadUrl(url);
    }
}
