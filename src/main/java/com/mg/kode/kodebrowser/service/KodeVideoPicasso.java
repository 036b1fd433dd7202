/*
 * Lazily builds one shared Picasso that loads through the application's OkHttpClient and has
 * VideoRequestHandler added as an extra request handler. Later calls return the cached instance
 * and ignore the context they pass.
 */
package com.mg.kode.kodebrowser.service;

import android.content.Context;

import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.utils.VideoRequestHandler;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

public class KodeVideoPicasso {
    private static Picasso picasso;

    /**
     * Builds a new instance on every call; getInstance keeps only the first one.
     */
    private static Picasso get(Context context) {
        OkHttpClient okHttpClient = ((KodeApplication) context.getApplicationContext()).getApplicationComponent().getOkHttpClient();
        return new Picasso.Builder(context)
                .addRequestHandler(new VideoRequestHandler())
                .downloader(new OkHttp3Downloader(okHttpClient))
                .build();
    }

    public static Picasso getInstance(Context context) {
        if (picasso == null) {
            picasso = get(context);
            return picasso;
        } else {
            return picasso;
        }
    }
}
