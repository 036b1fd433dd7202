/*
 * Shows the current folder's files and folders in a RecyclerView and sends taps, long presses,
 * menu taps and download controls to a FilesViewModel shared with the host activity. The view
 * model is obtained in onAttach, before onCreateView creates the binding and the adapter. LiveData
 * from the view model then drives the adapter: the file list, progress, selection, list or grid
 * layout, filter, sort, edit mode and a native ad. Progress updates are stopped when the fragment
 * stops or detaches.
 */
package com.mg.kode.kodebrowser.ui.files;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.databinding.FragmentFileListBinding;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;
import com.mg.kode.kodebrowser.ui.files.dialogs.FileItemActionDialog;
import com.mg.kode.kodebrowser.ui.files.dialogs.FolderItemActionDialog;
import com.mg.kode.kodebrowser.utils.AdsController;

import java.util.List;

public class FileListFragment extends Fragment implements FilesEventsCallbacks {

	private FragmentFileListBinding dataBinding;
	private FilesAdapter adapter;
	/**
	 * Taken from the activity's ViewModelProvider, so fragments of the same activity share one
	 * instance and its state.
	 */
	private FilesViewModel viewModel;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Only a FragmentActivity host gets a view model; with any other context viewModel stays
		// null and later calls on it would fail.
		if (context instanceof FragmentActivity){
			viewModel = new ViewModelProvider((FragmentActivity) context).get(FilesViewModel.class);
			setupUi();
		}
	}

	private void setupUi(){
		// The fragment is the lifecycle owner, so values arrive only once it is started, after
		// onCreateView has set the dataBinding and adapter that onFilesLoaded uses.
		viewModel.getFiles().observe(this, this::onFilesLoaded);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_file_list, container, false);

		setupAdapter();

		// With change animations off, an item updated in place, such as by a progress tick, is
		// rebound without a cross-fade.
		SimpleItemAnimator itemAnimator = (SimpleItemAnimator) dataBinding.filesList.getItemAnimator();
		if (itemAnimator != null){
			itemAnimator.setSupportsChangeAnimations(false);
		}

		return dataBinding.getRoot();
	}

	private void setupListMode(FilesViewModel.ListMode listMode){
		if (listMode == FilesViewModel.ListMode.LIST){
			adapter.setGridMode(false);
			dataBinding.filesList.setLayoutManager(new LinearLayoutManager(getContext()));
		} else {
			adapter.setGridMode(true);
			// Column count depends on orientation at the time the mode is applied, for example 3
			// in landscape and 2 in portrait.
			dataBinding.filesList.setLayoutManager(new GridLayoutManager(getContext(), getListSpanCount()));
		}
	}

	private int getListSpanCount() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
	}

	private void setupAdapter() {
		adapter = new FilesAdapter(this);

		// A native ad is requested only when the remote flag is on and the user is not premium;
		// otherwise the adapter is marked premium and no ad is loaded.
		if (RemoteConfigManager.getInstance().isDownloadsNativeAdsEnabled() && !KodeUserManager.isPremium(getContext())){
			adapter.setPremium(false);
			initNativeAd();
		} else {
			adapter.setPremium(true);
		}

		dataBinding.filesList.setAdapter(adapter);
	}

	private void initNativeAd(){
		// An ad already held by the shared view model is reused, so recreating the view does not
		// load another one.
		if (viewModel.getNativeAd().getValue() == null) {
			// postValue hands the ad to observers on the main thread, whichever thread the
			// callback runs on.
			AdsController.INSTANCE.loadNativeAd(getContext(), ad ->
					viewModel.getNativeAd().postValue(ad));
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		viewModel.observeProgress().observe(this, adapter::updateProgress);
		viewModel.getSelectedFileIdsLiveData().observe(this, adapter::setSelectedFiles);
		viewModel.getSelectedFolderIdsLiveData().observe(this, adapter::setSelectedFolders);
		viewModel.getListMode().observe(this, this::setupListMode);
		viewModel.getImportStatus().observe(this, this::onImportEvent);
		viewModel.getNativeAd().observe(this, ad -> adapter.setNativeAd(ad));
	}

	private void onImportEvent(FilesViewModel.ImportFileEvent event) {
		// Only COMPLETE reloads the folder so the imported file appears; other import states are
		// ignored here.
		switch (event){
			case COMPLETE:
				viewModel.refreshCurrentFolder();
				break;
			default:
				break;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		viewModel.stopProgress();
	}

	@Override
	public void onStop() {
		super.onStop();
		viewModel.stopProgress();
	}

	private void onFilesLoaded(List<KodeFile> files){
		// An empty list switches the layout to its no-files state.
		dataBinding.setShowFileList(!files.isEmpty());
		adapter.setFiles(files);

		viewModel.getFilter().observe(this, this::applyFilter);
		viewModel.getSort().observe(this, sort -> adapter.setSort(sort));
		viewModel.getMode().observe(this, mode -> adapter.setSelectionEnabled(mode == FilesViewModel.Mode.EDIT));
	}

	private void applyFilter(FilesViewModel.FilterPresets filterPresets) {
		adapter.getFilter().filter(filterPresets.getNameFilter(), filterPresets.getContentFilter());
	}

	@Override
	public void onFileItemClick(long id, int position) {
		viewModel.onItemClick(id, position);
	}

	@Override
	public void onFolderItemClick(long id, int position) {
		viewModel.onFolderClick(id);
	}

	@Override
	public boolean onFileItemLongClick(long id) {
		// The first argument is a file id and the second a folder id; 0 stands for none.
		viewModel.toggleEditMode(id, 0L);
		// Returns false, so the long click is reported as not consumed.
		return false;
	}

	@Override
	public boolean onFolderItemLongClick(long id) {
		viewModel.toggleEditMode(0L, id);
		return false;
	}

	@Override
	public void onFileItemMenuClick(long itemId) {
		if (getFragmentManager() == null) return;
		// A dialog already registered under the tag is reused, and it is shown only when not yet
		// added, so repeated taps do not stack copies.
		FileItemActionDialog dialog = (FileItemActionDialog) getFragmentManager().findFragmentByTag("FILE_ITEM_ACTIONS_DIALOG");
		if (dialog == null){
			dialog = FileItemActionDialog.createInstance(itemId);
		}

		if (!dialog.isAdded()){
			dialog.show(getFragmentManager(), "FILE_ITEM_ACTIONS_DIALOG");
		}
	}

	@Override
	public void onFolderItemMenuClick(long id) {
		if (getFragmentManager() == null) return;
		// Same reuse-by-tag and single-show rule as the file menu, with its own tag.
		FolderItemActionDialog dialog = (FolderItemActionDialog) getFragmentManager().findFragmentByTag("FOLDER_ITEM_ACTIONS_DIALOG");
		if (dialog == null){
			dialog = FolderItemActionDialog.createInstance(id);
		}

		if (!dialog.isAdded()){
			dialog.show(getFragmentManager(), "FOLDER_ITEM_ACTIONS_DIALOG");
		}
	}

	@Override
	public void onPauseResumeClick(long id) {
		viewModel.toggleDownload(id);
	}

	@Override
	public void onCancelClick(long id) {
		viewModel.onFileDeleteClick(id);
	}
}
