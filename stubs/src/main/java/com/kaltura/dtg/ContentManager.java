// Stand-in for Kaltura's download-to-go library (com.kaltura.dtg, not served): keeps the download items (each in
// its own folder under the app's files dir, its state in item.properties there, so items outlive the process),
// reads HLS playlists with open-m3u8 and fetches over OkHttp on worker threads.
package com.kaltura.dtg;

import android.content.Context;

import com.iheartradio.m3u8.Encoding;
import com.iheartradio.m3u8.Format;
import com.iheartradio.m3u8.ParsingMode;
import com.iheartradio.m3u8.PlaylistParser;
import com.iheartradio.m3u8.data.Playlist;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ContentManager {
    private static ContentManager instance;

    final List<DownloadStateListener> listeners = new CopyOnWriteArrayList<>();
    final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "dtg");
        thread.setDaemon(true);
        return thread;
    });
    final OkHttpClient client = new OkHttpClient();
    final Map<String, DownloadItemImp> items = new ConcurrentHashMap<>();
    private final File root;
    private volatile boolean started;

    public interface OnStartedListener {
        void onStarted();
    }

    private ContentManager(Context context) {
        root = new File(context.getApplicationContext().getFilesDir(), "dtg/items");
    }

    public static synchronized ContentManager getInstance(Context context) {
        if (instance == null) instance = new ContentManager(context);
        return instance;
    }

    public void addDownloadStateListener(DownloadStateListener listener) {
        listeners.add(listener);
    }

    public void removeDownloadStateListener(DownloadStateListener listener) {
        listeners.remove(listener);
    }

    /** Loads the items saved by earlier runs (one stopped mid-download comes back PAUSED). */
    public void start(OnStartedListener onStarted) {
        if (!started) {
            File[] dirs = root.listFiles();
            for (File dir : dirs != null ? dirs : new File[0]) {
                DownloadItemImp item = DownloadItemImp.load(this, dir);
                if (item != null) items.putIfAbsent(item.getItemId(), item);
            }
            started = true;
        }
        if (onStarted != null) onStarted.onStarted();
    }

    public void stop() {
        for (DownloadItemImp item : items.values()) item.pauseDownload();
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** A new item in state NEW; one already known under itemId is replaced. */
    public DownloadItem createItem(String itemId, String contentURL) {
        removeItem(itemId);
        DownloadItemImp item = new DownloadItemImp(this, itemId, contentURL, new File(root, itemId));
        items.put(itemId, item);
        item.save();
        return item;
    }

    public DownloadItem findItem(String itemId) {
        return items.get(itemId);
    }

    /** Stops the item and deletes its folder. */
    public void removeItem(String itemId) {
        DownloadItemImp item = items.remove(itemId);
        if (item != null) item.discard();
    }

    public List<DownloadItem> getDownloads(DownloadState... states) {
        List<DownloadState> wanted = Arrays.asList(states);
        List<DownloadItem> found = new ArrayList<>();
        for (DownloadItemImp item : items.values()) if (wanted.contains(item.getState())) found.add(item);
        return found;
    }

    Playlist readPlaylist(String url) throws Exception {
        try (Response response = fetch(url, null)) {
            return new PlaylistParser(response.body().byteStream(), Format.EXT_M3U, Encoding.UTF_8, ParsingMode.LENIENT).parse();
        }
    }

    /** Starts a GET; the caller closes the response. Remembers the call in holder[0] so it can be cancelled. */
    Response fetch(String url, Call[] holder) throws IOException {
        Call call = client.newCall(new Request.Builder().url(url).build());
        if (holder != null) holder[0] = call;
        Response response = call.execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response;
    }
}
