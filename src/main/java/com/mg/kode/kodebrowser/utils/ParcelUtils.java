/*
 * Converts a Bundle to raw Parcel bytes and back. Null input gives null, and so do empty bytes.
 * Each Parcel is recycled in a finally block, so it goes back to the pool even when writing or
 * reading throws.
 */
package com.mg.kode.kodebrowser.utils;

import android.os.Bundle;
import android.os.Parcel;

/** A Bundle to bytes and back, for storing a web view's state with its tab. */
public class ParcelUtils {

    public static byte[] toBytes(Bundle bundle) {
        if (bundle == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            bundle.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public static Bundle readBundle(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // Unmarshalling leaves the position at the end of the data, so it is rewound before
            // the bundle is read.
            parcel.setDataPosition(0);
            return parcel.readBundle(ParcelUtils.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
