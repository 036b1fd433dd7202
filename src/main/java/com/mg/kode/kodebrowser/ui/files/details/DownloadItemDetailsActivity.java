/*
 * A screen with one download's details, a native ad, device storage use and a VPN shortcut.
 * onCreate injects the activity and attaches it as the presenter's view. Each onStart shows a
 * spinner and loads the file named by EXTRA_FILE_ID, where 0 means the latest added. It may also
 * run the interstitial check, then asks the presenter to start progress tracking. When the
 * presenter reports progress available, the spinner is hidden and a Handler loop calls
 * updateFilesProgress every 400 ms until onStop clears the handler and stops updates. The native
 * ad is kept in a ViewModel LiveData, so after recreation the observer shows it again instead of
 * loading a new one.
 */
package com.mg.kode.kodebrowser.ui.files.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.di.components.ActivityComponent;
import com.mg.kode.kodebrowser.interstitialads.InterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;
import com.mg.kode.kodebrowser.service.KodePicasso;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.dialog.FullscreenSpinnerProgress;
import com.mg.kode.kodebrowser.ui.launch.RateUsActivity;
import com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity;
import com.mg.kode.kodebrowser.utils.AdsController;
import com.mg.kode.kodebrowser.utils.DimensionUtils;
import com.mg.kode.kodebrowser.utils.FileUtils;
import com.mg.kode.kodebrowser.utils.RateUsUtils;
import com.mg.kode.kodebrowser.utils.VPNUtils;

import java.util.HashMap;

import javax.inject.Inject;

public class DownloadItemDetailsActivity extends BaseActivity implements DetailsContract.DetailsView {
    /**
     * The Bundle key under which launchInterstitialShowed survives recreation.
     */
    private static final String LAUNCH_INTERSTITIAL_SHOWED = "LAUNCH_INTERSTITIAL_SHOWED";


    @BindView(R.id.storage_used_progress)
    ProgressBar spaceUsedProgress;
    @BindView(R.id.used_space)
    TextView spaceUsed;

    @Inject
    PreferenceManager preferenceManager;

    @BindView(R.id.storage_total_space)
    TextView storageSpace;
    @BindView(R.id.download_details_ads_container)
    FrameLayout downloadDetailsAdsContainer;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * The intent extra carrying the file id. When it is missing or 0, the latest added file is
     * loaded instead.
     */
    public static final String EXTRA_FILE_ID = "EXTRA_FILE_ID";

    @BindView(R.id.iv_thumbnail)
    ImageView ivThumbnail;

    @BindView(R.id.file_name)
    TextView fileName;

    @BindView(R.id.file_progress)
    ProgressBar progress;

    @BindView(R.id.status)
    FrameLayout status;
    @BindView(R.id.tv_download_finished)
    TextView tvDownloadFinish;

    @BindView(R.id.size_ready)
    TextView sizeReady;

    @BindView(R.id.eta)
    AppCompatTextView eta;

    @BindView(R.id.error)
    AppCompatTextView error;

    @BindView(R.id.pending)
    AppCompatTextView pending;

    @Inject
    DetailsContract.DetailsPresenter<DetailsContract.DetailsView> presenter;

    @BindView(R.id.connection_type_icon)
    ImageView vpnIcon;
    @BindView(R.id.secure_connection_info)
    TextView vpnSecureInfo;
    @BindView(R.id.open_vpn)
    TextView openVpn;

    /**
     * The persisted download count plus one, computed only when the activity is created fresh.
     */
    private int counter;

    /**
     * Limits the interstitial check to once per screen, because onStart runs on every return to
     * the foreground. The saved instance state carries the flag across recreation.
     */
    private boolean launchInterstitialShowed = false;

