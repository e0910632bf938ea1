/*
 * Fragment for the personal page. It wires the page's rows to a presenter and hands that presenter
 * its widgets through the IndexPersonalView getters. ButterKnife fills the widget fields in
 * onCreateView and clears them in onDestroyView. initView adds click listeners, asks the presenter
 * for its initial data, starts the scroll listener, then sets isPrepared and tries lazyLoad.
 * onVisible and onInvisible open and close page statistics and send a logged-out user to the login
 * screen once. onClick maps each row id to a presenter call with a fixed numeric code, except the
 * settings row, which the fragment opens itself.
 */
package com.zalnevo.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.zalnevo.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.zalnevo.shoppingguide.page.personal.login.UserLoginActivity;
import com.zalnevo.shoppingguide.page.personal.setting.UserSettingActivity;
import com.zalnevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zalnevo.shoppingguide.ui.widget.NotifyingScrollView;
import com.zalnevo.shoppingguide.util.common.LogUtil;
import com.zalnevo.shoppingguide.util.ScrollTitleHelper;
import com.zalnevo.shoppingguide.util.PageStatHelper;
import com.zalnevo.shoppingguide.util.common.LoginStateChecker;
import com.xckj.stat.sdk.core.PageStat;

/**
 * <p> 描述：新版我的页面
 * <p>
 */
