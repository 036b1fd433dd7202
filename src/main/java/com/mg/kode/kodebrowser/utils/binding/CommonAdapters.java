/*
 * Data-binding adapters for the files layouts: one sets a view's bottom margin, the other fills an
 * ImageView with a file thumbnail through Picasso. The thumbnail adapter tries three sources in
 * order. It reports a bitmap back only when the loaded drawable is a BitmapDrawable.
 */
package com.mg.kode.kodebrowser.utils.binding;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.ui.files.IconLoadedCallback;
import com.mg.kode.kodebrowser.utils.VideoRequestHandler;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Binding adapters shared by the files layouts.
 */
public class CommonAdapters {

    @BindingAdapter("layout_marginBottom")
    public static void setLayoutMarginBottom(View view, float margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only margin-capable layout params are changed; any other kind leaves the view untouched.
        // The float is rounded, so 7.5 gives 8.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = Math.round(margin);
            // Setting the params again makes the view request a new layout with the changed
            // margin.
            view.setLayoutParams(params);
        }
    }

    /**
     * A stored thumbnail is shown as it is; otherwise images load from the file and videos through
     * the video Picasso, and the loaded bitmap goes to the callback so it can be stored.
     */
    @BindingAdapter({"file", "imagePicasso", "videoPicasso", "iconLoadedCallback"})
    public static void loadThumbnail(ImageView view, KodeFile file, Picasso imagePicasso, Picasso videoPicasso,
                                     IconLoadedCallback callback) {
        // Any missing input skips binding entirely and leaves whatever image the view already
        // shows.
        if (file == null || file.getFilePath() == null || imagePicasso == null || videoPicasso == null) return;
        if (file.hasThumbnail()) {
            imagePicasso.load(new File(file.getThumbnailPath())).into(view);
        } else if (file.isVideo() || file.isImage()) {
            Picasso picasso = file.isVideo() ? videoPicasso : imagePicasso;
            // A video gets a URI made of VideoRequestHandler's scheme, a colon and the path, for
            // the video Picasso; an image gets a plain file URI.
            Uri uri = file.isVideo() ? Uri.parse(VideoRequestHandler.SCHEME_VIDEO + ":" + file.getFilePath())
                    : Uri.fromFile(new File(file.getFilePath()));
            picasso.load(uri).resize(256, 256).centerCrop().into(view, new Callback() {
                @Override
                public void onSuccess() {
                    // The drawable is read back from the view after loading, so a drawable that is
                    // not a bitmap means no callback.
                    Drawable drawable = view.getDrawable();
                    if (callback != null && drawable instanceof BitmapDrawable) {
                        callback.loaded(((BitmapDrawable) drawable).getBitmap(), file);
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
        } else {
            view.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
        }
    }
}
