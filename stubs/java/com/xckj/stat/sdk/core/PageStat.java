// Plain stand-in for the xckj stat SDK's PageStat (not on Maven Central); it only logs.
package com.xckj.stat.sdk.core;

import android.util.Log;

public class PageStat {
    private static final String TAG = "PageStat";

    public static void onPageStart(String pageName) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd() {
        Log.d(TAG, "onPageEnd");
    }
}
