package com.zalnevo.shoppingguide.page.index.home.presenter;

import com.zalnevo.shoppingguide.model.db.Today_Classify;
import com.zalnevo.shoppingguide.page.index.home.IndexHeaderViews;

import java.util.ArrayList;
import java.util.List;

// TODO skeleton
public class TodayClassifyPresenter {

    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private IndexHeaderViews view;

    public TodayClassifyPresenter(IndexHeaderViews view) {
        this.view = view;
    }

    public void init() {
    }

    public void loadData() {
    }

    public void initFloatAd() {
    }

    public void initSearchKeyword() {
    }

    public void initDeployGrid() {
    }

    public void toSearch() {
    }
}
