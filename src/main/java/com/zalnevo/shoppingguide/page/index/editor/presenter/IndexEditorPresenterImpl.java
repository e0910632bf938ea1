/*
 * Drives a single WebView screen through the IndexEditorView it is given. initWebView wires up
 * load progress, in-page navigation and the error/reload flow. loadWebPage opens the editor page
 * address built by ApiClient.url, and refresh reloads it. initWebView should run before
 * loadWebPage so that the first load already reports progress and errors.
 */
package com.zalnevo.shoppingguide.page.index.editor.presenter;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.page.index.editor.IndexEditorView;

public class IndexEditorPresenterImpl implements IndexEditorPresenter {

    private IndexEditorView view;

    public IndexEditorPresenterImpl(IndexEditorView view) {
        this.view = view;
    }

    @Override
    public void initWebView() {
        final WebView webView = view.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView v, int newProgress) {
                // 加载进度，完成后隐藏
                ProgressBar bar = view.getProgressBar();
                bar.setProgress(newProgress);
                // The bar stays visible from the first progress event until 100: a value of 60
                // shows it at 60%, and 100 hides it.
                bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                // 链接在本页面内打开
                v.loadUrl(url);
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                return true;
            }

            @Override
            public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
                // This only shows the overlay; within this class, only the reload button hides it
                // again.
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getErrorReloadLayout().setVisibility(View.GONE);
                // The overlay is hidden first so a successful retry is not covered; a new failure
                // shows it again through onReceivedError.
                webView.reload();
            }
        });
    }

    @Override
    public void loadWebPage() {
        view.getWebView().loadUrl(ApiClient.url(view.getHostActivity(), "page/editor.html"));
    }

    @Override
    public void refresh() {
        view.getWebView().reload();
        // The spinner stops right away, not when the reload finishes; the progress bar then shows
        // the load.
        view.getSwipeLayout().setRefreshing(false);
    }
}
