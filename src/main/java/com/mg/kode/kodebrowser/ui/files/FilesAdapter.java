/*
 * Feeds a RecyclerView with the user's downloaded files, unfinished downloads and folders, in
 * either a list or a grid layout. In list mode, for non-premium users, a native ad row sits at the
 * top. setFiles stores the full set in files and copies it to processedList, which every count,
 * view type and bind reads. FilesFilter rebuilds processedList from files by content type and
 * name, then setSort reorders it with folders first. updateProgress writes download progress into
 * the shown KodeFile objects, and every edit of processedList is made while holding
 * DownloadService.progressUpdateLock. Selection state is kept as id lists that the bind methods
 * check to pick a checkmark icon.
 */
package com.mg.kode.kodebrowser.ui.files;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.FileProgressInfo;
import com.mg.kode.kodebrowser.data.model.FileStatus;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.KodeFolder;
import com.mg.kode.kodebrowser.databinding.AdapterFileFolderBinding;
import com.mg.kode.kodebrowser.databinding.AdapterFileFolderTileBinding;
import com.mg.kode.kodebrowser.databinding.AdapterFileInProgressBinding;
import com.mg.kode.kodebrowser.databinding.AdapterFileInProgressTileBinding;
import com.mg.kode.kodebrowser.databinding.AdapterFileReadyBinding;
import com.mg.kode.kodebrowser.databinding.AdapterFileReadyTileBinding;
import com.mg.kode.kodebrowser.service.DownloadService;
import com.mg.kode.kodebrowser.service.KodePicasso;
import com.mg.kode.kodebrowser.service.KodeVideoPicasso;
import com.mg.kode.kodebrowser.utils.AdsController;
import com.mg.kode.kodebrowser.utils.FileUtils;
import com.mg.kode.kodebrowser.utils.StringFormatUtils;
import com.mg.kode.kodebrowser.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Adapter positions and processedList indexes differ by one when the ad row is shown: position 0
 * is the ad and position p maps to index p - 1. In grid mode or for premium users they are equal.
 */
