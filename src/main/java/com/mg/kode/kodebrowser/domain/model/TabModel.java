/*
 * Immutable snapshot of one tab, including its preview and saved WebView state as byte arrays. The
 * arrays are stored and returned as given, without copying, so a change made through any reference
 * to them is seen by every holder of the model.
 */
package com.mg.kode.kodebrowser.domain.model;

/**
 * A browser tab with its preview and saved WebView state as raw bytes.
 */
public class TabModel {
    private final long id;
    private final String title;
    private final String url;
    private final long createdAt;
    private final long updatedAt;
    private final byte[] preview;
    private final byte[] webViewState;

    public TabModel(long id, String title, String url, long createdAt, long updatedAt, byte[] preview,
                    byte[] webViewState) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.preview = preview;
        this.webViewState = webViewState;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public byte[] getPreview() {
        return preview;
    }

    public byte[] getWebViewState() {
        return webViewState;
    }
}
