/*
 * Represents one folder row for Room and lets it travel through a Parcel. The constructor stamps
 * the current time as the date, and Room or setId supplies the id. writeToParcel and CREATOR must
 * agree on the field order: id, name, date as milliseconds with -1 for null, then parentId as a
 * boxed value so that a null parent survives the trip.
 */
package com.mg.kode.kodebrowser.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.mg.kode.kodebrowser.data.local.dao.Converters;

import java.util.Date;

/**
 * A folder of the file manager. The root folder has id 0 and no parent; deleting a folder deletes
 * its subfolders and (through kode_file's foreign key) their files.
 */
@Entity(tableName = DatabaseConstant.KODEFOLDER_TABLE,
        indices = {@Index(value = {DatabaseConstant.NAME}), @Index(value = {DatabaseConstant.PARENT_ID})},
        foreignKeys = @ForeignKey(entity = KodeFolder.class, parentColumns = DatabaseConstant.ID,
                childColumns = DatabaseConstant.PARENT_ID, onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE))
@TypeConverters(Converters.class)
public class KodeFolder implements Parcelable {
    // A folder built by the constructor keeps id 0 until setId or Room assigns one, so
    // isRootFolder is true for it as well.
    public static final long ROOT_FOLDER_ID = 0L;

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = DatabaseConstant.ID)
    private long id;

    @ColumnInfo(name = DatabaseConstant.NAME)
    private String name;

    @ColumnInfo(name = DatabaseConstant.DATE)
    private Date date;

    // Boxed so the root can have a null parent. Non-null values must match the id of another kode
    // folder row under the foreign key.
    @ColumnInfo(name = DatabaseConstant.PARENT_ID)
    private Long parentId;

    public KodeFolder(String name, Long parentId) {
        this.name = name;
        this.parentId = parentId;
        // The date is creation time. createFromParcel overwrites it with the parcelled value.
        this.date = new Date();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Long getParentId() {
        return parentId;
    }

    public boolean isRootFolder() {
        return id == ROOT_FOLDER_ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        // -1 marks a null date, so a Date of exactly -1 ms would read back as null.
        dest.writeLong(date == null ? -1 : date.getTime());
        // writeValue records the type along with the value, which keeps null distinct from any
        // number; writeLong could not.
        dest.writeValue(parentId);
    }

    public static final Creator<KodeFolder> CREATOR = new Creator<KodeFolder>() {
        @Override
        public KodeFolder createFromParcel(Parcel in) {
            // Builds the object with nulls and then assigns the private fields directly, because
            // the constructor alone would leave a fresh date and id 0.
            KodeFolder folder = new KodeFolder(null, null);
            folder.id = in.readLong();
            folder.name = in.readString();
            long time = in.readLong();
            folder.date = time == -1 ? null : new Date(time);
            // readValue returns a Long or null, matching the writeValue call above.
            folder.parentId = (Long) in.readValue(Long.class.getClassLoader());
            return folder;
        }

        @Override
        public KodeFolder[] newArray(int size) {
            return new KodeFolder[size];
        }
    };
}
