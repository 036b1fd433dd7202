package com.mg.kode.kodebrowser.ui.launch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.utils.Constants;

/**
 * Shown instead of the app when remote config asks for a newer version: its title and text come
 * from remote config, and the button opens the store page.
 */
public class ForceUpdateActivity extends BaseActivity {

    @BindView(R.id.tv_update_your_app_title) TextView tvUpdateTitle;
    @BindView(R.id.tv_update_text) TextView tvUpdateText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_force_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        tvUpdateTitle.setText(config.getUpdateTitle());
        tvUpdateText.setText(config.getUpdateText());
    }

    @Override
    protected void showLaunchInterstitial2() {
    }

    @OnClick(R.id.tv_force_update)
    void onUpdateClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.URL_KODE)));
    }
}
