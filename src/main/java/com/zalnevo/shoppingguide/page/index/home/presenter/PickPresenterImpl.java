package com.zalnevo.shoppingguide.page.index.home.presenter;

import com.zalnevo.shoppingguide.page.index.home.IndexListViews;

// TODO skeleton
public class PickPresenterImpl implements PickPresenter {

    private IndexListViews view;

    public PickPresenterImpl(IndexListViews view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void updatePosition(int position) {
    }
}
