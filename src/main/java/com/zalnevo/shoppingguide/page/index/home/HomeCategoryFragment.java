/*
 * Shows one home-page category as a two-column goods grid with pull-to-refresh, and hands loading
 * to a CategoryPresenterImpl. initRootView inflates the layout and reads the category id and name,
 * onCreateView binds the views, and initView sets up the grid, then marks the fragment prepared
 * and tries lazyLoad. The presenter reads views back through the IndexPageViews getters. The
 * floating buttons, counters, header layouts and cut line come statically from IndexHomeFragment.
 * onVisible and onInvisible bracket page-view statistics under the category name.
 */
package com.zalnevo.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalnevo.shoppingguide.page.index.home.presenter.CategoryPresenter;
import com.zalnevo.shoppingguide.page.index.home.presenter.CategoryPresenterImpl;
import com.zalnevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.zalnevo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.zalnevo.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.zalnevo.shoppingguide.util.PageStatHelper;
import com.zalnevo.shoppingguide.util.common.LogUtil;
import com.zalnevo.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.core.PageStat;

/**
 * Used：首页分类商品列表Fragment
 */
public class HomeCategoryFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, IndexPageViews {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * lazyLoad and onRefresh call this without a null check, so initPresenter must have run before
     * either of them.
     */
    private CategoryPresenter presenter;

    private GridLayoutManager layoutManager;
    /**
     * Stays "" unless the arguments carry a non-empty "category_id", so getPageTag never
     * returns null.
     */
    private String categoryId = "";

    /**
     * Stays "" when the argument is missing or empty. It names the page for PageStat, StatService
     * and PageStatHelper.
     */
    private String categoryName = ""; // 统计用


    /**
     * Both values are stored as strings. A categoryId of 12 becomes "12", and a null categoryName
     * becomes "null", which passes the non-empty check in initRootView.
     */
    public static HomeCategoryFragment newInstance(String categoryName, int categoryId) {
        Bundle args = new Bundle();
        args.putString("category_id", categoryId + "");
        args.putString("category_name", categoryName + "");
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the PageStat and StatService pages only when wasVisible is set. The StatService
        // call reuses categoryName, so it matches the name passed to onPageStart.
        if (wasVisible) {
            PageStat.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), categoryName);

        }

    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold. isPrepared is set only at the end of initView, so a visibility
        // change before the views exist does nothing. initView's own call does nothing while the
        // fragment is hidden, so the load waits for the next pass.
        if (isFragmentVisible && isPrepared) {

            presenter.updatePosition(1);
            // A null adapter marks the first pass: build the adapter and order view, then load
            // with 70002. Later passes keep the existing list and only hand layoutManager.findLastVisibleItemPosition() to
            // the presenter.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initAdapter();
                presenter.initOrderView();
                presenter.loadData(70002);
            } else {
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {

        recyclerGoodsList.setHasFixedSize(true);
        // Two-column grid. The presenter reaches this same instance through getGridLayoutManager.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        // Pull-down refresh reaches onRefresh, which reloads with 70001 rather than the 70002 of
        // the first load.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // Must be set before the call below, or lazyLoad would fail its isPrepared check.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new CategoryPresenterImpl(this);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getPageTag() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }


    /**
     * This and the other IndexHomeFragment getters return views of the parent fragment through
     * static methods. The presenter therefore drives the parent's controls, not views in this
     * layout.
     */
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View localView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds through HomeCategoryFragment$$ViewBinder against the returned view. All eight ids
        // must be present in that view, or binding fails.
        ButterKnife.bind(this, localView);
        return localView;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {

        return IndexHomeFragment.getFloatBtnNumLayout();

    }

    @Override
    public LinearLayout getTodayDeployLayout() {
        return IndexHomeFragment.getTodayDeployLayout();
    }

    @Override
    public LinearLayout getTitleTodayLayout() {
        return IndexHomeFragment.getTitleTodayLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;

    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;

    }

    @Override
    public View getCutLine() {
        return IndexHomeFragment.getCutLine();

    }


    @Override
    protected void onVisible() {
        super.onVisible();

        // PageStat gets a prefixed name, while StatService and PageStatHelper get the bare
        // categoryName.
        PageStat.onPageStart("首页列表_" + categoryName);
        StatService.onPageStart(mActivity.getApplicationContext(), categoryName);
        PageStatHelper.recordPage(getContext(), categoryName);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);

        // getArguments() is not null-checked, so the fragment must be created through newInstance
        // or otherwise be given arguments.
        String catID = getArguments().getString("category_id");
        if (!TextUtils.isEmpty(catID)) {
            categoryId = catID;
        }

        String catName = getArguments().getString("category_name");
        if (!TextUtils.isEmpty(catName)) {
            categoryName = catName;
        }

        LogUtil.debug("IndexTodayCategoryFragment_initRootView--categoryID-->" + categoryId);
        LogUtil.debug("IndexTodayCategoryFragment_initRootView--categoryName-->" + categoryName);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, getters such as getRecyclerView return null until the view is created
        // and bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
