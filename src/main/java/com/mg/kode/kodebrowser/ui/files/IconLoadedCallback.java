/*
 * Callback that receives a loaded icon bitmap together with its file.
 */
package com.mg.kode.kodebrowser.ui.files;

import android.graphics.Bitmap;

import com.mg.kode.kodebrowser.data.model.KodeFile;

public interface IconLoadedCallback {
    void loaded(Bitmap bitmap, KodeFile file);
}
