package com.box.lib_apidata.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /**
     * The file at path; for a folder, the first file in it. Null when there is none.
     */
    public static File getFile(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles(File::isFile);
            return files == null || files.length == 0 ? null : files[0];
        }
        return file.exists() ? file : null;
    }
}
