/*
 * Gives IndexNinePresenterImpl access to the screen's host activity, fragment manager and widgets.
 * These are the category grid, tab strip and pager it fills, the loading, error and reload views
 * it toggles, and the pull-to-refresh layout it stops. The presenter keeps this view and reaches
 * every widget through these getters.
 */
package com.zalnevo.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalnevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * IndexNineNewFragment implements this and hands itself to IndexNinePresenterImpl.
 */
public interface IndexNineView {

    RecyclerView getNavigationRecycler();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    LinearLayout getErrorReloadLayout();

    Activity getHostActivity();

    FragmentManager getPageFragmentManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    FrameLayout getIndicatorBase();

    LinearLayout getLoadingLayout();

    Button getReloadButton();
}
