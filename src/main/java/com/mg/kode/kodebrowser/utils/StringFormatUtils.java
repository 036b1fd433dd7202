/*
 * Turns byte counts, durations, stack frames and host names into display strings. Sizes are
 * divided by StorageUtils.MB and printed with Locale.US. Time text is chosen by thresholds of 60
 * and 3600 seconds. Host helpers rely on Guava's InternetDomainName and Android's IP address
 * pattern.
 */
package com.mg.kode.kodebrowser.utils;

import android.util.Patterns;

import com.google.common.net.InternetDomainName;

import java.util.Locale;

import timber.log.Timber;

public class StringFormatUtils {

    private static final String FILE_SIZE_FORMAT_MB = "%.2fMB";



    /**
     * Estimates the remaining download time as (totalLength - currentOffset) / inOneSec seconds
     * and formats it for display.
     * @param currentOffset Value in bytes
     * @param totalLength Value in bytes
     * @param inOneSec Value in bytes / sec
     * @return formatted remaining time, an empty string if the speed is not positive,
     * or null if currentOffset exceeds totalLength
     */
    public static String calculateAndFormatEta(long currentOffset,long totalLength, long inOneSec) {
        // An offset past the total is logged and signalled by null, which is distinct from the
        // empty string returned for an unknown speed.
        if(totalLength < currentOffset){
            Timber.e("currentOffset can't be more than totalLength (currentOffset was assigned %d, totalLength %d)",currentOffset,totalLength);
            return null;
        }
        long bytesLeft = totalLength - currentOffset;
        if (inOneSec <= 0) {
            return "";
        }

        // Despite its name, this value is whole seconds, found by integer division of bytes by
        // bytes per second.
        long secondsInMilis = bytesLeft / inOneSec;

        if (secondsInMilis < 60) {
            // This call is formatted without an explicit locale, so it uses the device default.
            return String.format("%d sec left", secondsInMilis);
        }else if (secondsInMilis <= 3600){
            long minutes = secondsInMilis / 60;

            if(1 <= minutes) {
                return String.format("~%d min left", minutes);
            }
            else {
                return String.format("%d sec left", secondsInMilis);
            }
        }else{
            // For example, 3661 seconds gives 1 hour and 61 / 60 = 1 minute, so the result is "1H
            // 1m left".
            long hours = secondsInMilis / 3600;
            long mins = (secondsInMilis % 3600) / 60;
            return String.format("%dH %dm left", hours, mins);
        }
    }

    public static String formatCompleteSize(long completedSize, long totalSize) {
        // Float division keeps the fraction, and Locale.US forces a dot separator. For example,
        // 1572864 bytes prints as "1.50MB".
        return String.format(Locale.US, "%.2fMB/%.2fMB", (float)completedSize / StorageUtils.MB, (float)totalSize/StorageUtils.MB);
    }

    public static String getDurationFromSeconds(long secondsDuration) {
        if (secondsDuration < 0) {
            // Zero is accepted and gives "0 sec". Only negative values throw.
            throw new IllegalArgumentException("secondsDuration must be more than 0;");
        }
        if (secondsDuration < 60) {
            return String.format(Locale.US, "%d sec", secondsDuration);
        }
        if (secondsDuration < 3600) {
            // For example, 125 seconds gives "02:05 mins".
            return String.format(Locale.US, "%02d:%02d mins", secondsDuration / 60, secondsDuration % 60);
        }
        // For example, 3725 seconds gives "01:02:05 hours".
        return String.format(Locale.US, "%02d:%02d:%02d hours", secondsDuration/3600, (secondsDuration % 3600)/60, secondsDuration%60);

    }

    public static String getFileSizeFormatMb(long fileSize) {
        return String.format(Locale.US, FILE_SIZE_FORMAT_MB, (float)fileSize/StorageUtils.MB);
    }

    public static String getStackTrace() {
        StringBuffer ret = new StringBuffer();
        // The trace is taken inside this method, so its first frame is getStackTrace itself.
        StackTraceElement[] trace = new Exception().getStackTrace();

        for(int i = 0; i < trace.length; i++) {
            ret.append(trace[i].toString()+"\n");
        }

        return ret.toString();
    }

    public static String getTopDomain(String host) {
        return InternetDomainName.from(host).topPrivateDomain().toString();
    }

    public static boolean isIpAddress(String hostName) {
        return Patterns.IP_ADDRESS.matcher(hostName).matches();
    }

}
