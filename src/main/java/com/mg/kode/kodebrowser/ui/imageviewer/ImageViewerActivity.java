/*
 * Shows one stored image and lets the user delete it, then reports the deletion back to the
 * activity that started it. onCreate injects and attaches the presenter, reads the file id and
 * list position from the launching intent, and asks the presenter to load the image; the presenter
 * answers through showImage with a disk path. The delete menu item goes through the presenter,
 * which answers with showDeleteDialog; confirming calls onActionConfirmed, and once the presenter
 * reports onImageDeleted the activity returns RESULT_DELETED with the id and position and
 * finishes.
 */
package com.mg.kode.kodebrowser.ui.imageviewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.service.KodePicasso;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.dialog.SimpleConfirmationDialog;

import javax.inject.Inject;

public class ImageViewerActivity extends BaseActivity implements ImageViewerContract.View,
        SimpleConfirmationDialog.IConfirmationCallback {

    /**
     * Intent extra keys, read in onCreate and written again into the result intent so the caller
     * can tell which item was removed.
     */
    public static final String EXTRA_IMAGE_FILE_ID = "EXTRA_IMAGE_FILE_ID";
    public static final String EXTRA_IMAGE_ITEM_POSITION = "EXTRA_IMAGE_ITEM_POSITION";


    /**
     * Request code handed to the confirmation dialog; onActionConfirmed ignores it, so any
     * confirmation delivered here deletes the current file.
     */
    public static final int DELETE_IMAGE_REQUEST = 1;
    /**
     * Result code the caller compares against to learn that the image was deleted.
     */
    public static final int RESULT_DELETED = 777;

    @BindView(R.id.viewer_image)
    ImageView viewerImage;

    @Inject
    ImageViewerContract.Presenter<ImageViewerContract.View> presenter;

    /**
     * Zero means no id was supplied; onCreate rejects it.
     */
    private long fileId;
    private int itemPosition;

    private void loadImage() {
        presenter.loadImage(fileId);
    }

    private void setupToolbar() {
        setTitle(R.string.files);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onActionConfirmed(int requestCode, Bundle params) {
        presenter.deleteImage(fileId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before onAttach, because the presenter field is null until inject
        // runs.
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setupToolbar();

        // The zero default doubles as "missing", so an intent without the extra, or with id 0,
        // ends in the exception below.
        fileId = getIntent().getLongExtra(EXTRA_IMAGE_FILE_ID, 0);

        // The position is not checked and is only echoed back in the result.
        itemPosition = getIntent().getIntExtra(EXTRA_IMAGE_ITEM_POSITION, 0);

        if (fileId == 0) {
            throw new IllegalStateException("EXTRA_IMAGE_FILE_ID extra field of type long must be passed to the activity");
        }

        loadImage();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.image_viewer, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops later presenter callbacks from reaching this
        // destroyed view.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onImageDeleted() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_IMAGE_FILE_ID, fileId);
        intent.putExtra(EXTRA_IMAGE_ITEM_POSITION, itemPosition);
        setResult(RESULT_DELETED, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) { // Respond to the action bar's Up/Home button
            finish();
            return true;
        } else if (item.getItemId() == R.id.delete_image) {
            // The file is looked up first so the presenter can pass its path to showDeleteDialog.
            presenter.onDeleteRequest(fileId);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showDeleteDialog(String filePath) {
        SimpleConfirmationDialog.newInstance(this, R.string.delete_image, R.string.confirm_delete_image, R.string.yes, R.string.cancel, DELETE_IMAGE_REQUEST, R.style.AppTheme_Dialog_Default, null).show(getSupportFragmentManager(), "IMAGE_DELETE_DIALOG");
    }

    @Override
    public void showImage(String filePath) {
        KodePicasso.getInstance(getApplicationContext()).load("file://" + filePath).into(viewerImage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_viewer;
    }
}
