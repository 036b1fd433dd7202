/*
 * Builds the ExoPlayer media source for the base video player from the item in the arguments. The
 * uri comes from getMediaUri and the content type from the stored MediaItem, and isHls picks the
 * source factory.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.mg.kode.kodebrowser.data.model.MediaItem;

/**
 * Plays a downloaded video file or a page's stream; HLS playlists (the "playlist" pseudo-type,
 * mpegurl types or an .m3u8 URL) go through the HLS source, anything else is played progressively.
 */
public class LocalVideoPlayerFragment extends VideoPlayerFragment {

    public static LocalVideoPlayerFragment newInstance(MediaItem mediaItem, String index) {
        Bundle args = new Bundle();
        args.putBundle("mediaItem", mediaItem.toBundle());
        args.putString("index", index);
        LocalVideoPlayerFragment fragment = new LocalVideoPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MediaSource createMediaSource2() {
        Uri uri = getMediaUri();
        String contentType = MediaItem.fromBundle(getArguments().getBundle("mediaItem")).getContentType();
        // Both source types read through this one factory, which sends a user agent built from the
        // name KodeBrowser.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), "KodeBrowser"));
        com.google.android.exoplayer2.MediaItem item = com.google.android.exoplayer2.MediaItem.fromUri(uri);
        if (isHls(uri, contentType)) {
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(item);
        }
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item);
    }

    private static boolean isHls(Uri uri, String contentType) {
        // The content type is tested first and matched case-insensitively, so
        // application/vnd.apple.mpegurl and application/x-mpegURL both count; a null type falls
        // through to the extension test.
        if (contentType != null && (contentType.equals("playlist") || contentType.toLowerCase().contains("mpegurl"))) {
            return true;
        }
        // Here only the URL's extension decides. For example, a uri ending in video.m3u8 gives
        // m3u8 and returns true, while video.mp4 returns false and is played progressively.
        return "m3u8".equals(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
    }
}
