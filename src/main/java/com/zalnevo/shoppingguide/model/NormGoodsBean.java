/*
 * Read-only goods record filled by Gson from API JSON, so the field names must match the JSON
 * keys; every value, price included, stays a string except invalid.
 */
package com.zalnevo.shoppingguide.model;

/**
 * 商品列表通用商品
 */
public class NormGoodsBean {

    private String id;
    private String title;
    private String image;
    private String price;
    private String coupon_value;
    private String sell_num;
    private String coupon_link;
    /**
     * Compared with 1 by the collect screen, where 1 marks an invalid goods, and also summed there
     * to count the invalid items.
     */
    private int invalid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }

    public String getCoupon_link() {
        return coupon_link;
    }

    public int getInvalid() {
        return invalid;
    }
}
