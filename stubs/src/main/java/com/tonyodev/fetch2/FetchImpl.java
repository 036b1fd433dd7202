// Stand-in for Fetch 2's download engine (library not served): downloads over OkHttp on one process-wide executor,
// kept in an in-memory map by id (Request.getId(): url and file). A paused, failed or cancelled download goes on
// from the bytes already in its file (HTTP Range). Listener events and callbacks run on the main thread, each with
// a copy of the download as it was at the event.
package com.tonyodev.fetch2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;
import com.tonyodev.fetch2core.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

final class FetchImpl implements Fetch {
    /**
     * Static, so all instances in the process share one set of downloads, and it is gone when the
     * process ends; real Fetch stores downloads in a database, separate for each namespace.
     */
    private static final Map<Integer, Download> DOWNLOADS = new ConcurrentHashMap<>();
    private static final Map<Integer, Call> CALLS = new ConcurrentHashMap<>();
    private static final Object LOCK = new Object();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static ScheduledExecutorService executor;

    private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final FetchConfiguration config;
    private volatile boolean closed;

    private interface Event {
        void send(FetchListener listener, Download download);
    }

    FetchImpl(FetchConfiguration config) {
        this.config = config;
        synchronized (LOCK) {
            if (executor == null) executor = Executors.newScheduledThreadPool(config.concurrentLimit, r -> {
                Thread thread = new Thread(r, "fetch");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Only listener dispatch stops: enqueue, pause and the other calls keep working after
        // close, and running downloads go on, whereas real Fetch throws a FetchException when a
        // closed instance is used.
        closed = true;
        listeners.clear();
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public Fetch enqueue(Request request, Func<Request> onQueued, Func<Error> onError) {
        synchronized (LOCK) {
            Download known = DOWNLOADS.get(request.getId());
            String file = request.getFile();
            switch (request.getEnqueueAction()) {
                case INCREMENT_FILE_NAME:
                    int dot = file.lastIndexOf('.') > file.lastIndexOf('/') ? file.lastIndexOf('.') : file.length();
                    for (int n = 1; new File(request.getFile()).exists() || DOWNLOADS.containsKey(request.getId()); n++)
                        request.setFile(file.substring(0, dot) + " (" + n + ")" + file.substring(dot));
                    known = null;
                    break;
                case REPLACE_EXISTING:
                    if (known != null) stop(DOWNLOADS.remove(known.getId()));
                    new File(file).delete();
                    known = null;
                    break;
                case DO_NOT_ENQUEUE_IF_EXISTING:
                    if (known != null || new File(file).exists()) {
                        if (onError != null) main.post(() -> onError.call(Error.REQUEST_ALREADY_EXIST));
                        return this;
                    }
                    break;
                default:
                    break;
            }
            if (known == null) {
                Download download = new Download(request);
                DOWNLOADS.put(download.getId(), download);
                send(download, FetchListener::onAdded);
                download.status = Status.QUEUED;
                send(download, (l, d) -> l.onQueued(d, false));
                schedule(download, false, 0);
            }
        }
        if (onQueued != null) main.post(() -> onQueued.call(request));
        return this;
    }

    @Override
    public Fetch getDownload(int id, Func2<Download> callback) {
        Download download = DOWNLOADS.get(id);
        Download copy = download != null ? download.copy() : null;
        main.post(() -> callback.call(copy));
        return this;
    }

    @Override
    public Fetch getDownloads(List<Integer> ids, Func<List<Download>> callback) {
        List<Download> found = new ArrayList<>();
        for (Integer id : ids) {
            Download download = DOWNLOADS.get(id);
            if (download != null) found.add(download.copy());
        }
        main.post(() -> callback.call(found));
        return this;
    }

    @Override
    public Fetch pause(int id) {
        synchronized (LOCK) {
            Download download = DOWNLOADS.get(id);
            if (download != null && isActive(download.status)) {
                download.status = Status.PAUSED;
                stop(download);
                send(download, FetchListener::onPaused);
            }
        }
        return this;
    }

    @Override
    public Fetch resume(int id) {
        synchronized (LOCK) {
            Download download = DOWNLOADS.get(id);
            if (download == null) return this;
            if (download.status == Status.PAUSED) {
                download.status = Status.QUEUED;
                schedule(download, true, 0);
            } else if (download.status == Status.QUEUED) {
                send(download, FetchListener::onResumed);
            }
        }
        return this;
    }

    @Override
    public Fetch retry(int id) {
        synchronized (LOCK) {
            Download download = DOWNLOADS.get(id);
            if (download != null && (download.status == Status.FAILED || download.status == Status.CANCELLED)) {
                download.status = Status.QUEUED;
                download.error = Error.NONE;
                schedule(download, true, 0);
            }
        }
        return this;
    }

    /** onCancelled gets the download with the status it had before (e.g. PAUSED), as the callers read it. */
    @Override
    public Fetch cancel(int id) {
        synchronized (LOCK) {
            Download download = DOWNLOADS.get(id);
            if (download != null && (isActive(download.status) || download.status == Status.PAUSED)) {
                // The copy is taken before the status changes, so onCancelled sees the old status;
                // real Fetch hands the download over with status CANCELLED.
                Download before = download.copy();
                download.status = Status.CANCELLED;
                stop(download);
                main.post(() -> dispatch(before, FetchListener::onCancelled));
            }
        }
        return this;
    }

    @Override
    public Fetch cancelAll() {
        for (Integer id : new ArrayList<>(DOWNLOADS.keySet())) cancel(id);
        return this;
    }

    /** Forgets the download and keeps its file. onRemoved gets it with the status it had. */
    @Override
    public Fetch remove(int id) {
        forget(id, false);
        return this;
    }

    /** Forgets the download and deletes its file. onDeleted gets it with the status it had. */
    @Override
    public Fetch delete(int id) {
        forget(id, true);
        return this;
    }

    private void forget(int id, boolean deleteFile) {
        Download download;
        synchronized (LOCK) {
            download = DOWNLOADS.remove(id);
            if (download == null) return;
            stop(download);
        }
        if (deleteFile) new File(download.getFile()).delete();
        // Copied after removal without a status change, so listeners see the last status it had;
        // real Fetch reports REMOVED or DELETED, which this stub's Status does not have.
        Download before = download.copy();
        main.post(() -> dispatch(before, deleteFile ? FetchListener::onDeleted : FetchListener::onRemoved));
    }

    private static boolean isActive(Status status) {
        return status == Status.ADDED || status == Status.QUEUED || status == Status.DOWNLOADING;
    }

    private static void stop(Download download) {
        Call call = CALLS.remove(download.getId());
        if (call != null) call.cancel();
    }

    private void schedule(Download download, boolean resumed, long delaySeconds) {
        executor.schedule(() -> run(download, resumed), delaySeconds, TimeUnit.SECONDS);
    }

    private void send(Download download, Event event) {
        Download copy = download.copy();
        main.post(() -> dispatch(copy, event));
    }

    private void dispatch(Download copy, Event event) {
        if (closed) return;
        for (FetchListener listener : listeners) event.send(listener, copy);
    }

    /** True while this download is still the one known under its id and in the given status. */
    private static boolean still(Download download, Status status) {
        return DOWNLOADS.get(download.getId()) == download && download.status == status;
    }

    private void run(Download download, boolean resumed) {
        Call call;
        File file = new File(download.getFile());
        long have = file.length();
        synchronized (LOCK) {
            if (!still(download, Status.QUEUED)) return;
            if (download.request.getNetworkType() == NetworkType.WIFI_ONLY && !onWifi()) {
                send(download, FetchListener::onWaitingNetwork);
                schedule(download, resumed, 5);
                return;
            }
            okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(download.getUrl());
            if (have > 0) request.header("Range", "bytes=" + have + "-");
            call = CLIENT.newCall(request.build());
            CALLS.put(download.getId(), call);
            download.status = Status.DOWNLOADING;
            download.downloaded = have;
            if (resumed) send(download, FetchListener::onResumed);
            else send(download, (l, d) -> l.onStarted(d, Collections.singletonList(block(d)), 1));
        }
        try (Response response = call.execute()) {
            if (response.code() == 416 && have > 0) {
                download.total = have;
            } else if (!response.isSuccessful()) {
                Error.Response answer = new Error.Response(response.code(), response.body() != null ? response.body().string() : "");
                throw new HttpFailure(answer);
            } else {
                save(download, response, response.code() == 206 ? have : 0, file);
            }
            synchronized (LOCK) {
                if (!still(download, Status.DOWNLOADING)) return;
                download.total = download.downloaded;
                download.status = Status.COMPLETED;
                send(download, FetchListener::onCompleted);
            }
        } catch (Exception e) {
            Error error = e instanceof HttpFailure ? Error.REQUEST_NOT_SUCCESSFUL.with(((HttpFailure) e).answer, e)
                    : e instanceof FileNotFoundException ? Error.FILE_NOT_CREATED.with(null, e)
                    : e instanceof IOException ? Error.CONNECTION_TIMED_OUT.with(null, e) : Error.UNKNOWN.with(null, e);
            synchronized (LOCK) {
                if (!still(download, Status.DOWNLOADING)) return; // paused, cancelled or removed meanwhile
                download.status = Status.FAILED;
                download.error = error;
                log(download.getUrl() + " failed: " + error, e);
                send(download, (l, d) -> l.onError(d, error, e));
            }
        } finally {
            CALLS.remove(download.getId(), call);
        }
    }

    /** Writes the body to the file (after the first offset bytes already there) and reports progress. */
    private void save(Download download, Response response, long offset, File file) throws IOException {
        long length = response.body().contentLength();
        download.total = length < 0 ? -1 : offset + length;
        download.downloaded = offset;
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        long lastTime = System.currentTimeMillis();
        long lastBytes = offset;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                if (!still(download, Status.DOWNLOADING)) return;
                out.write(buffer, 0, n);
                download.downloaded += n;
                long now = System.currentTimeMillis();
                if (now - lastTime >= config.progressInterval) {
                    long speed = (download.downloaded - lastBytes) * 1000 / (now - lastTime);
                    long eta = download.total > 0 && speed > 0 ? (download.total - download.downloaded) * 1000 / speed : -1;
                    send(download, (l, d) -> {
                        l.onDownloadBlockUpdated(d, block(d), 1);
                        l.onProgress(d, eta, speed);
                    });
                    lastTime = now;
                    lastBytes = download.downloaded;
                }
            }
        }
    }

    private static DownloadBlock block(Download download) {
        return new DownloadBlock(download.getId(), download.getDownloaded(), download.getTotal());
    }

    private boolean onWifi() {
        ConnectivityManager manager = (ConnectivityManager) config.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private void log(String message, Throwable throwable) {
        Logger logger = config.logger;
        if (logger != null && logger.getEnabled()) logger.e(message, throwable);
    }

    private static final class HttpFailure extends IOException {
        final Error.Response answer;

        HttpFailure(Error.Response answer) {
            super("HTTP " + answer.getCode());
            this.answer = answer;
        }
    }
}
