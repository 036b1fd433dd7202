package com.mg.kode.kodebrowser.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.common.base.Strings;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.model.KodeFile;

import de.cketti.mailto.EmailIntentBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.util.List;

import timber.log.Timber;

public class FileUtils {
    /**
     * Get a destination file in the media library, adding a timestamp to the name
     * if a file with that name already exists.
     *
     * @param directoryName not used
     * @param fileName      name of the file
     * @return destination entry to store the file
     */
    public static File getDestinationFileName(final String directoryName, final String fileName) {
        File destination = new File(FileUtils.getMediaLibraryDefaultPath() + "/" + fileName);
        if (destination.exists() && destination.isFile()) {
            final String fileExtension = FileUtils.getFileExtension(destination.getName());
            if (!Strings.isNullOrEmpty(fileExtension)) {
                final String newFileName = destination.getName().substring(0,
                        destination.getName().lastIndexOf(".")) + "_" + System.currentTimeMillis() / 1000 + "."
                        + fileExtension;
                destination = new File(FileUtils.getMediaLibraryDefaultPath() + "/" + newFileName);
            } else {
                // With no extension the seconds go at the end: "clip" becomes "clip_<seconds>".
                final String newFileName = fileName + "_" + System.currentTimeMillis() / 1000;
                destination = new File(FileUtils.getMediaLibraryDefaultPath() + "/" + newFileName);
            }
        }
        return destination;
    }

