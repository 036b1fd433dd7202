/*
 * Shows the user's security question and checks the typed answer through
 * SecurityQuestionDialogViewModel, finishing the host activity when the answer is accepted.
 * onAttach builds the view model from the application component, and onCreateDialog inflates the
 * view, wires LiveData observers and asks the view model to load the question. onResume then
 * replaces the positive button's click handling so each tap sends the answer to the view model.
 * Success and error results come back only through the observed events.
 */
package com.mg.kode.kodebrowser.ui.settings.passcode

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputLayout
import com.mg.kode.kodebrowser.R
import com.mg.kode.kodebrowser.application.KodeApplication
import com.mg.kode.kodebrowser.ui.common.Event

class AnswerSecurityQuestionDialog: DialogFragment() {
    private lateinit var parentActivity: FragmentActivity
    private lateinit var viewModel: SecurityQuestionDialogViewModel
    private lateinit var answerInput: EditText

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both lateinit fields are set only here, so the dialog requires a FragmentActivity host;
        // onCreateDialog and onResume read them.
        if (context is FragmentActivity) {
            parentActivity = context
            val application = parentActivity.application as KodeApplication
            val applicationComponent = application.applicationComponent
            val appLock = applicationComponent.appLock
            val resourceProvider = applicationComponent.resourceProvider
            val viewModelFactory = SecurityQuestionDialogViewModel.Factory(application, appLock, resourceProvider)
            // The provider is scoped to the activity, so a recreated dialog for the same activity
            // receives the same view model instance.
            viewModel = ViewModelProvider(context, viewModelFactory).get(SecurityQuestionDialogViewModel::class.java)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = parentActivity.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_answer_security_question, null, false)
        val questionText = dialogView.findViewById<TextView>(R.id.security_question)!!
        val answerInputLayout = dialogView.findViewById<TextInputLayout>(R.id.answer_layout)!!
        answerInput = answerInputLayout.findViewById(R.id.answer_text)!!

        // All three observers use the fragment as lifecycle owner, so updates stop reaching these
        // views once the dialog fragment is destroyed.
        viewModel.questionLiveData.observe(this, Observer { questionText.text = it })
        viewModel.answerSuccessEvent.observe(this, Observer<Event<Unit>> {
            // Success closes the whole host activity, not only the dialog.
            if (!it.hasBeenHandled) { parentActivity.finish()}
        })
        viewModel.errorEvent.observe(this, Observer<Event<String>> {
            if (!it.hasBeenHandled) {
                // The error text is shown on the TextInputLayout, which keeps the dialog open so
                // the user can retry.
                answerInputLayout.error = it.contentIfNotHandled
            }
        })
        // Loading is requested after the observers are registered, and the question text arrives
        // through questionLiveData.
        viewModel.loadSecurityQuestion()

        val context = dialogView.context
        val titleContext = ContextThemeWrapper(context, R.style.AppTheme_Dialog_Default)
        // Only the builder uses the themed wrapper; the content view was inflated with the
        // activity's own inflater.
        return AlertDialog.Builder(titleContext)
            .setTitle(R.string.security_question)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .setView(dialogView)
            .create()
    }

    /**
     * The button is looked up here because getButton returns the buttons only after the dialog has
     * been shown, which DialogFragment does in onStart.
     */
    override fun onResume() {
        super.onResume()
        val dialog = this.dialog
        if (dialog != null) {
            // Replaces the default handler so the dialog stays open until the answer is accepted
            val positiveButton = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.setOnClickListener { viewModel.answerQuestion(answerInput.text.toString()) }
        }
    }

    companion object {
        /**
         * Tag under which callers add this dialog to the fragment manager.
         */
        const val FRAGMENT_TAG = "AnswerSecurityQuestionDialog"
    }
}
