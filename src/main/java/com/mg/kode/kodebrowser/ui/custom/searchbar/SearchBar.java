/*
 * A browser address bar widget that switches between three layouts: empty, idle (showing the page
 * title and a lock icon) and edit (showing the text input). The hosting browser pushes page events
 * into it through onPageStarted, onPageFinished, setUrl and setTitle, and it reports user actions
 * back through the OnSearchBarCallback registered with setCallback. Typed text is turned either
 * into a URL or into a search URL for the engine chosen in preferences. Autocomplete merges
 * history, bookmarks and remote engine suggestions; the remote request is debounced through a
 * shared Handler. Each state change animates three slots (front, middle, back), and each slot
 * shows at most one of its views.
 */
package com.mg.kode.kodebrowser.ui.custom.searchbar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnLongClick;
import butterknife.OnTextChanged;

import com.google.common.base.Strings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.HistoriesRepository;
import com.mg.kode.kodebrowser.data.network.SearchEnginesApi;
import com.mg.kode.kodebrowser.di.components.ApplicationComponent;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.ui.home.browser.search.KodeAssetsSearchEngineProvider;
import com.mg.kode.kodebrowser.ui.home.quick_launch.VpnhubActivity;
import com.mg.kode.kodebrowser.ui.store.YearlySubscriptionOfferActivity;
import com.mg.kode.kodebrowser.utils.FileUtils;
import com.mg.kode.kodebrowser.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mozilla.components.browser.search.SearchEngine;
import mozilla.components.browser.search.SearchEngineManager;
import mozilla.components.browser.search.provider.localization.LocaleSearchLocalizationProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements the adapter's touch listener so the adapter can ask this bar to hide the keyboard
 * through hideKeyboard.
 */
public class SearchBar extends FrameLayout implements AutocompleteAdapter.OnTouchListener {

    public static final String EMPTY_URL = "about:blank";
    /**
     * Minimum length used both as the dropdown threshold of the input and as the minimum trimmed
     * query length before remote suggestions are requested; for example "ab " trims to 2
     * characters and sends no request.
     */
    private static final int AUTOCOMPLETE_THRESHOLD = 3;
    /**
     * Last value passed to setVpnIcon, reported with the VPN click analytics event.
     */
    private boolean isVpnConnected;

    /**
     * Slot value that matches none of the views, so every view in that slot fades out.
     */
    public static final int NONE = -1;

    /**
     * Values for setBackView; they are compared only within their own slot, so they may repeat
     * values used by other slots.
     */
    public static final int RELOAD_BUTTON = 0;
    public static final int CANCEL_BUTTON = 1;
    public static final int CLEAR_BUTTON = 2;

    /**
     * Values for setFrontView; UNDO_BUTTON equals CANCEL_BUTTON, which is harmless because each
     * set*View method compares only its own group.
     */
    public static final int UNDO_BUTTON = 1;
    public static final int SEARCH_ENGINE_BUTTON = 0;
    public static final int HTTPS_IMAGE = 2;
    public static final int SEARCH_INPUT = 0;

    public static final int TITLE_LABEL = 1;

    /**
     * Holds "HTTP" or "HTTPS" as set by setUrl when the input lacks focus, and stays null until
     * then; because it is static, every SearchBar instance shares it, and
     * setVisibleWithAlphaAnimationHttp reads it to pick the lock icon.
     */
    public static  String HTTPS;

    /**
     * Source-only marker annotations that document which int constants each set*View method
     * expects; they do not restrict the values at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BackViews {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FrontViews {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MiddleViews {
    }

    /**
     * Events sent to the host; every call site checks for a null callback first, so a bar without
     * a callback ignores these actions.
     */
    public interface OnSearchBarCallback {
        void onCancel();

        void onClick();

        void onLongClick(String url, String title);

        void onReload();

        void onSearch(String inputText);

        void openSearchEngine();
    }

    /**
     * True while the edit layout is shown; the focus and text handlers read it so they do not
     * re-enter edit state or show the clear button outside editing.
     */
    private boolean mEditState = false;
    /**
     * Loading flag that picks the back slot in idle state: cancel while loading, reload otherwise.
     */
    private boolean mPageLoading = false;
    private List<String> mSearchEngines = new ArrayList<>();
    private OnSearchBarCallback mCallback;
    /**
     * Last URL passed to setUrl; undo restores it, and an empty value sends the bar back to the
     * empty state.
     */
    private CharSequence mLastSearchInputText;
    private String mDefaultSearchEngine;
    /**
     * The same list instance is handed to the adapter, so the adapter works on this list.
     */
    private List<Suggestion> mSuggestions = new ArrayList<>();
    /**
     * Main-thread handler used only to post the delayed suggestion request, which lets
     * onSearchInputTextChanged cancel every pending post.
     */
    private Handler handler = new Handler();

