/*
 * Shows one category's news as a vertical list inside a host screen, tagging the list with its
 * page position. newInstance stores the category and position as arguments. onCreateView then
 * injects the presenter, binds views, attaches an adapter and hands the category to the presenter.
 * Pages delivered by onNewsPageDownloaded are appended to the adapter. Item clicks are forwarded
 * to the host activity when it implements ItemClickedListener.
 */
package com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.ArticleCategory;
import com.mg.kode.kodebrowser.data.model.NewsArticle;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.di.components.ActivityComponent;
import com.mg.kode.kodebrowser.ui.base.BaseFragment;
import com.mg.kode.kodebrowser.ui.base.ItemClickedListener;

import java.util.List;

import javax.inject.Inject;

public class NewsListFragment extends BaseFragment implements NewsListContract.NewsListView, ItemClickedListener {

    /**
     * Tag prefix used to distinguish the news list of each page
     */
    public static final String LIST_TAG = "RVTAG:";

    /**
     * Builds the per-page tag, for example position 2 gives "RVTAG:2", so a list can be found
     * again by its page.
     */
    public static final String buildListTag(int position) {
        return LIST_TAG + position;
    }

    private static final String ARGS_NEWS_CATEGORY = "news_category";
    private static final String ARGS_PAGE_POSITION = "page_position";

    /**
     * presenter reference to be injected using dagger
     */
    @Inject
    NewsListContract.NewsListPresenter<NewsListContract.NewsListView> presenter;

    @BindView(R.id.rv_news_list)
    RecyclerView mNewsList;

    NewsListAdapter adapter;

    /**
     * Set in onAttach only when the host context implements ItemClickedListener, and cleared in
     * onDetach.
     */
    public ItemClickedListener mNewsClickListener;

    /**
     * Arguments go in a Bundle rather than constructor fields, so the category and position are
     * kept when the platform recreates the fragment.
     */
    public static NewsListFragment newInstance(ArticleCategory category, int currentPosition) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_NEWS_CATEGORY, category);
        args.putInt(ARGS_PAGE_POSITION, currentPosition);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the field null, and clicks are then
        // dropped.
        if (context instanceof ItemClickedListener) {
            mNewsClickListener = (ItemClickedListener) context;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);

        ActivityComponent component = getActivityComponent();
        // Everything below needs the injector. Without a component the inflated view is returned
        // with nothing bound, no adapter and no presenter attached.
        if (component != null) {
            // Injection must come before presenter.onAttach, and binding must come before
            // mNewsList is used below.
            component.inject(this);
            setUnBinder(ButterKnife.bind(this, view));

            // A null list makes the adapter start empty, and downloaded pages are appended later.
            adapter = new NewsListAdapter(null, this);
            presenter.onAttach(this, (ArticleCategory) getArguments().getParcelable(ARGS_NEWS_CATEGORY));

            mNewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mNewsList.setAdapter(adapter);
            // Tags the RecyclerView with the page position taken from the arguments.
            mNewsList.setTag(buildListTag(getArguments().getInt(ARGS_PAGE_POSITION)));


        }
        return view;
    }

    @Override
    public void onDetach() {
        // Drops the host reference so a detached fragment does not keep the activity alive or call
        // into it.
        mNewsClickListener = null;
        super.onDetach();
    }

    @Override
    public void onItemClicked(UniqueWebPage webPage) {
        if (mNewsClickListener != null) {
            mNewsClickListener.onItemClicked(webPage);
        }
    }

    @Override
    public void onNewsPageDownloaded(List<NewsArticle> newsList) {
        // Each downloaded page is appended after the existing rows rather than replacing them.
        adapter.appendData(newsList);
    }
}
