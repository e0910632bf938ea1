/*
 * Getters exposing the rounds screen's loading and error panels, retry button, tab background,
 * pager, round indicator, host Activity and FragmentManager. DdqPresenterImpl builds the screen
 * only through these getters.
 */
package com.zalnevo.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.zalnevo.shoppingguide.ui.widget.HackyViewPager;
import com.zalnevo.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * IndexDdqNewFragment implements this and hands itself to DdqPresenterImpl.
 */
public interface DdqView {

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    RelativeLayout getTabBackground();

    HackyViewPager getViewPager();

    Activity getHostActivity();

    FragmentManager getHostFragmentManager();

    RecyclerIndicatorView getIndicator();

    LinearLayout getLoadingLayout();
}
