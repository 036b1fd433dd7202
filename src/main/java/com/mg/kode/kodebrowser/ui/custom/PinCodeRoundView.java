/*
 * setPinLength replaces every child with pinLength plain views sized in dp. refresh gives each
 * child a new oval background, filled when its index is below the entered count. refresh works
 * over whatever children exist, so it draws nothing before setPinLength.
 */
package com.mg.kode.kodebrowser.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of round PIN indicators: setPinLength builds one per digit, refresh fills the first ones.
 */
public class PinCodeRoundView extends LinearLayout {

    public PinCodeRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setPinLength(int pinLength) {
        removeAllViews();
        // 16 dp in pixels; e.g. at density 2.0 each dot is 32 px with 16 px margins on both sides,
        // 64 px per dot.
        int size = Math.round(16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pinLength; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        // Starts with every indicator empty; a pinLength of 0 or less leaves the row without
        // children.
        refresh(0);
    }

    /**
     * Fills the first pinLength indicators and leaves the rest as outlines.
     */
    public void refresh(int pinLength) {
        int stroke = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(stroke, Color.DKGRAY);
            // e.g. refresh(2) on four dots fills indices 0 and 1 and leaves 2 and 3 as outlines.
            dot.setColor(i < pinLength ? Color.DKGRAY : Color.TRANSPARENT);
            getChildAt(i).setBackground(dot);
        }
    }
}
