/*
 * Declares both sides of the media viewer's presenter pattern. View lists what the presenter calls
 * to show files, errors, renames, deletions and results. Presenter lists the actions the screen
 * calls to delete, rename, download and load files. getAllFinished returns an RxJava Single, so
 * loading runs only on subscription and yields either one list or one error.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.net.Uri;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteButton;

import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.ui.base.BaseContract;
import com.mg.kode.kodebrowser.ui.files.FilterAndSort;

import io.reactivex.Single;

import java.util.List;

public interface MediaViewerContract {

  interface View extends BaseContract.View {

    void loadFiles(List<KodeFile> mediaFiles, List<Uri> selectedUris, Bundle bundle, String selectedPath);

    void showErrorInView(Throwable throwable);

    void updateName(long id, String name);

    void onFileDeleted(int position);

    void closeActivity();

    void setFileListChangedResult(int result);

    void setMediaRouteButton(MediaRouteButton mediaRouteButton);

  }

  interface Presenter extends BaseContract.Presenter<View> {

    void deleteKodeFile(KodeFile item, int position);

    void renameKodeFile(long id, String notEmptyName);

    void startDownload(String fileName, String mimeType, String referer);

    Single<List<KodeFile>> getAllFinished(FilterAndSort fileSort, List<Uri> selectedUris, Long currentId, Bundle bundle, String loadPath);
  }
}
