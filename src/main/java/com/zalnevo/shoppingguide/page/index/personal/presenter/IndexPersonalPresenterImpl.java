package com.zalnevo.shoppingguide.page.index.personal.presenter;

import com.zalnevo.shoppingguide.page.index.personal.IndexPersonalView;

// TODO skeleton
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void openPersonalPage(int code) {
    }

    @Override
    public void openTradePage(int code) {
    }

    @Override
    public void share() {
    }

    @Override
    public void checkOldUpdate() {
    }

    @Override
    public void checkProUpdate() {
    }
}