    @BindView(R.id.container_start)
    ViewGroup mStartContainer;
    @BindView(R.id.container_middle)
    ViewGroup mMiddleContainer;
    @BindView(R.id.container_end)
    ViewGroup mEndContainer;
    @BindView(R.id.button_cancel)
    ImageButton mCancelButton;
    @BindView(R.id.button_clear)
    ImageButton mClearButton;
    @BindView(R.id.button_reload)
    ImageButton mReloadButton;
    @BindView(R.id.button_search_engine)
    ImageButton mSearchEngineButton;
    @BindView(R.id.input_search)
    AppCompatAutoCompleteTextView mSearchInput;
    @BindView(R.id.label_title)
    TextView mTitleLabel;
    @BindView(R.id.button_undo)
    ImageButton mUndoButton;
    @BindView(R.id.button_vpn)
    ImageButton mVpnButton;

    @BindView(R.id.image_https)
    ImageView mHttpsImage;

    private SharedPreferences preferences;
    private HistoriesRepository historyRepository;
    private BookmarksRepository bookmarksRepository;
    private SearchEnginesApi searchEnginesApi;
    private AnalyticsManager analyticsManager;
    private SearchEngineManager searchEngineManager;
    private SearchEngine searchEngine;
    private AutocompleteAdapter autocompleteAdapter;
    private SearchBarListener searchBarListener;

    public SearchBar(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Pulls its dependencies from the application component, so the application context must be a
     * KodeApplication. The adapter exists before the layout is inflated, and setupSearchEngine and
     * setupAutocomplete run only after ButterKnife.bind, because both touch bound views.
     */
    public SearchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        ApplicationComponent applicationComponent = ((KodeApplication) context.getApplicationContext()).getApplicationComponent();
        preferences = applicationComponent.getApplicationPreferences();
        historyRepository = applicationComponent.getHistoriesRepository();
        bookmarksRepository = applicationComponent.getBookmarksRepository();
        searchEnginesApi = applicationComponent.getSearchEnginesApi();
        analyticsManager = applicationComponent.getAnalyticsManager();

        autocompleteAdapter = new AutocompleteAdapter(getContext(), mSuggestions);

        inflate(context, R.layout.search_bar, this);
        ButterKnife.bind(this);

        setupSearchEngine();
        setupAutocomplete();
    // Watches for an insertion of exactly two characters into previously empty space and, if those
    // characters are a period and a space, replaces them with a lone period; for example typing
    // "kode" followed by a keyboard-inserted ". " leaves "kode.".
    mSearchInput.addTextChangedListener(new TextWatcher() {
        SpannableString str;
    RelativeSizeSpan span;
        boolean isSpanActive;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A two-character insertion that replaces nothing is recorded as a span on a copy of
            // the text, which keeps its start and end offsets for afterTextChanged.
            if(count ==2 && before==0){
                isSpanActive = true;
                span = new RelativeSizeSpan(1f);
                str = new SpannableString(s);
                str.setSpan(span, start, start + count, Spanned.SPAN_COMPOSING);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the recorded offsets, clears the tracking fields so the next edit starts
            // fresh, and compares the inserted range in the live Editable.
            if(isSpanActive){
                isSpanActive=false;
                int spanStart = str.getSpanStart(span);
                int spanEnd = str.getSpanEnd(span);
                str.removeSpan(span);
                span=null;
                str=null;
                CharSequence charSequence = s.subSequence(spanStart, spanEnd);
                if(charSequence.toString().equalsIgnoreCase(". ")) {
                    s.replace(spanStart, spanEnd, ".");
                }
            }
        }
    });
    }

