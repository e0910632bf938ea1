/*
 * Contract for the home picks tab: load the list, track scroll position.
 */
package com.zalnevo.shoppingguide.page.index.home.presenter;

public interface PickPresenter {

    void loadData();

    void updatePosition(int position);
}
