/*
 * Reads the saved login from preferences and parses it with Gson on every call; when nothing is
 * saved the JSON is null and Gson returns null.
 */
package com.torteren.secondmoveliveproject.utils.user;

import android.content.Context;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.UserInfoBean;

/**
 * The saved login, which the sign-in keeps as JSON under "userInfo" in the preferences "user".
 */
public class UserInfoUtils {
    public static UserInfoBean getUserInfo(Context context) {
        String json = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userInfo", null);
        return new Gson().fromJson(json, UserInfoBean.class);
    }
}
