package com.zalnevo.shoppingguide.page.index.home.bean;

/**
 * 首页模块数据项
 */
public class HomePageModulesDataBean {

    private String image;
    private String url;
    private String title;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
