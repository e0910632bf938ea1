/*
 * Rounds presenter contract: loadData fetches the rounds and rebuilds the pager.
 */
package com.zalnevo.shoppingguide.page.index.ddq.presenter;

public interface DdqPresenter {

    void loadData();
}