    /**
     * Builds the engine's suggestions URL and fetches it asynchronously; the body is expected as a
     * two-element array whose second element is the list of suggestion strings. Each string is
     * paired with its own search URL and handed to the adapter along with the query it answers.
     * Non-string entries are skipped, and a malformed body or a failed request only logs an error.
     */
    private void getSearchEngineSuggestions(String query) {
        if (AUTOCOMPLETE_THRESHOLD <= query.trim().length() && searchEngine.getCanProvideSearchSuggestions()) {
            String url = searchEngine.buildSuggestionsURL(query);
            searchEnginesApi.getSuggestions(url).enqueue(new Callback<List<Object>>() {
                @Override
                public void onResponse(@NonNull Call<List<Object>> call, @NonNull Response<List<Object>> response) {
                    List<Object> body = response.body();
                    if (body != null && body.size() == 2) {
                        Object suggestionsElement = body.get(1);
                        if (suggestionsElement instanceof List<?>) {
                            List<?> suggestionsNotCasted = (List<?>) suggestionsElement;
                            List<String[]> suggentions = new ArrayList<>();
                            for (Object suggestion : suggestionsNotCasted) {
                                if (suggestion instanceof String) {
                                    String text = (String) suggestion;
                                    suggentions.add(new String[]{text, searchEngine.buildSearchUrl(text)});
                                }
                            }
                            autocompleteAdapter.setSearchEngineItems(query, suggentions);
                        } else {
                            Timber.e("Suggestions element is not an instance of List.");
                        }
                    } else {
                        Timber.e("Suggestions response body is null or malformed");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<Object>> call, @NonNull Throwable t) {
                    Timber.e("Couldn't obtain suggestions from given search engine.");
                }
            });
        }
    }

    /**
     * Submits the input: one trailing period is dropped (for example "example.com." becomes
     * "example.com"), the text is turned into a URL, the host is told to load it, and the bar
     * returns to idle.
     */
    private void go() {


        String searchUrl = mSearchInput.getText().toString().trim();
        if(searchUrl.endsWith(".")){
            searchUrl=searchUrl.substring(0,searchUrl.length()-1);
        }
        String url = makeUrl(searchUrl);
        if (mCallback != null) {
            mCallback.onSearch(url);
        }
        setIdleState();
    }

    /**
     * Loads bookmarks on the io scheduler and replaces the adapter's favorites on the main thread;
     * errors are swallowed by the empty error handler.
     */
    private void loadBookmarksToAutocomplete() {
        bookmarksRepository.getAllBookmarks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookmarks -> autocompleteAdapter.replaceFavorites(bookmarks), throwable -> {
                });
    }

    /**
     * Same pattern for history; it is called again on every text change and page start so the list
     * stays current.
     */
    private void loadHistoryToAutocomplete() {
        historyRepository.getAllHistories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(histories -> autocompleteAdapter.replaceHistory(histories), throwable -> {
                });
    }

    private String makeUrl(String url) {
        String unifiedUrl;
        if (Patterns.WEB_URL.matcher(url).matches() || Patterns.WEB_URL.matcher("https://" + url).matches()) {
            unifiedUrl = URLUtil.guessUrl(url);
        } else {
            unifiedUrl = searchEngine.buildSearchUrl(url);
            analyticsManager.onSearchBarActionSearch(url);
        }

        return unifiedUrl;
    }

    /**
     * Fades the back-slot view matching selected in and the others out; NONE hides all three.
     */
    private void setBackView(@BackViews int selected) {
        setVisibleWithAlphaAnimation(mReloadButton, selected == RELOAD_BUTTON).start();
        setVisibleWithAlphaAnimation(mCancelButton, selected == CANCEL_BUTTON).start();
        setVisibleWithAlphaAnimation(mClearButton, selected == CLEAR_BUTTON).start();
    }

    /**
     * Slides the start and middle containers left by the start container's width and the end
     * container left by its own width, shows undo, the input and, when text is present, the clear
     * button, then focuses the input.
     */
    private void setEditState() {
        toggleHeaderImage(false);
        mEditState = true;
        mStartContainer.animate().translationX(-mStartContainer.getWidth()).start();
        mMiddleContainer.animate().translationX(-mStartContainer.getWidth()).start();
        mEndContainer.animate().translationX(-mEndContainer.getWidth()).start();
        setFrontView(UNDO_BUTTON);
        setMiddleView(SEARCH_INPUT);
        setBackView(StringUtils.isNullOrEmpty(mSearchInput.getText()) ? NONE : CLEAR_BUTTON);
        mSearchInput.requestFocus();
    }

