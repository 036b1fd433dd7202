/*
 * Small view helpers: a bordered background, hiding the keyboard through KeyboardUtils, an
 * orientation check and a short toast.
 */
package com.mg.kode.kodebrowser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.Toast;

public class UIUtils {

    /** A background of bgColor framed by borderColor, the given number of pixels on each side. */
    public static LayerDrawable getBorders(int bgColor, int borderColor, int left, int top, int right, int bottom) {
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{new ColorDrawable(borderColor), new ColorDrawable(bgColor)});
        // Layer 1, the background colour, is inset over layer 0, the border colour, so the border
        // shows only in the inset strips; insets 0, 0, 0, 2 give a 2-pixel line along the bottom.
        drawable.setLayerInset(1, left, top, right, bottom);
        return drawable;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view supplies the window token, since any view of the
        // same window serves.
        KeyboardUtils.hideKeyboardFrom(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static boolean isLandscapeOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
