/*
 * Keeps one lazily created repository that asks the application component's CCPA config API
 * whether CCPA applies and reduces the answer to a single Boolean.
 */
package com.mg.kode.kodebrowser.data;

import android.content.Context;

import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.model.CCPAResponse;

import io.reactivex.Single;

public class CCPARepository {

    private static CCPARepository instance;

    private Context context;

    private CCPARepository(Context context) {
        this.context = context;
    }

    /**
     * Returns the stored instance if one exists. Otherwise builds one and stores it.
     */
    public static CCPARepository getInstance(Context context) {
        // The context from the first call is kept, and the arguments of later calls are ignored.
        if (instance != null) {
            return instance;
        }
        return instance = new CCPARepository(context);
    }

    public Single<Boolean> getCCPACheck() {
        // The stored context must be the KodeApplication instance or this cast throws;
        // singleOrError fails unless the API emits exactly one response.
        return ((KodeApplication) context).getApplicationComponent()
                .getCcpaConfigApi()
                .getCCPACheck()
                .map(CCPAResponse::isCCPA)
                .singleOrError();
    }

}
