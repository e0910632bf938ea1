/*
 * Base for tab fragments that are shown and hidden in place; it tracks whether each one is on
 * screen. Visibility turns on from onResume when the fragment is not hidden and from
 * onHiddenChanged(false). It turns off from onPause and onHiddenChanged(true), and onVisible then
 * calls lazyLoad. Subclasses supply initPresenter, called in onCreate, and initRootView and
 * initView, called in that order while the view is created and followed by onFragmentReady.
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
 * IndexActivity的Tab页面基类：可见性来自show/hide及Activity的onResume/onPause
 */
public abstract class BaseChildFragment extends Fragment {

    /**
     * Static, so every subclass instance shares it; any fragment's attach overwrites it and any
     * detach sets it to null.
     */
    protected static Activity activity;

    protected View rootView;

    protected boolean isFragmentVisible; // 当前是否可见

    protected boolean isPrepared; // 控件是否已初始化

    protected boolean wasVisible; // onVisible后到onInvisible结束为true

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initRootView(inflater, container, savedInstanceState);
        // initRootView must have assigned rootView, since both the binding and the returned view
        // use it.
        ButterKnife.bind(this, rootView);
        initView();
        onFragmentReady();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab stays invisible when the activity resumes.
        if (!isHidden()) {
            setVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setVisible(!hidden);
    }

    /**
     * Turning on always calls onVisible, even if the fragment is already visible. Turning off acts
     * only when visible, so onInvisible runs at most once per visible spell; for example, pausing
     * and then hiding calls onInvisible once.
     */
    private void setVisible(boolean visible) {
        if (visible) {
            isFragmentVisible = true;
            onVisible();
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onInvisible();
            // Cleared after onInvisible, so subclasses can still read wasVisible as true inside
            // it.
            wasVisible = false;
        }
    }

    /**
     * Runs at the end of onCreateView, after views are bound and initialised.
     */
    public void onFragmentReady() {
    }

    protected void onVisible() {
        wasVisible = true;
        // lazyLoad runs on every gain of visibility, so subclasses must guard against repeated
        // loads themselves.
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
