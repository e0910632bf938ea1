/*
 * Runs the home header: a ViewPager whose page 0 is the picks list and whose later pages each hold
 * one category. It also fills the tab strip and category grid with matching titles, the hot search
 * word and a floating advert. init must run first, because it creates the list and adapter that
 * loadData and titles() read. loadData then swaps in the server categories and rebinds the tabs.
 * The category list is also stored in the static todayClassifyList, which every instance shares.
 */
package com.zalnevo.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app539011.R;
import com.google.gson.reflect.TypeToken;
import com.zalnevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zalnevo.shoppingguide.model.db.Today_Classify;
import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.network.ApiResponse;
import com.zalnevo.shoppingguide.page.index.home.HomeCategoryFragment;
import com.zalnevo.shoppingguide.page.index.home.HomePickFragment;
import com.zalnevo.shoppingguide.page.index.home.IndexHeaderViews;
import com.zalnevo.shoppingguide.page.index.home.IndexHomeFragment;
import com.zalnevo.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.zalnevo.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.zalnevo.shoppingguide.page.search.SearchActivity;
import com.zalnevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页头部：分类Tab和分页、分类弹框、搜索词、悬浮广告
 */
public class TodayClassifyPresenter {

    /**
     * Public and static; init and loadData assign it the same list object as classifyList.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private IndexHeaderViews view;

    private FragmentPagerAdapter adapter;

    private List<Today_Classify> classifyList; // 本页的分类

    public TodayClassifyPresenter(IndexHeaderViews view) {
        this.view = view;
    }

    // 第0页精选，之后每个分类一页
    public void init() {
        // Starts empty, so the pager at first has only the picks page (count 1) and titles() has
        // only its title.
        classifyList = todayClassifyList = new ArrayList<>();
        adapter = new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return HomePickFragment.newInstance("精选");
                }
                // Position 1 maps to category 0, because page 0 is the picks page.
                Today_Classify classify = classifyList.get(position - 1);
                return HomeCategoryFragment.newInstance(classify.getName(), classify.getCid());
            }

            @Override
            public int getCount() {
                // One extra page for picks: 8 categories give 9 pages.
                return classifyList.size() + 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Rebuilds the whole title list on each call; position 0 is the picks title,
                // matching getItem.
                return titles().get(position);
            }
        };
        view.getViewPager().setAdapter(adapter);
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    public void loadData() {
        ApiClient.get(view.getHostActivity(), "category/list", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(ApiResponse<List<Today_Classify>> response) {
                view.getErrorReloadLayout().setVisibility(View.GONE);
                // Replacing the list and notifying the adapter grows the pager;
                // FragmentPagerAdapter reuses fragments it already made for a position, so getItem
                // runs only for new positions.
                classifyList = todayClassifyList = response.getData();
                adapter.notifyDataSetChanged();
                // 保留全部分类页，切换时不重建列表
                view.getViewPager().setOffscreenPageLimit(classifyList.size());
                CustomTabLayout tabLayout = view.getCustomTabLayout();
                // The tabs are bound only after the adapter has its final count, so the strip gets
                // one tab per page.
                tabLayout.setViewPager(view.getViewPager());
                tabLayout.getTabView(0).setVisibility(View.GONE); // 精选Tab单独显示在左侧
                IndexHomeFragment.pushToClassify();
            }

            @Override
            public void onFailure(String message) {
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    public void initFloatAd() {
        ApiClient.get(view.getHostActivity(), "home/modules", new TypeToken<List<HomePageModulesListBean>>() {
        }.getType(), new ApiClient.Callback<List<HomePageModulesListBean>>() {
            @Override
            public void onSuccess(ApiResponse<List<HomePageModulesListBean>> response) {
                final View floatView = view.getDragFloatView();
                // Hidden before the scan, so it stays hidden unless a module of type "float" is
                // found.
                floatView.setVisibility(View.GONE);
                for (HomePageModulesListBean module : response.getData()) {
                    if ("float".equals(module.getModule_type())) {
                        // Expects module_data to hold at least one item, and uses only the first.
                        final HomePageModulesDataBean data = module.getModule_data().get(0);
                        ApiClient.loadImage(view.getFloatContent(), data.getImage());
                        view.getFloatContent().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
                            }
                        });
                        // The close control shows only when close_btn is 1; tapping it hides the
                        // float view until a later initFloatAd success shows it again.
                        view.getFloatCloseLayout().setVisibility(module.getModule_info().getClose_btn() == 1 ? View.VISIBLE : View.GONE);
                        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                floatView.setVisibility(View.GONE);
                            }
                        });
                        // If several float modules arrive, each pass rebinds the same views, so
                        // the last one wins.
                        floatView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // On failure the float view stays as it was, and nothing is retried.
            @Override
            public void onFailure(String message) {
            }
        });
    }

    // 搜索框显示第一个热词
    public void initSearchKeyword() {
        ApiClient.get(view.getHostActivity(), "search/hot", new TypeToken<List<Goods_Search_Hot_New>>() {
        }.getType(), new ApiClient.Callback<List<Goods_Search_Hot_New>>() {
            @Override
            public void onSuccess(ApiResponse<List<Goods_Search_Hot_New>> response) {
                // An empty list keeps the search box's current text.
                if (!response.getData().isEmpty()) {
                    view.getTitleSearchDesc().setText(response.getData().get(0).getName());
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    // 弹框网格与分页顺序一致
    public void initDeployGrid() {
        // Takes a snapshot of titles(), so call it after loadData succeeds; called earlier, the
        // grid lists only the picks title.
        view.getTodayDeployGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                android.R.layout.simple_list_item_1, titles()));
    }

    public void toSearch() {
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), SearchActivity.class));
    }

    /**
     * The size is always 1 plus the number of categories, in the same order as the pager.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        titles.add("精选");
        for (Today_Classify classify : classifyList) {
            titles.add(classify.getName());
        }
        return titles;
    }
}
