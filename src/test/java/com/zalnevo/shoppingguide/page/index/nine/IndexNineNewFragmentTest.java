/*
 * Covers the nine tab (tag tab1): failure and reload, the navigation row and tab layout built from
 * the category answer, and page switching from the navigation. The float button follows the shown
 * page, and pull refresh reloads it. The ddq test reuses openTab and shownPageTexts. openTab
 * builds a fresh IndexActivity and returns the tab's fragment by tag. shownPageTexts reads the
 * first child page whose user-visible hint is set. Several members read here are static on
 * IndexNineNewFragment, so they reflect whichever instance set them last.
 */
package com.zalnevo.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.TestSupport;
import com.zalnevo.shoppingguide.page.index.aindex.IndexActivity;
import com.zalnevo.shoppingguide.ui.adapter.GoodsListAdapter;
import com.zalnevo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {

    /**
     * First goods title on the first page; its appearance means that page has loaded.
     */
    static final String GOODS = "蕾丝吊带背心 内搭打底";

    public static Fragment openTab(int tabId, String tag) {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(tabId).performClick();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static List<String> shownPageTexts(Fragment tab) {
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            // The hint marks the page the ViewPager is showing. A page without a view yet is
            // skipped, and an empty list comes back if none matches.
            if (page.getUserVisibleHint() && page.getView() != null) {
                return TestSupport.shownTexts(page.getView());
            }
        }
        return new ArrayList<>();
    }

    @Test
    public void failsThenReloadsShowsCategoriesAndSwitchesByNavigation() {
        StubServer server = TestSupport.startServer();
        server.setDown(true);
        IndexNineNewFragment nine = (IndexNineNewFragment) openTab(R.id.tv_index_tab_nine, "tab1");
        // Loading shows until the failed answer arrives, then the error layout replaces it.
        assertTrue(nine.linearLoading.isShown());
        TestSupport.waitFor(() -> nine.linearErrorReload.isShown());
        assertFalse(nine.linearLoading.isShown());
        server.setDown(false);
        nine.btnErrorReload.performClick();
        TestSupport.waitFor(() -> shownPageTexts(nine).contains(GOODS));
        assertFalse(nine.linearErrorReload.isShown());
        // Five navigation entries and five tabs, one per page.
        assertEquals(Arrays.asList("女装", "美食", "美妆", "居家", "数码"), TestSupport.shownTexts(nine.recyclerNineNewNavigation));
        assertEquals(5, nine.getTabLayout().getTabCount());

        // Tapping the second entry must select tab 1 and show that page's goods.
        nine.recyclerNineNewNavigation.getChildAt(1).performClick();
        assertEquals(1, nine.getTabLayout().getCurrentTab());
        TestSupport.waitFor(() -> shownPageTexts(nine).contains("冻干草莓脆 30g"));
        // 悬浮按钮跟随当前页；回到顶部也展开顶部导航
        assertEquals("5", IndexNineNewFragment.getFloatTotalNumText().getText().toString());
        // Collapsing without animation makes verticalOffset negative; the float button must expand
        // the bar again, returning the offset to 0.
        IndexNineNewFragment.appBarLayout.setExpanded(false, false);
        TestSupport.waitFor(() -> IndexNineNewFragment.verticalOffset < 0);
        IndexNineNewFragment.getFloatButtonLayout().performClick();
        TestSupport.waitFor(() -> IndexNineNewFragment.verticalOffset == 0);
    }

    @Test
    public void answerAfterClosingIsDropped() throws InterruptedException {
        TestSupport.startServer();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().findViewById(R.id.tv_index_tab_nine).performClick();
        controller.get().finish();
        controller.pause().stop().destroy();
        // The screen is finished and torn down before the answer arrives. The sleep gives it time
        // to arrive, and the test passes as long as idling throws nothing.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle(); // nine/list answers here, on no screen
    }

    @Test
    public void pullRefreshReloadsShownPage() {
        TestSupport.startServer();
        IndexNineNewFragment nine = (IndexNineNewFragment) openTab(R.id.tv_index_tab_nine, "tab1");
        TestSupport.waitFor(() -> shownPageTexts(nine).contains(GOODS));
        // The view of page 0 is the list itself. Emptying its adapter means a count of 4
        // afterwards can only come from the refresh's answer.
        RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) nine.viewpager.getAdapter()).getItem(0).getView();
        ((GoodsListAdapter) list.getAdapter()).setData(new ArrayList<>());
        // The layout reports refreshing at once and must stop once the answer is handled.
        IndexNineNewFragment.swipeToLoadLayout.setRefreshing(true);
        assertTrue(IndexNineNewFragment.swipeToLoadLayout.isRefreshing());
        TestSupport.waitFor(() -> !IndexNineNewFragment.swipeToLoadLayout.isRefreshing());
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
