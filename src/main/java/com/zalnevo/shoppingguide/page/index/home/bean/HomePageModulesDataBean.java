/*
 * One home module item: an image to display and a URL opened on tap.
 */
package com.zalnevo.shoppingguide.page.index.home.bean;

/**
 * 首页模块数据项
 */
public class HomePageModulesDataBean {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
