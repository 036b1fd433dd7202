/*
 * A pair of Room type converters between Date and Long; each maps null to null, so an absent date
 * is stored as SQL NULL and read back as null.
 */
package com.mg.kode.kodebrowser.data.local.dao;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores dates as milliseconds since the epoch.
 */
public class Converters {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
