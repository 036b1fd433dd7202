/*
 * Keeps one Picasso per process, built on first use so image loads go through the application's
 * OkHttpClient.
 */
package com.mg.kode.kodebrowser.service;

import android.content.Context;

import com.mg.kode.kodebrowser.application.KodeApplication;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

/**
 * Lazily built shared Picasso for images and favicons, using the application's OkHttpClient.
 */
public class KodePicasso {
    private static Picasso picasso;

    public static Picasso getInstance(Context context) {
        if (picasso == null) {
            // The context's application must be a KodeApplication, since its component supplies
            // the client; the application context is used so the singleton holds no activity.
            OkHttpClient okHttpClient = ((KodeApplication) context.getApplicationContext()).getApplicationComponent().getOkHttpClient();
            picasso = new Picasso.Builder(context.getApplicationContext())
                    .downloader(new OkHttp3Downloader(okHttpClient))
                    .build();
        }
        return picasso;
    }
}
