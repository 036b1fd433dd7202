/*
 * Draws stepsCount equal-width bars across the view, separated by gaps as wide as the view is
 * tall. Bars up to currentStep use the active colour and the rest light grey. Both setters
 * invalidate, so a change is redrawn on the next frame.
 */
package com.mg.kode.kodebrowser.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of step marks; the steps up to the current one are drawn in the active colour. */
public class KodeStepProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stepsCount;
    private int currentStep;
    private int activeColor = Color.WHITE;

    public KodeStepProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStepsCount(int stepsCount) {
        this.stepsCount = stepsCount;
        invalidate();
    }

    public void setCurrentStep(int currentStep, int activeColor) {
        this.currentStep = currentStep;
        this.activeColor = activeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stepsCount == 0) return;
        float gap = getHeight();
        // Width left after the gaps, shared out; e.g. width 340, height 10 and 4 steps give (340 -
        // 30) / 4 = 77.5 per bar.
        float width = (getWidth() - gap * (stepsCount - 1)) / stepsCount;
        for (int i = 0; i < stepsCount; i++) {
            // currentStep is a zero-based index: 0 lights the first bar and -1 lights none.
            paint.setColor(i <= currentStep ? activeColor : Color.LTGRAY);
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), paint);
        }
    }
}
