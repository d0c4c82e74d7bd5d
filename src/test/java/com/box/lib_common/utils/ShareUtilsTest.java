/*
 * Tests APK sharing and SMS composing through the intents that Robolectric records on the
 * activity. One test plants an empty app.apk in the versioned APK_PATH folder and expects shareApk
 * to send that exact file. Another deletes the folder, then waits until the installed APK has been
 * copied and shared. The SMS tests check the smsto: URI built from the contact numbers and the
 * sms_body extra.
 */
package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.box.ServerRule;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void sharesTheCachedApk() throws IOException {
        // The cached APK is looked up in APK_PATH plus the version name from DeviceUtil plus a
        // trailing slash, so app.apk is placed there.
        File dir = new File(Constants.APK_PATH + DeviceUtil.getVersionName(activity) + "/");
        dir.mkdirs();
        File apk = new File(dir, "app.apk");
        new FileOutputStream(apk).close();

        // The target package is set on the ACTION_SEND intent, and EXTRA_STREAM is a file Uri of
        // the cached apk.
        ApkShareUtils.shareApk(activity, "com.whatsapp");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(Uri.fromFile(apk), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutACachedApkTheInstalledOneIsCopiedAndShared() {
        // Removing the whole APK_PATH tree forces the copy path; the share intent only appears
        // later, hence the await on peekNextStartedActivity.
        CacheUtils.deleteRecursive(new File(Constants.APK_PATH));
        File installed = new File(activity.getApplicationInfo().sourceDir);
        ApkShareUtils.shareApk(activity, "com.whatsapp");
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        // The shared file must be as long as the installed APK, which shows the copy finished
        // before sharing.
        assertEquals(installed.length(), new File(stream.getPath()).length());
    }

    @Test
    public void smsComposerGetsEveryNumberAndTheText() {
        // The numbers are joined with commas and no spaces after smsto:, and the message goes in
        // the sms_body extra.
        SmsUtils.sendSmsToContacts(activity, Arrays.asList(
                new ContactsUtils.ContactInfo("111"), new ContactsUtils.ContactInfo("222")), "join me");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:111,222", sms.getDataString());
        assertEquals("join me", sms.getStringExtra("sms_body"));

        // A null contact list still starts the composer, with a bare "smsto:" and no recipients.
        SmsUtils.sendSmsToContacts(activity, null, "hi");
        assertEquals("smsto:", shadowOf(activity).getNextStartedActivity().getDataString());
        SmsUtils.sendSms(activity, "333", "hello");
        assertEquals("smsto:333", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
