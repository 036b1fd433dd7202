/*
 * Lets Picasso load thumbnails for URIs with the "video" scheme. The URI path is read as a local
 * file, and ThumbnailUtils builds a frame from it, using the Size-based call on API 29 and later
 * and the MINI_KIND call before that. The result is always reported to Picasso as loaded from
 * disk.
 */
package com.mg.kode.kodebrowser.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class VideoRequestHandler extends RequestHandler {

    public static String SCHEME_VIDEO = "video";

    @Override public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();
        return (SCHEME_VIDEO.equals(scheme));
    }

    @Nullable
    @Override
    public Result load(Request request, int networkPolicy) {
        File file = new File(request.uri.getPath());
        // This blank 100x100 bitmap is returned when the file does not exist or the API 29 call
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        if(file.exists()) {
            if(Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                try {
                    // This overload throws IOException on failure, which is caught and logged, so
                    // the blank bitmap is kept.
                    bitmap = ThumbnailUtils.createVideoThumbnail(file, new Size(100, 100), null);
                } catch (IOException e) {
                    Timber.e("Couldn't obtain a thumbnail for the video file %s\n%s", file.getAbsolutePath(), e.getMessage());
                }
            }else{
                bitmap = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
            }
        }
        // The source is marked as DISK whether a real thumbnail was made or not.
        return new Result(bitmap, Picasso.LoadedFrom.DISK);

    }
}
