package com.mg.kode.kodebrowser.managers

/**
 * Helper methods related to Biometrics API.
 */
interface IBiometricHelper {

    /**
     * Only AVAILABLE means biometric authentication can be used right now.
     */
    enum class Status {
        AVAILABLE,
        NOT_AVAILABLE,
        NOT_ENROLLED,
        HARDWARE_NOT_PRESENT,
    }

    fun getBiometricStatus(): Status
}
