package com.zalnevo.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表的悬浮按钮：靠近顶部时隐藏，滚动时显示"第几条/总数"，停止滚动时显示回到顶部，点击回到顶部
 */
public class FloatBtnHelper {

    private static final int HIDE_BEFORE = 6; // 前几条不显示悬浮按钮

    private final RecyclerView recyclerView;
    private final RelativeLayout floatBtn;
    private final LinearLayout numLayout;
    private final LinearLayout toTopLayout;
    private final TextView currentText;
    private final TextView totalText;
    private int total;

    public FloatBtnHelper(RecyclerView recyclerView, RelativeLayout floatBtn, LinearLayout numLayout,
                          LinearLayout toTopLayout, TextView currentText, TextView totalText) {
        this.recyclerView = recyclerView;
        this.floatBtn = floatBtn;
        this.numLayout = numLayout;
        this.toTopLayout = toTopLayout;
        this.currentText = currentText;
        this.totalText = totalText;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                numLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
                toTopLayout.setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                updatePosition(((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() + 1);
            }
        });
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * position为当前看到的第几条（从1开始）
     */
    public void updatePosition(int position) {
        // 悬浮按钮可能被几个列表共用，点击时回到当前列表的顶部
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
            }
        });
        boolean nearTop = position < HIDE_BEFORE || !recyclerView.canScrollVertically(-1);
        floatBtn.setVisibility(nearTop ? View.GONE : View.VISIBLE);
        currentText.setText(String.valueOf(position));
        totalText.setText(String.valueOf(total));
    }
}
