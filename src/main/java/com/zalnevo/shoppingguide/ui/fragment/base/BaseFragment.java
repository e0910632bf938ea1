/*
 * Base for ViewPager pages. It tracks on-screen state from setUserVisibleHint combined with
 * onResume and onPause, and calls lazyLoad each time a page becomes visible. A hint that arrives
 * before attach is only recorded, and onAttach delivers onVisible once the activity is known.
 * Subclasses supply initPresenter from onCreate, and initRootView then initView from onCreateView.
 */
package com.zalnevo.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * ViewPager里的页面基类：可见性来自setUserVisibleHint及Activity的onResume/onPause，懒加载
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Non-null from onAttach on; setUserVisibleHint checks it to tell whether callbacks may run
     * yet.
     */
    protected Activity mActivity;

    protected View rootView;

    protected boolean isFragmentVisible; // 当前是否可见

    protected boolean isPrepared; // 控件是否已初始化

    protected boolean wasVisible; // onVisible后到onInvisible结束为true

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        // This runs before onCreate and onCreateView, so onVisible and lazyLoad fire here before
        // any views exist.
        if (getUserVisibleHint()) {
            isFragmentVisible = true;
            onVisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initRootView(inflater, container, savedInstanceState);
        // initRootView must set rootView before binding.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    // Activity暂停/恢复时，当前页也结束/开始可见
    @Override
    public void onResume() {
        super.onResume();
        // The isFragmentVisible check stops a page already marked visible, for example by
        // onAttach, from getting onVisible twice when it first resumes.
        if (getUserVisibleHint() && !isFragmentVisible) {
            isFragmentVisible = true;
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a page that was visible gets onInvisible on pause; off-screen pages stay silent.
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onInvisible();
            wasVisible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 未attach时只记下可见性，onAttach时再通知
        if (isVisibleToUser) {
            // A true hint while the page is already visible calls onVisible again.
            isFragmentVisible = true;
            if (mActivity != null) {
                onVisible();
            }
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            if (mActivity != null) {
                onInvisible();
            }
            // Cleared after onInvisible, so wasVisible still reads true inside it.
            wasVisible = false;
        }
    }

    protected void onVisible() {
        wasVisible = true;
        // Every change to visible reloads; for example, swiping away and back calls lazyLoad
        // twice.
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected void lazyLoad() {
    }

    public abstract void initPresenter();

    protected abstract void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();
}
