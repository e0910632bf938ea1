/*
 * Contract between the personal page and its presenter. The presenter gets the host activity and
 * the individual widgets through these getters rather than the fragment itself.
 * IndexPersonalFragment implements it by returning its ButterKnife-bound fields, so every getter
 * returns null while the fragment's views are unbound.
 */
package com.zalnevo.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <p> 描述：新版“我的”页面的view接口
 * <p>
 */

public interface IndexPersonalView {

    /**
     * 获取当前activity
     */
    Activity getHostActivity();

    /**
     * 获取省钱金额展示控件
     */
    TextView getSaveMoneyValueView();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameOldView();

    TextView getVersionNameNotificationOldView();

    /**
     * 获取用户头像图片布局
     */
    ImageView getUserLogoView();

    /**
     * 获取登录注册展示布局
     */
    TextView getLoginRegisterView();

    /**
     * 获取用户名
     */
    TextView getUserNameView();

    /**
     * 获取省钱一栏
     */
    LinearLayout getSaveMoneyBaseLayout();

    LinearLayout getShareLayout();

    TextView getVersionNameRemindOldView();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNameRemindProView();

    TextView getVersionNameProView();

    TextView getVersionNameNotificationProView();

    LinearLayout getDownloadStatusLayout();

    TextView getDownloadStatusView();
}
