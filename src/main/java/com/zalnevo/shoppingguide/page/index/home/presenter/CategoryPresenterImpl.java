/*
 * Fills one home category tab with goods from goods/list, one page at a time. loadData always
 * restarts at page 1, and the scroll listener asks for page + 1 when the last item comes into
 * view. Both go through load, whose callback updates page, total and the adapter and clears the
 * loading flag. The sort view and the error reload button also restart from page 1. A lazily built
 * FloatBtnHelper receives the total and scroll positions, but only while this tab is visible.
 */
package com.zalnevo.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.zalnevo.shoppingguide.model.NormGoodsBean;
import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.network.ApiResponse;
import com.zalnevo.shoppingguide.page.index.home.IndexPageViews;
import com.zalnevo.shoppingguide.ui.adapter.GoodsListAdapter;
import com.zalnevo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.zalnevo.shoppingguide.util.recycler.FloatBtnHelper;

import java.util.List;

/**
 * 首页分类商品列表：排序、下拉刷新、滚动到底加载下一页
 */
public class CategoryPresenterImpl implements CategoryPresenter {

    private static final int REQUEST_FIRST = 70002; // 首次加载，显示加载中

    private IndexPageViews view;

    private GoodsListAdapter adapter;

    private FloatBtnHelper floatBtnHelper;

    /**
     * The last page that loaded successfully; a failed request leaves it unchanged, so the next
     * scroll retries the same page.
     */
    private int page;

    /**
     * The item total reported by the server; paging stops once the adapter holds this many items.
     */
    private int total;

    /**
     * Set while a request is out, so scrolling does not fire duplicate next-page requests.
     */
    private boolean loading;

    public CategoryPresenterImpl(IndexPageViews view) {
        this.view = view;
    }

    @Override
    public void initAdapter() {
        adapter = new GoodsListAdapter();
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 items shown, a total of 45, last visible position 19 and
                // nothing in flight, page + 1 is requested; at 45 of 45 it stops.
                if (!loading && adapter.getItemCount() < total
                        && view.getGridLayoutManager().findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(page + 1);
                }
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(REQUEST_FIRST);
            }
        });
    }

    @Override
    public void initOrderView() {
        view.getOrderByView().setOnOrderChangedListener(new GoodsListOrderByView.OnOrderChangedListener() {
            @Override
            public void onOrderChanged(int sort) {
                loadData(REQUEST_FIRST);
            }
        });
    }

    @Override
    public void loadData(int requestCode) {
        // Only the first load shows the full loading view; other codes rely on the pull-to-refresh
        // spinner, which onLoaded stops.
        if (requestCode == REQUEST_FIRST) {
            view.getLoadingView().setVisibility(View.VISIBLE);
        }
        load(1);
    }

    private void load(final int toPage) {
        loading = true;
        ApiClient.get(view.getActivity(), "goods/list", new TypeToken<List<NormGoodsBean>>() {
        }.getType(), new ApiClient.Callback<List<NormGoodsBean>>() {
            @Override
            public void onSuccess(ApiResponse<List<NormGoodsBean>> response) {
                onLoaded();
                view.getErrorReloadLayout().setVisibility(View.GONE);
                page = toPage;
                total = response.getTotal();
                floatBtn().setTotal(total);
                // Page 1 replaces the list and jumps to the top, as after a sort change; later
                // pages append.
                if (toPage == 1) {
                    adapter.setData(response.getData());
                    view.getRecyclerView().scrollToPosition(0);
                } else {
                    adapter.addData(response.getData());
                }
            }

            @Override
            public void onFailure(String message) {
                onLoaded();
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        }, "cid", view.getPageTag(), "sort", view.getOrderByView().getSort(), "page", toPage);
    }

    /**
     * Runs on both outcomes, so the flag and both indicators are cleared even when the request
     * fails.
     */
    private void onLoaded() {
        loading = false;
        view.getLoadingView().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    @Override
    public void updatePosition(int position) {
        floatBtn().updatePosition(position);
    }

    /**
     * Built on first use, then shared by setTotal and updatePosition.
     */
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