    /**
     * Resets the containers to their resting position, shows the engine button and an empty input,
     * and clears the undo text, focus and title.
     */
    private void setEmptyState() {
        toggleHeaderImage(true);
        mEditState = false;
        mStartContainer.animate().translationX(0).start();
        mMiddleContainer.animate().translationX(0).start();
        mEndContainer.animate().translationX(0).start();
        setFrontView(SEARCH_ENGINE_BUTTON);
        setMiddleView(SEARCH_INPUT);
        setBackView(NONE);
        mLastSearchInputText = "";
        mSearchInput.clearFocus();
        mSearchInput.setText("");
        mTitleLabel.setText("");
    }

    /**
     * The HTTPS image goes through the Http variant, so its look depends on the static HTTPS flag.
     */
    private void setFrontView(@FrontViews int selected) {

        setVisibleWithAlphaAnimation(mUndoButton, selected == UNDO_BUTTON).start();
        setVisibleWithAlphaAnimation(mSearchEngineButton, selected == SEARCH_ENGINE_BUTTON).start();
        setVisibleWithAlphaAnimationHttp(mHttpsImage, selected == HTTPS_IMAGE).start();
    }

    private void setMiddleView(@MiddleViews int selected) {
        setVisibleWithAlphaAnimation(mSearchInput, selected == SEARCH_INPUT).start();
        setVisibleWithAlphaAnimation(mTitleLabel, selected == TITLE_LABEL).start();
    }

    /**
     * The back slot changes only when the input lacks focus, because during editing that slot
     * holds the clear button.
     */
    private void setPageLoading(boolean state) {
        mPageLoading = state;
        if (!mSearchInput.hasFocus()) {
            setBackView(mPageLoading ? CANCEL_BUTTON : RELOAD_BUTTON);
        }
    }

