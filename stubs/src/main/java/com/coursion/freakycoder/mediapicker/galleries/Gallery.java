// Stands in for the coursion MediaPicker's Gallery activity (not served): lists the device's images and
// videos from MediaStore ("mode" 2 = images only, 3 = videos only, otherwise both), leaving out paths that
// contain a segment named in "excludePath", and returns the chosen paths as the "result" string list.
package com.coursion.freakycoder.mediapicker.galleries;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Gallery extends Activity {
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        int mode = getIntent().getIntExtra("mode", 1);
        List<String> excluded = getIntent().getStringArrayListExtra("excludePath");
        if (mode != 3) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, excluded);
        }
        if (mode != 2) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, excluded);
        }

        // Each entry is shown as its bare file path in one plain list, unlike the library's
        // Gallery, which shows media thumbnails.
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            ArrayList<String> chosen = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < paths.size(); i++) {
                if (checked.get(i)) {
                    chosen.add(paths.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", chosen));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done);
        setContentView(root);
    }

    private void query(Uri uri, List<String> excluded) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && !isExcluded(path, excluded)) {
                    paths.add(path);
                }
            }
        }
    }

    private static boolean isExcluded(String path, List<String> excluded) {
        if (excluded == null) {
            return false;
        }
        List<String> segments = Arrays.asList(path.split(File.separator));
        for (String name : excluded) {
            if (segments.contains(name)) {
                return true;
            }
        }
        return false;
    }
}
