/*
 * Favorites presenter contract: init wires the views once, then loadData refreshes with a request
 * code.
 */
package com.zalnevo.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    void init();

    void loadData(int requestCode);
}
