package com.box.lib_common.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseApplication;

/**
 * The signed-in user, stored as JSON under "user_info" by the sign-in screen.
 */
public class UserAccountManager {
    public static final String KEY_USER = "user_info";
    private static final UserAccountManager INSTANCE = new UserAccountManager();

    public static UserAccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin(Context context) {
        return SharedPrefUtil.getString(context, KEY_USER, null) != null;
    }

    /** The stored user; an empty one when nobody is signed in. */
    public User getUser() {
        String json = SharedPrefUtil.getString(BaseApplication.getApplication(), KEY_USER, null);
        return json == null ? new User() : JSON.parseObject(json, User.class);
    }
}
