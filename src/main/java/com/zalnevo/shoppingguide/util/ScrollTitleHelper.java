package com.zalnevo.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.dataoke.shoppingguide.app539011.R;

/**
 * 页面下滑时显示标题栏背景，回到顶部时隐藏
 */
public class ScrollTitleHelper {

    public static void updateTitleOnScroll(Context context, int t, int oldt, View titleView) {
        if (t > 0) {
            titleView.setBackgroundColor(context.getResources().getColor(R.color.color_title_bac));
        } else {
            titleView.setBackgroundColor(0);
        }
    }
}
