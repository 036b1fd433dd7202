/*
 * startAuth checks availability first, then builds a BiometricPrompt on the activity whose
 * callbacks run on the main thread. It turns the prompt's three outcomes into the listener's two
 * methods. Success goes to onFingerprintAuthSuccess, while an unrecognised biometric and any
 * prompt error both go to onFingerprintAuthError, told apart by isRecoverable. The prompt's title
 * and negative button text come from string resources.
 */
package com.mg.kode.kodebrowser.managers;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mg.kode.kodebrowser.R;

/**
 * Runs a biometric prompt and reports the outcome through {@link IAuthListener}. On a device
 * without usable biometrics it reports an unrecoverable error instead of prompting.
 */
public class FingerprintHandler {

    public interface IAuthListener {
        void onFingerprintAuthSuccess();

        /**
         * isRecoverable is true only for an unrecognised biometric, when the prompt is still open
         * for another try; false means the attempt is over.
         */
        void onFingerprintAuthError(String errorMessage, boolean isRecoverable);
    }

    private final FragmentActivity activity;
    private final IAuthListener listener;

    public FingerprintHandler(FragmentActivity activity, IAuthListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startAuth() {
        int status = BiometricManager.from(activity).canAuthenticate();
        if (status != BiometricManager.BIOMETRIC_SUCCESS) {
            // The raw BiometricManager status code is appended to the message.
            listener.onFingerprintAuthError("Biometric authentication is not available (" + status + ")", false);
            return;
        }
        new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                // Also reached when the user cancels or taps the negative button, so those are
                // reported as unrecoverable errors too.
                listener.onFingerprintAuthError(errString.toString(), false);
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onFingerprintAuthError("Not recognized", true);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                listener.onFingerprintAuthSuccess();
            }
        }).authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.biometric_auth))
                .setNegativeButtonText(activity.getString(R.string.cancel))
                .build());
    }
}
