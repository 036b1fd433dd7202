/*
 * Backs a files screen that shows the current folder's entries, with files and folders mixed in
 * one list, plus a tree of all folders for the move explorer. Selection, mode, sort, filter,
 * download progress and one-shot events reach the UI as LiveData. Repository and download work
 * runs through RxJava on the io scheduler, results are applied on the main thread, and
 * subscriptions go into one CompositeDisposable. Selections are id lists mutated in place and
 * re-emitted, and the current Mode decides whether a click selects, opens or picks a target.
 * Construction loads the list, sets the current folder from the folder tree and restores saved UI
 * preferences; onCleared saves them.
 */
package com.mg.kode.kodebrowser.ui.files;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.KodefileRepository;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.model.FileProgressInfo;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.KodeFolder;
import com.mg.kode.kodebrowser.di.components.ApplicationComponent;
import com.mg.kode.kodebrowser.ui.common.Event;
import com.mg.kode.kodebrowser.utils.StorageUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * The class is also the download interactor's progress listener and export callback receiver, so
 * onAvailable and the onExport and onFile methods below are entry points for IDownloadInteractor.
 */
public class FilesViewModel extends AndroidViewModel implements IDownloadInteractor.OnProgressAvailableListener, IDownloadInteractor.ExportCallbacks {
    private MutableLiveData<UnifiedNativeAd> nativeAd = new MutableLiveData<>();
    /**
     * Active sort criterion and its direction; starts as date descending and is replaced from
     * preferences in restoreUiPreferences.
     */
    private MutableLiveData<Pair<Sort, SortOrder>> sort = new MutableLiveData<>(new Pair<>(Sort.DATE, SortOrder.DESC));
    private MutableLiveData<FilterPresets> filter = new MutableLiveData<>(new FilterPresets());
    public LiveData<Pair<Sort, SortOrder>> getSort() {
        return sort;
    }
    /**
     * One FilterAndSort instance is filled in by onItemClick and the sort methods and handed to
     * every ItemClickEvent, so all events share the same object.
     */
    private FilterAndSort filterAndSort = new FilterAndSort();

    /**
     * Node of the folder tree built in loadFoldersForExplorer; children are filled only by
     * buildFolderNodes, and the tree is rebuilt from scratch on each reload rather than updated.
     */
    public static class FolderNode {
        private KodeFolder folder;

        private List<FolderNode> children;

        FolderNode(KodeFolder folder) {
            this.folder = folder;
            this.children = new ArrayList<>();
        }

        public List<FolderNode> getChildren() {
            return children;
        }

        public KodeFolder getFolder() {
            return folder;
        }
    }

    private KodefileRepository kodeFileRepository;
    private IDownloadInteractor downloadInteractor;
    private MutableLiveData<List<KodeFile>> files = new MutableLiveData<>(new ArrayList<>());
    /**
     * Handler() binds to the looper of the thread that constructs this object; updateTask calls
     * setValue, which LiveData only accepts on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Ids returned by each finished import in the current batch; cancelImport deletes exactly
     * these, and importFiles clears the list at the start of every batch.
     */
    private List<Long> filesBeingImportedIDs = new ArrayList<>();

    private PreferenceManager preferenceManager;
    /**
     * Null until the first loadFoldersForExplorer(true) result arrives; createNewFolder refuses to
     * run before then, and importFiles passes it to each import.
     */
    private KodeFolder currentFolder;
    /**
     * Destination chosen through setTargetFolder; onMoveConfirm and moveFolderIfPossible read it,
     * so it must be set before a move is confirmed.
     */
    private long targetMoveFolderId;
    /**
     * Remembered direction per criterion, so switching back to a sort restores the direction last
     * used for it: date descending, name and size ascending by default.
     */
    private Map<Sort, SortOrder> sortOrders = new HashMap<>(new HashMap<Sort, SortOrder>() {{
        put(Sort.DATE, SortOrder.DESC);
        put(Sort.NAME, SortOrder.ASC);
        put(Sort.SIZE, SortOrder.ASC);
    }});

    public LiveData<Map<Sort, SortOrder>> getSortOrders() {
        return sortOrdersLiveData;
    }

    /**
     * Latest download progress keyed by file id; stays null until the first poll returns data, and
     * toggleDownload does nothing until then.
     */
    private MutableLiveData<Map<Long, FileProgressInfo>> progressInfo = new MutableLiveData<>();
    private MutableLiveData<List<Long>> selectedFolders = new MutableLiveData<>(new ArrayList<>());
    private MutableLiveData<List<Long>> selectedFiles = new MutableLiveData<>(new ArrayList<>());
    /**
     * Initialized with the map instance sortOrders refers to at construction. The sort methods
     * update this map in place without setValue, so observers are not notified, and
     * saveUiPreferences persists it.
     */
    private MutableLiveData<Map<Sort, SortOrder>> sortOrdersLiveData = new MutableLiveData<>(sortOrders);
    private MutableLiveData<Mode> mode = new MutableLiveData<>(Mode.NORMAL);
    private MutableLiveData<Event<KodeFile>> confirmFileRename = new MutableLiveData<>();
    private MutableLiveData<Event<KodeFolder>> confirmFolderRename = new MutableLiveData<>();
    private MutableLiveData<Event<List<KodeFile>>> confirmExport = new MutableLiveData<>();
    private MutableLiveData<Event<Pair<List<KodeFile>, List<Long>>>> confirmFileDelete = new MutableLiveData<>();
    private MutableLiveData<ListMode> listMode = new MutableLiveData<>(ListMode.LIST);
    private MutableLiveData<Event<ItemClickEvent>> click = new MutableLiveData<>();
    /**
     * Fired when a rename completes; renames signal a reload through this event instead of calling
     * refreshCurrentFolder.
     */
    private MutableLiveData<Event<Boolean>> reloadList = new MutableLiveData<>();
    private MutableLiveData<FolderNode> foldersExplorerContent = new MutableLiveData<>();
    private MutableLiveData<Event<Long>> folderExpanded = new MutableLiveData<>();
    private MutableLiveData<Event<String>> errorMessage = new MutableLiveData<>();
    private MutableLiveData<Event<String>> successMessage = new MutableLiveData<>();
    private MutableLiveData<Boolean> isExporting = new MutableLiveData<>(false);
    private MutableLiveData<ImportFileEvent> importStatus = new MutableLiveData<>(ImportFileEvent.NONE);
    private MutableLiveData<Event<AddNewItemClickEvent>> addNewItem = new MutableLiveData<>();

