package com.mg.kode.kodebrowser.data.network;

import com.mg.kode.kodebrowser.data.model.SiteManifest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

/**
 * A site's web app manifest, fetched from the full URL the page names.
 */
public interface SiteManifestApi {
    @GET
    Call<SiteManifest> getManifest(@Header("User-Agent") String userAgent, @Url String url);
}
