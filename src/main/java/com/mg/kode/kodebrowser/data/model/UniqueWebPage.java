/*
 * Room entity for the web_items table, which keeps history, favorite and quick-launch entries in
 * one table told apart by item_type. The primary key pairs the embedded WebPage's url column with
 * item_type, so one url can hold one row per type; equals and hashCode follow the same url and
 * type pair. The class is also Parcelable, writing and reading title, item type and timestamp in a
 * fixed order.
 */
package com.mg.kode.kodebrowser.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;

@Entity(tableName = "web_items", primaryKeys = {"webpage_url", "item_type"})
public class UniqueWebPage implements Parcelable {
    // Values stored in item_type; the composite key allows one row per url for each of these.
    public static final String TYPE_HISTORY = "history";
    public static final String TYPE_FAVORITE = "favorite";
    public static final String TYPE_QUICK_LAUNCH = "quick_launch";
    // Plain field without @ColumnInfo, so Room names its column "title".
    private String title;

    @NonNull
    @Embedded
    private WebPage webPage;

    @ColumnInfo(name = "epoch_timestamp")
    private long timestamp;

    @NonNull
    @ColumnInfo(name = "item_type")
    private String itemType;

    // Set only through the five-argument constructor or setSortOrder; the other constructors leave
    // it at 0.
    @ColumnInfo(name = "sort_order")
    private long sortOrder;

    @Ignore
    public UniqueWebPage(String title, @NonNull String url, @NonNull String itemType) {
        this.title = title;
        this.webPage = new WebPage(url);
        this.itemType = itemType;
        this.timestamp = System.currentTimeMillis();
    }

    // Room's constructor for loading rows, as the others carry @Ignore; sort_order is then filled
    // through setSortOrder.
    public UniqueWebPage(String title, @NonNull WebPage webPage, long timestamp, String itemType) {
        this.title = title;
        this.webPage = webPage;
        this.timestamp = timestamp;
        this.itemType = itemType;
    }

    @Ignore
    public UniqueWebPage(String title, @NonNull WebPage webPage, long timestamp, long sortOrder, String itemType) {
        this.title = title;
        this.webPage = webPage;
        this.timestamp = timestamp;
        this.itemType = itemType;
        this.sortOrder = sortOrder;
    }

    @Ignore
    public UniqueWebPage(String title, @NonNull WebPage webPage, @NonNull String itemType) {
        this.title = title;
        this.webPage = webPage;
        this.itemType = itemType;
        this.timestamp = System.currentTimeMillis();
    }

    // Reads back in the same order writeToParcel writes: title, itemType, timestamp.
    protected UniqueWebPage(Parcel in) {
        this.title = in.readString();
        this.itemType = in.readString();
        this.timestamp = in.readLong();
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;

        if (obj != null && obj instanceof UniqueWebPage) {
            UniqueWebPage w = (UniqueWebPage) obj;
            if (
                    webPage.getUrl().equalsIgnoreCase(w.getWebPage().getUrl()) &&
                    itemType.equalsIgnoreCase(w.itemType)
            ) {
                isEqual = true;
            }
        }

        return isEqual;
    }

    @NonNull
    public String getItemType() {
        return itemType;
    }

    public long getSortOrder() {
        return this.sortOrder;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return webPage.getUrl();
    }

    @NonNull
    public WebPage getWebPage() {
        return webPage;
    }

    @Override
    public int hashCode() {
        String url = getWebPage().getUrl();

        // Hashes the plain concatenation, e.g. "a.com" with "history" hashes "a.comhistory";
        // unlike equals this is case-sensitive.
        return (url + itemType).hashCode();
    }

    public void setSortOrder(long sortOder) {
        this.sortOrder = sortOder;
    }

    public void setWebPage(@NonNull WebPage webPage) {
        this.webPage = webPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor, or fields are read into the wrong
        // members.
        dest.writeString(this.title);
        dest.writeString(this.itemType);
        dest.writeLong(this.timestamp);
    }

    public static final Parcelable.Creator<UniqueWebPage> CREATOR = new Parcelable.Creator<UniqueWebPage>() {
        @Override
        public UniqueWebPage createFromParcel(Parcel source) {
            return new UniqueWebPage(source);
        }

        @Override
        public UniqueWebPage[] newArray(int size) {
            return new UniqueWebPage[size];
        }
    };
}
