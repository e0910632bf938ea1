/*
 * Contract for a paged, sortable goods list on one home category tab.
 */
package com.zalnevo.shoppingguide.page.index.home.presenter;

public interface CategoryPresenter {

    void initAdapter();

    void initOrderView();

    void loadData(int requestCode);

    void updatePosition(int position);
}
