/*
 * Runs HLS video downloads through the Kaltura download manager and turns each finished download
 * into a single MP4 file. A new download is first inserted into the repository; the new id names
 * the download item, and loading the item's metadata leads to the start, subject to a Wi-Fi rule
 * for large files. Listener callbacks write status and byte counts into the shared progressInfo
 * map under DownloadService.progressUpdateLock, and they save the same figures to the repository.
 * When all chunks are in, FFmpeg remuxes master.m3u8 into an MP4, which is copied to the file's
 * path; the duration is then set and the temporary item is removed. The pendingDownloads counter
 * goes up when a download starts and down when one ends, and finish() disposes any background work
 * still in flight.
 */
package com.mg.kode.kodebrowser.managers

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kaltura.dtg.ContentManager
import com.kaltura.dtg.DownloadItem
import com.kaltura.dtg.DownloadItemImp
import com.kaltura.dtg.DownloadState
import com.kaltura.dtg.DownloadStateListener
import com.mg.kode.kodebrowser.R
import com.mg.kode.kodebrowser.data.KodefileRepository
import com.mg.kode.kodebrowser.data.model.FileProgressInfo
import com.mg.kode.kodebrowser.data.model.FileStatus
import com.mg.kode.kodebrowser.data.model.KodeFile
import com.mg.kode.kodebrowser.service.DownloadService
import com.mg.kode.kodebrowser.utils.FileUtils
import com.mg.kode.kodebrowser.utils.NetworkUtils

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

import timber.log.Timber

/**
 * progressInfo and pendingDownloads are passed in, so callers see the updates made here;
 * BIG_FILE_SIZE is the byte threshold for the Wi-Fi rule (20 * 1024 * 1024 = 20,971,520).
 */
