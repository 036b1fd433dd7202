/*
 * Room entity for one browser tab row in the tab table, holding title, url, created and updated
 * times, plus the serialized WebView state and a preview image as BLOB columns. Objects are
 * immutable after construction since only getters exist.
 */
package com.mg.kode.kodebrowser.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "tab")
public class Tab {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long _id;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "url")
    private String url;

    /**
     * typeAffinity BLOB stores the raw bytes as-is; the getters hand out the same array, so
     * changing it changes this entity.
     */
    @ColumnInfo(name = "web_view_state", typeAffinity = ColumnInfo.BLOB)
    private byte[] webViewState;

    @ColumnInfo(name = "preview", typeAffinity = ColumnInfo.BLOB)
    private byte[] preview;

    @ColumnInfo(name = "created_at")
    private long createdAt;

    @ColumnInfo(name = "updated_at")
    private long updatedAt;

    public Tab(long id, String title, String url, long createdAt, long updatedAt, byte[] preview, byte[] webViewState) {
        this._id = id;
        this.title = title;
        this.url = url;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.preview = preview;
        this.webViewState = webViewState;
    }

    @Ignore
    public Tab(String title, String url, long createdAt, long updatedAt, byte[] preview, byte[] webViewState) {
        this(0, title, url, createdAt, updatedAt, preview, webViewState);
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return _id;
    }

    public byte[] getPreview() {
        return preview;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getWebViewState() {
        return webViewState;
    }
}
