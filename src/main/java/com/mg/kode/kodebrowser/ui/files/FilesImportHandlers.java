/*
 * Click handlers for toggling the list layout and for the add button.
 */
package com.mg.kode.kodebrowser.ui.files;

import android.view.View;

public interface FilesImportHandlers {
    void onToggleListModeClick(View v);

    void onAddButtonClick(View v);
}
