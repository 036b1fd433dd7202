/*
 * Shows the PIN entry screen, with a digit keypad, dot indicators, an optional biometric prompt
 * and a forgotten-passcode link. The activity only forwards input and reads launch extras.
 * PassCodeViewModel decides each outcome and answers through one-shot LiveData events that
 * onCreate subscribes to, and each event becomes a view action such as redrawing dots, shaking the
 * keypad, setting the result or finishing. The app lock is told the screen is active from onCreate
 * until onDestroy. Back presses go to the view model, which may run the supplied callback that
 * broadcasts ACTION_CANCEL locally, and may emit the back-press event that runs the default back
 * handling.
 */
package com.mg.kode.kodebrowser.ui.settings.passcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.interstitialads.InterstitialAdHolder;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AbstractAppLock;
import com.mg.kode.kodebrowser.managers.BiometricHelper;
import com.mg.kode.kodebrowser.managers.FingerprintHandler;
import com.mg.kode.kodebrowser.managers.ResourceProvider;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.custom.PinCodeRoundView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class PassCodeActivity extends BaseActivity implements FingerprintHandler.IAuthListener {

    /**
     * Boolean extra set by getSettingsDisableIntent; onCreate reads it with a default of false and
     * passes it to the view model's setup.
     */
    public static final String FLAG_DISABLE_FROM_SETTINGS = "IntentionToDisableFromSettings";
    /**
     * Long extra read in onCreate; when it is absent the view model receives Long.MAX_VALUE.
     */
    public static final String TIME_SINCE_APP_ACTIVE = "TimeSinceLastActive";

    /**
     * Action of the local broadcast sent from onBackPressed's callback; built from the simple
     * class name, it reads PassCodeActivity.actionCancelled, and receivers must match it exactly.
     */
    public static final String ACTION_CANCEL = PassCodeActivity.class.getSimpleName() + ".actionCancelled";

    /**
     * The action type travels under AbstractAppLock's EXTRA_TYPE key, and FLAG_ACTIVITY_SINGLE_TOP
     * stops a second launch from stacking another instance while this screen is already on top.
     */
    public static  Intent getIntent(Context context, int actionType) {
        final Intent intent = new Intent(context, PassCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(AbstractAppLock.Companion.getEXTRA_TYPE(), actionType);
        return intent;
    }


    /**
     * Same intent as getIntent, plus FLAG_DISABLE_FROM_SETTINGS set to true.
     */
    public static  Intent getSettingsDisableIntent(Context context, int actionType) {
        final Intent intent = getIntent(context, actionType);
        intent.putExtra(FLAG_DISABLE_FROM_SETTINGS, true);
        return intent;
    }


    @BindView(R.id.passcode_screen_container)
    ViewGroup rootView;

    @BindView(R.id.passcode_title)
    TextView passCodeTitle;

    @BindView(R.id.pin_code_round_view)
    PinCodeRoundView pinCodeRoundView;

    @BindView(R.id.keyboard)
    View keyboardView;

    @BindView(R.id.biometric_key)
    ImageView biometricKey;

    @BindView(R.id.forgot_password)
    TextView forgotPassword;


    @Inject
    ResourceProvider resourceProvider;

    @Inject
    KodeInterstitialAdHolder interstitialAdHolder;

    /**
     * Obtained in onCreate through ViewModelProvider, so it survives configuration changes and
     * keeps any digits already entered; nothing may use it before onCreate.
     */
    private PassCodeViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_passcode;
    }

    @Override
    protected void showLaunchInterstitial2() {
    }

    private void showLaunchInterstitial() {
        interstitialAdHolder.setLastShown(-1);
        interstitialAdHolder.show(this, InterstitialAdHolder.InterstitialPlace.LAUNCH);
    }

    private void showSecretQuestionDialog() {
        SecurityQuestionDialog.Companion.createInstance(true, true)
                .show(getSupportFragmentManager(), "SecretQuestionDialog");
    }

    /**
     * Redraws the dot indicators for the given count of entered digits.
     */
    private void updatePins(int length) {
        pinCodeRoundView.refresh(length);
    }

    @OnClick(R.id.key_back)
    public void onBackKeyClick() {
        viewModel.onBackKeyClick();
    }

    /**
     * Valid only after onCreate has created the view model.
     */
    public int getType() {
        return viewModel.getActionType();
    }

    @Override
    public void onBackPressed() {
        // The view model decides what a back press does; the callback must return a value, so it
        // returns null after sending the broadcast.
        viewModel.onBackButtonPressed(() -> {
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast(new Intent().setAction(ACTION_CANCEL));
            return null;
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppLock().setPassCodeScreenActiveNow(true);
        // Injection must run before the factory below reads resourceProvider; until this line that
        // field is still null.
        getActivityComponent().inject(this);

        PassCodeViewModel.Factory factory = new PassCodeViewModel.Factory(
                getApplication(),
                getAppLock(),
                resourceProvider,
                getRemoteConfigManager(),
                new BiometricHelper(getApplicationContext())
        );

        viewModel = new ViewModelProvider(this, factory).get(PassCodeViewModel.class);
        pinCodeRoundView.setPinLength(AbstractAppLock.Companion.getPINCODE_LENGTH());
        Bundle bundle = getIntent().getExtras();

        // With no extras, or with no EXTRA_TYPE among them, the screen falls back to UNLOCK_PIN.
        int actionType = bundle != null ?
                bundle.getInt(AbstractAppLock.Companion.getEXTRA_TYPE(), AbstractAppLock.Companion.getUNLOCK_PIN()):
                AbstractAppLock.Companion.getUNLOCK_PIN();

        viewModel.setup(actionType,
                getIntent().getBooleanExtra(FLAG_DISABLE_FROM_SETTINGS, false),
                getIntent().getLongExtra(TIME_SINCE_APP_ACTIVE, Long.MAX_VALUE)
        );

        // After a configuration change the retained view model still holds the partial PIN, so the
        // dots are redrawn from its length; for example, 2 entered digits shows 2 indicators.
        updatePins(viewModel.getPinCode().length());
        getAppLock().setPinChallengeCancelled(false);


        // Each observer acts only while getHasBeenHandled is false and calls
        // getContentIfNotHandled to take the payload. Calling super.onBackPressed runs the
        // platform back handling directly and skips this class's override, which would send the
        // press to the view model again.
        viewModel.getBackPressEvent().observe(this, event -> {
            if (!event.getHasBeenHandled()) {
                event.getContentIfNotHandled();
                super.onBackPressed();
            }
        });

        viewModel.getFinishEvent().observe(this, event -> {
            if (!event.getHasBeenHandled()) {
                event.getContentIfNotHandled();
                finish();
            }
        });

        // A wrong PIN shakes the keypad; shakeKeyboard also redraws the dots from the current PIN
        // length.
        viewModel.getPinCodeErrorEvent().observe(this, event -> {
            if (!event.getHasBeenHandled()) {
                shakeKeyboard();
                event.getContentIfNotHandled();
            }
        });

        // Only sets the result; the activity closes when the finish event arrives.
        viewModel.getResultOkEvent().observe(this, event -> {
            if (!event.getHasBeenHandled()) {
                event.getContentIfNotHandled();
                setResult(RESULT_OK);
            }
        });

        viewModel.getShowBiometricDialogEvent().observe(this, event -> {
            if (!event.getHasBeenHandled()) {
                event.getContentIfNotHandled();
                showBiometricAuth();
            }
        });

        viewModel.getTitleTextEvent().observe(this, event -> {
            if ( !event.getHasBeenHandled()) {
                passCodeTitle.setText(event.getContentIfNotHandled());
            }
        });

        // A null length counts as zero, so the dots clear instead of failing on unboxing.
        viewModel.getPinCodeIndicatorsUpdateEvent().observe(this, event -> {
            if (!event.getHasBeenHandled()) {
                Integer length = event.getContentIfNotHandled();
                updatePins(length != null ? length : 0);
            }
        });

        viewModel.getInterstitialEvent().observe(this, event -> {
            if (!event.getHasBeenHandled()) {
                showLaunchInterstitial();
                event.getContentIfNotHandled();
            }
        });

        viewModel.getIntentEvent().observe(this, event -> {
            if (!event.getHasBeenHandled()) {
                startActivity(event.getContentIfNotHandled());
            }
        });

        // Nothing in this class hides the button again once it is shown.
        viewModel.getShowBiometricButtonEvent().observe(this, event -> {
            if (!event.getHasBeenHandled()) {
                biometricKey.setVisibility(View.VISIBLE);
            }
        });

        viewModel.getBiometricErrorEvent().observe(this, event -> {
            if (!event.getHasBeenHandled()) {
                showErrorSnackBar(
                        rootView,
                        event.getContentIfNotHandled()
                );
            }
        });

        viewModel.getSecretQuestionDialogEvent().observe(this, event -> {
            if (!event.getHasBeenHandled()) {
                showSecretQuestionDialog();
            }
        });

        viewModel.getShowForgotPassCodeEvent().observe(this, event -> {
            if (!event.getHasBeenHandled()) {
                forgotPassword.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so the app lock stops treating the screen as active as
        // it is torn down.
        getAppLock().setPassCodeScreenActiveNow(false);
        super.onDestroy();
    }

    @Override
    public void onFingerprintAuthSuccess() {
        // Fingerprint success reaches the view model through onFingerPrintSuccess, apart from the
        // BiometricPrompt path, which calls onAuthSucceed.
        viewModel.onFingerPrintSuccess();
    }

    @Override
    public void onFingerprintAuthError(String errorMessage, boolean isRecoverable) {

    }

    @OnClick(R.id.forgot_password)
    public void onForgotPasswordClick() {
        new AnswerSecurityQuestionDialog().show(getSupportFragmentManager(),
                "AnswerSecurityQuestionDialog"
        );
    }

    @OnClick({
            R.id.key_0,
            R.id.key_1,
            R.id.key_2,
            R.id.key_3,
            R.id.key_4,
            R.id.key_5,
            R.id.key_6,
            R.id.key_7,
            R.id.key_8,
            R.id.key_9
    })
    public void onKeyButtonListener(TextView keyButton) {
        // The key's own label is the digit sent, so key_7 with the text 7 adds 7; the layout text
        // decides the input.
        viewModel.onKeyButtonClick(keyButton.getText().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first; the view model decides whether to raise the
        // biometric dialog event, which calls showBiometricAuth.
        viewModel.showBiometricAuthDialogIfPossible();
    }

    @OnClick(R.id.biometric_key)
    public void showBiometricAuth() {

        // BiometricPrompt delivers its callbacks on this executor rather than on the main thread,
        // so each callback below returns to the UI thread with runOnUiThread before it touches the
        // view model.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final BiometricPrompt biometricPrompt = new BiometricPrompt(
                this,
                executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // Every error arrives here with its code, including the user pressing the
                        // Cancel negative button.
                        PassCodeActivity.this.runOnUiThread(() -> viewModel.onBiometricAuthError(errorCode));
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        PassCodeActivity.this.runOnUiThread(() -> viewModel.onAuthSucceed());
                    }
                });

        // BiometricPrompt.PromptInfo.Builder requires negative button text when device credentials
        // are not allowed, and build() throws without it.
        biometricPrompt.authenticate(
                new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.biometric_auth))
                        .setNegativeButtonText(getString(R.string.cancel))
                        .build()
        );

    }

    protected void shakeKeyboard() {

        // The Thread object serves only as a Runnable and is never started; runOnUiThread runs it
        // at once when called on the UI thread and posts it otherwise.
        runOnUiThread(new Thread() {
            @Override
            public void run() {
               // Dots are redrawn from the view model's current PIN, so a PIN cleared after a miss
               // shows zero dots before the keypad shakes.
               pinCodeRoundView.refresh(viewModel.getPinCode().length());
                Animation shake = AnimationUtils.loadAnimation(PassCodeActivity.this, R.anim.shake);
                keyboardView.startAnimation(shake);
            }
        });
    }
}
