/*
 * Read-only home category entry pairing a numeric cid with its display name.
 */
package com.zalnevo.shoppingguide.model.db;

/**
 * 首页分类
 */
public class Today_Classify {

    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
