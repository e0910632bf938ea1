package com.zalnevo.shoppingguide.page.search.presenter;

import com.zalnevo.shoppingguide.model.db.Goods_Search_Hot_New;

import com.zalnevo.shoppingguide.page.search.DtkSearchView;

// TODO skeleton
public class DtkSearchPresenterImpl implements DtkSearchPresenter {

    private DtkSearchView view;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void initSearch() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void doSearch(Goods_Search_Hot_New model) {
    }
}
