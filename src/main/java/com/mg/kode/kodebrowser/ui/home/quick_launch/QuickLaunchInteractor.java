/*
 * Passes quick-launch requests from the presenter to QuickLaunchRepository. Every method is a
 * direct delegation except saveQuickLaunchOrder, which turns list position into a stored sort
 * order. Reads come back as a Flowable list and url checks as a Completable, so callers subscribe
 * to get results.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import com.mg.kode.kodebrowser.data.QuickLaunchRepository;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

public class QuickLaunchInteractor implements IQuickLaunchInteractor {

    private final QuickLaunchRepository repository;

    @Inject
    public QuickLaunchInteractor(QuickLaunchRepository repository) {
        this.repository = repository;
    }

    @Override
    public void saveQuickLaunchOrder(List<UniqueWebPage> items) {
        // Each item's sort order becomes its index and is written separately, so [A, B, C] is
        // stored as 0, 1 and 2. An empty list writes nothing, and the passed items are changed in
        // place.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSortOrder(i);
            repository.updateQuickLaunchItem(items.get(i));
        }
    }

    @Override
    public void saveQuickLaunch(String url, String title) {
        repository.addNewQuickLaunch(url, title);
    }

    @Override
    public Completable validateUrl(String url) {
        return repository.validateUrl(url);
    }

    @Override
    public void updateQuickLaunch(UniqueWebPage uniqueWebPage, String title, String url) {
        repository.updateQuickLaunch(uniqueWebPage, title, url);
    }

    @Override
    public void deleteQuickLaunch(UniqueWebPage uniqueWebPage) {
        repository.deleteQuickLaunch(uniqueWebPage);
    }

    @Override
    public Flowable<List<UniqueWebPage>> getQuickLaunchListFlowable() {
        return repository.getAllQuickLaunch();
    }
}