public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.FileViewHolder> implements Filterable {

    /**
     * Unfiltered, unsorted copy of the last list given to setFiles; the filter always starts again
     * from it.
     */
    private List<KodeFile> files = new ArrayList<>();
    /**
     * The list as shown after filtering and sorting. Its elements are the same objects as in
     * files, so progress written here is seen through both lists.
     */
    private List<KodeFile> processedList = new ArrayList<>();
    /**
     * Last sort passed to setSort, null until then; publishResults re-applies it after each filter
     * run.
     */
    private Pair<FilesViewModel.Sort, FilesViewModel.SortOrder> currentSort;

    private FilesEventsCallbacks filesEventsCallbacks;

    /**
     * Ids of selected files and folders, checked with contains on each bind to choose the selected
     * or unselected check icon.
     */
    private List<Long> selectedFiles = new ArrayList<>();
    private List<Long> selectedFolders = new ArrayList<>();

    private boolean selectionEnabled = false;
    private boolean isGridMode = false;
    private boolean isPremium = false;
    /**
     * View type codes returned by getItemViewType and mapped back to holders in onCreateViewHolder
     * and onBindViewHolder; the tile variants are used only in grid mode.
     */
    private final int TYPE_IN_PROGRESS = 0;
    private final int TYPE_READY = 1;
    private final int TYPE_FOLDER = 2;
    private final int TYPE_IN_PROGRESS_TILE = 3;
    private final int TYPE_READY_TILE = 4;
    private final int TYPE_FOLDER_TILE = 5;
    private final int TYPE_NATIVE = 6;

    private FilesFilter filter = new FilesFilter();

    /**
     * Number of folder backgrounds; bindFolderTileViewHolder picks one by folder id modulo this
     * count.
     */
    private static final int FOLDER_BACKGROUND_IMAGES_COUNT = 8;
    private int[] folderBackgroundDrawableResources = new int[FOLDER_BACKGROUND_IMAGES_COUNT];

    /**
     * Ad shown in the top row; null until setNativeAd, and while null the ad row is left
     * unpopulated.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Common base so onCreateViewHolder can return any of the layout-specific holders; each
     * subclass keeps the data binding it was built from.
     */
    static class FileViewHolder extends RecyclerView.ViewHolder {

        FileViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class FolderViewHolder extends FileViewHolder {
        private AdapterFileFolderBinding dataBinding;

        FolderViewHolder(AdapterFileFolderBinding dataBinding) {
            super(dataBinding.getRoot());
            this.dataBinding = dataBinding;
        }
    }

    static class FolderTileViewHolder extends FileViewHolder {
        private AdapterFileFolderTileBinding dataBinding;

        FolderTileViewHolder(AdapterFileFolderTileBinding dataBinding) {
            super(dataBinding.getRoot());
            this.dataBinding = dataBinding;
        }
    }

    static class ReadyViewHolder extends FileViewHolder {
        private AdapterFileReadyBinding dataBinding;

        ReadyViewHolder(AdapterFileReadyBinding dataBinding) {
            super(dataBinding.getRoot());
            this.dataBinding = dataBinding;
        }
    }

    static class ReadyTileViewHolder extends FileViewHolder {
        private AdapterFileReadyTileBinding dataBinding;

        ReadyTileViewHolder(AdapterFileReadyTileBinding dataBinding) {
            super(dataBinding.getRoot());
            this.dataBinding = dataBinding;
        }
    }

    static class InProgressViewHolder extends FileViewHolder {
        private AdapterFileInProgressBinding dataBinding;

        InProgressViewHolder(AdapterFileInProgressBinding dataBinding) {
            super(dataBinding.getRoot());
            this.dataBinding = dataBinding;
        }
    }

    static class InProgressTileViewHolder extends FileViewHolder {
        private AdapterFileInProgressTileBinding dataBinding;

        InProgressTileViewHolder(AdapterFileInProgressTileBinding dataBinding) {
            super(dataBinding.getRoot());
            this.dataBinding = dataBinding;
        }
    }

    static class NativeViewHolder extends FileViewHolder {
        UnifiedNativeAdView adView;

        public NativeViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root view is cast directly, so the inflated ad layout must have a
            // UnifiedNativeAdView as its root.
            adView = (UnifiedNativeAdView) itemView;
        }
    }

    FilesAdapter(FilesEventsCallbacks filesEventsCallbacks) {
        this.filesEventsCallbacks = filesEventsCallbacks;
        // Fills the background table before any folder tile can be bound.
        initFolderBackgrounds();
    }

    private void initFolderBackgrounds() {
        folderBackgroundDrawableResources[0] = R.drawable.folder_bg_1;
        folderBackgroundDrawableResources[1] = R.drawable.folder_bg_2;
        folderBackgroundDrawableResources[2] = R.drawable.folder_bg_3;
        folderBackgroundDrawableResources[3] = R.drawable.folder_bg_4;
        folderBackgroundDrawableResources[4] = R.drawable.folder_bg_5;
        folderBackgroundDrawableResources[5] = R.drawable.folder_bg_6;
        folderBackgroundDrawableResources[6] = R.drawable.folder_bg_7;
        folderBackgroundDrawableResources[7] = R.drawable.folder_bg_8;
    }

    /**
     * Runs over processedList under the shared lock and, for each file whose id is in the map,
     * copies status, sizes and error from its FileProgressInfo, then asks for that row to be
     * redrawn. Files absent from the map and null entries are left untouched.
     */
    void updateProgress(Map<Long, FileProgressInfo> progressInfoList) {
        synchronized (DownloadService.progressUpdateLock) {
            for (KodeFile file : processedList) {
                if (file == null || !progressInfoList.containsKey(file.getId())) {
                    continue;
                }
                FileProgressInfo info = progressInfoList.get(file.getId());
                if (info != null) {
                    file.setInProgress(info.getFileStatus() == FileStatus.IN_PROGRESS);
                    file.setPending(info.getFileStatus() == FileStatus.PENDING);
                    // The downloaded flag is only rewritten when the total size is known
                    // (nonzero). It is then true only if the status is COMPLETED and downloaded
                    // bytes reach the total: 500 of 500 bytes with COMPLETED gives true, while 500
                    // of 500 during PROCESSING gives false.
                    if(info.getBytesTotal() != 0)
                        file.setDownloaded(info.getBytesTotal() <= info.getDownloaded() && info.getFileStatus() == FileStatus.COMPLETED);
                    file.setError(info.getError());
                    file.setSizeReady(info.getDownloaded());
                    file.setLength(info.getBytesTotal());
                    file.setLength(info.getBytesTotal());
                    file.setIsProcessing(info.getFileStatus() == FileStatus.PROCESSING);
                    notifyItemChanged(processedList.indexOf(file));
                }
            }
        }
    }

    /**
     * Only stores the flag and redraws nothing. Item count, view types and the ad row all depend
     * on it, so the new layout shows only after a full refresh.
     */
    void setGridMode(boolean gridMode) {
        isGridMode = gridMode;
    }

    @Override
    public int getItemCount() {
        // The extra row is the native ad, shown only in list mode for non-premium users; e.g. 10
        // entries in list mode for a free user give 11 rows.
        int size = processedList.size();
        if (isGridMode || isPremium) {
            return size;
        } else {
            return size + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps adapter position to processedList index. For position 0 in ad mode this would be
        // -1, which is why the ad case returns before the list is read.
        int fixedPos = isPremium || isGridMode ? position : position - 1;
        if (position == 0 && !isPremium && !isGridMode) {
            return TYPE_NATIVE;
        }
        KodeFile file = processedList.get(fixedPos);
        // Folders are decided first, then downloaded versus not downloaded; a file that is not
        // downloaded covers both in-progress and pending downloads.
        if (isGridMode) {
            if (isActuallyFolder(file)) return TYPE_FOLDER_TILE;
            else if (file.isDownloaded()) return TYPE_READY_TILE;
            else return TYPE_IN_PROGRESS_TILE;
        } else {
            if (isActuallyFolder(file)) return TYPE_FOLDER;
            else if (file.isDownloaded()) return TYPE_READY;
            else return TYPE_IN_PROGRESS;
        }
    }

    /**
     * Replaces the selected ids with the given ones, then redraws each index from 0 to
     * processedList.size() - 1 so the checkmarks update.
     */
    void setSelectedFiles(List<Long> selectedItems) {
        this.selectedFiles.clear();
        this.selectedFiles.addAll(selectedItems);

        for (int i = 0; i < processedList.size(); i++) {
            notifyItemChanged(i);
        }
    }

    void setSelectedFolders(List<Long> selectedItems) {
        this.selectedFolders.clear();
        this.selectedFolders.addAll(selectedItems);

        for (int i = 0; i < processedList.size(); i++) {
            notifyItemChanged(i);
        }
    }

    /**
     * Both lists get the new contents. processedList is refilled under the lock because
     * updateProgress and the filter may be touching it from other threads. No filter or sort is
     * applied here, so rows appear in the given order until the filter or setSort runs.
     */
    void setFiles(@NonNull List<KodeFile> files) {
        this.files.clear();
        this.files.addAll(files);
        synchronized (DownloadService.progressUpdateLock) {
            processedList.clear();
            processedList.addAll(files);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing when the mode is unchanged. On a change it clears the selected file ids but
     * keeps the selected folder ids, then redraws every row so each shows or hides its selection
     * controls.
     */
    void setSelectionEnabled(boolean enabled) {
        if (selectionEnabled != enabled) {
            selectionEnabled = enabled;
            selectedFiles.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws position 0, which holds the ad row only in list mode for non-premium users.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        this.nativeAd = ad;
        notifyItemChanged(0);
    }

    /**
     * Stores the flag without redrawing. Like setGridMode it changes the row count and position
     * mapping, so it shows only after a full refresh.
     */
    public void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    /**
     * Splits processedList into folders and other items, sorts each group, and writes them back
     * with all folders ahead of files. Folders are sorted only for NAME; for DATE and SIZE they
     * keep their current relative order. DESC then reverses both groups, so folders still lead.
     * E.g. folders B, A and files x (3 bytes), y (1 byte) sorted by SIZE DESC give A, B, x, y.
     */
    public void setSort(Pair<FilesViewModel.Sort, FilesViewModel.SortOrder> currentSort) {
        FilesViewModel.Sort sort = currentSort.first;
        FilesViewModel.SortOrder order = currentSort.second;
        // Held for the whole split and rebuild so a progress update cannot iterate processedList
        // while it is cleared and refilled.
        synchronized (DownloadService.progressUpdateLock) {
            List<KodeFile> folders = new ArrayList<>();
            List<KodeFile> notFolders = new ArrayList<>();
            ListIterator<KodeFile> iterator = processedList.listIterator();
            while (iterator.hasNext()) {
                KodeFile file = iterator.next();
                if (isActuallyFolder(file)) folders.add(file);
                else notFolders.add(file);
            }

            if (sort == FilesViewModel.Sort.NAME) {
                // Names are compared ignoring case, so "apple" sorts before "Banana".
                Collections.sort(notFolders, (s1, s2) -> s1.getName().compareToIgnoreCase(s2.getName()));
                Collections.sort(folders, (s1, s2) -> s1.getName().compareToIgnoreCase(s2.getName()));
            } else if (sort == FilesViewModel.Sort.DATE) {
                Collections.sort(notFolders, (s1, s2) -> s1.getDate().compareTo(s2.getDate()));
            } else if (sort == FilesViewModel.Sort.SIZE) {
                Collections.sort(notFolders, (s1, s2) -> Long.compare(s1.getLength(), s2.getLength()));
            }

            if (order == FilesViewModel.SortOrder.DESC) {
                Collections.reverse(notFolders);
                Collections.reverse(folders);
            }

            processedList.clear();
            processedList.addAll(folders);
            processedList.addAll(notFolders);
        }
        // Saved after sorting so the filter can re-apply the same sort when it rebuilds the list.
        this.currentSort = currentSort;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_IN_PROGRESS) {
            return createInProgressViewHolder(parent);
        } else if (viewType == TYPE_READY) {
            return createReadyViewHolder(parent);
        } else if (viewType == TYPE_IN_PROGRESS_TILE) {
            return createInProgressTileViewHolder(parent);
        } else if (viewType == TYPE_READY_TILE) {
            return createReadyTileViewHolder(parent);
        } else if (viewType == TYPE_FOLDER) {
            return createFolderViewHolder(parent);
        } else if (viewType == TYPE_FOLDER_TILE) {
            return createFolderTileViewHolder(parent);
        } else if (viewType == TYPE_NATIVE) {
            return createNativeViewHolder(parent);
        }
        // Reached only for a view type outside the seven constants.
        throw new IllegalStateException("Unexpected view type occurred.");
    }

    @Override
    public FilesFilter getFilter() {
        return filter;
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        // The type and index are recomputed from the current state, so the cast below matches the
        // holder created for the same type.
        int viewType = getItemViewType(position);
        // Same position-to-index mapping as getItemViewType; the ad row gets -1 here, but its bind
        // does not use it.
        int fixedPos = isPremium || isGridMode ? position : position - 1;

        if (viewType == TYPE_IN_PROGRESS) {
            bindInProgressViewHolder((InProgressViewHolder) holder, fixedPos);
        } else if (viewType == TYPE_READY) {
            bindReadyViewHolder((ReadyViewHolder) holder, fixedPos);
        } else if (viewType == TYPE_READY_TILE) {
            bindReadyTileViewHolder((ReadyTileViewHolder) holder, fixedPos);
        } else if (viewType == TYPE_IN_PROGRESS_TILE) {
            bindInProgressTileViewHolder((InProgressTileViewHolder) holder, fixedPos);
        } else if (viewType == TYPE_FOLDER) {
            bindFolderViewHolder((FolderViewHolder) holder, fixedPos);
        } else if (viewType == TYPE_FOLDER_TILE) {
            bindFolderTileViewHolder((FolderTileViewHolder) holder, fixedPos);
        } else if (viewType == TYPE_NATIVE) {
            bindNativeViewHolder((NativeViewHolder) holder);
        }
    }

    private FolderViewHolder createFolderViewHolder(@NonNull ViewGroup parent) {
        AdapterFileFolderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.adapter_file_folder, parent, false);

        return new FolderViewHolder(binding);
    }

    private ReadyTileViewHolder createReadyTileViewHolder(@NonNull ViewGroup parent) {
        AdapterFileReadyTileBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.adapter_file_ready_tile, parent, false);

        return new ReadyTileViewHolder(binding);
    }

    private InProgressTileViewHolder createInProgressTileViewHolder(@NonNull ViewGroup parent) {
        AdapterFileInProgressTileBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.adapter_file_in_progress_tile, parent, false);

        return new InProgressTileViewHolder(binding);
    }

    private FolderTileViewHolder createFolderTileViewHolder(@NonNull ViewGroup parent) {
        AdapterFileFolderTileBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.adapter_file_folder_tile, parent, false);

        return new FolderTileViewHolder(binding);
    }

    private ReadyViewHolder createReadyViewHolder(@NonNull ViewGroup parent) {
        AdapterFileReadyBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.adapter_file_ready, parent, false);

        return new ReadyViewHolder(binding);
    }

    private InProgressViewHolder createInProgressViewHolder(@NonNull ViewGroup parent) {
        AdapterFileInProgressBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.adapter_file_in_progress, parent, false);

        return new InProgressViewHolder(binding);
    }

    /**
     * Landscape uses the small ad layout and portrait the big one. The choice is made when the
     * holder is created, so a holder keeps its layout until it is recreated.
     */
    private NativeViewHolder createNativeViewHolder(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        if (UIUtils.isLandscapeOrientation(context))
            return new NativeViewHolder(LayoutInflater.from(context).inflate(R.layout.ad_native_small, parent, false));
        else
            return new NativeViewHolder(LayoutInflater.from(context).inflate(R.layout.ad_native_big, parent, false));
    }

    /**
     * Binds an unfinished download row. The position given to the binding is the index among
     * non-folder items, which holds when folders lead the list as setSort arranges; e.g. with 3
     * folders, processedList index 5 becomes 2.
     */
    private void bindInProgressViewHolder(@NonNull InProgressViewHolder holder, int position) {
        KodeFile file = processedList.get(position);
        holder.dataBinding.setClickEventsCallbacks(filesEventsCallbacks);
        holder.dataBinding.setPosition(position - getFoldersCount());
        holder.dataBinding.setFile(file);
        holder.dataBinding.setShowError(!TextUtils.isEmpty(file.getError()));
        // The percentage text is capped at 100 even if the progress value goes higher.
        holder.dataBinding.setPercentage(String.format("%s%%", Math.min(100, file.getProgress())));
        holder.dataBinding.setShowPending(file.isPending());
        holder.dataBinding.setProgressDone(file.getProgress());
        holder.dataBinding.setSizeReady(StringFormatUtils.formatCompleteSize(file.getSizeReady(), file.getLength()));
        holder.dataBinding.setIsInSelectionMode(selectionEnabled);
        // While the file is processing, the bar spins without a fixed value.
        holder.dataBinding.progress.setIndeterminate(file.isProcessing());
        holder.dataBinding.setShowProcessing(file.isProcessing());

        int fileIcon;
        if (file.isVideo()) {
            fileIcon = R.drawable.ic_videos;
        } else if (file.isImage()) {
            fileIcon = R.drawable.ic_image;
        } else {
            fileIcon = R.drawable.ic_insert_drive_file_black_24dp;
        }
        holder.dataBinding.setIconResourceId(fileIcon);
        int drawableResourceId = selectedFiles.contains(processedList.get(position).getId()) ?
                R.drawable.ic_round_check_selected_red : R.drawable.ic_round_check_unselected;
        holder.dataBinding.setSelectionIconResourceId(drawableResourceId);
        // Only the last row gets the larger bottom padding, leaving room under the final item.
        holder.dataBinding.setEnableBigBottomPadding(position == processedList.size() - 1);
    }

    /**
     * Same steps as the list row but for the grid tile layout, which has no processing label to
     * set.
     */
    private void bindInProgressTileViewHolder(@NonNull InProgressTileViewHolder holder, int position) {
        KodeFile file = processedList.get(position);
        holder.dataBinding.setClickEventsCallbacks(filesEventsCallbacks);
        holder.dataBinding.setPosition(position - getFoldersCount());
        holder.dataBinding.setFile(file);
        holder.dataBinding.setShowError(!TextUtils.isEmpty(file.getError()));
        holder.dataBinding.setPersentageDone(String.format("%s%%", Math.min(100, file.getProgress())));
        holder.dataBinding.setShowPending(file.isPending());
        holder.dataBinding.setProgressDone(file.getProgress());
        holder.dataBinding.setSizeReady(StringFormatUtils.formatCompleteSize(file.getSizeReady(), file.getLength()));
        holder.dataBinding.setIsInSelectionMode(selectionEnabled);
        holder.dataBinding.progress.setIndeterminate(file.isProcessing());

        int fileIcon;
        if (file.isVideo()) {
            fileIcon = R.drawable.ic_videos;
        } else if (file.isImage()) {
            fileIcon = R.drawable.ic_image;
        } else {
            fileIcon = R.drawable.ic_insert_drive_file_black_24dp;
        }
        holder.dataBinding.setIconResourceId(fileIcon);
        int drawableResourceId = selectedFiles.contains(processedList.get(position).getId()) ?
                R.drawable.ic_round_check_selected_red : R.drawable.ic_round_check_unselected;
        holder.dataBinding.setSelectionIconResourceId(drawableResourceId);
        holder.dataBinding.setEnableBigBottomPadding(position == processedList.size() - 1);
    }

    /**
     * If no ad has arrived yet, the row is left as inflated; setNativeAd redraws it once one does.
     */
    private void bindNativeViewHolder(@NonNull NativeViewHolder holder) {
        if (nativeAd != null) {
            AdsController.INSTANCE.populateNativeAdView(nativeAd, holder.adView, holder.adView.getContext());
        }
    }

    /**
     * Folder rows use the raw processedList index as position, unlike file rows, which subtract
     * the folder count. A new KodeFolder is built from the KodeFile on every bind.
     */
    private void bindFolderTileViewHolder(FolderTileViewHolder holder, int position) {
        KodeFolder folder = convertFileToFolder(processedList.get(position));
        holder.dataBinding.setFolder(folder);
        holder.dataBinding.setClickEventsCallbacks(filesEventsCallbacks);
        holder.dataBinding.setPosition(position);
        holder.dataBinding.setIsInSelectionMode(selectionEnabled);

        int drawableResourceId = selectedFolders.contains(processedList.get(position).getId()) ?
                R.drawable.ic_round_check_selected_red : R.drawable.ic_round_check_unselected;
        holder.dataBinding.setSelectionIconResourceId(drawableResourceId);

        holder.dataBinding.setEnableBigBottomPadding(processedList.size() - 1 == position);

        // The background index is the folder id cast to int, modulo 8. E.g. id 13 gives 5 and
        // selects folder_bg_6, so a folder keeps the same background on every bind.
        holder.dataBinding.setFolderBackgroundRes(folderBackgroundDrawableResources[(int) folder.getId() % FOLDER_BACKGROUND_IMAGES_COUNT]);
    }

    private void bindFolderViewHolder(FolderViewHolder holder, int position) {
        KodeFolder folder = convertFileToFolder(processedList.get(position));
        holder.dataBinding.setFolder(folder);
        holder.dataBinding.setPosition(position);
        holder.dataBinding.setClickEventsCallbacks(filesEventsCallbacks);
        holder.dataBinding.setIsInSelectionMode(selectionEnabled);

        int drawableResourceId = selectedFolders.contains(processedList.get(position).getId()) ?
                R.drawable.ic_round_check_selected_red : R.drawable.ic_round_check_unselected;
        holder.dataBinding.setSelectionIconResourceId(drawableResourceId);

        holder.dataBinding.setEnableBigBottomPadding(position == processedList.size() - 1);
    }

    /**
     * Binds a finished file tile, with thumbnails loaded through the shared Picasso instances and
     * a play icon for videos.
     */
    private void bindReadyTileViewHolder(@NonNull ReadyTileViewHolder holder, int position) {
        KodeFile file = processedList.get(position);
        holder.dataBinding.setFile(file);
        holder.dataBinding.setPosition(position - getFoldersCount());
        holder.dataBinding.setVideoPicasso(KodeVideoPicasso.getInstance(holder.itemView.getContext()));
        holder.dataBinding.setImagePicasso(KodePicasso.getInstance(holder.itemView.getContext()));
        holder.dataBinding.setClickEventsCallbacks(filesEventsCallbacks);
        holder.dataBinding.setIsInSelectionMode(selectionEnabled);
        holder.dataBinding.setShowPlayIcon(file.isVideo());
        // When the binding reports a loaded thumbnail, it is saved through FileUtils for the file
        // passed back in the callback.
        holder.dataBinding.setIconLoadedCallback((bitmap, file1) -> {
            FileUtils.saveThumbnail(holder.itemView.getContext(), bitmap, file1);
        });

        int drawableResourceId = selectedFiles.contains(processedList.get(position).getId()) ?
                R.drawable.ic_round_check_selected_red : R.drawable.ic_round_check_unselected;
        holder.dataBinding.setSelectionIconResourceId(drawableResourceId);

        holder.dataBinding.setEnableBigBottomPadding(processedList.size() - 1 == position);
    }

    private void bindReadyViewHolder(@NonNull ReadyViewHolder holder, int position) {
        KodeFile file = processedList.get(position);
        holder.dataBinding.setFile(file);
        holder.dataBinding.setPosition(position - getFoldersCount());
        holder.dataBinding.setVideoPicasso(KodeVideoPicasso.getInstance(holder.itemView.getContext()));
        holder.dataBinding.setImagePicasso(KodePicasso.getInstance(holder.itemView.getContext()));
        holder.dataBinding.setClickEventsCallbacks(filesEventsCallbacks);
        holder.dataBinding.setIsInSelectionMode(selectionEnabled);
        holder.dataBinding.setShowPlayIcon(file.isVideo());
        holder.dataBinding.setIconLoadedCallback((bitmap, file1) -> {
            FileUtils.saveThumbnail(holder.itemView.getContext(), bitmap, file1);
        });

        int drawableResourceId = selectedFiles.contains(processedList.get(position).getId()) ?
                R.drawable.ic_round_check_selected_red : R.drawable.ic_round_check_unselected;
        holder.dataBinding.setSelectionIconResourceId(drawableResourceId);

        holder.dataBinding.setEnableBigBottomPadding(position == processedList.size() - 1);
    }

    /**
     * Counted by a full scan of processedList on every file-row bind.
     */
    private int getFoldersCount() {
        int count = 0;
        for (int i = 0; i < processedList.size(); i++) {
            if (isActuallyFolder(processedList.get(i))) count++;
        }
        return count;
    }

    /**
     * Carries only the name, parent folder id and id across; other KodeFile fields are not copied.
     */
    private KodeFolder convertFileToFolder(KodeFile file) {
        KodeFolder folder = new KodeFolder(file.getName(), file.getFolderId());
        folder.setId(file.getId());
        return folder;
    }

    /**
     * An entry counts as a folder when it has neither a file path nor a MIME type.
     */
    private boolean isActuallyFolder(KodeFile file) {
        return TextUtils.isEmpty(file.getFilePath()) && TextUtils.isEmpty(file.getFilePath()) && TextUtils.isEmpty(file.getMimeType());
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread. So
     * the filter rewrites processedList under the shared lock, then re-sorts and redraws it on the
     * main thread.
     */
    public class FilesFilter extends Filter {

        /**
         * Content type used by the next filter run; set by filter(constraint, contentFilter) and
         * kept for plain filter(constraint) calls.
         */
        private FilesViewModel.ContentFilter contentFilter = FilesViewModel.ContentFilter.ALL;

        /**
         * Folders are always kept, then images for PHOTO or videos for VIDEO are appended; any
         * other value returns only folders. Within each group the order follows files.
         */
        private List<KodeFile> getFilteredFiles(FilesViewModel.ContentFilter contentFilter) {
            List<KodeFile> res = new ArrayList<>();
            for (KodeFile file : files) {
                if (isActuallyFolder(file))
                    res.add(file);
            }

            if (contentFilter == FilesViewModel.ContentFilter.PHOTO) {
                for (KodeFile file : files) {
                    if (file.isImage())
                        res.add(file);
                }
            }

            if (contentFilter == FilesViewModel.ContentFilter.VIDEO) {
                for (KodeFile file : files) {
                    if (file.isVideo())
                        res.add(file);
                }
            }

            return res;
        }

        /**
         * The content type is stored before the run starts, so performFiltering reads the new
         * value.
         */
        public final void filter(CharSequence constraint, FilesViewModel.ContentFilter contentFilter) {
            this.contentFilter = contentFilter;
            this.filter(constraint);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            synchronized (DownloadService.progressUpdateLock) {
                processedList.clear();
                // ALL skips getFilteredFiles and keeps every entry, including ones that are
                // neither images nor videos.
                if (contentFilter == FilesViewModel.ContentFilter.ALL)
                    processedList.addAll(files);
                else
                    processedList.addAll(getFilteredFiles(contentFilter));
                // Names are matched by a case-insensitive substring test, e.g. "Cat" keeps
                // "my_cat.jpg". Folders are filtered by name too, and an empty or null constraint
                // keeps everything.
                if (!TextUtils.isEmpty(constraint)) {
                    List<KodeFile> removedList = new ArrayList<>();
                    for (int i = 0; i < processedList.size(); i++) {
                        KodeFile file = processedList.get(i);
                        if (!file.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            removedList.add(file);
                        }
                    }
                    processedList.removeAll(removedList);
                }
            }
            FilterResults results = new FilterResults();
            // The result points at processedList itself; publishResults does not read it and works
            // on processedList directly.
            results.values = processedList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Re-applies the last sort because filtering rebuilt the list in the order of files.
            // setSort already redraws, and the extra notify covers the case where no sort was ever
            // set.
            if (currentSort != null)
                setSort(currentSort);
            notifyDataSetChanged();
        }
    }
}
