/*
 * Exercises IndexActivity as a whole. The category tab strip is filled from the server, and the
 * bottom tabs show one fragment by tag while hiding the others. The back key closes the today pop
 * before it finishes the activity. The activity must survive recreation, and a new intent must
 * reach the running single-task instance. Every test starts the stub server first, because
 * building the activity sends its requests during setup.
 */
package com.zalnevo.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.TestSupport;
import com.zalnevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void startsOnHomePageWithCategoryTabs() {
        TestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        CustomTabLayout tabs = (CustomTabLayout) activity.findViewById(R.id.custom_smart_text_tab);
        // Seven tabs are awaited, but the assertion compares only the shown, non-empty texts under
        // the strip that shownTexts collects.
        TestSupport.waitFor(() -> tabs.getTabCount() == 7);
        assertEquals("[女装, 男装, 美食, 美妆, 居家, 数码]", TestSupport.shownTexts(tabs).toString());
    }

    @Test
    public void tabTapShowsOnlyItsPageAndBackClosesThePopFirst() {
        TestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // The ddq tab maps to tag tab2 and home to tab0; switching hides the old fragment instead
        // of removing it, so both tags stay findable.
        activity.findViewById(R.id.tv_index_tab_ddq).performClick();
        assertFalse(fm.findFragmentByTag("tab2").isHidden());
        assertTrue(fm.findFragmentByTag("tab0").isHidden());
        activity.findViewById(R.id.tv_index_tab_home).performClick();
        assertTrue(fm.findFragmentByTag("tab2").isHidden());

        // The first back press must only close the open pop; the activity finishes only on the
        // second press.
        activity.findViewById(R.id.linear_today_deploy).performClick();
        View pop = activity.findViewById(R.id.layout_today_pop);
        assertTrue(pop.isShown());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The test waits for the pop to disappear rather than checking at once, so any posted work
        // can run first.
        TestSupport.waitFor(() -> !pop.isShown());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedActivityShowsHomeAgainAndTabsStillSwitch() {
        TestSupport.startServer();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        TestSupport.waitFor(() -> ((CustomTabLayout) controller.get().findViewById(R.id.custom_smart_text_tab)).getTabCount() == 7);
        // recreate destroys and rebuilds the activity from saved state. The count of six shows the
        // restored fragments are reused rather than added again, and the home page must load its
        // pick list again.
        IndexActivity activity = controller.recreate().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertEquals(6, fm.getFragments().size());
        TestSupport.waitFor(() -> TestSupport.shownTexts(fm.findFragmentByTag("tab0").getView()).contains("手撕面包 早餐整箱 1kg"));
        assertEquals(7, ((CustomTabLayout) activity.findViewById(R.id.custom_smart_text_tab)).getTabCount());
        activity.findViewById(R.id.tv_index_tab_ddq).performClick();
        assertFalse(fm.findFragmentByTag("tab2").isHidden());
        assertTrue(fm.findFragmentByTag("tab0").isHidden());
    }

    @Test
    public void pushWhileRunningReachesTheRunningHome() throws Exception {
        TestSupport.startServer();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        // Single-task launch mode lets a new intent reach this running instance through
        // onNewIntent instead of starting another activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode);
        CustomTabLayout tabs = (CustomTabLayout) activity.findViewById(R.id.custom_smart_text_tab);
        TestSupport.waitFor(() -> tabs.getTabCount() == 7);
        activity.findViewById(R.id.tv_index_tab_ddq).performClick();
        // The cid extra 4 must select the 美妆 tab and bring the home fragment back, even though the
        // ddq tab was showing.
        controller.newIntent(new Intent().putExtra(IndexActivity.EXTRA_CID, "4"));
        TestSupport.waitFor(() -> "美妆".equals(tabs.getTabView(tabs.getCurrentTab()).getText()));
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
        // The pop still opens after the switch, so the home controls keep working.
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(activity.findViewById(R.id.layout_today_pop).isShown());
    }
}
