package com.zalnevo.shoppingguide.page.index.editor.presenter;

import com.zalnevo.shoppingguide.page.index.editor.IndexEditorView;

// TODO skeleton
public class IndexEditorPresenterImpl implements IndexEditorPresenter {

    private IndexEditorView view;

    public IndexEditorPresenterImpl(IndexEditorView view) {
        this.view = view;
    }

    @Override
    public void initWebView() {
    }

    @Override
    public void loadWebPage() {
    }

    @Override
    public void refresh() {
    }
}
