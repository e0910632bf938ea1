/*
 * Hosts a goods list page, titled 我的收藏 at runtime, with manage, select-all, invalid-item and
 * delete controls, plus an error/reload panel, a loading panel and a not-logged-in panel. The
 * fragment mostly holds views: it passes itself to CollectPresenterImpl as a CollectView, and the
 * presenter can read every view through the getters. The presenter is null until initPresenter()
 * runs, and initView(), onRefresh() and onVisible() all call it. rootView must be set in
 * initRootView() before onCreateView() binds against it. Data is requested from
 * presenter.loadData() during initView(), on each pull-to-refresh, and each time the fragment
 * becomes visible after setup.
 */
package com.zalnevo.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.page.favorite.CollectView;
import com.zalnevo.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.zalnevo.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.zalnevo.shoppingguide.page.personal.login.UserLoginActivity;
import com.zalnevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zalnevo.shoppingguide.util.PageStatHelper;
import com.zalnevo.shoppingguide.util.common.LogUtil;
import com.zalnevo.shoppingguide.util.common.LoginStateChecker;
import core.refresh.RefreshHelper;

/**
 * 首页收藏商品FRAGMENT
 */

public class IndexCollectFragment
        extends BaseChildFragment
        implements
        View.OnClickListener,
        OnRefreshListener,
        CollectView {

    /**
     * Set to 我的收藏 in initView(). The same value is shown in the title bar and passed to
     * PageStatHelper.recordPage() from onVisible().
     */
    private String pageTitle = "Title";
    /**
     * Created in initPresenter(). initView(), onRefresh() and onVisible() dereference it without a
     * null check.
     */
    private CollectPresenter presenter;
    /**
     * Recreated in initRootView() each time the root view is inflated. It is protected, so
     * subclasses can reach it.
     */
    protected RefreshHelper helper;
    /**
     * Limits checkLogin() to doing its work once per fragment instance. Both branches set it true,
     * whatever the login result was.
     */
    private boolean loginChecked = false;

    /**
     * The tag is stored under the key "tag" in the arguments Bundle handed to setArguments(). Anything
     * reading it back must use the same key.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;

    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;

    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;

    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;

    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;

    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;

    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;

    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;

    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;

    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;

    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;

    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;

    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;

    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;

    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;

    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;

    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;

    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;

    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;

    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;

    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;

    /**
     * Declared as TextView, so the layout element may be any TextView subclass, such as a Button.
     */
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * These getters hand the bound views to the presenter through CollectView. They return null
     * before binding in onCreateView() and after onDestroyView() unbinds.
     */
    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCheckboxLayout() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getCollectAllBracketLeft() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllBracketRight() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getInvalidCheckboxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracketLeft() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getInvalidBracketRight() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    /**
     * Delegates to Fragment.getActivity(), which returns null while the fragment is not attached.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * On the first call only, this opens UserLoginActivity if LoginStateChecker reports no login.
     * Later calls do nothing, even if the login state has changed since, because loginChecked
     * stays true.
     */
    private void checkLogin() {
        if (!loginChecked) {
            if (!LoginStateChecker.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * super.onDestroyView() runs first, then unbind nulls every bound field. Later calls to the getters return
     * null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set here; the base class supplies the view that onCreateView() binds against.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        // A fresh RefreshHelper accompanies each inflation of the root view.
        helper = new RefreshHelper();
    }

    /**
     * Sets isPrepared, which gates onVisible() and lazyLoad(). It registers this fragment as the
     * pull-to-refresh listener so pulls reach onRefresh(), shows the title, and then asks the
     * presenter to init and load. It needs presenter created and mSwipeToLoadLayout and
     * tvGoodsListTitle bound, or it throws NullPointerException.
     */
    @Override
    protected void initView() {
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        pageTitle = "我的收藏";
        tvGoodsListTitle.setText(pageTitle);
        presenter.init();
        // The load here passes 70002, while onRefresh() and onVisible() pass 70001. The presenter
        // receives whichever code the caller chose.
        presenter.loadData(70002);
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isFragmentVisible && isPrepared) {
            try {

                isFragmentVisible = true;

            } catch (Exception e) {
                LogUtil.logError("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * SwipeToLoadLayout calls this on a pull because initView() registered this fragment as its
     * listener.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    /**
     * The isPrepared check keeps this from touching the presenter or views before initView() has
     * run. After that, each visibility change reloads with 70001, may open the login screen (only
     * on the first pass through checkLogin()), and records the page under pageTitle.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPrepared) {
            presenter.loadData(70001);
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            checkLogin();
            PageStatHelper.recordPage(getContext(), pageTitle);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPrepared) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared) {
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Passing this fragment as the CollectView lets the presenter reach the bound views through
     * the getters and the activity through getHostActivity().
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }
}
