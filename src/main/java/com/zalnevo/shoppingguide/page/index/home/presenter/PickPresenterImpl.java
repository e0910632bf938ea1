/*
 * Shows the home picks list from goods/pick in a single request, with no paging. Each success
 * builds a fresh adapter with the returned list, hides the error layout and passes the server
 * total to a lazily built FloatBtnHelper. Both outcomes stop the pull-to-refresh spinner. Scroll
 * positions reach the helper only while this tab is visible.
 */
package com.zalnevo.shoppingguide.page.index.home.presenter;

import android.view.View;

import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.network.ApiResponse;
import com.zalnevo.shoppingguide.page.index.home.IndexListViews;
import com.zalnevo.shoppingguide.page.index.home.bean.HomePickGoods;
import com.zalnevo.shoppingguide.ui.adapter.GoodsListAdapter;
import com.zalnevo.shoppingguide.util.recycler.FloatBtnHelper;

/**
 * 首页精选列表
 */
public class PickPresenterImpl implements PickPresenter {

    private IndexListViews view;

    private FloatBtnHelper floatBtnHelper;

    public PickPresenterImpl(IndexListViews view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        ApiClient.get(view.getActivity(), "goods/pick", HomePickGoods.class, new ApiClient.Callback<HomePickGoods>() {
            @Override
            public void onSuccess(ApiResponse<HomePickGoods> response) {
                view.getSwipeToLoadLayout().setRefreshing(false);
                view.getErrorReloadLayout().setVisibility(View.GONE);
                // A new adapter on every success means a refresh replaces the whole list rather
                // than merging into the old one.
                GoodsListAdapter adapter = new GoodsListAdapter();
                adapter.setData(response.getData().getList());
                view.getRecyclerView().setAdapter(adapter);
                // The helper is created here on the first success unless updatePosition has
                // already created it.
                floatBtn().setTotal(response.getTotal());
            }

            @Override
            public void onFailure(String message) {
                view.getSwipeToLoadLayout().setRefreshing(false);
                // Any previous adapter and its items are left in place.
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void updatePosition(int position) {
        floatBtn().updatePosition(position);
    }

    private FloatBtnHelper floatBtn() {
        if (floatBtnHelper == null) {
            floatBtnHelper = new FloatBtnHelper(view.getRecyclerView(), view.getFloatBtnLayout(),
                    view.getFloatBtnNumLayout(), view.getFloatToTopLayout(), view.getFloatBtnNumCurrent(),
                    view.getFloatBtnNumTotal()) {
                @Override
                public void updatePosition(int position) {
                    // 相邻页在后台布局时也会回调，只有当前页驱动悬浮按钮
                    if (view.getUserVisibleHint()) {
                        super.updatePosition(position);
                    }
                }
            };
        }
        return floatBtnHelper;
    }
}
