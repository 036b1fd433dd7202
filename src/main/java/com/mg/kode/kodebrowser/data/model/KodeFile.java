/*
 * Room entity for one row of the kode_file table and a Parcelable carrier of the same file between
 * Android components. Columns are named through DatabaseConstant, folder_id ties each file to a
 * KodeFolder row, and a set of @Ignore fields (pending, processing, in-progress, error, speed)
 * holds transient download state that is never stored. Equality and hashing depend on the row id
 * alone, while the thumbnail and image or video checks are derived from filePath, id and mimeType.
 */
package com.mg.kode.kodebrowser.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.mg.kode.kodebrowser.data.local.dao.Converters;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * folder_id is a foreign key to kode_folder.id with CASCADE on delete and update, so deleting a
 * folder deletes its files and changing a folder id rewrites folder_id here; the name and
 * folder_id indexes speed lookups by those columns.
 */
@Entity(tableName = "kode_file", indices = {@Index(value = {"name"}),
        @Index(value = {"folder_id"})},
        foreignKeys = @ForeignKey(entity = KodeFolder.class, parentColumns = "id", childColumns = "folder_id", onDelete =
                ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE))
@TypeConverters(Converters.class)
public class KodeFile implements Parcelable {

    @ColumnInfo(name = DatabaseConstant.ID)
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = DatabaseConstant.DOWNLOAD_ID)
    private int downloadId;

    @ColumnInfo(name = DatabaseConstant.URL)
    @NonNull
    private String url;

    @ColumnInfo(name = DatabaseConstant.NAME)
    private String name;

    @ColumnInfo(name = DatabaseConstant.FILE_PATH)
    private String filePath;

    @ColumnInfo(name = DatabaseConstant.MIME_TYPE)
    private String mimeType;

    @ColumnInfo(name = DatabaseConstant.IS_DOWNLOADED)
    private boolean isDownloaded;

    @ColumnInfo(name = DatabaseConstant.SIZE_READY)
    private long sizeReady;

    // Total size in bytes, the denominator of getProgress.
    @ColumnInfo(name = DatabaseConstant.LENGTH_BYTES)
    private long length;

    @ColumnInfo(name = DatabaseConstant.DATE)
    private Date date;

    @ColumnInfo(name = DatabaseConstant.SELECTED_HLS_TRACK_RESOLUTION)
    private String hlsTrackResolution;

    @ColumnInfo(name = DatabaseConstant.FOLDER_ID)
    @NonNull
    private Long folderId = 0L;

    // The @Ignore fields below exist only in memory and are lost when the row is reloaded from the
    // database.
    @Ignore
    private boolean isPending;

    @Ignore
    private boolean isProcessing = false;

    @Ignore
    private boolean inProgress = false;

    @Ignore
    private String error;

    @Ignore
    private long lastKnownSpeed;

    @ColumnInfo(name = DatabaseConstant.DURATION)
    private long duration;

    // The no-argument and full-field constructors are hidden from Room by @Ignore.
    @Ignore
    public KodeFile() {

    }

    @Ignore
    public KodeFile(
            long id,
            int downloadId,
            @NonNull String url,
            String name,
            String filePath,
            String mimeType,
            boolean isDownloaded,
            long sizeReady,
            long length,
            Date date,
            String hlsTrackResolution,
            long duration
    ) {
        this.id = id;
        this.downloadId = downloadId;
        this.url = url;
        this.name = name;
        this.filePath = filePath;
        this.mimeType = mimeType;
        this.isDownloaded = isDownloaded;
        this.sizeReady = sizeReady;
        this.length = length;
        this.date = date;
        this.hlsTrackResolution = hlsTrackResolution;
        this.duration = duration;
    }

    // id, sizeReady, length and the other columns left out here start at their Java defaults and
    // are set afterwards through setters.
    public KodeFile(
            @NonNull String url,
            String name,
            String mimeType,
            String filePath,
            String hlsTrackResolution) {
        this.url = url;
        this.name = name;
        this.mimeType = mimeType;
        this.filePath = filePath;
        this.hlsTrackResolution = hlsTrackResolution;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {

        // Files are equal whenever their ids match, whatever their other fields hold; the exact
        // getClass check means a subclass instance is never equal to a KodeFile.
        if (this == obj) return true;

        if (obj == null || obj.getClass() != KodeFile.class) return false;

        KodeFile other = (KodeFile) obj;

        if (this.getId() != other.getId()) return false;

        return true;
    }

    public Date getDate() {
        return date;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public long getDuration() {
        return duration;
    }

    public String getError() {
        return error;
    }

    public String getFilePath() {
        return filePath;
    }

    public Long getFolderId() {
        return folderId;
    }

    public String getHlsTrackResolution() {
        return hlsTrackResolution;
    }

    public long getId() {
        return id;
    }

    public long getLength() {
        return length;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    // Float division then scaling, e.g. sizeReady 512 and length 2048 give 0.25 × 100 = 25; with
    // length 0 the quotient is NaN (sizeReady 0) which rounds to 0, or Infinity which rounds to
    // Integer.MAX_VALUE.
    public int getProgress() {
        return Math.round(((float) getSizeReady() / getLength()) * 100);
    }

    public long getSizeReady() {
        return sizeReady;
    }

    public long getSpeed() {
        return lastKnownSpeed;
    }

    public String getThumbnailPath() {
        // Thumbnails live in a thumbnails folder beside the file, named by id: filePath
        // "/media/clip.mp4" with id 7 gives "/media/thumbnails/7.png"; a null filePath makes new
        // File throw NullPointerException.
        return new File(filePath).getParent() + "/thumbnails/" + id + ".png";
    }

    public String getUrl() {
        return url;
    }

    public boolean hasThumbnail() {
        // Checks the filesystem on each call, so the result changes as soon as the png is written
        // or removed.
        return new File(getThumbnailPath()).exists();
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the id.
        return Long.valueOf(id).hashCode();
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isImage() {
        // Substring test on the MIME type, so "image/png" and "image/jpeg" both count; the check
        // is case-sensitive and a null type gives false.
        return getMimeType() != null
                && getMimeType().contains("image");
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isPending() {
        return isPending;
    }

    public boolean isProcessing() {
        return isProcessing;
    }

    public boolean isVideo() {
        // Same substring rule as isImage, applied to "video".
        return getMimeType() != null
                && getMimeType().contains("video");
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public void setHlsTrackResolution(String hlsTrackResolution) {
        this.hlsTrackResolution = hlsTrackResolution;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void setIsProcessing(boolean isProcessing) {
        this.isProcessing = isProcessing;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPending(boolean pending) {
        isPending = pending;
    }

    public void setSizeReady(long sizeReady) {
        this.sizeReady = sizeReady;
    }

    // Stored in the ignored lastKnownSpeed field that getSpeed returns.
    public void setSpeed(long speed) {
        this.lastKnownSpeed = speed;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    @NonNull
    public String toString() {
        return String.format(Locale.US, "#%d - %s - %s, length: %d", id, name, getDate(), length);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay identical to the read order in KodeFile(Parcel); a field
        // added or moved on one side shifts every later read.
        dest.writeLong(this.id);
        dest.writeInt(this.downloadId);
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeString(this.filePath);
        dest.writeString(this.mimeType);
        // Parcel has no boolean writer in this sequence, so the flag is sent as 1 or 0 and decoded
        // by comparing with 1.
        dest.writeInt(this.isDownloaded ? 1 : 0);
        dest.writeLong(this.sizeReady);
        dest.writeLong(this.length);
        // Date goes through Java serialization and is cast back to Date on read.
        dest.writeSerializable(this.date);
        dest.writeString(this.hlsTrackResolution);
    }

    public KodeFile(Parcel in) {
        this.id = in.readLong();
        this.downloadId = in.readInt();
        this.url = in.readString();
        this.name = in.readString();
        this.filePath = in.readString();
        this.mimeType = in.readString();
        this.isDownloaded = in.readInt() == 1;
        this.sizeReady = in.readLong();
        this.length = in.readLong();
        this.date = (Date) in.readSerializable();
        this.hlsTrackResolution = in.readString();
    }

    public static final Parcelable.Creator<KodeFile> CREATOR = new Parcelable.Creator<KodeFile>() {
        @Override
        public KodeFile createFromParcel(Parcel source) {
            return new KodeFile(source);
        }

        @Override
        public KodeFile[] newArray(int size) {
            return new KodeFile[size];
        }
    };
}
