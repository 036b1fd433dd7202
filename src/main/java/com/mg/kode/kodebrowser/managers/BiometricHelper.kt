/*
 * Translates the AndroidX BiometricManager availability code into the app's own
 * IBiometricHelper.Status values.
 */
package com.mg.kode.kodebrowser.managers

import android.content.Context

import androidx.biometric.BiometricManager

/**
 * Helper methods for Biometrics API.
 */
class BiometricHelper(context: Context) : IBiometricHelper {

    /**
     * Obtained once per helper from the given context and reused on every status query.
     */
    private val biometricManager =
        BiometricManager.from(context)

    /**
     * Gets the current status of fingerprint sensor.
     */
    override fun getBiometricStatus(): IBiometricHelper.Status {
        // Queried on each call, so changes such as newly enrolled biometrics show up; any code not
        // listed falls back to HARDWARE_NOT_PRESENT.
        return when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> IBiometricHelper.Status.AVAILABLE
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> IBiometricHelper.Status.HARDWARE_NOT_PRESENT
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> IBiometricHelper.Status.NOT_ENROLLED
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> IBiometricHelper.Status.NOT_AVAILABLE
            else -> IBiometricHelper.Status.HARDWARE_NOT_PRESENT
        }

    }
}
