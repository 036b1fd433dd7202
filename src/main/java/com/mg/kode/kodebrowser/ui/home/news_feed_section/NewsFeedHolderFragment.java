package com.mg.kode.kodebrowser.ui.home.news_feed_section;

import com.mg.kode.kodebrowser.ui.base.BaseFragment;

import javax.inject.Inject;

/** Holds the news section; its presenter is injected by the activity component. */
public class NewsFeedHolderFragment extends BaseFragment implements NewsFeedSectionContract.NewsFeedView {

    @Inject
    NewsFeedSectionContract.NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView> mPresenter;
}
