/*
 * Builds a viewer page whose only content is a text line filled from the name argument.
 * newInstance stores the uri, name and index as arguments. getMediaUri hands the uri back to the
 * base viewer fragment, and getFileName reads the name the same way.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mg.kode.kodebrowser.R;

/**
 * A media viewer page for an item that can't be shown (missing file or unknown type): it shows
 * the item's name or the reason.
 */
public class FileIsCorruptedViewerFragment extends MediaViewerFragment {

    private static final String ARG_URI = "uri";
    private static final String ARG_NAME = "name";
    private static final String ARG_INDEX = "index";

    /**
     * The getters read the arguments set here, so the fragment must be created through this
     * factory.
     */
    public static FileIsCorruptedViewerFragment newInstance(Uri uri, String name, String index) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_URI, uri);
        args.putString(ARG_NAME, name);
        args.putString(ARG_INDEX, index);
        FileIsCorruptedViewerFragment fragment = new FileIsCorruptedViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_corrupted, container, false);
        ((TextView) view.findViewById(R.id.corrupted_file_name)).setText(getFileName());
        return view;
    }

    @Override
    protected Uri getMediaUri() {
        return getArguments().getParcelable(ARG_URI);
    }

    public String getFileName() {
        return getArguments().getString(ARG_NAME);
    }
}
