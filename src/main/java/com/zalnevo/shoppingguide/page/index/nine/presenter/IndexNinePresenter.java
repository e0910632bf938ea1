/*
 * Contract for the nine page: first category load and pull-to-refresh.
 */
package com.zalnevo.shoppingguide.page.index.nine.presenter;

public interface IndexNinePresenter {

    void loadData(int requestCode);

    void refreshData();
}
