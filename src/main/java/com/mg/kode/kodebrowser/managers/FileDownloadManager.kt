/*
 * Drives file downloads through a Fetch instance and mirrors each download's state into two
 * places: the in-memory progressInfo map keyed by the app's file id, and the KodeFile records in
 * the repository. A new download goes from startDownload through a remote file-info request, then
 * a repository insert, then a Fetch enqueue. Restarting a stored file goes through a repository
 * lookup and then a resume, retry or fresh enqueue. Fetch callbacks on eventListener link each
 * download back to its record through the "kodeFileId" extra, update progress, speed and status,
 * and keep the shared pendingDownloads counter. After each end event (cancel, complete, delete,
 * error, pause or remove) they call onDownloadEndCallback.
 */
package com.mg.kode.kodebrowser.managers

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast
import androidx.core.util.Pair
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mg.kode.kodebrowser.R
import com.mg.kode.kodebrowser.application.KodeApplication
import com.mg.kode.kodebrowser.data.KodefileRepository
import com.mg.kode.kodebrowser.data.model.FileProgressInfo
import com.mg.kode.kodebrowser.data.model.FileStatus
import com.mg.kode.kodebrowser.data.model.KodeFile
import com.mg.kode.kodebrowser.service.FetchConfigurationProvider
import com.mg.kode.kodebrowser.service.TargetFileInfoRequest
import com.mg.kode.kodebrowser.utils.FileUtils
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.EnqueueAction
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Extras
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

	class FileDownloadManager(
			private val context: Context,
			private val notificationChannelId: String,
			private val vibrator: Vibrator,
			var isVibrateTurnOn: Boolean = true,
			private val filesRepo: KodefileRepository,
			private val progressInfo: MutableMap<Long, FileProgressInfo>,
			private val analyticsManager: AnalyticsManager,
			var isUseWifiOnlyForLargeFiles: Boolean = false,
			private val BIG_FILE_SIZE: Int = 20 * 1024 * 1024,
			private val pendingDownloads: AtomicInteger,
			var networkConnected: Boolean = false,
			private val onDownloadEndCallback: () -> Unit
	) {
		/**
		 * Per file id, the Unix time in seconds and the downloaded byte count at the last speed
		 * sample; onProgress reads it and onCompleted clears it.
		 */
		private val lastKnownReadyFileBytes = HashMap<Long, Pair<Long, Long>>()
		/**
		 * Holds every repository subscription made here so that onDestroy can dispose the ones
		 * still running.
		 */
		private val disposables = CompositeDisposable()

		private val eventListener = object : FetchListener {
			override fun onAdded(download: Download) {
				// Counts the download as pending; the end callbacks below decrement it again.
				pendingDownloads.incrementAndGet()
				val kodeFileId: Long = getKodeFileId(download)
				// Writes Fetch's own download id into the stored record, so later lookups by
				// downloadId reach this download.
				updateDownloadId(kodeFileId, download.id)
				getProgressInfo(kodeFileId)!!.downloaded = download.downloaded
				if (download.total > 0)
					getProgressInfo(kodeFileId)!!.bytesTotal = download.total
				saveCurrentProgress(kodeFileId, download)
			}

			override fun onCancelled(download: Download) {
				val kodeFileId: Long = getKodeFileId(download)
				if (getProgressInfo(kodeFileId) != null)
					progressInfo.remove(kodeFileId)
				analyticsManager.onDownloadCancelled()
				// A download that was already paused was decremented in onPaused, so it is not
				// decremented a second time here.
				if (download.status != Status.PAUSED)
					pendingDownloads.decrementAndGet()
				onDownloadEndCallback()
			}

			override fun onCompleted(download: Download) {
				val kodeFileId: Long = getKodeFileId(download)
				// Loads the record on the io scheduler and marks it downloaded, with its final
				// size and the current date, before saving it back.
				disposables.add(filesRepo.fetchFileById(kodeFileId)
						.subscribeOn(Schedulers.io())
						.subscribe(Consumer { file ->
							getProgressInfo(kodeFileId)!!.error = null
							getProgressInfo(kodeFileId)!!.downloaded = download.downloaded
							getProgressInfo(kodeFileId)!!.fileStatus = FileStatus.COMPLETED
							file.isDownloaded = true
							file.sizeReady = download.downloaded
							file.length = download.downloaded
							file.isInProgress = false
							file.date = Date()
							lastKnownReadyFileBytes.remove(kodeFileId)
							if (file.isVideo) {
								val retriever = MediaMetadataRetriever()
								retriever.setDataSource(file.filePath)
								// The retriever reports duration in milliseconds as a string; for
								// example, "125000" is stored as 125 seconds.
								file.duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong() / 1000
							}
							filesRepo.updateKodeFileAsync(file)
							analyticsManager.onFileDownloadComplete()
							pendingDownloads.decrementAndGet()
							onDownloadEndCallback()
						}, Consumer { throwable -> Timber.e(throwable) }))
			}

			override fun onDeleted(download: Download) {
				val kodeFileId: Long = getKodeFileId(download)
				if (getProgressInfo(kodeFileId) != null)
					progressInfo.remove(kodeFileId)
				pendingDownloads.decrementAndGet()
				onDownloadEndCallback()
			}

			override fun onDownloadBlockUpdated(
					download: Download,
					downloadBlock: DownloadBlock,
					totalBlocks: Int
			) {
				val kodeFileId: Long = getKodeFileId(download)
				// Fires as individual blocks finish and only refreshes the byte count, without
				// saving anything to the repository.
				getProgressInfo(kodeFileId)!!.downloaded = download.downloaded
				getProgressInfo(kodeFileId)!!.error = null
			}

			override fun onError(
					download: Download,
					error: com.tonyodev.fetch2.Error,
					throwable: Throwable?
			) {
				val kodeFileId: Long = getKodeFileId(download)
				getProgressInfo(kodeFileId)!!.downloaded = download.downloaded
				getProgressInfo(kodeFileId)!!.fileStatus = FileStatus.ERROR
				getProgressInfo(kodeFileId)!!.error = context.getString(R.string.server_error)
				saveCurrentProgress(kodeFileId, download)
				// The first event only records that a download failed. The bundle is then cleared,
				// so the second event carries only the HTTP code, the response text and the
				// throwable message, each when present.
				var bundle = Bundle()
				bundle.putString("click", "failed")
				(context.applicationContext as KodeApplication).firebaseAnalytics.logEvent(
						"kode_fileManager_download",
						bundle
				)
				bundle.clear()
				error.httpResponse?.let {
					bundle.putString("error_response_code", it.code.toString())
					bundle.putString("error_text", it.errorResponse)
				}
				error.throwable?.let {
					bundle.putString("error_throwable", it.message)
				}
				(context.applicationContext as KodeApplication).firebaseAnalytics.logEvent(
						"kode_download_error",
						bundle
				)
				analyticsManager.onFileDownloadFail()
				pendingDownloads.decrementAndGet()
				onDownloadEndCallback()
			}

			override fun onPaused(download: Download) {
				// Pausing counts as an end event, and onResumed increments the counter again.
				pendingDownloads.decrementAndGet()
				onDownloadEndCallback()
				val kodeFileId: Long = getKodeFileId(download)
				getProgressInfo(kodeFileId)!!.downloaded = download.downloaded
				getProgressInfo(kodeFileId)!!.error = null
				analyticsManager.onDownloadPause()
			}

			override fun onProgress(
					download: Download,
					etaInMilliSeconds: Long,
					downloadedBytesPerSecond: Long
			) {
				val kodeFileId: Long = getKodeFileId(download)
				getProgressInfo(kodeFileId)?.let {
					it.downloaded = download.downloaded
					// Speed is sampled with one-second resolution. The first call seeds the entry
					// with the current second and zero bytes, so no speed is set until at least
					// one second has passed.
					val now = System.currentTimeMillis() / 1000
					if (!lastKnownReadyFileBytes.containsKey(kodeFileId))
						lastKnownReadyFileBytes[kodeFileId] = Pair(now, 0L)
					val timeDifference = now - lastKnownReadyFileBytes[kodeFileId]!!.first!!
					// Because timeDifference is at least 1 here, calculateSpeed never divides by
					// zero.
					if (timeDifference >= 1) {
						it.lastKnownSpeed = calculateSpeed(
								timeDifference,
								download.downloaded,
								lastKnownReadyFileBytes[kodeFileId]!!.second!!
						)
						lastKnownReadyFileBytes[kodeFileId] = Pair(now, download.downloaded)
					}
					it.fileStatus = FileStatus.IN_PROGRESS
					it.bytesTotal = download.total
					it.error = null
				}
			}

			override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
				val kodeFileId: Long = getKodeFileId(download)
				updateDownloadId(kodeFileId, download.id)
				getProgressInfo(kodeFileId)!!.error = null
				getProgressInfo(kodeFileId)!!.downloaded = download.downloaded
				// Only the in-memory state changes while queued. bytesTotal is kept unless Fetch
				// already knows a positive size.
				getProgressInfo(kodeFileId)!!.fileStatus = FileStatus.PENDING
				if (download.total > 0)
					getProgressInfo(kodeFileId)!!.bytesTotal = download.total
			}

			override fun onRemoved(download: Download) {
				val kodeFileId: Long = getKodeFileId(download)
				if (getProgressInfo(kodeFileId) != null)
					progressInfo.remove(kodeFileId)
				// Decrements and signals the end only when the removed download was not paused,
				// matching onCancelled.
				if (download.status != Status.PAUSED) {
					pendingDownloads.decrementAndGet()
					onDownloadEndCallback()
				}
			}

			override fun onResumed(download: Download) {
				// The status is compared by its name, and the counter is incremented only when the
				// resumed download is not queued.
				if (download.status.toString() != "QUEUED")
					pendingDownloads.incrementAndGet()
				val kodeFileId: Long = getKodeFileId(download)
				getProgressInfo(kodeFileId)!!.downloaded = download.downloaded
				getProgressInfo(kodeFileId)!!.fileStatus = FileStatus.IN_PROGRESS
				getProgressInfo(kodeFileId)!!.error = null
				saveCurrentProgress(kodeFileId, download)
			}

			override fun onStarted(
					download: Download,
					downloadBlocks: List<DownloadBlock>,
					totalBlocks: Int
			) {
				val kodeFileId: Long = getKodeFileId(download)
				getProgressInfo(kodeFileId)!!.downloaded = download.downloaded
				getProgressInfo(kodeFileId)!!.fileStatus = FileStatus.IN_PROGRESS
				getProgressInfo(kodeFileId)!!.error = null
				saveCurrentProgress(kodeFileId, download)
			}

			override fun onWaitingNetwork(download: Download) {
				val kodeFileId: Long = getKodeFileId(download)
				getProgressInfo(kodeFileId)!!.downloaded = download.downloaded
			}
		}

		/**
		 * Built when the manager is created; startActualDownload replaces it if it has been
		 * closed.
		 */
		private var fetch: Fetch = initializeDownloader()

		/**
		 * Integer bytes per second over the elapsed seconds, with a drop in bytes treated as zero.
		 * For example, 300000 bytes rising to 600000 over 3 seconds gives 100000.
		 */
		private fun calculateSpeed(timePassed: Long, currentBytes: Long, previousBytes: Long): Long {
			val bytesDifference = currentBytes - previousBytes
			return (if (bytesDifference < 0L) 0 else bytesDifference) / timePassed
		}

		private fun createDownloadFileAndStart(
				url: String,
				name: String,
				filePath: String,
				fileName: String,
				mimeType: String,
				fileSize: Long
		) {
			// Creates the record with an empty trailing field; startNewDownload assigns the id and
			// the final file path after the insert.
			val kodeFile = KodeFile(url, name, mimeType, filePath, "")
			startNewDownload(kodeFile, url, fileName, fileSize, true)
		}

		private fun getKodeFileId(download: Download): Long {
			// The id is stored as a string extra in startActualDownload and read back as a Long,
			// with 0 when the extra is missing.
			return download.extras.getLong("kodeFileId", 0)
		}

		private fun getProgressInfo(kodeFileId: Long): FileProgressInfo? {
			// Creates an entry on first access, so every caller gets an entry and the map grows to
			// hold every file id seen.
			if (progressInfo[kodeFileId] == null)
				progressInfo.put(kodeFileId, FileProgressInfo(kodeFileId))
			return progressInfo[kodeFileId]
		}

		private fun initializeDownloader(): Fetch {
			val preferences =
					FetchConfigurationProvider(context, notificationChannelId) { download ->
						if (download.status == Status.COMPLETED && isVibrateTurnOn) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								val effect = VibrationEffect.createOneShot(500, -1)
								vibrator.vibrate(effect)
							} else
								vibrator.vibrate(500)
						}
						false
					}.provide()
			// Fetch.Impl.getInstance builds a fresh instance from this configuration, and the
			// listener is attached before any request is enqueued.
			return Fetch.Impl.getInstance(preferences).addListener(eventListener)
		}

		private fun isInNeedForWifi(fileSize: Long): Boolean {
			// The size must be strictly greater than the limit. With the default 20 * 1024 * 1024
			// = 20971520 bytes and the option on, a 30000000-byte file needs Wi-Fi and a file of
			// exactly 20971520 bytes does not.
			return isUseWifiOnlyForLargeFiles && BIG_FILE_SIZE < fileSize
		}

		private fun obtainRemoteFileDataAndProceed(url: String, name: String, pageUrl: String) {
			// Records the request's inputs as Crashlytics keys before the network lookup, so a
			// crash during it carries them.
			FirebaseCrashlytics.getInstance().setCustomKey("url: ", url)
			FirebaseCrashlytics.getInstance().setCustomKey("pageUrl: ", pageUrl)
			FirebaseCrashlytics.getInstance().setCustomKey("name: ", name)
			FirebaseCrashlytics.getInstance().log("obtainRemoteFileDataAndProceed();")
			// Resolves the real attachment URL, file name, path, MIME type and size. On success it
			// starts the download; the second callback only broadcasts that pre-processing
			// finished, and the third shows a toast.
			TargetFileInfoRequest(
					context,
					url,
					name,
					pageUrl,
					{ attachment, fileName, path, newFileName, mimeType, size, newPageUrl ->
						createDownloadFileAndStart(
								attachment,
								fileName,
								path,
								newFileName,
								mimeType,
								size
						)
					},
					{ sendNewDownloadPreProcessingFinishedBroadcast() },
					{ toastContext, message, length -> showToast(toastContext, message, length) }).run()
		}

		private fun resumeOrRetry(download: Download) {
			// The toast only warns; the resume or retry below still runs while offline.
			if (!networkConnected)
				showToast(
						context,
						context.getString(R.string.no_internet_ads),
						Toast.LENGTH_SHORT
				)
			// Paused or queued downloads can be resumed; anything else has to be retried
			if (download.status == Status.PAUSED || download.status == Status.QUEUED)
				fetch.resume(download.id)
			else
				fetch.retry(download.id)
		}

		private fun saveCurrentProgress(kodeFileId: Long, download: Download?) {
			// Reads the record on the io scheduler and writes it back from a new thread. With no
			// Download given and Fetch still open, it first looks the download up by the stored
			// downloadId.
			disposables.add(filesRepo.fetchFileById(kodeFileId)
					.subscribeOn(Schedulers.io())
					.observeOn(Schedulers.newThread()).subscribe(Consumer { kodeFile ->
						if (download == null && !fetch.isClosed)
							fetch.getDownload(kodeFile.downloadId) {
								updateProgressInfo(it!!, kodeFile)
							}
						else
							download?.let { updateProgressInfo(it, kodeFile) }
					}
					, Consumer { throwable -> Timber.e(throwable) })
					)
		}

		private fun sendNewDownloadPreProcessingFinishedBroadcast() {
			// Receivers listen for this action to learn that the URL pre-processing step is over,
			// whether it succeeded or not.
			val intent = Intent("BROADCAST_NEW_DOWNLOAD_PRE_PROCESSING_FINISHED")
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
		}

		private fun showToast(context: Context, message: String, length: Int) {
			// Toasts must be shown on the main looper, and callers here often run on repository or
			// Fetch threads.
			Handler(Looper.getMainLooper()).post(
					ShowToastRunnable(
							context,
							message,
							length
					)
			)
		}

		private fun startActualDownload(
				kodeFile: KodeFile,
				url: String,
				fileName: String,
				dirPath: String,
				fileSize: Long
		): Int {
			val kodeFileId = kodeFile.id
			val fileProgressInfo = getProgressInfo(kodeFileId)
			// Derived from the clock in units of 100 seconds; for example, 1700000000000 ms gives
			// 17000000. Two downloads started within the same 100-second window get the same
			// identifier.
			val identifier = (System.currentTimeMillis() / 100000).toInt()
			fileProgressInfo?.bytesTotal = fileSize
			fileProgressInfo?.fileStatus = FileStatus.IN_PROGRESS
			// Reopens Fetch after onDestroy has closed it, so a download can still be started
			// later.
			if (fetch.isClosed)
				fetch = initializeDownloader()
			if (kodeFile.downloadId == 0) {
				val request = Request(url, "$dirPath/$fileName")
				// If the target path already exists, Fetch picks a new numbered name instead of
				// overwriting the file.
				request.enqueueAction = EnqueueAction.INCREMENT_FILE_NAME
				if (isInNeedForWifi(fileSize)) {
					request.networkType = NetworkType.WIFI_ONLY
					// Marks the file as waiting for Wi-Fi in memory, because Fetch will hold the
					// request until it is on Wi-Fi.
					getProgressInfo(kodeFileId)?.fileStatus = FileStatus.WIFI_PAUSED
				}
				request.identifier = identifier.toLong()
				val extras = hashMapOf("kodeFileId" to kodeFileId.toString())
				request.extras = Extras(extras)
				fetch.enqueue(request, EnqueueSuccessCallback, EnqueueErrorCallback)
			} else
				fetch.getDownload(kodeFile.downloadId) {
					if (it != null)
						resumeOrRetry(it)
					else {
						// Fetch no longer knows the stored id, so the id is reset and the call
						// repeats once through the enqueue branch above.
						kodeFile.downloadId = 0
						startActualDownload(kodeFile, url, fileName, dirPath, fileSize)
					}
				}
			// Returns the clock-based identifier in both branches, even when an existing download
			// was resumed or retried.
			return identifier
		}

		private fun startDownloadExistingFile(kodeFileId: Long) {
			disposables.add(filesRepo.fetchFileById(kodeFileId)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(Consumer { kodeFile ->
						fetch.getDownload(kodeFile.downloadId) {
							// A download that is already running is left alone. Any other case,
							// including no Fetch download at all, goes to the KodeFile overload.
							if (it == null || it.status != Status.DOWNLOADING) {
								startDownloadExistingFile(kodeFile)
								analyticsManager.onDownloadResumed()
							}
						}
					})
			)
		}

		private fun startNewDownload(
				kodeFile: KodeFile,
				url: String,
				fileName: String,
				fileSize: Long,
				broadcastStarted: Boolean
		) {
			val dirPath = FileUtils.getDownloadDirectory(context)
			val file = File("$dirPath/$fileName")
			// The record is inserted first, because the saved file name and the Fetch extra both
			// need the database id.
			filesRepo.insertKodeFileAsync(kodeFile, object : KodefileRepository.InsertCallback {
				override fun onInserted(insertedId: Long) {
					// A size of -1 means unknown, so the record keeps its current length.
					if (fileSize != -1L)
						kodeFile.length = fileSize
					val fileExtension = FileUtils.getFileExtension(file.name)
					kodeFile.id = insertedId
					// The saved name is the id plus the original extension; for example, id 42 and
					// "movie.mp4" give "42.mp4".
					val saveFileName = "${kodeFile.id}.$fileExtension"
					kodeFile.filePath = "$dirPath/$saveFileName"
					val downloadId =
							startActualDownload(kodeFile, url, saveFileName, dirPath, fileSize)
					if (broadcastStarted) {
						val intent = Intent("BROADCAST_NEW_DOWNLOAD_STARTED")
						intent.putExtra("EXTRA_FILE_ID", insertedId)
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
					}
					// The clock-based identifier is stored as downloadId here; onAdded or onQueued
					// later writes Fetch's own id through updateDownloadId.
					kodeFile.downloadId = downloadId
					filesRepo.updateKodeFileAsync(kodeFile)
					analyticsManager.onDownloadStarted()
					sendNewDownloadPreProcessingFinishedBroadcast()
				}
			})
		}

		/**
		 * Serializes id writes coming from Fetch callbacks on this manager.
		 */
		@Synchronized
		private fun updateDownloadId(kodeFileId: Long, downloadId: Int) {
			filesRepo.updateDownloadId(kodeFileId, downloadId)
		}

		private fun updateProgressInfo(download: Download, kodeFile: KodeFile): KodeFile {
			// A total of zero or less means the size is unknown, so the stored length is kept.
			if (download.total > 0)
				kodeFile.length = download.total
			kodeFile.sizeReady = download.downloaded
			kodeFile.isInProgress = download.status == Status.DOWNLOADING
			kodeFile.isPending = download.status == Status.QUEUED
			kodeFile.isDownloaded = download.status == Status.COMPLETED
			kodeFile.downloadId = download.id
			filesRepo.updateKodeFileAsync(kodeFile)
			if (getProgressInfo(kodeFile.id) != null) {
				getProgressInfo(kodeFile.id)?.downloaded = download.downloaded
				// Only downloading, queued, added, completed and failed map to a FileStatus; any
				// other status, including paused, leaves the in-memory status unchanged and is
				// logged.
				when (download.status) {
					Status.DOWNLOADING -> getProgressInfo(kodeFile.id)?.fileStatus =
							FileStatus.IN_PROGRESS
					Status.QUEUED, Status.ADDED -> getProgressInfo(kodeFile.id)?.fileStatus =
							FileStatus.PENDING
					Status.COMPLETED -> getProgressInfo(kodeFile.id)?.fileStatus = FileStatus.COMPLETED
					Status.FAILED -> getProgressInfo(kodeFile.id)?.fileStatus = FileStatus.ERROR
					else -> Timber.e("Unknown download status")
				}
			}
			return kodeFile
		}

		fun cancelDownload(kodeFile: KodeFile, onCancelComplete: () -> Unit) {
			// Removes the download from Fetch and then deletes it there when Fetch has one. The
			// record is deleted either way, and onCancelComplete runs after the repository
			// deletion finishes.
			fetch.getDownload(kodeFile.downloadId) {
				it?.let {
					fetch.remove(it.id)
					fetch.delete(it.id)
				}
				disposables.add(filesRepo.deleteFile(kodeFile)
						.subscribe { onCancelComplete() }
				)
			}
		}

		fun onDestroy() {
			// Cancels every Fetch download and detaches the listener before closing, so no
			// callback runs against a closed instance. clear() disposes the pending subscriptions
			// but leaves the container usable.
			if (!fetch.isClosed) {
				fetch.cancelAll()
				fetch.removeListener(eventListener)
				fetch.close()
			}
			disposables.clear()
		}

		fun pauseDownload(id: Long) {
			disposables.add(
					filesRepo.fetchFileById(id)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe { kodeFile ->
								fetch.getDownload(kodeFile.downloadId) {
									// If Fetch has no download for the stored id, the record is
									// marked as failed with the server error text and is no longer
									// in progress or pending.
									if (it == null) {
										getProgressInfo(kodeFile.id)!!.fileStatus = FileStatus.ERROR
										kodeFile.error = context.getString(R.string.server_error)
										kodeFile.isInProgress = false
										kodeFile.isPending = false
										filesRepo.updateKodeFileAsync(kodeFile)
									} else {
										// The in-memory status is set to WIFI_PAUSED before the
										// pause request, and onPaused later updates the byte
										// count.
										getProgressInfo(kodeFile.id)!!.fileStatus = FileStatus.WIFI_PAUSED
										fetch.pause(it.id)
									}
								}
							}
			)
		}

		fun runAllInStatus(error: com.tonyodev.fetch2.Error) {
			if (!fetch.isClosed) {
				// Hands the downloading records, this manager and the given error to
				// RunAllInStatusConsumer, only while Fetch is open.
				disposables.add(filesRepo.fetchDownloadingFiles()
						.subscribeOn(Schedulers.io())
						.observeOn(Schedulers.newThread())
						.subscribe(RunAllInStatusConsumer(this@FileDownloadManager, error)))
			}
		}

		fun saveCurrentProgressForAll() {
			disposables.add(filesRepo.fetchDownloadingFiles()
					.subscribeOn(Schedulers.io())
					.observeOn(Schedulers.newThread()).subscribe(Consumer { list ->
						val ids = ArrayList<Int>()
						list.forEach { file ->
							ids.add(file.downloadId)
						}
						if (!fetch.isClosed)
							// Looks up every downloading record's Fetch download in one call and
							// saves each one's progress against the file id from its extra.
							fetch.getDownloads(ids) {
								it.forEach { download ->
									saveCurrentProgress(getKodeFileId(download), download)
								}
							}
					}
					, Consumer { throwable -> Timber.e(throwable) }
					))
		}

		fun startDownload(kodeFileId: Long, url: String, name: String, pageUrl: String) {
			// An id of 0 means a new download. URLs without a scheme pass this check, and only an
			// explicit scheme other than http or https is rejected.
			if (kodeFileId == 0L) {
				val uri = Uri.parse(url)
				val scheme = uri.scheme
				if (scheme != null && scheme != "http" && scheme != "https") {
					sendNewDownloadPreProcessingFinishedBroadcast()
					showToast(
							context,
							context.getString(R.string.unsupported_file_format),
							Toast.LENGTH_SHORT
					)
					Timber.e(
							"Invalid URL scheme (%s); it can only be %s or %s",
							scheme,
							"http",
							"https"
					)
					return
				} else
					obtainRemoteFileDataAndProceed(url, name, pageUrl)
			} else {
				// Restarting a stored file needs no pre-processing, so the finished broadcast is
				// sent at once.
				sendNewDownloadPreProcessingFinishedBroadcast()
				startDownloadExistingFile(kodeFileId)
			}
		}

		private fun startDownloadExistingFile(kodeFile: KodeFile) {
			fetch.getDownload(kodeFile.downloadId) {
				// Unfinished downloads are resumed or retried. A completed one, or one missing
				// from Fetch, is downloaded again through startNewDownload with the stored URL,
				// path and length and no start broadcast.
				if (it != null && it.status != Status.COMPLETED)
					resumeOrRetry(it)
				else {
					val url = kodeFile.url
					val path = kodeFile.filePath
					startNewDownload(kodeFile, url, path, kodeFile.length, false)
				}
			}
		}
	}
