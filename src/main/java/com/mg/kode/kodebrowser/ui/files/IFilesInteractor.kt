/*
 * Contract for download handling: creating a download from a URL or an HLS manifest emits the new
 * KodeFile through a Single, and existing downloads are then controlled by numeric id.
 */
package com.mg.kode.kodebrowser.ui.files

import com.mg.kode.kodebrowser.data.model.KodeFile

import io.reactivex.Single

interface IFilesInteractor {

    fun createFileDownload(url: String, name: String): Single<KodeFile>

    fun createHlsDownload(manifest: String, name: String): Single<KodeFile>

    fun getDownloadList()

    fun pauseDownload(id: Long)

    fun startDownload(id: Long)

    fun cancelDownload(id: Long)

    fun getDownloadProgress()

}
