package com.zalnevo.shoppingguide.page.search.presenter;

import com.zalnevo.shoppingguide.model.db.Goods_Search_Hot_New;

import com.zalnevo.shoppingguide.page.search.AllSearchView;

// TODO skeleton
public class AllSearchPresenter implements SearchPresenter {

    private AllSearchView view;

    public AllSearchPresenter(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void initSearch() {
    }

    @Override
    public void doSearch(Goods_Search_Hot_New model) {
    }

    @Override
    public void searchClipboardKeyword(Goods_Search_Hot_New model) {
    }
}
