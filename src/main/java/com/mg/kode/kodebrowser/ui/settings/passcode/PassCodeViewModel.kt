/*
 * A view model drives a PIN-entry screen. Typed digits build up in pinCode, and once it reaches
 * AbstractAppLock.PINCODE_LENGTH the current actionType decides what is checked or stored through
 * the app lock. Every outcome reaches the screen only as a one-shot Event on a LiveData field:
 * errors, title changes, finishing and intents to start. Biometrics are offered only when hardware
 * is present and the step is unlock or disable, and their callbacks close the screen the same way
 * a correct PIN does. setup sets the step and several flags that later calls read.
 */
package com.mg.kode.kodebrowser.ui.settings.passcode

import android.app.Application
import android.content.Intent
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mg.kode.kodebrowser.R
import com.mg.kode.kodebrowser.managers.AbstractAppLock
import com.mg.kode.kodebrowser.managers.AppLock
import com.mg.kode.kodebrowser.managers.IBiometricHelper
import com.mg.kode.kodebrowser.managers.IRemoteConfigManager
import com.mg.kode.kodebrowser.managers.ResourceProvider
import com.mg.kode.kodebrowser.ui.common.Event
import com.mg.kode.kodebrowser.utils.ShowInterstitialUtil

class PassCodeViewModel(
    application: Application,

    private val appLock: AbstractAppLock,
    private val resourceProvider: ResourceProvider,
    private val remoteConfigManager: IRemoteConfigManager,
    private val biometricHelper: IBiometricHelper,
) : AndroidViewModel(application) {
    /**
     * Holds the first entry of a new PIN while the user confirms it. onConfirmPinAction compares
     * the second entry against it, and a mismatch resets it to an empty string.
     */
    var oldPinCode: String? = null

    // Entering the last digit runs the action of the current step
    var pinCode: String = ""
        set(value) {
            field = value
            // The indicators get the new length on every assignment, including resets to "", so
            // clearing after an error also empties the dots.
            pinCodeIndicatorsUpdateEvent.value = Event(value.length)
            // Handlers reset pinCode to "" from inside this dispatch, which re-enters the setter
            // with length 0 and so stops here.
            if (pinCode.length == AbstractAppLock.PINCODE_LENGTH) {
                onPinCodeInputFinish()
            }
        }
    /**
     * In these steps back is forwarded as backPressEvent. UNLOCK_PIN is handled separately, and
     * CONFIRM_PIN matches neither branch, so back does nothing during confirmation.
     */
    private val goBackAllowedScenarios =
        listOf(AbstractAppLock.CHANGE_PIN, AbstractAppLock.DISABLE_PINLOCK, AbstractAppLock.ENABLE_PINLOCK)
    private var isBiometricHardwareAvailable = false
    private var isBiometricDialogCancelled = false
    /**
     * Compared against the remote grace period before the launch interstitial is requested.
     */
    private var timePassedSinceAppWasLastActive: Long = 0

    var actionType = AbstractAppLock.UNLOCK_PIN
        set(value) {
            field = value
            // setup assigns the step after setupBiometric, so the hardware flag is already known
            // when this check runs.
            if (mustShowBiometricUi()) {
                showBiometricButtonEvent.value = Event(Unit)
            }
        }

    private var passCodeDisableAttempt = false
    /**
     * Once true, later setup calls keep the first actionType and passCodeDisableAttempt but still
     * refresh the elapsed time.
     */
    private var isSetup = false

    val backPressEvent = MutableLiveData<Event<Unit>>()
    val finishEvent = MutableLiveData<Event<Unit>>()
    val pinCodeErrorEvent = MutableLiveData<Event<Unit>>()
    val resultOkEvent = MutableLiveData<Event<Unit>>()
    val showBiometricDialogEvent = MutableLiveData<Event<Unit>>()
    val titleTextEvent = MutableLiveData<Event<String>>()
    val pinCodeIndicatorsUpdateEvent = MutableLiveData<Event<Int>>()
    val interstitialEvent = MutableLiveData<Event<Unit>>()
    val intentEvent = MutableLiveData<Event<Intent>>()
    val showBiometricButtonEvent = MutableLiveData<Event<Unit>>()
    val secretQuestionDialogEvent = MutableLiveData<Event<Unit>>()
    val showForgotPassCodeEvent = MutableLiveData<Event<Unit>>()
    val biometricErrorEvent = MutableLiveData<Event<String>>()

    private fun finishActivity() {
        finishEvent.value = Event(Unit)
    }

    /**
     * Unknown step values give an empty title.
     */
    private fun getStepText(type: Int): String {
        return when (type) {
            AbstractAppLock.DISABLE_PINLOCK -> resourceProvider.getString(R.string.passcode_step_disable)
            AbstractAppLock.ENABLE_PINLOCK -> resourceProvider.getString(R.string.passcode_step_create)
            AbstractAppLock.CHANGE_PIN -> resourceProvider.getString(R.string.passcode_step_change)
            AbstractAppLock.UNLOCK_PIN -> resourceProvider.getString(R.string.passcode_step_unlock)
            AbstractAppLock.CONFIRM_PIN -> resourceProvider.getString(R.string.passcode_step_enable_confirm)
            else -> ""
        }
    }

    private fun mustShowBiometricUi(): Boolean {
        return isBiometricHardwareAvailable && (actionType == AbstractAppLock.UNLOCK_PIN || actionType == AbstractAppLock.DISABLE_PINLOCK)
    }

    /**
     * On a correct current PIN, the step becomes ENABLE_PINLOCK, so the next two entries create
     * and confirm the new PIN.
     */
    private fun onChangePinAction() {
        if (appLock.checkPassCode(pinCode)) {
            actionType = AbstractAppLock.ENABLE_PINLOCK
            updateTitleText()
            pinCode = ""
        } else {
            pinCodeError()
        }
    }

    private fun onConfirmPinAction() {
        // Example: the create step stored 1234 in oldPinCode. Entering 1234 again saves it and
        // reports success, and the screen finishes only if a secret question already exists.
        // Otherwise the secret-question dialog is requested and the screen stays open.
        if (pinCode == oldPinCode) {
            appLock.setPassCode(pinCode)
            resultOk()
            if (appLock.isPassCodeSecretQuestionSet()) {
                finishActivity()
            } else {
                showSecretQuestionDialog()
            }
        } else {
            // A mismatch restarts the flow at the create step instead of asking for confirmation
            // again.
            oldPinCode = ""
            actionType = AbstractAppLock.ENABLE_PINLOCK
            updateTitleText()
            pinCodeError()
        }
    }

    private fun onDisablePinAction() {
        if (appLock.checkPassCode(pinCode)) {
            resultOk()
            appLock.setPassCode(null)
            finishActivity()
        } else {
            pinCodeError()
        }
    }

    private fun onEnablePinAction() {
        // The entry is copied before clearing, and the reset runs no step because its length is
        // zero.
        oldPinCode = pinCode
        pinCode = ""
        actionType = AbstractAppLock.CONFIRM_PIN
        updateTitleText()
    }

    private fun onPinCodeInputFinish() {
        when (actionType) {
            AbstractAppLock.DISABLE_PINLOCK -> onDisablePinAction()
            AbstractAppLock.ENABLE_PINLOCK -> onEnablePinAction()
            AbstractAppLock.CONFIRM_PIN -> onConfirmPinAction()
            AbstractAppLock.CHANGE_PIN -> onChangePinAction()
            AbstractAppLock.UNLOCK_PIN -> onUnlockPinAction()
        }
    }

    private fun onUnlockPinAction() {
        if (appLock.checkPassCode(pinCode)) {
            onUnlocked()
            finishActivity()
        } else {
            pinCodeError()
        }
    }

    /**
     * A pending intent recorded by the lock is forwarded instead of any interstitial. Without one,
     * an interstitial is requested only when both remote options are on and the elapsed time is
     * outside the grace period.
     */
    private fun onUnlocked() {
        if (appLock.finishedIntent == null) {
            if (remoteConfigManager.launchInterstitialOption) {
                val onForegroundInterstitialGracePeriodInSeconds =
                    remoteConfigManager.onForegroundInterstitialGracePeriodInSeconds
                if (remoteConfigManager.foregroundInterstitialOption) {
                    if (!ShowInterstitialUtil.isInGracePeriod(
                            timePassedSinceAppWasLastActive,
                            onForegroundInterstitialGracePeriodInSeconds
                        )
                    ) {
                        showOnLaunchInterstitial()
                    }
                }
            }
        } else {
            appLock.finishedIntent?.let { startIntent(it) }
        }
    }

    private fun pinCodeError() {
        // Clearing first resets the indicators before the error event fires.
        pinCode = ""
        pinCodeErrorEvent.value = Event(Unit)
    }

    private fun resultOk() {
        resultOkEvent.value = Event(Unit)
    }

    private fun setupBiometric() {
        // Every status except HARDWARE_NOT_PRESENT counts as hardware present, even when nothing
        // is enrolled. showBiometricAuthDialogIfPossible additionally requires AVAILABLE.
        isBiometricHardwareAvailable =
            biometricHelper.getBiometricStatus() != IBiometricHelper.Status.HARDWARE_NOT_PRESENT
    }

    private fun setupForgotPassword() {
        // The forgot option is offered only while unlocking, only when a secret question exists,
        // and never for a disable attempt.
        if (actionType == AbstractAppLock.UNLOCK_PIN && appLock.isPassCodeSecretQuestionSet() && !passCodeDisableAttempt) {
            showForgotPassCodeEvent.value = Event(Unit)
        }
    }

    private fun showOnLaunchInterstitial() {
        interstitialEvent.value = Event(Unit)
    }

    private fun showSecretQuestionDialog() {
        secretQuestionDialogEvent.value = Event(Unit)
    }

    private fun startIntent(intent: Intent) {
        intentEvent.value = Event(intent)
    }

    private fun updateTitleText() {
        titleTextEvent.value = Event(getStepText(actionType))
    }

    /**
     * Unlike onFingerPrintSuccess, steps other than disable also run the unlock handling, which
     * may forward the pending intent or request an interstitial.
     */
    fun onAuthSucceed() {
        if (actionType == AbstractAppLock.DISABLE_PINLOCK) {
            resultOk()
            appLock.setPassCode(null)
        } else {
            onUnlocked()
        }
        finishActivity()
    }

    /**
     * whenUnlockPin runs only on the unlock step, after the lock records the cancelled challenge
     * and before the screen finishes.
     */
    fun onBackButtonPressed(whenUnlockPin: (() -> Unit)) {
        if (goBackAllowedScenarios.contains(actionType)) {
            backPressEvent.value = Event(Unit)
        } else if (actionType == AbstractAppLock.UNLOCK_PIN) {
            appLock.setPinChallengeCancelled(true)
            whenUnlockPin.invoke()
            finishActivity()
        }
    }

    fun onBackKeyClick() {
        if (pinCode.isNotEmpty()) {
            // Drops the last digit. An empty entry is left as is, and a shorter length never
            // triggers the step action.
            pinCode = pinCode.substring(0, pinCode.length - 1)
        }
    }

    fun onBiometricAuthError(errorCode: Int) {
        when (errorCode) {
            // A cancellation is remembered, so showBiometricAuthDialogIfPossible stops reopening
            // the prompt. Error codes not listed here are ignored.
            BiometricPrompt.ERROR_USER_CANCELED -> isBiometricDialogCancelled = true
            BiometricPrompt.ERROR_LOCKOUT -> biometricErrorEvent.value =
                Event(resourceProvider.getString(R.string.too_many_biometric_attempts))
            BiometricPrompt.ERROR_NO_BIOMETRICS -> biometricErrorEvent.value =
                Event(resourceProvider.getString(R.string.biometric_not_enrolled))
        }
    }

    fun onFingerPrintSuccess() {
        if (actionType == AbstractAppLock.DISABLE_PINLOCK) {
            resultOk()
            appLock.setPassCode(null)
        }
        finishActivity()
    }

    fun onKeyButtonClick(key: String) {
        // Keys beyond the full length are dropped. The key that completes the length triggers the
        // step action through the setter.
        if (pinCode.length < AbstractAppLock.PINCODE_LENGTH) {
            pinCode += key
        }
    }

    fun setup(
        actionType: Int,
        passCodeDisableAttempt: Boolean = false,
        timePassedSinceAppWasLastActive: Long
    ) {
        updateTitleText()
        setupBiometric()
        // The disable flag is stored before setupForgotPassword, which reads it.
        if (!isSetup) {
            this.passCodeDisableAttempt = passCodeDisableAttempt
        }
        setupForgotPassword()
        if (!isSetup) {
            this.actionType = actionType
        }
        isSetup = true
        this.timePassedSinceAppWasLastActive = timePassedSinceAppWasLastActive
    }

    fun showBiometricAuthDialogIfPossible() {
        // All three must hold: the user has not cancelled, biometrics are usable, and the current
        // step allows them.
        if (!isBiometricDialogCancelled && biometricHelper.getBiometricStatus() == IBiometricHelper.Status.AVAILABLE && mustShowBiometricUi()) {
            showBiometricDialogEvent.value = Event(Unit)
        }
    }

    class Factory(
        val application: Application,

        private val appLock: AppLock,
        private val resourceProvider: ResourceProvider,
        private val remoteConfigManager: IRemoteConfigManager,
        private val biometricHelper: IBiometricHelper
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * Ignores modelClass and always builds a PassCodeViewModel from the held dependencies,
         * cast to the requested type.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PassCodeViewModel(
                application,

                appLock,
                resourceProvider,
                remoteConfigManager,
                biometricHelper
            ) as T
        }
    }
}
