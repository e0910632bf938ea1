/*
 * Contract for the personal tab: login state, savings, links, sharing and update checks.
 */
package com.zalnevo.shoppingguide.page.index.personal.presenter;

public interface IndexPersonalPresenter {

    void initData();

    void onShow();

    void loadData();

    void openPersonalPage(int code);

    void openTradePage(int code);

    void share();

    void checkOldUpdate();

    void checkProUpdate();
}
