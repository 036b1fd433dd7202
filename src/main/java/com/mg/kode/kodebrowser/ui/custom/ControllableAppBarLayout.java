/*
 * Maps the app bar's vertical offset to one of three states. The listener hears only when the
 * state changes, so a continuous scroll gives one callback per transition rather than one per
 * offset step.
 */
package com.mg.kode.kodebrowser.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/** An AppBarLayout that tells when it becomes fully expanded, fully collapsed or is in between. */
public class ControllableAppBarLayout extends AppBarLayout {

    public enum State { EXPANDED, COLLAPSED, IDLE }

    public interface OnStateChangeListener {

        void onStateChange(State state);
    }

    /**
     * Null until the first offset callback, so the first computed state always reaches the
     * listener.
     */
    private State state;
    private OnStateChangeListener listener;

    public ControllableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener((OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Offset 0 is EXPANDED, and a magnitude reaching the total scroll range is COLLAPSED;
            // e.g. with a range of 200, offsets 0, -120 and -200 give EXPANDED, IDLE and
            // COLLAPSED.
            State newState = verticalOffset == 0 ? State.EXPANDED
                    : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
            if (newState != state) {
                state = newState;
                if (listener != null) listener.onStateChange(newState);
            }
        });
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }
}
