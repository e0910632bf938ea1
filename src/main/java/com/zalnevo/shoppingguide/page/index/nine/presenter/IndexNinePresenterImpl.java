/*
 * Builds the nine page from one nine/list request. Each returned category becomes a
 * NineGoodsListFragment page, a tab title and a cell in a five-column navigation grid. The first
 * successful result fixes the pages for the life of this presenter. refreshData then reloads only
 * the page in view, and that page stops the shared spinner itself.
 */
package com.zalnevo.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevo.shoppingguide.model.db.Today_Classify;
import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.network.ApiResponse;
import com.zalnevo.shoppingguide.page.index.nine.IndexNineView;
import com.zalnevo.shoppingguide.page.index.nine.NineGoodsListFragment;
import com.zalnevo.shoppingguide.page.index.nine.bean.NineListBean;

import java.util.ArrayList;
import java.util.List;

public class IndexNinePresenterImpl implements IndexNinePresenter {

    private IndexNineView view;

    /**
     * One fragment per category, in response order; empty until the first success with at least
     * one category.
     */
    private final List<NineGoodsListFragment> pages = new ArrayList<>();

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(final int requestCode) {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // The reload button is rebound on every call so that a retry repeats the same request
        // code.
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(requestCode);
            }
        });
        ApiClient.get(view.getHostActivity(), "nine/list", NineListBean.class, new ApiClient.Callback<NineListBean>() {
            @Override
            public void onSuccess(ApiResponse<NineListBean> response) {
                view.getLoadingLayout().setVisibility(View.GONE);
                setCategories(response.getData().getCategory());
            }

            @Override
            public void onFailure(String message) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    // 每个分类一页，分类同时填入顶部导航和Tab
    private void setCategories(final List<Today_Classify> categories) {
        // Example: a first success with 3 categories fills 3 pages, and any later success returns
        // here. An empty category list leaves pages empty, so the next result is still applied.
        if (!pages.isEmpty()) {
            return; // 重复请求的结果
        }
        for (Today_Classify category : categories) {
            pages.add(NineGoodsListFragment.newInstance(category.getCid()));
        }
        final ViewPager pager = view.getViewPager();
        pager.setAdapter(new FragmentPagerAdapter(view.getPageFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from the captured categories list, which has the same order and size
                // as pages.
                return categories.get(position).getName();
            }
        });
        view.getTabLayout().setViewPager(pager);
        RecyclerView navigation = view.getNavigationRecycler();
        navigation.setLayoutManager(new GridLayoutManager(view.getHostActivity(), 5));
        navigation.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER);
                // Padding is in pixels: 30 above and below each cell.
                text.setPadding(0, 30, 0, 30);
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ((TextView) holder.itemView).setText(categories.get(position).getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A cell's position equals its page position, since both come from the
                        // same categories list.
                        pager.setCurrentItem(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        });
    }

    /**
     * 下拉刷新：重新加载当前页，加载结束时收起下拉
     */
    @Override
    public void refreshData() {
        // With no pages there is nothing to reload, so the spinner is stopped here instead of by a
        // page.
        if (pages.isEmpty()) {
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        // The current page's loadData stops the spinner on both success and failure.
        pages.get(view.getViewPager().getCurrentItem()).loadData();
    }
}
