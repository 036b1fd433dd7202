package com.mg.kode.kodebrowser.ui.home.quick_launch;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

/**
 * Operations on the quick launch sites of the home section
 */

public interface IQuickLaunchInteractor {

    /*-----------------------------------------------------------------
    | Quick launch operations
    * ---------------------------------------------------------------*/

    /**
     * fetches the list of added quick launch sites.
     *
     * @return a Rx's {@link Flowable} over the quick launch sites.
     */
    Flowable<List<UniqueWebPage>> getQuickLaunchListFlowable();

    /**
     * saves a new URL to quick launch.
     *
     * @param label the title provide to quick launch item
     * @param webUrl the url to be added to quick launch
     */
    void saveQuickLaunch(String label, String webUrl);

    /**
     * validates a given url, before adding it to be quick launch list
     *
     * @param url the url to be validated
     *
     * @return an instance of rx's {@link Completable} would be return depending on the
     * validation pass/fail.
     */
    Completable validateUrl(String url);

    /**
     * updates specific quick launch item with new label and url provided
     *
     * @param item the item that needs to be updated
     * @param newLabel the new label
     * @param newUrl the new web url
     */
    void updateQuickLaunch(UniqueWebPage item, String newLabel, String newUrl);

    /**
     * deletes specific quick launch item.
     *
     * @param item the item that has to be deleted from quick launch
     */
    void deleteQuickLaunch(UniqueWebPage item);

    /**
     * Persists the order of the quick launch sites as the order of items in updatedCollection.
     */
    void saveQuickLaunchOrder(List<UniqueWebPage> updatedCollection);
}
