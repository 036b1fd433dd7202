/*
 * Stores the browser's quick-launch entries through the database's quick-launch DAO and checks new
 * URLs before they are added. Each write runs as a fire-and-forget Completable on the IO scheduler
 * with errors dropped, so callers get no result or failure. Every insert passes through
 * saveQuickLaunch, which sets the sort order from the current item count. User-added entries first
 * get a favicon lookup through FaviconGenerator. Queries and validation return Rx types that the
 * caller subscribes to.
 */
package com.mg.kode.kodebrowser.data;

import android.content.Context;
import android.util.Patterns;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.data.model.WebPage;
import com.mg.kode.kodebrowser.di.ApplicationContext;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.service.FaviconGenerator;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class DefaultQuickLaunchRepository implements QuickLaunchRepository
{
    /**
     * Source of quickLaunchDao() for every read and write in this class.
     */
    private final KodeDatabase mDatabase;

    /**
     * Application context, used for error message strings and for building FaviconGenerator.
     */
    private final Context context;
    private final PreferenceManager preferenceManager;
    /**
     * Used only when a user adds an entry by title and URL.
     */
    private final AnalyticsManager analyticsManager;

    @Inject
    public DefaultQuickLaunchRepository(KodeDatabase database, @ApplicationContext Context context, PreferenceManager preferenceManager, AnalyticsManager analyticsManager)
    {
        this.mDatabase = database;
        this.context = context;
        this.preferenceManager = preferenceManager;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Appends the entry: sortOrder becomes the item count read just before saving, so with 3
     * stored items the new one gets 3. Both steps run on an IO thread inside one action, and any
     * failure is swallowed by onErrorComplete.
     */
    private void saveQuickLaunch(UniqueWebPage quickLaunch)
    {
        Completable.fromAction(() -> {
            quickLaunch.setSortOrder(mDatabase.quickLaunchDao().getItemsCount());
            mDatabase.quickLaunchDao().saveQuickLaunch(quickLaunch);
        }).subscribeOn(Schedulers.io()).onErrorComplete().subscribe();
    }

    /**
     * Takes the icon URL as given, so unlike addNewQuickLaunch there is no favicon lookup and no
     * analytics event.
     */
    @Override
    public void addNewQuickDefaultLaunch(String title, String url, String imageUrl)
    {
        WebPage webPage = new WebPage(url, title, imageUrl);
        UniqueWebPage uniqueWebPage = new UniqueWebPage(title, webPage, "quick_launch");
        saveQuickLaunch(uniqueWebPage);
    }

    /**
     * Reports the URL to analytics first, then hands off to the private overload, which saves the
     * entry and looks up its favicon.
     */
    @Override
    public void addNewQuickLaunch(String title, String url)
    {
        analyticsManager.onQuickLaunchButtonAdded(url);

        UniqueWebPage uniqueWebPage = new UniqueWebPage(title, url, "quick_launch");
        addNewQuickLaunch(uniqueWebPage);
    }

    @Override
    public void deleteQuickLaunch(UniqueWebPage webPage)
    {
        // Fire-and-forget on IO; a failed delete is silently ignored.
        Completable.fromAction(() -> {mDatabase.quickLaunchDao().deleteQuickLaunch(webPage);}).
                subscribeOn(Schedulers.io()).onErrorComplete().subscribe();
    }

    /**
     * Any emitted entry maps to true and any error maps to false, so a failing lookup reads as
     * "not a duplicate". No scheduler is set here, so the caller chooses the thread.
     */
    @Override
    public Single<Boolean> duplicateUrl(String url)
    {
        return mDatabase.quickLaunchDao().getQuickLaunch(url)
                .map(webPage -> true)
                .onErrorReturn(e -> {
                    return false;
                });
    }

    @Override
    public Flowable<List<UniqueWebPage>> getAllQuickLaunch()
    {
        return mDatabase.quickLaunchDao().getQuickLaunchListFlowable();
    }

    @Override
    public void updateQuickLaunch(UniqueWebPage original , String title, String url)
    {
        // Matching ignores case, so a change that only alters letter case keeps the existing page,
        // timestamp and sort order and only replaces the title.
        if(original.getWebPage().getUrl().equalsIgnoreCase(url))
        {
            UniqueWebPage updatedUniqueWebPage = new UniqueWebPage
                    (
                            title,
                            original.getWebPage(),
                            original.getTimestamp(),
                            original.getSortOrder(),
                            "quick_launch"
                    );

            updateQuickLaunchItem(updatedUniqueWebPage);
        }
        else
        {
            //Different URLs, so we need to remove original QL and create a new one
            Completable.fromAction(() -> {
                mDatabase.quickLaunchDao().deleteQuickLaunch(original);

                UniqueWebPage newUniqueWebPage = new UniqueWebPage
                        (
                                title,
                                new WebPage(url),
                                original.getTimestamp(),
                                "quick_launch"
                        );

                addNewQuickLaunch(newUniqueWebPage);
            }).subscribeOn(Schedulers.io()).onErrorComplete().subscribe();
        }
    }

    @Override
    public void updateQuickLaunchItem(UniqueWebPage uniqueWebPage)
    {
        // Saves the entry as given, keeping its sort order, unlike saveQuickLaunch, which
        // overwrites it.
        Completable.fromAction(() -> {mDatabase.quickLaunchDao().saveQuickLaunch(uniqueWebPage);}).
                subscribeOn(Schedulers.io()).onErrorComplete().subscribe();
    }

    @Override
    public Completable validateUrl(String url)
    {
        // A CompletableSubject keeps its terminal event, so a subscriber that arrives after the
        // lookup finishes still gets the result. That result is delivered on an IO thread.
        CompletableSubject completableSubject = CompletableSubject.create();

        if(Patterns.WEB_URL.matcher(url).matches())
        {
            String validatedUrl = url
                    .replace("https://", "")
                    .replace("http://", "")
                    .replace("www.", "");
            Timber.d("validateUrl() called with: url = [" + validatedUrl + "]");

            // An existing entry means the URL is already added; a lookup error means it is free
            mDatabase.quickLaunchDao().getQuickLaunch(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(result -> {
                        completableSubject.onError(new RuntimeException (context.getString(R.string.already_added_quick_launch_url_error)));
                    }, e->{
                        completableSubject.onComplete();
                    });

        }
        else
        {
            // A URL rejected by Patterns.WEB_URL fails at once, with no database access.
            completableSubject.onError(new IllegalArgumentException (context.getString(R.string.ivalid_url_error)));
        }
        return completableSubject;
    }

    /**
     * Saves the entry right away without an icon (the last line runs without waiting for the
     * lookup), then saves a second entry with the resolved favicon URL. That second save gets a
     * fresh sort order and uses the constructor without a timestamp. If the favicon lookup fails,
     * the error is only logged and the icon-less entry stays.
     */
    private void addNewQuickLaunch(UniqueWebPage uniqueWebPage)
    {
        FaviconGenerator faviconGenerator = new FaviconGenerator(context,uniqueWebPage.getWebPage().getUrl());
        faviconGenerator.getFaviconURL()
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableSingleObserver<String>()
                {
                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.e("Error: %s", e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result)
                    {
                        WebPage webPage = new WebPage(uniqueWebPage.getWebPage().getUrl(), uniqueWebPage.getWebPage().getTitle(), result);
                        UniqueWebPage updatedUniqueWebPage = new UniqueWebPage(uniqueWebPage.getTitle(), webPage, "quick_launch");
                        saveQuickLaunch(updatedUniqueWebPage);
                    }
                });
        saveQuickLaunch(uniqueWebPage);
    }
}
