/*
 * Measures and empties two cache folders: the internal one always, and the external one only while
 * external storage is mounted. Sizes are summed recursively and formatted into K, MB or GB with at
 * most two decimals. Clearing removes everything inside each folder but keeps the folders
 * themselves.
 */
package com.ralvefen.interstellaroil.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class CacheUtil {

    /**
     * The size of both cache folders as text, e.g. "0K", "12.5K", "3.42MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // When storage is not mounted, the external folder is left out of the total entirely.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // `listFiles()` returns null for an unreadable directory, so that directory adds 0.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes what the folder holds and keeps the folder itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before the entry itself is deleted, because a directory can
                // only be deleted once it is empty.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * Under 1024 bytes gives "0K". 12800 bytes gives 12.5 KB, shown as "12.5K". 3586000 bytes
     * gives about 3.42 MB, shown as "3.42MB".
     */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return round(kb) + "K";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return round(mb) + "MB";
        }
        return round(gb) + "GB";
    }

    private static String round(double value) {
        // Rounds half-up to 2 places and drops trailing zeros. `toPlainString` stops 10.00 from
        // printing as "1E+1", so it shows as "10".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
