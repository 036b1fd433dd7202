/*
 * Holds one browsing-history entry (visit time, title, URL and favicon URL) as a mutable bean that
 * Android can pass inside a Parcel. A Parcel carries no field names, so writeToParcel and the
 * Parcel constructor must handle the four fields in the same order: the long first, then the three
 * strings.
 */
package com.mg.kode.kodebrowser.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryViewModel implements Parcelable {

    private long mVisitedAt;
    private String mTitle;
    private String mUrl;
    private String faviconUrl;

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel; createFromParcel
     * hands the work to the protected Parcel constructor.
     */
    public static final Creator<HistoryViewModel> CREATOR = new Creator<HistoryViewModel>() {
        @Override
        public HistoryViewModel createFromParcel(Parcel in) {
            return new HistoryViewModel(in);
        }

        @Override
        public HistoryViewModel[] newArray(int size) {
            return new HistoryViewModel[size];
        }
    };

    public String getFaviconUrl() {
        return faviconUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public long getVisitedAt() {
        return mVisitedAt;
    }

    public void setFaviconUrl(String faviconUrl) {
        this.faviconUrl = faviconUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setVisitedAt(long visitedAt) {
        mVisitedAt = visitedAt;
    }

    public HistoryViewModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mVisitedAt);
        dest.writeString(mTitle);
        dest.writeString(mUrl);
        dest.writeString(faviconUrl);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A new field must be added to
     * both methods at the same position, or later values shift into the wrong fields.
     */
    protected HistoryViewModel(Parcel in) {
        mVisitedAt = in.readLong();
        mTitle = in.readString();
        mUrl = in.readString();
        faviconUrl = in.readString();
    }
}
