/*
 * Runs the files screen as a thin layer over FilesViewModel: setupUi subscribes to the view
 * model's LiveData streams and turns each emission into a UI change, such as the screen mode,
 * filter and sort labels, confirmation dialogs, progress dialogs, snackbars and the title. User
 * actions from the options menu, buttons, dialog listener interfaces and the search view go back
 * to the view model as calls. Import and export first ask for storage permissions through Dexter.
 * Import then scans the download directory and opens the Gallery picker, whose chosen paths return
 * in onActivityResult. Cast support is created in onCreate, its listeners are attached in onResume
 * and removed in onPause, and KodeSessionManagerListener keeps castSession current.
 */
package com.mg.kode.kodebrowser.ui.files;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.coursion.freakycoder.mediapicker.galleries.Gallery;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.Lists;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.KodeFolder;
import com.mg.kode.kodebrowser.databinding.ActivityFilesBinding;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.ui.banners.bottom.BottomBannerView;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.common.Event;
import com.mg.kode.kodebrowser.ui.dialog.SimpleConfirmationDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.AddNewItemDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.CancelableInProgressDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.DeleteDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.FileImportCancelingInProgressDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.FileItemActionDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.FilterDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.FolderItemActionDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.InProgressDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.MultiItemsActionDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.NewFolderDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.RenameDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.RenameFolderDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.SortDialog;
import com.mg.kode.kodebrowser.ui.files.fileexplorer.FoldersExplorerView;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity;
import com.mg.kode.kodebrowser.utils.FileUtils;
import com.mg.kode.kodebrowser.utils.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class FilesActivity extends BaseActivity implements RenameDialog.ActionListener, RenameFolderDialog.ActionListener,
        DeleteDialog.ActionListener, FilesImportHandlers, SearchView.OnQueryTextListener,
        FoldersExplorerView.FolderItemCallbacks, CancelableInProgressDialog.OnInProgressCanceledListener {
    /**
     * Request code for the Gallery picker started by importFile; onActivityResult matches it
     * before passing the picked paths to the view model.
     */
    private static final int REQUEST_FILE_PICKER = 7174;

    @BindView(R.id.filter_button)
    TextView filterButton;
    @BindView(R.id.sort_button)
    TextView sortButton;
    @BindView(R.id.files_root_view)
    View rootView;
    /**
     * Besides holding the list, this CoordinatorLayout is the anchor view for every snackbar shown
     * by showSnackBar.
     */
    @BindView(R.id.files_list_container)
    CoordinatorLayout filesListContainer;
    /**
     * Its direct children are enabled or disabled together by enableContentControlsMenu, and the
     * whole bar is hidden while the folder explorer is shown.
     */
    @BindView(R.id.content_controls_menu)
    LinearLayout contentControlsMenu;
    /**
     * Shown only in explorer mode; taps on its folders come back through onFolderItemClick because
     * setupUi registers this activity as its callbacks.
     */
    @BindView(R.id.folders_explorer)
    FoldersExplorerView foldersExplorer;
    /**
     * Enabled only in tile list mode for non-premium users (see onListModeChanged) and released in
     * onDestroy.
     */
    @BindView(R.id.bottom_banner)
    BottomBannerView bottomBanner;
    @BindView(R.id.add_stuff_button)
    FloatingActionButton addStuffButton;

    /**
     * Activity-scoped view model, assigned in setupUi; any handler that touches it depends on
     * onCreate having run first.
     */
    private FilesViewModel viewModel;
    /**
     * Created over rootView in onCreate; the activity pushes the import handlers and the premium,
     * edit-mode and grid-mode flags into it.
     */
    private ActivityFilesBinding dataBinding;

    /**
     * Replaced on every keystroke by onQueryTextChange, which cancels the previous Timer so its
     * pending filter task is dropped.
     */
    private Timer timer = new Timer();
    /**
     * Set in onCreateOptionsMenu and null until the menu exists, which is why castOnResume and
     * enableFoldersExplorerMode check it before use.
     */
    private MenuItem mediaRouteItem;
    /**
     * Stays null on TV, when Play services are unavailable, or when initialisation throws; the
     * pause and resume hooks then skip listener registration.
     */
    private CastContext castContext;
    private CastStateListener castStateListener;
    /**
     * Kept current by KodeSessionManagerListener and filled in castOnResume when no session is
     * known yet.
     */
    private CastSession castSession;
    /**
     * One listener instance for the activity's lifetime, so the object removed in castOnPause is
     * the same one added in castOnResume.
     */
    private final SessionManagerListener<CastSession> mSessionManagerListener = new KodeSessionManagerListener();

    /**
     * Undoes the registrations made by castOnResume, so no cast callbacks reach the activity while
     * it is paused.
     */
    private void castOnPause() {
        if (castContext != null) {
            castContext.removeCastStateListener(castStateListener);
            castContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
    }

    /**
     * Registers the cast listeners and then picks up any session that is already running. The
     * lookup goes through CastContext.getSharedInstance rather than the castContext field, so it
     * runs even when initCast left that field null. Any Throwable it raises is turned into a short
     * cast_unavailable toast.
     */
    private void castOnResume() {
        if (castContext != null) {
            castContext.addCastStateListener(castStateListener);
            castContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
        }

        if (castSession == null) {
            try {
                castSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
            } catch (Throwable t) {
                Toast.makeText(this, R.string.cast_unavailable, Toast.LENGTH_SHORT).show();
            }
        }

        // The route button is shown again on every resume; onPrepareOptionsMenu still hides it per
        // mode when the menu is rebuilt.
        if (mediaRouteItem != null) {
            mediaRouteItem.setVisible(true);
        }
    }

    /**
     * The pair holds files in first and folder ids in second, and the event is handled at most
     * once. When both lists are present, only the first file and the first id go to DeleteDialog.
     * A single file or a single folder id is passed alone. Anything else, such as two files and no
     * folders, passes null for both arguments.
     */
    private void confirmDeleteFiles(Event<android.util.Pair<List<KodeFile>, List<Long>>> file) {
        android.util.Pair<List<KodeFile>, List<Long>> pairEvent = file.getContentIfNotHandled();
        if (pairEvent != null) {
            if (pairEvent.first != null && pairEvent.second != null) {
                DialogFragment dialog = DeleteDialog.createInstance(pairEvent.first.get(0), pairEvent.second.get(0));
                dialog.show(getSupportFragmentManager(), "DeleteDialog");
            } else if (pairEvent.first != null && pairEvent.first.size() == 1) {
                DialogFragment dialog = DeleteDialog.createInstance(pairEvent.first.get(0), null);
                dialog.show(getSupportFragmentManager(), "DeleteDialog");
            } else if (pairEvent.second != null && pairEvent.second.size() == 1) {
                DialogFragment dialog = DeleteDialog.createInstance(null, pairEvent.second.get(0));
                dialog.show(getSupportFragmentManager(), "DeleteDialog");
            } else {
                DialogFragment dialog = DeleteDialog.createInstance(null, null);
                dialog.show(getSupportFragmentManager(), "DeleteDialog");
            }
        }
    }

    /**
     * The event list is checked only for being non-empty; it is not passed on, because exportFiles
     * asks the view model to export its current selection.
     */
    private void confirmExportFiles(Event<List<KodeFile>> file) {
        List<KodeFile> kodeFiles = file.getContentIfNotHandled();

        if (kodeFiles != null && kodeFiles.size() > 0) {
            exportFiles();
        }
    }

    /**
     * Opens the rename dialog once per event; the new name returns through onRenameConfirmed.
     */
    private void confirmRenameFile(Event<KodeFile> file) {
        KodeFile kodeFile = file.getContentIfNotHandled();
        if (kodeFile != null) {
            DialogFragment dialog = RenameDialog.createInstance(kodeFile);
            dialog.show(getSupportFragmentManager(), "RenameDialog");
        }
    }

    /**
     * Opens the folder rename dialog once per event; the result returns through
     * onRenameFolderConfirmed.
     */
    private void confirmRenameFolder(Event<KodeFolder> folder) {
        KodeFolder kodeFolder = folder.getContentIfNotHandled();
        if (kodeFolder != null) {
            DialogFragment dialog = RenameFolderDialog.createInstance(kodeFolder);
            dialog.show(getSupportFragmentManager(), "RenameFolderDialog");
        }
    }

    /**
     * Applies the flag to each direct child of the controls bar, not to the bar itself, so each
     * control greys out individually.
     */
    private void enableContentControlsMenu(boolean enabled) {
        int childCount = contentControlsMenu.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = contentControlsMenu.getChildAt(i);
            view.setEnabled(enabled);
        }
    }

    /**
     * Entering explorer mode hides the controls bar and the list, hides the route button and shows
     * the explorer headed by the selected item. A single selected file name is used with the video
     * icon; otherwise the selected folder name is used with the folder icon. Leaving restores the
     * route button and hides the explorer. The final invalidateOptionsMenu lets
     * onPrepareOptionsMenu swap the menu groups.
     */
    private void enableFoldersExplorerMode(boolean enabled) {
        contentControlsMenu.setVisibility(enabled ? View.GONE : View.VISIBLE);
        filesListContainer.setVisibility(enabled ? View.GONE : View.VISIBLE);
        if (enabled) {
            if (mediaRouteItem != null) {
                mediaRouteItem.setVisible(false);
            }
            if (!TextUtils.isEmpty(viewModel.getSingleSelectedFileName())) {
                foldersExplorer.show(viewModel.getSingleSelectedFileName(), R.drawable.ic_videos);
            } else {
                foldersExplorer.show(viewModel.getSingleSelectedFolderName(), R.drawable.ic_folder);
            }
        } else {
            if (mediaRouteItem != null) {
                mediaRouteItem.setVisible(true);
            }
            foldersExplorer.hide();
        }
        invalidateOptionsMenu();
    }

    /**
     * Asks for both storage permissions together. A rationale request simply continues without
     * extra UI. Only when every permission is granted is the download directory scanned with
     * MediaScannerConnection. The picker is launched from the scan-completion callback, so it
     * opens after the scan of that one path finishes.
     */
    private void importFile() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            MediaScannerConnection
                                    .scanFile(getApplicationContext(),
                                            new String[]{FileUtils.getDownloadDirectory(getApplicationContext())},
                                            null,
                                            (path, uri) -> {
                                                // The extras configure the Gallery picker; its
                                                // selection comes back as a string list under the
                                                // "result" key in onActivityResult.
                                                Intent filePickerIntent = new Intent(FilesActivity.this, Gallery.class);
                                                filePickerIntent.putExtra("title", getResources().getString(R.string.select_media));
                                                filePickerIntent.putExtra("mode", 1);
                                                filePickerIntent.putStringArrayListExtra("excludePath", Lists.newArrayList("files"));
                                                startActivityForResult(filePickerIntent, REQUEST_FILE_PICKER);
                                            });
                        } else {
                            // If any permission is denied, the user gets a toast and no picker
                            // opens.
                            Toast.makeText(FilesActivity.this, getString(R.string.cant_perform_import), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).check();
    }


    /**
     * Cast is set up only off TV and only when Play services report SUCCESS. A failure inside
     * getSharedInstance is logged and leaves castContext null, and the rest of the cast code
     * checks for that.
     */
    private void initCast() {
        if (!isTv() && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS) {
            castStateListener = newState -> {
                if (newState != CastState.NO_DEVICES_AVAILABLE) {
                    Timber.i("No devices to cast to");
                }
            };

            try {
                castContext = CastContext.getSharedInstance(this);
            } catch (Exception e) {
                Timber.e("CastContext initialisation failed " + e.getMessage());
            }
        }
    }


    /**
     * A missing UiModeManager counts as not a TV.
     */
    private boolean isTv() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    private void newFolder() {
        BottomSheetDialogFragment dialog = new NewFolderDialog();
        dialog.show(getSupportFragmentManager(), "NEW_FOLDER_DIALOG");
    }

    /**
     * Runs the choice made in AddNewItemDialog; values other than IMPORT_FILE and NEW_FOLDER, and
     * already handled events, do nothing.
     */
    private void onAddItemClick(Event<FilesViewModel.AddNewItemClickEvent> event) {
        FilesViewModel.AddNewItemClickEvent addNewItemClickEvent = event.getContentIfNotHandled();

        if (addNewItemClickEvent != null) {
            if (addNewItemClickEvent == FilesViewModel.AddNewItemClickEvent.IMPORT_FILE) {
                importFile();
            } else if (addNewItemClickEvent == FilesViewModel.AddNewItemClickEvent.NEW_FOLDER) {
                newFolder();
            }
        }
    }

    /**
     * Both the file and the folder selection streams feed this method, and either change triggers
     * a menu rebuild so onPrepareOptionsMenu and the "more" item see the new selection.
     */
    private void onFilesSelected(List<Long> ids) {
        invalidateOptionsMenu();
    }

    /**
     * The event is read only when the activity is at least STARTED; otherwise
     * getContentIfNotHandled is not called and the event is left untouched.
     */
    private void onItemClick(Event<FilesViewModel.ItemClickEvent> event) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            FilesViewModel.ItemClickEvent itemClickEvent = event.getContentIfNotHandled();

            if (itemClickEvent != null) {
                // The clicked position becomes the viewer's starting page, and the filter/sort
                // settings and folder id let the viewer rebuild the same list.
                int visibleImagesPage = itemClickEvent.position;
                Intent intent = MediaViewerActivity.getMediaViewerIntent(
                        this,
                        visibleImagesPage,
                        itemClickEvent.filterAndSort,
                        itemClickEvent.folder.getId());
                // media viewer request code, checked in onActivityResult
                startActivityForResult(intent, 8921);
            }
        }
    }

    private void onScreenTitleChanged(String title) {
        setTitle(title);
    }

    /**
     * The filter must be one of ALL, VIDEO or PHOTO. For any other value the map's get returns
     * null, and unboxing it for getString throws. The map is rebuilt on each emission.
     */
    private void setupFilterButton(FilesViewModel.FilterPresets filterPresets) {
        FilesViewModel.ContentFilter contentFilter = filterPresets.getContentFilter();

        Map<FilesViewModel.ContentFilter, Integer> menuItems = new HashMap<FilesViewModel.ContentFilter, Integer>() {
            {
                put(FilesViewModel.ContentFilter.ALL, R.string.all_files);
                put(FilesViewModel.ContentFilter.VIDEO, R.string.videos);
                put(FilesViewModel.ContentFilter.PHOTO, R.string.photos);
            }
        };

        filterButton.setText(getString(menuItems.get(contentFilter)));
    }

    /**
     * One mode value yields all three flags: any mode other than NORMAL disables the controls bar,
     * and only EXPLORER switches to the folder explorer.
     */
    private void setupScreenMode(FilesViewModel.Mode mode) {
        dataBinding.setIsEditMode(mode == FilesViewModel.Mode.NORMAL);
        enableContentControlsMenu(mode == FilesViewModel.Mode.NORMAL);
        enableFoldersExplorerMode(mode == FilesViewModel.Mode.EXPLORER);
        invalidateOptionsMenu();
    }

    /**
     * Same lookup rule as the filter button: the sort key must be NAME, DATE or SIZE, or the null
     * from get fails on unboxing. ASC shows the up arrow and every other order shows the down
     * arrow.
     */
    private void setupSorting(android.util.Pair<FilesViewModel.Sort, FilesViewModel.SortOrder> pairEvent) {
        FilesViewModel.Sort sortBy = pairEvent.first;
        FilesViewModel.SortOrder sortOrder = pairEvent.second;

        Map<FilesViewModel.Sort, Integer> menuItems = new HashMap<FilesViewModel.Sort, Integer>() {
            {
                put(FilesViewModel.Sort.NAME, R.string.name);
                put(FilesViewModel.Sort.DATE, R.string.date);
                put(FilesViewModel.Sort.SIZE, R.string.size);
            }
        };

        sortButton.setText(getString(menuItems.get(sortBy)));
        int orderDrawable = sortOrder == FilesViewModel.SortOrder.ASC
                ? R.drawable.ic_arrow_upward_reddish_pink
                : R.drawable.ic_arrow_downward_reddish_pink;
        // Arguments are left, top, right, bottom, so the arrow sits after the label text.
        sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, orderDrawable, 0);
    }

    /**
     * The up arrow reports as android.R.id.home, which onOptionsItemSelected routes into
     * onBackPressed so the view model gets the first say.
     */
    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Every observer is tied to this activity's lifecycle, so LiveData delivers only while the
     * activity is started and drops the observers on destroy. This must run after dataBinding is
     * assigned, because setupScreenMode and onListModeChanged write to the binding as soon as a
     * value is delivered.
     */
    private void setupUi() {
        setupToolbar();

        viewModel = new ViewModelProvider(this).get(FilesViewModel.class);
        viewModel.getMode().observe(this, this::setupScreenMode);
        viewModel.getFilter().observe(this, this::setupFilterButton);
        viewModel.getSort().observe(this, this::setupSorting);

        viewModel.getConfirmFileRename().observe(this, this::confirmRenameFile);
        viewModel.getConfirmFolderRename().observe(this, this::confirmRenameFolder);
        viewModel.getConfirmFileDelete().observe(this, this::confirmDeleteFiles);
        viewModel.getConfirmExport().observe(this, this::confirmExportFiles);

        viewModel.getClick().observe(this, this::onItemClick);
        viewModel.getNewItemEvent().observe(this, this::onAddItemClick);

        viewModel.getSelectedFileIdsLiveData().observe(this, this::onFilesSelected);
        viewModel.getSelectedFolderIdsLiveData().observe(this, this::onFilesSelected);

        // The export status drives an InProgressDialog under the EXPORT_PROGRESS tag: true shows
        // it, false dismisses it.
        viewModel.getExportingStatus().observe(this, status -> showProgressDialog(status, "EXPORT_PROGRESS"));
        viewModel.getImportStatus().observe(this, this::onImportEvent);

        viewModel.getListMode().observe(this, this::onListModeChanged);
        viewModel.getListReload().observe(this, this::onListReload);
        viewModel.getFoldersExplorerContent().observe(this, this::onFoldersUpdated);
        viewModel.getError().observe(this, this::onError);
        viewModel.getSuccessMessage().observe(this, this::onSuccess);
        viewModel.getCurrentScreenTitle().observe(this, this::onScreenTitleChanged);

        foldersExplorer.setFolderItemCallbacks(this);

        // Initial banner state from the grid flag alone; later list-mode changes also check
        // premium status in onListModeChanged.
        bottomBanner.setBannerEnabled(viewModel.isInGridView());
    }

    /**
     * The move flow lives in the view model; the confirm_move menu item later completes it through
     * onMoveConfirm.
     */
    private void showMoveScreen() {
        viewModel.onMoveFilesAndFoldersClick();
    }

    /**
     * Export needs only write permission. Denial shows a toast, a rationale request continues
     * silently, and a grant asks the view model to export its selected files.
     */
    public void exportFiles() {
        Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Toast.makeText(FilesActivity.this, getString(R.string.cant_perform_export), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        viewModel.exportSelectedFiles();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * A picker result is used only with RESULT_OK and non-null data, and its "result" list goes to
     * importFiles. An OK from the media viewer refreshes the current folder. Cancelled results and
     * other request codes change nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_PICKER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> filesPath = data.getStringArrayListExtra("result");
                viewModel.importFiles(filesPath);
            }
        } else if (requestCode == 8921 && resultCode == Activity.RESULT_OK) {
            viewModel.refreshCurrentFolder();
        }
    }

    /**
     * Part of FilesImportHandlers, which the binding receives in onCreate, so the layout invokes
     * this method directly.
     */
    @Override
    public void onAddButtonClick(View view) {
        BottomSheetDialogFragment dialog = new AddNewItemDialog();
        dialog.show(getSupportFragmentManager(), "ADD_NEW_ITEM_DIALOG");
    }

    /**
     * The view model decides first; a false return keeps the activity open and leaves the back
     * press to the view model.
     */
    @Override
    public void onBackPressed() {
        boolean allowBack = viewModel.onBackPressed();
        if (allowBack) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // rootView is read right after super.onCreate, so the ButterKnife fields must already be
        // bound by then.
        dataBinding = DataBindingUtil.bind(rootView);
        dataBinding.setImportHandlers(this);
        // Premium status is read once at creation; the banner logic rereads it on each list mode
        // change.
        dataBinding.setIsPremium(KodeUserManager.isPremium(getApplicationContext()));

        // Cast must be initialised before setupUi, since observers delivered during setup can call
        // invalidateOptionsMenu and touch cast-related menu state.
        initCast();
        setupUi();
    }

    /**
     * Inflates the menu, lets CastButtonFactory wire the route button, and connects the search
     * view to this component's searchable configuration and to this activity's query listener.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.files_menu, menu);

        mediaRouteItem = CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem menuItem = menu.findItem(R.id.search);
        SearchView searchView =
                (SearchView) menuItem.getActionView();

        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the banner is an injected view field that might not be set.
        if (bottomBanner != null) {
            bottomBanner.onDestroy();
        }
    }

    /**
     * Folder and file name errors share one message in the accent colour.
     */
    @Override
    public void onEmptyFolderNameError() {
        showSnackBar(getString(R.string.empty_name_error), R.color.colorAccent);
    }

    @Override
    public void onEmptyNameError() {
        showSnackBar(getString(R.string.empty_name_error), R.color.colorAccent);
    }

    /**
     * Already handled error events are skipped, so a message shows once even if LiveData
     * redelivers it, for example after rotation.
     */
    public void onError(Event<String> snackBarMessage) {
        String message = snackBarMessage.getContentIfNotHandled();

        if (message != null) {
            showSnackBar(message, R.color.colorAccent);
        }
    }

    /**
     * A folder tap in the explorer sets the move target in the view model.
     */
    @Override
    public void onFolderItemClick(long folderId) {
        viewModel.setTargetFolder(folderId);
    }

    public void onFoldersUpdated(FilesViewModel.FolderNode folderNode) {
        foldersExplorer.updateFolders(folderNode);
    }

    /**
     * DISK_SPACE_ERROR opens a confirmation dialog that includes the current free internal space,
     * converted by StorageUtils. STARTED shows the cancelable progress dialog, and COMPLETE, NONE
     * and IMPORT_ERROR hide it. CANCEL_IMPORT shows the canceling dialog and asks the view model
     * to stop, and CANCEL_IMPORT_DONE hides it and refreshes the folder.
     */
    public void onImportEvent(FilesViewModel.ImportFileEvent importEvent) {
        switch (importEvent) {
            case DISK_SPACE_ERROR:
                SimpleConfirmationDialog.newInstance(getString(R.string.dialog_free_space_title),
                        String.format(getString(R.string.dialog_free_space_import_text), StorageUtils.convertBytes(StorageUtils.getInternalFreeSpace())),
                        getString(R.string.dialog_free_space_confirm),
                        getString(R.string.cancel),
                        7377,
                        R.style.AppTheme_Dialog_Default)
                        .show(getSupportFragmentManager(), "FREE_SPACE");
                break;
            case IMPORT_ERROR:
                Toast.makeText(this, R.string.error_during_import, Toast.LENGTH_SHORT).show();
                // falls through to hide the progress dialog
            case COMPLETE:
            case NONE:
                showCancelableProgressDialog(false, "CancelableInProgressDialog");
                break;
            case STARTED:
                showCancelableProgressDialog(true, "CancelableInProgressDialog");
                break;
            case CANCEL_IMPORT:
                showFileImportCancelingInProgressDialog(true, "FileImportCancelingInProgressDialog");
                viewModel.cancelImport();
                break;
            case CANCEL_IMPORT_DONE:
                showFileImportCancelingInProgressDialog(false, "FileImportCancelingInProgressDialog");
                viewModel.refreshCurrentFolder();
        }

    }

    /**
     * A cancel from the progress dialog goes to the same cancelImport call as the CANCEL_IMPORT
     * event.
     */
    @Override
    public void onInProgressCanceled() {
        viewModel.cancelImport();
    }

    /**
     * The banner needs both conditions: tile mode and no premium. For example, a premium user in
     * tiles still has the banner disabled.
     */
    public void onListModeChanged(FilesViewModel.ListMode listMode) {
        dataBinding.setIsGridMode(listMode == FilesViewModel.ListMode.TILES);
        bottomBanner.setBannerEnabled(listMode == FilesViewModel.ListMode.TILES && !KodeUserManager.isPremium(getApplicationContext()));
    }

    /**
     * The event's content is not read; any emission reloads the current folder.
     */
    public void onListReload(Event<Boolean> reloadEvent) {
        viewModel.refreshCurrentFolder();
    }

    /**
     * Called by DeleteDialog when the user confirms deleting the selection as a whole.
     */
    @Override
    public void onMultipleDeleteConfirmed() {
        viewModel.deleteSelected();
    }

    /**
     * Returns true for every item id, including unmatched ones, so no selection falls through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                viewModel.toggleEditMode(0, 0);
                break;
            case R.id.confirm_move:
                viewModel.onMoveConfirm();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.more:
                if (getFragmentManager() == null) {
                    break;
                }

                // Default is the multi-item dialog with true. With a selection, a single folder
                // gets the folder dialog and a single file gets the file dialog. Any other
                // selection that is not files only, such as two folders, gets the false variant.
                // Several files alone keep the default. With no selection nothing opens.
                BottomSheetDialogFragment dialog = MultiItemsActionDialog.createInstance(true);
                if (viewModel.hasSelection()) {
                    String tag = "MULTI_ITEMS_ACTIONS_DIALOG";
                    if (viewModel.isSingleFolderSelected()) {
                        dialog = FolderItemActionDialog.createInstance(viewModel.getSelectedFolders().get(0));
                        tag = "FOLDER_ITEM_ACTIONS_DIALOG";
                    } else if (viewModel.isSingleFileSelected()) {
                        dialog = FileItemActionDialog.createInstance(viewModel.getSelectedFileIds().get(0));
                        tag = "FILE_ITEM_ACTIONS_DIALOG";
                    } else if (!viewModel.hasOnlyFilesSelected()) {
                        dialog = MultiItemsActionDialog.createInstance(false);
                    }

                    if (!dialog.isAdded()) {
                        dialog.show(getSupportFragmentManager(), tag);
                    }
                }
                break;
            case R.id.select_all:
                viewModel.toggleSelectAll();
                break;
        }

        return true;
    }

    /**
     * Cast listeners come off on every pause. When the activity is finishing, the native ad is
     * also cleaned up through the same activity-scoped view model that ViewModelProvider returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        castOnPause();

        if (isFinishing()) {
            new ViewModelProvider(this).get(FilesViewModel.class).cleanNativeAd();
        }
    }

    /**
     * Edit mode is tested first, so it wins over explorer mode, and exactly one of the three
     * groups is visible after each rebuild. The route button is hidden in edit and explorer modes.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (viewModel.isEditMode()) {
            menu.setGroupVisible(R.id.normal_mode_group, false);
            menu.setGroupVisible(R.id.folders_explorer_mode_group, false);
            menu.setGroupVisible(R.id.edit_mode_group, true);
            mediaRouteItem.setVisible(false);
        } else if (viewModel.isExplorerMode()) {
            menu.setGroupVisible(R.id.folders_explorer_mode_group, true);
            menu.setGroupVisible(R.id.normal_mode_group, false);
            menu.setGroupVisible(R.id.edit_mode_group, false);
            mediaRouteItem.setVisible(false);
        } else {
            menu.setGroupVisible(R.id.normal_mode_group, true);
            menu.setGroupVisible(R.id.folders_explorer_mode_group, false);
            menu.setGroupVisible(R.id.edit_mode_group, false);
            mediaRouteItem.setVisible(true);
        }
        return true;
    }

    /**
     * A cancelled Timer cannot schedule again, hence the new instance. Typing "cat" with
     * keystrokes under 700 ms apart cancels the tasks for "c" and "ca", so only "cat" is filtered,
     * 700 ms after the last key. The task runs on the timer's thread, so the filter call is posted
     * to the UI thread.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // debounce filtering while the user types
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> viewModel.filterByName(newText));
            }
        }, 700);

        return true;

    }

    /**
     * Submit filters at once without waiting; a debounced task from the last keystroke can still
     * run afterwards with that same text.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        viewModel.filterByName(query);
        return true;
    }

    /**
     * The rename dialog's result passes straight to the view model, which applies the new name.
     */
    @Override
    public void onRenameConfirmed(KodeFile kodeFile, String newName) {
        viewModel.performFileRename(kodeFile, newName);
    }

    @Override
    public void onRenameFolderConfirmed(KodeFolder kodeFolder, String newName) {
        viewModel.performFolderRename(kodeFolder, newName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        castOnResume();
    }

    @Override
    public void onSingleFileDeleteConfirmed(KodeFile file) {
        viewModel.cancelDownload(file);
    }

    /**
     * deleteFolders takes a list, so the single confirmed id is wrapped in a one-element
     * ArrayList.
     */
    @Override
    public void onSingleFolderDeleteConfirmed(Long entityId) {
        viewModel.deleteFolders(new ArrayList<Long>(1) {{
            add(entityId);
        }});
    }

    public void onSuccess(Event<String> snackBarMessage) {
        String message = snackBarMessage.getContentIfNotHandled();

        if (message != null) {
            showSnackBar(message, R.color.success_color);
        }
    }

    /**
     * The new mode comes back through the getListMode observer, which switches the grid flag and
     * the banner.
     */
    @Override
    public void onToggleListModeClick(View v) {
        viewModel.toggleListMode();
    }

    /**
     * The dialog is looked up by tag, so one left from an earlier call, or one the fragment
     * manager restored after recreation, is reused instead of duplicated. The isAdded check stops
     * a second show, and hiding when none is found does nothing.
     */
    public void showCancelableProgressDialog(boolean show, String tag) {
        CancelableInProgressDialog progressDialog = (CancelableInProgressDialog) getSupportFragmentManager().findFragmentByTag(tag);

        if (show) {
            if (progressDialog == null) {
                progressDialog = new CancelableInProgressDialog();

            }
            if (!progressDialog.isAdded()) {
                progressDialog.show(getSupportFragmentManager(), tag);
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Same find-or-create-by-tag pattern as showCancelableProgressDialog, applied to the dialog
     * shown while an import is being cancelled.
     */
    public void showFileImportCancelingInProgressDialog(boolean show, String tag) {
        FileImportCancelingInProgressDialog progressDialog = (FileImportCancelingInProgressDialog) getSupportFragmentManager().findFragmentByTag(tag);

        if (show) {
            if (progressDialog == null) {
                progressDialog = new FileImportCancelingInProgressDialog();

            }
            if (!progressDialog.isAdded()) {
                progressDialog.show(getSupportFragmentManager(), tag);
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * ButterKnife binds this click; the dialog is shown under its own TAG constant.
     */
    @OnClick(R.id.filter_button)
    public void showFilterMenu() {
        new FilterDialog().show(getSupportFragmentManager(), FilterDialog.TAG);
    }

    /**
     * Same find-or-create-by-tag pattern, used here for the export progress dialog.
     */
    public void showProgressDialog(boolean show, String tag) {
        InProgressDialog progressDialog = (InProgressDialog) getSupportFragmentManager().findFragmentByTag(tag);

        if (show) {
            if (progressDialog == null) {
                progressDialog = new InProgressDialog();
            }
            if (!progressDialog.isAdded()) {
                progressDialog.show(getSupportFragmentManager(), tag);
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * The snackbar is anchored to the list's CoordinatorLayout. The background comes from the
     * given colour resource, and action text is white.
     */
    public void showSnackBar(String message, @ColorRes int backgroundColorRes) {
        Snackbar snackbar = Snackbar.make(filesListContainer, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, backgroundColorRes));
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();
    }

    /**
     * ButterKnife binds this click; the result updates the sort button through the getSort
     * observer once the view model changes it.
     */
    @OnClick(R.id.sort_button)
    public void showSortMenu() {
        new SortDialog().show(getSupportFragmentManager(), SortDialog.TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_files;
    }

    /**
     * Tracks the active cast session: started and resumed sessions replace castSession, and an
     * ended session clears it. Each of these rebuilds the menu. The other callbacks do nothing.
     */
    private class KodeSessionManagerListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionEnded(CastSession session, int error) {
            // The identity check stops the end of some other session from clearing the one being
            // tracked.
            if (session == castSession) {
                castSession = null;
            }
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            castSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            castSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    }
}
