/*
 * Lays tabs out in a single horizontal row, not reversed, and adds two behaviours. Scrolling can
 * be switched off as a whole, and a smooth scroll ends with the target tab centred rather than
 * just brought into view.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class TabsLayoutManager extends LinearLayoutManager {

    /**
     * Starts true; when false, both scroll checks report false, so user drags stop while layout
     * continues.
     */
    private boolean mScrollEnabled = true;

    public TabsLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both conditions must hold, so re-enabling restores only the scrolling the base manager
        // allows.
        return super.canScrollHorizontally() && mScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically() && mScrollEnabled;
    }

    public void setScrollingEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made per call, and the state argument is not used.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        // Scrolls so that the center of the view lines up with the center of the box
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: box 0 to 1000 has centre 500, and view 700 to 900 has centre 800, giving
            // -300, which moves the view 300 px left so the centres meet. snapPreference is
            // ignored, and integer division rounds halves toward zero.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
