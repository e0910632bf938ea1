/*
 * Declares what a category list page needs from its host: the activity, the recycler view and its
 * grid layout manager, the swipe-to-load layout, the floating button parts, the cut line, the
 * error layout and the user-visible hint. A support Fragment already supplies getActivity and
 * getUserVisibleHint.
 */
package com.zalnevo.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface IndexListViews {

    Activity getActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatToTopLayout();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatBtnNumLayout();

    View getCutLine();

    GridLayoutManager getGridLayoutManager();

    LinearLayout getErrorReloadLayout();

    boolean getUserVisibleHint();
}
