package com.mg.kode.kodebrowser.factory;

import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.MediaItem;

/**
 * Builds the media viewer's pages: a downloaded file, or a page's video streamed from its URL.
 */
public class MediaItemFactory {

    public static MediaItem buildLocal(KodeFile kodeFile, String name, String mimeType, String path) {
        return new MediaItem(kodeFile, name, mimeType, path, null, 0, false);
    }

    public static MediaItem buildRemote(String title, long startTime, String src, String pageUrl) {
        return new MediaItem(null, title, null, src, pageUrl, startTime, true);
    }
}
