/*
 * Shows goods in a RecyclerView grid and opens a good's coupon link when tapped. The adapter owns
 * one list that setData replaces and addData appends to, each followed by a full refresh.
 * onBindViewHolder fills a cached ViewHolder with title, price, coupon and sales texts and loads
 * the image through ApiClient. openGoods is public and static, so it can be called without an
 * adapter instance; it records the good in FootprintStore before opening the link.
 */
package com.zalnevo.shoppingguide.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.data.cache.FootprintStore;
import com.zalnevo.shoppingguide.model.NormGoodsBean;
import com.zalnevo.shoppingguide.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品网格：标题、券后价、券、销量；点击打开领券链接并记入足迹
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {

    /**
     * The list object is never replaced; setData empties and refills it.
     */
    private final List<NormGoodsBean> goodsList = new ArrayList<>();

    public void setData(List<NormGoodsBean> list) {
        goodsList.clear();
        addData(list);
    }

    public void addData(List<NormGoodsBean> list) {
        goodsList.addAll(list);
        // A full refresh redraws every row, including rows that did not change.
        notifyDataSetChanged();
    }

    public NormGoodsBean getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
        return goodsList.get(position);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NormGoodsBean goods = goodsList.get(position);
        holder.title.setText(goods.getTitle());
        // Values are joined as text: a price of 9.9 shows as "¥9.9", and a coupon of 5 as "券5元".
        holder.price.setText("¥" + goods.getPrice());
        holder.coupon.setText("券" + goods.getCoupon_value() + "元");
        holder.sellNum.setText("已售" + goods.getSell_num());
        ApiClient.loadImage(holder.image, goods.getImage());
        // The listener is set on every bind because holders are recycled and must capture the good
        // now at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoods(v.getContext(), goods);
            }
        });
    }

    /**
     * 打开商品的领券链接，并记入足迹
     */
    public static void openGoods(Context context, NormGoodsBean goods) {
        // The footprint is written before the view intent starts, so it is stored even if starting
        // the link fails.
        FootprintStore.add(context, goods);
        // ACTION_VIEW lets the system pick whichever app handles the coupon URI.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(goods.getCoupon_link())));
    }

    /**
     * Looks up the row's five views once, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView price;
        TextView coupon;
        TextView sellNum;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image_goods);
            title = (TextView) view.findViewById(R.id.tv_goods_title);
            price = (TextView) view.findViewById(R.id.tv_goods_price);
            coupon = (TextView) view.findViewById(R.id.tv_goods_coupon);
            sellNum = (TextView) view.findViewById(R.id.tv_goods_sell_num);
        }
    }
}
