/*
 * Opens an SMS compose screen through ACTION_SENDTO with an smsto: URI, placing the text in the
 * "sms_body" extra.
 */
package com.box.lib_common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.List;

public class SmsUtils {
    public static void sendSms(Context context, String tel, String message) {
        Uri uri = Uri.parse(String.format("smsto:%s", tel));
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", message);
        context.startActivity(it);
    }

    public static void sendSmsToContacts(Context context, List<ContactsUtils.ContactInfo> infoList, String message) {
        // Several numbers go into one URI separated by commas; an empty or null list gives a bare
        // "smsto:" with no recipient.
        String phones = joinContactNumbers(infoList);
        Log.e("SMSUtils", phones);
        Uri uri = Uri.parse(String.format("smsto:%s", phones));
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", message);
        context.startActivity(it);

    }

    private static String joinContactNumbers(List<ContactsUtils.ContactInfo> infoList) {
        if (infoList == null || infoList.size() == 0)
            return "";
        StringBuilder sb = new StringBuilder();
        for (ContactsUtils.ContactInfo contactInfo : infoList) {
            sb.append(contactInfo.getPhone()).append(",");
        }
        // Each number is followed by a comma, and removing the last one turns 123 and 456 into
        // "123,456".
        sb.deleteCharAt(sb.lastIndexOf(","));

        return sb.toString();
    }

    /**
     * Compares Build.MANUFACTURER with a fixed name, ignoring case.
     */
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
