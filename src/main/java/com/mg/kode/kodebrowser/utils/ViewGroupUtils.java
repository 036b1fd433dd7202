package com.mg.kode.kodebrowser.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewGroupUtils {

    /** Puts newView in currentView's place in its parent, with currentView's layout params. */
    public static void replaceView(View currentView, View newView) {
        ViewGroup parent = (ViewGroup) currentView.getParent();
        if (parent == null) return;
        int index = parent.indexOfChild(currentView);
        parent.removeView(currentView);
        if (newView.getParent() != null) ((ViewGroup) newView.getParent()).removeView(newView);
        parent.addView(newView, index, currentView.getLayoutParams());
    }
}
