/*
 * Decides which screen follows the splash screen and starts it. loadInitialData fetches remote
 * config through SyncInteractor. On success, the CCPA check result is saved to shared preferences
 * and consent info is requested; after the splash delay, onSuccess or onFailure stores the GDPR,
 * onboarding or home intent in startIntent. onLoadComplete then adds default quick launches for
 * the onboarding and GDPR screens, hands the intent to AppLock or starts it, and tells the view.
 * onAttach must run before any screen is chosen, because appLock is read only there.
 */
package com.mg.kode.kodebrowser.ui.launch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.CCPARepository;
import com.mg.kode.kodebrowser.data.QuickLaunchRepository;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.managers.ConsentInformationManager;
import com.mg.kode.kodebrowser.ui.base.BasePresenter;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.home.tabs.ITabsInteractor;
import com.mg.kode.kodebrowser.ui.onboarding.GdprActivity;
import com.mg.kode.kodebrowser.ui.onboarding.OnboardingActivity;
import com.mg.kode.kodebrowser.utils.Constants;
import com.mg.kode.kodebrowser.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class LaunchPresenter<V extends LaunchScreenContract.LaunchView>
        extends BasePresenter<V>
        implements LaunchScreenContract.LaunchPresenter<V> {

    /**
     * Handler for the splash-delay posts, bound to the looper of the thread that constructs the
     * presenter.
     */
    private Handler handler = new Handler();

    /**
     * Screen to open next. onSuccess, onFailure or launchAfterDelay set it, and onLoadComplete
     * consumes it, falling back to home when it is still null.
     */
    private Intent startIntent;
    /**
     * Optional context from setContext; when it is null, getContext asks the view instead.
     */
    private Context context;
    private QuickLaunchRepository quickLaunchRepository;
    private ITabsInteractor tabsInteractor;
    private final SyncInteractor mSyncInteractor = new SyncInteractor();
    /**
     * Holds every subscription so onDetach can dispose them together; anything added after that is
     * disposed at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private SchedulersProvider schedulersProvider;
    private SharedPreferences sharedPrefs;

    /**
     * Wait before choosing the next screen once consent info resolves; it stays 0 until setDelay
     * is called.
     */
    private long splashScreenDurationMilliseconds;

    /**
     * Taken from the application component in onAttach and null before that.
     */
    AppLock appLock;

    @Inject
    LaunchPresenter(QuickLaunchRepository quickLaunchRepository, SharedPreferences sharedPreferences, ITabsInteractor tabsInteractor, SchedulersProvider schedulersProvider) {
        this.quickLaunchRepository = quickLaunchRepository;
        this.sharedPrefs = sharedPreferences;
        this.tabsInteractor = tabsInteractor;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Runs the CCPA query on the io scheduler and handles the result on the main thread. Both
     * outcomes continue to onInitializedAdsSDKs, but only a result is saved, so on error the
     * stored flag keeps its previous value.
     */
    private void checkIfCcpaUser() {
        disposables.add(CCPARepository.getInstance(context.getApplicationContext())
                .getCCPACheck()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ccpaResponse -> {
                    saveCcpaResponse(ccpaResponse);
                    onInitializedAdsSDKs();
                }, throwable -> {
                    onInitializedAdsSDKs();
                    Timber.e(throwable);
                }));
    }

    /**
     * Prefers the context given through setContext and otherwise asks the attached view.
     */
    private Context getContext() {
        return context != null ? context : getView().getContext();
    }

    /**
     * Wraps the callback-based remote config fetch in a Single. Completion emits true, and failure
     * emits an error with a fixed message instead of the callback's error text.
     */
    private Single<Boolean> getRemoteDataFetchSingle() {
        return Single.create(emitter -> mSyncInteractor.fetchRemoteConfigData(new SyncInteractor.DataLoadedCallback() {
            @Override
            public void onLoadComplete(String status) {
                Timber.i("Done loading initial data");
                emitter.onSuccess(true);
            }

            @Override
            public void onLoadFailed(String error) {
                Timber.e("Failed to load remote config data");
                emitter.onError(new Throwable("Failed to load data."));
            }
        }));
    }

    /**
     * Checks if user is ccpa user.
     *
     * @return Whether user is ccpa
     */
    private boolean isCcpaUser() {
        // With no view attached this reports false without reading preferences.
        return getView() != null && sharedPrefs.getBoolean(getContext().getString(R.string.preference_key_is_ccpa_user), false);
    }

    /**
     * Checks if gdpr is displayed.
     *
     * @return Whether gdpr is displayed or not.
     */
    private boolean isGDPRShown() {
        return getView() != null && sharedPrefs.getBoolean(getContext().getString(R.string.preference_key_is_gdpr_shown), false);
    }

    /**
     * Checks if onboarding is displayed.
     *
     * @return Whether onboarding is displayed or not.
     */
    private boolean isOnboardingShown() {
        return getView() != null && sharedPrefs.getBoolean(getContext().getString(R.string.preference_key_is_onboarding_shown), false);
    }

    /**
     * Shows the next screen depending on whether the onboarding is displayed.
     */
    private void onFailure() {
        // Reached when the consent update fails, so GDPR is never chosen here. The onboarding flag
        // is written as soon as the onboarding intent is picked.
        if (!isOnboardingShown()) {
            startIntent = OnboardingActivity.getIntent(getContext());
            sharedPrefs.edit()
                    .putBoolean(getContext().getString(R.string.preference_key_is_onboarding_shown), true)
                    .apply();
        } else {
            startIntent = HomeActivity.getIntent(getContext());
            if (appLock.isPassCodeSet()) {
                startIntent.putExtra("EXTRA_START_LAUNCH_FLAG", true);
            }
        }
        onLoadComplete();
    }

    /**
     * Requests a consent info update, then schedules the next screen after the splash delay.
     */
    private void onInitializedAdsSDKs() {
        // Both listener branches wait splashScreenDurationMilliseconds on the shared handler
        // before choosing a screen; for example, setDelay(2) gives a 2000 ms wait.
        ConsentInformationManager.getInstance().requestConsentInfoUpdate(getContext(),
                new ConsentInformationManager.ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated() {
                        handler.postDelayed(LaunchPresenter.this::onSuccess,
                                splashScreenDurationMilliseconds);
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        handler.postDelayed(LaunchPresenter.this::onFailure,
                                splashScreenDurationMilliseconds);
                    }
                });
    }

    /**
     * Adds the default quick launches on first start and launches the next screen.
     */
    private void onLoadComplete() {
        // Nothing is started once the view is gone, since getView() is used at the end.
        if (!isViewAttached()) {
            return;
        }
        // Covers completion without a chosen screen by defaulting to home.
        if (startIntent == null) {
            startIntent = HomeActivity.getIntent(getContext());
        }
        // Only the onboarding and GDPR intents add the six default quick launches through the
        // repository.
        if (startIntent.getComponent().getClassName().equals(OnboardingActivity.class.getName()) || startIntent.getComponent().getClassName().equals(GdprActivity.class.getName())) {
            quickLaunchRepository.addNewQuickDefaultLaunch("Google", "www.google.com", "google");
            quickLaunchRepository.addNewQuickDefaultLaunch("Facebook", "www.facebook.com", "facebook");
            quickLaunchRepository.addNewQuickDefaultLaunch("Twitter", "www.twitter.com", "twitter");
            quickLaunchRepository.addNewQuickDefaultLaunch(StringUtils.capitalizeWord(Constants._Y_T_B_), "www." + Constants._Y_T_B_ + ".com", Constants._Y_T_B_);
            quickLaunchRepository.addNewQuickDefaultLaunch("Amazon", "www.amazon.com", "amazon");
            quickLaunchRepository.addNewQuickDefaultLaunch("Instagram", "www.instagram.com", "instagram");
        }
        // While the passcode screen is showing, the intent is handed to AppLock instead of being
        // started now.
        if (appLock.isPassCodeScreenActiveNow()) {
            appLock.setFinishedIntent(startIntent);
        } else {
            // This also gives onboarding and GDPR intents the launch flag extra when a passcode
            // exists; intents that already carry it just get the same value again.
            if (appLock.isPassCodeSet()) {
                startIntent.putExtra("EXTRA_START_LAUNCH_FLAG", true);
            }
            getContext().startActivity(startIntent);
        }
        ((LaunchScreenContract.LaunchView) getView()).onLoadComplete();
    }

    /**
     * Forwards the fetch error message to the view, but only while it is attached.
     */
    private void onLoadError(String error) {
        if (!isViewAttached()) {
            return;
        }
        ((LaunchScreenContract.LaunchView) getView()).onError(error);
    }

    /**
     * Determines which screen should be opened depending on the consent location, the CCPA status
     * and whether GDPR and onboarding were displayed.
     */
    private void onSuccess() {
        // Runs after the splash delay, so it checks for a context before using one.
        if (getContext() == null) {
            return;
        }
        boolean isUserInEea = ConsentInformationManager.getInstance()
                .isRequestLocationInEeaOrUnknown(getContext());
        boolean isCcpaUser = isCcpaUser();
        // GDPR opens when the user is in the EEA (or the location is unknown) or is a CCPA user,
        // and GDPR has not been shown yet. For example, outside the EEA and not CCPA gives
        // onboarding or home, while a CCPA user who has not seen GDPR gets GDPR.
        if (!(!isUserInEea && !isCcpaUser) && !isGDPRShown()) {
            startIntent = new Intent(getContext(), GdprActivity.class);
        } else {
            if (!isOnboardingShown()) {
                startIntent = OnboardingActivity.getIntent(getContext());
            } else {
                startIntent = HomeActivity.getIntent(getContext());
                // Home gets the launch flag extra whenever a passcode is set.
                if (appLock.isPassCodeSet()) {
                    startIntent.putExtra("EXTRA_START_LAUNCH_FLAG", true);
                }
            }
        }
        // Outside the EEA with GDPR never shown, data collection is allowed by default. This runs
        // after the choice above, so a CCPA user outside the EEA gets the flag while the GDPR
        // screen opens.
        if (!isUserInEea && !isGDPRShown()) {
            sharedPrefs.edit()
                    .putBoolean(getContext().getString(R.string.preference_key_allow_data_collection), true)
                    .apply();
        }
        onLoadComplete();
    }

    private void saveCcpaResponse(boolean success) {
        sharedPrefs.edit()
                .putBoolean(getContext().getString(R.string.preference_key_is_ccpa_user), success)
                .apply();
    }

    /**
     * Closes all tabs on the io scheduler; completion and errors are both ignored, and onDetach
     * disposes the work if it is still running.
     */
    public void deleteAllTabs() {
        disposables.add(tabsInteractor.closeAllTabs()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
                .subscribe(() -> {
                }, e -> {
                }));
    }

    @Override
    public void onAttach(V view) {
        super.onAttach(view);
        // Needs a context whose application context is KodeApplication; appLock is usable only
        // from here on.
        appLock = ((KodeApplication) getContext().getApplicationContext()).getApplicationComponent().getAppLock();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposes pending fetch, CCPA and tab subscriptions; posts already queued on the handler
        // are not removed here.
        disposables.dispose();
    }

    /**
     * Shows loading, then fetches remote config. On success the runnable runs before the CCPA
     * check. On failure launchAfterDelay starts the fallback path and the view also receives the
     * error message.
     */
    void loadInitialData(Runnable runnable) {
        getView().showLoading();
        disposables.add(getRemoteDataFetchSingle()
                .doOnSuccess(aBoolean -> {
                    Timber.i("Initial data loading complete.");
                    if (runnable != null) {
                        runnable.run();
                    }
                })
                .doOnError(throwable -> {
                    Timber.e("Couldn't load initial data");
                    launchAfterDelay();
                })
                .subscribe(aBoolean -> checkIfCcpaUser(), throwable -> {
                    onLoadError(throwable.getMessage());
                }));

    }

    /**
     * Fallback when the remote config fails. The 300 ms post is queued before startIntent is
     * assigned, and onLoadComplete reads the intent only when the post runs. Unlike onFailure,
     * this path does not store the onboarding flag.
     */
    void launchAfterDelay() {
        getView().showLoading();
        Handler handler = new Handler();
        handler.postDelayed(this::onLoadComplete, 300);
        if (!isOnboardingShown()) {
            startIntent = OnboardingActivity.getIntent(getContext());
        } else {
            startIntent = HomeActivity.getIntent(getContext());
            if (appLock.isPassCodeSet()) {
                startIntent.putExtra("EXTRA_START_LAUNCH_FLAG", true);
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Converts seconds to milliseconds, so 3 becomes 3000.
     */
    public void setDelay(long delayInSeconds) {
        splashScreenDurationMilliseconds = delayInSeconds * 1000;
    }
}
