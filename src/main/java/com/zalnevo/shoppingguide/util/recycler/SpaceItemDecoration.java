package com.zalnevo.shoppingguide.util.recycler;

import android.content.Context;

/**
 * 分类商品网格的间距；type 10005 为两列网格
 */
public class SpaceItemDecoration extends HomeSpaceItemDecoration {

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        super(context, spaceDp);
    }
}