    /**
     * Created while the activity is constructed on the main thread, so the posted tasks run there
     * and can touch views.
     */
    private Handler handler = new Handler();
    private Runnable getProgressTask = new Runnable() {
        @Override
        public void run() {
            presenter.updateFilesProgress();
            // Reschedules itself, so the loop runs until onStop removes all callbacks.
            handler.postDelayed(getProgressTask, 400);
        }
    };

    private int getMinimalDimension() {
        int screenHeight = DimensionUtils.getScreenHeight();
        int screenWidth = DimensionUtils.getScreenWidth();
        return Math.min(screenHeight, screenWidth);
    }

    private void hideProgressAnimation() {
        FullscreenSpinnerProgress.dismiss(getSupportFragmentManager());
    }

    private void initializeNativeAd() {
        // Three checks skip loading: the remote flag is off, the user is premium, or the ViewModel
        // already holds an ad, which the observer redisplays.
        if (!RemoteConfigManager.getInstance().isDownloadDetailsNativeAdsEnabled()) {
            return;
        }
        if (KodeUserManager.isPremium(this)) {
            return;
        }
        if (viewModel.getNativeAd().getValue() != null) {
            return;
        }
        FrameLayout frameLayout = findViewById(R.id.adplaceholder);
        // An empty ad layout fills the placeholder while the ad loads. showNativeAd later replaces
        // it with a populated one.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.ad_native_big, null);

        frameLayout.removeAllViews();
        frameLayout.addView(adView);

        AdsController.INSTANCE.loadNativeAd(this,
                nativeAd -> {
                    // postValue delivers to the observer on the main thread whichever thread runs
                    // this callback.
                    viewModel.getNativeAd().postValue(nativeAd);
                });
    }

    private void launchRateUsScreen() {
        Intent intent = new Intent(this, RateUsActivity.class);
        startActivity(intent);
    }
    private void retrieveVideoFrameFromVideo(String videopath) throws Throwable {


        // Frame extraction runs on a background thread; this method only schedules it.
        VideoFrameRetrieverTask videoFrameRetrieverTask = new VideoFrameRetrieverTask();
        videoFrameRetrieverTask.execute(videopath);

    }

