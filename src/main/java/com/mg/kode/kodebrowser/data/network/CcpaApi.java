/*
 * Retrofit endpoint: a GET to the config check path, emitted as an RxJava Observable of
 * CCPAResponse.
 */
package com.mg.kode.kodebrowser.data.network;

import com.mg.kode.kodebrowser.data.model.CCPAResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface CcpaApi {

    @GET("/api/config/check/")
    Observable<CCPAResponse> getCCPACheck();

}
