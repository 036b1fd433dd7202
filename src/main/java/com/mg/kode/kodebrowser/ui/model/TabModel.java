/*
 * Mutable view-side holder for one browser tab: its id, title, URL, creation and update
 * timestamps, a preview Bitmap and a Bundle of saved web view state. Callers such as
 * TabViewModelConverter fill it one field at a time through the setters. Nothing here checks
 * values or keeps fields consistent with each other.
 */
package com.mg.kode.kodebrowser.ui.model;

import android.graphics.Bitmap;
import android.os.Bundle;

public class TabModel {

    private long id;
    private String mTitle;
    private String mUrl;
    private long mCreatedAt;
    private long mUpdatedAt;
    /**
     * Holds a decoded image, not raw bytes; the converter builds it from the domain model's
     * preview through ImageUtils.toBitmap.
     */
    private Bitmap mPreview;
    /**
     * Holds the Bundle that ParcelUtils.readBundle rebuilds from the domain model's stored web
     * view state.
     */
    private Bundle mWebViewState;

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public long getId() {
        return id;
    }

    public Bitmap getPreview() {
        return mPreview;
    }

    public String getTitle() {
        return mTitle;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    public String getUrl() {
        return mUrl;
    }

    public Bundle getWebViewState() {
        return mWebViewState;
    }

    public void setCreatedAt(long createdAt) {
        mCreatedAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPreview(Bitmap preview) {
        mPreview = preview;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUpdatedAt(long updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setWebViewState(Bundle webViewState) {
        mWebViewState = webViewState;
    }

    /**
     * The Bitmap and Bundle are printed through their own toString, so the output shows object
     * descriptions, not image data or state contents.
     */
    @Override
    public String toString() {
        return "TabModel{" +
                "id=" + id +
                ", mTitle='" + mTitle + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mCreatedAt=" + mCreatedAt +
                ", mUpdatedAt=" + mUpdatedAt +
                ", mPreview=" + mPreview +
                ", mWebViewState=" + mWebViewState +
                '}';
    }
}
