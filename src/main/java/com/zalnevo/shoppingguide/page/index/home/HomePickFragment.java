/*
 * Shows the home page's pick list as a two-column grid with pull-to-refresh and lets a
 * PickPresenterImpl load it. initRootView only inflates the layout, and onCreateView binds the
 * views. initView reads the page name, sets up the grid, marks the fragment prepared and tries
 * lazyLoad before wiring the refresh and reload listeners. lazyLoad loads on its first pass and
 * later only reports the scroll position. A refresh also refreshes IndexHomeFragment's presenter
 * and the IndexActivity header.
 */
package com.zalnevo.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.page.index.aindex.IndexActivity;
import com.zalnevo.shoppingguide.page.index.home.presenter.PickPresenter;
import com.zalnevo.shoppingguide.page.index.home.presenter.PickPresenterImpl;
import com.zalnevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.zalnevo.shoppingguide.util.PageStatHelper;
import com.zalnevo.shoppingguide.util.common.LogUtil;
import com.zalnevo.shoppingguide.util.recycler.HomeSpaceItemDecoration;
import com.xckj.stat.sdk.core.PageStat;

/**
 * Used：今日新品首页 Fragment
 */
public class HomePickFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, OnRefreshListener, IndexListViews {


    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    private boolean isBuyTimerStarted = false;
    /**
     * Becomes true in lazyLoad and in onVisible, and false in onInvisible.
     */
    private boolean isShowTop = false; // 记录是否为首页列表页可见
    private boolean hasLoaded = false;

    private PickPresenter presenter;

    private GridLayoutManager layoutManager;

    /**
     * Null if newInstance received null or the argument is absent. It is passed as-is to
     * PageStatHelper.recordPage.
     */
    private String pageName;


    /**
     * The name is read back in initView, not in initRootView, and is used only for PageStatHelper
     * statistics.
     */
    public static HomePickFragment newInstance(String pageName) {
        Bundle args = new Bundle();
        args.putString("page_name", pageName);
        HomePickFragment fragment = new HomePickFragment();
        fragment.setArguments(args); // 将bundle保存到fragment
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isBuyTimerStarted);

    }

    @Override
    protected void onInvisible() {
        LogUtil.debug("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isBuyTimerStarted);
        super.onInvisible();
        isShowTop = false; // 给首页列表设置不可见
        // The mActivity check guards getApplicationContext. onVisible applies the same check
        // before starting the pages that this code ends.
        if (wasVisible && mActivity != null) {
            PageStat.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), "首页");

        }
    }

    @Override
    protected void lazyLoad() {
        // Needs both flags. initView's call covers a fragment that is already visible when its
        // views are ready, and a later visibility change covers one that was hidden.
        if (isFragmentVisible && isPrepared) {

            presenter.updatePosition(1);
            isBuyTimerStarted = true;
            hasLoaded = true;
            isShowTop = true; // 给首页列表设置可见
            // The first pass loads data. Later passes only report layoutManager.findLastVisibleItemPosition() to the
            // presenter.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.loadData();
            } else {
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {

        pageName = getArguments().getString("page_name"); // 统计用

        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomeSpaceItemDecoration(getActivity().getApplicationContext(), 5));

        // Set before lazyLoad, so its isPrepared check passes. The refresh and reload listeners
        // are registered only after this first load may have started.
        isPrepared = true; // 此时已初始化view控件
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The error-screen button retries with the same loadData call as the first load.
        btnErrorReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadData();
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new PickPresenterImpl(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }


    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexHomeFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexHomeFragment.getFloatToTopLayout();

    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return IndexHomeFragment.getFloatBtnNumCurrent();

    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return IndexHomeFragment.getFloatBtnNumTotal();

    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {

        return IndexHomeFragment.getFloatBtnNumLayout();

    }

    @Override
    public View getCutLine() {
        return IndexHomeFragment.getCutLine();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View localView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, localView);
        return localView;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isBuyTimerStarted);


        if (mActivity != null) {
            isShowTop = true; // 给首页列表设置可见
            // PageStat gets a fixed list name, while StatService uses "首页", the same name
            // onInvisible ends with.
            PageStat.onPageStart("首页列表_精选");
            StatService.onPageStart(mActivity.getApplicationContext(), "首页");
            PageStatHelper.recordPage(getContext(), pageName);
        }
    }


    @Override
    public void onPageSelected(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Only inflates here. Unlike the category page, this fragment reads its argument later, in
        // initView.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the getters return null until onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

        // Refreshes IndexHomeFragment's presenter first, then reloads this list, then resets and
        // refreshes the host activity's header.
        IndexHomeFragment.refreshPresenter();
        presenter.loadData();
        // The cast requires the host to be an IndexActivity. Any other host throws
        // ClassCastException on refresh.
        IndexActivity activity = (IndexActivity) getActivity();
        activity.resetHeader();
        activity.refreshHeader();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isBuyTimerStarted);
    }
}
