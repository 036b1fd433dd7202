/*
 * Backs the security question dialog: it builds the question texts from a fixed list of string
 * resources, checks answers, and stores or clears data through AbstractAppLock. Each outcome is
 * reported as a one-shot Event in a LiveData that the dialog observes. loadQuestions must run
 * before saveSecretQuestion, which reads questions.value with a non-null assertion.
 */
package com.mg.kode.kodebrowser.ui.settings.passcode

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mg.kode.kodebrowser.R
import com.mg.kode.kodebrowser.managers.AbstractAppLock
import com.mg.kode.kodebrowser.managers.ResourceProvider
import com.mg.kode.kodebrowser.ui.common.Event

import java.util.Locale

class SecurityQuestionDialogViewModel(
    application: Application,
    private val appLock: AbstractAppLock,
    private val resourceProvider: ResourceProvider)
    : AndroidViewModel(application) {

    /**
     * Ignores modelClass and always builds a SecurityQuestionDialogViewModel, so it may only be
     * requested for that class.
     */
    class Factory(
        private val application: Application,
        private val appLock: AbstractAppLock,
        private val resourceProvider: ResourceProvider)
        : ViewModelProvider.AndroidViewModelFactory(application) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SecurityQuestionDialogViewModel(application, appLock, resourceProvider) as T
        }
    }

    /**
     * This order defines the spinner positions; position 0 is the best friend question.
     */
    val questionsResourceIds = listOf(
        R.string.question_best_friend_name,
        R.string.question_first_pet_name,
        R.string.question_mother_city,
        R.string.question_first_book,
        R.string.question_father_city)

    val questions = MutableLiveData<List<String>>()
    val questionSetupCanceledEvent = MutableLiveData<Event<Unit>>()
    val errorEvent = MutableLiveData<Event<String>>()
    val saveAnswerSuccessEvent = MutableLiveData<Event<Unit>>()
    val answerSuccessEvent = MutableLiveData<Event<Unit>>()
    val resultOk = MutableLiveData<Event<Unit>>()
    val resultCancel = MutableLiveData<Event<Unit>>()
    val finishActivityEvent = MutableLiveData<Event<Unit>>()
    val questionLiveData = MutableLiveData<String>()

    /**
     * The dialog sets this from its arguments before any save happens.
     */
    var finishParentActivityWhenDone = false

    fun answerQuestion(answer: String) {
        // Input made only of whitespace counts as empty.
        val trimmedAnswer = answer.trim()
        if (trimmedAnswer == "") {
            errorEvent.value = Event(resourceProvider.getString(R.string.empty_answer_error))
        } else {
            if (appLock.checkSecretQuestionAnswer(answer)) {
                // When the answer matches, the passcode is cleared.
                appLock.setPassCode(null)
                answerSuccessEvent.value = Event(Unit)
            } else {
                val answerError = resourceProvider.getString(R.string.wrong_answer)
                errorEvent.value = Event(answerError)
            }
        }
    }

    fun loadQuestions() {
        val questionNames: MutableList<String> = ArrayList()
        for (questionId in questionsResourceIds) {
            questionNames.add(resourceProvider.getString(questionId))
        }
        questions.value = questionNames
    }

    fun loadSecurityQuestion() {
        questionLiveData.value = appLock.securityQuestion
    }

    /**
     * The passcode is cleared first. resultCancel is posted before questionSetupCanceledEvent, so
     * the host receives RESULT_CANCELED before it is finished.
     */
    fun onQuestionSetupCancel() {
        appLock.setPassCode(null)
        resultCancel.value = Event(Unit)
        questionSetupCanceledEvent.value = Event(Unit)
    }

    fun saveSecretQuestion(questionPosition: Int, answer: String) {
        // The answer is lowercased and trimmed before it is stored, for example "  Rex " becomes
        // "rex".
        val answerTrimmed = answer.lowercase(Locale.getDefault()).trim()
        if (answerTrimmed == "") {
            val error = resourceProvider.getString(R.string.empty_answer_error)
            errorEvent.value = Event(error)
        } else {
            val questionList: List<String> = questions.value!!
            if (questionList.size < questionPosition - 1) {
                val exceptionMessage = String.format("Question number is {" + questionPosition
                        + "} while the question list has only %d items", questionPosition, questionList.size)
                throw IllegalArgumentException(exceptionMessage)
            }
            // For example, position 2 stores the text of the mother city question together with
            // the normalized answer.
            appLock.setPassCodeSecretQuestion(questionList[questionPosition], answerTrimmed)
            saveAnswerSuccessEvent.value = Event(Unit)
            // After a successful save the dialog dismisses itself, and when this flag is set the
            // host activity is finished as well.
            if (finishParentActivityWhenDone) {
                finishActivityEvent.value = Event(Unit)
            }
        }
    }
}
