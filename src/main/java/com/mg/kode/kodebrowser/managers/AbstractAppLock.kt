package com.mg.kode.kodebrowser.managers

import android.app.Activity
import android.content.Intent

import java.util.Locale

/**
 * Base of a lock mechanism for showing a passcode screen which requires a pin code
 * challenge.
 * <p>
 * The type of the challenge is passed to the pin code screen in the Intent extras
 * under the field [AbstractAppLock.EXTRA_TYPE].
 */
abstract class AbstractAppLock {

    /**
     * The challenge type codes 0 to 4 travel under EXTRA_TYPE and must stay distinct from each
     * other. PINCODE_LENGTH is a digit count, not a type code.
     */
    companion object {
        /**
         * Extra field name for the type of the lock challenge. The value will be one
         * of [.ENABLE_PINLOCK],[.DISABLE_PINLOCK],[.UNLOCK_PIN] or [.CHANGE_PIN].
         */
        val EXTRA_TYPE = "type"

        /**
         * Number of digits in the pin code (4).
         */
        val PINCODE_LENGTH = 4

        /**
         * Starts pin challenge for locking the application.
         */
        val ENABLE_PINLOCK = 0

        /**
         * Starts pin challenge for disabling the application lock.
         */
        val DISABLE_PINLOCK = 1

        /**
         * Starts pin challenge for changing the pin code.
         */
        val CHANGE_PIN = 2

        /**
         * When enabling the lock, shows screen which asks for entering the pin
         * code again.
         */
        val CONFIRM_PIN = 3

        /**
         * Starts pin challenge for unlocking the application.
         */
        val UNLOCK_PIN = 4
    }

    /**
     * Timeout of the pin challenge.
     */
    abstract var timeout: Long

    abstract var finishedIntent: Intent?

    abstract val isLastInteractedWithInnerActivity: Boolean

    abstract var isPassCodeScreenActiveNow: Boolean

    abstract fun isPassCodeSecretQuestionSet(): Boolean

    abstract fun isPassCodeSet(): Boolean

    abstract val securityQuestion: String

    /**
     * Nullable, unlike securityQuestion, so callers must handle the case where no answer is
     * stored.
     */
    abstract val secretAnswer: String?

    abstract fun getSaltedSecretAnswer(answer: String): String

    /**
     * Compares the lower-cased, trimmed and salted answer with the stored secret answer.
     */
    fun checkSecretQuestionAnswer(answer: String): Boolean {
        // Input is lowercased in the default locale and loses leading and trailing spaces and
        // control characters, so " Paris\n" is salted as "paris". It matches only if secretAnswer
        // holds that same salted form. A null secretAnswer never matches.
        return getSaltedSecretAnswer(answer.toLowerCase(Locale.getDefault()).trim { it <= ' ' }) == secretAnswer
    }

    /**
     * Accepts null, so implementations must define how a null pass code compares.
     */
    abstract fun checkPassCode(passCode: String?): Boolean

    abstract fun setPassCode(passCode: String?)

    abstract fun setPassCodeSecretQuestion(question: String, answer: String)

    abstract fun showUnlockPinScreen(activity: Activity?)

    /**
     * @return The last time application was active, in millis.
     */
    abstract val lastActiveMillis: Long

    abstract fun setLastActiveMillis()

    /**
     * Sets whether the user has canceled the PIN challenge.
     */
    abstract fun setPinChallengeCancelled(backedOut: Boolean)

    /**
     * Called when the application sits in foreground after being in
     * background for some time.
     *
     * @param activity                  The activity
     * @param timePassedSinceLastActive The amount of time passed
     * @param forceShow                 do not care the current setting, always show the lock
     */
    abstract fun onApplicationForeground(activity: Activity?, timePassedSinceLastActive: Long, forceShow: Boolean)

    abstract fun forceExpireLastActiveMillis()

    /**
     * Checks whether the pin challenge should be shown.
     */
    abstract fun shouldLockScreen(activity: Activity?): Boolean

    /**
     * Marks that user has canceled the PIN challenge.
     *
     * @return The new value.
     */
    abstract fun pinChallengeCancelled(): Boolean

    /**
     * Notifies that the [Activity] has been paused.
     */
    abstract fun onActivityPaused(activity: Activity?)

    /**
     * Notifies that user has interacted with the activity.
     */
    abstract fun onActivityUserInteraction(activity: Activity?)

    abstract fun recentInteractionWith(activity: Activity?)
}
