/*
 * Lists what the presenter needs from its screen: the host activity, swipe layout, web view,
 * progress bar, reload button and error layout. IndexEditorSayFragment implements it and passes
 * itself to IndexEditorPresenterImpl.
 */
package com.zalnevo.shoppingguide.page.index.editor;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

public interface IndexEditorView {
    Activity getHostActivity();

    SwipeToLoadLayout getSwipeLayout();

    AdvancedWebView getWebView();

    ProgressBar getProgressBar();

    Button getReloadButton();
    LinearLayout getErrorReloadLayout();
}
