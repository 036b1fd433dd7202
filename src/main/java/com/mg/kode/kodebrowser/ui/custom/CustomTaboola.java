/*
 * Lets an outside listener receive the Taboola widget's own scroll changes, forwarded after the
 * superclass has handled them.
 */
package com.mg.kode.kodebrowser.ui.custom;

import android.content.Context;

import com.taboola.android.TaboolaWidget;

/** The news feed widget, reporting its own scrolling to one listener. */
public class CustomTaboola extends TaboolaWidget {

    public interface ScrollViewListener {

        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private ScrollViewListener scrollViewListener;

    public CustomTaboola(Context context) {
        super(context);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passed through unchanged: l and t are the new horizontal and vertical scroll positions,
        // oldl and oldt the previous ones.
        if (scrollViewListener != null) scrollViewListener.onScrollChanged(l, t, oldl, oldt);
    }
}
