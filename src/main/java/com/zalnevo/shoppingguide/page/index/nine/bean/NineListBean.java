/*
 * Response of nine/list: the categories that head the page and the goods of the requested
 * category. IndexNinePresenterImpl reads only category; NineGoodsListFragment reads only list.
 */
package com.zalnevo.shoppingguide.page.index.nine.bean;

import com.zalnevo.shoppingguide.model.NormGoodsBean;
import com.zalnevo.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * 九块九：有9.9商品的分类 + 商品
 */
public class NineListBean {

    private List<Today_Classify> category;
    private List<NormGoodsBean> list;

    public List<Today_Classify> getCategory() {
        return category;
    }

    public List<NormGoodsBean> getList() {
        return list;
    }
}
