// Stands in for Taboola's TaboolaWidget (not served; its content service can't be reached): an empty view that
// keeps its settings, shows no feed and reports each fetch as failed to its MediationEventListener.
package com.taboola.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taboola.android.listeners.MediationEventListener;
import com.taboola.android.listeners.TaboolaEventListener;

import java.util.HashMap;
import java.util.Map;

public class TaboolaWidget extends FrameLayout {
    private final Map<String, String> settings = new HashMap<>();
    private boolean interceptScroll;
    private TaboolaEventListener taboolaEventListener;
    private MediationEventListener mediationEventListener;

    public TaboolaWidget(Context context) {
        super(context);
    }

    public TaboolaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TaboolaWidget set(String key, String value) {
        settings.put(key, value);
        return this;
    }

    public TaboolaWidget setPublisher(String publisher) {
        return set("publisher", publisher);
    }

    public TaboolaWidget setPageType(String pageType) {
        return set("pageType", pageType);
    }

    public TaboolaWidget setMode(String mode) {
        return set("mode", mode);
    }

    public TaboolaWidget setPageUrl(String pageUrl) {
        return set("pageUrl", pageUrl);
    }

    public TaboolaWidget setPlacement(String placement) {
        return set("placement", placement);
    }

    public TaboolaWidget setTargetType(String targetType) {
        return set("targetType", targetType);
    }

    public TaboolaWidget setOptionalPageCommands(Map<String, String> commands) {
        settings.putAll(commands);
        return this;
    }

    public TaboolaWidget setInterceptScroll(boolean interceptScroll) {
        this.interceptScroll = interceptScroll;
        return this;
    }

    public boolean isInterceptScroll() {
        return interceptScroll;
    }

    public void setTaboolaEventListener(TaboolaEventListener listener) {
        taboolaEventListener = listener;
    }

    public void setMediationEventListener(MediationEventListener listener) {
        mediationEventListener = listener;
    }

    /**
     * Nothing is requested or laid out here: the mediation listener only ever hears
     * onAdFailedToLoad, posted to the main thread after this call returns, and the
     * TaboolaEventListener is never called, whereas the real widget loads a feed and reports
     * onAdLoaded when it arrives.
     */
    public void fetchContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mediationEventListener != null) {
                mediationEventListener.onAdFailedToLoad("No content feed available");
            }
        });
    }

    public void refresh() {
        fetchContent();
    }
}
