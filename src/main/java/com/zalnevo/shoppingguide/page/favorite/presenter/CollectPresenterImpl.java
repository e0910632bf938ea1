package com.zalnevo.shoppingguide.page.favorite.presenter;

import com.zalnevo.shoppingguide.page.favorite.CollectView;

// TODO skeleton
public class CollectPresenterImpl implements CollectPresenter {

    private CollectView view;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData(int requestCode) {
    }
}