public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener, IndexPersonalView {

    /**
     * These fields are package-private so the binder in this package can assign them. A click on
     * this row calls openTradePage(30002).
     */
    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;


    /************************************
     * 顶部滚动
     ****************************************/
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    /**
     * The title bar that ScrollTitleHelper updates from the scroll offset in initScrollListener.
     */
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    /************************************
     * 基本信息布局
     ****************************************/
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    //  登录注册
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;
    /************************************
     * 省钱信息
     ****************************************/
    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;
    /**
     * Passed to the presenter through getSaveMoneyValueView.
     */
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;
    /************************************
     * 功能键
     ****************************************/
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;

    // 分享
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    // 旧版本信息布局
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;
    // 版本信息布局
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    /**
     * Bound from the id linear_download_status and returned by getDownloadStatusLayout.
     */
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    // 设置
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    /**
     * Created in initPresenter. The click handlers, initView, lazyLoad and onVisible all use it
     * without a null check.
     */
    private IndexPersonalPresenter presenter;
    /**
     * Set to true the first time checkLoginRedirect runs, whatever the login state. Nothing in
     * this class clears it, so each fragment instance redirects at most once.
     */
    private boolean loginRedirected = false;

    /**
     * 初始化滚动监听
     */
    private void initScrollListener() {
        // 监听事件
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // Only the new and old vertical offsets t and oldt are passed on. The horizontal
                // values l and oldl are ignored.
                ScrollTitleHelper.updateTitleOnScroll(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    /**
     * 未登录时跳转到登录页面，只检查一次
     */
    private void checkLoginRedirect() {
        // Example: the page first becomes visible while logged out, so the login screen opens and
        // the flag becomes true. If the user returns still logged out, no second redirect happens.
        // If the first check finds the user logged in, the flag is also set and later logouts
        // never trigger it.
        if (!loginRedirected) {
            if (!LoginStateChecker.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                // Needs the fragment to be attached, because getActivity() returns null otherwise.
                // onVisible only calls this when isPrepared is set.
                getActivity().startActivity(intent);
                loginRedirected = true;
            } else {
                loginRedirected = true;
            }
        }
    }

    /**
     * 跳转到设置页面
     */
    private void openSettingPage() {
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        // Started directly from the host activity, without going through the presenter.
        getActivity().startActivity(intent);
    }

    /**
     * 是否不是返回键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns true for every key code except KEYCODE_BACK. The event argument is not read.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * 实例化
     */
    public static IndexPersonalFragment newInstance(String tag) {
        // The tag is stored under the key "tag". Nothing in this class reads it back.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared) {

        }
        LogUtil.logInfo("IndexPersonalFragment-onResume->");
    }

    /**
     * 初始化presenter
     */
    @Override
    public void initPresenter() {
        // The click handlers, initView and onVisible all call presenter without a null check,
        // so this must run before any of them.
        presenter = new IndexPersonalPresenterImpl(this);
    }

    /**
     * 加载数据
     */
    @Override
    protected void lazyLoad() {
        // Data loads only when both flags hold. isPrepared is set in initView, so calls
        // made before the views are bound do nothing. A failure in loadData is logged and
        // swallowed, leaving the page shown without data instead of throwing.
        if (isFragmentVisible && isPrepared) {
            try {
                //加载数据
                presenter.loadData();
                isFragmentVisible = true;
            } catch (Exception e) {
                LogUtil.logError("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Steps run only when isPrepared is set, in this order: presenter.onShow, both page-start
        // stat calls, the one-time login redirect, then the page-view record. The page start here
        // pairs with the page end in onInvisible.
        if (isPrepared) {
            // 执行presenter相关操作
            presenter.onShow();
            LogUtil.logInfo("IndexPersonalFragment-onVisible->");
            // Two statistics services are opened with the same page name. Each is closed in
            // onInvisible.
            StatService.onPageStart(getActivity(), "我的页面");
            // The PageStat name joins the runtime class's simple name and the page name with "_".
            // For this class that gives "IndexPersonalFragment_我的页面".
            PageStat.onPageStart(getClass().getSimpleName() + "_" + "我的页面");
            // 跳转到登录页面
            checkLoginRedirect();
            // 页面统计
            PageStatHelper.recordPage(getContext(), "我的");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPrepared) {
            LogUtil.logInfo("IndexPersonalFragment-onInvisible->");
            // 页面统计
            try {
                // The try block covers both end calls, so a failure in either one is only logged.
                // If StatService throws, PageStat.onPageEnd is skipped.
                StatService.onPageEnd(getActivity(), "我的页面");
                PageStat.onPageEnd();
            } catch (Exception e) {
                LogUtil.logInfo("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        // Returns null while the fragment is detached.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the view, and ButterKnife.bind fills the annotated fields from
        // it through IndexPersonalFragment$$ViewBinder. Any code that reads those fields only
        // works after this call.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // 绑定控件
        ButterKnife.bind(this, v);

        // Returns the base-class view unchanged. Binding only sets fields and does not replace the
        // view.
        return v;
    }

    @Override
    public TextView getSaveMoneyValueView() {
        // The getters here return bound fields, so they give null before ButterKnife.bind and
        // after ButterKnife.unbind.
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    protected void initView() {
        // All twelve clickable rows share this fragment as listener, and onClick tells them apart
        // by view id. The title bar, avatar and savings rows get no listener here.
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);
        // 打开界面，绑定数据
        presenter.initData();

        // 监听事件
        initScrollListener();

        // 加载数据
        isPrepared = true;
        // isPrepared was just set, so lazyLoad now depends only on isFragmentVisible. If the
        // fragment is not yet visible, nothing loads here.
        lazyLoad();
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated layout is not added to container here. It must be
        // a layout containing every id the binder requires.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class tears down the view and leaves every bound field null. The
        // presenter must not use the widget getters after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public void onClick(View view) {
        // Settings is handled locally. Personal pages use codes 20005 to 20010, trade pages use
        // 30001 and 30002, the update rows and share call their own presenter methods, and any
        // other id does nothing.
        switch (view.getId()) {
            // 设置
            case R.id.linear_personal_to_setting:
                openSettingPage();
                break;

            case R.id.linear_personal_favorite:
                // Example: tapping the favorites row passes 20005 to openPersonalPage.
                presenter.openPersonalPage(20005);
                break;

            case R.id.linear_personal_foot:
                presenter.openPersonalPage(20006);
                break;

            case R.id.linear_personal_suggestion:
                presenter.openPersonalPage(20007);
                break;

            case R.id.linear_personal_service:
                presenter.openPersonalPage(20008);
                break;


            case R.id.linear_personal_help:
                presenter.openPersonalPage(20010);
                break;

            case R.id.linear_personal_share:
                presenter.share();
                break;

            case R.id.linear_personal_update_old:
                presenter.checkOldUpdate();
                break;

            case R.id.linear_personal_update_pro:
                presenter.checkProUpdate();
                break;

            case R.id.linear_personal_about_us:
                // About-us uses 20009, which sits between service (20008) and help (20010).
                presenter.openPersonalPage(20009);
                break;

            case R.id.linear_to_my_order:
                presenter.openTradePage(30002);
                break;

            case R.id.linear_to_my_car:
                // The cart row uses 30001 and the order row uses 30002.
                presenter.openTradePage(30001);
                break;

            default:
                break;
        }
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logInfo("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        // Returns the layout bound from linear_download_status.
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }
}
