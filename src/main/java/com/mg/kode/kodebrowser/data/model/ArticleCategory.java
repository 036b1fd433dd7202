/*
 * Wraps one category name so it can cross a Parcel boundary. writeToParcel writes the single
 * string, the Parcel constructor reads it back, and CREATOR is the hook Android calls to rebuild
 * instances and arrays.
 */
package com.mg.kode.kodebrowser.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news category, passed to the news list page in its arguments.
 */
public class ArticleCategory implements Parcelable {
    private final String name;

    public ArticleCategory(String name) {
        this.name = name;
    }

    /**
     * Reads must follow the write order in writeToParcel, so any added field has to be written and
     * read at the same position in both.
     */
    protected ArticleCategory(Parcel in) {
        this.name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<ArticleCategory> CREATOR = new Creator<ArticleCategory>() {
        @Override
        public ArticleCategory createFromParcel(Parcel source) {
            return new ArticleCategory(source);
        }

        @Override
        public ArticleCategory[] newArray(int size) {
            return new ArticleCategory[size];
        }
    };
}
