/*
 * Presenter for a news list page, holding the news interactor it receives through injection. It
 * attaches to its view through the base presenter's onAttach when given a view and a category.
 */
package com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing;

import com.mg.kode.kodebrowser.data.model.ArticleCategory;
import com.mg.kode.kodebrowser.ui.base.BasePresenter;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.INewsInteractor;

import javax.inject.Inject;

public class NewsListPresenter<V extends NewsListContract.NewsListView> extends BasePresenter<V>
        implements NewsListContract.NewsListPresenter<V> {

    private final INewsInteractor mInteractor;

    @Inject
    public NewsListPresenter(INewsInteractor interactor) {
        this.mInteractor = interactor;
    }

    /**
     * Lifecycle callback when the presenter gets attached to the view(fragment).
     *
     * @param view the view being attached
     */
    @Override
    public void onAttach(V view) {

    }

    @Override
    public void onAttach(V view, ArticleCategory category) {
        // Only the view is passed on to the base presenter.
        super.onAttach(view);

    }

    @Override
    public void onNewsFeedBottomReached(ArticleCategory category) {

    }

}
