package com.box.lib_common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class PermissionUtils {
    private static final Uri LAUNCHER_FAVORITES = Uri.parse("content://com.android.launcher3.settings/favorites");

    /** Whether the launcher holds a shortcut of this name; false when the launcher can't tell. */
    public static boolean isShortcutInstalled(Context context, String name) {
        try (Cursor cursor = context.getContentResolver().query(LAUNCHER_FAVORITES, new String[]{"title"},
                "title=?", new String[]{name}, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
