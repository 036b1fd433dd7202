package com.mg.kode.kodebrowser.data.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Search suggestions: each engine gives its own full suggestion URL, answered with a JSON array.
 */
public interface SearchEnginesApi {
    @GET
    Call<List<Object>> getSuggestions(@Url String url);
}
