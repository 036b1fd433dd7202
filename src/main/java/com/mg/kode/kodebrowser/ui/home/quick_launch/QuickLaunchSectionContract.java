/*
 * Defines the pair of interfaces the quick-launch section is built on: the view draws items and
 * dialogs, and the presenter receives the user's actions and answers by calling back into the
 * view.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.ui.base.BaseContract;

import io.reactivex.Completable;
import io.reactivex.annotations.NonNull;

import java.util.List;

public interface QuickLaunchSectionContract {
    interface QuickLaunchView extends BaseContract.View {
        void newQuickLaunchAdded(UniqueWebPage webPage);

        void quickLaunchRemoved(UniqueWebPage uniqueWebPage);

        /**
         * Receives the whole list each time, not a change to it.
         */
        void setQuickLaunchItems(List<UniqueWebPage> quickLaunchList);

        void displayAddNewQuickLaunchDialog(Runnable adLoaderCallback);

        void displayCantAddQuickLaunchIcon(Runnable adLoaderCallback);

        /**
         * The presenter asks this when add is clicked, to choose between the add dialog and the
         * cannot-add message.
         */
        boolean canAdd();

        void hideOptions();
    }

    interface QuickLaunchPresenter<V extends QuickLaunchView> extends BaseContract.Presenter<V> {

        void onAddNewQuickLaunchClicked(Runnable adLoaderCallback);

        void onAddQuickLaunchFormSubmitted(@NonNull String name, @NonNull String url);

        void onEditQuickLaunchFormSubmitted(UniqueWebPage webPage, String name, String url);

        Completable validateQuickLaunchFormURLInputField(String url);

        void onDeleteQuickLaunchClicked(UniqueWebPage webPage);

        void getAllQL();

        void saveItemsOrder(List<UniqueWebPage> webPages);

        void updateWebPage(UniqueWebPage webPage);

    }
}
