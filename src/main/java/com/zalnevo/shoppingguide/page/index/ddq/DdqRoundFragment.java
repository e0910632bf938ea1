/*
 * Shows one round's goods as a two-column grid. newInstance stores the goods list as JSON in the
 * arguments, and onCreateView parses it back, so the list survives fragment recreation. Each cell
 * binds title, price, coupon and sales text and loads its image through ApiClient.loadImage. A
 * FloatBtnHelper ties the grid to floating buttons owned by IndexDdqNewFragment, and only the
 * round the user is viewing updates them.
 */
package com.zalnevo.shoppingguide.page.index.ddq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app539011.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.zalnevo.shoppingguide.util.recycler.FloatBtnHelper;

import java.util.List;

/**
 * 咚咚抢某场次的商品列表
 */
public class DdqRoundFragment extends Fragment {

    /**
     * Kept so that setUserVisibleHint can read the last visible position.
     */
    private RecyclerView recyclerView;
    /**
     * Null until the view exists; setUserVisibleHint checks it because the pager can call that
     * method before onCreateView.
     */
    private FloatBtnHelper floatBtnHelper;

    public static DdqRoundFragment newInstance(List<DdqNewListBean> goods) {
        Bundle args = new Bundle();
        // Bundle arguments can't hold the bean list directly, so it goes in as a JSON string.
        args.putString("goods", new Gson().toJson(goods));
        DdqRoundFragment fragment = new DdqRoundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Parsed again on each view creation, which yields a new list the adapter below captures.
        final List<DdqNewListBean> goods = new Gson().fromJson(getArguments().getString("goods"),
                new TypeToken<List<DdqNewListBean>>() {
                }.getType());
        // Built in code; the page inflates no layout of its own.
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_goods_grid, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                DdqNewListBean item = goods.get(position);
                View v = holder.itemView;
                ((TextView) v.findViewById(R.id.tv_goods_title)).setText(item.getTitle());
                ((TextView) v.findViewById(R.id.tv_goods_price)).setText("¥" + item.getPrice());
                ((TextView) v.findViewById(R.id.tv_goods_coupon)).setText("券" + item.getCoupon_value() + "元");
                ((TextView) v.findViewById(R.id.tv_goods_sell_num)).setText("已售" + item.getSell_num());
                // The url tag set by loadImage keeps a recycled cell from showing a stale image.
                ApiClient.loadImage((ImageView) v.findViewById(R.id.image_goods), item.getImage());
            }

            @Override
            public int getItemCount() {
                return goods.size();
            }
        });
        // The button views come from IndexDdqNewFragment's static getters, so that fragment's
        // views must exist before this runs.
        floatBtnHelper = new FloatBtnHelper(recyclerView, IndexDdqNewFragment.getFloatBtn(),
                IndexDdqNewFragment.getFloatBtnNum(), IndexDdqNewFragment.getFloatBtnToTop(),
                IndexDdqNewFragment.getFloatBtnNumCurrent(), IndexDdqNewFragment.getFloatBtnNumTotal()) {
            @Override
            public void updatePosition(int position) {
                // 相邻场次在后台布局时也会回调，只有当前场次驱动悬浮按钮
                if (getUserVisibleHint()) {
                    super.updatePosition(position);
                }
            }
        };
        // The total is this round's goods count, which the helper uses alongside the current
        // position.
        floatBtnHelper.setTotal(goods.size());
        return recyclerView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 悬浮按钮切换到当前场次的列表
        if (isVisibleToUser && floatBtnHelper != null) {
            // Passes the last visible index plus 1, e.g. last visible index 5 gives 6.
            floatBtnHelper.updatePosition(((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1);
        }
    }
}
