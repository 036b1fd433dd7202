/*
 * Builds the home screen's quick-launch grid and the Taboola news feed below it, and serves as the
 * view half of the quick-launch presenter contract. In onCreateView the fragment is injected and
 * bound, then wires a four-column grid, a drag helper and the adapter's click, long-click, touch
 * and premium listeners, and finally attaches itself to the presenter. The presenter calls back
 * into setQuickLaunchItems, newQuickLaunchAdded, quickLaunchRemoved and the dialog methods, while
 * onViewCreated builds the Taboola widget. One popup menu is shared by all item actions and is
 * hidden on every touch, add, stop, detach and view teardown.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.di.components.ActivityComponent;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.ui.base.BaseFragment;
import com.mg.kode.kodebrowser.ui.custom.CustomNestedScrollView;
import com.mg.kode.kodebrowser.ui.custom.CustomTaboola;
import com.mg.kode.kodebrowser.ui.custom.QuickLaunchPopupOptions;
import com.mg.kode.kodebrowser.ui.home.quick_launch.dialog.CantAddQuickLaunchDialogFragment;
import com.mg.kode.kodebrowser.ui.home.quick_launch.dialog.EditQuickLaunchDialogFragment;
import com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity;
import com.mg.kode.kodebrowser.ui.store.YearlySubscriptionOfferActivity;
import com.taboola.android.TaboolaWidget;
import com.taboola.android.listeners.MediationEventListener;
import com.taboola.android.listeners.TaboolaEventListener;
import com.taboola.android.utils.SdkDetailsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class QuickLaunchFragment extends BaseFragment implements QuickLaunchSectionContract.QuickLaunchView {

    /**
     * Null until onCreateView runs the activity component's inject call, so no presenter call may
     * come earlier.
     */
    @Inject
    public QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView> presenter;
    /**
     * Created late in onCreateView and shared by the long-click, touch, add-button and lifecycle
     * handlers, which is why most uses check it for null first.
     */
    QuickLaunchPopupOptions popupOptions;

    @BindView(R.id.rv_home_quicklaunch)
    RecyclerView mRecyclerView;
    @BindView(R.id.home_ads_container)
    ViewGroup homeAdsContainer;
    @BindView(R.id.taboola_container)
    ViewGroup taboolaContainer;
    @BindView(R.id.taboola_progress)
    ProgressBar taboolaProgress;
    @BindView(R.id.reload_feed)
    ImageButton reloadFeedButton;

    /**
     * Set only when the parent fragment implements QuickLaunchListener; it receives both grid item
     * clicks and Taboola feed clicks.
     */
    private QuickLaunchListener quickLaunchListener;
    private FirebaseAnalytics firebaseAnalytics;
    private QuickLaunchAdapter adapter;
    /**
     * Number of columns in the quick-launch grid.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * Stops a second subscriptions screen opening on repeated premium taps; onResume clears it
     * when the user comes back.
     */
    private boolean storeActivityLaunched;
    /**
     * Stops a second add dialog opening on repeated taps; cleared when that dialog hides and again
     * in onResume.
     */
    private boolean addQLDialogLaunched;
    private CustomTaboola taboolaWidget;

    @Inject
    TaboolaClickHandler taboolaClickHandler;
    @Inject
    PreferenceManager preferenceManager;

    /**
     * Needs taboolaContainer, so it must run after ButterKnife binding in onCreateView, which is
     * why onViewCreated calls it.
     */
    private void initTaboola(View view) {
        HashMap<String, String> taboolaOptions = new HashMap<>();
        taboolaOptions.put("allowNonOrganicClickOverride", "true");

        taboolaWidget = new CustomTaboola(view.getContext());
        taboolaContainer.addView(taboolaWidget);

        taboolaWidget
                .setPublisher("YOUR_TABOOLA_PUBLISHER_ID")
                .setPageType("home")
                .setMode("thumbs-feed-01")
                .setPageUrl("com.mg.kode.kodebrowser.ui.home.HomeActivity")
                .setPlacement("Below Homepage Thumbnails")
                .setTargetType("mix")
                .setOptionalPageCommands(taboolaOptions)
                .setInterceptScroll(false);
        // Content is requested before sizing; the height below only changes layout and does not
        // depend on the fetch.
        taboolaWidget.fetchContent();

        // The feed is made twice the screen height, so a 1920-pixel display gives a 3840-pixel
        // widget that the outer scroll view can scroll through.
        taboolaWidget.getLayoutParams().height = 2 * SdkDetailsHelper.getDisplayHeight(view.getContext());
        taboolaWidget.requestLayout();

        taboolaWidget.setTaboolaEventListener(new TaboolaEventListener() {
            @Override
            public void taboolaViewResizeHandler(TaboolaWidget taboolaWidget, int i) {
                // Taboola view has been resized
            }


            // The clicked url is passed through taboolaClickHandler, which returns the target url,
            // and the result is opened as a quick-launch page through the parent listener.
            @Override
            public boolean taboolaViewItemClickHandler(String url, boolean isOrganic) {
                // Taboola view item with url - {url} clicked.
                UniqueWebPage uniqueWebPage = new UniqueWebPage(null, taboolaClickHandler.getTargetUrlAndHitTaboola(url), "quick_launch");
                quickLaunchListener.onQuickLaunchItemClicked(uniqueWebPage, true);

                Bundle bundle = new Bundle();
                bundle.putString("click", "taboola_news");
                logFirebaseEvent("taboola", bundle);

                // Returns false once the click has been routed to the parent listener and logged.
                return false;
            }
        });

        // Loaded and failed both end the spinner and show the reload button. The null check is
        // there because unbinding sets the bound views to null, so callbacks that arrive after
        // onDestroyView do nothing.
        taboolaWidget.setMediationEventListener(new MediationEventListener() {
            @Override
            public void onAdLoaded() {
                if (taboolaProgress != null) {
                    taboolaProgress.setVisibility(View.GONE);
                    reloadFeedButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(String s) {
                if (taboolaProgress != null) {
                    taboolaProgress.setVisibility(View.GONE);
                    reloadFeedButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });

        // Feed scrolling is enabled only when the outer scroll view is at its bottom, so the page
        // scrolls first and the feed scrolls after it.
        if (view.getParent() != null && view.getParent() instanceof CustomNestedScrollView) {
            ((CustomNestedScrollView) view.getParent()).setScrollViewListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                try {

                    // For example, a child bottom of 3000 with a view height of 1000 and scrollY
                    // of 2000 means the page is fully scrolled, so the feed takes over.
                    if (v.getChildAt(0).getBottom() == v.getHeight() + v.getScrollY()) {
                        taboolaWidget.setInterceptScroll(true);
                    }else{
                        taboolaWidget.setInterceptScroll(false);
                    }
                } catch (Exception ex){
                    taboolaWidget.setInterceptScroll(true);
                }
            });
        }

        taboolaWidget.setScrollViewListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int change = scrollY - oldScrollY;
            // Changes of 10 pixels or less are ignored, so small movements send no broadcast.
            if (Math.abs(change) > 10){
                if (getActivity() != null){
                    Intent i = new Intent("TaboolaScroll");
                    // bottomMenu is true when scrollY decreased: a move from 500 to 480 gives -20
                    // and sends true, while a move from 480 to 500 sends false.
                    i.putExtra("bottomMenu", change < 0);
                    getActivity().sendBroadcast(i);
                }
            }
        });
    }

    /**
     * Does nothing when analytics could not be read in onCreateView.
     */
    private void logFirebaseEvent(String eventName, Bundle params) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(eventName, params);
        }
    }

    private void onAttachToParentFragment(Fragment fragment) {
        if (fragment instanceof QuickLaunchListener) {
            quickLaunchListener = (QuickLaunchListener) fragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getParentFragment is null for a fragment hosted directly by an activity; instanceof then
        // fails and the listener stays unset.
        onAttachToParentFragment(getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quicklaunch, container, false);

        if (getContext() != null) {
            firebaseAnalytics = ((KodeApplication) getContext().getApplicationContext()).getFirebaseAnalytics();
        }

        // All wiring below runs only when an activity component exists. Otherwise the view is
        // returned with no injection, binding or adapter.
        ActivityComponent activityComponent = getActivityComponent();

        if (activityComponent != null) {
            // Injection must come first: the adapter and every listener below use presenter and
            // preferenceManager.
            activityComponent.inject(this);
            setUnBinder(ButterKnife.bind(this, view));
            // The adapter survives view recreation on the same fragment instance, so its data and
            // listeners are reused and not rebuilt.
            if (adapter == null) {
                adapter = new QuickLaunchAdapter(getContext().getApplicationContext(), preferenceManager, presenter);
            }
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
            ArrayList<Integer> arrayList = new ArrayList<>();
            arrayList.add(1);
            arrayList.add(3);
            // Dragging is enabled in all four directions; the 0 and the list of 1 and 3 are passed
            // to SwipeAndDragHelper as they are.
            SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(adapter, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0, arrayList);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeAndDragHelper);
            // The adapter gets the same ItemTouchHelper so it can start drags itself.
            adapter.setTouchHelper(itemTouchHelper);
            itemTouchHelper.attachToRecyclerView(mRecyclerView);

            presenter.getAllQL();
            mRecyclerView.setNestedScrollingEnabled(false);
            adapter.setItemClickListener(quickLaunchListener);

            // When the add dialog hides, the callback refreshes the grid and clears the guard so
            // the button works again.
            adapter.setAddBtnListener(view1 -> {
                if (popupOptions != null) {
                    popupOptions.hide();
                }
                if (!addQLDialogLaunched) {
                    presenter.onAddNewQuickLaunchClicked(() -> {
                        adapter.notifyDataSetChanged();
                        addQLDialogLaunched = false;
                    });
                    addQLDialogLaunched = true;
                }
            });
            // Any open popup is hidden first, so only one item's menu is ever shown.
            adapter.setLongClickListener((view1, uniqueWebPage) -> {
                if (popupOptions != null) {
                    popupOptions.hide();
                }

                popupOptions.show(view1, uniqueWebPage);
            });
            // Returns false so the touch still reaches the grid and the drag helper after the
            // popup is closed.
            adapter.setItemTouchListener(((view1, event) -> {
                if (popupOptions != null) {
                    popupOptions.hide();
                }
                return false;
            }));
            // Non-premium users get the subscriptions screen once per resume. Premium users whose
            // current subscription name contains "monthly" get the yearly offer instead, and other
            // premium users get nothing.
            adapter.setPremiumClickListener(view1 -> {
                logFirebaseEvent("kode_home_getPremium", null);
                if (!KodeUserManager.isPremium(getActivity()) && !storeActivityLaunched) {
                    startActivity(new Intent(getActivity(), SubscriptionsActivity.class));
                    storeActivityLaunched = true;
                    view1.getParent().requestDisallowInterceptTouchEvent(false);
                } else if(KodeUserManager.isPremium(getActivity())){
                    if (KodeUserManager.getCurrentSubscription(getActivity()).contains("monthly")){
                        getActivity().startActivity(new Intent(getActivity(), YearlySubscriptionOfferActivity.class));
                    }
                }
            });

            // Its delete and edit actions go to the presenter and then hide the popup.
            popupOptions = new QuickLaunchPopupOptions(getLayoutInflater());
            popupOptions.setClickListener(new QuickLaunchPopupOptions.OptionsClickListener() {
                @Override
                public void onDeleteClicked(UniqueWebPage uniqueWebPage) {
                    presenter.onDeleteQuickLaunchClicked(uniqueWebPage);
                    if (popupOptions != null) {
                        popupOptions.hide();
                    }
                }

                @Override
                public void onEditClicked(UniqueWebPage uniqueWebPage) {
                    EditQuickLaunchDialogFragment editQuickLaunchDialogFragment = EditQuickLaunchDialogFragment.newInstance(getString(R.string.edit_quicklaunch), uniqueWebPage.getTitle(), uniqueWebPage.getWebPage().getUrl());
                    // The edited item is captured, so a submit updates that exact page with the
                    // new title and url.
                    editQuickLaunchDialogFragment.setDialogListener((title, url) -> presenter.onEditQuickLaunchFormSubmitted(uniqueWebPage, title, url));
                    editQuickLaunchDialogFragment.setPresenter(presenter);
                    editQuickLaunchDialogFragment.show(getActivity().getSupportFragmentManager(), EditQuickLaunchDialogFragment.FRAGMENT_TAG);
                    if (popupOptions != null) {
                        popupOptions.hide();
                    }
                }
            });

            // Done last, so the popup and all listeners exist before the presenter can call back.
            presenter.onAttach(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the Taboola container is already bound.
        initTaboola(view);
    }

    /**
     * Shows the spinner and hides the button until the mediation listener reports loaded or
     * failed.
     */
    @OnClick(R.id.reload_feed)
    public void onReloadClick() {
        taboolaProgress.setVisibility(View.VISIBLE);
        reloadFeedButton.setVisibility(View.GONE);
        taboolaWidget.refresh();
    }

    @Override
    public boolean canAdd() {
        // Returns true while the adapter holds 30 or fewer items; the presenter asks this before
        // adding a page.
        return adapter.getItemCount() <= 30;
    }

    @Override
    public void setQuickLaunchItems(List<UniqueWebPage> list) {
        // The adapter is set again after each data change, so the grid shows the new list.
        adapter.setData(list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void displayAddNewQuickLaunchDialog(Runnable onHideListener) {
        EditQuickLaunchDialogFragment editQuickLaunchDialogFragment = EditQuickLaunchDialogFragment.newInstance(getString(R.string.add_quicklaunch), null, null);
        editQuickLaunchDialogFragment.setDialogListener((title, url) -> presenter.onAddQuickLaunchFormSubmitted(title, url));
        editQuickLaunchDialogFragment.setPresenter(presenter);
        editQuickLaunchDialogFragment.setOnDialogHide(onHideListener);
        editQuickLaunchDialogFragment.show(getActivity().getSupportFragmentManager(), EditQuickLaunchDialogFragment.FRAGMENT_TAG);
    }

    @Override
    public void displayCantAddQuickLaunchIcon(Runnable onHideListener) {
        CantAddQuickLaunchDialogFragment cantAddQuickLaunchDialogFragment = CantAddQuickLaunchDialogFragment.newInstance();
        cantAddQuickLaunchDialogFragment.setOnDialogHide(onHideListener);
        cantAddQuickLaunchDialogFragment.show(getActivity().getSupportFragmentManager(), CantAddQuickLaunchDialogFragment.FRAGMENT_TAG);
    }

    @Override
    public void newQuickLaunchAdded(UniqueWebPage uniqueWebPage) {
        logFirebaseEvent("kode_home_addQuickLaunch", null);
        adapter.addItem(uniqueWebPage);
    }

    /**
     * Returns whether a popup was visible before it was hidden, so a caller can tell whether this
     * call consumed the action.
     */
    public boolean dismissPopupOptions() {
        boolean hadPopup = popupOptions != null && popupOptions.isVisible();
        if (popupOptions != null) {
            popupOptions.hide();
        }
        return hadPopup;
    }

    @Override
    public void quickLaunchRemoved(UniqueWebPage uniqueWebPage) {
        adapter.removeItem(uniqueWebPage);
    }

    @Override
    public void hideOptions() {
        if (popupOptions != null) {
            popupOptions.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both launch guards are cleared here so the premium and add buttons work again after
        // returning from those screens.
        storeActivityLaunched = false;
        addQLDialogLaunched = false;
        mRecyclerView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onDetach() {
        if (popupOptions != null) {
            popupOptions.hide();
        }
        super.onDetach();
    }

    @Override
    public void onStop() {
        if (popupOptions != null) {
            popupOptions.hide();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the views are unbound, so it cannot call back into
        // views that have been set to null.
        presenter.onDetach();
        if (popupOptions != null) {
            popupOptions.hide();
        }
        super.onDestroyView();
    }
}
