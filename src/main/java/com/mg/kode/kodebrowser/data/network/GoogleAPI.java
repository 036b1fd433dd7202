package com.mg.kode.kodebrowser.data.network;

/**
 * Retrofit service for the search back end (base URL: string google_api_base_url).
 */
public interface GoogleAPI {
}
