/*
 * Plain holder for a hot search word with its description and an int act; only the name can be
 * read back through a getter.
 */
package com.zalnevo.shoppingguide.model.db;

/**
 * 热门搜索词
 */
public class Goods_Search_Hot_New {

    private String name;
    private String describe;
    private int act;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setAct(int act) {
        this.act = act;
    }
}
