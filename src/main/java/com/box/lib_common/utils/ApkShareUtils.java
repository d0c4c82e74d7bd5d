/*
 * Shares the app's own APK by sending an ACTION_SEND intent, typed as an Android package archive,
 * straight to one target package. shareApk first asks FileUtils for a file under
 * Constants.APK_PATH plus the current version name. If none is found, a StatusGetApk callback
 * supplies the file and the same send steps run inside it. The static apkFile is cleared after
 * each launch.
 */
package com.box.lib_common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.DeviceUtil;
import com.box.lib_apidata.utils.FileUtils;

import java.io.File;

public class ApkShareUtils {

    private static File apkFile;

    //分享app apk文件
    public static void shareApk(final Activity activity, final String packageName) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        apkFile = FileUtils.getFile(Constants.APK_PATH + DeviceUtil.getVersionName(activity) + "/");
        // A null result means no stored APK for this version, so the file arrives asynchronously
        // through the callback instead.
        if (apkFile == null) {
            new StatusGetApk(activity, info -> {
                apkFile = info.getApkFile();
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apkFile));
                intent.setPackage(packageName);
                activity.startActivity(intent);
                apkFile = null;
            });
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apkFile));
            intent.setPackage(packageName);
            activity.startActivity(intent);
            apkFile = null;
        }
    }



}
