/*
 * Base activity that sets up dependency injection, view binding, the app lock, foreground
 * interstitial ads and two broadcast receivers for every screen that extends it. onCreate builds
 * the activity component from the application component, injects the ad holder and app lock, and
 * inflates the subclass layout. It then registers a pin-cancel receiver and a connectivity
 * receiver, which onDestroy unregisters. While started, the activity observes the application's
 * foreground event, and an unhandled event is passed to the app lock and may show an interstitial
 * outside the remote-config grace period. Stop, destroy and touch callbacks report to the app
 * lock.
 */
package com.mg.kode.kodebrowser.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.di.components.ActivityComponent;
import com.mg.kode.kodebrowser.di.components.DaggerActivityComponent;
import com.mg.kode.kodebrowser.di.modules.ActivityModule;
import com.mg.kode.kodebrowser.interstitialads.InterstitialAdHolder;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;
import com.mg.kode.kodebrowser.ui.common.Event;
import com.mg.kode.kodebrowser.ui.settings.SupportUrlActivity;
import com.mg.kode.kodebrowser.ui.settings.passcode.PassCodeActivity;
import com.mg.kode.kodebrowser.utils.FileUtils;
import com.mg.kode.kodebrowser.utils.NetworkUtils;
import com.mg.kode.kodebrowser.utils.ShowInterstitialUtil;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity
    implements BaseContract.View {

  /**
   * Layout resource inflated in onCreate; returning 0 skips both setContentView and ButterKnife
   * binding.
   */
  protected abstract int getLayoutId();

  /**
   * Built in onCreate, so getActivityComponent returns null if called before that.
   */
  private ActivityComponent activityComponent;
  private Unbinder unBinder;

  @Inject
  protected KodeInterstitialAdHolder interstitialAdHolder;

  @Inject
  AppLock appLock;

  /**
   * Both receivers are created in onCreate and are unregistered and nulled in onDestroy.
   */
  private BroadcastReceiver pinCancelledReceiver;
  private BroadcastReceiver networkReceiver;
  private RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();

  //region Ads methods
  protected boolean isForegroundInterstitialEnabled(){
    // Hook: a subclass returning false keeps the foreground observer from passing the event on or
    // showing an ad.
    return true;
  }

  protected void showLaunchInterstitial2(){
    // Asks ShowInterstitialUtil using the remote foreground-interstitial flag, a fixed false and
    // whether a passcode is set; when it agrees, the holder's last-shown value is set to -1 and
    // the ad is shown at this screen's place.
    if (ShowInterstitialUtil.shouldShowLaunchInterstitialOnCreate(RemoteConfigManager.getInstance().getForegroundInterstitialOption(),
        false,
        ((KodeApplication) getApplicationContext()).getApplicationComponent().getAppLock().isPassCodeSet())) {
      interstitialAdHolder.setLastShown(-1);
      interstitialAdHolder.show(BaseActivity.this, getInterstitialPlace());
    }
  }

  protected AppLock getAppLock(){
    return appLock;
  }

  /**
   * Ad placement hook; LAUNCH unless a subclass overrides it.
   */
  protected InterstitialAdHolder.InterstitialPlace getInterstitialPlace(){
    return InterstitialAdHolder.InterstitialPlace.LAUNCH;
  }
  //endregion

  public ActivityComponent getActivityComponent() {
    return activityComponent;
  }

  @Override
  public AssetManager getAssets() {
    // Asset lookups go through the Resources object rather than the base context.
    return getResources().getAssets();
  }

  public RemoteConfigManager getRemoteConfigManager() {
    return remoteConfigManager;
  }

  @Override
  public final boolean isNetworkConnected() {
    return NetworkUtils
        .isNetworkConnected(getApplication().getApplicationContext());
  }

  @Override
  public void hideLoading() {
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs first so appLock and the ad holder are set before onStop, onDestroy or the
    // foreground observer use them.
    activityComponent = DaggerActivityComponent.builder()
        .activityModule(new ActivityModule(this))
        .applicationComponent(((KodeApplication) getApplication())
            .getApplicationComponent())
        .build();
    activityComponent.inject(this);
    if (getLayoutId() != 0) {
      setContentView(getLayoutId());
      // The unbinder is kept so onDestroy can release the bound views.
      setUnBinder(ButterKnife.bind(this));
    }
    setupPassCodeBroadcastReceiver();
    setupVpnHubBroadcastReceiver();
  }

  @Override
  protected void onDestroy() {
    if (unBinder != null) {
      unBinder.unbind();
    }
    if (pinCancelledReceiver != null) {
      // The pin receiver was registered with LocalBroadcastManager and the network receiver with
      // the activity itself, so each is unregistered through the same object.
      LocalBroadcastManager.getInstance(this).unregisterReceiver(pinCancelledReceiver);
      pinCancelledReceiver = null;
    }
    if (networkReceiver != null) {
      unregisterReceiver(networkReceiver);
      networkReceiver = null;
    }
    appLock.recentInteractionWith(this);
    super.onDestroy();
  }

  @Override
  public void onError(int resId) {
    // Resolves the string and delegates; the string overload does nothing here, so a subclass must
    // override it to show errors.
    onError(getString(resId));
  }

  @Override
  public void onError(String message) {
  }

  @Override
  protected void onStart() {
    // The activity is passed as lifecycle owner, so the foreground-event subscription follows this
    // screen's lifecycle.
    super.onStart();
    ((KodeApplication) getApplication()).appForegroundEvent.observe(
        this, appForegroundEventObserver);
  }

  @Override
  protected void onStop() {
    appLock.recentInteractionWith(this);
    appLock.onActivityPaused(this);
    super.onStop();
  }

  @Override
  public void onUserInteraction() {
    appLock.onActivityUserInteraction(this);
    super.onUserInteraction();
  }

  public void openUrl(String url){
    SupportUrlActivity.startActivity(this, url);
  }

  public void setUnBinder(Unbinder unBinder) {
    this.unBinder = unBinder;
  }

  public void showErrorSnackBar(ViewGroup view, String message){
    showSnackBar(view, message, ContextCompat.getColor(getApplicationContext(), R.color.red),
        ContextCompat.getColor(getApplicationContext(), R.color.text_white));
  }

  public void showInterstitial(long lastShowTime) {
    // The grace period is read in seconds; with the foreground option on, an interstitial is
    // attempted only when ShowInterstitialUtil says lastShowTime is outside it.
    long gracePeriod = RemoteConfigManager.getInstance().getOnForegroundInterstitialGracePeriodInSeconds();

   //check config value
   if(RemoteConfigManager.getInstance().getForegroundInterstitialOption()){
     if(!ShowInterstitialUtil.isInGracePeriod(lastShowTime, gracePeriod)) {
       showLaunchInterstitial2();
     }
   }
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void showMessage(int resId) {
    showMessage(getString(resId));
  }

  @Override
  public void showMessage(String message) {
  }

  public void showSnackBar(ViewGroup view, String message, int bgColor, int textColor){
    // Short-duration snackbar; the background color is applied to its root view and the text color
    // through the snackbar.
    Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
    snackbar.getView().setBackgroundColor(bgColor);
    snackbar.setTextColor(textColor);
    snackbar.show();
  }

  @Override
  public void onVpnConnectivityChanged(boolean connected) {

  }

  /**
   * Returns false without a ConnectivityManager. Above Lollipop it reports the VPN-type network's
   * connected-or-connecting state; otherwise it walks all networks, returning false at the first
   * one not connected or when a specific VPN app package is not installed, and true at the first
   * connected network named VPN.
   */
  private boolean isVpnConnected(Context context) {
    ConnectivityManager connManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connManager == null) {
      return false;
    }

    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      NetworkInfo activeNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
      return activeNetwork.isConnectedOrConnecting();
    } else {
      for (Network network : connManager.getAllNetworks()) {
        NetworkInfo networkInfo = connManager.getNetworkInfo(network);
        String networkName = networkInfo.getTypeName();

        if (!networkInfo.getState().equals(NetworkInfo.State.CONNECTED) ||
            !FileUtils.isAppInstalled(this, "com.appatomic.vpnhub")) {
          return false;
        }
        if (networkName.equals("VPN")) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Skips events already handled; only when foreground interstitials are enabled is the timestamp
   * taken from the event, passed to the app lock and used as the last show time for the grace
   * check.
   */
  private Observer<Event<Long>> appForegroundEventObserver = timestampEvent -> {
    if (!timestampEvent.getHasBeenHandled()) {
      if(isForegroundInterstitialEnabled()) {
        long lastShowTimeStamp = timestampEvent.getContentIfNotHandled();
        appLock.onApplicationForeground(this, lastShowTimeStamp, false);
        showInterstitial(lastShowTimeStamp);
      }
    }
  };

  private void setupPassCodeBroadcastReceiver() {
    pinCancelledReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Pin challenge has been cancelled, so finish activity
        Timber.e("Pin code challenge cancelled, finish activity");
        // Closes this screen whenever a pin challenge is cancelled anywhere in the app through the
        // local broadcast.
        finish();
      }
    };
    IntentFilter intentFilter = new IntentFilter(PassCodeActivity.ACTION_CANCEL);
    LocalBroadcastManager.getInstance(this).registerReceiver(pinCancelledReceiver, intentFilter);
  }

  private void setupVpnHubBroadcastReceiver() {
    networkReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (isVpnConnected(context)) {
          Timber.d("Vpn is connected");
          onVpnConnectivityChanged(true);
        } else {
          Timber.d("Vpn is disconnected");
          onVpnConnectivityChanged(false);
        }
      }
    };
    // Runs on each connectivity broadcast; the VPN result reaches subclasses only through
    // onVpnConnectivityChanged, which is empty here.
    registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }
}