    /**
     * Returns an unstarted animator, so callers must call start. Views fading in are made visible
     * at the start; views fading out become INVISIBLE at the end, so they keep their layout space.
     */
    private ViewPropertyAnimator setVisibleWithAlphaAnimation(View view, boolean visible) {
        ViewPropertyAnimator propertyAnimator = view.animate();
        if (visible) {
            propertyAnimator.withStartAction(() -> view.setVisibility(View.VISIBLE));
            propertyAnimator.alpha(1f);
        } else {
            propertyAnimator.withEndAction(() -> view.setVisibility(View.INVISIBLE));
            propertyAnimator.alpha(0f);
        }

        return propertyAnimator;
    }
    /**
     * Like setVisibleWithAlphaAnimation, but a fade-in also sets the lock or unlocked icon from
     * the HTTPS flag. When HTTPS is null, the animator is returned without any changes, so the
     * image keeps its current visibility and alpha.
     */
    private ViewPropertyAnimator setVisibleWithAlphaAnimationHttp(View view, boolean visible) {
        ViewPropertyAnimator propertyAnimator = view.animate();
        if(HTTPS!=null) {
            if (HTTPS.equals("HTTPS")) {
                if (visible) {
                    propertyAnimator.withStartAction(() -> view.setVisibility(View.VISIBLE));
                    propertyAnimator.alpha(1f);
                    mHttpsImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock));

                } else {
                    propertyAnimator.withEndAction(() -> view.setVisibility(View.INVISIBLE));
                    propertyAnimator.alpha(0f);
                }
            }
            else {
                if (visible) {
                    propertyAnimator.withStartAction(() -> view.setVisibility(View.VISIBLE));
                    propertyAnimator.alpha(1f);
                    mHttpsImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlocked));
                } else {
                    propertyAnimator.withEndAction(() -> view.setVisibility(View.INVISIBLE));
                    propertyAnimator.alpha(0f);
                }

            }
        }

        Timber.d("url http %s",HTTPS);
        return propertyAnimator;
    }

    /**
     * It setup {@link AutocompleteAdapter} for suggestion and suggestions
     * for {@link AppCompatAutoCompleteTextView}
     */
    private void setupAutocomplete() {
        // The dropdown is anchored to the start container, and choosing an item puts its URL in
        // the input and submits it at once.
        mSearchInput.setAdapter(autocompleteAdapter);
        autocompleteAdapter.setOnUpdateListner(this);
        mSearchInput.setDropDownAnchor(mStartContainer.getId());
        mSearchInput.setThreshold(AUTOCOMPLETE_THRESHOLD);
        mSearchInput.setOnItemClickListener((parent, view, position, id) -> {
            Suggestion item = autocompleteAdapter.getItem(position);
            if (item != null) {
                mSearchInput.setText(item.getUrl());
                go();
            }
        });

        loadHistoryToAutocomplete();
        loadBookmarksToAutocomplete();
    }

    /**
     * Forwards to the optional listener; a null listener means header requests are dropped.
     */
    private void toggleHeaderImage(boolean visible) {
        if (searchBarListener != null) {
            searchBarListener.showHeaderImage(visible);
        }
    }

    /**
     * Logs a VPN event with an installed or not-installed status; only for the installed case is
     * the connected flag also sent through the analytics manager.
     */
    private void trackVpnClick(boolean installed) {
        Context context = getContext();
        FirebaseAnalytics analytics = ((KodeApplication) context.getApplicationContext()).getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString("status", installed ? "installed" : "not installed");
        analytics.logEvent("kode_home_VPN", bundle);

        if (installed) {
            analyticsManager.onSearchBarVpnClicked(isVpnConnected);
        }
    }

    /**
     * Asks the host to open the search engine choice; after a change the host is expected to call
     * updateSearchEngine.
     */
    @OnClick(R.id.button_search_engine)
    public void OnSearchEngineClick() {
        if (mCallback != null) {
            mCallback.openSearchEngine();
        }
    }

    public int getHeightWithoutQuickLauncher() {
        return mStartContainer.getHeight();
    }

    public String getTitle() {
        return mTitleLabel.getText().toString();
    }

    public CharSequence getUrl() {
        return mSearchInput.getText();
    }

    /**
     * Called by the adapter through its touch listener; a false argument does nothing.
     */
    @Override
    public void hideKeyboard(boolean hide) {
        if (hide) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns false when the press was consumed by undoing an edit in the focused input, and true
     * when the caller should handle it.
     */
    public boolean onBackPressed() {
        boolean result = true;
        if (mSearchInput.hasFocus()) {
            onUndoClick();
            result = false;
        }

        return result;
    }

    @OnClick(R.id.button_cancel)
    public void onCancelClick() {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    /**
     * Clears the text only while editing; the after-text handler then hides the clear button
     * because the text is empty.
     */
    @OnClick(R.id.button_clear)
    public void onClearClick() {
        if (mSearchInput.hasFocus()) {
            mSearchInput.setText("");
        }
    }

    /**
     * Sends the current URL and title to the host and returns true to consume the long press.
     */
    @OnLongClick(R.id.label_title)
    public boolean onLongClick() {
        if (mCallback != null) {
            mCallback.onLongClick(mSearchInput.getText().toString().trim(), mTitleLabel.getText().toString());
        }
        return true;
    }

    /**
     * An empty-page URL resets the bar; otherwise the URL is shown and the idle layout is applied
     * unless the user is editing, so typed text is not interrupted.
     */
    public void onPageFinished(String url) {
        setPageLoading(false);
        if (StringUtils.isEmptyPageUrl(url)) {
            setEmptyState();
        } else {
            setUrl(url);
            if (!mSearchInput.hasFocus()) {
                setIdleState();
            }
        }
    }

    /**
     * Marks loading so idle shows cancel, and uses the URL as the title until a real title
     * arrives.
     */
    public void onPageStarted(String url, Bitmap favicon) {
        setPageLoading(true);
        setUrl(url);
        if (StringUtils.isNullOrEmpty(getTitle())) {
            setTitle(url);
        }
        if (!mSearchInput.hasFocus()) {
            setIdleState();
        }
        loadHistoryToAutocomplete();
    }

    @OnClick(R.id.button_reload)
    public void onReloadClick() {
        if (mCallback != null) {
            mCallback.onReload();
        }
    }

    /**
     * Runs after every edit: it toggles the clear button while editing, refreshes history, and
     * schedules the remote suggestion request 600 ms later. Because onSearchInputTextChanged fires
     * first and removes pending posts, the request only runs once typing pauses for 600 ms.
     */
    @OnTextChanged(value = R.id.input_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSearchInputAfterTextChanged(Editable s) {
        if (s.length() == 0) {
            if (mEditState) {
                setBackView(NONE);
            }
        } else {
            if (mEditState) {
                setBackView(CLEAR_BUTTON);
            }
        }
        loadHistoryToAutocomplete();
        handler.postDelayed(() -> getSearchEngineSuggestions(s.toString()), 600);
    }

    /**
     * Only the Go action submits; returning false for other actions leaves them to the default
     * handling.
     */
    @OnEditorAction(R.id.input_search)
    public boolean onSearchInputEditorAction(int actionId) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_GO) {
            result = true;
            go();
        }

        return result;
    }

    /**
     * Gaining focus enters edit state, shows the keyboard after 200 ms and selects the whole text
     * with the anchor at its end; losing focus returns to idle and hides the keyboard after the
     * same delay.
     */
    @OnFocusChange(R.id.input_search)
    public void onSearchInputFocusChange(boolean hasfocus) {
        if (hasfocus) {
            if (!mEditState) {
                setEditState();
            }
            mSearchInput.postDelayed(() ->
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(mSearchInput, InputMethodManager.SHOW_IMPLICIT), 200);
            mSearchInput.setSelection(mSearchInput.getText().length(), 0);
            if (mCallback != null) {
                mCallback.onClick();
            }
        } else {
            if (mEditState) {
                setIdleState();
            }
            mSearchInput.postDelayed(() ->
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0), 200);
        }
    }

    /**
     * Cancels every post on the shared handler, which is the pending suggestion request.
     */
    @OnTextChanged(value = R.id.input_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onSearchInputTextChanged(Editable s) {
        handler.removeCallbacksAndMessages(null);

    }

    @OnClick(R.id.label_title)
    public void onTitleLabelClick() {
        setEditState();
        if (mCallback != null) {
            mCallback.onClick();
        }
    }

    /**
     * Restores the last URL set by setUrl; with none, the bar returns to the empty layout.
     */
    @OnClick(R.id.button_undo)
    public void onUndoClick() {
        mSearchInput.setText(mLastSearchInputText);
        if (StringUtils.isNullOrEmpty(mLastSearchInputText)) {
            setEmptyState();
        } else {
            setIdleState();
        }
    }

    @OnClick(R.id.input_search)
    public void onUrlClick() {
        if (mCallback != null) {
            mCallback.onClick();
        }
    }

    /**
     * If the VPN client package is installed, its launch intent is started when one exists;
     * otherwise an in-app activity about it is opened. Either way the click is tracked with the
     * installed status.
     */
    @OnClick(R.id.button_vpn)
    public void onVpnClick() {
        if (FileUtils.isAppInstalled(getContext(), "com.appatomic.vpnhub")) {
            Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.appatomic.vpnhub");
            if (launchIntent != null) {
                getContext().startActivity(launchIntent);
            }
            trackVpnClick(true);
        } else {
            getContext().startActivity(new Intent(getContext(), VpnhubActivity.class));
            trackVpnClick(false);
        }
    }

    @OnLongClick(R.id.button_vpn)
    public boolean onVpnLongClick() {
        getContext().startActivity(new Intent(getContext(), YearlySubscriptionOfferActivity.class));
        return true;
    }

    /**
     * Clears the callback only when the caller still owns it, so an older owner cannot drop a
     * newer registration.
     */
    public void removeCallback(OnSearchBarCallback callback) {
        if (mCallback == callback) {
            mCallback = null;
        }
    }

    public void searchInputClearFocus() {
        if (mSearchInput != null) {
            mSearchInput.clearFocus();
        }
    }

    public void setCallback(OnSearchBarCallback callback) {
        mCallback = callback;
    }

    /**
     * Shows the title and lock icon, keeps the end container slid out of view, and picks cancel or
     * reload from the loading flag; clearing focus then fires the focus handler, whose lost-focus
     * branch hides the keyboard.
     */
    public void setIdleState() {
        toggleHeaderImage(false);
        mEditState = false;
        mStartContainer.animate().translationX(0).start();
        mMiddleContainer.animate().translationX(0).start();
        mEndContainer.animate().translationX(-mEndContainer.getWidth()).start();
        setFrontView(HTTPS_IMAGE);
        setMiddleView(TITLE_LABEL);
        setBackView(mPageLoading ? CANCEL_BUTTON : RELOAD_BUTTON);
        mSearchInput.clearFocus();
    }

    public void setSearchBarListener(SearchBarListener searchBarListener) {
        this.searchBarListener = searchBarListener;
    }

    public void setTitle(String title) {
        mTitleLabel.setText(title);
    }

    /**
     * When not editing, any URL not starting with "https" marks the page as HTTP and hides the
     * lock, undo and engine views; otherwise they are shown with the lock icon. When editing, the
     * new text ends the edit, and the empty or idle choice uses the previous URL, because
     * mLastSearchInputText is only updated at the end. The header image is requested only for an
     * empty URL.
     */
    public void setUrl(String url) {
        if (!mSearchInput.hasFocus()) {
            //check http or https URL
            if (url!=null &&!url.startsWith("https")) {
                //Check whether it is Http URL.
                HTTPS = "HTTP";
                mHttpsImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlocked));

                mHttpsImage.setVisibility(View.GONE);
                mUndoButton.setVisibility(View.GONE);
                mSearchEngineButton.setVisibility(View.GONE);
            } else {
                HTTPS = "HTTPS";
                mHttpsImage.setVisibility(View.VISIBLE);
                mHttpsImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock));

                mUndoButton.setVisibility(View.VISIBLE);
                mSearchEngineButton.setVisibility(View.VISIBLE);
            }
            mSearchInput.setText(url);
        } else {
            mSearchInput.setText(url);
            if (StringUtils.isNullOrEmpty(mLastSearchInputText)) {
                setEmptyState();
            } else {
                setIdleState();
            }
        }
        if (searchBarListener != null) {
            searchBarListener.showHeaderImage(Strings.isNullOrEmpty(url));
        }
        mLastSearchInputText = url;
    }

    /**
     * Tints the VPN icon: reddish pink when connected, black when the client is installed but not
     * connected, and green when it is neither.
     */
    public void setVpnIcon(boolean isVpnClientConnected) {
        this.isVpnConnected = isVpnClientConnected;
        if (isVpnClientConnected || FileUtils.isAppInstalled(getContext(), "com.appatomic.vpnhub")) {
            if (isVpnClientConnected) {
                Drawable wrapDrawable = DrawableCompat.wrap(mVpnButton.getDrawable());
                DrawableCompat.setTint(wrapDrawable, getResources().getColor(R.color.reddish_pink));
                mVpnButton.setImageDrawable(wrapDrawable);
            } else {
                Drawable wrapDrawable = DrawableCompat.wrap(mVpnButton.getDrawable());
                DrawableCompat.setTint(wrapDrawable, getResources().getColor(R.color.black));
                mVpnButton.setImageDrawable(wrapDrawable);
            }
        } else {
            Drawable wrapDrawable = DrawableCompat.wrap(mVpnButton.getDrawable());
            DrawableCompat.setTint(wrapDrawable, getResources().getColor(R.color.green));
            mVpnButton.setImageDrawable(wrapDrawable);
        }
    }

    /**
     * Reads the engine list and the preferred engine (the google string by default), then builds
     * an engine manager from the bundled engines_list.json asset. The value "amazon" is renamed to
     * "Amazon.com" for the manager lookup. The icon array is indexed in parallel with the value
     * list; if that lookup throws IndexOutOfBoundsException, the google icon is used instead. The
     * TypedArray is recycled afterwards.
     */
    public void setupSearchEngine() {
        Context context = getContext();
        mSearchEngines = Arrays.asList(context.getResources().getStringArray(R.array.entryvalues_search_engine));
        mDefaultSearchEngine = preferences.getString(
                context.getString(R.string.preference_key_search_engine),
                context.getString(R.string.google));

        searchEngineManager = new SearchEngineManager(
                Collections.singletonList(new KodeAssetsSearchEngineProvider(new LocaleSearchLocalizationProvider(),
                        new ArrayList<>(), new ArrayList<>(), "search/engines_list.json")));

        String searchEngineString = mSearchEngines.get(mSearchEngines.indexOf(mDefaultSearchEngine));
        searchEngineString = searchEngineString.equalsIgnoreCase("amazon") ? "Amazon.com" : searchEngineString;
        searchEngine = searchEngineManager.getDefaultSearchEngine(getContext(), searchEngineString);
        TypedArray array = getResources().obtainTypedArray(R.array.search_engines_icons);
        try {
            mSearchEngineButton.setImageResource(
                    array.getResourceId(mSearchEngines.indexOf(mDefaultSearchEngine), -1));
        } catch (IndexOutOfBoundsException e) {
            mSearchEngineButton.setImageResource(
                    array.getResourceId(mSearchEngines.indexOf(context.getString(R.string.google)), -1));
        }
        array.recycle();
    }

    /**
     * Re-reads the preference and rebuilds the engine, which makeUrl and the suggestion requests
     * use from then on.
     */
    public void updateSearchEngine() {
       setupSearchEngine();
    }

}
