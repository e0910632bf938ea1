/*
 * Contract for a screen showing one web page: setup, first load, reload.
 */
package com.zalnevo.shoppingguide.page.index.editor.presenter;

public interface IndexEditorPresenter {

    void initWebView();

    void loadWebPage();

    void refresh();
}
