package com.zalnevo.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * dp与px换算
 */
public class DensityUtil {

    public static int dpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
