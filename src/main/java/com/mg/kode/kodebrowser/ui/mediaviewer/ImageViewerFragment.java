/*
 * Builds the page from a MediaItem kept as a bundle in the arguments. The view shows the item's
 * name and loads its source with Picasso, and getMediaUri parses the same source. updateFileTitle
 * changes the name and writes the item back.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.MediaItem;
import com.mg.kode.kodebrowser.service.KodePicasso;

import java.io.File;

/**
 * A media viewer page showing one image with its name; a tap shows or hides the toolbar.
 */
public class ImageViewerFragment extends MediaViewerFragment {

    /**
     * Set in onCreateView, so it is null until the view exists.
     */
    private TextView nameView;

    public static ImageViewerFragment newInstance(MediaItem mediaItem, String index) {
        Bundle args = new Bundle();
        args.putBundle("mediaItem", mediaItem.toBundle());
        args.putString("index", index);
        ImageViewerFragment fragment = new ImageViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_image, container, false);
        ImageView image = view.findViewById(R.id.media_image);
        nameView = view.findViewById(R.id.media_name);
        MediaItem mediaItem = getMediaItem();
        nameView.setText(mediaItem.getName());
        Uri uri = getMediaUri();
        // A source without a scheme, such as a bare storage path, is loaded as a local File; one
        // with a scheme such as content or http is loaded through the uri.
        if (uri.getScheme() == null) {
            KodePicasso.getInstance(view.getContext()).load(new File(mediaItem.getSrc())).into(image);
        } else {
            KodePicasso.getInstance(view.getContext()).load(uri).into(image);
        }
        // The toolbar state lives in the base fragment; each tap flips it.
        image.setOnClickListener(v -> {
            if (isToolbarVisible2()) hideToolbar2();
            else showToolbar2();
        });
        return view;
    }

    @Override
    protected Uri getMediaUri() {
        return Uri.parse(getMediaItem().getSrc());
    }

    public void updateFileTitle(String filename) {
        MediaItem mediaItem = getMediaItem();
        mediaItem.setName(filename);
        // getMediaItem rebuilds a new item from the bundle on every call, so the renamed item must
        // be stored back, or the change would be lost on the next read and on recreation.
        getArguments().putBundle("mediaItem", mediaItem.toBundle());
        if (nameView != null) nameView.setText(filename);
    }

    private MediaItem getMediaItem() {
        return MediaItem.fromBundle(getArguments().getBundle("mediaItem"));
    }
}
