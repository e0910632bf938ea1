/*
 * Shows the goods of one category, given by cid, as a two-column list fetched from nine/list. It
 * has no layout of its own: it builds a RecyclerView and ties it to the float button, refresh
 * layout and app bar held statically by IndexNineNewFragment, so all category pages share one set
 * of those widgets. Whichever page becomes visible takes over the float button through
 * setUserVisibleHint and updatePosition.
 */
package com.zalnevo.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.network.ApiResponse;
import com.zalnevo.shoppingguide.page.index.nine.bean.NineListBean;
import com.zalnevo.shoppingguide.ui.adapter.GoodsListAdapter;
import com.zalnevo.shoppingguide.util.common.LogUtil;
import com.zalnevo.shoppingguide.util.recycler.FloatBtnHelper;

/**
 * 九块九某分类的商品列表
 */
public class NineGoodsListFragment extends Fragment {

    /**
     * Created with the fragment, so data set before or after the view exists goes into the same
     * adapter.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    private RecyclerView recyclerView;
    private FloatBtnHelper floatBtnHelper;

    public static NineGoodsListFragment newInstance(int cid) {
        Bundle args = new Bundle();
        // Kept in the arguments so the category survives fragment re-creation; loadData reads it
        // back from there.
        args.putInt("cid", cid);
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        floatBtnHelper = new FloatBtnHelper(recyclerView, IndexNineNewFragment.getFloatButtonLayout(),
                IndexNineNewFragment.getFloatButtonNumLayout(), IndexNineNewFragment.getFloatToTopLayout(),
                IndexNineNewFragment.getFloatCurrentNumText(), IndexNineNewFragment.getFloatTotalNumText()) {
            @Override
            public void updatePosition(int position) {
                // 相邻页在后台布局时也会回调，只有当前页驱动悬浮按钮
                if (!getUserVisibleHint()) {
                    return;
                }
                // After the base update, the shared button's click is rebound to this page's list
                // every time, because every category page uses the same button.
                super.updatePosition(position);
                // 回到顶部时也展开顶部导航
                IndexNineNewFragment.getFloatButtonLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView.scrollToPosition(0);
                        v.setVisibility(View.GONE);
                        IndexNineNewFragment.appBarLayout.setExpanded(true);
                    }
                });
            }
        };
        loadData();
        return recyclerView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 悬浮按钮切换到当前页的列表
        if (isVisibleToUser && floatBtnHelper != null) {
            // Example: last visible position 5 passes 6, and an empty list reports -1 and passes
            // 0. floatBtnHelper is null until onCreateView runs, which is why it is checked.
            floatBtnHelper.updatePosition(((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1);
        }
    }

    public void loadData() {
        ApiClient.get(getContext(), "nine/list", NineListBean.class, new ApiClient.Callback<NineListBean>() {
            @Override
            public void onSuccess(ApiResponse<NineListBean> response) {
                adapter.setData(response.getData().getList());
                floatBtnHelper.setTotal(response.getTotal());
                // The refresh spinner is shared, so whichever page finishes loading stops it.
                IndexNineNewFragment.swipeToLoadLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String message) {
                LogUtil.logError("NineGoodsListFragment-->" + message);
                IndexNineNewFragment.swipeToLoadLayout.setRefreshing(false);
            }
        }, "cid", getArguments().getInt("cid"));
    }
}