class HlsDownloadManager(
        private val context: Context,
        private val filesRepo: KodefileRepository,
        private val resourceProvider: ResourceProvider,
        private val contentManager: ContentManager,
        private val progressInfo: MutableMap<Long, FileProgressInfo>,
        private val pendingDownloads: AtomicInteger,
        private val vibrator: Vibrator,
        var isVibrateTurnOn: Boolean = true,
        var isUseWifiOnlyForLargeFiles: Boolean = false,
        private val BIG_FILE_SIZE: Int = 20 * 1024 * 1024,//20 MB in bytes
        private val onDownloadEndCallback: () -> Unit
) {
    /**
     * Holds every background subscription so that finish() can dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Maps a file id to its KodeFile from creation until cleanup, so callbacks can read its chosen
     * track resolution and name.
     */
    private val filesCache = mutableMapOf<Long, KodeFile>()
    /**
     * Output name of the FFmpeg remux, written inside the item's data directory before it is
     * copied to the file's own path.
     */
    private val finalConvertedFileName: String

    init {
        finalConvertedFileName = "final_cut.mp4"

        // The listener is registered before start() so that it receives every event the content
        // manager raises.
        contentManager.addDownloadStateListener(object : DownloadStateListener {
            override fun onDownloadComplete(item: DownloadItem) {
                // The download item id is the repository id as a string, so each callback converts
                // it back with toLong.
                val fileProgressInfo = getProgressInfo(item.itemId.toLong())

                // On completion the downloaded size becomes both the total and the done count, so
                // progress reads 100%.
                synchronized(DownloadService.progressUpdateLock) {
                    fileProgressInfo?.bytesTotal = item.downloadedSizeBytes
                    fileProgressInfo?.downloaded = item.downloadedSizeBytes
                }

                // This sets the status to PROCESSING synchronously, so the save below records
                // isDownloaded as false until the conversion finishes.
                createVideoFileFromChunks(item as DownloadItemImp)

                saveCurrentProgress(item.itemId.toLong(), item)
            }

            override fun onDownloadFailure(item: DownloadItem, error: java.lang.Exception?) {
                Timber.e("Download failure. Item: %s, error: %s", item, error.toString())
                // The pre-processing broadcast is also sent on failure, so a listener waiting on
                // it is released either way.
                sendNewDownloadPreProcessingFinishedBroadcast()

                val fileProgressInfo = getProgressInfo(item.itemId.toLong())

                synchronized(DownloadService.progressUpdateLock) {
                    fileProgressInfo?.fileStatus = FileStatus.ERROR
                    fileProgressInfo?.error = resourceProvider.getString(R.string.server_error)
                }

                // Persists the item's state, which updateProgressInfo maps to ERROR for a FAILED
                // item.
                saveCurrentProgress(item.itemId.toLong(), item as DownloadItemImp)
                // Balances the pendingDownloads increment and notifies the owner.
                onDownloadEnd()
            }

            // The start-of-download broadcast carries the file id so the screen can show that
            // file.
            override fun onDownloadMetadata(item: DownloadItem, error: java.lang.Exception?) {
                sendNewDownloadPreProcessingFinishedBroadcast()

                showDownloadScreen(item.itemId.toLong())

                // Start or hold runs on the main thread; the save below does not wait for it.
                Completable.fromCallable {
                    // A large file on a non-Wi-Fi network is held as PENDING instead of started;
                    // resumeAllPending or startDownload can start it later.
                    if(!isInNeedForWifi(item.estimatedSizeBytes)) {
                        item.startDownload()
                    } else {
                        synchronized(DownloadService.progressUpdateLock) {
                            getProgressInfo(item.itemId.toLong())?.fileStatus = FileStatus.PENDING
                        }
                    }
                }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe()

                saveCurrentProgress(item.itemId.toLong(), item as DownloadItemImp)
            }

            // A pause is treated as the end of a download for the counter, so it is decremented
            // here.
            override fun onDownloadPause(item: DownloadItem) {
                val fileProgressInfo = getProgressInfo(item.itemId.toLong())

                synchronized(DownloadService.progressUpdateLock) {
                    fileProgressInfo?.fileStatus = FileStatus.WIFI_PAUSED
                }

                onDownloadEnd()
            }

            override fun onDownloadStart(item: DownloadItem) {
                sendNewDownloadPreProcessingFinishedBroadcast()

                // Counts an active download; onDownloadEnd decrements it on failure, on pause, or
                // after the converted file is moved.
                pendingDownloads.incrementAndGet()
                val fileProgressInfo = getProgressInfo(item.itemId.toLong())

                fileProgressInfo?.fileStatus = FileStatus.IN_PROGRESS

                saveCurrentProgress(item.itemId.toLong(), item as DownloadItemImp)
            }

            // Writes the live byte counts only into the shared map and does not touch the
            // repository.
            override fun onProgressChange(item: DownloadItem, downloadedBytes: Long) {
                val progressInfo = getProgressInfo(item.itemId.toLong())

                synchronized(DownloadService.progressUpdateLock) {
                    // A late progress event cannot override a pause the user requested.
                    if (progressInfo?.fileStatus != FileStatus.WIFI_PAUSED) {
                        progressInfo?.fileStatus = FileStatus.IN_PROGRESS
                        progressInfo?.error = null
                        progressInfo?.bytesTotal = item.estimatedSizeBytes
                        // Downloaded bytes are capped at the estimate, for example 12,000
                        // downloaded of 10,000 estimated shows 10,000.
                        progressInfo?.downloaded = if (downloadedBytes > item.estimatedSizeBytes) item.estimatedSizeBytes else downloadedBytes
                    }
                }
            }

            // Picks the video track whose size matches the resolution stored when the download was
            // created; if none matches, no selection is made here.
            override fun onTracksAvailable(item: DownloadItem, trackSelector: DownloadItem.TrackSelector) {
                val videoTracks = trackSelector.getAvailableTracks(DownloadItem.TrackType.VIDEO)
                for (track in videoTracks) {
                    // Builds a key such as "1280x720", the same form as hlsTrackResolution.
                    val trackWidthAndHeight = "${track.width}x${track.height}"
                    if (trackWidthAndHeight == filesCache[item.itemId.toLong()]?.hlsTrackResolution) {
                        trackSelector.setSelectedTracks(DownloadItem.TrackType.VIDEO, listOf(track))
                        break
                    }
                }

            }
        })

        // Starts the content manager with an empty ready callback.
        contentManager.start {

        }
    }

    private fun createDownloadItem(fileId: Long, kodeFile: KodeFile, manifestUrl: String) {
        // The cache entry and the item are created only after the repository update, so
        // onTracksAvailable can find the resolution.
        filesRepo.updateKodeFileAsync(kodeFile) {
            filesCache[kodeFile.id] = kodeFile

            val item = contentManager.createItem(fileId.toString(), manifestUrl)
            // Loading metadata triggers onDownloadMetadata, which starts the download or holds it.
            item.loadMetadata()
        }
    }

    /**
     * Marks the file PROCESSING and remuxes the downloaded chunks into one MP4 on the io
     * scheduler, then handles the FFmpeg result on the main thread.
     */
    private fun createVideoFileFromChunks(item: DownloadItemImp) {
        synchronized(DownloadService.progressUpdateLock) {
            getProgressInfo(item.itemId.toLong())?.fileStatus = FileStatus.PROCESSING
        }

        val masterPlaylistFilePath = item.dataDir + "/master.m3u8"
        val targetVideoFilePath = item.dataDir + "/$finalConvertedFileName"
        // With -y FFmpeg overwrites an earlier output, and -codec copy copies the streams without
        // re-encoding.
        val command = "-y -i $masterPlaylistFilePath -codec copy ${targetVideoFilePath}"

        val runCommand = Single.fromCallable {
            FFmpeg.execute(command)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    onConvertDone(result, item, targetVideoFilePath)
                }, {
                    // An exception while running the command is only logged; the status stays
                    // PROCESSING.
                    Timber.e("Couldn't run video convert command.")
                    FirebaseCrashlytics.getInstance().log("Couldn't run video convert command.")
                })
        compositeDisposable.add(runCommand)
    }

    /**
     * Reloads the file record, then moves the converted output into place.
     */
    private fun finalizeDownload(item: DownloadItemImp, targetVideoFilePath: String) {
        val disposable = filesRepo.fetchFileById(item.itemId.toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { kodeFile ->
                    moveAndSetDurationFile(kodeFile, targetVideoFilePath, item)
                }

        compositeDisposable.add(disposable)
    }

    /**
     * Creates an entry on first lookup, so reading a status also registers that file id in the
     * shared map.
     */
    private fun getProgressInfo(kodeFileId: Long): FileProgressInfo? {
        if (progressInfo[kodeFileId] == null) {
            progressInfo[kodeFileId] = FileProgressInfo(kodeFileId)
        }

        return progressInfo[kodeFileId]
    }

    /**
     * True only if all three hold: not on Wi-Fi, the Wi-Fi-only option is on, and the size is over
     * the threshold. For example, 25 MB on mobile data gives true, while exactly 20,971,520 bytes
     * gives false.
     */
    private fun isInNeedForWifi(fileSize:Long):Boolean {
        return !NetworkUtils.isOnWifi(context) && isUseWifiOnlyForLargeFiles && BIG_FILE_SIZE < fileSize
    }

    /**
     * Copies the converted file to the file's path, deletes the temporary copy, sets the duration
     * and saves on io, then finishes on the main thread.
     */
    private fun moveAndSetDurationFile(kodeFile: KodeFile, convertedFilePath: String, item: DownloadItemImp) {
        compositeDisposable.add(Single.fromCallable {
            kodeFile.isDownloaded = true
            // Both size fields take the actual downloaded size, not the estimate.
            kodeFile.sizeReady = item.downloadedSizeBytes
            kodeFile.length = item.downloadedSizeBytes

            val convertedFile = File(convertedFilePath)

            try {
                FileUtils.copy(convertedFile, File(kodeFile.filePath))
            } catch (e: IOException) {
                Timber.e("Couldn't move converted file.")
                // Returning here still ends the Single with success, so the success branch runs
                // without the duration being set or the record being updated.
                return@fromCallable
            }

            if (convertedFile.exists()) {
                convertedFile.delete()
            }

            // This is read from the copied file at kodeFile.filePath, so it must come after the
            // copy.
            setVideoDuration(kodeFile)
            filesRepo.updateKodeFile(kodeFile)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The device vibrates only when isVibrateTurnOn is set.
                    vibrate()
                    onDownloadEnd()
                    // Removes the download item and the cache entry once the MP4 has been copied.
                    removeTempDownloadStuff(kodeFile.id)

                    synchronized(DownloadService.progressUpdateLock) {
                        getProgressInfo(item.itemId.toLong())?.fileStatus = FileStatus.COMPLETED
                    }

                    // This runs after COMPLETED is set, so isDownloaded is saved as true.
                    updateProgressInfo(item, kodeFile)
                }, {
                    // On an error, such as a missing duration from setVideoDuration, the temporary
                    // item is still removed, but the status stays PROCESSING.
                    it.printStackTrace()
                    removeTempDownloadStuff(kodeFile.id)
                }))
    }

    /**
     * Only success goes on to finalize; a cancel is reported to Crashlytics with the page name and
     * resolution, and any other code is only logged.
     */
    private fun onConvertDone(resultCode: Int, item: DownloadItemImp, targetVideoFilePath: String) {
        when (resultCode) {
            RETURN_CODE_SUCCESS -> {
                Timber.i("Video has been successfully converted.")
                finalizeDownload(item, targetVideoFilePath)
            }
            RETURN_CODE_CANCEL -> {
                Timber.e("Convert process has been cancelled.")
                FirebaseCrashlytics.getInstance().log("Video convert process failed.\n" +
                        "Page name:${filesCache[item.itemId.toLong()]?.name}\n" +
                        "Video resolution:${filesCache[item.itemId.toLong()]?.hlsTrackResolution}\n")
            }
            else -> {
                Timber.wtf("Video converter returned unknown result.")
            }
        }
    }

    /**
     * Each end of a download lowers the shared counter by one, then calls the owner's callback.
     */
    private fun onDownloadEnd() {
        pendingDownloads.decrementAndGet()
        onDownloadEndCallback()
    }

    private fun removeTempDownloadStuff(downloadItemId: Long) {
        contentManager.removeItem(downloadItemId.toString())
        filesCache.remove(downloadItemId)
    }

    /**
     * Fetches the current record on io and applies the item's state to it on a new thread.
     */
    private fun saveCurrentProgress(kodeFileId: Long, item: DownloadItemImp) {
        val disposable = filesRepo.fetchFileById(kodeFileId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe({ kodeFile ->
                    updateProgressInfo(item, kodeFile)
                }, {
                    Timber.e(it)
                })

        compositeDisposable.add(disposable)
    }

    private fun sendNewDownloadPreProcessingFinishedBroadcast() {
        val intent = Intent("BROADCAST_NEW_DOWNLOAD_PRE_PROCESSING_FINISHED")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * The metadata duration is in milliseconds and is stored in seconds, for example 125400
     * becomes 125.
     */
    private fun setVideoDuration(kodeFile: KodeFile) {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(kodeFile.filePath)
        // If the duration cannot be read, this throws, and the caller's error branch runs.
        val duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
        kodeFile.duration = duration / 1000
    }

    private fun showDownloadScreen(newKodeFileId: Long) {
        val intent = Intent("BROADCAST_NEW_DOWNLOAD_STARTED").also { it.putExtra("EXTRA_FILE_ID", newKodeFileId) }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Copies the item's sizes and state flags onto the record, saves it asynchronously, then
     * mirrors the state into the shared map.
     */
    private fun updateProgressInfo(item: DownloadItemImp, kodeFile: KodeFile): KodeFile {
        kodeFile.length = item.estimatedSizeBytes
        kodeFile.sizeReady = item.downloadedSizeBytes
        kodeFile.isInProgress = item.state == DownloadState.IN_PROGRESS
        kodeFile.isPending = item.state == DownloadState.NEW
        // A COMPLETED item counts as downloaded only once conversion is no longer PROCESSING:
        // COMPLETED with PROCESSING gives false, and COMPLETED with COMPLETED gives true.
        kodeFile.isDownloaded = if (item.state == DownloadState.COMPLETED) getProgressInfo(kodeFile.id)?.fileStatus != FileStatus.PROCESSING else false

        filesRepo.updateKodeFileAsync(kodeFile)

        val progressInfo = getProgressInfo(kodeFile.id)
        if (progressInfo != null) {
            synchronized(DownloadService.progressUpdateLock) {
                getProgressInfo(kodeFile.id)?.downloaded = item.downloadedSizeBytes

                when (item.state) {
                    DownloadState.IN_PROGRESS -> {
                        getProgressInfo(kodeFile.id)?.fileStatus = FileStatus.IN_PROGRESS
                    }

                    // Left unchanged, so PROCESSING or COMPLETED set by the conversion steps is
                    // kept.
                    DownloadState.COMPLETED -> {}

                    // Items that are not started yet, or whose metadata is loaded but not started,
                    // appear as PENDING.
                    DownloadState.NEW,
                    DownloadState.INFO_LOADED -> {
                        getProgressInfo(kodeFile.id)?.fileStatus = FileStatus.PENDING
                    }

                    DownloadState.FAILED -> {
                        getProgressInfo(kodeFile.id)?.fileStatus = FileStatus.ERROR
                        getProgressInfo(kodeFile.id)?.error = resourceProvider.getString(R.string.server_error)
                    }

                    else -> {
                        Timber.e("Unknown download status")
                    }
                }
            }
        }

        return kodeFile
    }

    private fun vibrate() {
        if (isVibrateTurnOn) {
            // On API 26 and later a one-shot VibrationEffect is used; older versions take a plain
            // 500 ms duration.
            if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(500)
            }
        }
    }

/////////////////////////////////////Public methods////////////////////////////////////////////////

    fun cancelDownload(kodeFileId: Long): Completable {
        // Nothing runs until the caller subscribes; the progress entry is removed only when a
        // matching item exists.
        return Completable.fromAction {
            val item = contentManager.findItem(kodeFileId.toString())
            if (item != null) {
                contentManager.removeItem(item.itemId)
                progressInfo.remove(kodeFileId)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun createNewDownloadAndStart(manifestUrl: String, selectedTrackResolution: String, name: String) {
        // The file path is empty until the insert returns an id.
        val kodeFile = KodeFile(manifestUrl, name, "video/mp4", "", selectedTrackResolution)

        filesRepo.insertKodeFileAsync(kodeFile, object : KodefileRepository.InsertCallback {
            override fun onInserted(newId: Long) {
                // The output is named by the new id, for example id 42 gives "<download
                // dir>/42.mp4".
                val filePath = FileUtils.getDownloadDirectory(context) + "/$newId.mp4"

                kodeFile.id = newId
                kodeFile.filePath = filePath

                createDownloadItem(newId, kodeFile, manifestUrl)
            }

        })
    }

    /**
     * Disposes in-flight subscriptions; the composite can still take new ones afterwards.
     */
    fun finish() {
        compositeDisposable.clear()
    }

    /**
     * The status is set before the pause, so progress events arriving meanwhile cannot reset it
     * (see onProgressChange).
     */
    fun pauseDownload(kodeFileId: Long) {
        synchronized(DownloadService.progressUpdateLock) {
            getProgressInfo(kodeFileId)?.fileStatus = FileStatus.WIFI_PAUSED
        }

        val downloadItem = contentManager.findItem(kodeFileId.toString())
        downloadItem?.pauseDownload()
    }

    /**
     * Starts every item that has loaded metadata but has not started, with no Wi-Fi check.
     */
    fun resumeAllPending() {
        contentManager
                .getDownloads(DownloadState.INFO_LOADED)
                .forEach {
                    it.startDownload()
                }
    }

    /**
     * Saves progress for every item that is in progress, paused or metadata-loaded, but only if
     * the content manager has started.
     */
    fun saveCurrentProgressForAll() {
        val disposable = filesRepo.fetchDownloadingFiles()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe({ downloadingFiles ->
                    val currentDownloadingFilesIds = ArrayList<Int>()

                    for (file in downloadingFiles) {
                        currentDownloadingFilesIds.add(file.downloadId)
                    }

                    if (contentManager.isStarted) {
                        contentManager
                                .getDownloads(DownloadState.IN_PROGRESS, DownloadState.PAUSED, DownloadState.INFO_LOADED)
                                .forEach { item ->
                                    saveCurrentProgress(item.itemId.toLong(), item as DownloadItemImp)
                                }
                    }
                }, {
                    Timber.e(it.message)
                })

        compositeDisposable.add(disposable)
    }

    /**
     * Resumes a download according to its state; if no item exists for the id, it returns after
     * setting the status.
     */
    fun startDownload(kodeFileId: Long) {
        synchronized(DownloadService.progressUpdateLock) {
            getProgressInfo(kodeFileId)?.fileStatus = FileStatus.WIFI_PAUSED
        }

        val item = contentManager.findItem(kodeFileId.toString()) ?: return

        when (item.state) {
            DownloadState.NEW -> {
                // A NEW item reloads metadata, which leads to onDownloadMetadata and its Wi-Fi
                // check.
                item.loadMetadata()
            }

            DownloadState.COMPLETED -> {
                // A COMPLETED item only repeats the FFmpeg conversion, with no new download.
                createVideoFileFromChunks(item as DownloadItemImp)
            }

            else -> {
                // Any other state starts directly, or is held PENDING under the same Wi-Fi rule.
                if (!isInNeedForWifi(item.estimatedSizeBytes)) {
                    item.startDownload()
                } else {
                    synchronized(DownloadService.progressUpdateLock) {
                        getProgressInfo(item.itemId.toLong())?.fileStatus = FileStatus.PENDING
                    }
                }
            }
        }
    }
}
