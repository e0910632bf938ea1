/*
 * Contract for the whole-web search presenter: wire input, run a search, and search a clipboard
 * keyword.
 */
package com.zalnevo.shoppingguide.page.search.presenter;

import com.zalnevo.shoppingguide.model.db.Goods_Search_Hot_New;

public interface SearchPresenter {

    void initSearch();

    void doSearch(Goods_Search_Hot_New model);

    void searchClipboardKeyword(Goods_Search_Hot_New model);
}
