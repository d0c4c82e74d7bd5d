package com.box.lib_apidata.repository;

import android.content.Context;

/**
 * The user's data on the server, for the screens that keep one.
 */
public class UserDataRepository {
    private final Context mContext;

    public UserDataRepository(Context context) {
        mContext = context;
    }
}
