/*
 * The constructor starts the copy at once. apkFile stays null until the copy succeeds, and it is
 * set before the listener is posted, so getApkFile returns the copy inside onApk. On an
 * IOException the partial file is deleted and the listener is never called.
 */
package com.box.lib_common.utils;

import android.app.Activity;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.DeviceUtil;
import com.box.lib_apidata.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the installed APK into the share cache off the main thread, then hands it to the
 * listener on the main thread.
 */
public class StatusGetApk {
    private File apkFile;

    public interface OnApkListener {
        void onApk(StatusGetApk info);
    }

    public StatusGetApk(Activity activity, OnApkListener listener) {
        // Uses one directory per app version name under Constants.APK_PATH; the file inside is
        // named after the package.
        String dir = Constants.APK_PATH + DeviceUtil.getVersionName(activity) + "/";
        File source = new File(activity.getApplicationInfo().sourceDir);
        new Thread(() -> {
            FileUtils.createDir(dir);
            File target = new File(dir, activity.getPackageName() + ".apk");
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of file, which ends the loop; each pass writes only the n
                // bytes just read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                apkFile = target;
                activity.runOnUiThread(() -> listener.onApk(this));
            } catch (IOException e) {
                target.delete();
            }
        }).start();
    }

    public File getApkFile() {
        return apkFile;
    }
}