    private MutableLiveData<String> currentScreenTitle = new MutableLiveData<>();

    /**
     * Polls the interactor for the progress of all downloads and publishes it, then reposts
     * itself; the loop starts through onAvailable and ends only when stopProgress removes the
     * handler's callbacks. A null snapshot keeps the previous value.
     */
    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            Map<Long, FileProgressInfo> info = downloadInteractor.getCurrentProgress();
            if (info != null) {
                progressInfo.setValue(info);
            }
            // Rescheduling happens even when no info was returned, so polling continues every 400
            // ms regardless.
            handler.postDelayed(this, 400L);
        }
    };

    /**
     * Holds every subscription made here; dispose in onCleared ends them for good, while clear in
     * cancelImport ends them but still accepts new ones.
     */
    private CompositeDisposable disposable = new CompositeDisposable();


    LiveData<String> getCurrentScreenTitle() {
        return currentScreenTitle;
    }

    /**
     * Dependencies come from the application's component, so the Application passed in must be a
     * KodeApplication or the cast throws.
     */
    public FilesViewModel(@NonNull Application application) {
        super(application);

        ApplicationComponent applicationComponent = ((KodeApplication) application).getApplicationComponent();

        this.kodeFileRepository = applicationComponent.getKodefileRepository();
        this.downloadInteractor = applicationComponent.getDownloadInteractor();
        this.preferenceManager = applicationComponent.getPreferenceManager();

        this.selectedFiles.setValue(new ArrayList<>());
        this.currentScreenTitle.setValue(getApplication().getString(R.string.files));
        // Starts with no folder; currentFolder stays null until loadFoldersForExplorer(true)
        // delivers the tree, and these two requests complete independently of each other.
        loadFiles(null);
        loadFoldersForExplorer(true);
        restoreUiPreferences();
    }

    /**
     * Attaches to parent every folder whose parentId equals the parent's id, then recurses into
     * each, so the whole list is scanned once per node. Example: folders 1 (no parent), 4 (parent
     * 1) and 7 (parent 4) give 1, then 4, then 7. Folders whose parent chain never reaches the
     * root are left out of the tree.
     */
    private void buildFolderNodes(List<KodeFolder> folders, FolderNode parent) {
        KodeFolder parentFolder = parent.getFolder();
        for (int i = 0; i < folders.size(); i++) {
            KodeFolder folder = folders.get(i);
            if (folder.getParentId() != null && folder.getParentId().longValue() == parentFolder.getId()) {
                FolderNode node = new FolderNode(folder);
                parent.getChildren().add(node);
                buildFolderNodes(folders, node);
            }
        }
    }

    /**
     * Mutates the current list and sets the same instance again, because LiveData notifies
     * observers only on setValue; adding an id already present stores it twice.
     */
    private void addSelectedFile(long id) {
        selectedFiles.getValue().add(id);
        selectedFiles.setValue(selectedFiles.getValue());
    }

    /**
     * The long argument cannot narrow to the int index overload of List.remove, so it is boxed and
     * removes the first matching id by value.
     */
    private void removeSelectedFile(long id) {
        selectedFiles.getValue().remove(id);
        selectedFiles.setValue(selectedFiles.getValue());
    }

    private boolean isFileSelected(long checkId) {
        return selectedFiles.getValue().contains(checkId);
    }

    /**
     * Same in-place update and re-emit as addSelectedFile, applied to folder ids.
     */
    private void addSelectedFolder(long id) {
        selectedFolders.getValue().add(id);
        selectedFolders.setValue(selectedFolders.getValue());
    }

    private void removeSelectedFolder(long id) {
        selectedFolders.getValue().remove(id);
        selectedFolders.setValue(selectedFolders.getValue());
    }

    private boolean isFolderSelected(long checkId) {
        return selectedFolders.getValue().contains(checkId);
    }

    /**
     * Reads the entries of the given folder on the io thread and publishes them on the main
     * thread; errors are only logged and the previous list stays. The title uses currentFolder,
     * not the argument, so callers set currentFolder first.
     */
    private void loadFiles(KodeFolder folder) {
        disposable.add(Single.fromCallable(() -> kodeFileRepository.loadAllFiles(folder))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    files.setValue(list);
                    setFolderTitle(currentFolder);

                    // Re-emitting the unchanged list mode makes its observers run again with the
                    // new entries.
                    listMode.setValue(listMode.getValue());
                }, error -> Timber.e(error.getMessage()))
        );
        Timber.d("Disposable size: %d", disposable.size());
    }

    /**
     * A null folder or id 0 shows the generic files title; onMoveConfirm treats id 0 as the root
     * as well.
     */
    private void setFolderTitle(KodeFolder folder) {
        if (folder == null || folder.getId() == 0) {
            currentScreenTitle.setValue(getApplication().getString(R.string.files));
        } else {
            currentScreenTitle.setValue(folder.getName());
        }
    }

    /**
     * Rejects moving a folder into one of its descendants; equal ids are checked earlier by
     * onMoveConfirm. Builds an id-to-parent map from all folders and walks upward from
     * targetMoveFolderId; meeting folderIdToMove means the target lies inside it. Example: 1
     * (root), 5 (parent 1), 9 (parent 5): moving 5 into 9 reads parent 5 at once and fails; moving
     * 9 into 1 finds no parent of 1 and proceeds.
     */
    private void moveFolderIfPossible(long folderIdToMove) {
        disposable.add(Single.fromCallable(() -> kodeFileRepository.getAllFolders())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(folders -> {
            Map<Long, Long> map = new HashMap<>();
            for (KodeFolder kodeFolder : folders) {
                map.put(kodeFolder.getId(), kodeFolder.getParentId());
            }

            boolean canBeMoved = true;

            Long parentId = map.get(targetMoveFolderId);
            while (parentId != null) {
                if (parentId.equals(folderIdToMove)) {
                    canBeMoved = false;
                    errorMessage.setValue(new Event<>(getApplication().getString(R.string.child_folder_error)));
                    break;
                }
                parentId = map.get(parentId);
            }

            // The move is a second request issued after the check; on success the list and tree
            // reload and only this folder leaves the selection.
            if (canBeMoved) {
                disposable.add(kodeFileRepository.moveFolder(folderIdToMove, targetMoveFolderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    refreshCurrentFolder();
                    // folderIdToMove is a primitive long, so remove boxes it and deletes by value,
                    // not by index.
                    selectedFolders.getValue().remove(folderIdToMove);
                    selectedFolders.setValue(selectedFolders.getValue());
                    mode.setValue(Mode.NORMAL);
                }));
            }
        }));
    }

    /**
     * Depth-first search for idToFind; once found, that node's id and all its descendants are
     * appended to folders and the search stops descending there. Ids absent from the tree add
     * nothing, and the tree must already be loaded.
     */
    private void getAllSubFoldersIds(FolderNode node, long idToFind, List<Long> folders) {
        if (node.getFolder().getId() == idToFind) {
            collectAllSubNodes(node, folders);
        } else {
            List<FolderNode> children = node.getChildren();
            for (FolderNode child : children) {
                getAllSubFoldersIds(child, idToFind, folders);
            }
        }
    }

    /**
     * Pre-order collection: the node first, then each child's subtree in child order.
     */
    private void collectAllSubNodes(FolderNode node, List<Long> container) {
        container.add(node.getFolder().getId());
        for (FolderNode child : node.getChildren()) {
            collectAllSubNodes(child, container);
        }
    }

    private List<KodeFile> getFileIdsFromSubFolders(List<Long> sub) {
        List<KodeFile> subFiles = new ArrayList<>();
        for (Long folderId : sub) {
            if (folderId == null) {
                continue;
            }

            List<Long> subFolders = new ArrayList<>();
            getAllSubFoldersIds(foldersExplorerContent.getValue(), folderId, subFolders);
            for (Long sf : subFolders) {
                for (KodeFile kodeFile : files.getValue()) {
                    if (kodeFile.getFolderId().equals(sf)) {
                        subFiles.add(kodeFile);
                    }
                }
            }
        }

        return subFiles;
    }

    /**
     * Applies the saved filter, per-criterion sort directions, active sort and list mode, each
     * falling back to its default when missing. Stored names go through Enum.valueOf, which throws
     * IllegalArgumentException for a name matching no constant.
     */
    private void restoreUiPreferences() {
        String savedFilter = preferenceManager.getSavedFilter();
        if (savedFilter != null) {
            filter.getValue().contentFilter = ContentFilter.valueOf(savedFilter);
            filter.setValue(filter.getValue());
        }

        Map<Sort, SortOrder> savedSortOrders = preferenceManager.getSortOrders();
        if (savedSortOrders != null) {
            // Replaces the map reference only; sortOrdersLiveData keeps the map it was created
            // with.
            sortOrders = savedSortOrders;
        }

        Pair<Sort, SortOrder> savedSorts = preferenceManager.getFilesSort();
        if (savedSorts != null) {
            sort.setValue(savedSorts);
        } else {
            sort.setValue(new Pair<>(Sort.DATE, SortOrder.DESC));
        }


        String savedListMode = preferenceManager.getListMode();
        ListMode listMode;
        if (savedListMode == null) {
            listMode = ListMode.LIST;
        } else {
            listMode = ListMode.valueOf(savedListMode);
        }
        this.listMode.setValue(listMode);
    }

    /**
     * Called from onCleared; writes the content filter name, active sort, the map in
     * sortOrdersLiveData and the list mode in one call. The name filter is not saved.
     */
    private void saveUiPreferences() {
        preferenceManager.setFilesScreenSettings(
                filter.getValue().contentFilter.name(),
                sort.getValue(),
                sortOrdersLiveData.getValue(),
                listMode.getValue());
    }

    /**
     * Posts the first run of updateTask; each run then schedules the next.
     */
    private void updateProgress() {
        handler.post(updateTask);
    }

    /**
     * Looks only in the loaded list, so a folder that is not among the current entries throws
     * IllegalStateException. Returns a new KodeFolder built from the row's name and folder id,
     * with the id set afterwards.
     */
    private KodeFolder getFolderById(Long id) {
        KodeFolder folder = null;
        List<KodeFile> all = files.getValue();
        for (KodeFile f : all) {
            if (isActuallyFolder(f)) {
                if (f.getId() == id.longValue()) {
                    folder = new KodeFolder(f.getName(), f.getFolderId());
                    break;
                }
            }
        }

        if (folder == null) {
            throw new IllegalStateException("Folder ID provided but there's no such in the common list of items.");
        }
        folder.setId(id);

        return folder;
    }

    /**
     * Folders appear in the entry list as rows with an empty or null file path and mime type;
     * TextUtils.isEmpty treats null and "" alike.
     */
    private boolean isActuallyFolder(KodeFile f) {
        return TextUtils.isEmpty(f.getFilePath()) &&
                TextUtils.isEmpty(f.getFilePath()) &&
                TextUtils.isEmpty(f.getMimeType());
    }

    /**
     * Returns null for folder rows and for ids missing from the loaded list, so callers such as
     * onItemClick and getSelectedFiles may receive null.
     */
    private KodeFile getFileById(Long id) {
        List<KodeFile> all = files.getValue();
        for (KodeFile file : all) {
            if (!isActuallyFolder(file) && file.getId() == id.longValue()) {
                return file;
            }
        }

        return null;
    }

    boolean isEditMode() {
        return mode.getValue() == Mode.EDIT;
    }

    boolean isExplorerMode() {
        return mode.getValue() == Mode.EXPLORER;
    }

    boolean isSingleFileSelected() {
        return selectedFiles.getValue().size() == 1 && selectedFolders.getValue().size() == 0;
    }

    boolean isSingleFolderSelected() {
        return selectedFiles.getValue().size() == 0 && selectedFolders.getValue().size() == 1;
    }

    /**
     * Destroys the held ad but leaves it as the LiveData value.
     */
    public void cleanNativeAd() {
        if (nativeAd.getValue() != null) {
            nativeAd.getValue().destroy();
        }
    }

    /**
     * An empty name is ignored, but a whitespace-only name is passed on. The folder is created
     * under currentFolder, which the first tree load must have set; on completion the current
     * folder reloads.
     */
    public void createNewFolder(String name) {
        if (name.equals("")) {
            return;
        }

        if (currentFolder == null) {
            Timber.e("current folder isn't set yet.");
            return;
        }
        disposable.add(kodeFileRepository.createFolder(name, currentFolder.getId())
                .doOnComplete(this::refreshCurrentFolder)
                .subscribe());
    }

    public enum Mode {
        NORMAL,
        EDIT,
        EXPLORER
    }


    public MutableLiveData<UnifiedNativeAd> getNativeAd() {
        return nativeAd;
    }

    public enum Sort {
        NAME,
        SIZE,
        DATE,
    }

    public enum SortOrder {
        ASC,
        DESC,
    }

    public enum ListMode {
        LIST,
        TILES
    }

    public enum AddNewItemClickEvent {
        IMPORT_FILE,
        NEW_FOLDER,
    }

    /**
     * Current filter; the outer class writes its private fields directly and re-emits the same
     * instance through filter.setValue.
     */
    public static class FilterPresets {
        private ContentFilter contentFilter = ContentFilter.ALL;
        private String nameFilter = "";

        public ContentFilter getContentFilter() {
            return contentFilter;
        }

        public String getNameFilter() {
            return nameFilter;
        }
    }

    public LiveData<Event<Boolean>> getListReload() {
        return reloadList;
    }

    public LiveData<FolderNode> getFoldersExplorerContent() {
        return foldersExplorerContent;
    }

    public LiveData<Event<Long>> getFolderStatus() {
        return folderExpanded;
    }

    public LiveData<Event<AddNewItemClickEvent>> getNewItemEvent() {
        return addNewItem;
    }

    /**
     * Surrounding whitespace is trimmed, so "  cat " filters as "cat"; a string that trims to
     * empty is stored as is.
     */
    public void filterByName(String name) {
        name = name.trim();
        filter.getValue().nameFilter = name;
        filter.setValue(filter.getValue());
    }

    public void filterByVideo() {
        filter.getValue().contentFilter = ContentFilter.VIDEO;
        filter.setValue(filter.getValue());
    }

    public void filterByPhoto() {
        filter.getValue().contentFilter = ContentFilter.PHOTO;
        filter.setValue(filter.getValue());
    }

    public enum ContentFilter {
        ALL, VIDEO, PHOTO
    }

    /**
     * Sums the sizes of all paths and starts only when internal free space covers that sum plus
     * 100 MiB. Example: files of 30 MiB and 20 MiB need at least 150 MiB free. File.length returns
     * 0 for a missing path, so such a path adds nothing to the check.
     */
    void importFiles(List<String> paths) {
        filesBeingImportedIDs.clear();
        long size = 0;
        for (String p : paths) {
            File f = new File(p);
            size += f.length();
        }
        if (StorageUtils.getInternalFreeSpace() < size + (100 * 1024 * 1024)) {
            importStatus.setValue(ImportFileEvent.DISK_SPACE_ERROR);
        } else {
            importStatus.setValue(ImportFileEvent.STARTED);

            // concatMap imports one path at a time in list order, recording each new id for
            // cancelImport. The first error stops the remaining imports and reports IMPORT_ERROR;
            // completion reports COMPLETE.
            disposable.add(Observable.fromIterable(paths)
                    .concatMap(path -> downloadInteractor.importFile(path, currentFolder).toObservable())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(id -> filesBeingImportedIDs.add(id), error -> {
                        importStatus.setValue(ImportFileEvent.IMPORT_ERROR);
                        Timber.e("Devil is here: %s", error.toString());
                    }, () -> importStatus.setValue(ImportFileEvent.COMPLETE)));
        }
    }

    public LiveData<Event<ItemClickEvent>> getClick() {
        return click;
    }

    public LiveData<Event<String>> getError() {
        return errorMessage;
    }

    public LiveData<Event<String>> getSuccessMessage() {
        return successMessage;
    }

    /**
     * Inner class, so each instance keeps a reference to this view model; it carries the tapped
     * file, its position, the shared filter and sort state and the folder being shown.
     */
    public class ItemClickEvent {
        KodeFile file;
        int position;
        FilterAndSort filterAndSort;
        KodeFolder folder;

        public ItemClickEvent(KodeFile file, int position, FilterAndSort filterAndSort, KodeFolder folder) {
            this.file = file;
            this.position = position;
            this.filterAndSort = filterAndSort;
            this.folder = folder;
        }
    }

    /**
     * The interactor calls back when cancellation finishes, and the current folder then reloads.
     */
    void cancelDownload(KodeFile file) {
        downloadInteractor.cancel(file.getId(), () -> refreshCurrentFolder());
    }

    /**
     * Acts only while an import is STARTED. Clearing the composite disposes every subscription it
     * holds, which stops the import chain before the already imported ids are deleted one at a
     * time. CANCEL_IMPORT_DONE follows either full success or the first deletion error.
     */
    void cancelImport() {
        if (importStatus.getValue() == ImportFileEvent.STARTED) {
            disposable.clear();
            importStatus.setValue(ImportFileEvent.CANCEL_IMPORT);
            disposable.add(Observable.fromIterable(filesBeingImportedIDs)
                    .concatMap(id -> downloadInteractor.deleteFileById(id).toObservable())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                    }, error -> {
                        Timber.e("Couldn't cancel import: %s", error.getMessage());
                        importStatus.setValue(ImportFileEvent.CANCEL_IMPORT_DONE);
                    }, () -> importStatus.setValue(ImportFileEvent.CANCEL_IMPORT_DONE)));
        }
    }

    /**
     * In edit mode the tap toggles the id in the file selection. Otherwise only a downloaded file
     * opens; folder rows and unknown ids give null from getFileById and do nothing here.
     */
    void onItemClick(long id, int position) {
        if (isEditMode()) {
            if (isFileSelected(id)) {
                removeSelectedFile(id);
            } else {
                addSelectedFile(id);
            }
        } else {
            KodeFile file = getFileById(id);
            if (file != null && file.isDownloaded()) {
                // The filter name is lowercased, for example VIDEO becomes "video"; the active
                // sort and direction are copied in beside it.
                filterAndSort.setFilter(filter.getValue().contentFilter.name().toLowerCase());
                filterAndSort.setSort(sort.getValue().first);
                filterAndSort.setSortOrder(sort.getValue().second);
                ItemClickEvent event = new ItemClickEvent(file, position, filterAndSort, currentFolder);
                click.setValue(new Event<>(event));
            }
        }
    }

    /**
     * Fetches all folders, treats the first as the root and rebuilds the whole tree, so the
     * repository must return a non-empty list with the root first. With resetFolder true the
     * current folder also becomes that root, as in the constructor.
     */
    public void loadFoldersForExplorer(boolean resetFolder) {
        disposable.add(Single.fromCallable(() -> kodeFileRepository.getAllFolders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(folders -> {
                    if (resetFolder) {
                        currentFolder = folders.get(0);
                    }
                    KodeFolder rootFolder = folders.get(0);
                    foldersExplorerContent.setValue(new FolderNode(rootFolder));
                    // buildFolderNodes fills the node stored by the first setValue, and the second
                    // setValue notifies observers again once the children are attached.
                    buildFolderNodes(folders, foldersExplorerContent.getValue());
                    foldersExplorerContent.setValue(foldersExplorerContent.getValue());
                }, error -> Timber.e("Couldn't obtain root folder: %s", error.getMessage())));
    }

    /**
     * Subtree ids are gathered before the background step, reading the tree from LiveData on the
     * calling thread. The background step then deletes every file in those folders, deletes each
     * target folder, and the list reloads on the main thread.
     */
    void deleteFolders(List<Long> targets) {
        List<Long> sub = new ArrayList<>();
        for (Long i : targets) {
            getAllSubFoldersIds(foldersExplorerContent.getValue(), i, sub);
        }

        disposable.add(Completable.fromAction(() -> {
            List<KodeFile> subFiles = kodeFileRepository.selectFilesByFolders(sub);

            kodeFileRepository.deleteFiles(subFiles);

            for (Long folderId : targets) {
                disposable.add(kodeFileRepository.deleteFolder(folderId)
                        .subscribe(() -> Timber.i("Folder #%d has been deleted.", folderId),
                                error -> Timber.e("Couldn't delete folder #%d: %s", folderId, error.getMessage())));
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshCurrentFolder,
                        error -> Timber.e("Couldn't delete the files.")));
    }

    /**
     * Flips between LIST and TILES; isInGridView reports TILES.
     */
    void toggleListMode() {
        listMode.setValue(listMode.getValue() == ListMode.LIST ? ListMode.TILES : ListMode.LIST);
    }

    public boolean isInGridView() {
        return listMode.getValue() == ListMode.TILES;
    }

    /**
     * Resets only the content filter to ALL; the name filter stays as it was.
     */
    public void noFilters() {
        filter.getValue().contentFilter = ContentFilter.ALL;
        filter.setValue(filter.getValue());
    }

    /**
     * Both selections are copied first, because the selection lists are cleared at the end of this
     * method while the deletion still runs in the background.
     */
    void deleteSelected() {
        List<KodeFile> selected = new ArrayList<>(getSelectedFiles());
        List<Long> listToDelete = new ArrayList<>(getSelectedFolders());
        // On the io thread: gathers descendant folders of each selected folder, adds their files,
        // deletes the folders, cancels downloads of unfinished files, then deletes the file
        // records. onErrorComplete turns a failure into completion, so the list reloads in either
        // case.
        disposable.add(Completable.fromAction(() -> {
            List<Long> sub = new ArrayList<>();
            for (Long i : listToDelete) {
                getAllSubFoldersIds(foldersExplorerContent.getValue(), i, sub);
            }

            selected.addAll(kodeFileRepository.selectFilesByFolders(sub));

            for (Long folderId : listToDelete) {
                disposable.add(kodeFileRepository.deleteFolder(folderId)
                        .subscribe(() -> Timber.i("Folder #%d deleted", folderId),
                                error -> Timber.e("Couldn't delete folder: %s", error.getMessage())));
            }

            // Cancel the download of files that weren't downloaded yet
            for (KodeFile file : selected) {
                // Only unfinished files have a download to cancel; the callback result is not
                // used.
                if (!file.isDownloaded()) {
                    downloadInteractor.cancel(file.getId(), () -> {
                        // we don't need response here
                    });
                }
            }

            disposable.add(kodeFileRepository.deleteFiles(selected)
                    .subscribe(() -> Timber.d("Files successfully deleted"),
                            error -> Timber.e("Couldn't delete files: %s", error.getMessage())));

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .subscribe(this::refreshCurrentFolder,
                        error -> Timber.e("Couldn't delete the files.")));

        selectedFiles.getValue().clear();
        selectedFiles.setValue(selectedFiles.getValue());

        selectedFolders.getValue().clear();
        selectedFolders.setValue(selectedFolders.getValue());
    }

    /**
     * Needs at least one progress snapshot and a loaded list. A file in progress is paused and any
     * other matching entry is started; only the first matching id is handled.
     */
    void toggleDownload(long id) {
        if (progressInfo.getValue() == null) {
            return;
        }

        List<KodeFile> allFiles = files.getValue();
        if (allFiles == null) {
            return;
        }

        for (KodeFile file : allFiles) {
            if (file.getId() != id) {
                continue;
            }

            if (file.isInProgress()) {
                downloadInteractor.pauseDownload(file);
            } else {
                downloadInteractor.startDownload(id);
            }
            break;
        }
    }

    public void onAddNewFolderClick() {
        addNewItem.setValue(new Event<>(AddNewItemClickEvent.NEW_FOLDER));
    }

    @Override
    public void onAvailable() {
        updateProgress();
    }

    /**
     * Returns true only in NORMAL mode when no current folder is set or it is the root, leaving
     * back handling to the caller. Every other case returns false after clearing both selections
     * and either leaving EDIT or EXPLORER mode or opening the parent folder.
     */
    public boolean onBackPressed() {
        selectedFiles.getValue().clear();
        selectedFiles.setValue(selectedFiles.getValue());

        selectedFolders.getValue().clear();
        selectedFolders.setValue(selectedFolders.getValue());

        if (mode.getValue() == Mode.EDIT) {
            mode.setValue(Mode.NORMAL);
            return false;
        } else if (mode.getValue() == Mode.EXPLORER) {
            mode.setValue(Mode.NORMAL);
            return false;
        } else if (currentFolder != null && !currentFolder.isRootFolder()) {
            // The parent id is unboxed into onFolderClick's long parameter.
            onFolderClick(currentFolder.getParentId());
        } else {
            return true;
        }

        return false;
    }

    /**
     * Disposes pending work before saving preferences; saving reads only LiveData values.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        disposable.dispose();
        saveUiPreferences();
    }

    /**
     * Sends null for an empty side, so the receiver gets files, folder ids or both.
     */
    public void onDeleteConfirm() {
        confirmFileDelete.setValue(new Event<>(new Pair<>(
                selectedFiles.getValue().size() > 0 ? getSelectedFiles() : null,
                selectedFolders.getValue().size() > 0 ? getSelectedFolders() : null)));
    }

    public void onDeleteFolderClick(long id) {
        List<Long> con = new ArrayList<>();
        con.add(id);
        confirmFileDelete.setValue(new Event<>(new Pair<>(null, con)));
    }

    @Override
    public void onExportComplete() {
        isExporting.setValue(false);
        successMessage.setValue(new Event<>(getApplication().getString(R.string.file_successfully_exported)));
    }

    /**
     * Adds the id to the file selection so a later exportSelectedFiles includes it, and sends a
     * one-item list for confirmation; that item is null if the id is not a loaded file.
     */
    public void onExportFileClick(long id) {
        selectedFiles.getValue().add(id);
        confirmExport.setValue(new Event<List<KodeFile>>(new ArrayList<KodeFile>() {{
            add(getFileById(id));
        }}));
    }

    public void onExportFilesClick() {
        confirmExport.setValue(new Event<>(getSelectedFiles()));
    }

    @Override
    public void onExportStarted() {
        isExporting.setValue(true);
    }

    /**
     * Wraps one file in a list with no folders, the same pair shape onDeleteConfirm sends.
     */
    public void onFileDeleteClick(long id) {
        List<KodeFile> con = new ArrayList<>();
        con.add(getFileById(id));
        confirmFileDelete.setValue(new Event<>(new Pair<>(con, null)));
    }

    @Override
    public void onFileExportFailed(Throwable t) {
        Timber.e("Export failed: %s", t.getMessage());
        isExporting.setValue(false);
    }

    @Override
    public void onFileExported(KodeFile file) {
        selectedFiles.getValue().clear();
        selectedFiles.setValue(selectedFiles.getValue());
    }

    public void onFileRenameClick(long fileId) {
        confirmFileRename.setValue(new Event<>(getFileById(fileId)));
    }

    /**
     * In edit mode the tap toggles the folder selection; otherwise the folder is fetched, becomes
     * currentFolder and its entries load. currentFolder is assigned before loadFiles so the title
     * follows the new folder.
     */
    public void onFolderClick(long id) {
        if (isEditMode()) {
            if (isFolderSelected(id)) {
                removeSelectedFolder(id);
            } else {
                addSelectedFolder(id);
            }
        } else {
            disposable.add(kodeFileRepository.getFolderById(id)
                    .subscribe(folder -> {
                        currentFolder = folder;
                        loadFiles(folder);
                    }, error -> Timber.e("Error obtaining folder data.")));
        }
    }

    public void onImportClick() {
        addNewItem.setValue(new Event<AddNewItemClickEvent>(AddNewItemClickEvent.IMPORT_FILE));
    }

    /**
     * Moves selected files in one repository call, then checks each selected folder in order. A
     * folder equal to the target reports an error and stops the rest, as does a selection
     * containing root id 0; every other folder goes through moveFolderIfPossible. Example: target
     * 5 with folders [3, 5] starts moving 3, then stops at 5.
     */
    public void onMoveConfirm() {
        List<Long> selectedFileIds = selectedFiles.getValue();
        if (selectedFileIds != null && selectedFileIds.size() > 0) {
            disposable.add(kodeFileRepository.moveFilesAndFolders(selectedFileIds, null, targetMoveFolderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        refreshCurrentFolder();
                        selectedFiles.getValue().clear();
                        selectedFiles.setValue(selectedFiles.getValue());
                        mode.setValue(Mode.NORMAL);
                    }));

        }

        List<Long> selectedFolderIds = selectedFolders.getValue();
        if (selectedFolderIds != null && selectedFolderIds.size() > 0) {
            for (int i = 0; i < selectedFolderIds.size(); i++) {
                Long folderIdToMove = selectedFolderIds.get(i);
                if (folderIdToMove == targetMoveFolderId) {
                    errorMessage.setValue(new Event<>(getApplication().getString(R.string.same_folder_error)));
                    return;
                }

                if (selectedFolderIds.contains(0L)) {
                    Timber.wtf("User must not be able to move root folder anywhere. How come?");
                    return;
                }

                moveFolderIfPossible(folderIdToMove);
            }
        }
    }

    /**
     * Adds the file only if absent, then switches to EXPLORER mode; the move itself runs later in
     * onMoveConfirm against targetMoveFolderId.
     */
    public void onMoveFileClick(long fileId) {
        if (!selectedFiles.getValue().contains(fileId)) {
            selectedFiles.getValue().add(fileId);
        }
        selectedFiles.setValue(selectedFiles.getValue());
        mode.setValue(Mode.EXPLORER);
    }

    public void onMoveFilesAndFoldersClick() {
        if (hasSelection()) {
            mode.setValue(Mode.EXPLORER);
        }
    }

    /**
     * The folder is added without re-emitting selectedFolders, and the mode switch in
     * onMoveFilesAndFoldersClick applies because the selection is now non-empty.
     */
    public void onMoveFolderClick(long folderId) {
        if (!selectedFolders.getValue().contains(folderId)) {
            selectedFolders.getValue().add(folderId);
        }

        onMoveFilesAndFoldersClick();
    }

    public void onRenameFolderClick(long folderId) {
        confirmFolderRename.setValue(new Event<>(getFolderById(folderId)));
    }

    /**
     * File objects are resolved before the id list is cleared; the interactor reports back through
     * this class's ExportCallbacks methods.
     */
    void exportSelectedFiles() {
        ArrayList<KodeFile> files = new ArrayList<>(getSelectedFiles());

        downloadInteractor.exportFilesToExternalStorage(files, this);

        selectedFiles.getValue().clear();
        selectedFiles.setValue(selectedFiles.getValue());
    }

    void performFileRename(KodeFile file, String newFileName) {
        disposable.add(kodeFileRepository.renameFile(file, newFileName).subscribe(() -> reloadList.setValue(new Event<>(true))));
    }

    void performFolderRename(KodeFolder folder, String newName) {
        disposable.add(kodeFileRepository.renameFolder(folder, newName).subscribe(() -> reloadList.setValue(new Event<>(true))));
    }

    LiveData<Event<KodeFile>> getConfirmFileRename() {
        return confirmFileRename;
    }

    LiveData<Event<KodeFolder>> getConfirmFolderRename() {
        return confirmFolderRename;
    }

    LiveData<Event<List<KodeFile>>> getConfirmExport() {
        return confirmExport;
    }

    LiveData<Event<Pair<List<KodeFile>, List<Long>>>> getConfirmFileDelete() {
        return confirmFileDelete;
    }

    public LiveData<ListMode> getListMode() {
        return listMode;
    }

    LiveData<List<KodeFile>> getFiles() {
        return files;
    }

    LiveData<Mode> getMode() {
        return mode;
    }

    LiveData<List<Long>> getSelectedFileIdsLiveData() {
        return selectedFiles;
    }

    public List<Long> getSelectedFileIds() {
        return selectedFiles.getValue();
    }

    /**
     * Resolves each selected file id through getFileById, so an id not in the loaded list yields a
     * null element.
     */
    public List<KodeFile> getSelectedFiles() {
        return new ArrayList<KodeFile>() {{
            for (Long folderId : selectedFolders.getValue()) {
            }

            for (Long selectedFileId : selectedFiles.getValue()) {
                KodeFile fileById = getFileById(selectedFileId);
                add(fileById);
            }
        }};
    }

    public List<Long> getSelectedFolders() {
        return selectedFolders.getValue();
    }

    /**
     * Registers this object as the progress listener; polling starts when the interactor calls
     * onAvailable.
     */
    LiveData<Map<Long, FileProgressInfo>> observeProgress() {
        downloadInteractor.requestProgress(this);
        return progressInfo;
    }

    /**
     * Leaves any special mode, reloads the current folder's entries and rebuilds the tree without
     * moving the current folder to the root.
     */
    public void refreshCurrentFolder() {
        mode.setValue(Mode.NORMAL);
        loadFiles(currentFolder);
        loadFoldersForExplorer(false);
    }

    /**
     * Uses the first selected file id: null when nothing is selected, an empty string when that id
     * is not a loaded file.
     */
    public String getSingleSelectedFileName() {
        if (selectedFiles.getValue().size() == 0) {
            return null;
        }
        KodeFile file = getFileById(selectedFiles.getValue().get(0));
        if (file != null) {
            return file.getName();
        } else {
            return "";
        }
    }

    /**
     * Uses the first selected folder id through getFolderById, which throws when that folder is
     * not in the loaded list.
     */
    public String getSingleSelectedFolderName() {
        if (selectedFolders.getValue().size() == 0) {
            return null;
        }
        KodeFolder folder = getFolderById(selectedFolders.getValue().get(0));
        return folder.getName();
    }

    boolean hasSelection() {
        return selectedFiles.getValue().size() > 0 ||
                selectedFolders.getValue().size() > 0;
    }

    boolean hasOnlyFilesSelected() {
        return selectedFiles.getValue().size() > 0 &&
                selectedFolders.getValue().size() == 0;
    }

    MutableLiveData<FilterPresets> getFilter() {
        return filter;
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on this handler, including the
     * next updateTask run, which ends polling.
     */
    void stopProgress() {
        downloadInteractor.stopProgressUpdate();
        handler.removeCallbacksAndMessages(null);
    }

    public void setTargetFolder(long targetFolderId) {
        targetMoveFolderId = targetFolderId;
    }

    /**
     * Flips the stored date direction when switchSort is true or date is already the active sort;
     * otherwise the remembered direction is reused. Example: with (NAME, ASC) active,
     * sortByDate(false) gives (DATE, DESC); calling it again gives (DATE, ASC) and stores ASC.
     */
    public void sortByDate(boolean switchSort) {
        SortOrder sortOrder = sortOrders.get(Sort.DATE);
        boolean checkPrevSort = sort.getValue() != null && sort.getValue().first == Sort.DATE;
        if (switchSort || checkPrevSort) {
            sortOrder = sortOrder == SortOrder.DESC ? SortOrder.ASC : SortOrder.DESC;
            sortOrders.put(Sort.DATE, sortOrder);
        }

        filterAndSort.setSort(Sort.DATE);
        filterAndSort.setSortOrder(sortOrder);

        Pair<Sort, SortOrder> pair = new Pair<>(Sort.DATE, sortOrder);
        sort.setValue(pair);
        // Writes into the map held by sortOrdersLiveData without setValue, so observers are not
        // notified; saveUiPreferences persists this map.
        sortOrdersLiveData.getValue().put(Sort.DATE, sortOrders.get(Sort.DATE));
    }

    /**
     * Same rules as sortByDate for the name criterion, whose default direction is ascending.
     */
    public void sortByName(boolean switchSort) {
        SortOrder sortOrder = sortOrders.get(Sort.NAME);
        boolean checkPrevSort = sort.getValue() != null && sort.getValue().first == Sort.NAME;
        if (switchSort || checkPrevSort) {
            sortOrder = sortOrder == SortOrder.DESC ? SortOrder.ASC : SortOrder.DESC;
            sortOrders.put(Sort.NAME, sortOrder);
        }

        filterAndSort.setSort(Sort.NAME);
        filterAndSort.setSortOrder(sortOrder);

        Pair<Sort, SortOrder> pair = new Pair<>(Sort.NAME, sortOrder);
        sort.setValue(pair);
        sortOrdersLiveData.getValue().put(Sort.NAME, sortOrders.get(Sort.NAME));
    }

    /**
     * Same rules as sortByDate for the size criterion, whose default direction is ascending.
     */
    public void sortBySize(boolean switchSort) {
        SortOrder sortOrder = sortOrders.get(Sort.SIZE);
        boolean checkPrevSort = sort.getValue() != null && sort.getValue().first == Sort.SIZE;
        if (switchSort || checkPrevSort) {
            sortOrder = sortOrder == SortOrder.DESC ? SortOrder.ASC : SortOrder.DESC;
            sortOrders.put(Sort.SIZE, sortOrder);
        }

        filterAndSort.setSort(Sort.SIZE);
        filterAndSort.setSortOrder(sortOrder);

        Pair<Sort, SortOrder> pair = new Pair<>(Sort.SIZE, sortOrder);
        sort.setValue(pair);
        sortOrdersLiveData.getValue().put(Sort.SIZE, sortOrders.get(Sort.SIZE));
    }

    public enum ImportFileEvent {
        NONE, STARTED, DISK_SPACE_ERROR, IMPORT_ERROR, COMPLETE, CANCEL_IMPORT, CANCEL_IMPORT_DONE
    }

    LiveData<ImportFileEvent> getImportStatus() {
        return importStatus;
    }

    /**
     * Toggles between EDIT and NORMAL; any mode other than EDIT, including EXPLORER, enters EDIT.
     * Entering selects the starting file or folder when its id is positive; leaving clears the
     * file ids and re-emits both lists.
     */
    void toggleEditMode(long startWithFileId, long startWithFolderId) {
        Mode newMode = isEditMode() ? Mode.NORMAL : Mode.EDIT;
        List<Long> fileIds = selectedFiles.getValue();
        List<Long> folderIds = selectedFolders.getValue();

        mode.setValue(newMode);

        if (newMode == Mode.EDIT) {
            if (startWithFileId > 0) {
                addSelectedFile(startWithFileId);
            }
            if (startWithFolderId > 0) {
                addSelectedFolder(startWithFolderId);
            }
        } else {
            fileIds.clear();
            selectedFiles.setValue(fileIds);
            selectedFolders.setValue(folderIds);
        }
    }

    LiveData<Boolean> getExportingStatus() {
        return isExporting;
    }

    /**
     * Acts only in edit mode. If the selected count differs from the number of loaded entries,
     * everything is selected, split into folders and files by isActuallyFolder; otherwise both
     * selections are emptied. Example: 3 entries with 1 selected become all 3 selected, and a
     * second call clears them.
     */
    void toggleSelectAll() {
        if (isEditMode()) {
            if (selectedFiles.getValue().size() + selectedFolders.getValue().size() != files.getValue().size()) {
                selectedFiles.getValue().clear();
                selectedFolders.getValue().clear();

                List<KodeFile> allFiles = files.getValue();
                for (KodeFile f : allFiles) {
                    if (isActuallyFolder(f)) {
                        selectedFolders.getValue().add(f.getId());
                    } else {
                        selectedFiles.getValue().add(f.getId());
                    }
                }
            } else {
                selectedFiles.getValue().clear();
                selectedFolders.getValue().clear();
            }

            selectedFiles.setValue(selectedFiles.getValue());
            selectedFolders.setValue(selectedFolders.getValue());
        }
    }

    LiveData<List<Long>> getSelectedFolderIdsLiveData() {
        return selectedFolders;
    }

}
