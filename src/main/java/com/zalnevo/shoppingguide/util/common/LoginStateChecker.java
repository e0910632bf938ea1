package com.zalnevo.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 登录状态：登录后的用户名和token保存在SharedPreferences里
 */
public class LoginStateChecker {

    private static final String PREFS = "user_login";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("name", "");
    }

    public static void saveLogin(Context context, String name, String token) {
        prefs(context).edit().putString("name", name).putString("token", token).apply();
    }

    public static void logout(Context context) {
        prefs(context).edit().clear().apply();
    }
}
