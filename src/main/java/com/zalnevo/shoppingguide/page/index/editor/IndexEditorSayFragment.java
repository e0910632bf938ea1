/*
 * Shows the 小编说 web page inside a swipe-to-refresh layout and hands its views to a presenter that
 * loads and refreshes the page. initRootView inflates the layout and finds the web view. initView
 * then sets the title, registers the refresh listener and asks the presenter to set up and load
 * the page. The getters let the presenter reach the progress bar, reload button, error layout and
 * host activity. onVisible and onInvisible pair the page statistics calls and resume or pause the
 * web view as the fragment is shown or hidden.
 */
package com.zalnevo.shoppingguide.page.index.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.page.index.editor.presenter.IndexEditorPresenter;
import com.zalnevo.shoppingguide.page.index.editor.presenter.IndexEditorPresenterImpl;
import com.zalnevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zalnevo.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.core.PageStat;

import im.delight.android.webview.AdvancedWebView;

/**
 * 小编说的webView
 */
public class IndexEditorSayFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener,
        IndexEditorView {
    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    /**
     * Set by initRootView; onVisible and onInvisible resume and pause this instance's view.
     */
    AdvancedWebView webView;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    /**
     * Created in initPresenter with this fragment as its view. initView and onRefresh both call
     * it, so initPresenter must have run before either of them.
     */
    private IndexEditorPresenter presenter;

    @Override
    public void onFragmentReady() {
        super.onFragmentReady();
    }


    @Override
    public void initPresenter() {
        presenter = new IndexEditorPresenterImpl(this);
    }


    @Override
    protected void lazyLoad() {
        if (isFragmentVisible && !isPrepared) {

        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Page start and end are paired under the same page name in onInvisible.
        StatService.onPageStart(getActivity().getApplicationContext(), "小编说");
        PageStat.onPageStart(this.getClass().getSimpleName() + "_小编说");
        // webView stays null until initRootView runs.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Wrapped in a try block so that a failure in the stat calls or in pausing the web view is
        // logged rather than thrown out of the visibility callback.
        try {
            StatService.onPageEnd(getActivity(), "小编说");
            PageStat.onPageEnd();
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception e) {
            LogUtil.logInfo("IndexPersonalFragment-->" + e.toString());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        tvWebTitle.setText("小编说");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The web view is set up before the first load, so the load runs with that setup already
        // in place.
        presenter.initWebView();
        presenter.loadWebPage();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }


    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is not added to container here; rootView is
        // returned for the caller to attach.
        rootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
        // The web view is the child with id swipe_target, which is the view the swipe layout
        // pulls. It is found by hand here rather than through the binder.
        webView = (AdvancedWebView) rootView.findViewById(R.id.swipe_target);
        isPrepared = true;
        lazyLoad();
    }

    /**
     * presenter调用
     */
    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A pull on the swipe layout lands here, and the whole reload is left to the presenter.
        presenter.refresh();
    }

    /**
     * presenter调用
     */
    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }

    /**
     * presenter调用
     */
    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
