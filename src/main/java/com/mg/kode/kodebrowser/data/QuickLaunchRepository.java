/*
 * Contract for quick-launch entries. Add, delete and update methods return void and give no result
 * to the caller. Lookups, the duplicate check and URL validation return Rx types for the caller to
 * subscribe to.
 */
package com.mg.kode.kodebrowser.data;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;

import java.util.List;

public interface QuickLaunchRepository
{
    void addNewQuickDefaultLaunch(String title, String url, String iconUrl);
    void addNewQuickLaunch(String title, String url);

    void deleteQuickLaunch(UniqueWebPage webPage);

    Single<Boolean> duplicateUrl(String url);

    /**
     * Marked so the entry stream is never expected to be null.
     */
    @NonNull
    Flowable<List<UniqueWebPage>> getAllQuickLaunch();

    void updateQuickLaunch(UniqueWebPage original, String title, String url);

    void updateQuickLaunchItem(UniqueWebPage uniqueWebPage);

    Completable validateUrl(String url);

}
