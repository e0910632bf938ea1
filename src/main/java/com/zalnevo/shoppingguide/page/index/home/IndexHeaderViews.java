/*
 * Declares the header views and host objects of the home screen that other code can read without
 * knowing the fragment class. IndexHomeFragment implements it, passes itself to
 * TodayClassifyPresenter, and answers each getter with one of its bound or inflated views, its
 * host activity or itself.
 */
package com.zalnevo.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevo.shoppingguide.ui.widget.DragFloatView;
import com.zalnevo.shoppingguide.ui.widget.HackyViewPager;
import com.zalnevo.shoppingguide.ui.widget.MyGridView;
import com.zalnevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHeaderViews {

    MyGridView getTodayDeployGrid();

    TextView getTitleSearchDesc();

    ImageView getFloatContent();

    DragFloatView getDragFloatView();

    View getCutLineIndicator();

    Activity getHostActivity();

    Fragment getFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getCustomTabLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatCloseLayout();
}
