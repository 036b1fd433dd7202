/*
 * Makes the web view a nested-scrolling child. onTouchEvent offers each vertical drag to the
 * parent before and after the web view scrolls, and the NestedScrollingChild methods delegate to a
 * helper. The parent can move this view during a drag, so the event given to the web view is
 * shifted by the movement so far.
 */
package com.mg.kode.kodebrowser.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import im.delight.android.webview.AdvancedWebView;

/**
 * An AdvancedWebView that takes part in nested scrolling, so a collapsing app bar above it moves
 * with the page's vertical drags.
 */
public class NestedAdvancedWebView extends AdvancedWebView implements NestedScrollingChild {

    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * Output arrays reused on every move; index 1 holds the vertical pixels the parent consumed
     * and how far this view moved in the window.
     */
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];
    /**
     * lastY is the previous touch Y corrected for window movement; nestedOffsetY is the window
     * movement gathered during the current gesture.
     */
    private int lastY;
    private int nestedOffsetY;

    public NestedAdvancedWebView(Context context) {
        this(context, null, android.R.attr.webViewStyle);
    }

    public NestedAdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Works on a copy so the shifts leave the caller's event untouched; the copy is recycled
        // before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) nestedOffsetY = 0;
        event.offsetLocation(0, nestedOffsetY);
        int y = (int) ev.getY();
        boolean result;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; e.g. lastY 500 and y 470 give 30.
                int deltaY = lastY - y;
                // The parent gets first pick of the drag: what it consumes comes off deltaY, and
                // its movement of this view is taken out of the event and added to the running
                // offset.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                lastY = y - scrollOffset[1];
                int oldY = getScrollY();
                result = super.onTouchEvent(event);
                // How far the web view itself scrolled; the remainder is offered to the parent as
                // unconsumed, e.g. deltaY 30 with 10 scrolled leaves 20.
                int scrolled = getScrollY() - oldY;
                if (dispatchNestedScroll(0, scrolled, 0, deltaY - scrolled, scrollOffset)) {
                    lastY -= scrollOffset[1];
                    nestedOffsetY += scrollOffset[1];
                }
                break;
            default:
                // Up, cancel and every other action, a second pointer included, end the nested
                // scroll after the web view handles the event.
                result = super.onTouchEvent(event);
                stopNestedScroll();
        }
        event.recycle();
        return result;
    }

    /**
     * These overrides only forward to the helper, which holds the nested-scrolling state.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
