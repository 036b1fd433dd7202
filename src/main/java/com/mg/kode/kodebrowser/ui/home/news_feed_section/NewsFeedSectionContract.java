package com.mg.kode.kodebrowser.ui.home.news_feed_section;

import com.mg.kode.kodebrowser.ui.base.BaseContract;

/** The news section that holds the category pages. */
public interface NewsFeedSectionContract {

    interface NewsFeedView extends BaseContract.View {
    }

    interface NewsFeedPresenter<V extends NewsFeedView> extends BaseContract.Presenter<V> {
    }
}
