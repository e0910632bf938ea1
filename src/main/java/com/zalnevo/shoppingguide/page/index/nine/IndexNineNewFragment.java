/*
 * Shows a page made of a top navigation list, a tab strip and a view pager, and lets a presenter
 * fill them through the getters of the view interface it implements. initRootView inflates the
 * layout and stores the refresh, coordinator and app bar views in static fields. initView then
 * adds the tab strip, finds the float button views, ties pull-to-refresh to the app bar offset and
 * starts the first load. Loading and refreshing are both handed to the presenter, and visibility
 * changes report page start and end to PageStat.
 */
package com.zalnevo.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.zalnevo.shoppingguide.page.index.nine.presenter.IndexNinePresenterImpl;
import com.zalnevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zalnevo.shoppingguide.ui.widget.HackyViewPager;
import com.zalnevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.zalnevo.shoppingguide.util.PageStatHelper;
import com.xckj.stat.sdk.core.PageStat;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexNineView {

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;

    @Bind(R.id.viewpager)
    HackyViewPager viewpager;


    @Bind(R.id.tab)
    FrameLayout indicatorBase;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;//加载提示正在加载中

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;

    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;

    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;//加载提需要刷新

    /**
     * These views are static, so every instance shares them and the last instance to inflate its
     * views overwrites them. The static getters and the offset listener always act on the most
     * recent instance's views. onDestroyView clears them.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;

    private static RelativeLayout floatButtonLayout;//悬浮按钮
    private static LinearLayout floatButtonNumLayout;//显示进度的layout
    private static LinearLayout floatToTopLayout;//回到顶部layout
    private static TextView floatCurrentNumText, floatTotalNumText;//商品进度条
    private CustomTabLayout tabLayout;//tab导航

    /**
     * Request code passed to presenter.loadData for the first load from lazyLoad.
     */
    private final static int REQUEST_GET_NINES = 70002;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * This holds the AppBarLayout offset last reported by the listener in initView. It is 0 when
     * the bar is fully expanded and negative as the bar collapses.
     */
    public static int verticalOffset = 0;

    IndexNinePresenter presenter;

    public static LinearLayout getFloatButtonNumLayout() {
        return floatButtonNumLayout;
    }

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static TextView getFloatCurrentNumText() {
        return floatCurrentNumText;
    }

    public static TextView getFloatTotalNumText() {
        return floatTotalNumText;
    }


    /**
     * Returns false only for KEYCODE_BACK and true for any other key code; the event argument does
     * not change the result.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }


    /**
     * The tag is put in the arguments Bundle under the key "tag", which Android keeps with the
     * fragment across recreation.
     */
    public static IndexNineNewFragment newInstance(String tag) {

        Bundle args = new Bundle();
        args.putString("tag", tag);


        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initPresenter() {
        // lazyLoad and onRefresh both go through presenter, which receives this fragment as its
        // view.
        presenter = new IndexNinePresenterImpl(this);
    }


    @Override
    protected void lazyLoad() {
        // Needs both flags, because visible alone may come before the views exist and prepared
        // alone would load a hidden page. A pager that already has an adapter counts as loaded, so
        // showing the page again does not reload it. Exceptions from the load call are caught and
        // ignored.
        if (isFragmentVisible && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(REQUEST_GET_NINES);
                }
            } catch (Exception e) {

            }

        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();

        // The page name is the class's simple name joined to "九块九" with an underscore, for example
        // "IndexNineNewFragment_九块九".
        PageStat.onPageStart(this.getClass().getSimpleName()
                + "_" + "九块九");

        PageStatHelper.recordPage(getContext(), "9块9");

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The end event is sent only when wasVisible is true, so hiding the page while that flag
        // is false reports nothing.
        if (wasVisible) {
            PageStat.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {

        // tabLayout is null until initView has found it in the inflated tab view.
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initView() {

        // The tab view is inflated with indicatorBase as parent for its layout params but not
        // attached, then added by addView. The findViewById that follows searches inside
        // indicatorBase.
        indicatorBase.addView(LayoutInflater
                .from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0f, 14.0f);
        tabLayout.setScrollOffset(5);
        // swipeToLoadLayout and appBarLayout are assigned in initRootView, so this method must run
        // after initRootView or these calls fail on null.
        swipeToLoadLayout.setOnRefreshListener(this);
        // Refresh starts disabled; the offset listener below turns it on once the bar reports an
        // offset of 0 or more.
        swipeToLoadLayout.setRefreshEnabled(false);

        // The float button views come from rootView, so initRootView must have set it first.
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatButtonNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatCurrentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatTotalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        // pull-to-refresh is only allowed while the app bar is fully expanded
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // For example, an offset of 0 enables refresh, while -120 after scrolling up
                // disables it, so a pull gesture cannot refresh while the bar is partly collapsed.
                verticalOffset = offset;
                if (verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });

        // The flag must be set before lazyLoad, or the fragment would skip loading when it was
        // already visible before its views were ready.
        isPrepared = true;
        lazyLoad();
    }


    @Override
    public Activity getHostActivity() {
        return activity;
    }


    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container does not receive the view here; the
        // three findViewById calls below need this rootView.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public FragmentManager getPageFragmentManager() {
        // Uses the child fragment manager, so fragments shown inside this page are tied to this
        // fragment's lifecycle rather than the activity's.
        return getChildFragmentManager();
    }

    @Override
    public void onDestroyView() {
        // Clears the ButterKnife-bound fields and the static views above after the superclass call.
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Because these fields are static, clearing them here also clears views that another live
        // instance may have stored later, after which its static getters return null.
        swipeToLoadLayout = null;
        floatButtonLayout = null;
        floatButtonNumLayout = null;
        floatToTopLayout = null;
        floatCurrentNumText = null;
        floatTotalNumText = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public void onRefresh() {
        // Runs only while refresh is enabled, that is, when the app bar is fully expanded;
        // presenter.refreshData does the reload itself.
        presenter.refreshData();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
