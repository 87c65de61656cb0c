/*
 * Measures and empties the app's cache folders. sizeOf walks a folder tree and adds up file
 * lengths; deleteContents walks it deleting children from the deepest level up and keeps the top
 * folder.
 */
package com.lorlelin.publishing.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class FileCacheUtils {

    /** Size of the app's cache folder in megabytes, such as "1.23M". */
    public static String getInternalCacheSize(Context context) {
        // Bytes divided by 1024 twice give megabytes; for example, 1289748 bytes prints "1.23M".
        // Locale.US keeps a dot as the decimal mark.
        return String.format(Locale.US, "%.2fM", sizeOf(context.getCacheDir()) / 1024f / 1024f);
    }

    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        // Leaves the external cache alone when storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder that can't be listed, which counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Deletes what dir holds and keeps dir. */
    private static void deleteContents(File dir) {
        // A null dir, or one that can't be listed, is left untouched.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is emptied before it is deleted, since File.delete fails on a folder
                // that is not empty; results of delete are ignored.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
