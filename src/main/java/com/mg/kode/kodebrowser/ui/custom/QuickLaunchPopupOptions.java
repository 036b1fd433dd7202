/*
 * Builds one PopupWindow up front and reuses it. show records which page the popup is for and
 * anchors it below a view, and the edit and delete buttons report that page to the listener. The
 * buttons do not dismiss the popup themselves, so the caller closes it with hide.
 */
package com.mg.kode.kodebrowser.ui.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

/** The edit / delete popup shown over a long-pressed tile. */
public class QuickLaunchPopupOptions {

    public interface OptionsClickListener {

        void onDeleteClicked(UniqueWebPage uniqueWebPage);

        void onEditClicked(UniqueWebPage uniqueWebPage);
    }

    private final PopupWindow popupWindow;
    private OptionsClickListener clickListener;
    /**
     * The page from the last show call; before any show it is null and the buttons pass null.
     */
    private UniqueWebPage webPage;

    public QuickLaunchPopupOptions(LayoutInflater inflater) {
        // Inflated without a parent because the PopupWindow hosts it; the popup's size follows the
        // content.
        View content = inflater.inflate(R.layout.popup_quicklaunch_options, null);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.findViewById(R.id.option_edit).setOnClickListener(v -> {
            if (clickListener != null) clickListener.onEditClicked(webPage);
        });
        content.findViewById(R.id.option_delete).setOnClickListener(v -> {
            if (clickListener != null) clickListener.onDeleteClicked(webPage);
        });
    }

    public void setClickListener(OptionsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void show(View anchor, UniqueWebPage webPage) {
        this.webPage = webPage;
        popupWindow.showAsDropDown(anchor);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    public boolean isVisible() {
        return popupWindow.isShowing();
    }
}
