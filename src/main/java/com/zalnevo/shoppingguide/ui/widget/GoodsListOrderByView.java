package com.zalnevo.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Used：商品列表排序栏（0 综合，1 价格从低到高，2 销量）
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangedListener {
        void onOrderChanged(int sort);
    }

    private static final String[] TITLES = {"综合", "价格", "销量"};
    private static final int COLOR_SELECTED = Color.parseColor("#FF4A4A");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final TextView[] items = new TextView[TITLES.length];
    private int sort = 0;
    private OnOrderChangedListener onOrderChangedListener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TITLES.length; i++) {
            final int itemSort = i;
            TextView item = new TextView(context);
            item.setText(TITLES[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemSort != sort) {
                        setSort(itemSort);
                        if (onOrderChangedListener != null) {
                            onOrderChangedListener.onOrderChanged(itemSort);
                        }
                    }
                }
            });
            items[i] = item;
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSort(0);
    }

    public void setOnOrderChangedListener(OnOrderChangedListener listener) {
        onOrderChangedListener = listener;
    }

    public int getSort() {
        return sort;
    }

    // 只改变选中状态，不回调
    public void setSort(int sort) {
        this.sort = sort;
        for (int i = 0; i < items.length; i++) {
            items[i].setSelected(i == sort);
            items[i].setTextColor(i == sort ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
