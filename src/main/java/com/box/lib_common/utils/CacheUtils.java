/*
 * Measures and clears the app's cache directories. clearCache and getCacheSize both cover the
 * internal cache directory, and the external one only when external storage reports MEDIA_MOUNTED.
 * deleteRecursive and folderSize walk each tree depth first, and formatSize turns the summed byte
 * count into a short string with two decimals.
 */
package com.box.lib_common.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    public static void clearCache(Context context) {
        // Clear cache data
        if (context.getCacheDir() != null) {
            deleteRecursive(context.getCacheDir());
        }
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            if (context.getExternalCacheDir() != null)
                deleteRecursive(context.getExternalCacheDir());
        }
    }

    public static String getCacheSize(Context context) {
        long fileSize = 0;
        try {
            // A null external cache directory adds 0, because folderSize catches the resulting
            // exception itself and returns what it counted.
            fileSize = folderSize(context.getCacheDir());
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED))
                fileSize += folderSize(context.getExternalCacheDir());

        } catch(Exception e) {
            Log.e("CacheUtils", e.getMessage());
        }

        return formatSize(fileSize);
    }

    /**
     * Children are deleted before the directory itself, because File.delete fails on a non-empty
     * directory; the first failed child stops the walk and returns false, leaving the rest in
     * place.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    public static long folderSize(File directory) {
        long length = 0;
        try {
            // An unreadable directory makes listFiles return null; the exception is logged and the
            // size summed so far at this level is returned.
            for (File file : directory.listFiles()) {
                if (file.isDirectory())
                    length += folderSize(file);
                else
                    length += file.length();
            }
        } catch(Exception e) {
            Log.e("CacheUtils", e.getMessage());
        }

        return length;
    }

    /**
     * Divides by 1024 per step and uses the first unit whose value is below 1024, rounded half up
     * to two places: 512 bytes gives "0K", 1536 gives "1.50KB", 5242880 gives "5.00MB".
     */
    public static String formatSize(double fileSize) {
        double kiloByte = fileSize / 1024;
        if(kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if(megaByte < 1) {
            BigDecimal kbResult = new BigDecimal(Double.toString(kiloByte));
            return kbResult.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if(gigaByte < 1) {
            BigDecimal mbResult = new BigDecimal(Double.toString(megaByte));
            return mbResult.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraByte = gigaByte / 1024;
        if(teraByte < 1) {
            BigDecimal gbResult = new BigDecimal(Double.toString(gigaByte));
            return gbResult.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal tbResult = new BigDecimal(teraByte);
        return tbResult.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
