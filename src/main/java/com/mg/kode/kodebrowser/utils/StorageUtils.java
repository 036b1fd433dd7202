package com.mg.kode.kodebrowser.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Class for providing information about device internal storage
 */
public class StorageUtils {

    /**
     * Constant very useful for converting byte to megabyte. This is one megabyte in byte.
     */
    public static final long MB = 1048576L;

    /**
     * Converts bytes to shortest {@code String} representation which can be one of the following:
     * <ul>
     * <li>bytes ("byte")</li>
     * <li>kilobytes ("KB")</li>
     * <li>megabytes ("MB")</li>
     * <li>gigabytes ("GB")</li>
     * <li>terabytes ("TB")</li>
     * <li>petabytes ("PB")</li>
     * <li>exabytes ("EB")</li>
     * </ul>
     * The value is formatted with at most two decimal places.
     *
     * @param bytes number of bytes
     * @return shortest representation of bytes amount by measurement units
     */
    public static String convertBytes(long bytes) {

        // The thresholds are powers of 1024, from 2^10 to 2^60. Negative input lands here, so -5
        // gives "-5 byte".
        if (bytes < 1024) {
            return floatForm(bytes) + " byte";
        } else if (bytes < MB) {
            return floatForm((double) bytes / 1024) + " KB";
        } else if (bytes >= MB && bytes < 1073741824) {
            // For example, 1572864 bytes is 1.5, giving "1.5 MB".
            return floatForm((double) bytes / MB) + " MB";
        } else if (bytes >= 1073741824 && bytes < 1099511627776L) {
            return floatForm((double) bytes / 1073741824) + " GB";
        } else if (bytes >= 1099511627776L && bytes < 1125899906842624L) {
            return floatForm((double) bytes / 1099511627776L) + " TB";
        } else if (bytes >= 1125899906842624L && bytes < 1152921504606846976L) {
            return floatForm((double) bytes / 1125899906842624L) + " PB";
        } else if (bytes >= 1152921504606846976L) {
            return floatForm((double) bytes / 1152921504606846976L) + " EB";
        }

        // Every long value matches one of the ranges above, so this line is never reached.
        return "anything...";
    }

    /**
     * Converts bytes to shortest {@code String} representation, but without specifying exact units as opposed to {@link StorageUtils#convertBytes(long)} method which also provides them.
     * The value is formatted with at most two decimal places.
     *
     * @param bytes number of bytes
     * @return shortest representation of bytes amount by measurement units
     */
    public static String convertBytesWithout(long bytes) {

        // Uses the same ranges as convertBytes but omits the unit, so callers cannot tell the
        // scale from the text alone.
        if (bytes < 1024) {
            return floatForm(bytes);
        } else if (bytes < MB) {
            return floatForm((double) bytes / 1024);
        } else if (bytes >= MB && bytes < 1073741824) {
            return floatForm((double) bytes / MB);
        } else if (bytes >= 1073741824 && bytes < 1099511627776L) {
            return floatForm((double) bytes / 1073741824);
        } else if (bytes >= 1099511627776L && bytes < 1125899906842624L) {
            return floatForm((double) bytes / 1099511627776L);
        } else if (bytes >= 1125899906842624L && bytes < 1152921504606846976L) {
            return floatForm((double) bytes / 1125899906842624L);
        } else if (bytes >= 1152921504606846976L) {
            return floatForm((double) bytes / 1152921504606846976L);
        }

        return "anything...";
    }

    /**
     * Basically, converts byte to megabyte. The fractional part is truncated.
     *
     * @param bytes number of bytes
     * @return whole megabyte amount
     */
    public static int convertToIntMb(long bytes) {
        // Truncates toward zero. For example, 1572864 bytes gives 1.
        return (int) (bytes / MB);
    }

    private static String floatForm(double d) {
        // Keeps at most two fraction digits, drops trailing zeros and rounds half-even, so 2.0
        // gives "2" and 1.125 gives "1.12". The separator follows the default locale.
        String pattern = "#.##";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);

        return decimalFormat.format(d);
    }

    private static File getExternalStorageDirectory() {

        // Falls back to the data directory only when storage is removable and not mounted.
        // Non-removable storage is used whatever its state.
        if (Environment.isExternalStorageRemovable() &&
                !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getDataDirectory();
        }

        return Environment.getExternalStorageDirectory();
    }

    public static long getInternalFreeSpace() {
        StatFs stat = new StatFs(getExternalStorageDirectory().getPath());
        // Block size times available blocks gives bytes. For example, 4096 × 1000 = 4096000.
        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
    }

    public static long getInternalTotalSpace() {
        StatFs stat = new StatFs(getExternalStorageDirectory().getPath());
        return stat.getBlockSizeLong() * stat.getBlockCountLong();
    }

    public static long getInternalUsedSpace() {
        // The two StatFs reads are separate, so the result can shift if free space changes between
        // them.
        return getInternalTotalSpace() - getInternalFreeSpace();
    }

}