    /**
     * Builds an HTML fragment, lines joined with <br>, used as an email body.
     */
    private static String getDeviceInfo(final Context context, final String osVersion,
                                        final boolean isForFeedback) {
        String info = "";
        info += isForFeedback
                ? "Thanks so much for using Kode.<br>The information below will help us improve the application.<br>"
                : "";
        info += "<br>------------------------";
        info += "<br>Device Info:";
        info += "<br> APP Version: 290";
        info += "<br> Network Type: " + NetworkUtils.getNetworkType(context);
        info += "<br> Network State: " + (NetworkUtils.isNetworkConnected(context) ? "connected" : "not connected");
        info += "<br> Android Version: " + osVersion;
        info += "<br> Android API Level: " + Build.VERSION.SDK_INT;
        info += "<br> Device: " + Build.DEVICE;
        info += "<br> Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")";
        info += "<br>------------------------";
        return info;
    }

    /**
     * Returns the selected download directory, creating it if needed.
     */
    public static String getDownloadDirectory(Context context) {
        String downloadDirectory;
        if (!isDownloadToSdCardSelected(context)) {
            downloadDirectory = FileUtils.getPrivateDirectory(context).getAbsolutePath();
        } else {
            downloadDirectory = FileUtils.getSDDirectory(context).getAbsolutePath();
        }
        final File file = new File(downloadDirectory);
        // mkdir creates only the last directory level.
        file.mkdir();
        return file.getAbsolutePath();
    }

    /**
     * Convert filename of downloaded item to the target file name.
     *
     * @param mediaLib directory where the file is downloaded
     * @param fileName name of the file
     * @param index    index to be added to the file name
     * @return destination string to store the file
     */
    public static String getDownloadFileName(final String mediaLib, final String fileName,
                                             final String index) {
        final String fileExtension = FileUtils.getFileExtension(fileName);
        String nameWithoutExtension = FileUtils.prepareFileName(fileName.substring(0, fileName.lastIndexOf(".")));
        if (!Strings.isNullOrEmpty(index)) {
            nameWithoutExtension += "_" + index;
        }
        return mediaLib + "/" + nameWithoutExtension + "." + fileExtension;
    }

    /**
     * Get file extension from filename.
     *
     * @param filename name of the file
     * @return extension of the file
     */
    public static String getFileExtension(final String filename) {
        final int index = filename.lastIndexOf('.');
        if (index > 0) {
            return filename.substring(index + 1);
        }
        return null;
    }

    /**
     * Goes through a file URL so getFileNameFromUrl decodes the escaping that toURI adds. Returns
     * "" if the URL cannot be built.
     */
    public static String getFileNameFromPath(final String filePaths) {
        try {
            return FileUtils.getFileNameFromUrl(new File(filePaths).toURI().toURL());
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Falls back to "unknown" when the scheme is not file, content or http(s), or the content
     * query returns no rows.
     */
    public static String getFileNameFromUri(final Context context, final Uri uri) {
        String fileName = "unknown";
        final String uriString = uri.getScheme();
        if (uriString.equals("file")) {
            fileName = uri.getLastPathSegment();
        } else if (uriString.equals("content")) {
            final String[] projection = {
                    MediaStore.Images.Media.TITLE
            };
            final Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                    null);
            if (cursor != null && cursor.getCount() != 0) {
                // Reads the TITLE column of the first row only.
                final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
                cursor.moveToFirst();
                fileName = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (uriString.contains("http")) {
            fileName = uri.getLastPathSegment();
        }
        return fileName;
    }

    public static String getFileNameFromUrl(final URL url) {
        // Example: "/a/My%20File.mp4?x=1" gives "My File.mp4". URL decoding also turns '+' into a
        // space.
        String resource = url.getFile();
        if (resource.contains("?")) {
            resource = resource.substring(0, resource.indexOf("?"));
        }
        if (resource.contains("#")) {
            resource = resource.substring(0, resource.indexOf("#"));
        }
        String name = resource.substring(resource.lastIndexOf('/') + 1);
        try {
            name = URLDecoder.decode(name, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return name;
    }

    public static String getHttpAddressForLocalFile(String filePath) {
        String httpLink = "";
        try {
            URL fileUrl = new File(filePath).toURI().toURL();
            String filename = getFileNameFromUrl(fileUrl);
            httpLink = String.format("http://%s:%s/%s", NetworkUtils.getIPAddress(true), Constants.HTTP_PORT, filename);
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        }
        return httpLink;
    }

    /**
     * Retrieve the default path where media library is located on the external storage.
     */
    public static String getMediaLibraryDefaultPath() {
        // Shared public directory, created with its parents on first use.
        final File library = Environment.getExternalStoragePublicDirectory("KodeDownloads");
        if (!library.exists()) {
            library.mkdirs();
        }
        return library.getPath();
    }

    /**
     * Get the mime type of the file from its extension.
     *
     * @param file file to be checked
     * @return mime type, or null if it is not known
     */
    public static String getMimeType(final File file) {
        String mime = null;
        final String fileExtension = FileUtils.getFileExtension(file.getName());
        if (fileExtension != null) {
            // Lowercased because MimeTypeMap keys are lowercase: "MP4" would not match otherwise.
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mime;
    }

    /**
     * The directory where user can store migrated files.
     */
    public static String getMiscellaneousFileExternalDirectory(final Context context) {
        File legacyDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Downloader-Migrated Files");
        if (!legacyDir.exists()) {
            legacyDir.mkdirs();
        }
        return legacyDir.getAbsolutePath();
    }


    /**
     * Get the current OS version such as KitKat, Lollipop, Marshmallow, etc
     *
     * @return OS version name
     */
    public static String getOsVersionCodeName() {
        // Indexes the reflected fields of Build.VERSION_CODES by SDK_INT.
        return Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();
    }

    /**
     * Gets directory in app's private(internal) memory.
     */
    public static File getPrivateDirectory(Context ctx) {
        return ctx.getFilesDir();
    }

    public static File getSDDirectory(Context ctx) {
        // Index 0 is primary storage; index 1 is a secondary volume and is null when it is not
        // mounted. Falls back to internal storage.
        final File[] dirs = ctx.getExternalFilesDirs("");
        if (dirs.length >= 2 && dirs[1] != null) {
            return dirs[1];
        } else {
            return getPrivateDirectory(ctx);
        }
    }

    /**
     * Get http address for file thumbnail
     *
     * @param fileId file id
     * @return http address for thumbnail
     */
    public static String getThumbnailHttpAddress(Context context, Long fileId) {
        String thumbnailPath = "thumbnails/" + fileId + ".png";
        return String.format("http://%s:%s/%s", NetworkUtils.getIPAddress(true), Constants.HTTP_PORT, thumbnailPath);
    }

    /**
     * @param context - Application context.
     * @return returns true if at least one sdcard is present.
     */
    public static boolean hasSdCard(Context context) {
        File[] dirs = context.getExternalFilesDirs("");
        if (dirs.length >= 2 && dirs[1] != null) {
            // A secondary volume counts only if it reports itself removable.
            return Environment.isExternalStorageRemovable(dirs[1]);
        } else {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packagename) {
        // Only packages with a launcher activity produce an intent; others report false.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packagename);
        return (intent != null);
    }

    /**
     * Whether the storage location preference points to the SD card.
     */
    public static boolean isDownloadToSdCardSelected(Context ctx) {
        final SharedPreferences preferences = ((KodeApplication) ctx.getApplicationContext()).getApplicationComponent().getApplicationPreferences();
        String[] values = ctx.getResources().getStringArray(R.array.entryvalues_storage_location);
        String defaultValue = values[0];
        // The first entry of the array is the default; any other stored value means SD card. A
        // missing preference counts as the default.
        String storageLocation = preferences.getString(ctx.getString(R.string.preference_storage_location), defaultValue);
        return !storageLocation.equals(defaultValue);
    }

    /**
     * Convert any file path to the file name allowed on all supported types
     * of file systems.
     *
     * @param name name of the file to be converted
     * @return converted file name
     */
    public static String prepareFileName(final String name) {
        // Only '*' and '?' are removed; other characters pass through.
        final String fileName = name.replace("*", "").replace("?", "");
        return fileName;
    }

    /**
     * Rename a file.
     *
     * @param filePath old file to be renamed
     * @param newPath  new path of the file
     */
    public static void renameFile(final String filePath, final String newPath) {
        new File(filePath).renameTo(new File(newPath));
    }

    /**
     * Report a bug through the email intent.
     */
    public static void reportBug(final Context ctx, final String osVersion) {
        Intent intent = EmailIntentBuilder.from(ctx)
                .to(ctx.getString(R.string.report_a_bug_email))
                .subject(ctx.getString(R.string.report_a_bug_title))
                .body(FileUtils.getDeviceInfo(ctx, osVersion, false))
                .build();
        ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.report_a_bug_title)));
    }

    public static void saveThumbnail(Context context, Bitmap thumbnail, KodeFile file) {
        // An existing thumbnail is never overwritten.
        if (file.hasThumbnail()) return;
        File destination = new File(file.getThumbnailPath());
        if (!destination.getParentFile().exists()) {
            destination.getParentFile().mkdir();
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(destination);
            // PNG is lossless, so the quality value of 90 has no effect.
            thumbnail.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Send feedback through the email intent.
     */
    public static void sendFeedback(final Context ctx) {
        Intent intent = EmailIntentBuilder.from(ctx)
                .to(ctx.getString(R.string.feedback_email))
                .subject(ctx.getString(R.string.feedback_email_title))
                .body(FileUtils.getDeviceInfo(ctx, FileUtils.getOsVersionCodeName(), true))
                .build();
        ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.feedback_email_title)));
    }


    /**
     * Write all files in source list to a new destination file.
     *
     * @param filePaths       paths to files that are to be combined in a single file
     * @param destinationPath path to a combined file
     */
    public static void writeFilesToFile(List<String> filePaths, String destinationPath) {
        try {
            OutputStream destOutputStream = new FileOutputStream(destinationPath);
            byte buffer[] = new byte[4096];
            int bytesRead;
            for (String filePath : filePaths) {
                try {
                    InputStream sourceInputStream = new FileInputStream(filePath);
                    // read returns -1 at end of stream.
                    while ((bytesRead = sourceInputStream.read(buffer)) >= 0) {
                        destOutputStream.write(buffer, 0, bytesRead);
                    }
                    sourceInputStream.close();
                } catch (FileNotFoundException fnfe) {
                    Timber.e("%s not found. Unable to complete writing operation", filePath);
                    break;
                } catch (IOException e) {
                    Timber.e("Couldn't read from source file ot write to destination file");
                    break;
                }
            }
            destOutputStream.close();
        } catch (FileNotFoundException e) {
            Timber.e("Destination file %s not found. Unable to complete writing operation", destinationPath);
        } catch (IOException e) {
            Timber.e("Couldn't  close destination file");
        }
    }

    /**
     * Copies the input file to output file.
     *
     * @param src  Source file.
     * @param dest Destination file.
     * @throws IOException
     */
    public static void copy(final File src, final File dest) throws IOException {
        // making sure that the destination file exists.

        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        if (!dest.exists()) {
            dest.createNewFile();
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();
            // Copies the whole source from position 0; opening the output stream truncates any
            // existing destination.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * Find the mime type of the given Uri
     *
     * @param context Context
     * @param uri     URI
     * @return String
     */
    public static String getMimeType(final Context context, final Uri uri) {
        String mimeType = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            final ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (TextUtils.isEmpty(fileExtension)) {
                // Used when MimeTypeMap returns an empty extension.
                fileExtension = getFileExtension(uri.toString());
            }
            if (!TextUtils.isEmpty(fileExtension)) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
            }
        }
        if (mimeType == null) {
            if (uri.getPath() != null) {
                // try to get the mimeType based on the stream content
                try {
                    // guessContentTypeFromStream needs mark/reset, which the BufferedInputStream
                    // provides.
                    mimeType = URLConnection.guessContentTypeFromStream(new BufferedInputStream(new FileInputStream(uri.getPath())));
                } catch (final IOException e) {
                    Timber.d(e, "Failed to getMimeType");
                }
            }
        }
        return mimeType;
    }

    public static void openLinksIntent(final Context context, final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Required when context is not an Activity, for example the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
