/*
 * Both loadFavicon overloads share one path. fetch asks FaviconGenerator for a URL on the io
 * scheduler and delivers it on the main thread. Glide then shows the favicon, the URL is written
 * into the page or history model, and the matching callback is told. An empty result makes the
 * Single fail; that failure is only logged, so nothing is shown and no callback runs.
 */
package com.mg.kode.kodebrowser.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.data.model.WebPage;
import com.mg.kode.kodebrowser.service.FaviconGenerator;
import com.mg.kode.kodebrowser.ui.model.HistoryViewModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * An icon view that finds a site's favicon when the stored entry has none, shows it, and hands the
 * entry with its new favicon to a callback so it can be saved.
 */
public class FavIconView extends AppCompatImageView {

    public interface FavIconBookmarkCallback {

        void onFavIconLoaded(UniqueWebPage webPage);
    }

    public interface FavIconHistoryCallback {

        void onFavIconLoaded(HistoryViewModel model);
    }

    private FavIconBookmarkCallback bookmarkCallback;
    private FavIconHistoryCallback historyCallback;

    public FavIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFavIconBookmarkCallback(FavIconBookmarkCallback callback) {
        bookmarkCallback = callback;
    }

    public void setFavIconHistoryCallback(FavIconHistoryCallback callback) {
        historyCallback = callback;
    }

    public void loadFavicon(UniqueWebPage page, Context context) {
        fetch(context, page.getUrl()).subscribe(favicon -> {
            show(context, favicon);
            // The WebPage is rebuilt with its old title and URL plus the new favicon, and the same
            // page object is then handed to the callback so the caller can persist it.
            page.setWebPage(new WebPage(page.getWebPage().getTitle(), page.getWebPage().getUrl(), favicon));
            if (bookmarkCallback != null) bookmarkCallback.onFavIconLoaded(page);
        }, Timber::e);
    }

    public void loadFavicon(HistoryViewModel model, Context context) {
        fetch(context, model.getUrl()).subscribe(favicon -> {
            show(context, favicon);
            model.setFaviconUrl(favicon);
            if (historyCallback != null) historyCallback.onFavIconLoaded(model);
        }, Timber::e);
    }

    private Single<String> fetch(Context context, String url) {
        // filter turns an empty URL into an empty Maybe, and toSingle turns that into an error.
        return new FaviconGenerator(context, url).getFaviconURL()
                .filter(favicon -> !TextUtils.isEmpty(favicon)).toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void show(Context context, String favicon) {
        // Runs on the main thread because fetch observes there, as Glide's into requires.
        Glide.with(context).load(favicon).into(this);
    }
}
