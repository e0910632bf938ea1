/*
 * Hosts the home screen: a title bar with search and footprint entries, a tab strip over a view
 * pager of category pages, a drop-down category grid, a draggable floating ad and an error and
 * reload area. Views that are not bound by ButterKnife are looked up in initRootView and kept in
 * static fields, so the static methods and getters reach whichever view was inflated last.
 * initPresenter builds a TodayClassifyPresenter from this fragment, and initView then uses it to
 * load categories, the floating ad and the search keyword. setPopVisible opens and closes the
 * category grid and records the result in deployState, and onDestroyView and onDestroy clear the
 * static references again.
 */
package com.zalnevo.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.data.cache.SelectedCategoryStore;
import com.zalnevo.shoppingguide.model.db.Today_Classify;
import com.zalnevo.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.zalnevo.shoppingguide.page.index.aindex.IndexActivity;
import com.zalnevo.shoppingguide.page.index.home.presenter.TodayClassifyPresenter;
import com.zalnevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zalnevo.shoppingguide.ui.widget.DragFloatView;
import com.zalnevo.shoppingguide.ui.widget.HackyViewPager;
import com.zalnevo.shoppingguide.ui.widget.MyGridView;
import com.zalnevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.zalnevo.shoppingguide.util.PageStatHelper;
import com.zalnevo.shoppingguide.util.common.DensityUtil;
import com.zalnevo.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * 首页碎片
 */
