/*
 * Slides a BottomNavigationView out of view or back into it as nested content scrolls vertically,
 * acting as its CoordinatorLayout behavior. Scroll callbacks choose a direction from the sign of
 * dy, and the listener decides two things: how far the view hides and whether it may show again.
 * The listener is also told after each hide or show has started. A null listener is rejected when
 * the behavior is created.
 */
package com.mg.kode.kodebrowser.utils;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ScrollHandler extends CoordinatorLayout.Behavior<BottomNavigationView> {

    private BottomAdContainerListener listener;

    public ScrollHandler(BottomAdContainerListener listener) {
        if (null == listener) {
            throw new RuntimeException("Include listener, please. ");
        }
        this.listener = listener;

    }

    public void hideBottomNavigationView(BottomNavigationView view) {
        float height = view.getHeight();
        float translationY = height;
        // When the listener reports isOnTheScreen, the view moves down only part of its height.
        // For example, a height of 106 gives a translation of 106 * 0.5283, about 56.
        if(this.listener.isOnTheScreen()){
            translationY = (float) (height * 0.5283);
        }
        view.animate().translationY(translationY).setDuration(100);
        // The animation is started and not awaited, so the listener hears of the hide while the
        // view is still moving.
        listener.onBottomNavigationHidden();
    }

    public void showBottomNavigationView(BottomNavigationView view) {
        // While the keyboard is open the view stays where it is and no shown callback fires.
        if(!this.listener.isKeyboardOpen()) {
            view.animate().translationY(0).setDuration(100);
            listener.onBottomNavigationShown();
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        return dependency instanceof FrameLayout;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // A dy of zero changes nothing. Positive dy hides the view and negative dy shows it.
        if (dy < 0) {
            showBottomNavigationView(child);
        } else if (dy > 0) {
            hideBottomNavigationView(child);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        // Only a purely vertical axis is accepted. Any other axis value returns false, so
        // onNestedPreScroll is not called for that scroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    public interface BottomAdContainerListener {
        boolean isKeyboardOpen();
        boolean isOnTheScreen();
        void onBottomNavigationHidden();
        void onBottomNavigationShown();
    }
}
