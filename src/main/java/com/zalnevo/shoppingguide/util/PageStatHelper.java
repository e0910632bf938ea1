package com.zalnevo.shoppingguide.util;

import android.content.Context;

import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 页面访问统计
 */
public class PageStatHelper {

    public static void recordPage(Context context, String pageName) {
        StatAgent.onEvent(context, "page_view", pageName);
    }
}
