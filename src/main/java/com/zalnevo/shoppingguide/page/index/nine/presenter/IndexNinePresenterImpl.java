package com.zalnevo.shoppingguide.page.index.nine.presenter;

import com.zalnevo.shoppingguide.page.index.nine.IndexNineView;

// TODO skeleton
public class IndexNinePresenterImpl implements IndexNinePresenter {

    private IndexNineView view;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(int requestCode) {
    }

    @Override
    public void refreshData() {
    }
}