public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexHeaderViews {

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac; //搜索背景

    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc; //搜索关键词

    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot; //足迹

    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy; //展开分类弹框

    /**
     * Set in initRootView and nulled in onDestroyView; pushToClassify and selectPage call it
     * directly, so they need a live view.
     */
    public static HackyViewPager indexViewPager; //首页Viewpager

    @Bind(R.id.tab)
    FrameLayout tab; //TabLayout根布局

    @Bind(R.id.linear_tab)
    LinearLayout linearTab;

    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick; //精选的Tab & Linear

    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick; //精选Tab的文本

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder; //错误提示的图片

    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder; //错误提示的描述文本

    @Bind(R.id.btn_error_reload)
    Button btnErrorReload; //重新加载按钮

    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload; //错误提示&重新加载

    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase; //悬浮拖拽容器

    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose; //悬浮的关闭按钮

    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent; //悬浮按钮的图片

    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    /**
     * These views and animations are static for the same reason, so they always belong to the most
     * recently inflated view; onDestroyView clears the views.
     */
    private static LinearLayout todayPopLayout; //分类弹框
    private static ImageView todayDeployImage; //展开箭头图片
    private static MyGridView todayDeployGrid; //分类网格
    private static TextView todayChoseType; //选择分类的提示文本

    private static View cutLine; //分割线

    /**
     * 0 while the category grid is closed and 1 while it is open; setPopVisible writes it, and the
     * title arrow's click handler reads it to decide between opening and closing.
     */
    private static int deployState;

    /**
     * The first assignment is made in the arrow click handler in initView, which always runs
     * before the grid can be shown, so the reset() calls in setPopVisible find a non-null
     * animation.
     */
    private static Animation deployAnimation;
    private static Animation popAnimation;
    private static Animation layoutDismissAnimation;

    private static View popCloseView; //点击关闭弹框的遮罩

    /**
     * Instance field rather than static; it is inflated into the tab frame in initView and read
     * through getCustomTabLayout.
     */
    private CustomTabLayout customTabLayout;

    private static RelativeLayout floatBtnLayout; //悬浮按钮布局

    private static TextView floatBtnNumCurrent; //悬浮按钮的第几条

    private static TextView floatBtnNumTotal; //悬浮按钮的总商品数

    private static LinearLayout floatBtnNumLayout; // 商品条数
    private static LinearLayout floatToTopLayout; // 悬浮返回顶部

    private static LinearLayout titleTodayLayout; //今日标题栏

    /**
     * True only while pushToClassify is handling a pending push; onDestroyView resets it to false.
     */
    public static boolean inPushMode = false; // 外部事件推送模式(Push来的目录事件)

    /**
     * Static so that refreshPresenter can reach it; it is created in initPresenter and dropped in
     * onDestroy.
     */
    private static TodayClassifyPresenter presenter; //分类Presenter

    private VisibilityListener visibilityListener;

    /**
     * onVisible reports true to it and onInvisible reports false.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * This and the other static getters below return the views from the latest initRootView call,
     * and return null after onDestroyView.
     */
    public static View getCutLine() {
        return cutLine;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static LinearLayout getTodayDeployLayout() {
        return todayPopLayout;
    }

    public static LinearLayout getTitleTodayLayout() {
        return titleTodayLayout;
    }

    //重新提交请求
    public static void refreshPresenter() {
        // Needs initPresenter to have run first and onDestroy not yet, or presenter is null.
        presenter.loadData();
    }

    // 外部事件推送来的目录事件
    public static void pushToClassify() {
        // A push is handled only while the home view exists and IndexActivity has flagged a
        // pending push; otherwise nothing changes.
        inPushMode = todayPopLayout != null && IndexActivity.hasPendingPush;
        if (inPushMode) {
            setPopVisible(false);

            List<Today_Classify> todayClassifyList = TodayClassifyPresenter.todayClassifyList;
            LogUtil.debug("push-todayClassifyList-->" + todayClassifyList.size());
            int currentPage = 0;
            // Looks for the stored category id in the presenter's list and turns its index into a
            // pager page one higher. For example, with list cids 5, 9 and 12 and stored cid "9",
            // the match is at i = 1, so the page is 2. There is no break, so the last match wins,
            // and with no match the page stays 0.
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String cid = SelectedCategoryStore.getCid();
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (("" + todayClassifyList.get(i).getCid()).equals(cid)) {
                        currentPage = i + 1; // 第0页是精选
                    }
                }
            }
            LogUtil.debug("push-currentPage-->" + currentPage);
            // The flag is cleared before switching pages, so the same push is not applied again.
            IndexActivity.hasPendingPush = false;
            indexViewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Closes the grid first, then moves the pager to the given position with smooth scrolling; the
     * position is passed through unchanged.
     */
    private void selectPage(int position) {
        setPopVisible(false);
        indexViewPager.setCurrentItem(position, true);
    }

    /**
     * Returns true when the key is treated as handled. Back with the grid shown closes it and
     * returns true, back with the grid hidden returns false, and any other key code also returns
     * true. It reads todayPopLayout directly, so the view must exist.
     */
    public static boolean onBackKey(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (todayPopLayout.isShown()) {
                setPopVisible(false);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Runs each time the grid is about to open. The presenter fills the grid and a fresh item
     * listener replaces the previous one; tapping an item selects that pager position and hides
     * the floating button.
     */
    private void initPopGrid() {
        presenter.initDeployGrid();
        todayDeployGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                floatBtnLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Logs a statistics event, closes the grid, then hands navigation to the presenter.
     */
    private void onSearchClick() {
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        setPopVisible(false);
        presenter.toSearch();
    }

    /**
     * Logs a statistics event, closes the grid and opens the browsing history activity.
     */
    private void onFootClick() {
        StatAgent.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        setPopVisible(false);
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The tag is stored under the argument key "tag".
     */
    public static IndexHomeFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //设置Pop可见与否（带动画）
    private static void setPopVisible(boolean visible) {
        if (visible) {
            deployAnimation.reset();
            deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            todayDeployImage.startAnimation(deployAnimation);
            todayPopLayout.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            todayDeployGrid.startAnimation(popAnimation);
            todayChoseType.setVisibility(View.VISIBLE);
            deployState = 1;
            floatBtnLayout.setVisibility(View.GONE);
        } else {
            if (todayPopLayout.isShown()) {
                deployAnimation.reset();
                deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                todayDeployImage.startAnimation(deployAnimation);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                todayDeployGrid.startAnimation(popAnimation);
                layoutDismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                popAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        todayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Makes the mask clickable again once the grid has finished closing.
                        popCloseView.setClickable(true);
                        todayPopLayout.setVisibility(View.GONE);
                    }
                });
                deployState = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    /**
     * initView calls the presenter, so this must have run before it.
     */
    @Override
    public void initPresenter() {
        presenter = new TodayClassifyPresenter(this);
    }

    /**
     * Left empty; loading starts in initView instead.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * Starts page statistics under the class name plus the home label, records the page visit,
     * then notifies the listener if one is set.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // 页面访问统计
        StatAgent.onPageStart(getClass().getSimpleName() + "_首页");
        PageStatHelper.recordPage(getContext(), "首页");
        LogUtil.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(true);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(false);
        // The page-end statistic is only sent once the base class marks the fragment as prepared.
        if (isPrepared) {
            StatAgent.onPageEnd();
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    // 获得首页分类Grid
    @Override
    public MyGridView getTodayDeployGrid() {
        return todayDeployGrid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getTitleSearchDesc() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public ImageView getFloatContent() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    /**
     * Inflates the custom tab layout into the tab frame, sets both tab text sizes to 14, and sets
     * the scroll offset to minus 28 dp converted to pixels. It then starts the presenter: init,
     * the first data load, the floating ad and the search keyword.
     */
    @Override
    protected void initView() {
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout
                .layout_indicator_custom_tab_new, tab, false));
        customTabLayout = (CustomTabLayout)
                tab.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(14f, 14f);
        int offset = -DensityUtil.dpToPx(28d);
        customTabLayout.setScrollOffset(offset);
        presenter.init();
        presenter.loadData();
        presenter.initFloatAd();
        presenter.initSearchKeyword();

        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);

        // Reset here because the static value can still hold 1 from an earlier view.
        deployState = 0;
        // Tapping either the mask or the pop layout closes the grid.
        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopVisible(false);
            }
        });
        todayPopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopVisible(false);
            }
        });
        // Each tap reloads the 0 to 180 rotation into deployAnimation before branching. When
        // closed, it fills the grid and opens it; when open, it closes it and makes the pager
        // unfocusable.
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deployAnimation = AnimationUtils.loadAnimation(activity, R.anim
                        .anim_rorate_deploy_0_180);
                todayDeployImage.setAnimation(deployAnimation);
                if (deployState == 0) {
                    initPopGrid();
                    setPopVisible(true);
                } else if (deployState == 1) {
                    setPopVisible(false);
                    indexViewPager.setFocusable(false);
                }
            }
        });

        indexViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Page 0 belongs to the separate pick tab, so its text takes one color when page 0 is
            // selected and another for every other page.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(
                            R.color
                                    .color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(
                            R.color
                                    .color_big_title));
                }
            }
        });

        // Scrolls the tab strip back to its start and shows page 0.
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customTabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Inflates the home layout and caches the views that are not bound by ButterKnife into the
     * static fields that the static methods and getters use.
     */
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        indexViewPager = (HackyViewPager) rootView.findViewById(R.id
                .viewpager);

        todayPopLayout = (LinearLayout) rootView.findViewById(R.id
                .layout_today_pop);
        todayDeployImage = (ImageView) rootView.findViewById(R.id
                .img_today_deploy);
        todayDeployGrid = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        todayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        popCloseView = rootView.findViewById(R.id.view_pop_close);

        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);

        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        titleTodayLayout = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);

        cutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return indexViewPager;
    }

    /**
     * After unbinding, this resets the stored category id to "-1", leaves push mode and nulls
     * every static view. From then on pushToClassify does nothing, because todayPopLayout is null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        SelectedCategoryStore.setCid("-1");
        inPushMode = false;
        indexViewPager = null;
        todayPopLayout = null;
        todayDeployImage = null;
        todayDeployGrid = null;
        todayChoseType = null;
        popCloseView = null;
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
        floatBtnNumLayout = null;
        floatToTopLayout = null;
        floatBtnLayout = null;
        titleTodayLayout = null;
        cutLine = null;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    /**
     * Only the search background and the footprint layout register this listener in initView;
     * other ids fall through and nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_title_search_bac:
                onSearchClick();
                break;
            case R.id.linear_title_foot:
                onFootClick();
                break;
        }
    }
}
