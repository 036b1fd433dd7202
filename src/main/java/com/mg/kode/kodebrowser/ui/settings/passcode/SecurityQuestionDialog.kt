/*
 * Shows a dialog where the user picks a security question from a spinner and types an answer, and
 * hands validation and storage to a SecurityQuestionDialogViewModel. onAttach builds that view
 * model from the application component, scoped to the host activity. onCreateDialog reads the
 * arguments, inflates the layout and subscribes to the view model's events. Those events show
 * errors, set a canceled result, dismiss the dialog or finish the host. onResume then attaches the
 * real Done handler. The host must be a FragmentActivity, because currentContext is only assigned
 * in that case and each later use reads it.
 */
package com.mg.kode.kodebrowser.ui.settings.passcode

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputLayout
import com.mg.kode.kodebrowser.R
import com.mg.kode.kodebrowser.application.KodeApplication

class SecurityQuestionDialog : DialogFragment() {

    /**
     * Assigned only in onAttach, and only when the host is a FragmentActivity; every cast of it
     * back to FragmentActivity depends on that.
     */
    private lateinit var currentContext: Context
    private lateinit var viewModel: SecurityQuestionDialogViewModel
    private lateinit var questionList: Spinner
    private lateinit var answerInput: EditText
    /**
     * Filled from the arguments in processInputArgs and decides whether the dialog gets a Cancel
     * button.
     */
    private var isDialogCancelable = false

    private fun finishParentActivity() {
        (currentContext as FragmentActivity).finish()
    }

    private fun processInputArgs() {
        // When there are no arguments, or a key is missing, the value falls back to false, so such
        // an instance neither finishes its host nor shows Cancel.
        viewModel.finishParentActivityWhenDone = arguments?.getBoolean(FINISH_PARENT_WHEN_DONE, false) ?: false
        isDialogCancelable = arguments?.getBoolean(CANCELABLE, false) ?: false
    }

    private fun resultCanceled() {
        (currentContext as FragmentActivity).setResult(Activity.RESULT_CANCELED)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentActivity) {
            currentContext = context
            val kodeApplication = context.application as KodeApplication
            val applicationComponent = kodeApplication.applicationComponent
            val appLock = applicationComponent.appLock
            val resourceProvider = applicationComponent.resourceProvider
            val factory = SecurityQuestionDialogViewModel.Factory(context.application, appLock, resourceProvider)
            // The provider is keyed on the activity, so the host activity shares this view model
            // with the dialog. The factory is only used when no instance exists yet.
            val provider = ViewModelProvider(context, factory)
            viewModel = provider.get(SecurityQuestionDialogViewModel::class.java)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        processInputArgs()

        val activity = currentContext as FragmentActivity
        val inflater: LayoutInflater = activity.layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_secret_qestion, null, false)

        questionList = dialogLayout.findViewById(R.id.secret_question_list)!!
        val answerInputLayout = dialogLayout.findViewById<TextInputLayout>(R.id.answer_layout)!!
        answerInput = answerInputLayout.findViewById(R.id.answer_text)!!
        // Only an event that has not been handled yet sets the error text under the answer field.
        viewModel.errorEvent.observe(this) { event ->
            if (!event.hasBeenHandled) {
                val errorMessage = event.contentIfNotHandled
                answerInputLayout.error = errorMessage
            }
        }
        // The Cancel path sets RESULT_CANCELED on the host here, and the next observer then
        // finishes it.
        viewModel.resultCancel.observe(this) { resultCanceled() }
        viewModel.questionSetupCanceledEvent.observe(this) { finishParentActivity() }
        // A successful save dismisses the dialog. When finishParentActivityWhenDone is true, the
        // same save also fires finishActivityEvent below.
        viewModel.saveAnswerSuccessEvent.observe(this) { dismiss() }
        viewModel.finishActivityEvent.observe(this) { finishParentActivity() }
        viewModel.questions.observe( this) { list ->
            val adapter = ArrayAdapter(currentContext, R.layout.spinner_item, R.id.item_name, list)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            questionList.adapter = adapter
        }
        // Fills questions; the observer above receives the list once the fragment is active and
        // puts it in the spinner.
        viewModel.loadQuestions()

        // The positive button gets an empty listener here; its real click
        // handling is attached in onResume, once the dialog exists.
        val context = dialogLayout.context
        val contextThemeWrapper = ContextThemeWrapper(context, R.style.AppTheme_Dialog_Default)
        val builder = AlertDialog.Builder(contextThemeWrapper)
            .setTitle(R.string.select_security_question)
            .setMessage(R.string.security_update)
            .setPositiveButton(R.string.done) { _, _ ->
                // Empty: replaced in onResume.
            }
            .setView(dialogLayout)

        // Cancel exists only for cancelable instances. Its click clears the passcode through the
        // view model, which leads to RESULT_CANCELED and finishing the host.
        if (isDialogCancelable) {
            builder.setNegativeButton(R.string.cancel) { _, _ -> viewModel.onQuestionSetupCancel() }
        }
        return builder.create()
    }

    override fun onResume() {
        super.onResume()
        // The cast is nullable because the fragment may have no dialog at this point.
        val dialog = dialog as AlertDialog?
        if (dialog != null) { // Set directly on the button so a click doesn't dismiss the dialog by itself
            val positiveButton: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            // The spinner position is used as an index into the view model's questions list. The
            // adapter was built from that same list, so the order matches.
            positiveButton.setOnClickListener { viewModel.saveSecretQuestion(questionList.selectedItemPosition, answerInput.text.toString()) }
        }
    }

    companion object {

        const val CANCELABLE = "Cancelable"
        const val FINISH_PARENT_WHEN_DONE = "FinishParentWhenDone"
        const val FRAGMENT_TAG = "SecretQuestionDialog"

        /**
         * isCancelable is set together with the argument, so back press or touching outside can
         * close the dialog only when cancellable is true.
         */
        fun createInstance(finishParentActivityWhenDone: Boolean, cancellable: Boolean) : SecurityQuestionDialog {
            val instance = SecurityQuestionDialog()
            val bundle = Bundle()
            bundle.putBoolean(FINISH_PARENT_WHEN_DONE, finishParentActivityWhenDone)
            bundle.putBoolean(CANCELABLE, cancellable)
            instance.arguments = bundle
            instance.isCancelable = cancellable
            return instance
        }
    }
}
