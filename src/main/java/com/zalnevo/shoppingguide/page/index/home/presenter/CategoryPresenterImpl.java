package com.zalnevo.shoppingguide.page.index.home.presenter;

import com.zalnevo.shoppingguide.page.index.home.IndexPageViews;

// TODO skeleton
public class CategoryPresenterImpl implements CategoryPresenter {

    private IndexPageViews view;

    public CategoryPresenterImpl(IndexPageViews view) {
        this.view = view;
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void initOrderView() {
    }

    @Override
    public void loadData(int requestCode) {
    }

    @Override
    public void updatePosition(int position) {
    }
}
