package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.net.Uri;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * A feed item's click address carries the article's address in its "redir" parameter: the click
 * is reported by requesting the click address in the background, and the article address is
 * returned to be opened.
 */
public class TaboolaClickHandler {

    private final OkHttpClient okHttpClient;

    @Inject
    public TaboolaClickHandler(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public String getTargetUrlAndHitTaboola(String url) {
        String target = Uri.parse(url).getQueryParameter("redir");
        if (target == null) return url;
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Timber.e(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
        return target;
    }
}
