/*
 * Fragment for one index tab. It inflates its layout, hands its views to a DdqPresenter through
 * the DdqView getters, and asks the presenter to load once the fragment is both visible and
 * prepared. initRootView inflates the layout and fills static view fields, which initView then
 * relies on to register an app-bar listener before calling lazyLoad. Several views and the app
 * bar's offset are static so other classes can read them through the static getters. Each new
 * instance overwrites these fields and onDestroyView clears them. onVisible and onInvisible report
 * page start and end to StatService and PageStat.
 */
package com.zalnevo.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.page.index.ddq.presenter.DdqPresenter;
import com.zalnevo.shoppingguide.page.index.ddq.presenter.DdqPresenterImpl;
import com.zalnevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zalnevo.shoppingguide.ui.widget.HackyViewPager;
import com.zalnevo.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.zalnevo.shoppingguide.util.PageStatHelper;
import com.zalnevo.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.core.PageStat;

public class IndexDdqNewFragment extends BaseChildFragment implements DdqView {

    // AppBarLayout 当前的垂直偏移量
    public static int appBarOffset = 0;

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    // 错误提示与重新加载部分
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Set in initPresenter. lazyLoad calls loadData on it, so initPresenter must run before the
     * first load.
     */
    private DdqPresenter presenter;
    /**
     * Static so other classes can reach these through the static getters. Each initRootView
     * call overwrites them, so they point at the views of the most recently created instance;
     * onDestroyView clears them.
     */
    private static RelativeLayout floatBtn;
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;

    /**
     * Null until initRootView runs. initView dereferences it, so it must run after
     * initRootView.
     */
    public static AppBarLayout appBarLayout;

    public static CoordinatorLayout coordinatorLayout;


    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }

    /**
     * Returns false only for KEYCODE_BACK and true for any other code. The event argument is not
     * read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * The tag is stored in the arguments bundle under the key "tag".
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These ButterKnife-bound getters return null after onDestroyView, because ButterKnife.unbind
     * clears the fields.
     */
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the DdqView, so the presenter reaches the views only through the
        // getters below.
        presenter = new DdqPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Loads only when both flags are set. initView sets isPrepared and calls this again,
        // so whichever of visibility or preparation comes last starts the load.
        if (isFragmentVisible && isPrepared) {
            try {
                // Loads only while the pager has no adapter, so later visibility changes do not
                // start a second load once an adapter is set.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }
            } catch (Exception exception) {
                // An exception thrown during the load is logged here and not rethrown.
                LogUtil.logInfo("IndexFragments-error-->" + exception.toString());
            }
        }
    }

    /**
     * 百度统计
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatService.onPageStart(getActivity(), "咚咚抢");
        PageStat.onPageStart(getClass().getSimpleName() + "_咚咚抢");
        PageStatHelper.recordPage(getContext(), "咚咚抢");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page end is reported only when the base class's wasVisible flag is set.
        if (wasVisible) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            PageStat.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return super.onCreateView(inflater, group, savedInstanceState);
    }

    @Override
    protected void initView() {

        // Keeps appBarOffset at the latest reported offset: 0 when the bar is fully expanded, and
        // negative as it scrolls up.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });
        // Must be set before the call below, or lazyLoad would skip loading.
        isPrepared = true;

        lazyLoad();
    }


    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup group,
                                     Bundle savedInstanceState) {
        // Inflated without attaching to group, because a fragment's view must be returned
        // unattached.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new,
                group, false);

        // 回到顶部布局
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        // 布局/动画协调者
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields and the static views above, so they keep no destroyed view alive.
        ButterKnife.unbind(this);
        // From here on, every static getter returns null until initRootView runs again on some
        // instance.
        floatBtn = null;
        floatBtnNum = null;
        floatBtnToTop = null;
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Returns the child manager, so fragments added through it follow this fragment's lifecycle
     * rather than the activity's.
     */
    @Override
    public FragmentManager getHostFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public RecyclerIndicatorView getIndicator() {
        return recIndicator;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
