/*
 * Contract for the in-site search presenter: wire input, load tag blocks, redraw history and run a
 * search.
 */
package com.zalnevo.shoppingguide.page.search.presenter;

import com.zalnevo.shoppingguide.model.db.Goods_Search_Hot_New;

public interface DtkSearchPresenter {

    void initSearch();

    void loadData();

    void refreshData();

    void doSearch(Goods_Search_Hot_New model);
}
