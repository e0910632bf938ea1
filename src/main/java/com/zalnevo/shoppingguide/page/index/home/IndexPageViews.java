/*
 * Declares the views and values that one goods page of the home pager exposes: its activity, page
 * tag, recycler view and grid layout manager, and swipe-to-load layout. It also exposes the
 * floating button parts, the category pop layout, the title bar, the order-by view, the error
 * reload button and layout, the loading view and the cut line. Several getter names match static
 * getters of IndexHomeFragment. A support Fragment already supplies getActivity and
 * getUserVisibleHint.
 */
package com.zalnevo.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalnevo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.zalnevo.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexPageViews {

    Activity getActivity();

    BetterRecyclerView getRecyclerView();

    String getPageTag();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getGridLayoutManager();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getTodayDeployLayout();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatToTopLayout();

    LinearLayout getTitleTodayLayout();

    GoodsListOrderByView getOrderByView();

    Button getErrorReloadButton();

    View getCutLine();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingView();

    boolean getUserVisibleHint();
}
