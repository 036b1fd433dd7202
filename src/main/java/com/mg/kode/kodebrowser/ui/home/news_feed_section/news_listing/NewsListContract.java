/*
 * Pairs a news list page with its presenter. The presenter is attached together with the category
 * it serves and is asked for more when the list's end is reached, and the view receives each
 * downloaded page of articles.
 */
package com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing;

import com.mg.kode.kodebrowser.data.model.ArticleCategory;
import com.mg.kode.kodebrowser.data.model.NewsArticle;
import com.mg.kode.kodebrowser.ui.base.BaseContract;

import java.util.List;

/** One page of the news list, for one category. */
public interface NewsListContract {

    interface NewsListView extends BaseContract.View {

        void onNewsPageDownloaded(List<NewsArticle> articles);
    }

    interface NewsListPresenter<V extends NewsListView> extends BaseContract.Presenter<V> {

        void onAttach(V view, ArticleCategory category);

        void onNewsFeedBottomReached(ArticleCategory category);
    }
}
