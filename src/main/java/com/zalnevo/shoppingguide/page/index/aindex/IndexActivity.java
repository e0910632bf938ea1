/*
 * Hosts six tab fragments in one container and switches between them by hiding and showing, with
 * tab text colors marking the current tab. onCreate reuses fragments the FragmentManager restored
 * under the tag "tab" plus index, or adds new ones. It then handles a cid push extra, and
 * onNewIntent does the same for later intents. A push stores the cid, raises hasPendingPush and
 * moves to home, jumping at once only if the home view exists and categories are loaded. The back
 * key is first offered to the current tab's static handler.
 */
package com.zalnevo.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.data.cache.SelectedCategoryStore;
import com.zalnevo.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.zalnevo.shoppingguide.page.index.editor.IndexEditorSayFragment;
import com.zalnevo.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.zalnevo.shoppingguide.page.index.home.IndexHomeFragment;
import com.zalnevo.shoppingguide.page.index.home.presenter.TodayClassifyPresenter;
import com.zalnevo.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.zalnevo.shoppingguide.page.index.personal.IndexPersonalFragment;

/**
 * 首页：底部Tab切换六个页面
 */
public class IndexActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_CID = "cid"; // 推送来的目录id

    /**
     * These are indexes into both fragments and TAB_IDS, so the three orders must match.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_NINE = 1;
    public static final int TAB_DDQ = 2;
    public static final int TAB_EDITOR = 3;
    public static final int TAB_COLLECT = 4;
    public static final int TAB_PERSONAL = 5;

    /**
     * 有未处理的推送目录时为true，IndexHomeFragment.pushToClassify处理后清除
     */
    public static boolean hasPendingPush = false;

    private static final int[] TAB_IDS = {R.id.tv_index_tab_home, R.id.tv_index_tab_nine, R.id.tv_index_tab_ddq,
            R.id.tv_index_tab_editor, R.id.tv_index_tab_collect, R.id.tv_index_tab_personal};

    private Fragment[] fragments;

    /**
     * -1 only before onCreate sets it; showTab uses it to index fragments.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // New fragments are built every time, but on recreation the restored ones replace them in
        // the loop below.
        fragments = new Fragment[]{IndexHomeFragment.newInstance("home"), IndexNineNewFragment.newInstance("nine"),
                IndexDdqNewFragment.newInstance("ddq"), new IndexEditorSayFragment(),
                IndexCollectFragment.newInstance("collect"), IndexPersonalFragment.newInstance("personal")};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Defaults to home; a restored fragment that isn't hidden overrides this below.
        currentTab = TAB_HOME;
        for (int i = 0; i < fragments.length; i++) {
            // 重建时用系统恢复的页面，不再添加新的
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
                // Restored state keeps the hidden flags, so the one visible fragment is the tab
                // the user was on.
                if (!restored.isHidden()) {
                    currentTab = i;
                }
            } else {
                transaction.add(R.id.frame_index_content, fragments[i], "tab" + i);
                // On a fresh start only home is left visible.
                if (i != TAB_HOME) {
                    transaction.hide(fragments[i]);
                }
            }
            findViewById(TAB_IDS[i]).setOnClickListener(this);
        }
        // commitNow runs synchronously, so the fragments are added before handlePush and showTab
        // act on them.
        transaction.commitNow();
        updateTabs();
        handlePush(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        setIntent(intent);
        handlePush(intent);
    }

    // 推送来的目录：记下cid，分类已加载时立即跳转，否则分类加载完后跳转
    private void handlePush(Intent intent) {
        String cid = intent.getStringExtra(EXTRA_CID);
        // An empty or missing cid means there is no push, and nothing changes.
        if (!TextUtils.isEmpty(cid)) {
            SelectedCategoryStore.setCid(cid);
            hasPendingPush = true;
            // Switches tabs first; if the jump can't happen yet, the pending flag stays set for
            // the home fragment to act on.
            showTab(TAB_HOME);
            if (fragments[TAB_HOME].getView() != null && !TodayClassifyPresenter.todayClassifyList.isEmpty()) {
                IndexHomeFragment.pushToClassify();
            }
        }
    }

    public void showTab(int index) {
        // Reselecting the current tab does nothing and never hides and shows the same fragment.
        if (index == currentTab) {
            return;
        }
        // commitNow finishes the switch before currentTab and the colors change.
        getSupportFragmentManager().beginTransaction()
                .hide(fragments[currentTab])
                .show(fragments[index])
                .commitNow();
        currentTab = index;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
                    i == currentTab ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
    }

    /**
     * 首页头部回到初始状态：关闭分类弹框
     */
    public void resetHeader() {
        // Feeds a back key with a null event to the home handler and ignores its result.
        IndexHomeFragment.onBackKey(KeyEvent.KEYCODE_BACK, null);
    }

    /**
     * 重新加载首页搜索词和悬浮广告
     */
    public void refreshHeader() {
        // A fresh presenter bound to the home fragment is built on every call; index TAB_HOME
        // always holds an IndexHomeFragment.
        TodayClassifyPresenter presenter = new TodayClassifyPresenter((IndexHomeFragment) fragments[TAB_HOME]);
        presenter.initSearchKeyword();
        presenter.initFloatAd();
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view id to its tab index.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 首页的返回键先关闭分类弹框，其它页面交给系统（退出）
        boolean isNotBack;
        // A handler returns true when it consumed the back press, e.g. the home tab closing its
        // category popup. On the editor and collect tabs, back yields false, so super handles it.
        switch (currentTab) {
            case TAB_HOME:
                isNotBack = IndexHomeFragment.onBackKey(keyCode, event);
                break;
            case TAB_NINE:
                isNotBack = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case TAB_DDQ:
                isNotBack = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case TAB_PERSONAL:
                isNotBack = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            default:
                isNotBack = keyCode != KeyEvent.KEYCODE_BACK;
        }
        // Only back presses are consumed here; other keys always go on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && isNotBack) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
