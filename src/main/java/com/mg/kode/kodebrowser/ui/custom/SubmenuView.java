package com.mg.kode.kodebrowser.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A floating menu whose items come from the layout; it tells when it opens and closes. */
public class SubmenuView extends FrameLayout {

    public interface SubmenuOpenedListener {

        void onSubmenuStartedOpening();

        void onSubmenuOpened();
    }

    public interface SubmenuClosedListener {

        void onSubmenuClosed();
    }

    private SubmenuOpenedListener openedListener;
    private SubmenuClosedListener closedListener;

    public SubmenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSubmenuShown() {
        return getVisibility() == View.VISIBLE;
    }

    public void showSubmenu() {
        if (openedListener != null) openedListener.onSubmenuStartedOpening();
        setVisibility(View.VISIBLE);
        if (openedListener != null) openedListener.onSubmenuOpened();
    }

    /** Hides the menu and tells the closed listener. */
    public void closeSubmenu() {
        hideSubmenu();
        if (closedListener != null) closedListener.onSubmenuClosed();
    }

    /** Hides the menu without telling anyone. */
    public void hideSubmenu() {
        setVisibility(View.GONE);
    }

    public void setOnOpenedListener(SubmenuOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(SubmenuClosedListener listener) {
        closedListener = listener;
    }
}
