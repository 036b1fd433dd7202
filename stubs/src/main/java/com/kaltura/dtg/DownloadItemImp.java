// Stand-in for Kaltura's download-to-go library (com.kaltura.dtg, not served): an HLS download. The master
// playlist is read with open-m3u8, the chosen rendition's segments are fetched over OkHttp into the item's folder
// (AES-128 ones decrypted on the way), and a local playlist "master.m3u8" naming those files is written there on
// completion.
package com.kaltura.dtg;

import com.iheartradio.m3u8.data.EncryptionData;
import com.iheartradio.m3u8.data.EncryptionMethod;
import com.iheartradio.m3u8.data.MediaPlaylist;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.PlaylistData;
import com.iheartradio.m3u8.data.StreamInfo;
import com.iheartradio.m3u8.data.TrackData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class DownloadItemImp implements DownloadItem {
    private final ContentManager manager;
    private final String itemId;
    private final String contentUrl;
    private final File dir;
    private volatile DownloadState state = DownloadState.NEW;
    private volatile long estimatedSizeBytes;
    private volatile long downloadedSizeBytes;
    private String mediaUrl;
    private final Call[] call = new Call[1];

    DownloadItemImp(ContentManager manager, String itemId, String contentUrl, File dir) {
        this.manager = manager;
        this.itemId = itemId;
        this.contentUrl = contentUrl;
        this.dir = dir;
    }

    static DownloadItemImp load(ContentManager manager, File dir) {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, "item.properties"))) {
            p.load(in);
            DownloadItemImp item = new DownloadItemImp(manager, p.getProperty("id"), p.getProperty("url"), dir);
            item.mediaUrl = p.getProperty("media");
            item.estimatedSizeBytes = Long.parseLong(p.getProperty("estimated", "0"));
            DownloadState state = DownloadState.valueOf(p.getProperty("state"));
            item.state = state == DownloadState.IN_PROGRESS ? DownloadState.PAUSED : state;
            File[] files = dir.listFiles((d, name) -> name.endsWith(".ts"));
            for (File f : files != null ? files : new File[0]) item.downloadedSizeBytes += f.length();
            return item;
        } catch (Exception e) {
            return null;
        }
    }

    synchronized void save() {
        Properties p = new Properties();
        p.setProperty("id", itemId);
        p.setProperty("url", contentUrl);
        if (mediaUrl != null) p.setProperty("media", mediaUrl);
        p.setProperty("estimated", Long.toString(estimatedSizeBytes));
        p.setProperty("state", state.name());
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "item.properties"))) {
            p.store(out, null);
        } catch (Exception ignored) {
            // the item still works in memory
        }
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public String getContentURL() {
        return contentUrl;
    }

    public String getDataDir() {
        return dir.getPath();
    }

    @Override
    public DownloadState getState() {
        return state;
    }

    @Override
    public long getEstimatedSizeBytes() {
        return estimatedSizeBytes;
    }

    @Override
    public long getDownloadedSizeBytes() {
        return downloadedSizeBytes;
    }

    @Override
    public void loadMetadata() {
        manager.executor.execute(this::readMetadata);
    }

    @Override
    public void startDownload() {
        boolean ready;
        synchronized (this) {
            if (state == DownloadState.IN_PROGRESS || state == DownloadState.COMPLETED) return;
            ready = mediaUrl != null;
            state = ready ? DownloadState.IN_PROGRESS : DownloadState.FAILED;
            save();
            if (ready) manager.executor.execute(this::download);
        }
        for (DownloadStateListener l : manager.listeners) {
            if (ready) l.onDownloadStart(this);
            else l.onDownloadFailure(this, new IllegalStateException("No metadata for " + contentUrl));
        }
    }

    @Override
    public void pauseDownload() {
        synchronized (this) {
            if (state != DownloadState.IN_PROGRESS) return;
            state = DownloadState.PAUSED;
            cancelCall();
            save();
        }
        for (DownloadStateListener l : manager.listeners) l.onDownloadPause(this);
    }

    /** Removed from the manager: stops and deletes the folder. */
    void discard() {
        synchronized (this) {
            cancelCall();
            File[] files = dir.listFiles();
            for (File f : files != null ? files : new File[0]) f.delete();
            dir.delete();
        }
    }

    private void cancelCall() {
        Call running = call[0];
        if (running != null) running.cancel();
    }

    private boolean running() {
        return state == DownloadState.IN_PROGRESS && manager.items.get(itemId) == this;
    }

    private String resolve(String base, String uri) {
        HttpUrl url = HttpUrl.get(base).resolve(uri);
        return url != null ? url.toString() : uri;
    }

    private void readMetadata() {
        try {
            // The content URL is always parsed as an HLS playlist here. A DASH manifest, which the
            // Kaltura library can download, ends in onDownloadMetadata with an error in this stub.
            Playlist playlist = manager.readPlaylist(contentUrl);
            String chosen = contentUrl;
            long bitrate = 0;
            if (playlist.hasMasterPlaylist()) {
                Selector selector = new Selector();
                for (PlaylistData data : playlist.getMasterPlaylist().getPlaylists()) {
                    StreamInfo info = data.hasStreamInfo() ? data.getStreamInfo() : null;
                    selector.tracks.add(new VideoTrack(resolve(contentUrl, data.getUri()), info));
                }
                if (selector.tracks.isEmpty()) throw new IllegalStateException("No renditions in " + contentUrl);
                for (DownloadStateListener l : manager.listeners) l.onTracksAvailable(this, selector);
                VideoTrack track = selector.chosen();
                chosen = track.url;
                bitrate = track.getBitrate();
                playlist = manager.readPlaylist(chosen);
            }
            MediaPlaylist media = playlist.getMediaPlaylist();
            float seconds = 0;
            for (TrackData segment : media.getTracks()) seconds += segment.hasTrackInfo() ? segment.getTrackInfo().duration : 0;
            if (bitrate <= 0 && !media.getTracks().isEmpty()) {
                try (Response first = manager.fetch(resolve(chosen, media.getTracks().get(0).getUri()), null)) {
                    estimatedSizeBytes = Math.max(0, first.body().contentLength()) * media.getTracks().size();
                }
            } else {
                estimatedSizeBytes = (long) (bitrate / 8.0 * seconds);
            }
            synchronized (this) {
                mediaUrl = chosen;
                if (state == DownloadState.NEW) state = DownloadState.INFO_LOADED;
                save();
            }
            for (DownloadStateListener l : manager.listeners) l.onDownloadMetadata(this, null);
        } catch (Exception e) {
            for (DownloadStateListener l : manager.listeners) l.onDownloadMetadata(this, e);
        }
    }

    private void download() {
        try {
            MediaPlaylist media = manager.readPlaylist(mediaUrl).getMediaPlaylist();
            List<TrackData> segments = media.getTracks();
            StringBuilder local = new StringBuilder();
            Map<String, byte[]> keys = new HashMap<>();
            long done = 0;
            int target = 1;
            for (int i = 0; i < segments.size(); i++) {
                TrackData segment = segments.get(i);
                File part = new File(dir, "seg" + i + ".ts");
                if (!part.exists()) {
                    Cipher cipher = null;
                    if (segment.isEncrypted() && segment.getEncryptionData().getMethod() == EncryptionMethod.AES) {
                        cipher = cipher(segment.getEncryptionData(), keys, media.getMediaSequenceNumber() + i);
                    }
                    fetchTo(resolve(mediaUrl, segment.getUri()), part, cipher);
                }
                if (!running()) return;
                done += part.length();
                downloadedSizeBytes = done;
                for (DownloadStateListener l : manager.listeners) l.onProgressChange(this, done);
                float duration = segment.hasTrackInfo() ? segment.getTrackInfo().duration : 0;
                target = Math.max(target, (int) Math.ceil(duration));
                local.append("#EXTINF:").append(duration).append(",\n").append(part.getName()).append('\n');
            }
            String header = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + target + "\n#EXT-X-MEDIA-SEQUENCE:0\n";
            try (OutputStream out = new FileOutputStream(new File(dir, "master.m3u8"))) {
                out.write((header + local + "#EXT-X-ENDLIST\n").getBytes("UTF-8"));
            }
            synchronized (this) {
                if (!running()) return;
                state = DownloadState.COMPLETED;
                save();
            }
            for (DownloadStateListener l : manager.listeners) l.onDownloadComplete(this);
        } catch (Exception e) {
            synchronized (this) {
                if (!running()) return; // paused or removed meanwhile
                state = DownloadState.FAILED;
                save();
            }
            for (DownloadStateListener l : manager.listeners) l.onDownloadFailure(this, e);
        }
    }

    /** AES-128 (CBC) of a segment: the key fetched once per URI; the IV given, or the segment's sequence number. */
    private Cipher cipher(EncryptionData encryption, Map<String, byte[]> keys, long sequence) throws Exception {
        String keyUrl = resolve(mediaUrl, encryption.getUri());
        if (!keys.containsKey(keyUrl)) {
            try (Response response = manager.fetch(keyUrl, call)) {
                keys.put(keyUrl, response.body().bytes());
            }
        }
        byte[] iv = new byte[16];
        if (encryption.hasInitializationVector()) {
            // open-m3u8 gives the IV as one entry per hex digit (32 entries) or per byte (16)
            List<Byte> given = encryption.getInitializationVector();
            for (int j = 0; j < 16; j++) {
                iv[j] = given.size() > 16 ? (byte) (given.get(2 * j) << 4 | given.get(2 * j + 1)) : given.get(j);
            }
        } else {
            ByteBuffer.wrap(iv).putLong(8, sequence);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keys.get(keyUrl), "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** Fetches url into file (through a temporary file, so a file that exists is whole), decrypting if cipher is set. */
    private void fetchTo(String url, File file, Cipher cipher) throws Exception {
        File partial = new File(dir, file.getName() + ".part");
        try (Response response = manager.fetch(url, call);
             InputStream raw = response.body().byteStream();
             InputStream in = cipher != null ? new CipherInputStream(raw, cipher) : raw;
             OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        if (!partial.renameTo(file)) throw new java.io.IOException("Cannot write " + file);
    }

    private static final class VideoTrack implements Track {
        final String url;
        final StreamInfo info;

        VideoTrack(String url, StreamInfo info) {
            this.url = url;
            this.info = info;
        }

        @Override
        public TrackType getType() {
            return TrackType.VIDEO;
        }

        @Override
        public int getWidth() {
            return info != null && info.hasResolution() ? info.getResolution().width : 0;
        }

        @Override
        public int getHeight() {
            return info != null && info.hasResolution() ? info.getResolution().height : 0;
        }

        @Override
        public long getBitrate() {
            return info != null ? Math.max(0, info.getBandwidth()) : 0;
        }
    }

    private static final class Selector implements TrackSelector {
        final List<VideoTrack> tracks = new ArrayList<>();
        VideoTrack selected;

        @Override
        public List<Track> getAvailableTracks(TrackType type) {
            // AUDIO and TEXT give an empty list in this stub, and setSelectedTracks ignores them.
            // The Kaltura library also offers a stream's audio and subtitle renditions for
            // selection.
            return type == TrackType.VIDEO ? new ArrayList<>(tracks) : Collections.emptyList();
        }

        @Override
        public void setSelectedTracks(TrackType type, List<Track> chosen) {
            if (type == TrackType.VIDEO && !chosen.isEmpty() && tracks.contains(chosen.get(0))) selected = (VideoTrack) chosen.get(0);
        }

        VideoTrack chosen() {
            if (selected != null) return selected;
            VideoTrack best = tracks.get(0);
            for (VideoTrack t : tracks) if (t.getBitrate() > best.getBitrate()) best = t;
            return best;
        }
    }
}
