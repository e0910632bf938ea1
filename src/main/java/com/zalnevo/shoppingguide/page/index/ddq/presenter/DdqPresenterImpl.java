package com.zalnevo.shoppingguide.page.index.ddq.presenter;

import com.zalnevo.shoppingguide.page.index.ddq.DdqView;

// TODO skeleton
public class DdqPresenterImpl implements DdqPresenter {

    private DdqView view;

    public DdqPresenterImpl(DdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }
}