    private void showNativeAd(UnifiedNativeAd ad) {
        FrameLayout frameLayout = findViewById(R.id.adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.ad_native_big, null);

        // A fresh view is inflated and populated on each call, then it replaces whatever the
        // placeholder held.
        AdsController.INSTANCE.populateNativeAdView(ad, adView, this);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    private void showProgressAnimation() {
        FullscreenSpinnerProgress.show(this, getSupportFragmentManager(), "progress_animation");
    }

    private void showVPNStatus() {
        // Called from onResume, so the status reflects VPN changes made while the screen was in
        // the background.
        if (VPNUtils.isVPNConnected(this)) {
            vpnSecureInfo.setText(R.string.connection_is_secure);
            openVpn.setText(R.string.disconnect);
            vpnIcon.setImageResource(R.drawable.ic_vpn_active);
        } else {
            vpnSecureInfo.setText(R.string.connection_not_secure);
            openVpn.setText(R.string.connect);
            vpnIcon.setImageResource(R.drawable.ic_vpn_not_active);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the close button.
        onCloseClicked();
    }

    @OnClick(R.id.close)
    public void onCloseClicked() {
        finish();
    }

    /**
     * Holds the native ad LiveData that outlives configuration changes.
     */
    DownloadDetailViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityComponent component = getActivityComponent();
        // Injection happens only when the base activity supplies a component.
        if (component != null) {
            component.inject(this);
        }

        viewModel = new ViewModelProvider(this).get(DownloadDetailViewModel.class);
        // The observer is bound to this lifecycle and fires only after a value has been set.
        viewModel.getNativeAd().observe(this, nativeAd -> {
            showNativeAd(nativeAd);
        });

        // Attaching here, before onStart, means the presenter has a view for every later call.
        presenter.onAttach(this);
        // Both status labels start hidden until the presenter reports a state.
        showError(false);
        showPending(false);
        initializeNativeAd();
        // The download counter is incremented and the rate-us check runs only on fresh creation,
        // not after rotation. A recreated activity restores the interstitial flag instead.
        if (savedInstanceState == null) {
            int downloadCount = preferenceManager.getDownloadCount();
            counter = downloadCount + 1;
            preferenceManager.setDownloadNumber(counter);
            if (RateUsUtils.shouldDisplayRateUs(counter,
                    preferenceManager.getLastAppearedRateUsTimestamp(),
                    preferenceManager.isRateApp())) {
                launchRateUsScreen();
            }
        } else {
            launchInterstitialShowed = savedInstanceState.getBoolean(LAUNCH_INTERSTITIAL_SHOWED);
        }
        // Launches the VPN app named by the package string when it is installed and has a launch
        // intent. Otherwise it opens the store page for that app.
        openVpn.setOnClickListener(view -> {
            if (FileUtils.isAppInstalled(this,
                    "com.appatomic.vpnhub")) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(
                        "com.appatomic.vpnhub");
                if (launchIntent != null)
                    startActivity(launchIntent);
            } else {
                FileUtils.openLinksIntent(this,
                        "https://play.google.com/store/apps/details?id=com.appatomic.vpnhub&referrer=utm_source%3DKode-Android%26utm_medium%3DVPN_Icon");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches before the base teardown so the presenter stops referencing this activity.
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * Keeps a double tap from opening the subscription screen twice. The flag is reset in
     * onResume.
     */
    private boolean isStoreActivityLaunched = false;

    @OnClick(R.id.unlock_all_access_banner)
    public void onDismissClick() {
        if (!isStoreActivityLaunched) {
            isStoreActivityLaunched = true;
            Intent intent = new Intent(this, SubscriptionsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onProgressAvailable() {
        hideProgressAnimation();
        // post rather than postDelayed makes the first update run at once.
        handler.post(getProgressTask);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_item_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStoreActivityLaunched = false;
        showVPNStatus();

        // When the screen is finishing, the ad held in the ViewModel is destroyed to release its
        // resources.
        if (isFinishing()) {
            UnifiedNativeAd nativeAdUnified = viewModel.getNativeAd().getValue();
            if (nativeAdUnified != null) {
                nativeAdUnified.destroy();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean(LAUNCH_INTERSTITIAL_SHOWED, launchInterstitialShowed);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        long fileId = intent.getLongExtra(EXTRA_FILE_ID, 0);
        // The spinner stays up until onProgressAvailable or showError hides it.
        showProgressAnimation();
        if (fileId != 0) {
            presenter.loadData(fileId);
        } else {
            presenter.loadLatestAdded();
        }
        // Premium users skip the interstitial check entirely.
        if (!KodeUserManager.isPremium(this)) {
            if (!launchInterstitialShowed) {
                presenter.onNewDownloadStartedInterstitial(getRemoteConfigManager().getInterstitialDownloadsGraceCount());
                launchInterstitialShowed = true;
            }
        }
        // Tracking starts on every onStart and is stopped in onStop.
        presenter.initiateFilesProgress();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null token removes every pending callback and message. That ends the progress loop and
        // drops a video thumbnail job that has not run yet.
        handler.removeCallbacksAndMessages(null);
        presenter.stopProgressUpdate();
    }

    @Override
    public void setEta(String etaText) {
        // Showing the ETA hides the pending and error labels with GONE.
        pending.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        eta.setVisibility(View.VISIBLE);
        eta.setText(etaText);
    }

    @Override
    public void setFileProgress(int progressPercents) {
        // The maximum is fixed at 100 because the presenter passes percentages.
        progress.setMax(100);
        progress.setProgress(progressPercents);
    }

    @Override
    public void setName(String fileName) {
        this.fileName.setText(fileName);
    }

    @Override
    public void setSizeReady(String sizeReadyText) {
        pending.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        sizeReady.setVisibility(View.VISIBLE);
        sizeReady.setText(sizeReadyText);
    }

    @Override
    public void setStorageCapacity(String capacity) {
        // The capacity string is inserted into the used_of format resource.
        storageSpace.setText(String.format(getString(R.string.used_of), capacity));
    }

    @Override
    public void setStorageUsed(String usedSpace) {
        spaceUsed.setText(usedSpace);
    }

    @Override
    public void setStorageUsedProgress(float totalSpace, float usedSpace) {
        // The casts drop any fraction; for example, 63.8 becomes 63.
        spaceUsedProgress.setMax((int) totalSpace);
        spaceUsedProgress.setProgress((int) usedSpace);
    }

    @Override
    public void setThumbnail(String filePath) {
        KodePicasso.getInstance(getApplicationContext())
                .load("file://" + filePath)
                .placeholder(R.drawable.ic_image)
                .into(ivThumbnail);
    }

    @Override
    public void setVideoThumbnail(String videoPath) {
        // The job is delayed 100 ms on the handler, and onStop removes it if it has not run yet.
        handler.postDelayed(() -> {
            try {
                retrieveVideoFrameFromVideo(videoPath);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }, 100);

    }

    @Override
    public void showError(boolean isError) {
        // Hides the spinner, so a file that reports an error does not leave the screen blocked.
        hideProgressAnimation();
        // INVISIBLE keeps the views' layout space, so toggling does not shift the screen.
        eta.setVisibility(isError ? View.INVISIBLE : View.VISIBLE);
        sizeReady.setVisibility(isError ? View.INVISIBLE : View.VISIBLE);
        error.setVisibility(isError ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showInterstitial() {
        interstitialAdHolder.show(this, InterstitialAdHolder.InterstitialPlace.DOWNLOAD);
    }

    @Override
    public void showPending(boolean isPending) {
        eta.setVisibility(isPending ? View.INVISIBLE : View.VISIBLE);
        sizeReady.setVisibility(isPending ? View.INVISIBLE : View.VISIBLE);
        pending.setVisibility(isPending ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void showProgress() {
        // Sends the request back to the presenter to start tracking; the presenter calls this
        // after drawing the storage bar.
        presenter.initiateFilesProgress();
    }

    @Override
    public void updateView() {
        // The finished state hides the progress widgets and the status frame, and shows the
        // finished label.
        progress.setVisibility(View.GONE);
        eta.setVisibility(View.GONE);
        sizeReady.setVisibility(View.GONE);
        status.setVisibility(View.GONE);
        tvDownloadFinish.setVisibility(View.VISIBLE);
    }


    /**
     * An inner AsyncTask, so it keeps a reference to the activity and writes ivThumbnail on the
     * main thread in onPostExecute.
     */
    private class VideoFrameRetrieverTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Records a failure from the background thread so it can be reported on the main thread
         * afterwards.
         */
        private Throwable throwable;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            String videoPath = strings[0];
            Bitmap bitmap = null;
            MediaMetadataRetriever mediaMetadataRetriever = null;
            try {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                // The header-map overload of setDataSource is the one that reads from a URI, here
                // with no extra headers.
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
                bitmap = mediaMetadataRetriever.getFrameAtTime();
            } catch (Exception e) {
                e.printStackTrace();
                throwable = new Throwable(
                        "Exception in retrieveVideoFrameFromVideo(String videoPath) "
                                + e.getMessage());
            } finally {
                // The retriever is released in every case. The catch covers the checked
                // IOException that release declares.
                if (mediaMetadataRetriever != null) {
                    try {
                        mediaMetadataRetriever.release();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // A null bitmap after a failure clears the image.
            if (ivThumbnail != null) {
                ivThumbnail.setImageBitmap(bitmap);
            }

            // The stored failure is rethrown only so it can be printed from the main thread.
            if (throwable != null) {
                try {
                    throw throwable;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }
}
