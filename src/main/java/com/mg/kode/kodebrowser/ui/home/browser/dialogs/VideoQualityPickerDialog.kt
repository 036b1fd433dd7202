/*
 * Shows the quality labels passed to createInstance as a list dialog and reports the tapped index
 * back to whichever screen hosts it. The labels travel in the fragment arguments, so they survive
 * the dialog being recreated.
 */
package com.mg.kode.kodebrowser.ui.home.browser.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mg.kode.kodebrowser.R
import com.mg.kode.kodebrowser.ui.home.browser.BrowserFragment
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity

/**
 * Lists an HLS video's qualities. The chosen index goes to the BrowserFragment that showed the
 * dialog, or else to the MediaViewerActivity that did.
 */
class VideoQualityPickerDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no stored list, the dialog opens with no entries rather than failing.
        val options = requireArguments().getStringArrayList(ARG_QUALITY_OPTIONS) ?: arrayListOf<String>()
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.video_quality_picker_title)
                .setItems(options.toTypedArray()) { _, which -> onQualityChosen(which) }
                .setNegativeButton(R.string.cancel, null)
                .create()
    }

    private fun onQualityChosen(index: Int) {
        val parent = parentFragment
        val host = activity
        // The parent fragment is tried first, so inside a BrowserFragment the activity is never
        // asked; with neither host, the tap is dropped.
        if (parent is BrowserFragment) parent.onHlsQualityChosen(index)
        else if (host is MediaViewerActivity) host.confirmHlsDownload(index)
    }

    companion object {
        private const val ARG_QUALITY_OPTIONS = "quality_options"

        fun createInstance(qualityOptions: ArrayList<String>): VideoQualityPickerDialog {
            val dialog = VideoQualityPickerDialog()
            dialog.arguments = Bundle().apply { putStringArrayList(ARG_QUALITY_OPTIONS, qualityOptions) }
            return dialog
        }
    }
}
