/*
 * Resolves a Firebase Dynamic Link carried by an incoming Intent and hands the resulting data to a
 * callback once the asynchronous lookup completes.
 */
package com.mg.kode.kodebrowser.managers

import android.content.Intent

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

import javax.inject.Inject

class DeepLinkHelper @Inject constructor() {

    private var firebaseDynamicLinks: FirebaseDynamicLinks =
        FirebaseDynamicLinks.getInstance()

    fun getDeepLinkData(intent: Intent, onComplete: (PendingDynamicLinkData?) -> Unit) {
        firebaseDynamicLinks.getDynamicLink(intent)
            .addOnCompleteListener(OnCompleteListener {
                // The data is null when the intent holds no dynamic link.
                onComplete.invoke(it.result)
            })
    }
}
